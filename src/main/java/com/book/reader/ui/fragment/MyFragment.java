/*
 * Shows the "my" account page. The header shows the stored user's avatar and nickname, or a login
 * prompt when no user is logged in. Row clicks are routed by view id to the login, profile,
 * footprint and settings screens, or post a string event on EventBus. The fragment registers on
 * the default EventBus in initDatas and unregisters in onDestroyView. While registered, string
 * events that carry a login or logout marker refresh the header. onResume and onPause mark the
 * start and end of an analytics page view, named by the class's simple name.
 */
package com.book.reader.ui.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseFragment;
import com.book.reader.bean.UserInfo;
import com.book.reader.component.AppComponent;
import com.book.reader.ui.activity.FootPrintActivity;
import com.book.reader.ui.activity.LoginActivity;
import com.book.reader.ui.activity.PersonInfoActivity;
import com.book.reader.ui.activity.SettingActivity2;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;
import com.book.reader.view.LoginPopupWindow2;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */

public class MyFragment extends BaseFragment implements LoginPopupWindow2.LoginTypeListener {
    /**
     * Set by the view binder and cleared again by its unbind.
     */
    @Bind(R.id.img_head)
    ImageView img_head;
    @Bind(R.id.tv_name)
    TextView tv_name;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void attachView() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initDatas() {
        // EventBus rejects a second registration of the same subscriber, so this call must stay
        // paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void configViews() {
        Log.i("--", "--img_my_bg.post");
        // changeView writes to the bound views, so it must run after they have been bound.
        changeView();
    }

    /**
     * Reads the login state again on every call, so the same method serves both the first display
     * and later refreshes. When logged in it expects getUserInfo() and its getMsg() to be
     * non-null.
     */
    public void changeView() {
        if (UserUtils.isLogin()) {
            UserInfo userInfo = UserUtils.getUserInfo();
            ImageLoaderUtils.loadImg(userInfo.getMsg().getUser_img(), img_head, ReaderApplication.optionhead);
            tv_name.setText(userInfo.getMsg().getNickname());
        } else {
            // The logged-out branch overwrites both the avatar and the name, so after a logout the
            // previous user's data is no longer shown.
            ImageLoaderUtils.loadImg("", img_head, ReaderApplication.optionhead);
            tv_name.setText("请登陆");
        }
    }

    Dialog dialog;

    /**
     * Switches on the clicked view's id, and any id without a case falls through and does nothing.
     */
    @OnClick({R.id.ll_login, R.id.ll_person_info,  R.id.ll_community, R.id.ll_footprint, R.id.ll_cache_manage, R.id.ll_set})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_login:
                // When a user is already logged in, tapping the login row does nothing.
                if (!UserUtils.isLogin()) {
                    LoginActivity.startActivity(getActivity());
                }
                break;
            case R.id.ll_person_info:
                if (!UserUtils.isLogin()) {
                    ToastUtils.showSingleToast("请先登陆");
                    LoginActivity.startActivity(getActivity());
                    // Returns before the profile screen opens, so a logged-out user sees only the
                    // toast and the login screen.
                    return;
                }

                PersonInfoActivity.startActivity(getActivity());
                break;
            case R.id.ll_footprint:
                FootPrintActivity.startActivity(getActivity());
                break;
            case R.id.ll_cache_manage:
                // Posts a plain string event instead of opening a screen. This fragment also
                // receives it in onLoginLenster, which ignores it because it lacks both login
                // markers.
                EventBus.getDefault().post("gotoDownloadList");
                break;
            case R.id.ll_set:
                SettingActivity2.startActivity(getActivity());
                break;

        }
    }

    /**
     * Receives every String posted on the default bus and filters with contains. For example,
     * "unlogin_success" refreshes the header, while "gotoDownloadList" or an empty string does
     * not.
     */
    @Subscribe
    public void onLoginLenster(String msg) {
        if (!TextUtils.isEmpty(msg) && (msg.contains("userlogin_success")
                || msg.contains("unlogin_success")
        )) {//登陆或退出登陆
            changeView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so each visible period counts as
        // one page view.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initDatas, so events stop reaching this fragment once its views
        // are destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only the exact type "WEIXIN" is acted on, by posting a string event. Any other type, and the
     * image view argument, are ignored.
     */
    @Override
    public void onLogin(ImageView iv, String type) {
        if ("WEIXIN".equals(type)) {//weixin
            EventBus.getDefault().post("weixin_to_login");
        }
    }
}
