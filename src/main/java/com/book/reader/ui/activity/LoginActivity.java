/*
 * Collects an account and password, asks LoginPresenter to log in, and reacts to its answer
 * through the LoginContract.View callbacks. configViews binds the views and the click handler,
 * then attaches the view. A login tap checks both fields, sends them and shows the dialog, which
 * showLoginInfo or showError dismisses. Registering comes back through onActivityResult, which
 * only fills the two fields and leaves the login tap to the user. The presenter is detached in
 * onDestroy.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.UserInfo;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.contract.LoginContract;
import com.book.reader.ui.presenter.LoginPresenter;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Account log-in. On success the whole UserInfo is kept as JSON under the "UserInfo" preference,
 * "userlogin_success" (drawer header) and "loginSyncBook" (shelf sync) are posted, and the screen
 * closes. Registering goes through RegisterActivity, whose result 20 fills in the new account.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {
    @Inject
    LoginPresenter mPresenter;
    TextView tv_title;
    EditText edit_dengluming;
    EditText edit_password;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        edit_dengluming = (EditText) findViewById(R.id.edit_dengluming);
        edit_password = (EditText) findViewById(R.id.edit_password);
        tv_title.setText("登录");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick(v);
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(onClickListener);
        findViewById(R.id.text_login).setOnClickListener(onClickListener);
        findViewById(R.id.text_register).setOnClickListener(onClickListener);
        // Attached last, after the fields are bound, so any callback from the presenter finds the
        // views set.
        mPresenter.attachView(this);
    }

    /**
     * Shared by the three clickable views. Each id leads to one branch, and any other id does
     * nothing.
     */
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_login:
                // TextUtils.isEmpty only rejects an empty string, so a field of spaces passes and
                // is sent as typed.
                if (TextUtils.isEmpty(edit_dengluming.getText().toString())) {
                    ToastUtils.showSingleToast("账号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edit_password.getText().toString())) {
                    ToastUtils.showSingleToast("密码不能为空");
                    return;
                }
                // The request form has two keys, account and pwd, both taken straight from the
                // fields.
                Map<String, String> param = new HashMap<>();
                param.put("account", edit_dengluming.getText().toString());
                param.put("pwd", edit_password.getText().toString());
                mPresenter.login(Constant.User_Login, param);
                showDialog();
                break;
            case R.id.text_register:
                RegisterActivity.startActivityForResult(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity answers a successful registration with result code 20.
        if (requestCode == 20 && resultCode == 20 && data != null) {
            // Both extras are written into the fields. A missing extra gives null, which setText
            // shows as an empty field.
            edit_dengluming.setText(data.getStringExtra("name"));
            edit_password.setText(data.getStringExtra("password"));
        }
    }

    @Override
    public void showLoginInfo(UserInfo data) {
        dismissDialog();
        // Success needs both code 1 and a non-null msg. Any other answer, such as code 0 or a null
        // msg, only shows the failure toast and keeps the screen open for another try.
        if (data.getCode() == 1 && data.getMsg() != null) {
            // The preference is written before the events are posted, so a subscriber that reads
            // it on delivery sees the new account.
            SharedPreferencesUtil.getInstance().putString("UserInfo", GsonUtils.GsonToString(data));
            ToastUtils.showSingleToast("登录成功");
            EventBus.getDefault().post("userlogin_success");
            EventBus.getDefault().post("loginSyncBook");
            finish();
        } else {
            ToastUtils.showSingleToast("登录失败");
        }
    }

    /**
     * The presenter has already shown the server's message or the network error.
     */
    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null if injection never ran; otherwise the view attached in configViews is
        // released here.
        if (mPresenter != null)
            mPresenter.detachView();
    }
}
