/*
 * Lists push message categories, each tied to the integer code returned by getValue, with codes 0
 * to 8 plus 9999 for chat messages.
 */
package com.android.SYEvlaTix.getui;

public enum PushType {
	/**媒体发稿**/MEDIA_ARTICLE(0),
	/**回复评论**/REPLY_COMMENTS(1),
	/**系统通知**/SYSTE_MNOTICE(2),
	/**本地头条**/LOCAL_NEWS(3),
	//产品订单
	PRODUCT_ORDER(4),
	//酒店订单
	HOTEL_ORDER (5),
	WORK_MANAGER(6),
	WORK_FLOW(7),
	WORK_REPORT(8),
	//聊天消息9999
	CHAT_MESSAGE(9999);

	private final int val;

	private PushType(int val) {
		this.val = val;
	}

	public int getValue() {
		return val;
	}
}
