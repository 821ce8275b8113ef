/*
 * Static and instance helpers that apply one property to an Android view. Each first checks the
 * view's runtime type, or the type of its layout params, and does nothing when it does not match,
 * so callers can pass any View. The image helpers build a Fresco request for a SimpleDraweeView
 * and take the decode size from the view's laid-out size or from explicit dimensions. The centre
 * helpers compare each RecyclerView child's on-screen span with the RecyclerView's screen midpoint
 * to find the child, or adapter position, under the centre line. A separate helper renders a
 * ScrollView's content into a PNG file.
 */
package com.ixreren.framework.widget.recyclerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HolderViewUtils {

    public static void bringViewToFront(View view){
        view.bringToFront();
    }

    /**
     * The int is a packed ARGB colour value, not a colour resource id.
     */
    public static void setTextViewColor(View view, int color){
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * The unit is a TypedValue complex unit such as COMPLEX_UNIT_SP, and the int size is widened
     * to float.
     */
    public static void setTextViewSize(View view, int unit,int size){
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(unit,size);
        }
    }




    /**
     * The ints are drawable resource ids, with 0 leaving that side empty, and each drawable is
     * sized to its intrinsic bounds.
     */
    public static void setCompoundDrawables(View view, int left, int top, int right, int bottom){
        if (view instanceof TextView) {
            ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(left,top,right,bottom);
        }
    }

    /**
     * The int named visibility is applied as the filter colour together with the given mode. The
     * filter goes on the current drawable, so it must be set after the image, and nothing happens
     * while the ImageView has no drawable.
     */
    public static void setImageColorFilter(View view, int visibility, PorterDuff.Mode mode){
        if (view instanceof ImageView && ((ImageView)view).getDrawable() != null) {
            ((ImageView)view).getDrawable().setColorFilter(visibility,mode);
        }
    }

    public static void setImageMatrix(View view, Matrix matrix){
        if (view instanceof ImageView) {
            ((ImageView)view).setImageMatrix(matrix);
        }
    }

    public static void setTextTypeface(View view, Typeface tf) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(tf);
        }
    }

    public static void setImageDrawable(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }

    public static void setSpannedText(View view, Spanned spanned) {
        if (view instanceof TextView) {
            ((TextView) view).setText(spanned);
        }
    }

    public static void setClickListener(View view, View.OnClickListener onClickListener) {
        view.setOnClickListener(onClickListener);
    }

    public static void setLongClickListener(View view, View.OnLongClickListener onLongClickListener) {
        view.setOnLongClickListener(onLongClickListener);
    }

    public static void setTouchListener(View view, View.OnTouchListener onTouchListener) {
        view.setOnTouchListener(onTouchListener);
    }

    /**
     * Parents that are not a ViewGroup are ignored, and addView itself throws if childView already
     * has a parent.
     */
    public static void addChildView(View parentView, View childView) {
        if (parentView instanceof ViewGroup) {
            ((ViewGroup) parentView).addView(childView);
        }
    }

    public static void setImageScaleType(View view, ImageView.ScaleType scaleType) {
        if (view instanceof ImageView) {
            ((ImageView) view).setScaleType(scaleType);
        }
    }

    public static void setTextString(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public static void setImageResource(View view, int resId){
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    public static void setPaddingValues(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /**
     * View.setBackground exists from API 16 on. The annotation only marks that for lint and no
     * version check is made, so this must run on API 16 or later.
     */
    @TargetApi(16)
    public static void setBackgroundDrawable(View view, Drawable bg) {
        view.setBackground(bg);
    }

    /**
     * Loads with no overlay and no explicit size, so loadImage sizes the decode from the view's
     * current dimensions once the view has been laid out.
     */
    public static void loadImageUrl(View view,String url) {
        loadImage(view, url, null, -1, -1, true);
    }

    /**
     * Only CheckBox instances are handled, and other checkable views are left unchanged.
     */
    public static void setCheckedState(View view, boolean checked){
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(checked);
        }
    }

    public static void removeAllChildViews(View parentView) {
        if (parentView instanceof ViewGroup) {
            ((ViewGroup) parentView).removeAllViews();
        }
    }

    /**
     * Each branch casts to a layout-params type that carries margins and writes into the existing
     * params object. Views whose params are of any other type, or null, are left unchanged.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom){
        if (view.getLayoutParams() instanceof  LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams)view.getLayoutParams()).setMargins(left,top,right,bottom);
        }else if (view.getLayoutParams() instanceof RecyclerView.LayoutParams){
            ((RecyclerView.LayoutParams)view.getLayoutParams()).setMargins(left,top,right,bottom);
        }else if (view.getLayoutParams() instanceof  RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams)view.getLayoutParams()).setMargins(left,top,right,bottom);
        }else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams)view.getLayoutParams()).setMargins(left,top,right,bottom);
        }
    }

    public static void setBackgroundResourceId(View view, int backGroundsId){
        view.setBackgroundResource(backGroundsId);
    }

    public static void setBackgroundColorValue(View view, int color){
        view.setBackgroundColor(color);
    }

    public static void setBackgroundResource(View view, int resid){
        view.setBackgroundResource(resid);
    }

    public static void setBackgroundColor(View view, int color){
        view.setBackgroundColor(color);
    }

    /**
     * The view must already have layout params, because getLayoutParams() returns null otherwise
     * and this line would throw. The value may be a pixel size or MATCH_PARENT/WRAP_CONTENT.
     */
    public static void setLayoutHeight(View view, int layoutHeight){
        view.getLayoutParams().height = layoutHeight;
    }

    /**
     * Same precondition as setLayoutHeight: the layout params must exist.
     */
    public static void setLayoutWidth(View view, int layoutWidth){
        view.getLayoutParams().width = layoutWidth;
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public static void setVisibility(View view, int visibility){
        view.setVisibility(visibility);
    }

    /**
     * Unlike setMargins, this writes 0 into the left, right and bottom margins, so any earlier
     * values on those sides are lost. Other layout-params types are ignored.
     */
    public static void setTopMargin(View view, int topMargin){
        if (view.getLayoutParams() instanceof  LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams)view.getLayoutParams()).setMargins(0,topMargin,0,0);
        }else if (view.getLayoutParams() instanceof RecyclerView.LayoutParams){
            ((RecyclerView.LayoutParams)view.getLayoutParams()).setMargins(0,topMargin,0,0);
        }else if (view.getLayoutParams() instanceof  RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams)view.getLayoutParams()).setMargins(0,topMargin,0,0);
        }else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams)view.getLayoutParams()).setMargins(0,topMargin,0,0);
        }
    }

    /**
     * Same effect as setLayoutWidth, and it also needs non-null layout params.
     */
    public static void setWidth(View view, int width){
        view.getLayoutParams().width = width;
    }

    public static void setHeight(View view, int height){
        view.getLayoutParams().height = height;
    }


    /**
     * The int rating is widened to float, so half steps cannot be set through this helper.
     */
    public static void setRating(View view, int rating){
        if (view instanceof RatingBar) {
            ((RatingBar)view).setRating(rating);
        }
    }

    /**
     * The ImageView's maximum width only takes effect when the view adjusts its bounds.
     */
    public static void setMaxWidth(View view, int maxWidth) {
        if (view instanceof ImageView) {
            ((ImageView) view).setMaxWidth(maxWidth);
        }
    }

    public static void setCompoundDrawablePadding(View view, int padding) {
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablePadding(padding);
        }
    }

    public static void setCheckMarkDrawable(View view, int resourceId) {
        if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setCheckMarkDrawable(resourceId);
        }
    }


    /**
     * This is an instance method, so unlike most helpers here it needs a HolderViewUtils object.
     * The style's text attributes are applied to TextView instances only.
     */
    public void setTextAppearance(Context context, View view, int resId) {
        if (view instanceof TextView) {
            ((TextView) view).setTextAppearance(context, resId);
        }
    }

    /**
     * Applies only under a RelativeLayout parent. RelativeLayout.TRUE adds the align-parent-top
     * rule and 0 clears it.
     */
    public void setAlignTop(View view, boolean top){
        if (view.getLayoutParams() instanceof  RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams)view.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP,top ? RelativeLayout.TRUE : 0);
        }
    }

    public void setPlaceholderImage(View view, int resId) {
        SimpleDraweeView draweeView = null;
        // Any other view type leaves draweeView null, and the method falls through without
        // changing anything.
        if (view instanceof SimpleDraweeView){
            draweeView = (SimpleDraweeView) view;
        }
        if (draweeView != null){
            // The placeholder is changed on the view's existing hierarchy object, which is then
            // set back on the view.
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            if (hierarchy != null) {
                hierarchy.setPlaceholderImage(resId);
                draweeView.setHierarchy(hierarchy);
            }
        }
    }

    public void setTextGravity(View view, int gravity) {
        if (view instanceof TextView) {
            ((TextView) view).setGravity(gravity);
        }
    }

    /**
     * Replaces a SimpleDraweeView's controller with one for the given url and ignores other view
     * types. width and height, when both are positive, override the size taken from the view.
     */
    public static void loadImage(View view, String url, Drawable overlay, int width, int height, boolean useviewsize) {
        SimpleDraweeView draweeView = null;
        if (view instanceof SimpleDraweeView){
            draweeView = (SimpleDraweeView) view;
        }
        if (draweeView != null){
            // A null url only resets the view's URI, so the fade, overlay and controller settings
            // below are left untouched.
            if (url == null) {
                draweeView.setImageURI(Uri.parse(""));
            } else {
                // The view's size is tried first, and explicit dimensions win when both are
                // positive. Example: a view laid out at 300x200 with useviewsize true and width
                // 100, height 80 gives ResizeOptions(100, 80). With width -1 it stays at 300x200.
                // An unmeasured view with -1 sizes leaves the value null, so no resize is
                // requested.
                ResizeOptions resizeOptions = null;
                if (useviewsize && view.getWidth() > 0 && view.getHeight() > 0){
                    resizeOptions = new ResizeOptions(view.getWidth(), view.getHeight());
                }
                if (width > 0 && height > 0){
                    resizeOptions = new ResizeOptions(width, height);
                }
                // Local thumbnail previews let a cached thumbnail of a local file show before the
                // full image, and progressive rendering shows progressive JPEGs while they arrive.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setResizeOptions(resizeOptions)
                        .setProgressiveRenderingEnabled(true)
                        .build();
                // Passing the current controller as the old controller lets Fresco reuse it
                // instead of allocating a new one when possible.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setAutoPlayAnimations(true)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                super.onFinalImageSet(id, imageInfo, animatable);
                                // Only animated images supply an Animatable, and it is started as
                                // soon as the final image is in place.
                                if (animatable != null) {
                                    animatable.start();
                                }
                            }
                        })
                        .setOldController(draweeView.getController())
                        .build();
                // A 500 ms fade. The overlay is set on every load, so a null overlay removes one
                // left by an earlier load.
                draweeView.getHierarchy().setFadeDuration(500);
                draweeView.getHierarchy().setControllerOverlay(overlay);
                draweeView.setController(controller);
            }
        }
    }

    /**
     * Returns the first child, in child index order, whose horizontal span covers the
     * RecyclerView's horizontal screen midpoint. Returns null when there are no children or none
     * covers the midpoint.
     */
    public static View findChildAtCenterX(RecyclerView recyclerView){
        int childcount = recyclerView.getChildCount();
        if (childcount > 0){
            for (int index = 0; index < childcount; index ++){
                View childView = recyclerView.getChildAt(index);
                if (isViewCenteredX(recyclerView, childView)){
                    return childView;
                }
            }
            return null;
        }else{
            return null;
        }
    }

    /**
     * Writes the ScrollView's content to screenshotImgPath/fileName as a PNG. Returns true only
     * after the file has been written and closed.
     */
    public static boolean saveScreenshot(ScrollView sv, String screenshotImgPath, String fileName) {
        if (sv == null){
            return false;
        }
        // The bitmap height is the sum of the children's heights, so it covers the whole
        // scrollable content rather than only the visible window.
        int h = 0;
        boolean result = false;
        for (int i = 0; i < sv.getChildCount(); i++) {
            h += sv.getChildAt(i).getHeight();
        }
        // createBitmap throws when the width or height is zero, so the ScrollView must be laid out
        // with non-empty content before this call.
        Bitmap bitmap = Bitmap.createBitmap(sv.getWidth(), h, Bitmap.Config.ARGB_8888);
        sv.draw(new Canvas(bitmap));
        FileOutputStream fos = null;
        try {
            // The directory must already exist, because a missing directory or an unwritable path
            // returns false here.
            fos = new FileOutputStream(screenshotImgPath + File.separator + fileName);
        } catch (FileNotFoundException e1) {
            return result;
        }
        if (fos == null) {
            return result;
        }
        try {
            // PNG is lossless, so the encoder ignores the quality value 80.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            result = true;
        } catch (IOException e) {
            // On a write failure the stream is closed, any error from closing is swallowed, and
            // false is returned.
            try {
                fos.close();
            } catch (IOException ignored) {
            }
            return result;
        }
        return result;
    }

    /**
     * Example: a RecyclerView at screen y 100 with height 600 has its midpoint at 400. A child at
     * y 350 with height 100 spans 350 to 450, so it counts as centred.
     */
    public static boolean isViewCenteredY(RecyclerView recyclerView, View childView){
        int childcount = recyclerView.getChildCount();
        int location1[] = new int[2];
        int location2[] = new int[2];
        recyclerView.getLocationOnScreen(location1);
        int centerViewY = location1[1] + (recyclerView.getHeight() / 2);
        if (childcount > 0){
            childView.getLocationOnScreen(location2);
            // Both ends are inclusive, so a child whose top or bottom edge lies exactly on the
            // midpoint also counts. When no children are attached the result is false.
            if (location2[1] <= centerViewY && location2[1] + childView.getHeight() >= centerViewY){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Vertical counterpart of findChildAtCenterX. When two children share an edge on the midpoint,
     * the one with the lower child index wins.
     */
    public static View findChildAtCenterY(RecyclerView recyclerView){
        int childcount = recyclerView.getChildCount();
        if (childcount > 0){
            for (int index = 0; index < childcount; index ++){
                View childView = recyclerView.getChildAt(index);
                if (isViewCenteredY(recyclerView, childView)){
                    return childView;
                }
            }
            return null;
        }else{
            return null;
        }
    }

    /**
     * Returns the adapter position of the first centred child, which is RecyclerView.NO_POSITION
     * if that child is not bound to a current adapter position. When no child covers the midpoint,
     * the child count is returned instead, for example 0 for an empty list or 5 with five
     * children.
     */
    public static int getCenterYPosition(RecyclerView recyclerView){
        int childcount = recyclerView.getChildCount();
        if (childcount > 0){
            for (int index = 0; index < childcount; index ++){
                View childView = recyclerView.getChildAt(index);
                if (isViewCenteredY(recyclerView, childView)){
                    return recyclerView.getChildAdapterPosition(childView);
                }
            }
            return childcount;
        }else{
            return childcount;
        }
    }

    /**
     * Horizontal counterpart of getCenterYPosition, with the same fallback to the child count.
     */
    public static int getCenterXPosition(RecyclerView recyclerView){
        int childcount = recyclerView.getChildCount();
        if (childcount > 0){
            for (int index = 0; index < childcount; index ++){
                View childView = recyclerView.getChildAt(index);
                if (isViewCenteredX(recyclerView, childView)){
                    return recyclerView.getChildAdapterPosition(childView);
                }
            }
            return childcount;
        }else{
            return childcount;
        }
    }

    /**
     * Example: a RecyclerView at screen x 0 with width 1080 has its midpoint at 540. A child at x
     * 500 with width 300 spans 500 to 800 and counts as centred. Both edges are inclusive.
     */
    public static boolean isViewCenteredX(RecyclerView recyclerView, View childView){
        int childcount = recyclerView.getChildCount();
        int location1[] = new int[2];
        int location2[] = new int[2];
        recyclerView.getLocationOnScreen(location1);
        int centerViewX = location1[0] + (recyclerView.getWidth() / 2);
        if (childcount > 0){
            childView.getLocationOnScreen(location2);
            if (location2[0] <= centerViewX && location2[0] + childView.getWidth() >= centerViewX){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}
