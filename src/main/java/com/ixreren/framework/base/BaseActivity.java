/*
 * A base activity that the app's screens extend. onCreate calls handleIntent when an intent is
 * present, then inflates the layout returned by getLayoutId. Fragment commits and activity starts
 * go through the safelyandroid delegates, and the transaction delegate reads the resumed flag
 * through isCommitterResumed. Each lifecycle callback is logged with the concrete class's simple
 * name. The back key pops the fragment back stack and finishes the activity only when the stack is
 * empty.
 */
package com.ixreren.framework.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.github.piasy.safelyandroid.activity.StartActivityDelegate;
import com.github.piasy.safelyandroid.fragment.SupportFragmentTransactionDelegate;
import com.github.piasy.safelyandroid.fragment.TransactionCommitter;
import com.ixreren.framework.util.Logger;

public abstract class BaseActivity extends AppCompatActivity implements TransactionCommitter {

    /**
     * Receives this activity as its TransactionCommitter on each safeCommit; onResumeFragments
     * calls its onResumed hook.
     */
    private final SupportFragmentTransactionDelegate transactionDelegate =
            new SupportFragmentTransactionDelegate();
    /**
     * Volatile, so a read on another thread sees the latest lifecycle value. It is true from
     * onCreate and again after onResumeFragments, and false after onPause.
     */
    private volatile boolean resumed = false;

    public boolean startActivitySafely(Intent intent) {
        // Returns the delegate's result, so callers can tell whether the start went through; the
        // startActivity override below uses the same delegate but drops the result.
        return StartActivityDelegate.startActivitySafely(this, intent);
    }

    public boolean commitTransactionSafely(@NonNull FragmentTransaction transaction) {
        // Passing this lets the delegate consult isCommitterResumed before committing.
        return transactionDelegate.safeCommit(this, transaction);
    }

    // called before the view is created in OnCreate.
    protected void handleIntent() {

    }

    /**
     * 防止系统字体改变的时候,导致界面字体变大;
     */
    @Override
    public Resources getResources() {
        // Every call builds a fresh default Configuration and pushes it into the Resources, so
        // fontScale is reset to 1 before the resources are returned.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // A failed update is swallowed, and res is returned either way, keeping whatever
        // configuration it already had.
        try {
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {

        }
        return res;
    }

    @Override
    public boolean isCommitterResumed() {
        // Reports the volatile flag, not the framework's own resumed state.
        return resumed;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(this.getClass().getSimpleName() + " onConfigurationChanged");
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Logger.info(this.getClass().getSimpleName() + " onContentChanged");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handle intent first, then setContentView.
        if (getIntent() != null) {
            // Runs only when getIntent is non-null, and always before the layout is inflated.
            handleIntent();
        }

        // Subclasses must return a valid layout resource here.
        setContentView(getLayoutId());
        // The activity is marked resumed as soon as it is created, before onResume has run.
        resumed = true;

        Logger.info(this.getClass().getSimpleName() + " onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(this.getClass().getSimpleName() + " onDestroy");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the down action of the back key is consumed here; every other key and action goes
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with two back-stack entries, the first press pops one immediately and
            // returns true. Once the count reaches 0, the next press finishes the activity.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            } else {
                getSupportFragmentManager().popBackStackImmediate();
            }
            result = true;

        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(this.getClass().getSimpleName() + " onNewIntent");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause, so the delegate sees later commits as not resumed.
        resumed = false;
        Logger.info(this.getClass().getSimpleName() + " onPause");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.info(this.getClass().getSimpleName() + " onRestart");

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.info(this.getClass().getSimpleName() + " onRestoreInstanceState");

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(this.getClass().getSimpleName() + " onResume");

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The flag is set before transactionDelegate.onResumed() is called, so isCommitterResumed already
        // returns true during that call.
        resumed = true;
        transactionDelegate.onResumed();
        Logger.info(this.getClass().getSimpleName() + " onResumeFragments");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(this.getClass().getSimpleName() + " onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(this.getClass().getSimpleName() + " onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(this.getClass().getSimpleName() + " onStop");
    }

    @Override
    public void startActivity(Intent intent) {
        // Every plain startActivity call, including calls made by the framework, goes through the
        // delegate; the boolean result is discarded.
        StartActivityDelegate.startActivitySafely(this, intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        StartActivityDelegate.startActivityForResultSafely(this, intent, requestCode);
    }

    /**
     * Inflated once, in onCreate.
     */
    @LayoutRes
    protected abstract int getLayoutId();
}
