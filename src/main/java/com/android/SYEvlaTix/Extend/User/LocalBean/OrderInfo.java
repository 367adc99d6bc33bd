package com.android.SYEvlaTix.Extend.User.LocalBean;

/**
 * FState is a bare int and no allowed values are checked here. An unset state reads 0, the same as
 * a state coded 0.
 */
public class OrderInfo
{
    private String FOID; // 订单号
    private String FDetails; // 详细
    private int FState; // 状态

    /**
     * @return the fOID
     */
    public String getFOID()
    {
        return FOID;
    }

    /**
     * @param fOID the fOID to set
     */
    public void setFOID(String fOID)
    {
        FOID = fOID;
    }

    /**
     * @return the fDetails
     */
    public String getFDetails()
    {
        return FDetails;
    }

    /**
     * @param fDetails the fDetails to set
     */
    public void setFDetails(String fDetails)
    {
        FDetails = fDetails;
    }

    /**
     * @return the fState
     */
    public int getFState()
    {
        return FState;
    }

    /**
     * @param fState the fState to set
     */
    public void setFState(int fState)
    {
        FState = fState;
    }
}
