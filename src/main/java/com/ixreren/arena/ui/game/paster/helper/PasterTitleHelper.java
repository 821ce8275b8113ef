/*
 * Fills the title bar of a video paster: league name, section name and, for each of two teams,
 * logo, name, score text and a colored score background. The constructor looks up every view once
 * from the given root. The setters then format values for those views: they blank negative scores,
 * truncate long names and map a team color string to a left or right background drawable. The
 * root's layout must contain all eight view ids, because the setters use the looked-up fields
 * directly.
 */
package com.ixreren.arena.ui.game.paster.helper;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.tools.TeamLogoMap;

public class PasterTitleHelper {

    private View rootView;
    private TextView leagueName;
    private SimpleDraweeView team1Logo;
    private TextView team1Name;
    private TextView team1Data;
    private TextView sectionName;
    private SimpleDraweeView team2Logo;
    private TextView team2Name;
    private TextView team2Data;

    public PasterTitleHelper(View rootView) {
        this.rootView = rootView;
        bindViews();
    }

    private void bindViews() {
        leagueName = (TextView) rootView.findViewById(R.id.video_title_league_name);
        team1Logo = (SimpleDraweeView) rootView.findViewById(R.id.video_paster_team_1_logo);
        team1Name = (TextView) rootView.findViewById(R.id.video_paster_team_1_name);
        team1Data = (TextView) rootView.findViewById(R.id.video_paster_team_1_data);
        sectionName = (TextView) rootView.findViewById(R.id.video_title_section_name);
        team2Logo = (SimpleDraweeView) rootView.findViewById(R.id.video_paster_team_2_logo);
        team2Name = (TextView) rootView.findViewById(R.id.video_paster_team_2_name);
        team2Data = (TextView) rootView.findViewById(R.id.video_paster_team_2_data);
    }

    /**
     * index 1 picks the left-side drawable and any other index picks the right. Null or empty
     * strings, strings not starting with #, and unlisted hex values all fall back to left red or
     * right blue. Matching ignores case: "#2c90ff" with index 2 gives
     * bg_large_databoard_right_blue, and "#E5433F" with index 1 gives bg_large_databoard_left_red.
     */
    protected int getBackgroundResource(int index, String colorHex) {

        // This initial value is always replaced by one of the branches below.
        int id = R.drawable.bg_large_databoard_left_red;
        if (TextUtils.isEmpty(colorHex) || (!TextUtils.isEmpty(colorHex) && !colorHex.startsWith("#"))) {
            id = (index == 1 ? R.drawable.bg_large_databoard_left_red : R.drawable.bg_large_databoard_right_blue);
        }else if ("#ffffff".equalsIgnoreCase(colorHex)) {
            id = index == 1 ? R.drawable.bg_large_databoard_left_white : R.drawable.bg_large_databoard_right_white;
        } else if ("#EC78EF".equalsIgnoreCase(colorHex)) {
            id = index == 1 ? R.drawable.bg_large_databoard_left_purple : R.drawable.bg_large_databoard_right_purple;
        } else if ("#E5433F".equalsIgnoreCase(colorHex)) {
            id = index == 1 ? R.drawable.bg_large_databoard_left_red : R.drawable.bg_large_databoard_right_red;
        } else if ("#2C90FF".equalsIgnoreCase(colorHex)) {
            id = index == 1 ? R.drawable.bg_large_databoard_left_blue : R.drawable.bg_large_databoard_right_blue;
        } else if ("#FDE023".equalsIgnoreCase(colorHex)) {
            id = index == 1 ? R.drawable.bg_large_databoard_left_yellow : R.drawable.bg_large_databoard_right_yellow;
        } else if ("#484848".equalsIgnoreCase(colorHex)) {
            id = index == 1 ? R.drawable.bg_large_databoard_left_black : R.drawable.bg_large_databoard_right_black;
        } else if ("#3FD977".equalsIgnoreCase(colorHex)) {
            id = index == 1 ? R.drawable.bg_large_databoard_left_green : R.drawable.bg_large_databoard_right_green;
        } else if ("#55E6F8".equalsIgnoreCase(colorHex)) {
            id = index == 1 ? R.drawable.bg_large_databoard_left_cyan : R.drawable.bg_large_databoard_right_cyan;
        }else{
            id = (index == 1 ? R.drawable.bg_large_databoard_left_red : R.drawable.bg_large_databoard_right_blue);
        }

        return id;
    }


    public void setScores(int homeScore, int guestScore) {
        // Negative scores, such as the -1 default, show as empty text; 87 shows as "87".
        team1Data.setText(homeScore < 0 ? "" : ("" + homeScore));
        team2Data.setText(guestScore < 0 ? "" : ("" + guestScore));
    }

    public void setLeagueName(String leagueName) {
        // INVISIBLE keeps the view's space in the layout; names longer than 20 characters are cut
        // to their first 20.
        if (TextUtils.isEmpty(leagueName)) {
            this.leagueName.setVisibility(View.INVISIBLE);
        }else{
            this.leagueName.setVisibility(View.VISIBLE);
            this.leagueName.setText(leagueName.length() > 20 ? leagueName.substring(0, 20) : leagueName);
        }
    }

    public void setTeam1(String logoUrl, String name, String colorHex,int gameModel) {
        // The third argument is true here and false for team 2; the battle flag is set only when
        // gameModel equals Game.MODE_BATTLE.
        TeamLogoMap.loadLogoForBattle(logoUrl, false, true,gameModel==Game.MODE_BATTLE,team1Logo);
        name = name == null ? "" : name;
        // A null name shows as empty, and names are cut to six characters: "Warriors" becomes
        // "Warrio".
        team1Name.setText(name.length() > 6 ? name.substring(0, 6) : name);
        team1Data.setBackgroundResource(getBackgroundResource(1, colorHex));
    }

    public void setSectionName(boolean show, String name) {
        // A null name leaves the previous text and size in place. A name of four or more
        // characters gets 9sp, and three or fewer gets 10sp.
        if (name != null) {
            if(name.length()>3){
                sectionName.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
            }else{
                sectionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
            sectionName.setText(name);
        }
    }

    public void setTeam2(String logoUrl, String name, String colorHex,int gameModel) {
        TeamLogoMap.loadLogoForBattle(logoUrl,false,false,gameModel==Game.MODE_BATTLE,team2Logo);
        name = name == null ? "" : name;
        team2Name.setText(name.length() > 6 ? name.substring(0, 6) : name);
        // Index 2 selects the right-side background.
        team2Data.setBackgroundResource(getBackgroundResource(2, colorHex));
    }
}
