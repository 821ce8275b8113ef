/*
 * Static helpers that add, replace, show, hide, remove, attach and detach fragments, always
 * committing through the BaseActivity's or BaseFragment's commitTransactionSafely. Fragments are
 * added with their class simple name as tag, and show, hide and remove look them up again by that
 * name, so these methods only find fragments added through addFragment or addChildFragment.
 * Container occupancy is checked with findFragmentById before choosing between add, replace and
 * show.
 */
package com.ixreren.framework.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.ixreren.framework.base.BaseActivity;
import com.ixreren.framework.base.BaseFragment;

import java.util.List;

/**
 * fragment操作
 *
 */
public class FragmentUtil {

    /**
     * Looks in the manager that holds parentFragment, not in its child manager.
     */
    public static Fragment findFragmentById(Fragment parentFragment, int containerId) {
        return getFragmentManager(parentFragment).findFragmentById(containerId);
    }

    public static Fragment findFragmentByTag(Fragment parentFragment, String tag) {
        return getFragmentManager(parentFragment).findFragmentByTag(tag);
    }

    /**
     * Typed as the caller's variable, so a fragment of another class there throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T findFragmentById(AppCompatActivity activity, int containerId) {
        return (T) getFragmentManager(activity).findFragmentById(containerId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T findFragmentByTag(AppCompatActivity activity, String tag) {
        return (T) getFragmentManager(activity).findFragmentByTag(tag);
    }

    public static FragmentManager getFragmentManager(Fragment fragment) {
        return fragment.getFragmentManager();
    }

    public static FragmentManager getFragmentManager(AppCompatActivity activity) {
        return activity.getSupportFragmentManager();
    }

    public static FragmentManager getChildFragmentManager(Fragment parentFragment) {
        return parentFragment.getChildFragmentManager();
    }

    /**
     * Logs the class name of whatever occupies the container before reporting it as occupied.
     */
    private static boolean hasFragmentAt(BaseActivity activity, int containerId) {
        Fragment currentFragment = findFragmentById(activity, containerId);
        if(currentFragment!=null){
            Logger.debug("current fragment is "+currentFragment.getClass().getSimpleName());
        }
        return currentFragment != null;
    }

    /**
     * Checks the container in the manager that holds the fragment, through findFragmentById.
     */
    private static boolean hasChildFragmentAt(Fragment fragment, int containerId) {
        Fragment currentFragment = findFragmentById(fragment, containerId);
        if(currentFragment!=null){
            Logger.debug("current fragment is "+currentFragment.getClass().getSimpleName());
        }
        return currentFragment != null;
    }

    //显示对话框需要用
    public static void showDialogFragment(DialogFragment dialogFragment, BaseActivity activity, String tag) {
        // The dialog is added with the caller's tag and no container id.
        activity.commitTransactionSafely(FragmentUtil.getFragmentManager(activity).beginTransaction().add(dialogFragment, tag));
    }

    //替换容器中的fragment
    private static void replaceFragment(BaseActivity activity, int containerId, Fragment fragment) {
        Preconditions.checkNotNull(fragment);

        // Unlike addFragment, this transaction sets no tag, so tag-based lookups by class name
        // will not find a fragment placed this way.
        activity.commitTransactionSafely(FragmentUtil.getFragmentManager(activity).beginTransaction().replace(containerId, fragment));
    }

    //容器中已有fragment则替换，否则添加
    public static void replaceOrAddFragment(BaseActivity activity, int containerId, Fragment fragment) {
        // Occupancy is decided by findFragmentById on the activity's support manager.
        if (hasFragmentAt(activity, containerId)) {
            replaceFragment(activity, containerId, fragment);
        } else {
            addFragment(activity, containerId, fragment);
        }
    }

    //容器中已有fragment时先显示当前fragment，再显示或添加给定的fragment；否则直接添加
    public static void replaceChildFragment(BaseFragment baseFragment, int containerId, Fragment fragment) {
        if (hasChildFragmentAt(baseFragment, containerId)) {
            Fragment currentFragment = findFragmentById(baseFragment, containerId);
            showChildFragment2(baseFragment, currentFragment);
            // An already added fragment is shown via its class-name tag; otherwise it is added
            // under that tag.
            if (fragment.isAdded()) {
                showChildFragment(baseFragment, fragment);
            } else {
                addChildFragment(baseFragment, containerId, fragment);
            }
        } else {
            addChildFragment(baseFragment, containerId, fragment);
        }
    }

    private static void replaceChildFragment2(BaseFragment baseFragment, int containerId, Fragment fragment) {
        Preconditions.checkNotNull(fragment);

        baseFragment.commitTransactionSafely(getFragmentManager(baseFragment).beginTransaction().replace(containerId, fragment));
    }

    /**
     * Hides every fragment in the activity's manager, not only the one in containerId, each in its
     * own transaction, then shows the given fragment if added or adds it.
     */
    public static void showOrAddFragment(BaseActivity activity, int containerId, Fragment fragment) {
        if (hasFragmentAt(activity, containerId)) {
            hideAllFragments(activity);
            if (fragment.isAdded()) {
                showFragment(activity, fragment);
            } else {
                addFragment(activity, containerId, fragment);
            }
        } else {
            addFragment(activity, containerId, fragment);
        }
    }

    private static void hideAllFragments(BaseActivity activity) {
        // The list from getFragments can contain null slots, which are logged and skipped.
        List<Fragment> fragments = getFragmentManager(activity).getFragments();
        for (Fragment fragment : fragments) {
            if(null!=fragment) {
                hideFragment(activity, fragment);
            }else{
                Logger.debug("fragment is null");
            }
        }
    }

    public static void removeFragment(BaseActivity activity, Fragment fragment) {
        Preconditions.checkNotNull(fragment);

        // Looks up by class simple name, matching the tag used by addFragment; the argument itself
        // is only used for its class.
        Fragment mFragment = findFragmentByTag(activity, fragment.getClass().getSimpleName());
        if (mFragment != null) {
            if( mFragment.isAdded()) {
                activity.commitTransactionSafely(FragmentUtil.getFragmentManager(activity).beginTransaction().remove(mFragment));
            }
        }
    }

    public static void removeFragmentByTag(BaseActivity activity, String tag) {
        Fragment mFragment = findFragmentByTag(activity, tag);
        if (mFragment != null) {
            if( mFragment.isAdded()) {
                activity.commitTransactionSafely(FragmentUtil.getFragmentManager(activity).beginTransaction().remove(mFragment));
            }
        }
    }

    public static boolean hasBackStack(BaseActivity activity) {
        // Greater than 1, so a single back stack entry counts as no back stack.
        return getFragmentManager(activity).getBackStackEntryCount() > 1;
    }

    private static void addChildFragment(BaseFragment baseFragment, int containerId, Fragment fragment){
        Preconditions.checkNotNull(baseFragment);
        Preconditions.checkNotNull(fragment);
        // Tag is the class simple name; two fragments of the same class share a tag and
        // findFragmentByTag returns only one of them.
        baseFragment.commitTransactionSafely(FragmentUtil.getFragmentManager(baseFragment).beginTransaction().add(containerId, fragment, fragment.getClass().getSimpleName()));
    }

    private static void addFragment(BaseActivity activity, int containerId, Fragment fragment) {
        Preconditions.checkNotNull(fragment);
        activity.commitTransactionSafely(FragmentUtil.getFragmentManager(activity).beginTransaction().add(containerId, fragment, fragment.getClass().getSimpleName()));
    }

    private static void showChildFragment(BaseFragment baseFragment, Fragment fragment){
        Preconditions.checkNotNull(fragment);
        Fragment mFragment = findFragmentByTag(baseFragment, fragment.getClass().getSimpleName());
        if (mFragment != null) {
            if( mFragment.isAdded()) {
                baseFragment.commitTransactionSafely(getFragmentManager(baseFragment).beginTransaction().show(mFragment));
            }
        }
    }

    //显示与给定fragment同类名且已添加的fragment
    private static void showChildFragment2(BaseFragment baseFragment, Fragment fragment){
        Preconditions.checkNotNull(baseFragment);
        Preconditions.checkNotNull(fragment);
        Fragment currentFragment = findFragmentByTag(baseFragment, fragment.getClass().getSimpleName());
        if (currentFragment != null) {
            if( currentFragment.isAdded()) {
                baseFragment.commitTransactionSafely(getFragmentManager(baseFragment).beginTransaction().show(currentFragment));
            }
        }
    }

    private static void showFragment(BaseActivity activity, Fragment fragment){
        Preconditions.checkNotNull(fragment);
        // Shows the instance found by tag, which may differ from the argument when several
        // fragments of that class exist.
        Fragment mFragment = findFragmentByTag(activity, fragment.getClass().getSimpleName());
        if (mFragment != null) {
            if( mFragment.isAdded()) {
                activity.commitTransactionSafely(FragmentUtil.getFragmentManager(activity).beginTransaction().show(mFragment));
            }
        }
    }

    private static void hideFragment(BaseActivity activity, Fragment fragment) {
        Preconditions.checkNotNull(fragment);

        Fragment mFragment = findFragmentByTag(activity, fragment.getClass().getSimpleName());
        if (mFragment != null) {
            if( mFragment.isAdded()) {
                activity.commitTransactionSafely(FragmentUtil.getFragmentManager(activity).beginTransaction().hide(mFragment));
            }
        }
    }

    public static void attachFragment(BaseActivity activity, Fragment fragment){
        Preconditions.checkNotNull(fragment);
        // Attach and detach act on the given instance directly, with no tag lookup.
        activity.commitTransactionSafely(FragmentUtil.getFragmentManager(activity).beginTransaction().attach(fragment));
    }

    public static void detachFragment(BaseActivity activity, Fragment fragment){
        Preconditions.checkNotNull(fragment);
        activity.commitTransactionSafely(FragmentUtil.getFragmentManager(activity).beginTransaction().detach(fragment));
    }
}
