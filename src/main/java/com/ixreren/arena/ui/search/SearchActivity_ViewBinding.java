/*
 * Binds the search screen's input field and hooks its search and back buttons to the activity,
 * using the window's decor view as root by default. Unbinding reverses each step: it clears the
 * input field, detaches both listeners and forgets the buttons, and it may run only once.
 */
package com.ixreren.arena.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.HTDeleteEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Buttons are kept so unbind can remove their listeners.
   */
  private View searchButton;

  private View backButton;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails if search_input is missing or is not an HTDeleteEditText; the quoted text is
    // only used in that failure message.
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", HTDeleteEditText.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'searchSubmit'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A search tap calls performSearch on the activity.
        target.performSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back button closes the activity directly.
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first while the activity's view field is still
    // cleared below.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInput = null;

    // Detaching listeners first stops a late click reaching the activity after unbind.
    searchButton.setOnClickListener(null);
    searchButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
