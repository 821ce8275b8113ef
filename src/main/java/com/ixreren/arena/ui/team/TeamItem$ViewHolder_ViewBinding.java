/*
 * Wires a TeamItem.ViewHolder to its row layout and clears that wiring again. The constructor
 * finds five child views by id in the given source view and stores each one, cast to its expected
 * type, into the holder's matching field. unbind later nulls those fields and drops the target
 * reference, and it can succeed only once per binding.
 */
package com.ixreren.arena.ui.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.CutTextViewExt;

public class TeamItem$ViewHolder_ViewBinding implements  Unbinder {
    /**
     * The holder being wired. It becomes null after unbind, which is how a second unbind call is
     * detected.
     */
    private TeamItem.ViewHolder target;

    @UiThread
    public TeamItem$ViewHolder_ViewBinding(TeamItem.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing from source or the view has a
        // different type. The quoted string names the field in that failure message.
        target.teamImage = Utils.findRequiredViewAsType(source, R.id.team_image, "field 'teamImage'", SimpleDraweeView.class);
        target.provinceName = Utils.findRequiredViewAsType(source, R.id.province_name, "field 'provinceName'", TextView.class);
        target.districtName = Utils.findRequiredViewAsType(source, R.id.district_name, "field 'districtName'", TextView.class);
        target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", CutTextViewExt.class);
        target.tvPlayerCount = Utils.findRequiredViewAsType(source, R.id.tv_player_count, "field 'tvPlayerCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind throw instead of nulling the
        // fields a second time.
        this.target = null;
        target.teamImage = null;
        target.provinceName = null;
        target.districtName = null;
        target.teamName = null;
        target.tvPlayerCount = null;
    }
}
