/*
 * Binds each CardRecord row of a card's record list into one shared row layout. bindItemViewHolder
 * picks a variant helper from the template's secondType, then fills the picture, avatar, name,
 * relative time, comment and praise counts, and wires the praise, delete, share and row clicks.
 * setTemplate has to be called before rows bind, because every helper reads template.title and
 * share also reads the template and cardDetail. A praise goes through PraiseHelper and the Bus,
 * then updates the record in place and rebinds. A delete is only confirmed in a dialog here and
 * then handed to the registered listener.
 */
package com.ixreren.arena.ui.card.record;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.share.CardShareActivity;
import com.ixreren.arena.ui.card.share.CardSharePageBean;
import com.ixreren.arena.ui.praise.PraiseHelper;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.BaseActivity;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HolderViewUtils;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public class CardRecordRecyclerViewAdapter extends BaseRecyclerViewAdapter<CardRecord> {
    /**
     * Fixed at construction. When true, rows show the delete/share bar and get delete and share
     * handlers. When false, bindItemViewHolder sets neither handler.
     */
    private boolean deletable;
    private static String TAG = "CardRecordRecyclerViewAdapter";
    private CardTemplate template;
    /**
     * May stay null. A confirmed delete then only dismisses the dialog.
     */
    private OnCardRecordDeleteListener deleteListener;
    private CardDetail cardDetail;

    /**
     * Called after the user confirms a delete, with the position and record captured when the row
     * was bound. The adapter does not remove the item itself.
     */
    public interface OnCardRecordDeleteListener {
        public void onDelete(int position, CardRecord record);
    }

    public CardRecordRecyclerViewAdapter(Context context, List<CardRecord> items, boolean deletable) {
        super(context, items);
        // All variants inflate this one layout, so each bind helper must set or hide the content
        // and extra_sign views itself, or a recycled row keeps the previous variant's state.
        this.itemLayoutId = R.layout.item_card_record;
        this.deletable = deletable;
    }

    /**
     * The page bean is filled only so it can compute the share text from the template, record and
     * detail. The same three values plus that text are then passed to CardShareActivity.
     */
    private void share(CardRecord record) {
        CardSharePageBean pageBean = new CardSharePageBean();
        pageBean.template = this.template;
        pageBean.record = record;
        pageBean.detail = this.cardDetail;
        context.startActivity(CardShareActivity.newIntent(context, pageBean.template, pageBean.record, pageBean.detail, pageBean.getShareText()));
    }

    /**
     * Daily-goal variant: the title is formatted from template.title and record.totalDays, and a
     * fresh TextView showing record.addGoal is built on every bind and placed in the sign area.
     */
    private void bindDayRecord(RecyclerViewHolder holder, CardRecord record) {
        holder.setTextString(R.id.title, String.format("\u575a\u6301\u300c%s\u300d\u7b2c%s\u5929", template.title, record.totalDays));

        holder.setVisibility(R.id.content, TextUtils.isEmpty(record.content) ? View.GONE : View.VISIBLE);
        holder.setTextString(R.id.content, record.content);

        RelativeLayout signArea = (RelativeLayout) holder.getView(R.id.extra_sign);
        TextView sign = new TextView(context);
        sign.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sign.setTextAppearance(context, R.style.text_14_f5a623);
        sign.setText(String.format("\u672c\u6b21\u5b8c\u6210\uff1a%s", record.addGoal));
        sign.setGravity(Gravity.CENTER);
        // Clearing before adding stops a recycled row from stacking another TextView on each
        // rebind or showing the sign of its previous record.
        signArea.removeAllViews();
        signArea.addView(sign);
        signArea.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first picture is loaded, at 100 by 100. A null or empty list hides the view, so a
     * recycled row does not keep showing an earlier record's image.
     */
    private void bindPictures(RecyclerViewHolder holder, List<String> pictures) {
        final SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.pic);
        if (CommonUtil.isEmpty(pictures)) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);

        HolderViewUtils.loadImage(view, pictures.get(0), null, 100, 100, false);
    }

    /**
     * Win/lose variant: the title uses record.countSum instead of totalDays, and the address line
     * is shown only when the address is non-empty.
     */
    private void bindWinLoseRecord(RecyclerViewHolder holder, CardRecord record) {
        holder.setTextString(R.id.title, String.format("\u575a\u6301\u300c%s\u300d\u7b2c%s\u573a", template.title, record.countSum));
        holder.setTextString(R.id.address, String.format("\u6bd4\u8d5b\u5730\u70b9:%s", record.address));
        holder.setVisibility(R.id.address, TextUtils.isEmpty(record.address) ? View.GONE : View.VISIBLE);

        holder.setTextString(R.id.content, record.content);
        holder.setVisibility(R.id.content, TextUtils.isEmpty(record.content) ? View.GONE : View.VISIBLE);

        RelativeLayout signArea = (RelativeLayout) holder.getView(R.id.extra_sign);
        TextView sign = new TextView(context);
        sign.setTextAppearance(context, R.style.text_16_6EAE2D);
        sign.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // winlose values 1, 2 and 3 each set a different one-character result label. Any other
        // value leaves the sign's text empty, but the sign area is still made visible below.
        switch (record.winlose) {
            case 1:
                sign.setText("胜");
                break;
            case 2:
                sign.setText("负");
                break;
            case 3:
                sign.setText("平");
                break;
        }
        signArea.removeAllViews();
        sign.setGravity(Gravity.CENTER);
        signArea.addView(sign);
        signArea.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the sign area so a recycled row that last held a win/lose or daily-goal record does
     * not keep its sign.
     */
    private void bindSimpleRecord(RecyclerViewHolder holder, CardRecord record) {
        holder.setTextString(R.id.title, String.format("\u575a\u6301\u300c%s\u300d\u7b2c%s\u5929", template.title, record.totalDays));

        holder.setVisibility(R.id.content, TextUtils.isEmpty(record.content) ? View.GONE : View.VISIBLE);
        holder.setTextString(R.id.content, record.content);

        holder.setVisibility(R.id.extra_sign, View.GONE);
    }

    /**
     * Binds exactly like bindSimpleRecord. It is used for every secondType that bindItemViewHolder
     * does not match.
     */
    private void bindDefaultRecord(RecyclerViewHolder holder, CardRecord record) {
        holder.setTextString(R.id.title, String.format("\u575a\u6301\u300c%s\u300d\u7b2c%s\u5929", template.title, record.totalDays));

        holder.setVisibility(R.id.content, TextUtils.isEmpty(record.content) ? View.GONE : View.VISIBLE);
        holder.setTextString(R.id.content, record.content);

        holder.setVisibility(R.id.extra_sign, View.GONE);
    }

    /**
     * Both values are only stored here and read later by binding and sharing. This call does not
     * rebind rows already on screen.
     */
    public void setTemplate(CardTemplate template, CardDetail cardDetail) {
        this.template = template;
        this.cardDetail = cardDetail;
    }

    public void setDeleteListener(OnCardRecordDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    protected void bindItemViewHolder(final RecyclerViewHolder holder, final int position) {
        // A null item leaves the holder untouched, so it keeps whatever it showed before.
        final CardRecord record = getItem(position);
        if (record != null) {

            // 内容
            switch (template.secondType) {
                // Example: secondType 1001 binds the win/lose variant, 1003 the simple one and
                // 1004 the daily-goal one, while a template with 1002 falls through to
                // bindDefaultRecord.
                case 1001:
                    bindWinLoseRecord(holder, record);
                    break;

                case 1003:
                    bindSimpleRecord(holder, record);
                    break;

                case 1004:

                    bindDayRecord(holder, record);
                    break;

                default:
                    bindDefaultRecord(holder, record);
                    break;
            }

            // 图片
            bindPictures(holder, record.pictures);

            // The avatar is only loaded when a URL is present. An empty URL clears the view's
            // current image.
            if (!TextUtils.isEmpty(record.userPhotoUrl)) {
                holder.loadImageUrl(R.id.heart_item_avatar, record.userPhotoUrl);
            } else {
                holder.loadImageUrl(R.id.heart_item_avatar, null);
            }

            // 用户名
            holder.setTextString(R.id.heart_item_name, record.userName);

            // 时间
            holder.setTextString(R.id.heart_item_time, TimeUtils.formatRelativeTime(record.markDate));


            // 评论数
            if (record.commentNum > 0) {
                // Only a count above zero shows the badge; zero or a negative value hides it. The
                // praise count below is always shown, even when it is zero.
                holder.setVisibility(R.id.tv_comment_count, View.VISIBLE);
                holder.setTextString(R.id.tv_comment_count, String.valueOf(record.commentNum));
            } else {
                holder.setVisibility(R.id.tv_comment_count, View.GONE);
            }

            // 点赞数
            holder.setTextString(R.id.tv_praise_num, String.valueOf(record.praiseNum));
            // The icon follows hasPraised, so after a successful praise the rebind switches it to
            // the "on" drawable.
            holder.setTextCompoundDrawables(R.id.tv_praise_num, record.hasPraised ? R.drawable.ico_praise_comment_on : R.drawable.ico_praise_comment_off, 0, 0, 0);

            // 点赞
            holder.setClickListener(R.id.tv_praise_num, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a record not yet praised sends a request. A tap on an already praised
                    // record does nothing, so there is no way to undo a praise here.
                    if (!record.hasPraised) {
                        final PraiseHelper helper = new PraiseHelper<Object>(CardRecordRecyclerViewAdapter.this, String.valueOf(record.markId), 4);
                        helper.addPraise(context, new OnBusRegister() {
                            @Override
                            public void onRegister(BusinessExchangeModel.Builder builder) {
                                builder.addCallback(new ViewCallback() {
                                    @Override
                                    public void onStart(ResultModel result) {

                                    }

                                    @Override
                                    public void onSuccess(ResultModel result) {
                                        // The new count comes from the helper's page bean after
                                        // the request, not from a local increment. The rows are
                                        // then rebound so the record's current holder shows it.
                                        record.praiseNum = helper.getPageBean().praiseNum;
                                        record.hasPraised = true;
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailed(ResultModel result) {

                                    }

                                    @Override
                                    public void onCancel(ResultModel result) {

                                    }
                                });
                                Bus.register(CardRecordRecyclerViewAdapter.this, builder.build());
                            }
                        });
                    }
                }
            });

            // 编辑
            if (deletable) {
                // Delete is offered only for a record with content or at least one picture.
                // Example: content "" with pictures null hides the button and clears its listener,
                // so a recycled holder cannot keep the previous row's delete handler.
                holder.setVisibility(R.id.del_share_parent, View.VISIBLE);

                if (TextUtils.isEmpty(record.content) && (record.pictures == null || record.pictures.isEmpty())) {
                    holder.setVisibility(R.id.btn_delete, View.GONE);
                    holder.setClickListener(R.id.btn_delete, null);
                } else {
                    holder.setVisibility(R.id.btn_delete, View.VISIBLE);
                    holder.setClickListener(R.id.btn_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Shows a two-button confirmation. Cancel only dismisses it; confirm
                            // calls the listener and then dismisses. The context must be a
                            // BaseActivity for the show call's cast to succeed.
                            new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON).
                                    setContent("确定要删除这条心情吗?").
                                    setNegativeButtonName("取消").
                                            setPositiveButtonName("确定").
                                            setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                                                @Override
                                                public void onNegative(HTBaseDialog dialog) {
                                                    dialog.dismissAllowingStateLoss();
                                                }
                                            }).
                                            setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
                                                @Override
                                                public void onPositiveClick(HTBaseDialog dialog) {
                                                    if (deleteListener != null) {
                                                        deleteListener.onDelete(position, record);
                                                    }
                                                    dialog.dismissAllowingStateLoss();
                                                }
                                            }).
                                            build().show((BaseActivity) context);
                        }
                    });
                }

                // Share is wired only inside the deletable branch, so a non-deletable list gets no
                // share handler from this adapter.
                holder.setClickListener(R.id.btn_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks the record up again in data by the position captured at bind time,
                        // while the other handlers use the captured record directly.
                        share(data.get(position));
                    }
                });
            }

            // The whole row forwards the bind-time position and record to the base class's
            // itemClickListener, when one is set.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, record);
                    }
                }
            });

        }
    }

    /**
     * Empties the record's pictures and content in place and keeps it in the list. On rebind, the
     * content and picture views hide, and the delete button hides too, since the record then has
     * neither.
     */
    public void clearRecord(int position) {
        CardRecord record = getItem(position);
        // The list is cleared in place, so record.pictures must be non-null at this point.
        record.pictures.clear();
        record.content = "";

        notifyDataSetChanged();
        notifyItemChanged(position);
    }

}
