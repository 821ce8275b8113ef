/*
 * Builds the list header for the ladder screen: season label, login prompt, the user's own ladder
 * row, and buttons that call back into the owning LadderFragment for filtering, help and sharing.
 * The fragment calls bindData after each successful load. It also reads getStickHeight while
 * scrolling to decide whether to show its own sticky filter bar.
 */
package com.ixreren.arena.ui.ladder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Ladder;
import com.ixreren.arena.data.model.LadderSearch;
import com.ixreren.arena.data.model.RankLevel;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.framework.util.SafeUtil;

public class LadderHeader extends LinearLayout {
    private ImageView topImageView;
    private LadderFragment fragment;
    /**
     * Holds the top_img view. Its height is what getStickHeight reports to the fragment.
     */
    private View stickView;
    private TextView seasonNameView;
    private View loginView;
    private View loginParentView;
    private TextView cityStadiumView;

    public LadderHeader(Context context, LadderFragment fragment) {
        super(context);
        this.fragment = fragment;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ladder_header_layout, this);
        stickView = findViewById(R.id.top_img);
        seasonNameView = (TextView) findViewById(R.id.season_name);
        cityStadiumView= (TextView) findViewById(R.id.city_stadium_name);
        loginParentView=findViewById(R.id.login_parent);
        loginView = findViewById(R.id.login);
        findViewById(R.id.filter_click).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openFilter();
            }
        });
        loginView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(LoginActivity.createIntent(getContext()));
            }
        });
        findViewById(R.id.help).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showAboutRank();
            }
        });
        findViewById(R.id.share_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                   fragment.showShareDialog();
            }
        });
    }

    /**
     * The row is hidden unless the user is logged in and a ladder entry was returned. The rank
     * slot shows "我" in grey at 20sp instead of a number.
     */
    private void bindMyLadder(Ladder ladder){
        View rootView = findViewById(R.id.ladder_item_root);
        if (UserDataManager.isLoggedIn()&&ladder!=null) {
            rootView.setVisibility(VISIBLE);
            TextView ladderNo = (TextView) rootView.findViewById(R.id.ladder_no);
            ladderNo.setText("我");
            ladderNo.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            ladderNo.setTextColor(getResources().getColor(R.color.color_888888));
            // With no photo URL the avatar is left untouched, so it keeps whatever image it
            // already showed.
            if (!TextUtils.isEmpty(ladder.photoUrl)) {
                SimpleDraweeView ladderAvatar = (SimpleDraweeView) rootView.findViewById(R.id.ladder_avatar);
                ladderAvatar.setImageURI(Uri.parse(ladder.photoUrl));
            }

            ((TextView) rootView.findViewById(R.id.ladder_user_name)).setText(ladder.userName);

            SimpleDraweeView levelImageView = (SimpleDraweeView) rootView.findViewById(R.id.ladder_level_img);
            TextView levelTextView= (TextView) rootView.findViewById(R.id.ladder_no_level);
            // The level string is parsed. A value above 0 shows the matching level icon. Zero or
            // anything tryParseToInt cannot turn into a positive number shows the text label
            // instead.
            if(SafeUtil.tryParseToInt(ladder.getLevel())>0){
                levelImageView.setImageURI(RankLevel.getLevelIcon(SafeUtil.tryParseToInt(ladder.level),true));
                levelImageView.setVisibility(VISIBLE);
                levelTextView.setVisibility(GONE);
            }else {
                levelTextView.setVisibility(VISIBLE);
                levelImageView.setVisibility(GONE);
            }
            TextView score= (TextView) rootView.findViewById(R.id.ladder_score);
            score.setText(String.valueOf(ladder.score));
            TextView levelView = (TextView) rootView.findViewById(R.id.level);
            levelView.setText(String.format("Lv.%s", ladder.experienceCode));
        } else {
            rootView.setVisibility(GONE);
        }
    }

    public void bindData(LadderSearch search, Ladder ladder) {
        // The login prompt and the user's row use the same login check, so a logged-out user sees
        // the prompt and no personal row.
        if (UserDataManager.isLoggedIn()) {
            loginParentView.setVisibility(GONE);
        } else {
            loginParentView.setVisibility(VISIBLE);
        }
        bindMyLadder(ladder);
        // A null search leaves the season label with its previous text.
        if (search != null) {
            seasonNameView.setText("赛季:"+search.seasonName);
        }
    }

    public int getStickHeight() {
        return stickView.getHeight();
    }

    public void setCityStadiumText(String name) {
        cityStadiumView.setText(name);
    }
}
