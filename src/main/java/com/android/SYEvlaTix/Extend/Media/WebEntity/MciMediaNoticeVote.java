package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.util.List;

/**
 * A vote notice: the article with its options, which the notice page shows and votes on.
 */
public class MciMediaNoticeVote extends MciMediaNoticeText {
	private static final long serialVersionUID = 1L;
	private boolean FIsVoted;
	private int FMaxSelect;
	private List<Item> LItems;

	/** An option of the vote; FVIID is what a vote sends. */
	public static class Item implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private String FVIID;
		private String FTitle;
		private int FCount;
	}
}
