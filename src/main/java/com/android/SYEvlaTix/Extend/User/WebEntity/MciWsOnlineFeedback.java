/*
 * Holds one feedback entry: the writer and grade objects, plus the time, text and reply as
 * strings. Every field is null until set.
 */
package com.android.SYEvlaTix.Extend.User.WebEntity;

import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUserGrade;

/**
 * 意见反馈 (Feedback/GetFeedbackList): who wrote it, when, the text and the reply.
 */
public class MciWsOnlineFeedback {
	private MciUser MciFeedbackUser;
	/**
	 * The field has the same name as its type. Inside this class, a bare MciUserGrade in an
	 * expression means the field, so static members of the type need the fully qualified name.
	 */
	private MciUserGrade MciUserGrade;
	private String FTime;
	private String FContent;
	/**
	 * Starts null; nothing here supplies a default.
	 */
	private String FReplyContent;

	public MciUser getMciFeedbackUser() {
		return MciFeedbackUser;
	}
	public void setMciFeedbackUser(MciUser mciFeedbackUser) {
		MciFeedbackUser = mciFeedbackUser;
	}
	public MciUserGrade getMciUserGrade() {
		return MciUserGrade;
	}
	public void setMciUserGrade(MciUserGrade mciUserGrade) {
		MciUserGrade = mciUserGrade;
	}
	public String getFTime() {
		return FTime;
	}
	public void setFTime(String fTime) {
		FTime = fTime;
	}
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		FContent = fContent;
	}
	public String getFReplyContent() {
		return FReplyContent;
	}
	public void setFReplyContent(String fReplyContent) {
		FReplyContent = fReplyContent;
	}
}
