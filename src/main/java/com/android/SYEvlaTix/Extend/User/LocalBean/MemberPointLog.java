package com.android.SYEvlaTix.Extend.User.LocalBean;

/**
 * One point-log record. FDateTime is kept as the raw string and never parsed here, so its format
 * is whatever the setter received.
 */
public class MemberPointLog
{
    private String FDateTime;
    private String Id;
    private String FContent;
    /**
     * Reads 0 until set. There is no sign check, so negative values pass through unchanged.
     */
    private int FPoint;

    /**
     * @return the fDateTime
     */
    public String getFDateTime()
    {
        return FDateTime;
    }

    /**
     * @param fDateTime the fDateTime to set
     */
    public void setFDateTime(String fDateTime)
    {
        FDateTime = fDateTime;
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return Id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.Id = id;
    }

    /**
     * @return the fContent
     */
    public String getFContent()
    {
        return FContent;
    }

    /**
     * @param fContent the fContent to set
     */
    public void setFContent(String fContent)
    {
        FContent = fContent;
    }

    /**
     * @return the fPoint
     */
    public int getFPoint()
    {
        return FPoint;
    }

    /**
     * @param fPoint the fPoint to set
     */
    public void setFPoint(int fPoint)
    {
        FPoint = fPoint;
    }

}
