/*
 * Holds one inflated list row and caches its child views by id. getViewHolder either inflates a
 * new row and tags it with a new holder, or takes the holder back from a recycled row's tag and
 * updates its position. Each setter finds its child through the cache, and most of them return the
 * holder so calls can be chained.
 */
package com.ixreren.arena.widget.listview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolder {

	private SparseArray<View> mViews;
	private View mConvertView;
	private Context mContext;

	private int mPosition;

	public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		this.mContext = context;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// getViewHolder reads this tag back when the row is recycled, so a convertView that was
		// not inflated here would not give back a holder.
		mConvertView.setTag(this);
	}

	public static ViewHolder getViewHolder(Context context, View convertView,ViewGroup parent, int layoutId, int position) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.mPosition = position;
		}
		return holder;
	}

	public ViewHolder displayImage(int viewId, String url) {
		SimpleDraweeView imageShow = (SimpleDraweeView) getView(viewId);
		if (url == null) {
			// A null url still leads to a setImageURI call, using a Uri parsed from an empty
			// string instead of parsing null.
			imageShow.setImageURI(Uri.parse(""));
		} else {
			imageShow.setImageURI(Uri.parse(url));
		}
		return this;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * The first lookup for an id uses findViewById and stores the result, and later lookups read
	 * the SparseArray instead. The cast is unchecked, so asking for the wrong view type fails
	 * where the result is assigned.
	 */
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public int getmPosition() {
		return mPosition;
	}

	public ViewHolder setBackground(int viewId, int color) {
		View view = getView(viewId);
		view.setBackgroundColor(color);
		return this;
	}

	public ViewHolder setBackgroundImage(int viewId, int drawableId) {
		View view = getView(viewId);
		view.setBackgroundResource(drawableId);
		return this;
	}

	/**
	 * View.setBackground exists only from API 16, which this annotation marks.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public ViewHolder setBackgroundImage(int viewId, Drawable drawable) {
		View view = getView(viewId);
		view.setBackground(drawable);
		return this;
	}

	public ViewHolder setCheckedMark(int viewId, int resid) {
		CheckedTextView checkedTextView = getView(viewId);
		checkedTextView.setCheckMarkDrawable(resid);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView imageView = getView(viewId);
		imageView.setImageResource(resId);
		return this;
	}

	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		View view = getView(viewId);
		view.setOnClickListener(listener);
	}

	public void setSelected(int viewId, boolean selected) {
		View view = getView(viewId);
		view.setSelected(selected);
	}

	public ViewHolder setText(int viewId, String text) {
		TextView textView = getView(viewId);
		textView.setText(text);
		return this;
	}

	public void setTextColor(int viewId, int color) {
		TextView textView = getView(viewId);
		textView.setTextColor(color);
	}

	public void setVisibility(int viewId, int visible) {
		View view = getView(viewId);
		view.setVisibility(visible);
	}

}
