/*
 * Shared base for the profile step fragments: view lookup, moving forward or back, and access to
 * the host activity's UserInfo. Every step must be hosted by UpdateInfoActivity, because
 * getUserInfo casts to it.
 */
package com.ixreren.arena.ui.login.update_info;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.framework.util.ViewUtil;

public abstract class UpdateInfoBaseFragment extends ArenaBaseFragment {

    public View getViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Hides the current step instead of removing it, so a back press that pops this entry shows it
     * again with its views unchanged. The next step is added to android.R.id.content, tagged with
     * its class name.
     */
    protected void navigateTo(UpdateInfoBaseFragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(this);
        fragmentTransaction.add(android.R.id.content, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    protected void goBack() {
        ViewUtil.pressBack(activity);
    }

    public UserInfo getUserInfo() {
        // Creates an empty UserInfo on first use, so every step shares one instance with the
        // activity.
        if (((UpdateInfoActivity)activity).userInfo == null) {
            ((UpdateInfoActivity)activity).userInfo = new UserInfo();
        }
        return ((UpdateInfoActivity)activity).userInfo;
    }
}
