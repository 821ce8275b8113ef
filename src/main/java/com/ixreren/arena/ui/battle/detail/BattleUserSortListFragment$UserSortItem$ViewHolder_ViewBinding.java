/*
 * Binds the ranking row's view holder to its layout, assigning six views by id and clearing them
 * on unbind. It matches the arena-row binding but adds the flag view and expects the number and
 * flag views to be TTFTextView. Construction must come first, and unbind may be called only once,
 * as a second call throws.
 */
package com.ixreren.arena.ui.battle.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.span.SimpleDraweeSpanTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;

public class BattleUserSortListFragment$UserSortItem$ViewHolder_ViewBinding implements Unbinder {
    private BattleUserSortListFragment.UserSortItem.ViewHolder target;

    @UiThread
    public BattleUserSortListFragment$UserSortItem$ViewHolder_ViewBinding(BattleUserSortListFragment.UserSortItem.ViewHolder target,
                                                                          View source) {
        this.target = target;

        // Each lookup fails at bind time if the layout lacks the id or the view is not of the
        // given class, here TTFTextView for the rank number.
        target.mTvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'mTvNo'", TTFTextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", SimpleDraweeView.class);
        target.mTvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'mTvFlag'", TTFTextView.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", SimpleDraweeSpanTextView.class);
        target.mLadderUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mLadderUserName'", TextView.class);
        target.mLadderScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mLadderScore'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BattleUserSortListFragment.UserSortItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the binding's reference first marks it released; the six holder fields are then
        // cleared.
        this.target = null;

        target.mTvNo = null;
        target.mIvAvatar = null;
        target.mTvFlag = null;
        target.mTvLevel = null;
        target.mLadderUserName = null;
        target.mLadderScore = null;
    }
}
