/*
 * Collects a text note and photos for a card record and sends them to the server. Tapping done
 * validates the input and then uploads photos one at a time, with each success starting the next
 * upload. After the last upload, submit either creates the mark first (markId 0) or adds the note
 * directly. pictureUrls, markId, cardId and uploadedCount are shared across these steps. A
 * successful submitMark replaces markId and cardId with server values before submitNote runs.
 * finish returns cardId to the caller whenever a mark id is known, and back is blocked while the
 * waiting dialog is shown.
 */
package com.ixreren.arena.ui.card;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.card.detail.CardDetailPageBean;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.widget.FlowLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * @annotation 记录输入
 */
@RuntimePermissions
public class CardRecordInputActivity extends ArenaBaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 273;
    private static final String PICTURES = "pictures";
    private static final String MARK_ID = "markId";
    private static final String TEMPLATE_ID = "templateId";
    private static final String CARD_ID = "cardId";
    private static final String PHOTO_COUNT = "mPhotoCount";
    private static final String CARD_IMG="card_img";

    private static final String TAG = "CardRecordInputActivity";

    private EditText editContent;
    private TextView textWordCount;
    private ArrayList<PhotoInfo> photos = new ArrayList<>();
    private FlowLayout photoArea;
    private int markId;
    private long cardId;
    private int templateId;
    /**
     * Starts from the PHOTO_COUNT extra and is overwritten with the number of uploaded URLs in
     * submitMark; it caps how many photos may still be chosen.
     */
    private int uploadedCount;
    /**
     * Server URLs of the uploaded photos, in photo order; a non-empty list on done means uploading
     * can be skipped.
     */
    private List<String> pictureUrls = new ArrayList<>();
    private int failedIndex;
    private UploadImgUtil uploadImgUtil;

    /**
     * Launch for an existing mark: carries markId and the photo count, plus an empty photo list so
     * onCreate never gets a null photos list.
     */
    public static Intent createIntent(Context context, int markId,int mPhotoCount) {
        Intent intent = new Intent(context, CardRecordInputActivity.class);
        intent.putExtra(MARK_ID, markId);
        intent.putExtra(PHOTO_COUNT,mPhotoCount);
        intent.putExtra(PICTURES, new ArrayList<PhotoInfo>());
        return intent;
    }

    /**
     * Launch for a new mark: markId stays 0, so submit goes through submitMark using this
     * templateId and cardId.
     */
    public static Intent createIntent(Context context, int templateId, long cardId, ArrayList<PhotoInfo> photos) {
        Intent intent = new Intent(context, CardRecordInputActivity.class);
        intent.putExtra(TEMPLATE_ID, templateId);
        intent.putExtra(CARD_ID, cardId);
        intent.putExtra(PICTURES, photos);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_record_input;
    }

    @NonNull
    private View createAddPhotoView(ViewGroup.MarginLayoutParams lp) {
        View addPhoto = LayoutInflater.from(this).inflate(R.layout.view_add_photo_layout, photoArea, false);
        addPhoto.setLayoutParams(lp);
        addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission dispatcher runs startCamera only after CAMERA permission is
                // granted.
                CardRecordInputActivityPermissionsDispatcher.startCameraWithPermissionCheck(CardRecordInputActivity.this);
            }
        });
        return addPhoto;
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void startCamera(){
        // The chooser limit is 1 - uploadedCount: 1 photo when nothing has been uploaded, 0 once
        // one has.
        uploadImgUtil = new UploadImgUtil(this,photos,1-uploadedCount,false);
        uploadImgUtil.showPictureChooser(new GalleryFinal.OnHandlerResultCallback() {
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                CommonUtil.showToast(errorMsg);
            }

            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
                // A gallery pick replaces the current selection; results with any other request
                // code are appended.
                if (requestCode == UploadImgUtil.REQUEST_CODE_GALLERY) {
                    photos.clear();
                }
                photos.addAll(list);
                refreshPhotoViews();
            }
        });
    }

    /**
     * Uploads photos[index], then calls itself with index + 1, so uploads run strictly one after
     * another. With 2 photos: index 0 succeeds, index 1 succeeds, the dialog closes and submit
     * runs.
     */
    private void uploadPhotos(final int index) {
        // With no photos, or uploadedCount at 6 or more, nothing is uploaded and the record is
        // submitted directly.
        if (6 - uploadedCount <= 0 || photos.isEmpty()) {
            submit();
            return;
        }

        UploadImgUtil.uploadPhoto(photos, index, new StringCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    // The picture URL is taken from the "data" field of the upload response.
                    pictureUrls.add(JSONUtil.getString(responseObject, "data"));
                    if (index == photos.size() - 1) {
                        HTWaitingDialog.dismiss(CardRecordInputActivity.this);
                        submit();
                    } else {
                        uploadPhotos(index + 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.showToast("上传图片出错啦");
                    // Clearing the URLs means the next done tap starts a fresh upload from index
                    // 0, not a partial submit.
                    pictureUrls.clear();
                    HTWaitingDialog.dismiss(CardRecordInputActivity.this);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                CommonUtil.showToast("图片上传失败,请重试");
                // Records which photo failed; the URLs collected so far are dropped, as with a bad
                // response.
                failedIndex = index;
                pictureUrls.clear();
                HTWaitingDialog.dismiss(CardRecordInputActivity.this);
            }
        }, "card_img");
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editContent = (EditText) findViewById(R.id.edit_card_record);
        textWordCount = (TextView) findViewById(R.id.text_word_count);
        photoArea = (FlowLayout) findViewById(R.id.area_photo);
        findViewById(R.id.btn_done).setOnClickListener(this);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remaining allowance out of 200. The span starts at 4, after "还可输入",
                // and stops before the trailing "字", so it styles only the number; 195 typed
                // characters give "还可输入5字" with "5" styled.
                int result = 200 - s.length();
                SpannableString spannableString = new SpannableString(String.format("还可输入%s字", result));
                if (result >= 0) {
                    spannableString.setSpan(new TextAppearanceSpan(CardRecordInputActivity.this, R.style.text_12_888888),
                            4, spannableString.length() - 1,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    spannableString.setSpan(new TextAppearanceSpan(CardRecordInputActivity.this, R.style.text_12_ff3c3c),
                            4, spannableString.length() - 1,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                textWordCount.setText(spannableString);
            }
        });
    }

    private void refreshPhotoViews() {
        // Every tile is rebuilt from photos on each call, so adding, replacing or previewing only
        // needs this one refresh.
        photoArea.removeAllViews();

        // Tiles are 172 units on a 750-wide design and are scaled by screen width; a 1080-pixel
        // screen gives a factor of 1.44.
        final int width = DeviceUtil.scaleValue(172, DeviceUtil.getScreenWidth(CardRecordInputActivity.this) / 750f);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, width);
        lp.topMargin = DeviceUtil.dpToPxValue(15);
        lp.rightMargin = DeviceUtil.dpToPxValue(15);

        for (int i = 0; i < photos.size(); i++) {
            final PhotoInfo photo = photos.get(i);
            final GFImageView imageView = new GFImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setLayoutParams(lp);
            GalleryFinal.getCoreConfig().getImageLoader().displayImage(this, photo.getPhotoPath(), imageView, getResources().getDrawable(R.drawable.bg_select_card_record_photo), width, width);
            photoArea.addView(imageView);
            // The index is captured in a final copy so each click previews the photo it belongs
            // to.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preview needs uploadImgUtil, which exists only after startCamera has run
                    // once.
                    if (uploadImgUtil != null)
                        uploadImgUtil.previewPhotos(photos, finalI,true);
                }
            });
        }

        // The add tile appears only while photos.size() < 1 - uploadedCount, e.g. with nothing
        // uploaded and no photo chosen yet.
        if (photos.size() < 1 - uploadedCount) {
            View addPhoto = createAddPhotoView(lp);
            photoArea.addView(addPhoto);
        }
    }

    private void startUpload() {
        HTWaitingDialog.show(CardRecordInputActivity.this);
        // A fresh list per attempt, so URLs from an earlier attempt never mix with this one.
        pictureUrls = new ArrayList<>(6);
        uploadPhotos(0);
    }

    private boolean validateInput() {

        // Creating a new mark needs at least one photo; adding a note to an existing mark can be
        // text only.
        if (markId == 0 && photos.isEmpty()) {
            CommonUtil.showToast("请添加图片");
            return false;
        }

        if (!TextUtils.isEmpty(editContent.getText().toString()) && editContent.getText().length() > 200) {
            CommonUtil.showToast("请输入不超过200字");
            return false;
        }

        return true;
    }

    private void submit() {
        // Without a mark id the mark is created first, and submitNote follows from its success
        // callback.
        if (markId == 0) {
            submitMark();
        } else {
            submitNote();
        }
    }

    private void submitMark() {
        CardDetailPageBean pageBean = new CardDetailPageBean();
        pageBean.cardId = cardId;
        pageBean.cardType = templateId;
        // The photos are sent with the mark, and uploadedCount records how many went.
        uploadedCount = pictureUrls.size();
        pageBean.photos.addAll(pictureUrls);
        CardSender.getInstance().markCard(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onCancel(ResultModel resultModel) {
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        HTWaitingDialog.dismiss(CardRecordInputActivity.this);
                        CommonUtil.showToast(resultModel.message);
                    }

                    @Override
                    public void onStart(ResultModel resultModel) {
                        HTWaitingDialog.show(CardRecordInputActivity.this);
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        HTWaitingDialog.dismiss(CardRecordInputActivity.this);
                        try {
                            // The server's new ids replace the local ones, so finish returns the
                            // new cardId and the note attaches to the new mark.
                            markId = JSONUtil.getInt(resultModel.response, "data", "markId");
                            cardId = JSONUtil.getInt(resultModel.response, "data", "cardId");
                            // The pictures already went with the mark, so the note that follows
                            // carries only the text.
                            pictureUrls.clear();
                            submitNote();
                        } catch(JSONException e) {
                            // A response without these ids leaves the screen open with the dialog
                            // already dismissed and no note sent.
                            e.printStackTrace();
                        }
                    }
                });
                Bus.sendRequest(builder.build());
            }
        });
    }

    private void submitNote() {
        CardRecordPageBean pageBean = new CardRecordPageBean();
        pageBean.markId = markId;
        pageBean.selectedRecord = new CardRecord();
        pageBean.selectedRecord.content = editContent.getText().toString();
        // Uses the same pictureUrls list object, holding the URLs uploaded for a note on an
        // existing mark.
        pageBean.selectedRecord.pictures = pictureUrls;
        CardSender.getInstance().addNote(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onCancel(ResultModel resultModel) {
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        HTWaitingDialog.dismiss(CardRecordInputActivity.this);
                    }

                    @Override
                    public void onStart(ResultModel resultModel) {
                        HTWaitingDialog.show(CardRecordInputActivity.this);
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        HTWaitingDialog.dismiss(CardRecordInputActivity.this);
                        finish();
                    }
                });
                Bus.sendRequest(builder.build());
            }
        });
    }

    @Override
    public void finish() {

        if (markId != 0) {
            Intent intent = new Intent();
            // A result is set only when a mark id is known. The existing-mark launch puts no
            // CARD_ID extra, so there cardId stays 0 unless submitMark set it.
            intent.putExtra("result", cardId);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, as from a cancelled preview, leaves the selection unchanged; otherwise the
        // edited list replaces it.
        if (requestCode == UploadImgUtil.REQUEST_CODE_PREVIEW && data != null) {
            List<PhotoInfo> previewResult = data.getParcelableArrayListExtra("select_photo_list");
            photos.clear();
            photos.addAll(previewResult);
            refreshPhotoViews();
        }
    }

    @Override
    public void onBackPressed() {
        // While an upload or request shows the dialog, back is swallowed so the chain is not cut
        // short.
        if (HTWaitingDialog.isShowing(CardRecordInputActivity.this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                if (validateInput()) {
                    // Nothing to send: this passes validateInput only for an existing mark, since
                    // a new mark requires a photo.
                    if (TextUtils.isEmpty(editContent.getText().toString()) && photos.isEmpty())
                        finish();
                    else if (pictureUrls.isEmpty()) {
                        startUpload();
                    } else {
                        submit();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All ids default to 0 when their extra is absent; markId 0 selects the create-mark path.
        markId = getIntent().getIntExtra(MARK_ID, 0);
        templateId = getIntent().getIntExtra(TEMPLATE_ID, 0);
        cardId = getIntent().getLongExtra(CARD_ID, 0);
        uploadedCount=getIntent().getIntExtra(PHOTO_COUNT,0);
        // Both createIntent variants put PICTURES, so photos is non-null when the activity is
        // launched through them.
        photos = getIntent().getParcelableArrayListExtra(PICTURES);
        initViews();
        refreshPhotoViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result to the dispatcher so startCamera runs once CAMERA is
        // granted.
        CardRecordInputActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
