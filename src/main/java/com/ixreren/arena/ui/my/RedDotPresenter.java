/*
 * Each request is built the same way: a sender singleton is called, a SimpleViewCallback is added
 * to a BusinessExchangeModel builder, and the builder is registered on Bus with this presenter, so
 * the success callback reaches the attached view. submitApply and loadUnreadMsgCount hand the
 * sender a MessagePageBean and read it back on success. queryRemindData instead parses its count
 * from the raw response in a SenderCallBack. The callbacks use view without a null check, so
 * attachView must have run before any reply arrives.
 */
package com.ixreren.arena.ui.my;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.sender.ApplySender;
import com.ixreren.arena.data.sender.MessageSender;
import com.ixreren.arena.data.sender.MySender;
import com.ixreren.arena.ui.message.MessagePageBean;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;

/**
 * Asks the server for the red dots of RedDotContract.
 */
public class RedDotPresenter extends BasePresenter<RedDotContract.View> implements RedDotContract.Presenter {

    @Override
    public void submitApply(String teamId) {
        final MessagePageBean pageBean = new MessagePageBean();
        // The team id travels to the sender in the bean's fifthText.
        pageBean.fifthText = teamId;
        ApplySender.getInstance().loadApplyRedDot(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onSuccess(ResultModel result) {
                        // Success alone is not enough here: the view is called only when the reply
                        // left flag set on the bean, so a team with nothing waiting never reaches
                        // showMessageBadge.
                        if (pageBean.flag) {
                            view.showMessageBadge(pageBean);
                        }
                    }
                });
                Bus.register(RedDotPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void loadUnreadMsgCount() {
        final MessagePageBean pageBean = new MessagePageBean();
        MessageSender.getInstance().getUnreadMsgCount(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onSuccess(ResultModel result) {
                        // Unlike submitApply, every success reaches the view, which reads the
                        // counts from the bean.
                        view.showMessageBadge(pageBean);
                    }
                });
                Bus.register(RedDotPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void queryRemindData() {
        // A one-element array lets the anonymous SenderCallBack store the parsed count, because a
        // captured local must be effectively final. The success callback reads it afterwards.
        final int[] newVideoNum = new int[1];
        ResultModel model = MySender.getInstance().queryRemindData(this, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                try {
                    // A reply without data.newVideoNum makes getInt throw. shouldPostSuccess then
                    // returns false instead of letting the exception escape.
                    newVideoNum[0] = JSONUtil.getInt(result.response, "data", "newVideoNum");
                    return true;
                } catch (JSONException e) {
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        });
        // Here the model returned by queryRemindData is wrapped by hand, whereas the other two
        // methods receive their builder through OnBusRegister.
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        builder.addCallback(new SimpleViewCallback() {
            @Override
            public void onSuccess(ResultModel result) {
                view.showVideoBadge(newVideoNum[0]);
            }
        });
        Bus.register(this, builder.build());
    }
}
