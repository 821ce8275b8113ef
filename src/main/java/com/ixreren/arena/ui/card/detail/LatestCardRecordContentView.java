/*
 * Builds the "最新动态" section of a card detail screen, a titled panel whose content area holds
 * either one grey placeholder text or a vertical list of record rows made from CardRecord objects.
 * Each row shows the record's avatar, first picture, a title with a running count, the user name,
 * and the comment and praise counts, and a tap on the row opens RecordDetailActivity. Tapping the
 * praise count of a record not yet praised sends a praise request through PraiseHelper and Bus,
 * and on success the record object and that row are updated in place. A secondType of 1001
 * switches rows to a game layout that also shows place and result.
 */
package com.ixreren.arena.ui.card.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.challenge_activity.record.RecordDetailActivity;
import com.ixreren.arena.ui.praise.PraiseHelper;
import com.ixreren.arena.widget.HTDraweeView;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.widget.contentwithtitle.TitledContentView;

import java.text.MessageFormat;
import java.util.ArrayList;

class LatestCardRecordContentView extends TitledContentView {

    public LatestCardRecordContentView(Context context) {
        // The section title is fixed here and handed to TitledContentView.
        super(context, "最新动态");
    }

    @Override
    public void initContent() {
        // Shows an arrow on the right of the title, the "全部" count text, a clickable title and
        // white title and content backgrounds.
        setArrowDrawables(0, 0, R.drawable.ico_arrow_right, 0);
        setCountView("全部");
        setTitleClickable(true);
        titleParent.setBackgroundResource(R.color.white);
        contentContainer.setBackgroundResource(R.color.white);
    }

    /**
     * Replaces whatever the content area holds with one centred grey label that is x220 tall, and
     * hides the "全部" count view. The text is "暂无记录" for secondType 1001 and "暂无动态" for any other
     * type.
     */
    public void showEmptyView(int secondType){
        final TextView view = new TextView(getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.x220)));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_15));
        view.setTextColor(Color.parseColor("#BBBBBB"));
        view.setText(secondType == 1001 ? "暂无记录" : "暂无动态");
        view.setGravity(Gravity.CENTER);
        // Clearing first makes sure the label is the only child, even if a list was shown before.
        contentContainer.removeAllViews();
        contentContainer.addView(view);
        countView.setVisibility(GONE);
    }

    /**
     * Adds one new vertical list to contentContainer and does not remove what is already there. It
     * also does not make countView visible again after showEmptyView has hidden it. An empty
     * cardRecords adds an empty list.
     */
    public void showRecordList(int secondType, String cardTitle, final ArrayList<CardRecord> cardRecords, final CardTemplate cardTemplate) {
        final LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // When secondType is 1001, every row uses the _game layout. That layout has the place and
        // status views read below, and empty fields stay INVISIBLE so the row keeps its space.
        // Otherwise empty fields are GONE.
        for (int i = 0; i < cardRecords.size(); i++) {
            final CardRecord cardRecord = cardRecords.get(i);
            // Each row is inflated with no parent, so the LinearLayout gives it default layout
            // params when it is added.
            View view = LayoutInflater.from(getContext()).inflate(
                    secondType == 1001 ? R.layout.item_card_record_simple_game : R.layout.item_card_record_simple, null);
            SimpleDraweeView avatarImage = (SimpleDraweeView) view.findViewById(R.id.img_avatar);
            avatarImage.setImageURI(cardRecord.userPhotoUrl);

            HTDraweeView cardImageView = (HTDraweeView) view.findViewById(R.id.img_card_record);
            cardImageView.setCanOpenLargePicture();
            // A null or empty picture list hides the image view. It is INVISIBLE for 1001 and GONE
            // otherwise. Only the first picture is ever shown.
            if (cardRecord.pictures == null || cardRecord.pictures.isEmpty()) {
                cardImageView.setVisibility(secondType == 1001 ? INVISIBLE : GONE);
            } else {
                // An empty first URL always gives GONE, even for type 1001, unlike the empty-list
                // case above.
                if (TextUtils.isEmpty(cardRecord.pictures.get(0))) {
                    cardImageView.setVisibility(GONE);
                } else {
                    cardImageView.setImageURI(cardRecord.pictures.get(0));
                    cardImageView.setVisibility(VISIBLE);
                }
            }
            if (secondType == 1001) {
                TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                // Game rows count games with countSum ("第N场"). Other rows count days with
                // totalDays, so a title of 晨跑 and totalDays 12 give "坚持「晨跑」第12天". MessageFormat
                // groups numeric arguments by locale, so 1234 shows as "1,234".
                titleView.setText(MessageFormat.format("坚持「{0}」第{1}场", cardTitle, cardRecord.countSum));
            } else {
                ((TextView) view.findViewById(R.id.tv_title)).setText(MessageFormat.format("坚持「{0}」第{1}天", cardTitle, cardRecord.totalDays));
            }
            ((TextView) view.findViewById(R.id.tv_user_name)).setText(cardRecord.userName);
            TextView commentCount = (TextView) view.findViewById(R.id.tv_comment_count);
            // A count of zero or less hides the comment counter instead of showing "0".
            if (cardRecord.commentNum <= 0) {
                commentCount.setVisibility(GONE);
            } else {
                commentCount.setVisibility(VISIBLE);
                commentCount.setText(String.valueOf(cardRecord.commentNum));
            }
            final TextView praiseView = (TextView) view.findViewById(R.id.tv_praise_num);
            praiseView.setText(String.valueOf(cardRecord.praiseNum));
            // The left icon reflects hasPraised: "on" when the record is already praised, "off"
            // when it is not.
            praiseView.setCompoundDrawablesWithIntrinsicBounds(cardRecord.hasPraised ? R.drawable.ico_praise_comment_on : R.drawable.ico_praise_comment_off, 0, 0, 0);
            praiseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only adds praise; tapping a praised record does nothing. hasPraised becomes
                    // true only in onSuccess, so a tap made before the reply arrives passes this
                    // check again.
                    if (!cardRecord.hasPraised) {
                        // The helper is tied to this view and to the record's markId as a string,
                        // and gets the type value 4.
                        final PraiseHelper helper = new PraiseHelper(LatestCardRecordContentView.this, String.valueOf(cardRecord.markId), 4);
                        helper.addPraise(getContext(), new OnBusRegister() {
                            @Override
                            public void onRegister(BusinessExchangeModel.Builder builder) {
                                // The callback has to be added to the builder before build() and
                                // sendRequest. onStart, onFailed and onCancel are empty, so a
                                // failed request leaves the row as it was.
                                builder.addCallback(new ViewCallback() {
                                    @Override
                                    public void onStart(ResultModel resultModel) {

                                    }

                                    @Override
                                    public void onSuccess(ResultModel resultModel) {
                                        // The new count is read from the helper's page bean rather
                                        // than adding one locally, so the row shows whatever count
                                        // that bean holds after the request.
                                        cardRecord.praiseNum = helper.getPageBean().praiseNum;
                                        cardRecord.hasPraised = true;
                                        praiseView.setText(String.valueOf(cardRecord.praiseNum));
                                        // hasPraised was just set to true, so this always picks
                                        // the "on" icon.
                                        praiseView.setCompoundDrawablesWithIntrinsicBounds(cardRecord.hasPraised ? R.drawable.ico_praise_comment_on : R.drawable.ico_praise_comment_off, 0, 0, 0);
                                    }

                                    @Override
                                    public void onFailed(ResultModel resultModel) {

                                    }

                                    @Override
                                    public void onCancel(ResultModel resultModel) {

                                    }
                                });
                                Bus.sendRequest(builder.build());
                            }
                        });
                    }
                }
            });
            if (!TextUtils.isEmpty(cardRecord.content)) {
                TextView contentView = (TextView) view.findViewById(R.id.tv_content);
                contentView.setText(cardRecord.content);
            } else {
                // A record without text hides the content view: INVISIBLE in game rows to keep the
                // row height, GONE in others.
                view.findViewById(R.id.tv_content).setVisibility(secondType == 1001 ? INVISIBLE : GONE);
            }
            if (secondType == 1001) {
                ((TextView) view.findViewById(R.id.tv_game_place)).setText(MessageFormat.format("比赛地点：{0}", cardRecord.address));
                TextView gameStatus = (TextView) view.findViewById(R.id.tv_game_status);
                // winlose 1, 2 and 3 give 胜, 负 and 平. Any other value leaves the text the layout
                // already has.
                switch (cardRecord.winlose) {
                    case 1:
                        gameStatus.setText("胜");
                        break;
                    case 2:
                        gameStatus.setText("负");
                        break;
                    case 3:
                        gameStatus.setText("平");
                        break;
                }
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets both the row's record and the shared card template.
                    getContext().startActivity(RecordDetailActivity.createIntent(getContext(), cardRecord, cardTemplate));
                }
            });
            linearLayout.addView(view);
            // A divider x1 tall goes between rows only, so n records give n-1 dividers.
            if (i != cardRecords.size() -1) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_divider_line, null, false);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.x1)));
                linearLayout.addView(itemView);
            }
        }
        // The list goes in after any existing children, such as an empty-state label.
        contentContainer.addView(linearLayout);
    }
}
