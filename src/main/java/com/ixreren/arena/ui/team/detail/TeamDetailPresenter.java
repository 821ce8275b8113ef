/*
 * Loads one team's details and handles the favorite and join actions for the team detail screen.
 * All state sits in a page bean keyed by the team id. loadTeam passes that bean to TeamSender and
 * on success pushes the record sum, the team and the join status to the view. applyJoin opens an
 * input dialog and sends the typed message as a join request. bindFavorite creates the helper that
 * toggleFavorite later uses. Several methods cast the view to AppCompatActivity, so the view must
 * be an activity.
 */
package com.ixreren.arena.ui.team.detail;

import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.EditorInfo;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.TeamRecordSum;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.arena.ui.favorite.FavoriteHelper;
import com.ixreren.arena.ui.favorite.FavoritePageBean;
import com.ixreren.arena.widget.InputDialogFragment;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.FragmentUtil;

/**
 * TeamDetail的Presenter实现,加载球队信息,与服务器交互
 */

public class TeamDetailPresenter extends BasePresenter<TeamDetailContract.View> implements TeamDetailContract.Presenter {
    /**
     * Read in loadTeam's success callback for team and recordSum; joinStatus starts at 0 and
     * becomes 1 after a join request succeeds.
     */
    private TeamDetailPageBean pageBean;
    /**
     * Null until bindFavorite runs, so toggleFavorite must not be called first.
     */
    private FavoriteHelper favoriteHelper;

    public TeamDetailPresenter(String teamId) {
        pageBean = new TeamDetailPageBean(teamId);
    }

    @Override
    public void toggleFavorite() {
        favoriteHelper.toggleFavorite();
    }

    /**
     * Opens an input dialog with a send IME action, a hint and a 20-word limit. On failure it
     * shows a toast and resets the dialog so the user can try again. On success it dismisses the
     * dialog and switches the button to pending.
     */
    @Override
    public void applyJoin() {
        final InputDialogFragment.InputDialogFragmentHelper helper = new InputDialogFragment.InputDialogFragmentHelper(); // 加入球队对话框helper
        helper.setImeOptions(EditorInfo.IME_ACTION_SEND).setHintText(
                ((AppCompatActivity) view).getString(R.string.hint_for_apply_join_team)
        ).setMaxWords(20).setOnDoListener(new InputDialogFragment.OnDoListener() {
            @Override
            public void tryDo(String text) { // 加入球队
                // Sends the team id, the current user's id and the typed message.
                TeamSender.getInstance().applyForAddTeam(
                        view,
                        pageBean.teamId,
                        UserDataManager.getUserId(),
                        text,
                        new OnBusRegister() {
                            @Override
                            public void onRegister(BusinessExchangeModel.Builder builder) {
                                builder.addCallback(new ViewCallback() {
                                    @Override
                                    public void onStart(ResultModel resultModel) {
                                    }

                                    @Override
                                    public void onFailed(ResultModel resultModel) {
                                        CommonUtil.showToast("请求发送失败");
                                        helper.getFragment().resetStatus();
                                    }

                                    @Override
                                    public void onCancel(ResultModel resultModel) {
                                    }

                                    @Override
                                    public void onSuccess(ResultModel resultModel) {
                                        CommonUtil.showToast("请求发送成功");
                                        // dismissAllowingStateLoss does not throw if the reply
                                        // arrives after the activity has saved its state.
                                        helper.getFragment().dismissAllowingStateLoss();
                                        pageBean.joinStatus = 1;
                                        view.showApplyStatus(
                                                pageBean.joinStatus
                                        );
                                    }
                                });
                                // This request is registered on the bus under the view, while
                                // loadTeam registers under the presenter.
                                Bus.register(view, builder.build());
                            }
                        }
                );

            }

            @Override
            public void cancel() {
            }
        });
        helper.create(FragmentUtil.getFragmentManager(((AppCompatActivity) view)));
    }

    /**
     * A new helper is created on every call, which the activity makes on each resume, and it then
     * checks the current state. Every callback except onRequestFailed updates the button, so a
     * failed toggle request leaves it unchanged.
     */
    @Override
    public void bindFavorite() {
        favoriteHelper = new FavoriteHelper(new FavoritePageBean(
                "4"), pageBean.teamId, ((AppCompatActivity) this.view),
                new FavoriteHelper.FavoriteCallBack() {
                    @Override
                    public void onCheckFailed() {
                        view.setFavorite(false);
                    }

                    @Override
                    public void onFavoriteChanged(boolean isFavorite) {
                        view.setFavorite(isFavorite);
                    }

                    @Override
                    public void onRequestFailed() {
                    }

                    @Override
                    public void onRemoved() {
                        view.setFavorite(false);
                    }

                    @Override
                    public void onAdded() {
                        view.setFavorite(true);
                    }
                }
        );
        favoriteHelper.checkFavorite();
    }

    /**
     * A failure shows the server message through showError, and the activity turns that into the
     * error screen. On success the record sum is shown before the team, then the join status.
     */
    @Override
    public void loadTeam() {
        ViewCallback viewCallback = new SimpleViewCallback() { // view回调
            @Override
            public void onFailed(ResultModel resultModel) {
                super.onFailed(resultModel);
                view.showError(resultModel.message);
            }

            @Override
            public void onStart(ResultModel resultModel) {
                super.onStart(resultModel);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                // A successful reply without a team is treated as a deleted team.
                if (TeamDetailPresenter.this.pageBean.team == null) {
                    TeamDetailPresenter.this.view.showError("该球队已被删除");
                    return;
                }
                view.showRecordSum(pageBean.recordSum);
                view.showTeam(pageBean.team);
                // A member (isTeamIncludeMe == 1) gets -1 and the button is hidden. Otherwise
                // joinStatus is used: 0 before any request and 1 after a successful one in this
                // presenter.
                view.showApplyStatus(pageBean.team.isTeamIncludeMe == 1 ? -1 : pageBean.joinStatus);
            }
        };
        TeamSender.getInstance().getTeamDetail(
                this,
                pageBean,
                new OnBusRegister() {
                    @Override
                    public void onRegister(BusinessExchangeModel.Builder builder) {
                        builder.addCallback(viewCallback);
                        Bus.register(TeamDetailPresenter.this, builder.build());
                    }
                }
        );
    }

    /**
     * An inner class, so each instance is tied to its presenter. teamId is fixed at construction;
     * the other fields are written by the detail request and by applyJoin.
     */
    public class TeamDetailPageBean extends IxrerenPageBean {
        private final String teamId;
        public Team team; // 球队
        public TeamRecordSum recordSum; // 战绩统计
        public int joinStatus; // 入队状态

        public TeamDetailPageBean(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamId() {
            return teamId;
        }
    }

}
