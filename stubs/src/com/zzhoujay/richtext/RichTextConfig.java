// Stand-in for RichText 2.x's RichTextConfig, which no registry serves: the settings an ImageGetter
// reads (no placeholder or error image unless set; sizes are cached per layout) and the builder that
// RichText.from returns.
package com.zzhoujay.richtext;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageGetter;

public class RichTextConfig {

    public final String source;
    public final boolean resetSize;
    public final int cacheType;
    public final Drawable placeHolder;
    public final Drawable errorImage;
    public final ImageGetter imageGetter;

    private RichTextConfig(RichTextConfigBuild build) {
        source = build.source;
        resetSize = false;
        cacheType = 1;
        placeHolder = null;
        errorImage = null;
        imageGetter = build.imageGetter;
    }

    public static class RichTextConfigBuild {
        private final String source;
        private ImageGetter imageGetter;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        public RichTextConfigBuild imageGetter(ImageGetter imageGetter) {
            this.imageGetter = imageGetter;
            return this;
        }

        public RichText into(TextView textView) {
            RichText richText = new RichText(new RichTextConfig(this), textView);
            richText.render();
            return richText;
        }
    }
}
