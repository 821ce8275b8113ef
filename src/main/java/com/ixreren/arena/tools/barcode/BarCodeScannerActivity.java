/*
 * Hosts a zxing CaptureFragment inside a custom camera layout and returns whatever it decodes to
 * the calling activity. onCreate builds the fragment, gives it the view_scan_camera layout and
 * analyzeCallback, and then places it in fl_my_container. The callback is the only shown code that
 * calls setResult, and it finishes the activity right after. The back button finishes without
 * setting a result, so the caller gets RESULT_CANCELED.
 */
package com.ixreren.arena.tools.barcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.framework.util.FragmentUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫码界面
 *
 */
public class BarCodeScannerActivity extends ArenaBaseActivity {

    public static final int SCAN_REQUEST_CODE = 0x43;	//扫码请求值
    /**
     * Bundle key that carries the same decoded text as CodeUtils.RESULT_STRING, so a caller can
     * read either key.
     */
    public static final String RESULT_KEY = "result";	//返回结果时使用的结果key

    private static final String TAG = "BarcodeScannerActivity";

    private CaptureFragment captureFragment; //扫码使用的Fragment


    /**
     * Both branches reply RESULT_OK, so a caller tells success from failure only by the
     * CodeUtils.RESULT_TYPE extra. A failure sends empty strings under both text keys.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // result即为扫描结果
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            bundle.putString(RESULT_KEY, result);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            bundle.putString(RESULT_KEY, "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };


    public BarCodeScannerActivity() {
    }

    /**
     * Launch intent with no extras. Start it for a result to receive the scan bundle.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, BarCodeScannerActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanner;
    }


    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is built on every onCreate, so its callback always refers to this
        // activity instance, including after recreation.
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.view_scan_camera);
        // Without this callback, no shown code would turn a decode into setResult and finish.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        FragmentUtil.replaceOrAddFragment(this, R.id.fl_my_container, captureFragment);
    }
}
