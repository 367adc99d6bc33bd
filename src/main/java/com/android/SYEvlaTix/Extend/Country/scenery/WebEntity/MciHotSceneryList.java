/*
 * Wraps a page of hot scenery items: Count holds a number from the payload and List holds the
 * items, and nothing here keeps the two in step.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

import java.util.List;

public class MciHotSceneryList {
    private int Count;
    private List<MciHvHotSceneryList> List ;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also show in this object.
     */
    public java.util.List<MciHvHotSceneryList> getList() {
        return List;
    }

    public void setList(java.util.List<MciHvHotSceneryList> list) {
        List = list;
    }
}
