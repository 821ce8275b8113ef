/*
 * Contract for passing a view through a change and getting back a non-null view of the same type.
 */
package com.ixreren.arena.ui;

import android.support.annotation.NonNull;
import android.view.View;

public interface ViewModifier {
    @NonNull
    <T extends View> T modifyView(@NonNull T view);
}
