/*
 * Picks, crops, compresses and uploads images, and renders views into bitmaps with a watermark. An
 * instance holds the picker settings: selected photos, max count, crop size, and the crop and edit
 * flags. configureGallery turns them into a FunctionConfig and installs it process-wide through
 * GalleryFinal.init, and takePhoto, chooseFromGallery and cropImage pass that same FunctionConfig
 * on, so configureGallery must run before them. Camera and gallery results go through a wrapping
 * callback that, when cropping is on, sends the first photo into the crop screen before the caller
 * sees any result. The static methods compress a file to JPEG in the temp dir and post it with
 * OkGo, or draw a View or ScrollView into an ARGB_8888 bitmap with centred text near its bottom
 * edge.
 */
package com.ixreren.arena.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ScrollView;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoPreviewActivity;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.arena.widget.PictureChooseBottomDialog;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.FileUtils;
import com.ixreren.framework.util.FragmentUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadImgUtil {

    /**
     * Request codes passed to GalleryFinal or startActivityForResult; callbacks compare them to
     * tell camera results from gallery results, and a cropped photo arrives with REQUEST_CODE_CROP
     * rather than its source's code.
     */
    public static final int REQUEST_CODE_CAMERA = 1000;
    public static final int REQUEST_CODE_GALLERY = 1001;
    public static final int REQUEST_CODE_CROP = 1002;
    public static final int REQUEST_CODE_OTHER = 1003;
    public static final int REQUEST_CODE_PREVIEW = 1004;
    public static final int DEFAULT_MAX_COUNT = 1;//最大选图张数
    private AppCompatActivity activity;
    private int maxSelectCount;

    /**
     * When true, configureGallery enables cropping, and the camera and gallery callbacks hand the
     * first chosen photo to the crop screen instead of returning the list.
     */
    private boolean uploadAfterSelect = false;//选择完图片后是否裁剪
    private List<PhotoInfo> photoList;
    /**
     * Null until configureGallery runs; takePhoto, chooseFromGallery and cropImage read it, and
     * chooseFromGallery dereferences it directly.
     */
    private FunctionConfig functionConfig;
    /**
     * Crop size passed to the picker; both stay 0 unless the five-argument constructor sets them,
     * and equal values, 0 and 0 included, make the crop square.
     */
    private int cropWidth;
    private int cropHeight;
    private boolean enableEdit;

    /**
     * Does not call configureGallery, so showPictureChooser or previewPhotos must build the config
     * before takePhoto or chooseFromGallery are called directly.
     */
    public UploadImgUtil(AppCompatActivity activity) {
        this(activity, new ArrayList<PhotoInfo>(), DEFAULT_MAX_COUNT, false);
    }

    public UploadImgUtil(AppCompatActivity activity, boolean uploadAfterSelect) {
        this(activity, new ArrayList<PhotoInfo>(), DEFAULT_MAX_COUNT, uploadAfterSelect);
    }

    public UploadImgUtil(AppCompatActivity activity, List<PhotoInfo> photoList, boolean uploadAfterSelect) {
        this(activity, photoList, DEFAULT_MAX_COUNT, uploadAfterSelect);
    }

    public UploadImgUtil(AppCompatActivity activity, List<PhotoInfo> photoList, int maxSelectCount, boolean uploadAfterSelect) {
        this.activity = activity;
        this.photoList = photoList;
        this.maxSelectCount = maxSelectCount;
        this.uploadAfterSelect = uploadAfterSelect;
    }

    /**
     * The only constructor that builds the gallery config at once, after the crop size and edit
     * flag are stored so they reach the FunctionConfig.
     */
    public UploadImgUtil(AppCompatActivity activity, boolean uploadAfterSelect, int width, int height, boolean enableEdit) {
        this(activity, new ArrayList<PhotoInfo>(), DEFAULT_MAX_COUNT, uploadAfterSelect);
        cropWidth = width;
        cropHeight = height;
        this.enableEdit = enableEdit;
        configureGallery();
    }

    //上传列表中指定位置的图片
    public static void uploadPhoto(List<PhotoInfo> photos, int position, StringCallback callback,
                                   String action) {
        // position must be a valid index into photos, otherwise get throws.
        uploadImage(photos.get(position).getPhotoPath(), callback, action);
    }

    /**
     * Sends one file as the multipart field "file" to the upload base URL followed by action and
     * ".do", and the callback receives OkGo's response. Compression runs synchronously on the
     * calling thread before the request is queued.
     */
    public static void uploadImage(String imagePath, StringCallback callback,
                                   String action) {
        // The temp copy keeps the source file name: /a/b/c.jpg becomes the temp dir plus c.jpg,
        // and a path with no slash gives lastIndexOf -1, so the whole path is appended.
        String targetImagePath = HTStorageUtil.getTmpDir() + imagePath.substring(imagePath.lastIndexOf('/') + 1);
        if (!FileUtils.noNeedCompress(imagePath)) {
            compressImage(imagePath, targetImagePath, true);
            // If compressImage could not decode the source it writes nothing, so the original file
            // is sent unchanged.
            if (new File(targetImagePath).exists()) {
                imagePath = targetImagePath;
            }
        }
        File file = new File(imagePath);
        ArrayList<File> photos = new ArrayList<>();
        photos.add(file);
        OkGo.post(UrlDomainConfig.getInstance().getUploadUrl() + action + ".do")
                .addFileParams("file", photos)
                .execute(callback);
    }

    /**
     * The first decode only fills the dimensions into options, and the second decodes the pixels
     * with the same options before re-encoding them as JPEG to the target path.
     */
    private static void compressImage(String sourceImagePath, String targetImagePath, boolean compress) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourceImagePath, options);

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(sourceImagePath, options);

        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Each pass resets the buffer so only the last encoding survives. size goes 95, 90,
            // 85, 80, 75 and the loop stops there, so the file gets quality 75 and the quality-100
            // bytes above are discarded.
            if (compress) {
                int size = 100;
                while (size > 75) {
                    size = size - 5;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, size, baos);
                }
            }
            FileUtils.writeBytesToFile(targetImagePath, baos);
            bitmap.recycle();
        } else if (!targetImagePath.equals(sourceImagePath)) {
            new File(targetImagePath).delete();
        }
    }

    /**
     * Renders the view at its laid-out size and draws the watermark over it; a null view gives
     * null. Zero width or height makes Bitmap.createBitmap throw IllegalArgumentException, so the
     * view must already be laid out.
     */
    public static Bitmap captureView(View v) {
        if (null == v) {
            return null;
        }


        int height = v.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(
                v.getWidth(), height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        drawWatermark(v.getContext(), canvas, height);

        return bitmap;
    }

    /**
     * Measures like captureScrollView, but first stretches bg_share_person_honor_card over the
     * whole bitmap so it shows through transparent content; scrollView must not be null.
     */
    public static Bitmap captureScrollViewWithBackground(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // 获取ScrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        // Content shorter than the screen falls back to the ScrollView's own height. Children
        // totalling 800px on a 1920px screen give the view's height, while 3000px of children give
        // a 3000px-tall bitmap.
        if (h < DeviceUtil.getScreenHeight(scrollView.getContext())) {
            h = scrollView.getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        Bitmap bg = BitmapFactory.decodeResource(scrollView.getResources(), R.drawable.bg_share_person_honor_card);
        canvas.drawBitmap(bg, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);

        // The content is drawn after the background so it lies over it, and the watermark comes
        // last so it stays on top.
        scrollView.draw(canvas);
        drawWatermark(scrollView.getContext(), canvas, h);
        return bitmap;
    }

    /**
     * Same as the background variant minus the background, so areas the content leaves transparent
     * stay transparent in the bitmap.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        if (scrollView == null) {
            return null;
        }
        int h = 0;
        Bitmap bitmap;
        // 获取ScrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        if (h < DeviceUtil.getScreenHeight(scrollView.getContext())) {
            h = scrollView.getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);

        scrollView.draw(canvas);
        drawWatermark(scrollView.getContext(), canvas, h);
        return bitmap;
    }

    /**
     * Draws fixed grey text with a short rule on each side. The baseline sits 25dp above
     * bitmapHeight, and the text is centred using the screen width.
     */
    private static void drawWatermark(Context context, Canvas canvas, int bitmapHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.font_size_12));
        paint.setColor(Color.parseColor("#999999"));
        String msg = "来自" + '"' + "全民篮球" + '"' + "APP";
        float textWidth = paint.measureText(msg);
        // A 1080px-wide screen and 300px of text give textStartX = (1080 - 300) / 2 = 390.
        float textStartX = (DeviceUtil.getScreenWidth(context) - textWidth) / 2;
        float textStartY = bitmapHeight - DeviceUtil.dpToPxValue(25);
        canvas.drawText(msg, textStartX, textStartY, paint); // 绘制文字


        float textHeight = paint.descent() - paint.ascent();
        int lineToTextOffset = DeviceUtil.dpToPxValue(5);
        int lineWidth = DeviceUtil.dpToPxValue(30);
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#999999"));

        // The line sits at mid-text height plus 2dp. For example, with a baseline at y=1000 and
        // text height 16px, lineY = 992 + dpToPxValue(2).
        float lineY = textStartY - textHeight / 2 + DeviceUtil.dpToPxValue(2);
        // The left rule starts 5dp before the text and runs 30dp further left, and the next line
        // mirrors it past the text's right edge.
        canvas.drawLine(textStartX - lineToTextOffset, lineY, textStartX - lineToTextOffset - lineWidth, lineY, linePaint);

        canvas.drawLine(textStartX + textWidth + lineToTextOffset, lineY, textStartX + textWidth + lineToTextOffset + lineWidth, lineY, linePaint);
    }

    /**
     * Rebuilds the config so this instance's settings are in force. The camera and gallery buttons
     * route to takePhoto and chooseFromGallery with the caller's callback, and any other id does
     * nothing.
     */
    public void showPictureChooser(final GalleryFinal.OnHandlerResultCallback callback) {
        configureGallery();
        final PictureChooseBottomDialog dialog = PictureChooseBottomDialog.newInstance();

        dialog.setOnMenuClickListener(new PictureChooseBottomDialog.OnMenuClickListener() {
            @Override
            public void onMenuClick(int resId) {
                switch (resId) {
                    case R.id.btn_camera:
                        takePhoto(callback);
                        break;
                    case R.id.btn_gallery:
                        chooseFromGallery(callback);
                        break;
                }
            }
        });

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, and the dialog appears 200ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show(FragmentUtil.getFragmentManager(activity));
            }
        }, 200);

    }

    /**
     * GalleryFinal.init replaces the picker's global configuration, so the last instance to call
     * this sets what the picker uses.
     */
    private void configureGallery() {
        //配置主题
        ThemeConfig themeConfig = ThemeConfig.DEFAULT;

        GlideImageLoader imageLoader = new GlideImageLoader();

        //配置功能
        functionConfig = new FunctionConfig.Builder().setSelected(photoList)
                .setMutiSelectMaxSize(maxSelectCount).setEnableCrop(uploadAfterSelect).setCropHeight(cropHeight).setCropWidth(cropWidth).setEnableEdit(enableEdit)
                .setCropSquare(cropWidth == cropHeight).build();

        //配置核心配置
        CoreConfig coreConfig = new CoreConfig.Builder(activity.getApplicationContext(), imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setNoAnimcation(false)
                .setEditPhotoCacheFolder(new File(HTStorageUtil.getTmpDir()))
                .build();
        //初始化
        GalleryFinal.init(coreConfig);
    }

    /**
     * 拍照
     */
    public void takePhoto(final GalleryFinal.OnHandlerResultCallback callback) {
        // Failures are forwarded. On success the wrapper either forwards the list or, with
        // cropping on, passes only the first photo to cropImage, whose result then reaches the
        // caller under REQUEST_CODE_CROP.
        GalleryFinal.OnHandlerResultCallback cropCallback = new GalleryFinal.OnHandlerResultCallback() {
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                if (callback != null) {
                    callback.onHanlderFailure(requestCode, errorMsg);
                }
            }

            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                if (requestCode == REQUEST_CODE_CAMERA && uploadAfterSelect) {
                    cropImage(resultList.get(0).getPhotoPath(), callback);
                } else {
                    if (callback != null) {
                        callback.onHanlderSuccess(requestCode, resultList);
                    }
                }
            }
        };

        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, cropCallback);
    }

    /**
     * 从相册选择
     */
    public void chooseFromGallery(final GalleryFinal.OnHandlerResultCallback callback) {
        // Routes gallery results like takePhoto does; with cropping on, only the first photo of a
        // multi-select result reaches the crop screen.
        GalleryFinal.OnHandlerResultCallback cropCallback = new GalleryFinal.OnHandlerResultCallback() {
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                if (callback != null) {
                    callback.onHanlderFailure(requestCode, errorMsg);
                }
            }

            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                if (requestCode == REQUEST_CODE_GALLERY && uploadAfterSelect) {
                    cropImage(resultList.get(0).getPhotoPath(), callback);
                } else {
                    if (callback != null) {
                        callback.onHanlderSuccess(requestCode, resultList);
                    }
                }
            }
        };
        // A maximum above zero, as FunctionConfig reports it, opens the multi-select gallery;
        // otherwise the single picker opens.
        if (functionConfig.getMaxSize() > 0) {
            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, cropCallback);
        } else {
            GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, cropCallback);
        }
    }

    /**
     * Marks every photo in the caller's list as selected, then opens the preview at position. The
     * result returns to the activity's onActivityResult with REQUEST_CODE_PREVIEW, not through a
     * GalleryFinal callback.
     */
    public void previewPhotos(ArrayList<PhotoInfo> list, int position, boolean enableEdit) {
        configureGallery();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(true);
        }
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putParcelableArrayListExtra("photo_list", list);
        intent.putParcelableArrayListExtra("select_photo_list", list);
        intent.putParcelableArrayListExtra("select_photo_list", list);
        intent.putExtra("current_position", position);
        intent.putExtra("preview_flag", 200);
        intent.putExtra("is_can_edit_photo", enableEdit);
        activity.startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    /**
     * 裁剪
     */
    private void cropImage(String path, GalleryFinal.OnHandlerResultCallback callback) {
        // The callback is passed straight through, so the crop result goes directly to it.
        GalleryFinal.openCrop(REQUEST_CODE_CROP, functionConfig, path, callback);
    }

}
