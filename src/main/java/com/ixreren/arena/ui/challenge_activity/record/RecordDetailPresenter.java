/*
 * Presenter for a check-in record's detail screen: it loads a record with its template, and
 * deletes a record, through CardSender, and reports each outcome to the RecordDetailView. Each
 * call hands CardSender an OnBusRegister whose callback attaches a ViewCallback to the request
 * builder. Loading then registers the built request on the Bus with this presenter as owner, while
 * deleting sends it with Bus.sendRequest. Deletion shows a waiting dialog from onStart until
 * onSuccess or onFailed, so the view must be an Activity.
 */
package com.ixreren.arena.ui.challenge_activity.record;

import android.app.Activity;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;

class RecordDetailPresenter extends BasePresenter<RecordDetailView> {
    void loadRecordDetail(final int recordId) {
        // The bean carries the record id into queryNoteInfo and is read back in onSuccess, so the
        // same instance must reach both.
        final RecordPageBean bean = new RecordPageBean();
        bean.recordId = recordId;
        CardSender.getInstance().queryNoteInfo(this, bean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onCancel(ResultModel model) {

                    }

                    @Override
                    public void onFailed(ResultModel model) {
                        view.showLoadError();
                    }

                    @Override
                    public void onStart(ResultModel model) {

                    }

                    @Override
                    public void onSuccess(ResultModel model) {
                        // Passes whatever template and record the bean holds when success arrives;
                        // this method never fills them itself.
                        view.showRecordDetail(bean.template, bean.record);
                    }
                });
                // The request is registered with this presenter as its owner rather than sent
                // straight off as in deleteRecord.
                Bus.register(RecordDetailPresenter.this, builder.build());
            }
        });
    }

    // 删除打卡记录
    void deleteRecord(final CardRecord record) {
        // Only the record's markId goes to the sender; the whole record is kept for the success
        // callback.
        CardSender.getInstance().deleteNote(this, record.markId, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onCancel(ResultModel model) {

                    }

                    @Override
                    public void onFailed(ResultModel model) {
                        // Failure dismisses the dialog opened in onStart, just as success does.
                        CommonUtil.showToast("删除打卡记录失败");
                        HTWaitingDialog.dismiss((Activity) view);
                    }

                    @Override
                    public void onStart(ResultModel model) {
                        // The cast requires the view to be an Activity; any other view type makes
                        // this throw ClassCastException.
                        HTWaitingDialog.show((Activity) view);
                    }

                    @Override
                    public void onSuccess(ResultModel model) {
                        HTWaitingDialog.dismiss((Activity) view);
                        // The deleted record is handed back to the view unchanged.
                        view.showRecord(record);
                    }
                });
                Bus.sendRequest(builder.build());
            }
        });
    }
}
