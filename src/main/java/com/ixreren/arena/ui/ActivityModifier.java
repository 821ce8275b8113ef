/*
 * A ViewModifier that returns the same view instance it receives, untouched, keeping its concrete
 * type.
 */
package com.ixreren.arena.ui;

import android.support.annotation.NonNull;
import android.view.View;

public class ActivityModifier implements ViewModifier{
    @NonNull
    @Override
    public <T extends View> T modifyView(@NonNull T view) {
        return view;
    }
}
