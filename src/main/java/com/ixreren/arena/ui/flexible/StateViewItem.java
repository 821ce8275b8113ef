/*
 * Full-width list row that shows a status message with an icon above it. The text and icon come
 * either from a fixed state code or from a caller-supplied message and icon. The state code is
 * resolved at bind time, so the error row checks the network again on each bind. Two separate
 * items are never equal, because equality is by identity.
 */
package com.ixreren.arena.ui.flexible;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.NetworkUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * <类描述> 列表各种类型state 类型加载 item
 *
 */

public class StateViewItem extends AbstractFlexibleItem {

    /**
     * Public state codes for the byte constructor. Each code that bindStateHolder handles picks
     * its own text and, except for loading, its own icon.
     */
    public static final byte STATE_LOADING = -2;

    public static final byte STATE_ERROR = 0;

    public static final byte STATE_EMPTY_GAME = 1;

    public static final byte STATE_EMPTY_VIDEO = 2;

    public static final byte STATE_EMPTY_APPLY = 3;

    public static final byte STATE_RESERVED = 4;

    public static final byte STATE_EMPTY_ACHIEVEMENT = 5;

    public static final byte STATE_EMPTY_BATTLE_SORT = 6;


    /**
     * Private marker for the message-and-icon constructor, which leaves the state at this default.
     */
    private static final byte STATE_CUSTOM = -1;

    private byte state = STATE_CUSTOM;

    /**
     * Read only in the custom branch; it stays null when the byte constructor is used.
     */
    private String message;

    /**
     * Drawable resource shown above the text in the custom state; zero means no icon.
     */
    private int iconRes;

    public StateViewItem(byte state) {
        this.state = state;
    }

    /**
     * Leaves the state at the custom marker, so binding shows this message and icon exactly as
     * given.
     */
    public StateViewItem(String message, int iconRes) {
        this.message = message;
        this.iconRes = iconRes;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_empty_view;
    }

    public ViewHolder newViewHolder(FlexibleAdapter mAdapter, LayoutInflater inflater,
            ViewGroup parent) {
        // Inflates unattached, because the RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), mAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter mAdapter, RecyclerView.ViewHolder viewHolder, int position,
            List payloads) {
        // The cast holds because createViewHolder returns this item's own holder type.
        bindStateHolder(mAdapter, (ViewHolder) viewHolder, position, payloads);
    }

    public void bindStateHolder(FlexibleAdapter mAdapter, ViewHolder holder, int position,
            List payloads) {
        switch (state) {
            case STATE_CUSTOM:
                holder.mTvState.setText(message);
                // Arguments are left, top, right, bottom, so the icon sits above the text.
                holder.mTvState.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
                break;
            case STATE_ERROR:
                // A network check picks the text: with a network available it shows the
                // service-fault message, and with none the network-fault message.
                holder.mTvState.setText(ArenaGameApplication.getInstance().getString(
                        NetworkUtil.isNetworkAvailable() ? R.string.error_message_service_fault_normal
                                : R.string.error_message_network_fault));
                // The same check picks the icon, so text and icon agree unless connectivity
                // changes between the two calls.
                holder.mTvState.setCompoundDrawablesWithIntrinsicBounds(0,
                        NetworkUtil.isNetworkAvailable() ? R.drawable.ico_common_load_fail:R.drawable.ico_common_net_error, 0, 0);
                break;
            case STATE_EMPTY_GAME:
                holder.mTvState.setText(ArenaGameApplication.getInstance().getString(
                        R.string.message_data_empty_type_game));
                holder.mTvState.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ico_common_no_data, 0, 0);
                break;
            case STATE_EMPTY_VIDEO:
                holder.mTvState.setText(ArenaGameApplication.getInstance().getString(
                        R.string.message_data_empty_type_video));
                holder.mTvState.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ico_common_no_data, 0, 0);
                break;
            case STATE_EMPTY_APPLY:
                holder.mTvState.setText(ArenaGameApplication.getInstance().getString(
                        R.string.message_data_empty_type_apply));
                holder.mTvState.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ico_common_no_data, 0, 0);
                break;
            case STATE_LOADING:
                // Loading sets the text only and leaves whatever drawable the view already has.
                holder.mTvState.setText(ArenaGameApplication.getInstance().getString(
                        R.string.message_loading));
                break;
            case STATE_EMPTY_ACHIEVEMENT:
                holder.mTvState.setText(ArenaGameApplication.getInstance().getString(
                        R.string.message_data_empty_type_achievement));
                holder.mTvState.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ico_common_no_data, 0, 0);
                break;
            case STATE_EMPTY_BATTLE_SORT:
                holder.mTvState.setText(ArenaGameApplication.getInstance().getString(
                        R.string.message_data_empty_type_battle_sort));
                holder.mTvState.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ico_common_no_data, 0, 0);
                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(FlexibleAdapter mAdapter, LayoutInflater inflater,
            ViewGroup parent) {
        return newViewHolder(mAdapter, inflater, parent);
    }

    @Override
    public boolean equals(Object o) {
        return o == this;
    }

    public class ViewHolder extends FlexibleViewHolder {

        /**
         * The id comes from the framework R, so the app's item_empty_view layout must contain it.
         */
        @BindView(com.ixreren.framework.R.id.tv_state)
        TextView mTvState;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
