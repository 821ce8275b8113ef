// Stand-in for RichText 2.x (com.zzhoujay.richtext), which no registry serves: renders HTML into a
// TextView through android.text.Html, each <img> through the configured ImageGetter (with the width
// and height attributes of its tag).
package com.zzhoujay.richtext;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichText {

    private static final Pattern IMG = Pattern.compile("<img\\s[^>]*>", Pattern.CASE_INSENSITIVE);

    private final RichTextConfig config;
    private final TextView textView;

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    @SuppressWarnings("deprecation")
    void render() {
        final Map<String, int[]> sizes = new HashMap<>();
        Matcher tag = IMG.matcher(config.source);
        while (tag.find()) {
            String src = attribute(tag.group(), "src");
            if (src != null) {
                // Sizes are keyed by src, so two tags with the same src both get the later tag's
                // size, whereas RichText itself keeps one holder per image.
                sizes.put(src, new int[]{number(attribute(tag.group(), "width")), number(attribute(tag.group(), "height"))});
            }
        }
        Html.ImageGetter getter = config.imageGetter == null ? null : new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int[] size = sizes.containsKey(source) ? sizes.get(source) : new int[2];
                return config.imageGetter.getDrawable(new ImageHolder(source, size[0], size[1]), config, textView);
            }
        };
        textView.setText(Html.fromHtml(config.source, getter, null));
    }

    private static String attribute(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*[\"']?([^\"'\\s>]*)", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.replace("px", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
