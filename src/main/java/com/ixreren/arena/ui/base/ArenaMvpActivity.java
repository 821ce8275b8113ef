package com.ixreren.arena.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.widget.stateview.ArenaStateView;

/**
 * A screen with a presenter. The presenter is created once the intent has been read and the
 * layout set; the screen attaches itself to it.
 */
public abstract class ArenaMvpActivity<P extends Presenter> extends ArenaBaseActivity {

    protected P presenter;
    protected ArenaStateView stateView;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }
}
