/*
 * Callback interface whose one no-argument method, refreshPriorityUI, implementers supply.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.ui;

public interface PriorityListener {
    void refreshPriorityUI();
}
