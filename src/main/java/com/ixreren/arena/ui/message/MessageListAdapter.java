/*
 * Binds the PushMessage at each position of the base adapter's list, which starts empty here, to
 * one item_message row. The messageType given to the constructor decides for every row whether the
 * comment text may replace the body.
 */
package com.ixreren.arena.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.PushMessage;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;

/**
 * Rows of the message inbox: title, text, time and a dot while unread. A comment message shows
 * the comment itself as its text.
 */
public class MessageListAdapter extends BaseRecyclerViewAdapter<PushMessage> {

    /**
     * The inbox type this adapter serves. Only MessagePageBean.TYPE_COMMENT changes how a row
     * binds.
     */
    private final int messageType;

    public MessageListAdapter(Context context, int messageType) {
        super(context, new ArrayList<PushMessage>(), R.layout.item_message);
        this.messageType = messageType;
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder, int position) {
        PushMessage message = data.get(position);
        holder.setTextString(R.id.tv_title, message.title);
        String body = message.body;
        // A comment message with a null or empty comBody falls back to body instead of showing an
        // empty text line.
        if (messageType == MessagePageBean.TYPE_COMMENT && !TextUtils.isEmpty(message.comBody)) {
            body = message.comBody;
        }
        holder.setTextString(R.id.tv_content, body);
        holder.setTextString(R.id.tv_time, message.sendTime);
        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows keep the same
        // layout.
        holder.getView(R.id.iv_unread).setVisibility(message.hasRead() ? View.INVISIBLE : View.VISIBLE);
    }
}
