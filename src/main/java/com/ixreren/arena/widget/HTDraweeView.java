/*
 * Fresco image view that skips reloading when it is given the same URI string again, and that can
 * open its current image in a full-size preview on click. setImageURI stores the URI both in a
 * field and as the view tag. The tag decides whether a new controller is built, and the field is
 * what the click handler later hands to the preview. Animated images are started once their final
 * image is set.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixreren.arena.util.UploadImgUtil;

import java.util.ArrayList;

public class HTDraweeView extends SimpleDraweeView {
    /**
     * Last URI passed through setImageURI. It is read at click time, so the preview shows whatever
     * was loaded most recently, or null if nothing was.
     */
    private String uriString;

    public HTDraweeView(Context context) {
        this(context, null);
    }

    public HTDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Installs a click listener, replacing any previous one. The view's context must be an
     * AppCompatActivity, because the handler casts it to build the preview helper.
     */
    public void setCanOpenLargePicture() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未进行打开大图头像数据的判断
                ArrayList<PhotoInfo> imgList = new ArrayList<>();
                // The list holds one element and index 0 is passed below, so the preview opens on
                // this image alone.
                PhotoInfo photo = new PhotoInfo();
                photo.setPhotoPath(uriString);
                photo.setSelected(true);
                imgList.add(photo);
                UploadImgUtil uploadImgUtil = new UploadImgUtil((AppCompatActivity) getContext());
                uploadImgUtil.previewPhotos(imgList, 0, false);
            }
        });
    }

    @Override
    public void setImageURI(@Nullable String uriString) {
        // The tag acts as a cache key. Calling with "a" twice builds one controller, while "a"
        // then "b" builds two. A null URI with no tag still passes the check, and any other tag
        // set on this view also takes part in the comparison.
        if (getTag() == null || !getTag().equals(uriString)) {
            this.uriString = uriString;
            setTag(uriString);
            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    // anim is null for still images; for animated ones this start works alongside
                    // setAutoPlayAnimations below.
                    if (anim != null) {
                        anim.start();
                    }
                }
            };

            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setAutoPlayAnimations(true)
                    .setUri(uriString)
                    .build();
            setController(draweeController);
        }
    }
}
