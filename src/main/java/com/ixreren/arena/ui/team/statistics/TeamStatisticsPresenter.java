/*
 * Loads a team's game statistics page by page and pushes the results to the view. loadRecordSum
 * resets to the first page and fetches; loadStatistics fetches the next page. Each fetch passes
 * the shared page bean to TeamSender and registers a callback on Bus. When the request succeeds,
 * that callback reads the bean's statistics and recordSum fields.
 */
package com.ixreren.arena.ui.team.statistics;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.MyBasketballDataStatistics;
import com.ixreren.arena.data.model.TeamRecordSum;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.List;

/**
 * 描述: 球队战绩
 */
public class TeamStatisticsPresenter extends BasePresenter<TeamStatisticsContract.View>
      implements TeamStatisticsContract.Presenter {

    /**
     * Holds the team id, the current page index and the latest results; every fetch shares it.
     */
    private TeamStatisticsPageBean pageBean;

    public TeamStatisticsPresenter(String teamId) {
        pageBean = new TeamStatisticsPageBean(teamId);
    }

    private void fetchStatistics() {
        ViewCallback viewCallback = new ViewCallback() {
            @Override
            public void onCancel(ResultModel resultModel) {
            }

            @Override
            public void onFailed(ResultModel resultModel) {
                view.showContent();
                // A failure on the first page passes 0, which only shows the empty view. A later
                // page passes 1, which also shows a network error toast.
                if (pageBean.pageIndex == 1) {
                    view.showStateView(0);
                } else {
                    view.showStateView(1);
                }
            }

            @Override
            public void onStart(ResultModel resultModel) {
                view.showLoading();
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                view.showContent();
                // Page 1 replaces the list and refreshes the win-loss summary; later pages are
                // appended.
                view.showStatistics(pageBean.pageIndex == 1, pageBean.statistics);
                if (pageBean.pageIndex == 1) {
                    view.showRecordSum(pageBean.recordSum);
                }
                // Advanced only on success, so a failed page is requested again with the same
                // index next time.
                pageBean.pageIndex++;
            }
        };

        TeamSender.getInstance().getTeamStatistics(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(viewCallback);
                Bus.register(TeamStatisticsPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void loadRecordSum() {
        pageBean.pageIndex = 1;
        fetchStatistics();
    }

    @Override
    public void loadStatistics() {
        fetchStatistics();
    }

    public class TeamStatisticsPageBean extends IxrerenPageBean {
        private final String teamId;
        public TeamRecordSum recordSum;
        public List<MyBasketballDataStatistics> statistics;
        public TeamStatisticsPageBean(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamId() {
            return teamId;
        }
    }
}
