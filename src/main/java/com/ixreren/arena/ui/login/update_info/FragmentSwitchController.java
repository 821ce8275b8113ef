/*
 * Static helpers that push, add, show, remove and replace support-library fragments through a
 * fragment manager, each committing with commitAllowingStateLoss. The switchFragment overloads
 * fill in defaults and all end in the six-argument version, which adds the new fragment over the
 * root and records it on the back stack under the same tag it is added with. That shared tag lets
 * a later back-stack listener find the fragment for the top entry, and lets removeFragment pop
 * back to it by name. The add helpers and switchFragment do nothing when a fragment with the given
 * tag already exists.
 */
package com.ixreren.arena.ui.login.update_info;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixreren.arena.basketball.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 用于Fragment切换
 */

public class FragmentSwitchController {

    /**
     * The default tag is the root's hashCode joined to its tag by string concatenation, so hash
     * 12345 with tag "home" gives "12345home", and a null tag gives "12345null". The fragment goes
     * into android.R.id.content.
     */
    public static void switchFragment(final Fragment rootFrag, Fragment newFrag) {
        String rootFragCurrentTag = rootFrag.hashCode() + rootFrag.getTag();
        switchFragment(rootFrag, newFrag, android.R.id.content, rootFragCurrentTag);
    }

    /**
     * Same default tag as above, but the caller picks the container.
     */
    public static void switchFragment(final Fragment rootFrag, Fragment newFrag, int containerResID) {
        String rootFragCurrentTag = rootFrag.hashCode() + rootFrag.getTag();
        switchFragment(rootFrag, newFrag, containerResID, rootFragCurrentTag);
    }

    /**
     * Fills in the slide-in-from-right and slide-out-to-left animations.
     */
    public static void switchFragment(final Fragment rootFrag, Fragment newFrag, int containerResID, String tag) {
        switchFragment(rootFrag, newFrag, containerResID, tag, R.anim.base_anim_slide_in_right, R.anim.base_anim_slide_out_left);
    }

    /**
     * Pushes newFrag over rootFrag: it stops when the root has no manager or the tag is taken,
     * marks the root as not visible to the user, may register a back-stack listener, then adds
     * newFrag and commits.
     */
    public static void switchFragment(final Fragment rootFrag, Fragment newFrag, int containerResID, String tag, int enter, int exit){
        final FragmentManager fragmentManager = rootFrag.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Any existing fragment with this tag, not just newFrag, makes the call a no-op.
        Fragment foundFragment = fragmentManager.findFragmentByTag(tag);
        if (foundFragment != null) {  //避免重复进入
            return;
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The root's visible hint is set back to true only by the back-stack listener below, when
        // the stack empties.
        rootFrag.setUserVisibleHint(false);

        ArrayList<FragmentManager.OnBackStackChangedListener> listenArray = null;
        try {
            // Reads the manager's private mBackStackChangeListeners list by reflection. The
            // listener below is added only when this read fails or the field holds null; any other
            // value, even an empty list, skips it.
            Field field = fragmentManager.getClass().getDeclaredField("mBackStackChangeListeners");
            field.setAccessible(true);
            listenArray = (ArrayList<FragmentManager.OnBackStackChangedListener>) field.get(fragmentManager);
        } catch (Exception e){
            e.printStackTrace();
        }
        if (listenArray == null) {
            fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                            @Override
                            public void onBackStackChanged() {
                                // A count of zero means every pushed page has been popped, so each
                                // fragment still held by the manager gets its visible hint set
                                // back to true.
                                int count  =  fragmentManager.getBackStackEntryCount();
                                if (count == 0) { //从副页面退回主页面
                                    List<Fragment> fragmentList =  fragmentManager.getFragments();
                                    for ( int i=0; i < fragmentList.size(); i++) {
                                        Fragment item = fragmentList.get(i);
                                        if (item == null) {
                                            return;
                                        }
                                        item.setUserVisibleHint(true);
                                        transaction.show(item);
                                    }
                                } else {   // 从 副页面A ---->副页面B
                                    // The top entry's name is the tag switchFragment used for both
                                    // add and addToBackStack, so it looks up the fragment that is
                                    // now on top.
                                    String lastStackTag = fragmentManager.getBackStackEntryAt(count - 1).getName();
                                    Fragment lastFragItem = fragmentManager.findFragmentByTag(lastStackTag);
                                    if (lastFragItem != null) {
                                        lastFragItem.setUserVisibleHint(true);
                                    }
                                }
                            }
                        });

        }

        transaction.setCustomAnimations(enter, exit);
        transaction.add(containerResID, newFrag, tag);
        // Using the tag as the entry name is what lets removeFragment pop to this entry by tag.
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Short form that puts the fragment in android.R.id.content with the default animations.
     */
    public static void switchFragment(final Fragment rootFrag, Fragment newFrag, String tag) {
        switchFragment(rootFrag, newFrag, android.R.id.content, tag);
    }

    /**
     * Only shows the fragment; it is not added and not recorded on the back stack.
     */
    public static void showFragment(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFragment(fragmentManager, fragment, tag, android.R.id.content);
    }

    /**
     * Adds without animation and without a back-stack entry, so the back key does not undo it.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag, int containerResID) {
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerResID, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public static void addFragmentWithAnim(FragmentManager fragmentManager, Fragment fragment, String tag, int containerResID, int enter, int exit) {
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerResID, fragment, tag);
        transaction.setCustomAnimations(enter, exit);
        transaction.commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null) {
            return;
        }
        try {
            // Pops every entry down to and including the one named by the tag, which only exists
            // if the fragment was pushed by switchFragment. Exceptions from the pop are ignored.
            if (fragmentManager != null && fragmentManager.findFragmentByTag(tag) != null) {
                fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
        }
        // popBackStack runs asynchronously, so the fragment can still be found here. It is then
        // removed directly, and executePendingTransactions applies the change before returning.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

    }

    /**
     * Pops the back stack to the fragment's tag, removes the given instance, and then removes
     * whatever fragment still holds that tag. Every exception is swallowed, so a failure leaves
     * the state partly changed.
     */
    public static void removeFragmentAndBackStack(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager == null) {
            return;
        }
        try {
            String tag = fragment.getTag();

            try {
                if (fragmentManager.findFragmentByTag(tag) != null) {
                    fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } catch (Exception e) {
            }

            FragmentTransaction  transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

            Fragment fragInBackStack = fragmentManager.findFragmentByTag(tag);
            if (fragInBackStack != null) {
                // a committed transaction cannot be committed again
                FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
                removeTransaction.remove(fragInBackStack);
                removeTransaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 替换当前界面
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        replaceFragment(fragmentManager, fragment, tag, android.R.id.content);
    }

    /**
     * 替换当前界面
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag, int containerResID) {
        // replace removes the fragments already in the container before adding this one. No
        // back-stack entry is recorded.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(containerResID, fragment, tag);
        transaction.commitAllowingStateLoss();
    }
}
