/*
 * Holds only the access token string; the snake_case field name is kept as it stands.
 */
package com.android.SYEvlaTix.Extend.User.WebEntity;

/**
 * The OAuth reply of /Token.
 */
public class MciToken {
	private String access_token;

	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
}
