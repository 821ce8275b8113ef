// Stand-in for lib_zxing's CaptureFragment, which no registry serves. Scanning is a camera service:
// once shown, the fragment "reads" the text held under "scan_text" in the SharedPreferences file
// "lib_zxing" (put there by a setting or a test) and hands it to onAnalyzeSuccess; an empty text
// answers onAnalyzeFailed, and with none it keeps waiting, as a camera with no code in view does.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID, -1) : -1;
        return layoutId != -1 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().post(new Runnable() {
            @Override
            public void run() {
                if (!isResumed() || analyzeCallback == null) {
                    return;
                }
                SharedPreferences prefs = getContext().getSharedPreferences("lib_zxing", Context.MODE_PRIVATE);
                String text = prefs.getString("scan_text", null);
                if (text == null) {
                    return;
                }
                if (text.isEmpty()) {
                    analyzeCallback.onAnalyzeFailed();
                } else {
                    analyzeCallback.onAnalyzeSuccess(null, text);
                }
            }
        });
    }
}
