/*
 * Wraps two Retrofit proxies of BookApiService that share one OkHttpClient and base URL. service
 * decodes response bodies into bean classes through GsonConverterFactory2, while service2 uses the
 * scalars converter so endpoints declared as Observable<String> receive the raw body text. Each
 * request method hands its URL and parameter map straight to one of the two proxies and returns
 * the RxJava Observable as is, so nothing is sent until a caller subscribes. getInstance keeps one
 * shared instance.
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
import com.book.reader.utils.GsonConverterFactory2;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;

public class BookApi {
    /**
     * Proxy used for every call whose result is a bean class; GsonConverterFactory2 parses the
     * body into that type.
     */
    private BookApiService service;

    /**
     * Proxy used for the String and ResponseBody calls, so the body reaches the caller without
     * going through Gson.
     */
    private BookApiService service2;

    /**
     * Set by the first getInstance call and returned by every later one.
     */
    public static BookApi instance;


    public BookApi(OkHttpClient okHttpClient){
        // RxJavaCallAdapterFactory lets the interface methods return rx Observables instead of
        // Call objects.
        Retrofit retrofit =  new Retrofit.Builder()
                .baseUrl("https://www.reader.example")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory2.create())
                .client(okHttpClient)
                .build();

        service =  retrofit.create(BookApiService.class);

        // Same client and base URL as above, so both proxies share the passed client's
        // interceptors and connection pool; only the converter differs.
        Retrofit retrofit2 =  new Retrofit.Builder()
                .baseUrl("https://www.reader.example")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();

        service2 =  retrofit2.create(BookApiService.class);
    }



    /**
     * Later calls return the first instance and ignore their okHttpClient argument, so the client
     * passed first is the one used for all requests.
     */
    public static BookApi getInstance(OkHttpClient okHttpClient){
        if (instance==null){
            instance=new BookApi(okHttpClient);
        }
        return  instance;
    }

    /**
     * url is resolved against the base URL, and an absolute url replaces it; map becomes the query
     * string, so getBookStore(u, {page=1}) requests u?page=1.
     */
    public Observable<BookStore> getBookStore(String url,Map<String,String>map){//首页
        return service.getBookStore(url,map);
    }



    public Observable<BookDetail2> getBookDetail2(String type, Map<String, String> map) {//书详情列表
        return service.getBookDetail2(type,map);
    }

    public Observable<RecommendBook> gettoRead(String type, Map<String, String> map) {//推荐
        return service.getToRead(type,map);
    }

    public Observable<BookDetailSameType>getSameType(String type, Map<String, String> map){//同类
        return service.getSameType(type,map);
    }

    /**
     * map is sent as a form-encoded POST body, not as query parameters.
     */
    public Observable<BookShelfSync> syncBookShelf(String type, Map<String, String> map){
        return service.syncBookShelf(type,map);
    }

    public Observable<BookShelfSync> refreshBookShelf(String type, Map<String, String> map){
        return service.refreshBookShelf(type,map);
    }

    /*获取章节列表*/
    public Observable<BookChapterList3> getChapterList(String type, Map<String, String> map){
        return service.getChapterList(type,map);
    }

    /**
     * synchronized only serializes building the Observable on this object; the request runs later,
     * on subscription, without holding the lock. The chapter comes back as plain text through
     * service2.
     */
    public synchronized Observable<String> getChapterRead2(String type, Map<String, String> map){
        return service2.getChapterRead2(type,map);
    }

    public synchronized Observable<String> deleteBoookShelf(String type, Map<String, String> map){
        return service2.deleteBoookShelf(type,map);
    }

    public synchronized Observable<String> addToBookShelf(String type, Map<String, String> map){
        return service2.addToBookShelf(type,map);
    }

    public Observable<Classifybean> getClassify(String type, Map<String, String> map){//分类
        return service.getClassify(type,map);
    }

    public Observable<ClassifySecondbean> getClassifySecond(String type, Map<String, String> map){//分类二级
        return service.getClassifySecond(type,map);
    }

    public Observable<HotSearch> getHotSearch(String type, Map<String, String> map){//热门
        return service.getHotSearch(type,map);
    }

    public Observable<SearchResust> search(String type, Map<String, String> map){//搜索
        return service.search(type,map);
    }

    public Observable<RegisterBean> register(String type, Map<String, String> map){
        return service.register(type,map);
    }

    public Observable<UserInfo> login(String type, Map<String, String> map){
        return service.login(type,map);
    }

    public Observable<Basebean> feedBackProblem(String type, Map<String, String> map){
        return service.feedBackProblem(type,map);
    }

    public Observable<Score> bookScore(String type, Map<String, String> map){
        return service.bookScore(type,map);
    }

    /**
     * Only file, nikcname and sex are passed on, since the interface method has no uid part; the
     * target URL is fixed in the interface.
     */
    public Observable<UserInfo>userEdit(MultipartBody.Part file, RequestBody uid, RequestBody nikcname,RequestBody sex)
    {
        return service.userEdit(file,nikcname,sex);
    }

    public Observable<ADTokenData> getAdver(){
        return service.getAdver();
    }

    /**
     * The scalars converter reads the whole page into one String in memory.
     */
    public Observable<String> getHtmlBook(String type){
        return service2.getHtmlBook(type);
    }

    /**
     * The caller gets the unconverted body to read or stream itself, and must close it when done.
     */
    public Observable<ResponseBody> getHtmlBookBody(String type){
        return service2.getHtmlBookBody(type);
    }

    public Observable<BookFontList> getFontList(String type, Map<String, String>map){//字体列表
        return service.getFontList(type,map);
    }

    /**
     * The typeface file arrives as a ResponseBody for the caller to write out and close.
     */
    public Observable<ResponseBody> downloadTypeFace(String type){
        return service2.downloadTypeFace(type);
    }

}
