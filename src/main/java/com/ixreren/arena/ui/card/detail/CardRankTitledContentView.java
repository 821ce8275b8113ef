/*
 * Shows a card's rank board: the avatars of the first three entries in the rank list and, for a
 * user who has a card, that user's own avatar and rank. The layout is inflated into the view
 * itself at construction and its child views are cached in fields, which bindRanks then fills.
 * bindRanks may be called again with new data.
 */
package com.ixreren.arena.ui.card.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardRank;
import com.ixreren.arena.widget.TTFTextView;

import java.util.ArrayList;

class CardRankTitledContentView extends LinearLayout{

    private SimpleDraweeView rankAvatar1;
    private FrameLayout rankContainer1;
    private SimpleDraweeView rankAvatar2;
    private FrameLayout rankContainer2;
    private SimpleDraweeView rankAvatar3;
    private FrameLayout rankContainer3;
    private SimpleDraweeView myRankAvatar;
    private LinearLayout topThreeArea;
    private TTFTextView myRankText;
    /**
     * The shorter constructors pass null attributes and style 0 down to the full one, so every
     * path inflates the layout.
     */
    public CardRankTitledContentView(Context context) {
        this(context,null);
    }

    public CardRankTitledContentView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CardRankTitledContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as parent attaches the layout's children directly to it, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_card_rank_for_detail, this);
        rankAvatar1 = (SimpleDraweeView) findViewById(R.id.img_card_rank_1_avatar);
        rankContainer1 = (FrameLayout) findViewById(R.id.card_rank_1);

        rankAvatar2 = (SimpleDraweeView) findViewById(R.id.img_card_rank_2_avatar);
        rankContainer2 = (FrameLayout) findViewById(R.id.card_rank_2);

        rankAvatar3 = (SimpleDraweeView) findViewById(R.id.img_card_rank_3_avatar);
        rankContainer3 = (FrameLayout) findViewById(R.id.card_rank_3);

        topThreeArea = (LinearLayout) findViewById(R.id.area_top_3);

        myRankAvatar = (SimpleDraweeView) findViewById(R.id.img_rank_my_avatar);
        myRankText = (TTFTextView) findViewById(R.id.tv_my_rank);
    }


    public void bindRanks(ArrayList<CardRank> ranks,CardRank myRank,boolean hasCreateCard,String userName,String userAvatar) {
        // A null or empty list hides the whole top-three area.
        if (ranks==null || ranks.isEmpty()){
            topThreeArea.setVisibility(GONE);
        }else {
            topThreeArea.setVisibility(VISIBLE);
            // Only the first three entries are used, one per slot, and the loop breaks at index 3;
            // with two ranks only slots 1 and 2 are made visible, and slot 3 keeps whatever
            // visibility it already had.
            for (int i = 0;i<ranks.size();i++){
                if (i == 0){
                    rankContainer1.setVisibility(VISIBLE);
                    rankAvatar1.setImageURI(ranks.get(i).photoUrl);
                }else if(i == 1){
                    rankContainer2.setVisibility(VISIBLE);
                    rankAvatar2.setImageURI(ranks.get(i).photoUrl);
                }else if(i == 2){
                    rankContainer3.setVisibility(VISIBLE);
                    rankAvatar3.setImageURI(ranks.get(i).photoUrl);
                }else {
                    break;
                }
            }
        }

        //我的排名
        if (!hasCreateCard){
            // Without a card of their own, the user's rank row is hidden and myRank is ignored.
            findViewById(R.id.area_my_rank).setVisibility(GONE);
        }else{
            // With no rank supplied, a placeholder is built from the given user name and avatar,
            // so the row still shows the user's picture.
            if (myRank == null){
                myRank = new CardRank();
                myRank.setUserName(userName).setPhotoUrl(userAvatar);
            }
            findViewById(R.id.area_my_rank).setVisibility(VISIBLE);
            myRankAvatar.setImageURI(myRank.photoUrl);
            // A rank above zero is shown as its number, for example rank 5 shows "5" with typeface
            // 2; zero or below shows the not-yet-ranked text instead.
            if (myRank.rank>0){
                myRankText.setTypeface(2);
                myRankText.setText(String.valueOf(myRank.rank));
            }else{
                myRankText.setText("暂未入榜");
            }
        }

    }
}
