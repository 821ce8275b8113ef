/*
 * Binds each Video.Resolution in the list to a row showing its resolutionValue. The row at
 * selectedIndex is drawn in one text colour and every other row in another.
 */
package com.ixreren.arena.ui.media_player;

import android.content.Context;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.widget.listview.BaseAdapter;
import com.ixreren.arena.widget.listview.ViewHolder;

import java.util.List;

/**
 * 码率列表Adapter
 */
public class CodeStreamAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = 0;

    public CodeStreamAdapter(Context context, List datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Notifying the adapter rebinds the rows, so the highlight moves at once.
        notifyDataSetChanged();
    }

    protected void bindResolutionItem(ViewHolder helper, Video.Resolution resolution) {
        if (selectedIndex == helper.getmPosition()) {
            helper.setTextColor(R.id.item_code_stream_tv, 0xffff3c3c);
        } else {
            helper.setTextColor(R.id.item_code_stream_tv, 0xffffffff);
        }
        helper.setText(R.id.item_code_stream_tv, resolution.resolutionValue);
    }

    @Override
    protected void instantiationView(ViewHolder holder, Object datasObj) {
        bindResolutionItem(holder, (Video.Resolution) datasObj);
    }

}
