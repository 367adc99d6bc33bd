package com.android.SYEvlaTix.Extend.User.LocalBean;

public class PokerInfo
{
    /**
     * Kept as an int rather than a boolean, so callers compare it themselves. Reads 0 until set.
     */
    private int FIsUsed;
    private int FPoint;

    /**
     * @return the fIsUsed
     */
    public int getFIsUsed()
    {
        return FIsUsed;
    }

    /**
     * @param fIsUsed the fIsUsed to set
     */
    public void setFIsUsed(int fIsUsed)
    {
        FIsUsed = fIsUsed;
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
