/*
 * Contract for sending a score change for an integral project.
 */
package com.android.SYEvlaTix.Extend.User.ui.mvp;

public interface IAddScoreModle {
    void addScore(int fScore, int fIntegralProjectId);
}
