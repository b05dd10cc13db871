/*
 * Declares the HTTP endpoints that Retrofit turns into Observable-returning calls for BookApi.
 * Most methods take their target as an @Url argument, resolved against the base URL of the
 * Retrofit that built the proxy, plus a map sent either as query parameters on GET or as form
 * fields on a form-encoded POST. The return type decides which BookApi proxy has to make the call:
 * bean types need the Gson converter, and String needs the scalars one. userEdit and getAdver
 * carry fixed absolute URLs instead.
 */
package com.book.reader.api;

import com.book.reader.bean.Basebean;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.BookDetailSameType;
import com.book.reader.bean.BookShelfSync;
import com.book.reader.bean.BookStore;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.bean.Classifybean;
import com.book.reader.bean.HotSearch;
import com.book.reader.bean.RecommendBook;
import com.book.reader.bean.RegisterBean;
import com.book.reader.bean.Score;
import com.book.reader.bean.SearchResust;
import com.book.reader.bean.UserInfo;
import com.book.reader.bean.user.BookFontList;
import com.book.reader.db.ADTokenData;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface BookApiService {

    @GET()
    Observable<BookStore> getBookStore(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<BookDetail2> getBookDetail2(@Url String url, @QueryMap Map<String, String> map);

    @GET()
    Observable<RecommendBook> getToRead(@Url String url, @QueryMap Map<String, String> map);

    @GET()
    Observable<BookDetailSameType> getSameType(@Url String url, @QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<BookShelfSync> syncBookShelf(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<BookShelfSync> refreshBookShelf(@Url String url, @FieldMap Map<String, String> map);

    @GET()
    Observable<BookChapterList3> getChapterList(@Url String url, @QueryMap Map<String, String> map);

    /**
     * A String result can only be produced by a Retrofit that has a scalars converter, which is
     * why BookApi sends this through service2.
     */
    @GET()
    Observable<String> getChapterRead2(@Url String url, @QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<String> deleteBoookShelf(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<String> addToBookShelf(@Url String url, @FieldMap Map<String, String> map);

    @GET()
    Observable<Classifybean> getClassify(@Url String url, @QueryMap Map<String, String> map);

    @GET()
    Observable<ClassifySecondbean> getClassifySecond(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Hot search is fetched with a form POST, so its parameters travel in the body rather than the
     * URL.
     */
    @FormUrlEncoded
    @POST
    Observable<HotSearch> getHotSearch(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<SearchResust> search(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<RegisterBean> register(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<UserInfo> login(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Basebean> feedBackProblem(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Score>bookScore(@Url String url, @FieldMap Map<String, String> map);

    /**
     * The absolute URL overrides the base URL; nickname and sex are sent as named parts, while
     * file must already carry its own part name and headers.
     */
    @Multipart
    @POST("https://www.reader.example" + "/User/userEdit")
    Observable<UserInfo>userEdit(@Part MultipartBody.Part file, @Part("nickname") RequestBody nickname,
                           @Part("sex") RequestBody sex);


    /**
     * Fixed absolute URL with no parameters; the response is parsed into ADTokenData.
     */
    @GET("https://www.reader.example/s/advert/advert_id_com.read.minread.txt")
    Observable<ADTokenData> getAdver();

    @GET()
    Observable<String> getHtmlBook(@Url String url);

    /**
     * ResponseBody skips conversion, so the caller receives the raw bytes.
     */
    @GET()
    Observable<ResponseBody> getHtmlBookBody(@Url String url);

    @GET()
    Observable<BookFontList> getFontList(@Url String url, @QueryMap Map<String, String> map);

    @GET()
    Observable<ResponseBody> downloadTypeFace(@Url String url);

}
