/*
 * Collects an account and password, checks them locally, and submits them through an injected
 * RegisterPresenter. The presenter is attached to this view in configViews and detached in
 * onDestroy. It reports back through showRegisterInfo or showError, and both close the progress
 * dialog that was opened when the request was sent. On a success code the entered credentials go
 * back to the launching activity as a result, and the screen closes.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.RegisterBean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.contract.RegisterContract;
import com.book.reader.ui.presenter.RegisterPresenter;
import com.book.reader.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RegisterActivity extends BaseActivity implements RegisterContract.View {
    @Inject
    RegisterPresenter mPresenter;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.edit_dengluming)
    TextView edit_dengluming;
    @Bind(R.id.edit_password)
    TextView edit_password;
    @Bind(R.id.edit_password_confirm)
    TextView edit_password_confirm;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }


    /**
     * Uses request code 20, the same number as the result code set in showRegisterInfo; the
     * context must be an Activity or the cast throws ClassCastException.
     */
    public static void startActivityForResult(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        ((Activity) context).startActivityForResult(intent, 20);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills mPresenter; configViews dereferences it, so injection must already have run by
        // then.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        tv_title.setText("注册");
    }

    @Override
    public void configViews() {
        mPresenter.attachView(this);
    }
    @OnClick({R.id.ll_back, R.id.text_register})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Checks run in order and stop at the first failure: empty account, account shorter
            // than 6 characters, password shorter than 6, then a mismatch with the confirmation.
            // For example, a 5-character account "abc12" shows the length toast and nothing is
            // sent.
            case R.id.text_register:
                if (TextUtils.isEmpty(edit_dengluming.getText().toString())) {
                    ToastUtils.showSingleToast("注册账号不能为空");
                    return;
                }
                if (edit_dengluming.getText().toString().length() < 6) {
                    ToastUtils.showSingleToast("账号需6位数以上");
                    return;
                }
                if (edit_password.getText().toString().length() < 6) {
                    ToastUtils.showSingleToast("密码需6位数以上");
                    return;
                }
                if (!edit_password.getText().toString().equals(edit_password_confirm.getText().toString())) {
                    ToastUtils.showSingleToast("确认密码不一致");
                    return;
                }
                // Only the account and password are sent, under keys account and pwd, to the
                // Constant.User_Register address; the dialog is shown right after so the presenter
                // callbacks can dismiss it.
                Map<String, String> param = new HashMap<>();
                param.put("account",edit_dengluming.getText().toString());
                param.put("pwd",edit_password.getText().toString());
                mPresenter.register(Constant.User_Register,param);
                showDialog();
                break;
        }
    }

    @Override
    public void showError() {
        dismissDialog();
        showNetError();
    }

    @Override
    public void complete() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips detaching when mPresenter was never injected.
        if (mPresenter != null)
            mPresenter.detachView();
    }

    @Override
    public void showRegisterInfo(RegisterBean data) {
        dismissDialog();
        // Code 1 is the only success value; any other code shows the server's message and keeps
        // the form open for another attempt.
        if (data.getCode() == 1){
            ToastUtils.showSingleToast("注册成功");
            Intent intent=new Intent();
            intent.putExtra("name",edit_dengluming.getText().toString());
            intent.putExtra("password",edit_password.getText().toString());
            // Result code 20 carries the account under name and the password under password for
            // the caller to read.
            setResult(20, intent);
            finish();
        }else {
            ToastUtils.showSingleToast(data.getMsg());
        }

    }
}
