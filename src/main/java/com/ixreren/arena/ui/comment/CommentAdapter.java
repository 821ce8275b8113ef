/*
 * Binds Comment items into list rows: avatar, name, relative time, praise count and icon, an
 * optional quoted comment, and the comment text. A tap on the row goes to the item click listener.
 * A tap on the praise count of a comment not yet praised sends a praise request through
 * PraiseHelper and the Bus, shows a waiting dialog while it runs, and redraws the list with the
 * new count on success. The context must be an Activity, because the request callbacks cast it to
 * show and dismiss the dialog.
 */
package com.ixreren.arena.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Comment;
import com.ixreren.arena.ui.praise.PraiseHelper;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseRecyclerViewAdapter<Comment>{

    /**
     * Starts with an empty list and passes no row layout id, unlike the other constructor, which
     * uses R.layout.item_comment.
     */
    public CommentAdapter(Context context) {
        super(context, new ArrayList<Comment>());
    }

    public CommentAdapter(Context context, List<Comment> dataList) {
        super(context, dataList, R.layout.item_comment);
    }

    @Override
    public void bindItemViewHolder(RecyclerViewHolder holder, final int position) {
        final Comment item = data.get(position);
        // A null entry returns before anything is set, so a recycled row keeps whatever it showed
        // last.
        if(item == null){
            return ;
        }
        holder.loadImageUrl(R.id.avatar, item.photoUrl);
        holder.setTextString(R.id.who, item.alias);
        holder.setTextString(R.id.tv_time, TimeUtils.formatRelativeTime(item.createTime));

        holder.setTextString(R.id.tv_praise_num, String.valueOf(item.praiseNum));
        // The filled icon shows when the current user has praised the comment and the outline icon
        // otherwise; the same flag decides whether the praise tap does anything.
        int res = item.hasPraised ? R.drawable.ico_praise_comment_on : R.drawable.ico_praise_comment_off;
        holder.setTextCompoundDrawables(R.id.tv_praise_num, res, 0, 0, 0);
        if(item.quotedComment != null) {
            SpannableString spannableString = new SpannableString(
                    MessageFormat.format("引用 {0} 发表的\n{1}", item.quotedComment.alias, item.quotedComment.content));
            // The grey style covers the prefix through 发表的. That is 3 characters for "引用 " plus 4
            // for " 发表的", so 7 plus the alias length. For example, alias Tom styles the first 10
            // characters and leaves the newline and quoted text plain. SPAN_EXCLUSIVE_INCLUSIVE
            // extends the style to text inserted at the span's end.
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_12_888888),
                    0, 7+item.quotedComment.alias.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.setSpannedText(R.id.tv_quote, spannableString);
            holder.setVisibility(R.id.tv_quote, View.VISIBLE);
            holder.setTextString(R.id.content, item.content);
        } else{
            // GONE rather than INVISIBLE, so a row without a quote leaves no empty space for one.
            holder.setVisibility(R.id.tv_quote, View.GONE);
            holder.setTextString(R.id.content, item.content);
        }
        // The listener receives the position and item captured when this row was bound.
        holder.setClickListener(R.id.comment_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position, item);
                }
            }
        });

        holder.setClickListener(R.id.tv_praise_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment that is already praised ignores the tap, so this row sends at most one
                // praise until the flag is reset.
                if(!item.hasPraised) {
                    // A new helper is made for each tap; its page bean later supplies the updated
                    // count.
                    final PraiseHelper helper = new PraiseHelper(CommentAdapter.this,
                            String.valueOf(item.commentId), 3);
                    // addPraise supplies a builder through onRegister, and the callback has to be
                    // added to it before the request is sent at the end of this block.
                    helper.addPraise(context, new OnBusRegister() {
                        @Override
                        public void onRegister(BusinessExchangeModel.Builder builder) {
                            builder.addCallback(new ViewCallback() {
                                @Override
                                public void onCancel(ResultModel model) {
                                    HTWaitingDialog.dismiss((Activity) context);
                                }

                                @Override
                                public void onFailed(ResultModel model) {
                                    HTWaitingDialog.dismiss((Activity) context);
                                    CommonUtil.showToast("点赞失败,请稍后再试");
                                }

                                @Override
                                public void onStart(ResultModel model) {
                                    HTWaitingDialog.show((Activity) context);
                                }

                                @Override
                                public void onSuccess(ResultModel model) {
                                    HTWaitingDialog.dismiss((Activity) context);
                                    // The count is copied from the helper's page bean rather than
                                    // increased locally, and the item is then marked praised.
                                    // notifyDataSetChanged redraws every row, not only this one.
                                    item.praiseNum = helper.getPageBean().praiseNum;
                                    item.hasPraised = true;
                                    notifyDataSetChanged();
                                }
                            });
                            Bus.sendRequest(builder.build());
                        }
                    });
                }
            }
        });
    }
}
