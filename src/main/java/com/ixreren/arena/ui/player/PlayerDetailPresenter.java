/*
 * Loads one player through TeamSender and shows it, and replaces the avatar by uploading an image
 * and then saving the new logo URL. load and refreshPlayer register a callback builder on Bus for
 * this presenter and report back through the view. uploadAvatar uses a direct HTTP callback
 * instead. The ids and the loaded player live in pageBean, which all three share.
 */
package com.ixreren.arena.ui.player;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.JSONUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerDetailPresenter extends BasePresenter<PlayerDetailContract.View>
    implements
    PlayerDetailContract.Presenter {

  public class PlayerDetailPageBean extends IxrerenPageBean {
    public String playerId;
    public String teamId;
    public Player player;
  }

  /**
   * Holds the ids from the constructor; load reads pageBean.player after success, and uploadAvatar
   * and refreshPlayer need that player to be present.
   */
  PlayerDetailPageBean pageBean = new PlayerDetailPageBean();


  public PlayerDetailPresenter(String playerId, String teamId) {
    pageBean.playerId = playerId;
    pageBean.teamId = teamId;
  }

  /**
   * Sends the edited pageBean.player and, once that succeeds, shows it again.
   */
  private void refreshPlayer(){
    TeamSender.getInstance().updatePlayerInfo(this, pageBean.player, new OnBusRegister() {
      @Override
      public void onRegister(BusinessExchangeModel.Builder builder) {
        builder.addCallback(new SimpleViewCallback() {
          @Override
          public void onStart(ResultModel resultModel) {
            super.onStart(resultModel);
          }

          @Override
          public void onSuccess(ResultModel resultModel) {
            super.onSuccess(resultModel);
            view.showPlayer(pageBean.player);
          }

          @Override
          public void onFailed(ResultModel resultModel) {
            super.onFailed(resultModel);
          }
        });
        Bus.register(PlayerDetailPresenter.this, builder.build());
      }
    });
  }

  @Override
  public void load() {
    TeamSender.getInstance().getTeamPlayerInfo(this, pageBean, new OnBusRegister() {
      @Override
      public void onRegister(BusinessExchangeModel.Builder builder) {
        builder.addCallback(new SimpleViewCallback() {
          @Override
          public void onStart(ResultModel resultModel) {

          }

          // A null player after a successful load shows the error screen, which also closes the
          // activity.
          @Override
          public void onSuccess(ResultModel resultModel) {
            if (pageBean.player == null) { // in case of delete player
              view.showError("该球员已被删除");
            }else{
              view.showPlayer(pageBean.player);
            }
          }

          @Override
          public void onFailed(ResultModel resultModel) {
            // On any failure the server message goes to showError, which also finishes the
            // activity.
            view.showError(resultModel.message);
          }
        });
        Bus.register(PlayerDetailPresenter.this, builder.build());
      }
    });
  }

  @Override
  public void uploadAvatar(String avatar) {
    UploadImgUtil.uploadImage(avatar, new StringCallback() {

      @Override
      public void onBefore(BaseRequest baseRequest) {
        super.onBefore(baseRequest);
        view.showLoading(true);
      }

      @Override
      public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        view.showLoading(false);
      }

      @Override
      public void onSuccess(String data, Call call, Response response) {
        // Loading is hidden here and again in onAfter.
        view.showLoading(false);
        try {
          JSONObject result = new JSONObject(data);
          // The response's data field becomes the new logo URL before refreshPlayer sends it; on a
          // parse error only a trace is printed, so the URL is not changed and no update is sent.
          pageBean.player.logoUrl = JSONUtil.getString(result, "data");
          refreshPlayer();
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        view.showLoading(false);
      }
    }, "teamPlayerPhoto");
  }
}
