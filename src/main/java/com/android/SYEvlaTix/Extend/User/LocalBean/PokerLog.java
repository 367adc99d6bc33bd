package com.android.SYEvlaTix.Extend.User.LocalBean;

import java.util.List;

public class PokerLog
{
    /**
     * This field is public, so it can be replaced without the setter. It is null until set.
     */
    public List<PokerInfo> Poker;

    /**
     * @return the poker
     */
    public List<PokerInfo> getPoker()
    {
        return Poker;
    }

    /**
     * @param poker the poker to set
     */
    public void setPoker(List<PokerInfo> poker)
    {
        Poker = poker;
    }
}
