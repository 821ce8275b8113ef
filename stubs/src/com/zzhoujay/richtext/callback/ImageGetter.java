// Stand-in for RichText 2.x's ImageGetter, which no registry serves: loads the drawable of one image.
package com.zzhoujay.richtext.callback;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;

public interface ImageGetter {

    Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView);

    void recycle();

    void registerImageLoadNotify(ImageLoadNotify imageLoadNotify);
}
