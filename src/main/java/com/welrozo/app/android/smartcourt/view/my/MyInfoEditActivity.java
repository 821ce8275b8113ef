/*
 * Edits the user's alias, the nickname. initViews takes a UserInfoHolder from pageData and
 * pre-fills the input. The title bar's left button finishes with RESULT_CANCELED. Its right button
 * runs saveAlias, which checks length and characters, shows a dialog on failure, and otherwise
 * saves through UserInfoRepository, finishing with RESULT_OK only when the callback reports
 * success.
 */
package com.welrozo.app.android.smartcourt.view.my;

import android.os.Bundle;

import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.util.StringUtil;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.base.DialogUtil;
import com.welrozo.app.android.smartcourt.widget.HTDeleteEditText;
import com.welrozo.app.android.smartcourt.widget.IxrerenTitleView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的信息的编辑界面
 */
public class MyInfoEditActivity extends BaseActivity {

    public static final int REQUEST_CODE_ALIAS = 168;

    UserInfoHolder model;

    HTDeleteEditText aliasInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        initViews();
    }

    private void initViews() {
        // pageData must be a UserInfoHolder whose user info is not null; otherwise the cast or
        // getAlias fails.
        model = (UserInfoHolder) pageData;
        aliasInput = (HTDeleteEditText) findViewById(R.id.edit_text);
        aliasInput.setText(model.getUserInfo().getAlias());

        ((IxrerenTitleView) findViewById(R.id.toolbar)).setOnTitleClickListener(new IxrerenTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                setResult(RESULT_CANCELED);
                MyInfoEditActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                String text = aliasInput.getText().toString();
                saveAlias(text);
            }
        });
    }

    private void saveAlias(String text) {
        // 如果不在2至8个字之间，则不保存
        if (text.length() < 2 || text.length() > 8) {
            StringUtil.showDialog(this, "",
                    "请输入2至8位字符", getString(R.string.known), new
                            DialogUtil.DialogCallback() {
                                @Override
                                public void ok() {
                                    // Confirming selects the whole input so the user can retype it
                                    // at once.
                                    aliasInput.selectAll();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
            return;
        }

        // 名字不合法的情况下，不保存
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9_]+$");
        Matcher matcher = pattern.matcher(text);
        if (!matcher.find()) {
            StringUtil.showDialog(this, "",
                    "请输入合法的昵称", getString(R.string.known), new
                            DialogUtil.DialogCallback() {
                                @Override
                                public void ok() {
                                    aliasInput.selectAll();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
            return;
        }

        // The in-memory user info takes the new alias before the save is attempted.
        model.getUserInfo().alias = text;
        UserInfoRepository.getInstance().saveUserInfo(model, new DataUpdateCallback() {
            @Override
            public void onCallback(boolean flag, Throwable throwable) {
                // When the save fails, nothing is shown and the screen stays open.
                if (flag) {
                    setResult(RESULT_OK);
                    MyInfoEditActivity.this.finish();
                }
            }
        });

    }
}
