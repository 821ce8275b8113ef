/*
 * Holds one RecyclerView row and looks up its child views by id, caching each lookup so that
 * rebinding a recycled holder avoids repeated tree searches. Most setters resolve the child
 * through getView and then call a HolderViewUtils helper or the view directly. The image loaders
 * keep the last loaded url in the view's tag and skip the request when the view is bound to the
 * same url again.
 */
package com.ixreren.framework.widget.recyclerview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    /**
     * Maps a view id to its child view. It is filled lazily by getView and lasts as long as the
     * holder.
     */
    private SparseArray<View> views;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        views = new SparseArray<View>();
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * The return is an unchecked cast, so assigning the result to the wrong view type throws
     * ClassCastException at the caller. A null lookup is stored too, but get then returns null
     * again, so ids that are not in this row are searched for afresh on every call.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T)view;
    }

    /**
     * Tags are compared with equals, and only the first matching view in the item tree is
     * returned.
     */
    public <T extends View> T findViewByTag(final Object tag) {
        if (itemView == null) {
            return null;
        }
        return (T) itemView.findViewWithTag(tag);
    }

    // 设置文本框的字体颜色
    public void setTextColor(int viewID, int color) {
       // These casts throw ClassCastException when the id names a view of another type, before the
       // helper's own type check runs. A missing id yields null, which the helper skips.
       HolderViewUtils.setTextViewColor((TextView) getView(viewID),color);
    }

    // 设置文本框的字体大小
    public void setTextSize(int viewID, int unit, int size) {
        HolderViewUtils.setTextViewSize((TextView) getView(viewID),unit,size);
    }

    public void setTextCompoundDrawables(int viewID, int left, int top, int right, int bottom){
        HolderViewUtils.setCompoundDrawables((TextView) getView(viewID), left, top, right, bottom);
    }

    public void setImageColorFilter(int viewID, int visibility, PorterDuff.Mode mode){
        // With no cast here, a view that is not an ImageView is ignored rather than rejected.
        HolderViewUtils.setImageColorFilter(getView(viewID), visibility, mode);
    }

    public void setImageMatrix(int viewID, Matrix matrix){
        HolderViewUtils.setImageMatrix((ImageView) getView(viewID),matrix);
    }

    public void setTextTypeface(int viewID, Typeface tf) {
        HolderViewUtils.setTextTypeface((TextView) getView(viewID),tf);
    }

    public void setImageDrawable(int viewID, Drawable drawable) {
        HolderViewUtils.setImageDrawable((ImageView) getView(viewID),drawable);
    }

    public void setSpannedText(int viewID, Spanned spanned) {
        HolderViewUtils.setSpannedText((TextView) getView(viewID),spanned);
    }

    public void setClickListener(int viewID, View.OnClickListener onClickListener) {
        HolderViewUtils.setClickListener(getView(viewID), onClickListener);
    }

    public void setLongClickListener(int viewID, View.OnLongClickListener onLongClickListener) {
        HolderViewUtils.setLongClickListener(getView(viewID), onLongClickListener);
    }

    public void setTouchListener(int viewID, View.OnTouchListener onTouchListener) {
        HolderViewUtils.setTouchListener(getView(viewID), onTouchListener);
    }

    public void addChildView(int viewID, View childView) {
        HolderViewUtils.addChildView(getView(viewID), childView);
    }

    public void setImageScaleType(int viewID, ImageView.ScaleType scaleType) {
       HolderViewUtils.setImageScaleType((ImageView) getView(viewID), scaleType);
    }

    public void setTextString(int viewID, String text) {
        HolderViewUtils.setTextString((TextView) getView(viewID), text);
    }

    /**
     * Only width and height set the decode size, because useviewsize is false; if either is not
     * positive the image is decoded without resizing. The view's tag serves as the url cache for
     * this view. A null url with a null tag still loads, because the null-tag check comes first.
     */
    public void loadImageWithSize(int viewID, String url, int width, int height) {
        SimpleDraweeView draweeView = getView(viewID);
        if (draweeView.getTag() == null || !draweeView.getTag().equals(url)) {
            HolderViewUtils.loadImage(draweeView, url, null, width, height, false);
            draweeView.setTag(url);
        }
    }

    /**
     * Uses the same url cache as loadImageWithSize, but here the decode size follows the view's
     * laid-out size, and the overlay is applied only when a load actually happens.
     */
    public void loadImageWithDrawable(int viewID, String url, Drawable overlay) {
        SimpleDraweeView draweeView = getView(viewID);
        if (draweeView.getTag() == null || !draweeView.getTag().equals(url)) {
            HolderViewUtils.loadImage(draweeView, url, overlay, -1, -1, true);
            draweeView.setTag(url);
        }
    }

    public void setCheckedState(int viewID, boolean checked){
        CheckBox ckb = getView(viewID);
        HolderViewUtils.setCheckedState(ckb, checked);
    }

    /**
     * text must be a CharSequence or the cast throws. When no view carries the tag, nothing
     * happens.
     */
    public void setTextByTag(final String tag, final Object text){
        TextView tv = (TextView) itemView.findViewWithTag(tag);
        if (tv != null){
            tv.setText((CharSequence)text);
        }
    }


    public void bringViewToFront(int viewID){
        View view = getView(viewID);
        HolderViewUtils.bringViewToFront(view);
    }

    public void setImageResource(int viewID, int resId){
        ImageView imageView = (ImageView)getView(viewID);
        HolderViewUtils.setImageResource(imageView, resId);
    }

    public void setPaddingValues(int viewID, int left, int top, int right, int bottom) {
        View view = getView(viewID);
        HolderViewUtils.setPaddingValues(view, left, top, right, bottom);
    }

    /**
     * Uses the same tag check, with the decode size taken from the view's laid-out size.
     */
    public void loadImageUrl(int viewID, String url) {
        SimpleDraweeView draweeView = getView(viewID);
        if (draweeView.getTag() == null || !draweeView.getTag().equals(url)) {
            HolderViewUtils.loadImageUrl(draweeView,url);
            draweeView.setTag(url);
        }
    }

    public void setAlignTop(int viewID, boolean top){
        View view = getView(viewID);
        if (view.getLayoutParams() instanceof  RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams)view.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP,top ? RelativeLayout.TRUE : 0);
        }
    }

    /**
     * Accepts a CharSequence or an Integer, so 42 is shown as "42". Any other type, including
     * null, leaves the text unchanged.
     */
    public void setTextByTagValue(final String tag, final Object text){
        TextView tv = (TextView) itemView.findViewWithTag(tag);
        if (tv != null){
            if (text instanceof CharSequence){
                tv.setText((CharSequence)text);
            }else if (text instanceof Integer){
                tv.setText(String.valueOf(text));
            }
        }
    }

    public void removeAllChildViews(int viewID){
        HolderViewUtils.removeAllChildViews(getView(viewID));
    }

    /**
     * Unlike loadImageUrl, this skips the tag check, so every call issues a new request, and it
     * does not record the url in the tag.
     */
    public void loadViewUrl(int viewID, String sUrl){
        HolderViewUtils.loadImageUrl(getView(viewID),sUrl);
    }

    public void setBackgroundResourceById(int viewID,int backGroundsId){
        HolderViewUtils.setBackgroundResource(getView(viewID),backGroundsId);
    }

    public void setMargins(int viewID,int left,int top,int right,int bottom) {
        HolderViewUtils.setMargins(getView(viewID),left,top,right,bottom);
    }

    public void setBackgroundColorById(int viewID, int color){
        HolderViewUtils.setBackgroundColor(getView(viewID),color);
    }



    public void setBackgroundResource(int viewID,int resid){
        getView(viewID).setBackgroundResource(resid);
    }

    public void setBackgroundColor(int viewID, int color){
        HolderViewUtils.setBackgroundColor(getView(viewID),color);
    }

    /**
     * The view must already have layout params.
     */
    public void setLayoutHeight(int viewID, int layoutHeight){
        getView(viewID).getLayoutParams().height = layoutHeight;
    }

    public void setLayoutWidth(int viewID, int layoutWidth){
        getView(viewID).getLayoutParams().width = layoutWidth;
    }

    public void setVisibility(int viewID, int visibility){
        HolderViewUtils.setVisibility(getView(viewID),visibility);
    }

    public void setTopMargin(int viewID, int topMargin){
        HolderViewUtils.setTopMargin(getView(viewID),topMargin);
    }

    public void setWidthValue(int viewID, int width){
        getView(viewID).getLayoutParams().width = width;
    }

    public void setHeightValue(int viewID, int height){
        HolderViewUtils.setHeight(getView(viewID),height);
    }

    /**
     * Casts directly, so an id that is not a RatingBar throws instead of being skipped as in
     * HolderViewUtils.setRating.
     */
    public void setRating(int viewID, int rating){

        ((RatingBar)getView(viewID)).setRating(rating);
    }

    public void setMaxWidth(int viewID, int maxWidth) {
        ((ImageView) getView(viewID)).setMaxWidth(maxWidth);
    }

    public void setCompoundDrawablePadding(int viewID, int padding) {
        ((TextView) getView(viewID)).setCompoundDrawablePadding(padding);
    }

    /**
     * A resource id of 0 is mapped to a null drawable, which removes the check mark.
     */
    public void setCheckMarkDrawable(int viewID, int resourceId) {
        final CheckedTextView ctv = (CheckedTextView) getView(viewID);
        if (resourceId == 0) {
            ctv.setCheckMarkDrawable(null);
        } else {
            ctv.setCheckMarkDrawable(resourceId);
        }
    }


    /**
     * Resolves the style with the Context given at construction.
     */
    public void setTextAppearance(int viewID, int resId) {
        TextView textView = getView(viewID);
        textView.setTextAppearance(context, resId);
    }

    public void setGravity(int viewID, int gravity) {
        TextView textView = getView(viewID);
        textView.setGravity(gravity);
    }

}
