/*
 * Pairs the profile-edit view and presenter: userEdit takes the photo as a multipart part and uid,
 * nickname and sex as request bodies, and showEditRsult gives the view a UserInfo.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.UserInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface PersonInfoContract {
    interface View extends BaseContract.BaseView {
        void showEditRsult(UserInfo data);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void userEdit(MultipartBody.Part photo, RequestBody uid, RequestBody nickname, RequestBody sex);
    }
}
