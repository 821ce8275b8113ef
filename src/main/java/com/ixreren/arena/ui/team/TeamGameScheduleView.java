package com.ixreren.arena.ui.team;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.ui.game.GameItemViewHelper;
import com.ixreren.framework.widget.contentwithtitle.TitledContentView;

import java.util.List;
import java.util.Locale;

/**
 * Titled card with the team's schedule: the games the team home brings, one game row each, and the
 * count of all the team's games beside the title, whose click opens the full list.
 */
public class TeamGameScheduleView extends TitledContentView {

    private LinearLayout mGameContainer;

    public TeamGameScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initContent() {
        setTitleClickable(true);
        mGameContainer = new LinearLayout(getContext());
        mGameContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.addView(mGameContainer);
    }

    public void showSchedule(List<Game> games, int totalCount) {
        setCountView(String.format(Locale.getDefault(), "%d场", totalCount));
        mGameContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Game game : games) {
            View row = inflater.inflate(R.layout.item_game, mGameContainer, false);
            GameItemViewHelper.bind(row, game);
            mGameContainer.addView(row);
        }
    }
}
