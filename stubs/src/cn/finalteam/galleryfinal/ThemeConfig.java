// Stand-in for GalleryFinal's ThemeConfig, which no registry serves: only the default theme is used.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static final ThemeConfig DEFAULT = new ThemeConfig();
}
