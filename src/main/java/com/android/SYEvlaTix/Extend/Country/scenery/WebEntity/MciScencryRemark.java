/*
 * Holds one remark: its position in Order, its text, and an overall score kept as a string.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

public class MciScencryRemark {
    private int Order;
    //评论内容
    private String FContent;
    //总评分
    private String FScore;

    /**
     * The score stays as text, so any numeric use must parse it and handle null or non-numeric
     * values.
     */
    public String getFScore() {
        return FScore;
    }

    public void setFScore(String FScore) {
        this.FScore = FScore;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }
}
