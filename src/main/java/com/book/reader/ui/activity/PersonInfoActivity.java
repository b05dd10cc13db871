/*
 * Shows and edits the logged-in user's profile through PersonInfoPresenter. configViews fills the
 * screen from UserUtils.getUserInfo().getMsg(). Two fields then carry the pending edits: sex, set
 * by showSex, and avatarFile, set once a picked image has been copied to the cache. Saving packs
 * the user id, nickname, sex and the optional avatar into multipart parts for userEdit, and
 * showEditRsult or showError ends the wait. The presenter is attached in configViews and detached
 * in onDestroy.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseActivity;
import com.book.reader.bean.UserInfo;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.contract.PersonInfoContract;
import com.book.reader.ui.presenter.PersonInfoPresenter;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The logged-in user's profile: avatar, nickname and sex ("1" male, "2" female). A new avatar is
 * picked from the device's images. Saving sends all three; the answer replaces the "UserInfo"
 * preference and "userlogin_success" refreshes the drawer header.
 */
public class PersonInfoActivity extends BaseActivity implements PersonInfoContract.View {
    /**
     * Request code that onActivityResult checks to tell the image pick apart from any other
     * result.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Content type of every plain text form part sent on save.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain");

    @Inject
    PersonInfoPresenter mPresenter;
    TextView tv_title;
    ImageView img_head;
    EditText edit_nickname;
    TextView tv_sex;
    /**
     * The sex code that is sent on save. It is null until the stored profile or the dialog sets
     * one.
     */
    String sex;
    /**
     * The cached copy of the picked avatar, or null when none was picked, in which case no file
     * part is sent.
     */
    File avatarFile;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PersonInfoActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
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
        img_head = (ImageView) findViewById(R.id.img_head);
        edit_nickname = (EditText) findViewById(R.id.edit_nickname);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_title.setText("个人资料");
        // Assumes a logged-in user whose stored info has a msg, because the edits start from those
        // values.
        UserInfo.MsgBean msg = UserUtils.getUserInfo().getMsg();
        ImageLoaderUtils.loadImg(msg.getUser_img(), img_head, ReaderApplication.optionhead);
        edit_nickname.setText(msg.getNickname());
        showSex(msg.getSex());
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick(v);
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(onClickListener);
        findViewById(R.id.ll_head).setOnClickListener(onClickListener);
        findViewById(R.id.ll_sex).setOnClickListener(onClickListener);
        findViewById(R.id.text_save).setOnClickListener(onClickListener);
        mPresenter.attachView(this);
    }

    /**
     * Stores the code as well as showing it, so the label and the value sent on save always agree.
     * Any code other than "1" or "2", null included, shows as not set.
     */
    private void showSex(String sex) {
        this.sex = sex;
        tv_sex.setText("1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "未设置");
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_head:
                // Any app that returns image content can answer, and its result comes back to
                // onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
                break;
            case R.id.ll_sex:
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index in the list, so 0 (男) gives "1" and 1 (女)
                                // gives "2".
                                showSex(String.valueOf(which + 1));
                            }
                        }).show();
                break;
            case R.id.text_save:
                // No new avatar: the part is left out and the server keeps the old one.
                MultipartBody.Part photo = avatarFile == null ? null : MultipartBody.Part.createFormData("file",
                        avatarFile.getName(), RequestBody.create(MediaType.parse("image/*"), avatarFile));
                // Every text part is text/plain, and a null sex is sent as an empty string. The
                // dialog shown next is closed by showEditRsult or showError.
                mPresenter.userEdit(photo, RequestBody.create(TEXT, UserUtils.getUserId()),
                        RequestBody.create(TEXT, edit_nickname.getText().toString()),
                        RequestBody.create(TEXT, sex == null ? "" : sex));
                showDialog();
                break;
        }
    }

    /**
     * Copies the picked image into the cache, the file that is sent on save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request, a cancelled pick or a result without a Uri leaves the current avatar as
        // it is.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String type = getContentResolver().getType(data.getData());
        // Only image/png keeps a .png name; any other type, or an unknown one, is named
        // avatar.jpg. The same two names are reused, so a new pick overwrites the last copy.
        File file = new File(getCacheDir(), "image/png".equals(type) ? "avatar.png" : "avatar.jpg");
        // Both streams close when the block ends, on success or on failure.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream. Each pass writes only the n bytes just
            // read, for example 8192 and then 1808 for a 10000-byte image.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            ToastUtils.showSingleToast("图片读取失败");
            // On failure avatarFile keeps its old value, so a later save sends the previous pick
            // or no file.
            return;
        }
        avatarFile = file;
        // ImageView ignores a Uri equal to the one it already shows, and the file names repeat.
        // Clearing it first makes a second pick with the same name redraw.
        img_head.setImageURI(null);
        img_head.setImageURI(Uri.fromFile(file));
    }

    @Override
    public void showEditRsult(UserInfo data) {
        dismissDialog();
        // Same success rule as login: code 1 with a non-null msg. The returned info replaces the
        // stored one before the event is posted.
        if (data.getCode() == 1 && data.getMsg() != null) {
            SharedPreferencesUtil.getInstance().putString("UserInfo", GsonUtils.GsonToString(data));
            ToastUtils.showSingleToast("修改成功");
            EventBus.getDefault().post("userlogin_success");
            finish();
        } else {
            ToastUtils.showSingleToast("修改失败");
        }
    }

    @Override
    public void showError() {
        dismissDialog();
        // Unlike login, this also shows the network error, not just ending the wait.
        showNetError();
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter attached in configViews, unless injection never set it.
        if (mPresenter != null)
            mPresenter.detachView();
    }
}
