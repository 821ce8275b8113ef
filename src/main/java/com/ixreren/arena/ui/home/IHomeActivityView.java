/*
 * Declares the home screen's five navigation actions; HomeActivity_ViewBinding sends button clicks
 * to HomeActivity methods with the same names.
 */
package com.ixreren.arena.ui.home;

public interface IHomeActivityView {

    /**
     * 显示约球页面
     */
    void showMatchPage();

    /**
     * 显示战绩页面
     */
    void showStatisticsPage();

    /**
     * 显示加入比赛面板
     */
    void showJoinMatchPanel();

    /**
     * 显示发现页面
     */
    void showDiscoverPage();

    /**
     * 显示我的页面
     */
    void showMyPage();
}
