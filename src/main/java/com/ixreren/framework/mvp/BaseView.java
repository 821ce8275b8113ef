package com.ixreren.framework.mvp;

/**
 * Marker for the view side of a contract; each contract's View lists what its presenter calls.
 */
public interface BaseView {
}
