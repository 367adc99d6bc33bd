package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.util.List;

/**
 * A survey notice: the article with its questions, which the notice page shows and answers.
 */
public class MciMediaNoticeInvest extends MciMediaNoticeText {
	private static final long serialVersionUID = 1L;
	private boolean FIsInvested;
	private List<Question> LQuestions;

	/** A question of the survey and its options. */
	public static class Question implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private String FQID;
		private String FTitle;
		private boolean FIsMulti;
		private List<Option> LOptions;
	}

	/** An option of a question; FOID is what an answer sends. */
	public static class Option implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private String FOID;
		private String FTitle;
	}
}
