/*
 * Shows Card items as square tiles in a RecyclerView. getItemViewType turns a card's first type,
 * and for first type 50 its second type and marked flag, into a view-type code. inflateCardView
 * picks a layout for that code, and every tile is sized to one third of the screen width less a
 * margin. Binding and clicks are handed to the ICard built from each Card, and each click is
 * logged as an analytics event named from the first type.
 */
package com.ixreren.arena.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.ui.card.model.ICard;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Card
 */
public class MyCardAdapter extends BaseRecyclerViewAdapter {

    // 里程碑的type
    private final static int TYPE_MILESTONE = 1;
    // 各类卡片未标记/已标记
    private final static int TYPE_1002_UNMARKED = 12;
    private final static int TYPE_1002_MARKED = 13;
    private final static int TYPE_1003_UNMARKED = 14;
    private final static int TYPE_1003_MARKED = 15;
    private final static int TYPE_1004_UNMARKED = 16;
    private final static int TYPE_1004_MARKED = 17;
    private final static int TYPE_1001_UNMARKED = 18;
    private final static int TYPE_1001_MARKED = 19;
    private final static int TYPE_DEFAULT_CARD = 20;
    private final static int TYPE_ACTIVITY_CARD = 21;
    // 卡片宽度
    private int cardWidth;

    /**
     * @param context context
     * @param data    data
     */
    public MyCardAdapter(Context context, List data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        // Computed once per adapter, with integer division; if dpToPxValue(60) gives 180 on a
        // 1080-pixel-wide screen, each card is (1080 - 180) / 3 = 300 pixels.
        cardWidth = (DeviceUtil.getScreenWidth(context) - DeviceUtil.dpToPxValue(60.0F)) / 3;
    }

    /**
     * 根据Card的状态封装统一的方法
     *
     * @param card     card
     * @param itemType itemType
     * @return int
     */
    private int resolveCardViewType(Card card, int itemType) {
        // Only isMarked 0 counts as unmarked; any other value counts as marked, so second type
        // 1003 with isMarked 2 gives 15. A second type outside 1001–1004 returns the itemType
        // passed in, unchanged.
        if (card.getSecondType() == 1002) {
            itemType = card.getIsMarked() == 0 ? TYPE_1002_UNMARKED : TYPE_1002_MARKED;
            return itemType;
        }
        if (card.getSecondType() == 1003) {
            itemType = card.getIsMarked() == 0 ? TYPE_1003_UNMARKED : TYPE_1003_MARKED;
            return itemType;
        }
        if (card.getSecondType() == 1004) {
            itemType = card.getIsMarked() == 0 ? TYPE_1004_UNMARKED : TYPE_1004_MARKED;
            return itemType;
        }
        if (card.getSecondType() == 1001) {
            itemType = card.getIsMarked() == 0 ? TYPE_1001_UNMARKED : TYPE_1001_MARKED;
            return itemType;
        }
        return itemType;
    }

    private View inflateCardView(Context context, ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(context);
        // Any view type not matched below keeps this default card layout.
        View view = inflate.inflate(R.layout.default_card_view, parent, false);
        switch (viewType) {
            case TYPE_DEFAULT_CARD:
                view = inflate.inflate(R.layout.default_card_view, parent, false);
                break;
            case TYPE_MILESTONE:
                view = inflate.inflate(R.layout.view_milestone_card, parent, false);
                break;
            // Only a marked 1004 card uses the history layout, and only an unmarked 1001 card uses
            // its own layout; the other count-card types share the today layout.
            case TYPE_1004_MARKED:
                view = inflate.inflate(R.layout.view_count_card_for_history, parent, false);
                break;
            case TYPE_1001_MARKED:
            case TYPE_1002_UNMARKED:
            case TYPE_1002_MARKED:
            case TYPE_1003_UNMARKED:
            case TYPE_1003_MARKED:
            case TYPE_1004_UNMARKED:
                view = inflate.inflate(R.layout.view_count_card_for_today, parent, false);
                break;
            case TYPE_1001_UNMARKED:
                view = inflate.inflate(R.layout.view_wildballgame_card_for_today, parent, false);
                break;
            case TYPE_ACTIVITY_CARD:
                view = inflate.inflate(R.layout.view_activity_card, parent, false);
                break;
            default:
                break;
        }
        return view;
    }

    private void trackCardClick(Context context, int firstType, int secondType, String cardTitle) {
        HashMap<String, String> properties = new HashMap<>();
        String cardName = null;
        // A second type of 0 sends the event with no properties; otherwise the child type and the
        // card title go with it.
        if (secondType == 0) {
            cardName = getCardTypeName(firstType);
            MobclickAgent.onEvent(context, cardName);
        } else {
            properties.put("CHILD_TYPE", String.valueOf(secondType));
            properties.put("CARD_TITLE", cardTitle);
            cardName = getCardTypeName(firstType);
            MobclickAgent.onEvent(context, cardName, properties);
        }
    }

    /**
     * Maps first-type codes to analytics event names; any unlisted code gives "UnknownType".
     */
    private String getCardTypeName(int type) {
        String cardName = "UnknownType";
        switch (type) {
            case 30:
                cardName = "Milestone";
                break;
            case -10:
                cardName = "AddCard";
                break;
            case 10:
                cardName = "AchievementDecoration";
                break;
            case 20:
                cardName = "TargetDecoration";
                break;
            case 40:
                cardName = "OfficialMessage";
                break;
            case 50:
                cardName = "CustomerCard";
                break;
            case 60:
                cardName = "ActivityCard";
                break;
        }
        return cardName;
    }

    @Override
    public RecyclerViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        View view = inflateCardView(context, parent, viewType);
        // Replaces whatever size the inflated layout declares with a cardWidth square.
        view.setLayoutParams(new ViewGroup.LayoutParams(cardWidth, cardWidth));
        return new RecyclerViewHolder(context, view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder, int position) {
        final Card card = (Card) data.get(position);
        // The adapter context must be an Activity, or this cast throws ClassCastException; every
        // data item must be a Card.
        final ICard bizCard = card.convertBizCard((Activity) context);
        // 视图数据绑定
        bizCard.bindView(holder.itemView, card.getIsMarked());
        // Each bind sets a new listener, so a recycled view acts on its current card and not on
        // the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bizCard.handleClick(card);
                trackCardClick(context, card.getFirstType(), card.getSecondType(), card.getTitle());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Null or empty data or a negative position gives the milestone type, as does any first
        // type other than -10, 60 and 50.
        int itemType = TYPE_MILESTONE;
        if (position < 0 || data == null || data.isEmpty()) {
            return itemType;
        }
        Card card = (Card) data.get(position);
        switch (card.getFirstType()) {
            // 添加卡片类型
            case -10:
                itemType = TYPE_DEFAULT_CARD;
                break;
            case 60:
                itemType = TYPE_ACTIVITY_CARD;
                break;
            case 50:
                // TYPE_MILESTONE is passed as the fallback, so a first type 50 card with an
                // unknown second type gets the milestone layout.
                itemType = resolveCardViewType(card, itemType);
                break;
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All view types go through createViewHolderForType, which applies the square sizing.
        return createViewHolderForType(parent, viewType);
    }
}
