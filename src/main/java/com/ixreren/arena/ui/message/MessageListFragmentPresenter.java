/*
 * Fetches pages of push messages of one type and marks messages read, reporting each result back
 * to the list view. Each request goes through MessageSender, with callbacks registered on Bus
 * under this presenter. A lastId of 0 means the first page. That value decides whether a
 * successful result replaces or appends, and which error state a failure shows.
 */
package com.ixreren.arena.ui.message;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.PushMessage;
import com.ixreren.arena.data.sender.MessageSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;

/**
 * description: 消息列表逻辑层
 */
public class MessageListFragmentPresenter extends BasePresenter<MessageListContract.View> implements MessageListContract.Presenter {

    private final int messageType;

    public MessageListFragmentPresenter(int type) {
        messageType = type;
    }

    @Override
    public void loadMessages() {
        loadPage(0);
    }

    @Override
    public void loadPage(final int lastId) {
        // A fresh bean per request carries the type and cursor to the sender, and onSuccess reads
        // its messages list, so overlapping requests don't share results.
        final MessagePageBean bean = new MessagePageBean();
        bean.messageType = messageType;
        bean.lastId = lastId;
        MessageSender.getInstance().getMyMsgList(this, bean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onStart(ResultModel resultModel) {
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        // lastId == 0 means replace, so a refresh swaps the whole list, while a
                        // load-more with lastId 57 appends the older page.
                        view.setData(lastId == 0, bean.messages);
                        view.showContent();
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        // A failure maps to 0 for the first page, which shows the full error view,
                        // and to 1 for load-more, which shows a toast. showContent then ends the
                        // loading indicator either way.
                        view.setViewState(lastId == 0 ? 0 : 1);
                        view.showContent();
                    }
                });
                Bus.register(MessageListFragmentPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void handleMessageClick(final PushMessage message) {
        // The read call takes a list of ids, but only the clicked message's id is sent.
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(message.id);
        MessageSender.getInstance().setMsgReadable(this, ids, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        // This changes the same object the adapter holds, so refreshList redraws
                        // it as read without fetching again. On failure nothing changes.
                        message.hasRead = 1;  // 标记该消息为已读
                        view.refreshList();     // 通知刷新列表
                    }
                });
                Bus.register(MessageListFragmentPresenter.this, builder.build());
            }
        });
    }
}
