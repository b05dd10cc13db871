package com.book.reader.db;

import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class ADTokenData {
    @Id
    private Long id;
    private String advert_token;
    @Convert(columnType = String.class, converter = IosBeanConverter.class)
    private IosBean ios;
    @Convert(columnType = String.class, converter = AndroidBeanConverter.class)
    private AndroidBean android;
    @Convert(columnType = String.class, converter = WebAdverStatusBeanConverter.class)
    private WebAdverStatusBean web_adver_status;
    @Convert(columnType = String.class, converter = AdverStatusBeanConverter.class)
    private AdverStatusBean adver_status;
    @Convert(columnType = String.class, converter = BookNumConfigBeanConverter.class)
    private BookNumconfigBean bookNumconfig;
    private String img_url;
    private String api_url;
    private String txt_url;
    private String app_url;

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    @Generated(hash = 39403956)
    public ADTokenData() {
    }

    @Generated(hash = 1430609951)
    public ADTokenData(Long id, String advert_token, IosBean ios,
            AndroidBean android, WebAdverStatusBean web_adver_status,
            AdverStatusBean adver_status, BookNumconfigBean bookNumconfig,
            String img_url, String api_url, String txt_url, String app_url,
            AdvertisingBean advertising, AdvertisingBeans advertisings) {
        this.id = id;
        this.advert_token = advert_token;
        this.ios = ios;
        this.android = android;
        this.web_adver_status = web_adver_status;
        this.adver_status = adver_status;
        this.bookNumconfig = bookNumconfig;
        this.img_url = img_url;
        this.api_url = api_url;
        this.txt_url = txt_url;
        this.app_url = app_url;
        this.advertising = advertising;
        this.advertisings = advertisings;
    }

    public AdvertisingBeans getAdvertisings() {
        return advertisings;
    }

    public void setAdvertisings(AdvertisingBeans advertisings) {
        this.advertisings = advertisings;
    }

    public AdvertisingBean getAdvertising() {
        return advertising;
    }

    public void setAdvertising(AdvertisingBean advertising) {
        this.advertising = advertising;
    }
    @Convert(columnType = String.class, converter = AdvertisingBeanConverter.class)
    private AdvertisingBean advertising;
    @Convert(columnType = String.class, converter = AdvertisingBeansConverter.class)
    private AdvertisingBeans advertisings;


    public String getAdvert_token() {
        return advert_token;
    }

    public void setAdvert_token(String advert_token) {
        this.advert_token = advert_token;
    }


    public IosBean getIos() {
        return ios;
    }

    public void setIos(IosBean ios) {
        this.ios = ios;
    }

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }

    public WebAdverStatusBean getWeb_adver_status() {
        return web_adver_status;
    }

    public void setWeb_adver_status(WebAdverStatusBean web_adver_status) {
        this.web_adver_status = web_adver_status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public AdverStatusBean getAdver_status() {
        return adver_status;
    }

    public void setAdver_status(AdverStatusBean adver_status) {
        this.adver_status = adver_status;
    }

    public BookNumconfigBean getBookNumconfig() {
        return bookNumconfig;
    }

    public void setBookNumconfig(BookNumconfigBean bookNumconfig) {
        this.bookNumconfig = bookNumconfig;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getTxt_url() {
        return txt_url;
    }

    public void setTxt_url(String txt_url) {
        this.txt_url = txt_url;
    }

    public static class BookNumconfigBean {
        private String num;
        private List<String> contentUrl;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public List<String> getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(List<String> contentUrl) {
            this.contentUrl = contentUrl;
        }
    }

    public static class AdverStatusBeanConverter
            implements PropertyConverter<AdverStatusBean, String> {

        @Override
        public AdverStatusBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            return new Gson().fromJson(databaseValue, AdverStatusBean.class);
        }

        @Override
        public String convertToDatabaseValue(AdverStatusBean entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }

    public static class WebAdverStatusBeanConverter
            implements PropertyConverter<WebAdverStatusBean, String> {

        @Override
        public WebAdverStatusBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            return new Gson().fromJson(databaseValue, WebAdverStatusBean.class);
        }

        @Override
        public String convertToDatabaseValue(WebAdverStatusBean entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }

    public static class AndroidBeanConverter
            implements PropertyConverter<AndroidBean, String> {

        @Override
        public AndroidBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            return new Gson().fromJson(databaseValue, AndroidBean.class);
        }

        @Override
        public String convertToDatabaseValue(AndroidBean entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }

    public static class IosBeanConverter
            implements PropertyConverter<IosBean, String> {

        @Override
        public IosBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            return new Gson().fromJson(databaseValue, IosBean.class);
        }

        @Override
        public String convertToDatabaseValue(IosBean entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }

    public static class BookNumConfigBeanConverter
            implements PropertyConverter<BookNumconfigBean, String> {

        @Override
        public BookNumconfigBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            return new Gson().fromJson(databaseValue, BookNumconfigBean.class);
        }

        @Override
        public String convertToDatabaseValue(BookNumconfigBean entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }

    public static class AdvertisingBeansConverter
            implements PropertyConverter<AdvertisingBeans, String> {

        @Override
        public AdvertisingBeans convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            return new Gson().fromJson(databaseValue, AdvertisingBeans.class);
        }

        @Override
        public String convertToDatabaseValue(AdvertisingBeans entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }

    public static class AdvertisingBeanConverter
            implements PropertyConverter<AdvertisingBean, String> {

        @Override
        public AdvertisingBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            return new Gson().fromJson(databaseValue, AdvertisingBean.class);
        }

        @Override
        public String convertToDatabaseValue(AdvertisingBean entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }

    public static class AdverStatusBean {
        private String startSplash;
        private String bgSplash;
        private String bookShelfBanner;
        private String bookStoreBanner;
        private String bookStoreNative;
        private String classifyBanner1;
        private String classifyBanner2;
        private String bookDetailBanner;
        private String readImgVertical;
        private String lastPageBanner;
        private String lastPageSplash;

        public String getStartSplash() {
            return startSplash;
        }

        public void setStartSplash(String startSplash) {
            this.startSplash = startSplash;
        }

        public String getBgSplash() {
            return bgSplash;
        }

        public void setBgSplash(String bgSplash) {
            this.bgSplash = bgSplash;
        }

        public String getBookShelfBanner() {
            return bookShelfBanner;
        }

        public void setBookShelfBanner(String bookShelfBanner) {
            this.bookShelfBanner = bookShelfBanner;
        }

        public String getBookStoreBanner() {
            return bookStoreBanner;
        }

        public void setBookStoreBanner(String bookStoreBanner) {
            this.bookStoreBanner = bookStoreBanner;
        }

        public String getBookStoreNative() {
            return bookStoreNative;
        }

        public void setBookStoreNative(String bookStoreNative) {
            this.bookStoreNative = bookStoreNative;
        }

        public String getClassifyBanner1() {
            return classifyBanner1;
        }

        public void setClassifyBanner1(String classifyBanner1) {
            this.classifyBanner1 = classifyBanner1;
        }

        public String getClassifyBanner2() {
            return classifyBanner2;
        }

        public void setClassifyBanner2(String classifyBanner2) {
            this.classifyBanner2 = classifyBanner2;
        }

        public String getBookDetailBanner() {
            return bookDetailBanner;
        }

        public void setBookDetailBanner(String bookDetailBanner) {
            this.bookDetailBanner = bookDetailBanner;
        }

        public String getReadImgVertical() {
            return readImgVertical;
        }

        public void setReadImgVertical(String readImgVertical) {
            this.readImgVertical = readImgVertical;
        }

        public String getLastPageBanner() {
            return lastPageBanner;
        }

        public void setLastPageBanner(String lastPageBanner) {
            this.lastPageBanner = lastPageBanner;
        }

        public String getLastPageSplash() {
            return lastPageSplash;
        }

        public void setLastPageSplash(String lastPageSplash) {
            this.lastPageSplash = lastPageSplash;
        }
    }

    public static class WebAdverStatusBean {
        private String find_status;

        public String getFind_status() {
            return find_status;
        }

        public void setFind_status(String find_status) {
            this.find_status = find_status;
        }
    }

    public static class AndroidBean {
        private String gdt_appid;
        private String gdt_splash;
        private String gdt_banner;
        private String gdt_interstitial;
        private String gdt_imgvertical;
        private String gad_appid;
        private String gad_banner;
        private String gad_interstitial;

        public String getGdt_appid() {
            return gdt_appid;
        }

        public void setGdt_appid(String gdt_appid) {
            this.gdt_appid = gdt_appid;
        }

        public String getGdt_splash() {
            return gdt_splash;
        }

        public void setGdt_splash(String gdt_splash) {
            this.gdt_splash = gdt_splash;
        }

        public String getGdt_banner() {
            return gdt_banner;
        }

        public void setGdt_banner(String gdt_banner) {
            this.gdt_banner = gdt_banner;
        }

        public String getGdt_interstitial() {
            return gdt_interstitial;
        }

        public void setGdt_interstitial(String gdt_interstitial) {
            this.gdt_interstitial = gdt_interstitial;
        }

        public String getGdt_imgvertical() {
            return gdt_imgvertical;
        }

        public void setGdt_imgvertical(String gdt_imgvertical) {
            this.gdt_imgvertical = gdt_imgvertical;
        }

        public String getGad_appid() {
            return gad_appid;
        }

        public void setGad_appid(String gad_appid) {
            this.gad_appid = gad_appid;
        }

        public String getGad_banner() {
            return gad_banner;
        }

        public void setGad_banner(String gad_banner) {
            this.gad_banner = gad_banner;
        }

        public String getGad_interstitial() {
            return gad_interstitial;
        }

        public void setGad_interstitial(String gad_interstitial) {
            this.gad_interstitial = gad_interstitial;
        }
    }

    public static class IosBean {
        private String gdt_appid;
        private String gdt_splash;
        private String gdt_banner;
        private String gdt_interstitial;
        private String gdt_imgvertical;
        private String gad_appid;
        private String gad_banner;
        private String gad_interstitial;

        public String getGdt_appid() {
            return gdt_appid;
        }

        public void setGdt_appid(String gdt_appid) {
            this.gdt_appid = gdt_appid;
        }

        public String getGdt_splash() {
            return gdt_splash;
        }

        public void setGdt_splash(String gdt_splash) {
            this.gdt_splash = gdt_splash;
        }

        public String getGdt_banner() {
            return gdt_banner;
        }

        public void setGdt_banner(String gdt_banner) {
            this.gdt_banner = gdt_banner;
        }

        public String getGdt_interstitial() {
            return gdt_interstitial;
        }

        public void setGdt_interstitial(String gdt_interstitial) {
            this.gdt_interstitial = gdt_interstitial;
        }

        public String getGdt_imgvertical() {
            return gdt_imgvertical;
        }

        public void setGdt_imgvertical(String gdt_imgvertical) {
            this.gdt_imgvertical = gdt_imgvertical;
        }

        public String getGad_appid() {
            return gad_appid;
        }

        public void setGad_appid(String gad_appid) {
            this.gad_appid = gad_appid;
        }

        public String getGad_banner() {
            return gad_banner;
        }

        public void setGad_banner(String gad_banner) {
            this.gad_banner = gad_banner;
        }

        public String getGad_interstitial() {
            return gad_interstitial;
        }

        public void setGad_interstitial(String gad_interstitial) {
            this.gad_interstitial = gad_interstitial;
        }
    }

    public static class AdvertisingBeans {
        private IdBean Read_codeId;
        private IdBean Store_codeId_Banner_top_1;
        private IdBean Store_codeId_Banner_top_2;
        private IdBean Store_codeId_Banner_Center_1;
        private IdBean Store_codeId_Banner_Center_2;
        private IdBean Rank_codeId;
        private IdBean Book_Detail_codeId_Banner_top;
        private IdBean Book_Detail_codeId_Banner_Center;
        private IdBean Same_codeId;
        private IdBean Same_codeId_Interaction;
        private IdBean Read_codeId_Banner;
        private IdBean Shelf_AD_Id;
        private IdBean Splash_codeId;

        public IdBean getRead_codeId() {
            return Read_codeId;
        }

        public void setRead_codeId(IdBean read_codeId) {
            Read_codeId = read_codeId;
        }

        public IdBean getStore_codeId_Banner_top_1() {
            return Store_codeId_Banner_top_1;
        }

        public void setStore_codeId_Banner_top_1(IdBean store_codeId_Banner_top_1) {
            Store_codeId_Banner_top_1 = store_codeId_Banner_top_1;
        }

        public IdBean getStore_codeId_Banner_top_2() {
            return Store_codeId_Banner_top_2;
        }

        public void setStore_codeId_Banner_top_2(IdBean store_codeId_Banner_top_2) {
            Store_codeId_Banner_top_2 = store_codeId_Banner_top_2;
        }

        public IdBean getStore_codeId_Banner_Center_1() {
            return Store_codeId_Banner_Center_1;
        }

        public void setStore_codeId_Banner_Center_1(IdBean store_codeId_Banner_Center_1) {
            Store_codeId_Banner_Center_1 = store_codeId_Banner_Center_1;
        }

        public IdBean getStore_codeId_Banner_Center_2() {
            return Store_codeId_Banner_Center_2;
        }

        public void setStore_codeId_Banner_Center_2(IdBean store_codeId_Banner_Center_2) {
            Store_codeId_Banner_Center_2 = store_codeId_Banner_Center_2;
        }

        public IdBean getRank_codeId() {
            return Rank_codeId;
        }

        public void setRank_codeId(IdBean rank_codeId) {
            Rank_codeId = rank_codeId;
        }

        public IdBean getBook_Detail_codeId_Banner_top() {
            return Book_Detail_codeId_Banner_top;
        }

        public void setBook_Detail_codeId_Banner_top(IdBean book_Detail_codeId_Banner_top) {
            Book_Detail_codeId_Banner_top = book_Detail_codeId_Banner_top;
        }

        public IdBean getBook_Detail_codeId_Banner_Center() {
            return Book_Detail_codeId_Banner_Center;
        }

        public void setBook_Detail_codeId_Banner_Center(IdBean book_Detail_codeId_Banner_Center) {
            Book_Detail_codeId_Banner_Center = book_Detail_codeId_Banner_Center;
        }

        public IdBean getSame_codeId() {
            return Same_codeId;
        }

        public void setSame_codeId(IdBean same_codeId) {
            Same_codeId = same_codeId;
        }

        public IdBean getSame_codeId_Interaction() {
            return Same_codeId_Interaction;
        }

        public void setSame_codeId_Interaction(IdBean same_codeId_Interaction) {
            Same_codeId_Interaction = same_codeId_Interaction;
        }

        public IdBean getRead_codeId_Banner() {
            return Read_codeId_Banner;
        }

        public void setRead_codeId_Banner(IdBean read_codeId_Banner) {
            Read_codeId_Banner = read_codeId_Banner;
        }

        public IdBean getShelf_AD_Id() {
            return Shelf_AD_Id;
        }

        public void setShelf_AD_Id(IdBean shelf_AD_Id) {
            Shelf_AD_Id = shelf_AD_Id;
        }

        public IdBean getSplash_codeId() {
            return Splash_codeId;
        }

        public void setSplash_codeId(IdBean splash_codeId) {
            Splash_codeId = splash_codeId;
        }

        public static class IdBean {
            private String chuangjia;
            private String tengxun;
            private int type_id;

            public int getType_id() {
                return type_id;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }

            public String getChuangjia() {
                if (null == chuangjia) {
                    return "";
                }
                return chuangjia;
            }

            public void setChuangjia(String chuangjia) {
                this.chuangjia = chuangjia;
            }

            public String getTengxun() {
                if (null == tengxun) {
                    return "";
                }
                return tengxun;
            }

            public void setTengxun(String tengxun) {
                this.tengxun = tengxun;
            }
        }
    }

    public static class AdvertisingBean {
        public ShujiaBean getShujia() {
            return shujia;
        }

        public void setShujia(ShujiaBean shujia) {
            this.shujia = shujia;
        }

        private ShujiaBean shujia;


        public static class ShujiaBean {
            private String type;
            private String url;
            private String imgUrl;
            private String title;

            @Override
            public String toString() {
                return "AdvertisingBean{" +
                        "type='" + type + '\'' +
                        ", url='" + url + '\'' +
                        ", imgUrl='" + imgUrl + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
