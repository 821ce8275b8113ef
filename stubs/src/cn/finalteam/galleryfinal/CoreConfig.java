// Stand-in for GalleryFinal's CoreConfig, which no registry serves. Without picker screens, only the
// image loader is kept; the screen options are taken and ignored.
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

public class CoreConfig {

    private final ImageLoader imageLoader;

    private CoreConfig(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static class Builder {
        private final ImageLoader imageLoader;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.imageLoader = imageLoader;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimation) {
            return this;
        }

        public Builder setEditPhotoCacheFolder(File folder) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(imageLoader);
        }
    }
}
