/*
 * Hosts the app's main screen: a bottom bar of tab rows that swaps fragments in one container, a
 * left drawer, and a bookshelf delete bar that slides up from the bottom. initDatas starts the
 * download service, registers for EventBus string events, attaches the presenter and builds the
 * update URL. configViews collects the tab views, adds the fragments and wires the bookshelf's
 * bottom-view callback, then after 500 ms runs the update check and the gender prompt. The field
 * dialog is shared by the delete and update dialogs, and fragment holds whichever fragment is
 * currently shown. onDestroy stops the service and undoes the EventBus and presenter links.
 */
package com.book.reader.ui.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.UserInfo;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.db.UpgradeCompat;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.ui.contract.MainContract2;
import com.book.reader.ui.fragment.BookShelfFragment;
import com.book.reader.ui.fragment.BookStoreFragment;
import com.book.reader.ui.fragment.RankFragment;
import com.book.reader.ui.presenter.MainActivityPresenter2;
import com.book.reader.utils.ACache;
import com.book.reader.utils.ApiTokenUtils;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;
import com.book.reader.view.GenderPopupWindow;
import com.book.reader.view.LoginPopupWindow;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import ezy.boost.update.IUpdateAgent;
import ezy.boost.update.IUpdateParser;
import ezy.boost.update.IUpdatePrompter;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MainActivity2 extends BaseActivity implements MainContract2.View {

    /**
     * Filled by the Dagger component in setupActivityComponent, so it is null until that injection
     * has run.
     */
    @Inject
    MainActivityPresenter2 mPresenter;


    @Bind(R.id.id_drawerlayout)
    DrawerLayout drawerLayout;

    @Bind(R.id.ll_item0)
    LinearLayout ll_item0;
    @Bind(R.id.ll_item1)
    LinearLayout ll_item1;
    @Bind(R.id.ll_item2)
    LinearLayout ll_item2;
    @Bind(R.id.ll_item3)
    LinearLayout ll_item3;

    @Bind(R.id.img_item0)
    ImageView img_item0;
    @Bind(R.id.img_item1)
    ImageView img_item1;
    @Bind(R.id.img_item2)
    ImageView img_item2;
    @Bind(R.id.img_item3)
    ImageView img_item3;

    @Bind(R.id.tv_item0)
    TextView tv_item0;
    @Bind(R.id.tv_item1)
    TextView tv_item1;
    @Bind(R.id.tv_item2)
    TextView tv_item2;
    @Bind(R.id.tv_item3)
    TextView tv_item3;

    /**
     * Each tab row's index matches its position in TextViews, ImageViews and mFragments.
     */
    @OnClick({R.id.ll_delete_btn,R.id.ll_item0,R.id.ll_item1,R.id.ll_item2,R.id.ll_item3 })
    public void onclick(View view){
       int id =  view.getId();
       switch (id){
           case R.id.ll_item0:
               changeItem(0);
               break;
           case R.id.ll_item1:
               changeItem(1);
               break;
           case R.id.ll_item2:
               changeItem(2);
               break;
           case R.id.ll_item3:
               changeItem(3);
               break;
           case R.id.ll_delete_btn:
               // Reuses the shared dialog field, replacing whatever dialog it held before.
               dialog = new Dialog(this, R.style.dialog_loading);
               dialog.setContentView(R.layout.dialog_readbook_add_bookshelf);
               ((TextView) (dialog.findViewById(R.id.tv_info_title))).setText("删除书籍");
               ((TextView) (dialog.findViewById(R.id.tv_info_content))).setText("是否删除所选书籍？");
               ((TextView) (dialog.findViewById(R.id.tv_addbookshelf))).setText("确定");
               // Dismisses the dialog first, then asks the bookshelf fragment to delete the books
               // selected there.
               dialog.findViewById(R.id.tv_addbookshelf).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       dialog.dismiss();
                        ((BookShelfFragment)fragment_bookshelf).postDelet();
                   }
               });
               dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       dialog.dismiss();
                   }
               });
               dialog.setCancelable(true);
               dialog.setCanceledOnTouchOutside(true);
               dialog.show();

               break;
       }
    }


    @Bind(R.id.ll_bottom_deleteview)
    LinearLayout   ll_bottom_deleteview;

    @Bind(R.id.ll_delete_btn)
    LinearLayout   ll_delete_btn;
    /**
     * objectAnimator1 slides the delete bar up and objectAnimator2 slides it back; both are
     * created in configViews.
     */
    ObjectAnimator objectAnimator1 ;
    ObjectAnimator objectAnimator2 ;

    @Bind(R.id.tv_delete)
    TextView tv_delete;


    /**
     * Filled in tab order by configViews, which clears them first so a repeat call does not add
     * duplicates.
     */
    List<TextView>  TextViews = new ArrayList<>();
    List<ImageView>  ImageViews = new ArrayList<>();
    //图标   （选中   未选中）
    int[] imgs ={R.drawable.bookjia_ico ,R.drawable.bookcity_ico ,R.drawable.rank_ico ,R.drawable.my_ico};
    /**
     * Same order as imgs: the selected tab shows the entry from imgs and every other tab shows its
     * entry from imgsGray.
     */
    int[] imgsGray ={R.drawable.bookjia_ico_gray ,R.drawable.bookcity_ico_gray ,R.drawable.rank_ico_gray ,R.drawable.my_ico_gray};

    private FragmentPagerAdapter mAdapter;
    private List<String> mDatas;
    private LoginPopupWindow popupWindow;
    private GenderPopupWindow  genderPopupWindow;
    public static IWXAPI api;
    /**
     * Index 0 is the bookshelf, 1 the book store and 2 the ranking list, in the order configViews
     * adds them.
     */
    private List<Fragment>        mFragments                = new ArrayList<Fragment>();
    Fragment fragment_bookstore;
    Fragment fragment_my;
    Fragment fragment_bookshelf;
    Fragment fragment_recommend;
    Fragment rankFragment;
    Fragment fragment;//当前显示的Fragment
    /**
     * True while the bookshelf's delete bar is up; the back key checks it first so it can close
     * the bar.
     */
    boolean      bottom_isShow                = false;
    public static Tencent mTencent;
    public IUiListener    loginListener;
    public static String mCheckUrl;
    private long checkUpdateTime = 0;//记录上次检测更新时间

    private static final int BACK_PRESSED_INTERVAL = 2000;//退出App间隔时间
    private long currentBackPressedTime = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        // Registering with EventBus here is balanced by the unregister call in onDestroy.
        startService(new Intent(this, DownloadBookService2.class));
        EventBus.getDefault().register(this);
        mPresenter.attachView(this);
        // The result is kept in the static mCheckUrl, which check later passes to the update
        // manager.
        String CheckUpdateUrl = Constant.Base_TEXT_URL+ Constant.APP_UPDATE_URL;
        mCheckUrl = ApiTokenUtils.getNewUrl(CheckUpdateUrl);
        LogUtils.i("--", "--mCheckUrl" + mCheckUrl  );
        upgradeCompatible();
    }
    //判断是否是debug版本
    public static boolean isApkDebugable(Context context){
        // Reads the debuggable bit from the application flags; any exception gives false.
        try{
            ApplicationInfo info= context.getApplicationInfo();
            return (info.flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0;
        }catch(Exception e){

        }
        return false;
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // Passes null rather than the saved bundle, so the superclass starts as if there were no
        // saved state.
        super.onCreate(null);
    }

    @Override
    public void configViews() {
        // The views added here must already be bound, because changeBtn reads them through these
        // lists.
        TextViews.clear();ImageViews.clear();
        TextViews.add(tv_item0);TextViews.add(tv_item1);TextViews.add(tv_item2);TextViews.add(tv_item3);
        ImageViews.add(img_item0);ImageViews.add(img_item1);ImageViews.add(img_item2);ImageViews.add(img_item3);
        fragment_bookshelf = new BookShelfFragment();
        fragment_bookstore = new BookStoreFragment();
        rankFragment = new RankFragment();

        mFragments.add(fragment_bookshelf);
        mFragments.add(fragment_bookstore);
        mFragments.add(rankFragment);
        // Calling changeItem in the order 2, 1, 0 adds each fragment in turn and hides the one
        // before it, so all three are in the container and the bookshelf is left visible with its
        // tab highlighted.
        changeItem(2);
        changeItem(1);
        changeItem(0);
        ((BookShelfFragment)fragment_bookshelf).setOnBottomViewChange(onBottomViewChange);

        // Disabled until the bookshelf reports a selected count other than "0".
        ll_delete_btn.setEnabled(false);
        // Moves the bar by 57 dp on the Y axis over 700 ms: from 0 to -57 dp to show it, and from
        // -57 dp back to 0 to hide it.
        objectAnimator1 =ObjectAnimator.ofFloat(ll_bottom_deleteview,
                "translationY", 0, -ScreenUtils.dpToPx(57));
        objectAnimator1.setDuration(700);
        objectAnimator2 =ObjectAnimator.ofFloat(ll_bottom_deleteview,
                "translationY", -ScreenUtils.dpToPx(57) ,0);
        objectAnimator2.setDuration(700);
        // Runs the update check and gender prompt after 500 ms, and records the time that onResume
        // compares against.
        tv_item0.postDelayed(updatRunnable , 500);
        checkUpdateTime = System.currentTimeMillis();

    }

    /**
     * Builds an update manager for mCheckUrl with a custom parser and prompter; isIgnorable and
     * isSilent are copied into the parsed info.
     */
    private void check(boolean isManual, boolean hasUpdate, boolean isForce,
                       boolean isSilent, boolean isIgnorable, int notifyId) {

        LogUtils.d("update_tag" , "mCheckUrl:" + mCheckUrl );
        UpdateManager.create(this).setUrl(mCheckUrl)
                .setManual(isManual)
                .setNotifyId(notifyId)
                .setParser(new IUpdateParser() {
                    @Override
                    public UpdateInfo parse(String source) throws Exception {
                        LogUtils.d("update_tag" , "source:" + source );
                        UpdateInfo info = new UpdateInfo();
                        // These defaults are what the parser returns when the response is not
                        // valid JSON or its code is not 1.
                        info.hasUpdate = false;
                        info.isForce = false;
                        info.md5 = "000";
                        info.url = "https://github.com/czy1121/update";

                        try {
                            JSONObject object = new JSONObject(source);

                            if (object.getInt("code")==1){

                              // Versions are split on dots into at most three integers, and
                              // missing parts stay 0: "2.1" becomes {2,1,0}, and parts after the
                              // third are ignored.
                              String[]  string_app_versionNet = object.getJSONObject("data").optString("app_version").split("\\.");

                              String[]  string_app_versionLac = AppUtils.getVersionName(MainActivity2.this).split("\\.");
                              int[]   app_versionNet = {0,0,0};
                                int[]   app_versionLac = {0,0,0};
                                // A part that is not a number makes Integer.valueOf throw; the
                                // catch below then returns the defaults with no update.
                                for (int i=0 ; i<string_app_versionNet.length ; i++){
                                    if (i<app_versionNet.length){
                                        app_versionNet[i] = Integer.valueOf(string_app_versionNet[i]);}
                                    else { break;}
                                }

                                for (int i=0 ; i<string_app_versionLac.length ; i++){

                                    if (i<app_versionLac.length){
                                        app_versionLac[i] = Integer.valueOf(string_app_versionLac[i]);}else {
                                        break;
                                    }
                                }
                                // Compares from major to patch. For server 2.0.0 against local
                                // 1.9.3, the major part wins, so the update is marked as forced.
                                // For 1.3.0 against 1.2.9, it is offered but not forced. For 1.2.4
                                // against 1.2.3, it is also offered but not forced.
                                if (app_versionNet[0] >app_versionLac[0]){
                                    info.hasUpdate = true;
                                    info.isForce = true;
                                }else  if (app_versionNet[0] == app_versionLac[0] && app_versionNet[1] >app_versionLac[1]){
                                    info.hasUpdate = true;

                                } else if (app_versionNet[0] == app_versionLac[0] && app_versionNet[1] == app_versionLac[1]
                                        && app_versionNet[2] >app_versionLac[2]){
                                    info.hasUpdate = true;
                                }
                                // md5, url and description are taken from the response whether or
                                // not the version is newer.
                                info.md5 = object.getJSONObject("data").optString("md5");
                                info.url = object.getJSONObject("data").optString("app_url");
                                info.updateContent = object.getJSONObject("data").optString("app_desc");

                            }

                        }catch (Exception e){

                        }

                        info.versionCode = 1587;
                        info.versionName = "v5.8.7";
                        info.size = 10149314;
                        // These two flags come from the caller rather than from the server
                        // response.
                        info.isIgnorable = isIgnorable;
                        info.isSilent = isSilent;
                        return info;
                    }
                })
                .setPrompter(new IUpdatePrompter() {
                    @Override
                    public void prompt(final IUpdateAgent agent) {
                        Log.i("--", "--IUpdateAgent");
                        LogUtils.d("update_tag" , "prompt" );
                        // The prompter does not show the library's own dialog; it hands the agent
                        // to the custom dialog below.
                        showUpdateDialog(agent  );
                    }
                })
                .check();
    }
    public void showUpdateDialog(final IUpdateAgent agent) {
        // Closes any dialog held in the shared field, which may be the delete dialog, before it is
        // replaced.
        if (dialog != null){
            dialog.dismiss();
        }
        final UpdateInfo info = agent.getInfo();
        dialog = new Dialog(MainActivity2.this, R.style.dialog_loading);
        dialog.setContentView(R.layout.dialog_update);
        ((TextView) (dialog.findViewById(R.id.tv_content))).setText(info.updateContent);
        dialog.findViewById(R.id.tv_addbookshelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the download through the agent, then closes the prompt.
                agent.update();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining a forced update closes the activity.
                if (info.isForce){
                    finish();
                }
            }
        });
        // A forced update cannot be dismissed with the back key or by touching outside, so the
        // user must pick one of the two buttons.
        dialog.setCancelable(!info.isForce);
        dialog.setCanceledOnTouchOutside(!info.isForce);
        dialog.show();
    }
    Dialog dialogSelectSex;
    public void showSelectSex(){
        // Returns at once if a gender was already saved, so the dialog appears at most until a
        // choice is made.
        if(SettingManager.getInstance().isUserChooseSex())
            return;
        if (dialogSelectSex != null){
            dialogSelectSex.dismiss();
        }
        dialogSelectSex = new Dialog(MainActivity2.this, R.style.dialog_loading);
        dialogSelectSex.setContentView(R.layout.dialog_gender_select);
        dialogSelectSex.findViewById(R.id.tv_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingManager.getInstance().saveUserChooseSex("male");
                dialogSelectSex.dismiss();
                // Other listeners get "changeSexViewPager" so they can react to the new choice.
                EventBus.getDefault().post("changeSexViewPager");
            }
        });
        dialogSelectSex.findViewById(R.id.tv_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingManager.getInstance().saveUserChooseSex("female");
                dialogSelectSex.dismiss();
                EventBus.getDefault().post("changeSexViewPager");
            }
        });
        dialogSelectSex.setCancelable(true);
        dialogSelectSex.setCanceledOnTouchOutside(true);
        dialogSelectSex.show();
    }

    public void showChooseSexPopupWindow(){
        // The popup is created once and reused; it is shown only when no gender is saved and it is
        // not already showing.
        if (genderPopupWindow == null){
            genderPopupWindow = new GenderPopupWindow(this);
        }
        if (!SettingManager.getInstance().isUserChooseSex()
                &&
                !genderPopupWindow.isShowing()){
            genderPopupWindow.showAtLocation(tv_item0,  Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Updates the tab colors first, then shows the matching fragment.
     */
    public void changeItem(int position){
        changeBtn(position);
        switchContent(mFragments.get(position));
    }
    /**
     * Loops over all four tab views, giving the chosen index the accent color and colored icon and
     * every other tab the gray color and gray icon.
     */
    public void changeBtn(int position){
        for (int i =0 ; i<TextViews.size() ; i++)
        {
            if (position == i){
                TextViews.get(i).setTextColor(
                        ContextCompat.getColor(MainActivity2.this ,R.color.colorAccent));
                ImageViews.get(i).setImageResource(imgs[i]);
            }else {
                TextViews.get(i).setTextColor(
                        ContextCompat.getColor(MainActivity2.this ,R.color.stringGray));
                ImageViews.get(i).setImageResource(imgsGray[i]);
            }
        }
    }



    public void switchContent(Fragment to) {
        // Hides the current fragment, then adds the target on its first visit or shows it if it
        // was added before. When the target is already current, no transaction is made.
        if (fragment != null && fragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过

                transaction.hide(fragment).add(R.id.main_framelayout, to).commit();
            } else {
                transaction.hide(fragment).show(to).commit();
            }
        }else if (fragment == null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                transaction.add(R.id.main_framelayout, to).commit();

        }
        // Always records the target as the current fragment, even when no transaction was needed.
        fragment = to;
    }
    /**
     * Shared by the delayed post in configViews and the interval check in onResume.
     */
    Runnable updatRunnable = new Runnable() {
        @Override
        public void run() {
            UpdateManager.setDebuggable(false);
            UpdateManager.setWifiOnly(false);
            check(false,true,false,false,false,998);
            showSelectSex();
        }
    };

    @Subscribe
    public void EventListener(String data){
        // Handles string events posted over EventBus. Only "main_open_drawerlayout" has a visible
        // effect here, opening the left drawer.
        if (!TextUtils.isEmpty(data) && data.contains("code:")){
            data = data.replace("code:" ,"");
        }else if (!TextUtils.isEmpty(data) && data.contains("weixin_to_login")){
            // 此处不做处理
        }else if (!TextUtils.isEmpty(data) && data.contains("main_open_drawerlayout")){
            drawerLayout.openDrawer(Gravity.LEFT);//打开左侧抽屉
        }
    }

    /**
     * Shared by the delete confirmation and the update prompt, so only one of them is tracked at a
     * time.
     */
    Dialog dialog;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On a back key press, the code first closes the delete bar if it is up, then the drawer
        // if it is open, and only then handles exiting.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            //退出删除视图
            if (bottom_isShow) {
                bottom_isShow = false;

                ((BookShelfFragment)fragment_bookshelf).postCancel();
                return true;
            }
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)){
                drawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            }
            // The first press shows the exit hint and records the time. A second press within 2000
            // ms finishes the activity, while a later one shows the hint again.
            if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
                currentBackPressedTime = System.currentTimeMillis();
                ToastUtils.showToast(getString(R.string.exit_tips));
                return true;
            }
            finish();
        }else if( event.getKeyCode() == KeyEvent.KEYCODE_MENU){
            return  true;
        }
        return super.dispatchKeyEvent(event);
    }




    @Override
    public void showError() {
        // Shows a sync-error toast and closes any loading dialog from the base class.
        ToastUtils.showSingleToast("同步异常");
        dismissDialog();
    }

    @Override
    public void complete() {

    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && "BookDetailActivity2".equals(intent.getStringExtra("from")) && !isFinishing()) {
            changeItem(0);
        }else  if (intent != null && "BookDetailActivity2".equals(intent.getStringExtra("from")) && !isFinishing()) {
            changeItem(1);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns the check only after a previous one was recorded and more than 10 * 60 * 1000 *
        // 60 = 36,000,000 ms, or 10 hours, have passed, and it resets the timer before doing so.
        if (checkUpdateTime >0   &&   System.currentTimeMillis()-checkUpdateTime>10 * 60 *1000*60){

            checkUpdateTime = System.currentTimeMillis();
            runOnUiThread(updatRunnable);
        }
    }

    BookShelfFragment.OnBottomViewChange onBottomViewChange = new BookShelfFragment.OnBottomViewChange() {
        @Override
        public void change(String data) {
            // Commands from the bookshelf fragment: "show_bottom" and "hide_bottom" move the bar
            // and track its state, and any other string is taken as the selected count.
            if (data.equals("show_bottom")){
                bottom_isShow = true;
                objectAnimator1.start();
            }else if (data.equals("hide_bottom")){
                bottom_isShow = false;
                objectAnimator2.start();
            }else {

                // With a count of "0" the delete button is disabled, and the count is also shown
                // in the button's label.
                if (data.equals("0")){
                    ll_delete_btn.setEnabled(false);
                }else {
                    ll_delete_btn.setEnabled(true );
                }
                tv_delete.setText("删除（" + data + "）");
            }
        }
    };


    String text;
    @Override
    protected void onDestroy() {
        // Cancels pending downloads before stopping the service, then drops the EventBus and
        // presenter links made in initDatas.
        super.onDestroy();
        DownloadBookService2.cancel();
        stopService(new Intent(this, DownloadBookService2.class));
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
    }


    @Override
    public void loginSuccess(UserInfo data) {
        LogUtils.i("--","--data string" + GsonUtils.GsonToString(data));

        // Stores the user as JSON in preferences, then broadcasts "weixin_login_success" for
        // listeners.
        SharedPreferencesUtil.getInstance().putString("UserInfo" , GsonUtils.GsonToString(data));
        EventBus.getDefault().post("weixin_login_success");
    }

    /**
     * 用与兼容更新前的数据
     */
    public void upgradeCompatible(){
        final  String userIdStr =   UserUtils.getUserId();
        // A stored user id with no token means the user is logged out and asked to log in again.
        if(!TextUtils.isEmpty(userIdStr) && TextUtils.isEmpty(UserUtils.getUserToken())) {//有用户ID但没有token时需要重新登录
            UserUtils.LogOut();
            new AlertDialog.Builder(this).setTitle("提示").setMessage("您的登陆信息已过期，请重新登录").
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginActivity.startActivity(MainActivity2.this);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
        UpgradeCompat upgradeCompat = CacheManager.getInstance().getUpgradeCompat();
        // The marker is missing or "0" only before this step has run; the cache is then cleared
        // once, and saving "1" keeps it from being cleared again.
        if( upgradeCompat== null || "0".equals(upgradeCompat.getChapterList())) {
            ACache.get(ReaderApplication.getsInstance()).clear();
            upgradeCompat = new UpgradeCompat();
            upgradeCompat.setChapterList("1");
            CacheManager.getInstance().saveUpgradeCompat(upgradeCompat);
        }
    }
    /**
     * Returns true only when the permission is granted to this app.
     */
    public static boolean checkPermission(Context context, String permission){
        boolean result = false;
        // On API 23 and above, Context.checkSelfPermission is called through reflection, and any
        // failure gives false.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            // On older releases the package manager is asked about this app's own package name.
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }
    
}
