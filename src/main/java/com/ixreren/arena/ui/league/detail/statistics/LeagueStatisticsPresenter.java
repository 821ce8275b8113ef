/*
 * Loads league statistics for four tabs and caches each reply in one shared page bean, so
 * returning to a tab redraws it without a new request. Tab 0 shows team groups, and tabs 1 to 3
 * show player rank lists. loadStatistics first records a request type on the page bean. It then
 * either shows the cached list or asks LeagueSender to send a request, registering a bus callback
 * that toggles loading and shows an error or the result. On success it reads the list back from
 * the page bean rather than from the result, so the send is expected to have stored it there.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.LeagueGroup;
import com.ixreren.arena.data.model.LeaguePlayerRankModel;
import com.ixreren.arena.data.sender.LeagueSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.List;

public class LeagueStatisticsPresenter extends BasePresenter<LeagueStatisticsContract.ILeagueStatisticsView> implements LeagueStatisticsContract
        .ILeagueStatisticsPresenter
{
    /**
     * Created once per presenter and passed to every send; it carries the request type and holds
     * the cached list for each tab.
     */
    LeagueStatisticsPageBean pageBean;

    /**
     * Holds request parameters and cached replies: type picks which statistics set is asked for,
     * and a null list means that tab has not been loaded yet.
     */
    public class LeagueStatisticsPageBean extends IxrerenPageBean
    {
        /**
         * Request codes for tabs 1 to 3; tab 0 and any other index map to type 0.
         */
        public static final int TYPE_ONE   = 101;
        public static final int TYPE_TWO   = 102;
        public static final int TYPE_THREE = 103;

        public List<LeaguePlayerRankModel> firstRanks  = null;
        public List<LeaguePlayerRankModel> secondRanks = null;
        public List<LeaguePlayerRankModel> thirdRanks  = null;
        public List<LeagueGroup>           groups      = null;
        private final int leagueId;
        private       int type;

        public LeagueStatisticsPageBean(int leagueId)
        {
            this.leagueId = leagueId;
        }

        public int getLeagueId()
        {
            return this.leagueId;
        }

        /**
         * Returns the bean itself so calls can be chained.
         */
        public LeagueStatisticsPageBean setType(int type)
        {
            this.type = type;
            return this;
        }

        public int getType()
        {
            return this.type;
        }
    }

    public LeagueStatisticsPresenter(int leagueId)
    {
        pageBean = new LeagueStatisticsPageBean(leagueId);
    }

    @Override
    public void loadStatistics(final int type)
    {
        // The type is set before the cache check, so the bean carries the latest tab's code even
        // when no request follows; for example, tab 2 sets 102.
        switch (type)
        {
            case 1:
                pageBean.setType(LeagueStatisticsPageBean.TYPE_ONE);
                break;
            case 2:
                pageBean.setType(LeagueStatisticsPageBean.TYPE_TWO);
                break;
            case 3:
                pageBean.setType(LeagueStatisticsPageBean.TYPE_THREE);
                break;
            default:
                pageBean.setType(0);
                break;
        }
        // Only 0 takes the groups branch; any other value, including negatives or values above 3,
        // goes to the player branch, where an index outside 1..3 sends a request with type 0 and
        // its success shows nothing.
        if (type == 0)
        {
            // A cached list is shown without touching the loading state; an empty list is
            // non-null, so it also counts as cached.
            if (pageBean.groups != null)
            {
                view.showGroups(pageBean.groups);
            }
            else
            {
                // The callback is added inside onRegister and the built model is registered on Bus
                // together with this presenter.
                LeagueSender.getInstance().sendLeagueTeamStatistics(this, pageBean, new OnBusRegister()
                {
                    @Override
                    public void onRegister(BusinessExchangeModel.Builder builder)
                    {
                        builder.addCallback(new SimpleViewCallback()
                        {
                            @Override
                            public void onFailed(ResultModel resultModel)
                            {
                                view.showLoading(false);
                                view.showError();
                            }

                            @Override
                            public void onStart(ResultModel resultModel)
                            {
                                view.showLoading(true);
                            }

                            @Override
                            public void onSuccess(ResultModel resultModel)
                            {
                                view.showLoading(false);
                                // Shows whatever the page bean holds; if groups is still null,
                                // null is shown and the next visit to tab 0 requests again.
                                view.showGroups(pageBean.groups);
                            }
                        });

                        Bus.register(LeagueStatisticsPresenter.this, builder.build());
                    }
                });
            }
        }
        else
        {
            // Stays true when the tab's list is null or the tab is outside 1..3, so both of those
            // cases send a request.
            boolean needLoad = true;
            switch (type)
            {
                case 1:
                    if (pageBean.firstRanks != null)
                    {
                        view.showPlayerRanks(pageBean.firstRanks);
                        needLoad = false;
                    }
                    break;
                case 2:
                    if (pageBean.secondRanks != null)
                    {
                        view.showPlayerRanks(pageBean.secondRanks);
                        needLoad = false;
                    }
                    break;
                case 3:
                    if (pageBean.thirdRanks != null)
                    {
                        view.showPlayerRanks(pageBean.thirdRanks);
                        needLoad = false;
                    }
                    break;
            }

            if (needLoad)
            {
                LeagueSender.getInstance().sendLeaguePlayerStatistics(this, pageBean, new OnBusRegister()
                {
                    @Override
                    public void onRegister(BusinessExchangeModel.Builder builder)
                    {
                        builder.addCallback(new SimpleViewCallback()
                        {
                            @Override
                            public void onFailed(ResultModel resultModel)
                            {
                                view.showLoading(false);
                                view.showError();
                            }

                            @Override
                            public void onStart(ResultModel resultModel)
                            {
                                view.showLoading(true);
                            }

                            @Override
                            public void onSuccess(ResultModel resultModel)
                            {
                                view.showLoading(false);
                                // Uses the captured tab index rather than the bean's 101..103
                                // code, so a later call that changes the bean's type does not
                                // change which list this callback shows.
                                switch (type)
                                {
                                    case 1:
                                        view.showPlayerRanks(pageBean.firstRanks);
                                        break;
                                    case 2:
                                        view.showPlayerRanks(pageBean.secondRanks);
                                        break;
                                    case 3:
                                        view.showPlayerRanks(pageBean.thirdRanks);
                                        break;
                                }
                            }
                        });

                        Bus.register(LeagueStatisticsPresenter.this, builder.build());
                    }
                });
            }
        }
    }
}
