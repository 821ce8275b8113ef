/*
 * Search results for games. Pages load through SearchSender.searchGames, and the returned games
 * are kept in the inherited items list and shown with the favorite-games adapter with deletion
 * turned off. Tapping a game opens its detail screen when a network is available, or otherwise a
 * dialog that offers the Wi-Fi settings.
 */
package com.ixreren.arena.ui.search;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.favorite.AdapterFavoriteGame;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.base.BaseActivity;
import com.ixreren.framework.util.NetworkUtil;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

public class GameResultFragment extends ResultFragment<Game> {

    private static String TAG = "gameResultFragment";

    /**
     * typeName is set in the constructor, so it is already in place when newInstance returns.
     */
    public GameResultFragment() {
        typeName = "比赛";
    }

    public static GameResultFragment newInstance() {
        return new GameResultFragment();
    }

    @Override
    public void setPageBean(SearchPageBean searchPageBean) {
        super.setPageBean(searchPageBean);
        items.clear();
        items.addAll(pageBean.games);
    }

    @Override
    protected void bindItemClick() {
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<Game>() {
            @Override
            public void onItemClick(int position, Game item) {
                // Offline taps do not open the game. A two-button dialog appears: its negative
                // button, labelled as network settings, opens the Wi-Fi settings screen, and its
                // positive button, labelled cancel, only dismisses it.
                if (!NetworkUtil.isNetworkAvailable()) {
                    HTDialogHelper.Builder builder = new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON);
                    builder.setContent(getString(R.string.error_message_network_fault))
                            .setNegativeButtonName(getString(R.string.network_setting))
                            .setPositiveButtonName(getString(R.string.cancel))
                            .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                                @Override
                                public void onNegative(HTBaseDialog dialog) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    getActivity().startActivity(intent);
                                }
                            }).setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
                        @Override
                        public void onPositiveClick(HTBaseDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                            .setCancelable(true);
                    // The cast assumes the host activity is a BaseActivity.
                    builder.build().show((BaseActivity) getActivity());

                } else {
                    activity.startActivity(GameActivity.newIntent(activity, item));
                }
            }
        });

    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return new MyAdapter(activity, items, R.layout.favorite_game_item);
    }

    @Override
    protected ResultModel createResultModel() {
        // pageIndex selects which page of game results the request asks for.
        return SearchSender.getInstance().searchGames(this, pageBean, pageIndex);
    }

    @Override
    protected void fillItems() {
        // Unlike setPageBean, this appends rather than clears, so each further page adds to the
        // list.
        items.addAll(pageBean.games);
    }


    private class MyAdapter extends AdapterFavoriteGame {

        public MyAdapter(Context context, List<Game> items, int layoutId) {
            super(context, items, layoutId);
            // The favorites adapter is reused here with its delete mode turned off.
            setDeleteMode(false);
        }
    }

}
