/*
 * A Fresco SimpleDraweeView whose hierarchy, built at construction, crops the image around its
 * focus point and shows a logo placeholder until an image loads.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welrozo.app.android.smartcourt.R;

/**
 * Fresco使用自定义DraweeView为默认图
 * 
 */
public class HTDraweeView extends SimpleDraweeView {

	/**
	 * @see SimpleDraweeView#SimpleDraweeView(Context)
	 */
	public HTDraweeView(Context context) {
		// Delegates so that the hierarchy is set up on both construction paths.
		this(context, null);
	}

	/**
	 * @see SimpleDraweeView#SimpleDraweeView(Context, AttributeSet)
	 */
	public HTDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHierarchy();
	}

	private void initHierarchy() {
		GenericDraweeHierarchy mHierarchy = new GenericDraweeHierarchyBuilder(getResources())
				.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP) // 设置图片缩放方式
				.setPlaceholderImage(getResources().getDrawable(R.drawable.logo), ScalingUtils.ScaleType.FOCUS_CROP) // 设置默认图
				.build();
		setHierarchy(mHierarchy);
	}

	/**
	 * @param imageUrl 展示图片的路径地址
	 */
	public void setImageURI(String imageUrl) {
		// A null or empty URL is ignored, so the view keeps showing what it already has, such as
		// the placeholder.
		if (!TextUtils.isEmpty(imageUrl)) {
			super.setImageURI(Uri.parse(imageUrl));
		}
	}

}
