package com.welrozo.app.android.smartcourt;

/**
 * The attribute sets the old widgets read by index, taken from the generated R.styleable.
 */
public final class Styleables {

    public static final class Styleable {
        public static final int[] HTInfoBar = R.styleable.HTInfoBar;
        public static final int[] HTEditInfoBar = R.styleable.HTEditInfoBar;
        public static final int[] SimpleRecyclerView = R.styleable.SimpleRecyclerView;
        /**
         * The older widget reads two of the FontWidthTextView attributes: the text size (index 0) and
         * the number of characters to measure (index 1).
         */
        public static final int[] FontWidthTextView = {R.attr.fwt_calTextSize, R.attr.fwt_wordSize};
    }
}
