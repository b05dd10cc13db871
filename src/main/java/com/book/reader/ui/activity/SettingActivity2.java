/*
 * Settings screen that shows the volume-flip toggle, the app version, a logout entry for logged-in
 * users and the size of cached book files that are not on the bookshelf. It lets the user clear
 * that cache, log out or check for an update. getCacheSize computes the size on a worker thread
 * and stores the filtered files in fileList; the clean-cache confirm handler deletes those books
 * and then calls getCacheSize again. check builds an UpdateManager whose parser compares the
 * server version with the installed one and whose prompter opens showUpdateDialog. Two location
 * methods register location listeners, and onPause unregisters only the one kept in fields.
 */
package com.book.reader.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.component.AppComponent;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.FileUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;

import ezy.boost.update.IUpdateAgent;
import ezy.boost.update.IUpdateParser;
import ezy.boost.update.IUpdatePrompter;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity2 extends BaseActivity {


    /**
     * Filled by the generated ViewBinder and set back to null by its unbind, so these are usable
     * only while bound.
     */
    @Bind(R.id.noneCoverCompat)
    SwitchCompat noneCoverCompat;

    @Bind(R.id.tvVerson)
    TextView tvVerson;

    @Bind(R.id.tvCacheSize)
    TextView tvCacheSize;

    @Bind(R.id.tv_unlogin)
    TextView tv_unlogin;



    /**
     * Starts this screen from any Context with a plain explicit intent and no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity2.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting2;
    }

    @Override
    public void initToolBar() {


    }

    /**
     * Only kicks off the asynchronous cache-size calculation; the size label is updated later on
     * the UI thread.
     */
    @Override
    public void initDatas() {
        getCacheSize();
    }

    /**
     * Cached book files whose names match no bookshelf book id. It stays null until a computation
     * finds files, is written from the worker thread and read by the clean-cache confirm handler.
     */
    ArrayList<File> fileList ;
    public void getCacheSize(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                // One-element array so the anonymous Runnables can write and read the total,
                // because captured locals must be effectively final.
                final long[] cachesize = {0};
                File[] fs = FileUtils.getBookFileList();
                if (fs != null && fs.length > 0){
                    // Filtered here and handed to the clear button only when done.
                    ArrayList<File> fileList = new ArrayList<>(Arrays.asList(fs));
                    ArrayList<BookShelfInfo> bookShelfList = (ArrayList<BookShelfInfo>) CacheManager.getInstance().getBookShelfInfos();
                    // Example: files named 101, 205 and 330 with a shelf holding book id 205 leave
                    // 101 and 330, whose sizes are summed below.
                    for (int j = 0;j < bookShelfList.size();j ++){
                        // Walks backwards so that removing index i does not shift the elements
                        // still to be checked.
                        for (int i =fileList.size() - 1;i >= 0;i --){
                            if (fileList.get(i).getName().equals(bookShelfList.get(j).getBook_id())){
                                fileList.remove(i);
                            }
                        }
                    }
                    SettingActivity2.this.fileList = fileList;
                    cachesize[0] = FileUtils.getAllBookSize(fileList.toArray(new File[fileList.size()]));
                }
                //回到主线程显示缓存大小
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A total of zero is shown as the plain text "0" instead of a formatted
                        // size.
                        if(cachesize[0] == 0){
                            tvCacheSize.setText("0");
                        }else{
                            tvCacheSize.setText(FileUtils.formatFileSizeToString(cachesize[0]));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void configViews() {
        // setChecked runs before the listener is attached, so setting the initial state does not
        // save the preference again; after that each toggle is saved at once.
        noneCoverCompat.setChecked(SettingManager.getInstance().isVolumeFlipEnable());
        noneCoverCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingManager.getInstance().saveVolumeFlipEnable(isChecked);
            }
        });

        // The logout entry is visible only while a user is logged in, so its click case in onclick
        // is reachable only then.
        if (UserUtils.isLogin()){
            tv_unlogin.setVisibility(View.VISIBLE);
        }else{
            tv_unlogin.setVisibility(View.GONE);
        }

        tvVerson.setText(AppUtils.getVersionName(SettingActivity2.this));

    }


    /**
     * Kept in fields so onPause can unregister the listener that location() registers.
     */
    LocationManager locationManager;

    LocationListener locationListener;

    /**
     * Picks the best enabled provider for fine accuracy, logs the last known latitude, warns if
     * the network provider is off, then registers a listener on the GPS provider.
     */
    public void location(){
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria crit = new Criteria();
        crit.setAccuracy(Criteria.ACCURACY_FINE);//高精度
        // With enabledOnly true, only providers that are currently enabled are considered.
        String provider = locationManager.getBestProvider(crit, true);
        //获取上一次地址
        Location loc = locationManager.getLastKnownLocation(provider);
        //显示位置
        if (loc != null) Log.i("--", "--loc " + loc.getLatitude() );
        //判断网络是否打开网络导航
        boolean enable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // This is only a warning; the GPS registration below still runs.
        if (!enable){
            Toast.makeText(this, "请开启网络导航...", Toast.LENGTH_SHORT).show();
            Log.i("--", "--请开启网络导航");
        }
        locationListener = new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // Each provider status change shows a toast and logs one line for the three known
                // status values.
                Toast.makeText(SettingActivity2.this, "--onStatusChanged", Toast.LENGTH_LONG).show();
                Log.i("--", "--onStatusChanged ");
                switch (status) {
                    case LocationProvider.OUT_OF_SERVICE:
                        Log.i("--", "--当前GPS状态为服务区外状态");
                        break;
                    case LocationProvider.TEMPORARILY_UNAVAILABLE:
                        Log.i("--", "--当前GPS状态为暂停服务状态");
                        break;
                    case LocationProvider.AVAILABLE:
                        Log.i("--", "--当前GPS状态为可见状态");
                        break;
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
                Toast.makeText(SettingActivity2.this, "--onProviderEnabled", Toast.LENGTH_LONG).show();
                Log.i("--", "--Enabled ");
            }

            @Override
            public void onProviderDisabled(String provider) {
                Toast.makeText(SettingActivity2.this, "--onProviderDisabled", Toast.LENGTH_LONG).show();
                Log.i("--", "--Disabled ");
            }

            @Override
            public void onLocationChanged(Location location) {
                String info = "纬度：" + location.getLatitude() ;
                info += "经度：" + location.getLongitude() ;
                info += "海拔：" + location.getAltitude() ;
                info += "时间：" + location.getTime() ;
                Toast.makeText(SettingActivity2.this, info, Toast.LENGTH_LONG).show();
                Log.i("--", "--LocationChang info " + info);
                String place = "place-";
                place+=  location.getLatitude() + "-" ;
                place+=  location.getLongitude();
            }

        };
        // Zero minimum time and distance ask for updates as often as the provider delivers them.
        long minTime = 0;
        float minDist = 0.0f;
        //绑定监听，有了以上的时间间隔、最小距离，就会周期性触发了
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDist, locationListener);
    }

    /**
     * Requests updates from the network provider with a listener held only locally. That listener
     * removes itself after the first fix, and onPause does not reach it.
     */
    public void getLocation(){
        final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationListener locationListener = new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Toast.makeText(SettingActivity2.this, "onStatusChanged",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProviderEnabled(String provider) {
                Toast.makeText(SettingActivity2.this, "onProviderEnabled",Toast.LENGTH_LONG).show();

            }

            @Override
            public void onProviderDisabled(String provider) {
                Toast.makeText(SettingActivity2.this, "onProviderDisabled",Toast.LENGTH_LONG).show();

            }

            @Override
            public void onLocationChanged(Location location) {
                Toast.makeText(SettingActivity2.this, "onLocationChanged",Toast.LENGTH_LONG).show();

                String info = "纬度：" + location.getLatitude() ;
                info += "经度：" + location.getLongitude() ;
                info += "海拔：" + location.getAltitude() ;
                info += "时间：" + location.getTime() ;
                Toast.makeText(SettingActivity2.this, info, Toast.LENGTH_LONG).show();
                String place = "place-";
                place+=  location.getLatitude() + "-" ;
                place+=  location.getLongitude();
                //关闭监听
                locationManager.removeUpdates(this);
            }
        };

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//设置最好精度
        criteria.setAltitudeRequired(true);//设置是否需要获取海拔信息
        criteria.setBearingRequired(true);//设置是否需要获取方向信息
        criteria.setCostAllowed(true);//设置是否允许运营商收费
        criteria.setPowerRequirement(Criteria.POWER_LOW);//设置对电源的需求

        String provider = locationManager.getBestProvider(criteria, true);//获取当前最优provider
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,  0,0, locationListener);
    }



    /**
     * Stops the updates started by location() when the screen pauses; if location() never ran,
     * both fields are null and nothing happens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(locationManager!=null&&locationListener!=null){
            locationManager.removeUpdates(locationListener);
        }
    }

    @OnClick(R.id.cleanCache)
    public void onClickCleanCache(){

        // Reuses the add-to-bookshelf dialog layout and relabels its title, message and confirm
        // button for clearing the cache.
        dialog = new Dialog(SettingActivity2.this, R.style.dialog_loading);
        dialog.setContentView(R.layout.dialog_readbook_add_bookshelf);
        TextView tvInfoTitle = (TextView) dialog.findViewById(R.id.tv_info_title);
        tvInfoTitle.setText("清除缓存");
        TextView tvInfoContent = (TextView) dialog.findViewById(R.id.tv_info_content);
        tvInfoContent.setText("是否清除缓存数据？");
        TextView tvAddBookshelf = (TextView) dialog.findViewById(R.id.tv_addbookshelf);
        tvAddBookshelf.setText("确定");

        dialog.findViewById(R.id.tv_addbookshelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The null check covers confirming before any computation has stored a list; in
                // that case only the footprint and response data below are cleared.
                for (int i = 0;fileList != null && i < fileList.size();i ++){
                    try {
                        String bookPath = fileList.get(i).getAbsolutePath();
                        // The book id is the last path segment, e.g. ".../101" gives "101"; names
                        // that are not all digits are skipped.
                        String bookId = bookPath.substring(bookPath.lastIndexOf("/") + 1);
                        if (!TextUtils.isEmpty(bookId) && TextUtils.isDigitsOnly(bookId)){
                            CacheManager.getInstance().deleteBookAndBookInfo(bookId);
                        }
                    }catch (Exception e){
                        e.getStackTrace();
                    }
                }
                CacheManager.getInstance().removeAllFootPrint();
                CacheManager.getInstance().removeAllNetResponseData();
                // Recomputing refreshes both the size label and fileList after deletion, and the
                // toast shows before the new size arrives.
                getCacheSize();
                ToastUtils.showSingleToast("清除缓存成功");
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
    }

    /**
     * Handles back, logout and the version-check row by view id.
     */
    @OnClick({R.id.ll_back,R.id.tv_unlogin,R.id.feedBack})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.ll_back://退出
                finish();
                break;
            case R.id.tv_unlogin://登出
                UserUtils.LogOut();
                ToastUtils.showSingleToast("退出登陆成功");
                // Posts the string event "unlogin_success" to EventBus subscribers before closing
                // this screen.
                EventBus.getDefault().post("unlogin_success");
                finish();
                break;
            case R.id.feedBack://检测版本号
                UpdateManager.setDebuggable(false);
                UpdateManager.setWifiOnly(false);
                // Runs a check that is not manual, silent or ignorable, with notify id 998.
                check(false,true,false,false,false,998);
                break;
        }
    }


    /**
     * Shared by the clean-cache and update dialogs; it holds whichever dialog was created last,
     * and the click handlers dismiss through it.
     */
    Dialog dialog;
    /**
     * Configures UpdateManager with the check URL taken from MainActivity2, the given manual flag
     * and notify id, and a parser and prompter defined here, then starts the check.
     */
    void check(final boolean isManual, final boolean hasUpdate, final boolean isForce, final boolean isSilent, final boolean isIgnorable, final int notifyId) {
        UpdateManager.create(this).setUrl(MainActivity2.mCheckUrl)
                .setManual(isManual)
                .setNotifyId(notifyId)
                .setParser(new IUpdateParser() {
                    @Override
                    public UpdateInfo parse(String source) throws Exception {
                        Log.i("--", "--source" + source);
                        UpdateInfo info = new UpdateInfo();
                        // These defaults are returned when the response code is not 1 or parsing
                        // fails before the comparison.
                        info.hasUpdate = false;
                        info.isForce = false;
                        info.md5 = "000";
                        info.url = "https://github.com/czy1121/update";
                        // Any exception from JSON access or Integer.valueOf, e.g. a version part
                        // like "x", is caught below and silently keeps hasUpdate false, because
                        // the flags are set only after all parts parse.
                        try {
                            JSONObject obj = new JSONObject(source);
                            if (obj.getInt("code") == 1) {
                                String string_app_versionNet = obj.getJSONObject("data").optString("app_version");
                                // Splits on a literal dot; the regex escape is needed because a
                                // bare "." matches every character.
                                String[] app_versionNet_string = string_app_versionNet.split("\\.");//服务器上的版本号
                                String[] app_versionLac_string = AppUtils.getVersionName(SettingActivity2.this).split("\\.");//本机版本号
                                int[] app_versionNet = {0,0,0};
                                int[] app_versionLac = {0,0,0};
                                // Fills at most three parts, so "3" becomes {3,0,0} and a fourth
                                // part is ignored.
                                for(int i = 0;i<app_versionNet_string.length && i<app_versionNet.length;i++){
                                    app_versionNet[i] = Integer.valueOf(app_versionNet_string[i]);
                                }
                                for(int i = 0;i<app_versionLac_string.length && i<app_versionLac.length;i++){
                                    app_versionLac[i] = Integer.valueOf(app_versionLac_string[i]);
                                }

                                // Example: server 2.1.0 against local 2.0.5 gives an optional
                                // update through the minor branch, while server 3.0.0 against
                                // local 2.9.9 marks the update as forced.
                                if(app_versionNet[0] > app_versionLac[0]){
                                    info.hasUpdate = true;
                                    info.isForce = true;
                                }else if(app_versionNet[0] == app_versionLac[0] && app_versionNet[1] > app_versionLac[1]){
                                    info.hasUpdate = true;
                                }else if(app_versionNet[0] == app_versionLac[0] && app_versionNet[1] == app_versionLac[1] && app_versionNet[2] >app_versionLac[2]){
                                    info.hasUpdate = true;
                                }


                                info.md5 = obj.getJSONObject("data").optString("md5");
                                info.url =  obj.getJSONObject("data").optString("app_url");
                                info.updateContent = obj.getJSONObject("data").optString("app_desc");
                                // Posting to the view runs the "latest version" toast on the main
                                // thread, whichever thread parses.
                                if(!info.hasUpdate){
                                    tvVerson.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showSingleToast("已是最新版本");
                                        }
                                    });

                                }
                            }else {
                                tvVerson.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showSingleToast("已是最新版本");
                                    }
                                });
                            }
                        }
                        catch (Exception e){

                        }


                        // These values are assigned the same way whatever the response contains.
                        info.versionCode = 1587;
                        info.versionName = "v5.8.7";
                        info.size = 10149314;

                        // Passes through the flags given to check.
                        info.isIgnorable = isIgnorable;
                        info.isSilent = isSilent;

                        return info;
                    }
                })
                .setPrompter(new IUpdatePrompter() {
                    @Override
                    public void prompt(IUpdateAgent agent) {
                        Log.i("--", "--IUpdateAgent");
                        // Uses the custom dialog below instead of a built-in prompt.
                        showUpdateDialog(agent);
                    }
                }).check();
    }

    /**
     * Shows the update notes with update and cancel actions; a forced update cannot be skipped.
     */
    public void showUpdateDialog(final IUpdateAgent agent) {
        final UpdateInfo info = agent.getInfo();
        dialog = new Dialog(SettingActivity2.this, R.style.dialog_loading);
        dialog.setContentView(R.layout.dialog_update);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvContent.setText(info.updateContent);

        dialog.findViewById(R.id.tv_addbookshelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the update through the agent, then closes the dialog.
                agent.update();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For a forced update, cancelling closes the settings screen as well.
                if (info.isForce) {
                    finish();
                }
            }
        });


        // A forced dialog ignores the back key and outside touches, so the only ways out are its
        // two buttons.
        dialog.setCancelable(!info.isForce);
        dialog.setCanceledOnTouchOutside(!info.isForce);
        dialog.show();
    }
}
