/*
 * Loads one card template's details and joins or leaves it for the detail screen. Each request
 * goes through CardSender with a callback that adds a ViewCallback to the request builder. The
 * callback then registers the built exchange on the Bus under this presenter. Loaded data lands in
 * the shared pageBean, and every success path hands its selectedTemplate back to the view.
 */
package com.ixreren.arena.ui.card.template_detail;

import android.app.Activity;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.ui.discover.CardTemplatePageBean;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;

/**
 * Activity 对应的 Presenter, 提供 Presenter 的动作
 */
public class CardTemplateDetailPresenter extends BasePresenter<CardTemplateDetailContact.View> implements CardTemplateDetailContact.ICardTemplateDetailPresenter {

    private static String TAG = "CardTemplateDetailPresenter";

    /**
     * Holds the template id in its type field and, after loading, the template in
     * selectedTemplate; join and exit change that same object.
     */
    private CardTemplatePageBean pageBean;

    // 加载数据
    private ViewCallback loadCallback = new SimpleViewCallback() {
        @Override
        public void onSuccess(ResultModel model) {
            // One callback instance is reused for every refresh and renders whatever
            // selectedTemplate the shared pageBean holds when the load succeeds.
            view.showCardTemplate(pageBean.selectedTemplate);
        }
    };

    CardTemplateDetailPresenter(int templateId) {
        pageBean = new CardTemplatePageBean();
        // The template id goes in the type field, which exit and join also send as the id.
        pageBean.type = templateId;
    }

    @Override
    public void refresh() {
        CardSender.getInstance().getTemplateDetail(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                // The callback must be added before build, since the built exchange is what gets
                // registered.
                builder.addCallback(loadCallback);
                Bus.register(CardTemplateDetailPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void exit() {
        // 退出一个模板
        CardSender.getInstance().quitTemplate(this, pageBean.type, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onStart(ResultModel model) {
                        // view is cast to Activity for the waiting dialog, so the attached view
                        // must be an Activity.
                        HTWaitingDialog.show((Activity) view);
                    }

                    @Override
                    public void onSuccess(ResultModel model) {
                        HTWaitingDialog.dismiss((Activity) view);
                        // On success the local flag is set to 0 without reloading, the screen
                        // re-renders as not joined, then it closes with RESULT_OK.
                        pageBean.selectedTemplate.isAdded = 0;
                        CommonUtil.showToast("退出打卡成功");
                        view.showCardTemplate(pageBean.selectedTemplate);
                        view.finishWithResult();
                    }

                    @Override
                    public void onFailed(ResultModel model) {
                        // A failure only closes the dialog and shows a message; isAdded and the
                        // screen stay as they were.
                        HTWaitingDialog.dismiss((Activity) view);
                        CommonUtil.showToast("退出打卡失败");
                    }

                    @Override
                    public void onCancel(ResultModel model) {

                    }
                });

                Bus.register(CardTemplateDetailPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void join() {
        CardSender.getInstance().joinTemplate(this, pageBean.type, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onStart(ResultModel model) {
                        HTWaitingDialog.show((Activity) view);
                    }

                    @Override
                    public void onSuccess(ResultModel model) {
                        HTWaitingDialog.dismiss((Activity) view);
                        CommonUtil.showToast("加入打卡成功");
                        // Mirrors exit: the flag becomes 1 locally, the view re-renders and then
                        // closes with RESULT_OK.
                        pageBean.selectedTemplate.isAdded = 1;
                        view.showCardTemplate(pageBean.selectedTemplate);
                        view.finishWithResult();
                    }

                    @Override
                    public void onFailed(ResultModel model) {
                        HTWaitingDialog.dismiss((Activity) view);
                        CommonUtil.showToast("加入打卡失败");
                    }

                    @Override
                    public void onCancel(ResultModel model) {

                    }
                });

                Bus.register(CardTemplateDetailPresenter.this, builder.build());
            }
        });
    }
}
