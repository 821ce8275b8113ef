package com.ixreren.arena.ui.challenge_activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixreren.arena.basketball.R;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.ImageGetter;
import com.zzhoujay.richtext.callback.ImageLoadNotify;
import com.zzhoujay.richtext.drawable.DrawableWrapper;

/**
 * use fresco load
 */
public class FrescoImageGetter implements ImageGetter, ImageLoadNotify {

	/**
	 * Only detached in a(). Nothing in this class assigns it.
	 */
	DraweeHolder<GenericDraweeHierarchy> draweeHolder;

	/**
	 * Static, so every instance shares up to 20 entries keyed by the image source string. Calling
	 * a() on any instance clears it for all of them.
	 */
	private static final LruCache<String, Rect> rectCache;
	private static final int imageTagId = R.id.zhou_default_image_tag_id;

	private ImageLoadNotify loadNotify;

	static {
		rectCache = new LruCache<>(20);
	}

	private static Rect getCachedRect(String src) {
		return rectCache.get(src);
	}

	private static void cacheRect(String src, Rect rect) {

		rectCache.put(src, rect);
	}

	private int loadCount;

	public FrescoImageGetter() {

	}

	@Override
	public Drawable a(final ImageHolder holder, final RichTextConfig config, final TextView textView) {

		final DrawableWrapper drawable = new DrawableWrapper();

		int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
		int height = textView.getHeight() - textView.getPaddingTop() - textView.getPaddingBottom();

		if (config.e >= 1) {

			Rect rect = getCachedRect(holder.g());
			if (rect != null) {

				drawable.setBounds(rect);
			}
			drawable.setBounds(0, 0, width, height);
		} else {

			drawable.setBounds(0, 0, (int) holder.t(), (int) holder.u());
		}


		// 添加占位图
		if(config.n != null) {
			drawable.setBounds(0, 0, config.n.getIntrinsicWidth(), config.n.getIntrinsicHeight());
			drawable.a(config.n);
		}


		ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(holder.g()));

		if (!config.d && holder.v()) {
			builder.setResizeOptions(new ResizeOptions((int) holder.t(), (int) holder.u()));
		}


		// Callbacks run on the UI thread, so the subscriber can touch the TextView directly.
		DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(builder.build(), UiThreadImmediateExecutorService.getInstance());

		dataSource.subscribe(new BaseBitmapDataSubscriber() {
			@Override
			protected void onNewResultImpl(Bitmap bitmap) {
				// The wrapper takes the decoded bitmap's pixel size, replacing whatever bounds
				// were set before the load.
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				drawable.a(new BitmapDrawable(textView.getResources(), bitmap));

				// Setting the same text again makes the TextView lay out once more with the new
				// drawable bounds.
				CharSequence text = textView.getText();
				if (text != null) {

					textView.setText(text);
				}

				// The size is recorded per source after each success, and failures record one too.
				cacheRect(holder.g(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));

			}

			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

				// 加载错误图片
				if (config.o != null) {

					drawable.setBounds(0, 0, config.o.getIntrinsicWidth(), config.o.getIntrinsicHeight());
					drawable.a(config.o);

					FrescoImageGetter.cacheRect(holder.g(), new Rect(0, 0, config.o.getIntrinsicWidth(), config.o.getIntrinsicHeight()));
				} else {

					// With no fallback drawable, the failed image collapses to an empty 0x0
					// drawable.
					drawable.setBounds(0, 0, 0, 0);
					drawable.a(new BitmapDrawable(textView.getResources()));


					FrescoImageGetter.cacheRect(holder.g(), new Rect(0, 0, 0, 0));
				}


				CharSequence text = textView.getText();
				if (text != null) {

					textView.setText(text);
				}

				Log.i("TAG", "加载失败");

			}
		}, UiThreadImmediateExecutorService.getInstance());


		// Lets invalidations from the wrapper redraw the TextView.
		drawable.setCallback(textView);
		return drawable;
	}

	@Override
	public void a() {

		if (draweeHolder != null) {
			draweeHolder.onDetach();
		}
		if (rectCache.size() > 0) {
			rectCache.evictAll();
		}
	}

	@Override
	public void a(ImageLoadNotify loadNotify) {

		this.loadNotify = loadNotify;
	}

	@Override
	public void a(Object msg) {

		// The count only grows for the life of this instance. Each notification forwards the
		// running total.
		loadCount++;
		if (loadNotify != null) {

			loadNotify.a(loadCount);
		}
	}
}
