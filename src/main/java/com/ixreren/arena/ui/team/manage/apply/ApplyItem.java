/*
 * Shows one team join application as a list row and turns a tap on its approve button into an
 * event. bindViewHolder copies avatar, name, masked phone, reformatted apply time and reason from
 * the Apply model into the holder's views, then styles the result view by applyState. Only the
 * pending state 0 gets a click listener; it posts an ApplyEvent on the default EventBus, which
 * ApplyListFragment receives. equals compares the wrapped models, so two items holding equal Apply
 * objects count as the same row.
 */
package com.ixreren.arena.ui.team.manage.apply;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Apply;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.framework.util.TimeUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyItem extends AbstractModelItem<Apply, ApplyItem.ViewHolder> {

    public ApplyItem(Apply apply) {
        super(apply);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_apply;
    }

    @Override
    public ViewHolder createViewHolder(final FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        final Apply apply = getModel();
        holder.mPlayerAvatar.setImageURI(apply.photoUrl);
        holder.mPlayerName.setText(apply.userName);
        holder.mPlayerPhone.setText(apply.getHiddenPhone());
        // applyTime arrives as text in the pattern yyyy-MM-dd HH:mm:ss; TimeUtils parses it and
        // then reformats it as a shorter date-time.
        holder.mApplyTime.setText(TimeUtils.formatShortDateTime(TimeUtils.parseTime(apply.applyTime, "yyyy-MM-dd HH:mm:ss")));
        holder.mApplyReason.setText(apply.memo);

        //申请结果处理
        holder.mApplyResult.setOnClickListener(null);
        // The listener is cleared before the switch because rows are recycled. Without that, a row
        // that last showed a pending application would keep posting approvals after being rebound
        // to an approved or refused one.
        switch (apply.applyState) {
            case 0:
                holder.mApplyResult.setText("通过");
                holder.mApplyResult.setTextColor(Color.WHITE);
                holder.mApplyResult.setBackgroundResource(R.drawable.selector_bg_positive_button);
                holder.mApplyResult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts the apply captured at bind time; the 1 is the requested new state,
                        // the same value the approved case below displays.
                        EventBus.getDefault().post(new Event.ApplyEvent(apply, 1));
                    }
                });
                break;
            case 1:
                holder.mApplyResult.setText("已通过");
                holder.mApplyResult.setTextColor(Color.parseColor("#999999"));
                holder.mApplyResult.setBackgroundColor(Color.TRANSPARENT);
                break;
            // -1 is the refused state. Approved and refused share grey text on a transparent
            // background, and neither gets a click listener.
            case -1:
                holder.mApplyResult.setText("已拒绝");
                holder.mApplyResult.setTextColor(Color.parseColor("#999999"));
                holder.mApplyResult.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    /**
     * Inner holder class; ButterKnife.bind in its constructor fills the six fields through
     * ApplyItem$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.player_avatar)
        SimpleDraweeView mPlayerAvatar;
        @BindView(R.id.apply_result)
        TextView mApplyResult;
        @BindView(R.id.player_name)
        TextView mPlayerName;
        @BindView(R.id.player_phone)
        TextView mPlayerPhone;
        @BindView(R.id.apply_reason)
        TextView mApplyReason;
        @BindView(R.id.apply_time)
        TextView mApplyTime;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Null or any non-ApplyItem is unequal; otherwise the result comes from Apply.equals.
        if (o instanceof ApplyItem) {
            ApplyItem inItem = (ApplyItem) o;
            return this.getModel().equals(inItem.getModel());
        }
        return false;
    }
}
