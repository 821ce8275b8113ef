/*
 * Shows a personal game record card with a flag, a name and, in the refreshed layout, a location
 * and a win, draw or lose badge. Either selection state turns the card into a template and opens
 * the card detail screen. renderView and refreshView fill different view ids and neither calls the
 * other, so each one fits only the layout it was written for.
 */
package com.ixreren.arena.ui.card.model;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;
import com.ixreren.framework.util.DeviceUtil;

public class WildBallGameCard extends AbstractCard {

    private String name;
    private String location;
    private int result;
    /**
     * Result codes compared in refreshView: 1 is a win, 3 a draw and 2 a loss.
     */
    private final int winCode = 1;
    private final int drawCode = 3;
    private final int loseCode = 2;

    public WildBallGameCard(Activity activity) {
        super(activity);
        // Defaults used until the setters run: an empty location and a fixed "personal game
        // record" name.
        this.location = "";
        this.name = "个人比赛记录";

    }

    private void openDetail(Card card) {

        // The card's template is passed to the detail screen with true as its flag.
        CardTemplate template = card.covertModel();

        activity.startActivity(CardDetailActivity.createIntent(activity, template, true));
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public void renderView(View cardView) {

        TextView flagText = (TextView) (cardView.findViewById(R.id.card_flag));
        TextView tvName = (TextView) cardView.findViewById(R.id.wildgame_card_name);

        flagText.setBackgroundResource(R.drawable.wild_game_card_circle);
        flagText.setGravity(Gravity.CENTER);
        flagText.setText("记录");


        tvName.setText(name);

    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public void refreshView(View cardView) {
        TextView locationView = (TextView) cardView.findViewById(R.id.count_card_finish_count);

        TextView flagView = (TextView) cardView.findViewById(R.id.count_card_flag);
        TextView nameView = (TextView) cardView.findViewById(R.id.count_card_name);

        flagView.setText("");
        // Only codes 1 and 3 are matched; any other value, including 0 when setResult was never
        // called, falls through to the lose badge.
        if (result == winCode) {
            flagView.setBackgroundResource(R.drawable.game_win);
        } else if (result == drawCode) {
            flagView.setBackgroundResource(R.drawable.game_draw);
        } else {
            flagView.setBackgroundResource(R.drawable.game_lose);
        }

        locationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_card_game_location, 0, 0, 0);
        // The 5 dp gap between the location icon and its text is turned into pixels for the
        // current device.
        locationView.setCompoundDrawablePadding(DeviceUtil.dpToPxValue(5));
        // The size is given in sp, so the 10 sp location text scales with the user's font setting.
        locationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        locationView.setText(location);
        nameView.setText(name);
        nameView.setTextColor(this.activity.getResources().getColor(R.color.white));

        // The whole card gets the colourful game background, which is why the name is set to white
        // above.
        cardView.findViewById(R.id.root_card_layout).setBackgroundResource(R.drawable.bg_game_card_colorful);


    }

    @Override
    public void onSelected(Card card) {

        openDetail(card);
    }


    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void onUnselected(Card card) {
        openDetail(card);
    }
}
