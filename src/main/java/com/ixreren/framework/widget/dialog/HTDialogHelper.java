/*
 * Builds the app's dialogs. A Builder gathers the title, content, button names, colors, click
 * callbacks and cancelability. build then picks the dialog class from DialogType, creates it, and
 * copies every collected value into its protected fields before returning it unshown. Each click
 * interface receives the dialog instance, so a handler can dismiss or inspect it.
 */
package com.ixreren.framework.widget.dialog;

public class HTDialogHelper {

    public interface DialogSingleClickImpl {
        void onSingleClick(HTBaseDialog dialog);
    }

    public interface DialogPositiveClickImpl {
        void onPositiveClick(HTBaseDialog dialog);
    }

    public interface DialogNegativeClickImpl {
        void onNegative(HTBaseDialog dialog);
    }

    /**
     * Only the first three values have a matching dialog in build; LOADING_DIALOG leads to the
     * exception thrown there.
     */
    public enum DialogType {
        SINGLE_BUTTON,
        TWO_BUTTON,
        TWO_BUTTON_VERTICAL,
        LOADING_DIALOG
    }

    public static class Builder {

        /**
         * The type is fixed at construction; a null type makes the switch in build throw
         * NullPointerException.
         */
        private DialogType type;
        private boolean hasTitle;
        private boolean isSingleButton;
        /**
         * This starts false, so built dialogs ignore back presses and outside taps unless
         * setCancelable(true) is called.
         */
        private boolean cancelable;
        private CharSequence title;
        /**
         * A null content or button name leaves the layout's own text in place.
         */
        private CharSequence content;
        private CharSequence singleButtonName;
        private CharSequence positiveButtonName;
        private CharSequence negativeButtonName;
        /**
         * Zero means unset; the two-button dialogs keep the layout's color when it is 0, so a
         * fully transparent color cannot be applied this way.
         */
        private int negativeButtonColor;
        private int positiveButtonColor;
        private DialogSingleClickImpl singleClick;
        private DialogPositiveClickImpl positiveClick;
        private DialogNegativeClickImpl negativeClick;

        public Builder(DialogType type) {
            this.type = type;
        }

        public Builder setPositiveButtonColor(int color) {
            this.positiveButtonColor = color;
            return this;
        }

        public Builder setNegativeClick(DialogNegativeClickImpl negativeClick) {
            this.negativeClick = negativeClick;
            return this;
        }

        public Builder setPositiveClick(DialogPositiveClickImpl positiveClick) {
            this.positiveClick = positiveClick;
            return this;
        }

        public Builder setSingleClick(DialogSingleClickImpl singleClick) {
            this.singleClick = singleClick;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
        }

        public Builder setNegativeButtonColor(int color) {
            this.negativeButtonColor = color;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setSingleButton(boolean singleButton) {
            isSingleButton = singleButton;
            return this;
        }

        public Builder setSingleButtonName(CharSequence singleButtonNames) {
            this.singleButtonName = singleButtonNames;
            return this;
        }

        public Builder setPositiveButtonName(CharSequence positiveButtonName) {
            this.positiveButtonName = positiveButtonName;
            return this;
        }

        public Builder setNegativeButtonName(CharSequence negativeButtonName) {
            this.negativeButtonName = negativeButtonName;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call creates a new instance, so one Builder can produce several dialogs with the
         * same settings. For example, TWO_BUTTON yields an HTTwoButtonDialog, while LOADING_DIALOG
         * leaves dialog null and throws.
         */
        public HTBaseDialog build() {
            HTBaseDialog dialog = null;
            switch (type) {
                case SINGLE_BUTTON:
                    dialog = HTSingleButtonDialog.newInstance();
                    break;
                case TWO_BUTTON:
                    dialog = HTTwoButtonDialog.newInstance();
                    break;
                case TWO_BUTTON_VERTICAL:
                    dialog = HTTwoButtonVerticalDialog.newInstance();
                default:
                    break;
            }
            if (dialog == null) {
                throw new RuntimeException("dialog is null");
            }
            // Direct field writes work because the builder shares the dialogs' package; no
            // arguments Bundle carries these values.
            dialog.mHasTitle = hasTitle;
            dialog.mIsSingleButton = isSingleButton;
            dialog.mTitle = title;
            dialog.mContent = content;
            dialog.mSingleButtonName = singleButtonName;
            dialog.mPositiveButtonName = positiveButtonName;
            dialog.mNegativeButtonName = negativeButtonName;
            dialog.mNegativeButtonColor = negativeButtonColor;
            dialog.mPositiveButtonColor = positiveButtonColor;
            dialog.mSingleClick = singleClick;
            dialog.mPositiveClick = positiveClick;
            dialog.mNegativeClick = negativeClick;
            // DialogFragment.setCancelable covers both the back key and touches outside the
            // dialog.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
