package com.android.SYEvlaTix.Extend.User.LocalBean;

import java.io.Serializable;

/**
 * id对对应的用户电话（VOIP）信息 (only checked for presence)
 */
public class MciUserCloVoip implements Serializable {
	private static final long serialVersionUID = 1L;
}
