package com.android.SYEvlaTix.Extend.User.LocalBean;

/**
 * Holds one user's ranking data. Every setter stores its argument as given, with no range or null
 * check, so FRank, FScore and FExp may be zero or negative. Each int reads 0 until it is set.
 */
public class MciUserRankList
{
    private int FUID;
    private String FUserName;
    private String FHeadURL;
    private String FHeadURLBig; // 大头像
    private int FRank;
    private int FRankVar;
    private int FScore;
    /**
     * Stays null until setOUserGrade is called. The getter returns this same object, so changes
     * made through it show up here.
     */
    private MciUserGrade OUserGrade;
    private int FExp;

    /**
     * @return the FExp
     */
    public int getFExp()
    {
        return FExp;
    }

    /**
     * @param fExp the FExp to set
     */
    public void setFExp(int fExp)
    {
        FExp = fExp;
    }

    /**
     * @return the fHeadURL
     */
    public String getFHeadURL()
    {
        return FHeadURL;
    }

    /**
     * @param fHeadURL the fHeadURL to set
     */
    public void setFHeadURL(String fHeadURL)
    {
        FHeadURL = fHeadURL;
    }

    /**
     * @return the fHeadURLBig
     */
    public String getFHeadURLBig()
    {
        return FHeadURLBig;
    }

    /**
     * @param fHeadURLBig the fHeadURLBig to set
     */
    public void setFHeadURLBig(String fHeadURLBig)
    {
        FHeadURLBig = fHeadURLBig;
    }

    /**
     * @return the fRank
     */
    public int getFRank()
    {
        return FRank;
    }

    /**
     * @param fRank the fRank to set
     */
    public void setFRank(int fRank)
    {
        FRank = fRank;
    }

    /**
     * @return the fRankVar
     */
    public int getFRankVar()
    {
        return FRankVar;
    }

    /**
     * @param fRankVar the fRankVar to set
     */
    public void setFRankVar(int fRankVar)
    {
        FRankVar = fRankVar;
    }

    /**
     * @return the fScore
     */
    public int getFScore()
    {
        return FScore;
    }

    /**
     * @param fScore the fScore to set
     */
    public void setFScore(int fScore)
    {
        FScore = fScore;
    }

    /**
     * @return the fUID
     */
    public int getFUID()
    {
        return FUID;
    }

    /**
     * @param fUID the fUID to set
     */
    public void setFUID(int fUID)
    {
        FUID = fUID;
    }

    /**
     * @return the fUserName
     */
    public String getFUserName()
    {
        return FUserName;
    }

    /**
     * @param fUserName the fUserName to set
     */
    public void setFUserName(String fUserName)
    {
        FUserName = fUserName;
    }

    /**
     * @return the oUserGrade
     */
    public MciUserGrade getOUserGrade()
    {
        return OUserGrade;
    }

    /**
     * @param oUserGrade the oUserGrade to set
     */
    public void setOUserGrade(MciUserGrade oUserGrade)
    {
        OUserGrade = oUserGrade;
    }

}
