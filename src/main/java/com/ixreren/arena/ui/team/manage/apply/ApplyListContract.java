/*
 * Pairs a plain view with its presenter for the apply list; neither adds members.
 */
package com.ixreren.arena.ui.team.manage.apply;

import com.ixreren.framework.mvp.BaseView;

public interface ApplyListContract {
    interface View extends BaseView {
    }

    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {

    }
}
