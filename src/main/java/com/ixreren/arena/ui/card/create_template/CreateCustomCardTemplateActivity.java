/*
 * Hosts the flow for creating a custom card template: title input, then description input, then
 * card-type choice, then a success screen, each swapped into content_container. One CardTemplate
 * instance collects what each step reports through the fragment listener callbacks: title and
 * picture url, description, goal and type. Choosing a type first uploads the picture with
 * UploadImgUtil, replaces picUrl with the returned address, and then asks the presenter to submit;
 * the presenter answers through showCreateSuccess. Each fragment reports itself from onResume, and
 * currentFragment, set there, drives the toolbar title, the next button's visibility and which
 * step the next button opens.
 */
package com.ixreren.arena.ui.card.create_template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;
import com.ixreren.arena.ui.card.factory.CardContext;
import com.ixreren.arena.ui.card.factory.CustomerCardFactory;
import com.ixreren.arena.ui.login.update_info.FragmentSwitchController;
import com.ixreren.arena.util.DialogUtil;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.JSONUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description    创建自定义打卡流程页面容器
 **/

public class CreateCustomCardTemplateActivity extends ArenaBaseActivity implements
        CardTypeChoiceFragment.OnFragmentInteractionListener,
        DescriptionInputFragment.OnFragmentInteractionListener,
        View.OnClickListener,
        CountTargetInputFragment.OnFragmentInteractionListener,
        CreateCustomCardSuccessFragment.OnFragmentInteractionListener,
        CardTemplateTitleInputFragment.OnFragmentInteractionListener,
        CreateCustomCardTemplateContract.View {

    /**
     * Intent extra carrying a preset template title, read in onCreate.
     */
    private static final String templateNameKey = "template_name";

    /*interaction*/
    private ArenaBaseFragment currentFragment;
    /**
     * Step fragments are kept so that reaching a step again reuses its instance. After recreation
     * they are looked up again in the fragment manager.
     */
    private DescriptionInputFragment descriptionFragment;
    private CardTypeChoiceFragment typeChoiceFragment;
    private CreateCustomCardSuccessFragment successFragment;
    private CardTemplateTitleInputFragment titleFragment;
    private TextView titleView;
    private Button nextButton;

    /*data*/
    private CardTemplate template = new CardTemplate();

    /**
     * Created and attached to this activity in onCreate, before any step can submit.
     */
    private CreateCustomCardTemplatePresenter presenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, CreateCustomCardTemplateActivity.class);
    }

    public static Intent createIntentWithName(Context context, String cardName) {
        Intent intent = new Intent(context, CreateCustomCardTemplateActivity.class);
        intent.putExtra(templateNameKey, cardName);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_custom_card;
    }

    /**
     * Hides the keyboard left open by the description input. The switch starts from
     * descriptionFragment, which onClick ensures is the step showing.
     */
    private void showTypeChoice() {
        CommonUtil.hideKeyboard(this, getCurrentFocus());
        if (typeChoiceFragment == null) {
            typeChoiceFragment = CardTypeChoiceFragment.newInstance();
        }
        FragmentSwitchController.switchFragment(descriptionFragment, typeChoiceFragment, R.id.content_container);

    }

    /**
     * Reached only from the title step, so the switch starts from titleFragment.
     */
    private void showDescriptionInput() {
        if (descriptionFragment == null) {
            descriptionFragment = DescriptionInputFragment.newInstance();
        }
        FragmentSwitchController.switchFragment(titleFragment, descriptionFragment, R.id.content_container);
    }

    @Override
    public void onCardTypeChosen(int secondType) {
        template.firstType = CardContext.TYPE_CUSTOMER;
        template.secondType = secondType;
        UploadImgUtil.uploadImage(template.picUrl, new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showWaitingDialog();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                hideWaitingDialog();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // The response is parsed as JSON, and its "data" string replaces picUrl, so
                    // the server receives the uploaded address rather than the value passed to the
                    // upload.
                    JSONObject result = new JSONObject(s);
                    template.picUrl = JSONUtil.getString(result, "data");
                    // Submission happens only after a successful parse. A JSONException shows a
                    // toast, and nothing is submitted.
                    presenter.submitTemplate(template);
                } catch (JSONException e) {
                    CommonUtil.showToast("上传图片出错啦");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // An upload failure ends the flow here, and the template is not submitted.
                super.onError(call, response, e);
                CommonUtil.showToast("卡片图片更新失败");
            }

        }, "cardModelImage");

    }

    @Override
    public void showCreateSuccess(CardTemplate template) {
        if (successFragment == null) {
            successFragment = CreateCustomCardSuccessFragment.newInstance(template);
        }
        FragmentSwitchController.replaceFragment(getSupportFragmentManager(), successFragment, CreateCustomCardTemplateActivity.class.getSimpleName(), R.id.content_container);
    }

    @Override
    public void onFragmentAttached(ArenaBaseFragment fragment) {
        currentFragment = fragment;

        if (currentFragment instanceof CardTypeChoiceFragment) {
            titleView.setText("选择打卡类型");
            nextButton.setVisibility(View.GONE);
        } else if (currentFragment instanceof DescriptionInputFragment) {
            titleView.setText("打卡基本设置");
            nextButton.setVisibility(View.VISIBLE);
        } else if (currentFragment instanceof CardTemplateTitleInputFragment) {
            titleView.setText("创建打卡");
            nextButton.setVisibility(View.VISIBLE);
        } else if (currentFragment instanceof CreateCustomCardSuccessFragment) {
            findViewById(R.id.back).setVisibility(View.GONE);
            titleView.setText("创建成功");
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDescriptionChanged(String desc) {
        template.description = desc;
    }

    /**
     * The title step reports both values on each change, and they are stored even when invalid.
     * Next is enabled only when both are non-empty and isConflict is false; for example, title
     * "Run" with an empty url keeps it disabled.
     */
    @Override
    public void onCardSubmit(String url, String title, boolean isConflict) {
        template.title = title;
        template.picUrl = url;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title) || isConflict) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onNextClicked() {
        finish();
        startActivity(CardDetailActivity.createIntent(this, template));
    }

    @Override
    public void onCountConfirmed(int count) {
        template.goal = count;
        DialogUtil.dismissDialogFragment(this);
        onCardTypeChosen(CustomerCardFactory.COUNT_CARD_TYPE);
    }

    public void showWaitingDialog() {
        HTWaitingDialog.show(this);
    }

    public void hideWaitingDialog() {
        HTWaitingDialog.dismiss(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (currentFragment instanceof CardTemplateTitleInputFragment) {
                    showDescriptionInput();
                } else if (currentFragment instanceof DescriptionInputFragment) {
                    showTypeChoice();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when the extra is absent, so inputName and template.title
        // may be null.
        String inputName = "";
        if (getIntent() != null) {
            inputName = getIntent().getStringExtra(templateNameKey);
        }
        titleView = (TextView) findViewById(R.id.title);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        presenter = new CreateCustomCardTemplatePresenter();
        presenter.attachView(this);

        template.title = inputName;
        // A fresh start adds the title step. After recreation the fragment manager has already
        // restored the fragments, so only the references are rebuilt here. currentFragment is set
        // again when the visible fragment resumes.
        if (savedInstanceState == null) {
            titleFragment = CardTemplateTitleInputFragment.newInstance(inputName);
            FragmentSwitchController.addFragment(getSupportFragmentManager(), titleFragment, CreateCustomCardTemplateActivity.class.getSimpleName(), R.id.content_container);
        } else {
            // Fragments of any other type are skipped.
            for (Object f : getSupportFragmentManager().getFragments()) {
                if (f instanceof CardTemplateTitleInputFragment) {
                    titleFragment = (CardTemplateTitleInputFragment) f;
                } else if (f instanceof DescriptionInputFragment) {
                    descriptionFragment = (DescriptionInputFragment) f;
                } else if (f instanceof CardTypeChoiceFragment) {
                    typeChoiceFragment = (CardTypeChoiceFragment) f;
                } else if (f instanceof CreateCustomCardSuccessFragment) {
                    successFragment = (CreateCustomCardSuccessFragment) f;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the success step the back key finishes the activity, and the event still goes on to
        // the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && currentFragment instanceof CreateCustomCardSuccessFragment) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
