/*
 * A bottom sheet dialog listing refund reasons; tapping one reports it through
 * ReasonDialogCallback, marks it selected and closes the dialog. setReasons copies the given
 * reasons into the list that the adapter also holds, so refreshing the adapter is enough to show
 * them.
 */
package com.ixreren.arena.ui.order.refund;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.RefundReasonItem;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;

import java.util.ArrayList;
import java.util.List;

public class ReasonDialog extends Dialog {

    public interface ReasonDialogCallback {
        void onReasonSelected(RefundReasonItem reason);
    }

    private View contentView;
    private RecyclerView recyclerView;

    private ReasonAdapter adapter;

    /**
     * The adapter is handed this same list object, so it must be cleared and refilled in place
     * rather than replaced.
     */
    private List<RefundReasonItem> reasons = new ArrayList<>();

    /**
     * Starts at 0, so the first reason shows the selected marker before the user has picked
     * anything.
     */
    private int selectedIndex = 0;

    private ReasonDialogCallback callback;

    public void setCallback(ReasonDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Copies instead of keeping the caller's list; the adapter exists already because the
     * constructor creates it.
     */
    public void setReasons(List<RefundReasonItem> reasons) {
        this.reasons.clear();
        this.reasons.addAll(reasons);
        adapter.notifyDataSetChanged();
    }

    public ReasonDialog(Context context) {
        super(context, R.style.dialog_bottom);
        contentView = LayoutInflater.from(context).inflate(R.layout.reason_dlg_layout, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(context));
        setContentView(contentView);
        // The view was inflated without a parent, so its layout params are read only after
        // setContentView has added it; the width is then set to the full screen width.
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Taps outside do not close the dialog; a reason tap closes it.
        setCanceledOnTouchOutside(false);
        adapter = new ReasonAdapter(context, reasons);
        recyclerView.setAdapter(adapter);
    }

    private class ReasonAdapter extends RecyclerView.Adapter{
        private List<RefundReasonItem> items;
        private Context context;

        public ReasonAdapter(Context context, List<RefundReasonItem> items) {
            this.context = context;
            this.items = items;
        }

        public ReasonViewHolder createReasonViewHolder(ViewGroup parent, int viewType) {
            return new ReasonViewHolder(LayoutInflater.from(context).inflate(R.layout.reason_dlg_item_layout, parent, false));
        }

        public void bindReasonViewHolder(ReasonViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback a tap does nothing: the selection is neither recorded nor
                    // is the dialog closed.
                    if(callback != null){
                        selectedIndex = position;
                        callback.onReasonSelected(items.get(position));
                        adapter.notifyDataSetChanged();
                        dismiss();
                    }
                }
            });
            holder.reasonText.setText(items.get(position).content);
            // Every row is rebound after a selection, so only the row at selectedIndex shows the
            // marker.
            holder.indicator.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindReasonViewHolder((ReasonViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createReasonViewHolder(parent, viewType);
        }

        class ReasonViewHolder extends RecyclerView.ViewHolder{
            private TextView reasonText;
            private ImageView indicator;
            public ReasonViewHolder(View itemView) {
                super(itemView);
                reasonText = (TextView) itemView.findViewById(R.id.reason_text);
                indicator = (ImageView) itemView.findViewById(R.id.reason_indicator);
            }
        }
    }
}
