/*
 * Supplies images for rich text views through the Fresco image pipeline. getDrawable returns a
 * DrawableWrapper at once, sized from a per-source cached rect, the view or the image holder, and
 * a placeholder may override that size. When decoding succeeds or fails on the UI thread, the
 * wrapper gets the bitmap or error image and its real bounds. The text view's text is then set
 * again so it is laid out anew, and the final bounds are cached for that source so later calls can
 * size correctly from the start. done counts completed loads and passes the running count on to
 * the registered notifier.
 */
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
	 * Only detached in recycle(). Nothing in this class assigns it.
	 */
	DraweeHolder<GenericDraweeHierarchy> draweeHolder;

	/**
	 * Static, so every instance shares up to 20 entries keyed by the image source string. Calling
	 * recycle() on any instance clears it for all of them.
	 */
	private static final LruCache<String, Rect> rectCache;
	private static final int imageTagId = R.id.zhou_default_image_tag_id;

	/**
	 * Set by registerImageLoadNotify; done forwards the load count to it.
	 */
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

	/**
	 * Counts done calls for this instance; recycle does not reset it.
	 */
	private int loadCount;

	public FrescoImageGetter() {

	}

	@Override
	public Drawable getDrawable(final ImageHolder holder, final RichTextConfig config, final TextView textView) {

		final DrawableWrapper drawable = new DrawableWrapper();

		// Inner size of the text view; if it has not been laid out yet, these can be zero or
		// negative.
		int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
		int height = textView.getHeight() - textView.getPaddingTop() - textView.getPaddingBottom();

		// Cache types of 1 and above use the cached rect for this source, or the text view's inner
		// size when none is cached. Lower values use the size stored in the image holder.
		if (config.cacheType >= 1) {

			Rect rect = getCachedRect(holder.getSource());
			if (rect != null) {

				drawable.setBounds(rect);
			} else {
				drawable.setBounds(0, 0, width, height);
			}
		} else {

			drawable.setBounds(0, 0, (int) holder.getWidth(), (int) holder.getHeight());
		}


		// 添加占位图
		if(config.placeHolder != null) {
			// A placeholder replaces whichever bounds were chosen above with its own intrinsic
			// size until the image arrives.
			drawable.setBounds(0, 0, config.placeHolder.getIntrinsicWidth(), config.placeHolder.getIntrinsicHeight());
			drawable.setDrawable(config.placeHolder);
		}


		ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(holder.getSource()));

		// The decode is resized to the holder's size only when resetSize is off and the holder
		// marks its size as invalidated.
		if (!config.resetSize && holder.isInvalidateSize()) {
			builder.setResizeOptions(new ResizeOptions((int) holder.getWidth(), (int) holder.getHeight()));
		}


		// Results are delivered on the UI thread, so the callbacks below can touch the drawable
		// and the text view directly.
		DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(builder.build(), UiThreadImmediateExecutorService.getInstance());

		dataSource.subscribe(new BaseBitmapDataSubscriber() {
			@Override
			protected void onNewResultImpl(Bitmap bitmap) {
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				// A copy is kept because the bitmap passed to BaseBitmapDataSubscriber is only
				// valid while onNewResultImpl runs.
				drawable.setDrawable(new BitmapDrawable(textView.getResources(), bitmap.copy(bitmap.getConfig(), false)));

				CharSequence text = textView.getText();
				if (text != null) {

					// Setting the same text again makes the TextView measure and draw its image
					// spans again with the new bounds.
					textView.setText(text);
				}

				cacheRect(holder.getSource(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));

			}

			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

				// 加载错误图片
				if (config.errorImage != null) {

					drawable.setBounds(0, 0, config.errorImage.getIntrinsicWidth(), config.errorImage.getIntrinsicHeight());
					drawable.setDrawable(config.errorImage);

					FrescoImageGetter.cacheRect(holder.getSource(), new Rect(0, 0, config.errorImage.getIntrinsicWidth(), config.errorImage.getIntrinsicHeight()));
				} else {

					// Without an error image, a zero rect is cached too, so later requests for
					// this source start at size zero when caching is on.
					drawable.setBounds(0, 0, 0, 0);
					drawable.setDrawable(new BitmapDrawable(textView.getResources()));


					FrescoImageGetter.cacheRect(holder.getSource(), new Rect(0, 0, 0, 0));
				}


				CharSequence text = textView.getText();
				if (text != null) {

					textView.setText(text);
				}

				Log.i("TAG", "加载失败");

			}
		}, UiThreadImmediateExecutorService.getInstance());


		drawable.setCallback(textView);
		return drawable;
	}

	@Override
	public void recycle() {

		if (draweeHolder != null) {
			draweeHolder.onDetach();
		}
		// Clears the shared cache for every instance, not just this one.
		if (rectCache.size() > 0) {
			rectCache.evictAll();
		}
	}

	@Override
	public void registerImageLoadNotify(ImageLoadNotify loadNotify) {

		this.loadNotify = loadNotify;
	}

	@Override
	public void done(Object msg) {

		loadCount++;
		if (loadNotify != null) {

			// Passes the running count, not msg, to the notifier.
			loadNotify.done(loadCount);
		}
	}
}
