/*
 * Contract the UI uses to add score for an integral project.
 */
package com.android.SYEvlaTix.Extend.User.ui.mvp;

public interface IAddScorePresenter {
    void addScore(int fScore, int fIntegralProjectId);
}
