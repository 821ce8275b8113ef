// Stand-in for RichText 2.x's ImageHolder, which no registry serves: one <img> of the text, with the
// width and height its attributes give (0 when absent).
package com.zzhoujay.richtext;

public class ImageHolder {

    private final String source;
    private final int width;
    private final int height;

    public ImageHolder(String source, int width, int height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public String getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** True when the tag gives a size, so the image is to be loaded at that size. */
    public boolean isInvalidateSize() {
        return width > 0 && height > 0;
    }
}
