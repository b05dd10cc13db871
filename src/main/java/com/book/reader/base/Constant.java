package com.book.reader.base;

import com.book.reader.db.ADTokenData;

/**
 * Server addresses, and the ad settings that the advert config (SplashActivity2.showAppToken and
 * refreshAppToken) fills in at start-up.
 */
public class Constant {

    /** Image and text roots; the system property reader.server replaces the host when set. */
    public static String Base_IMG_URL = System.getProperty("reader.server", "https://www.reader.example");
    public static String Base_TEXT_URL = System.getProperty("reader.server", "https://www.reader.example");
    public static final String APP_UPDATE_URL = "/s/update/app_update.txt";

    /** The download link in shared text; the advert config's app_url replaces it. */
    public static String Use_NewUrl = "https://www.reader-app.example";

    // Static data; callers append paths such as "{mod}/{id}/{id}.txt" (mod: StringUtils.mod1000).
    public static final String Book_City = "https://www.reader.example/s/book_city/";
    public static final String Book_Detail = "https://www.reader.example/s/book_detail/";
    public static final String Book_Chapter_List = "https://www.reader.example/s/chapter_list/";
    public static final String Book_Content = "https://www.reader-app.example/s/content/";
    public static final String Book_Classify_index = "https://www.reader.example/s/classify/index.txt";
    public static final String Book_Classify_List = "https://www.reader.example/s/classify_list/";
    public static final String Book_Rank = "https://www.reader.example/s/rank/";
    public static final String Font_List = "https://www.reader.example/s/font/font_list.txt";

    // API
    public static final String Hot_Search = "https://www.reader.example/Search/hotSearch";
    public static final String Novel_Search = "https://www.reader.example/Search/novelSearch";
    public static final String User_Register = "https://www.reader.example/User/register";
    public static final String User_Login = "https://www.reader.example/User/login";
    public static final String Sync_BookShelf = "https://www.reader.example/BookShelf/sync";
    public static final String BookShelf_Refresh = "https://www.reader.example/BookShelf/refresh";
    public static final String Delete_BookShelf = "https://www.reader.example/BookShelf/delete";
    public static final String Add_BookShelf = "https://www.reader.example/BookShelf/add";
    public static final String Book_Score = "https://www.reader.example/Book/score";
    public static final String Report_BookError = "https://www.reader.example/Book/reportError";
    public static final String Read_To_Book = "https://www.reader.example/Book/toRead";

    // Ad network per position: 0 = TTAdManagerHolder's express ad, 1 = the GDT banner.
    public static int Base_Shelf_AD_Id = 0;
    public static int Base_Splash_AD_Id = 0;
    public static int Base_Read_AD_Id = 0;
    public static int Base_Read_AD_Id_Banner = 0;
    public static int Base_Store_AD_Id_Banner_Top_1 = 0;
    public static int Base_Store_AD_Id_Banner_Top_2 = 0;
    public static int Base_Store_AD_Id_Banner_Center_1 = 0;
    public static int Base_Store_AD_Id_Banner_Center_2 = 0;
    public static int Base_Rank_AD_Id = 0;
    public static int Base_Book_Detail_AD_Id_Top = 0;
    public static int Base_Book_Detail_AD_Id_Center = 0;
    public static int Base_Same_AD_Id = 0;
    public static int Base_Same_AD_Id_Interaction = 0;

    // Ad slot ids of the first network
    public static String Base_TTAD_Shelf_codeId = "";
    public static String Base_TTAD_Splash_codeId = "";
    public static String Base_TTAD_Read_codeId = "";
    public static String Base_TTAD_Read_codeId_Banner = "";
    public static String Base_TTAD_Store_codeId_Banner_top_1 = "";
    public static String Base_TTAD_Store_codeId_Banner_top_2 = "";
    public static String Base_TTAD_Store_codeId_Banner_Center_1 = "";
    public static String Base_TTAD_Store_codeId_Banner_Center_2 = "";
    public static String Base_TTAD_Rank_codeId = "";
    public static String Base_TTAD_Book_Detail_codeId_Banner_top = "";
    public static String Base_TTAD_Book_Detail_codeId_Banner_Center = "";
    public static String Base_TTAD_Same_codeId = "";
    public static String Base_TTAD_Same_codeId_Interaction = "";

    // Ad position ids of GDT
    public static String Base_Unified_AppId = "";
    public static String Base_Unified_Shelf_PosId = "";
    public static String Base_Unified_Shlash_PosId = "";
    public static String Base_Unified_Read_PosId = "";
    public static String Base_Unified_Read_PosId_Banner = "";
    public static String Base_Unified_Store_PosId_Banner_top_1 = "";
    public static String Base_Unified_Store_PosId_Banner_top_2 = "";
    public static String Base_Unified_Store_PosId_Banner_Center_1 = "";
    public static String Base_Unified_Store_PosId_Banner_Center_2 = "";
    public static String Base_Unified_Rank_PosId = "";
    public static String Base_Unified_Book_Detail_PosId_Banner_top = "";
    public static String Base_Unified_Book_Detail_PosId_Banner_Center = "";
    public static String Base_Unified_Same_PosId = "";
    public static String Base_Unified_Same_PosId_Interaction = "";
    public static String GDTAppIdz = "";
    public static String GDTBannerIdz = "";
    public static String GDTImgVerticalIdz = "";
    public static String GDTNativeExPressIdz = "";

    // Ad switches, "1" = show (ADUtils.isAdShow)
    public static String BgSplashState = "0";
    public static String BookDetailBannerState = "0";
    public static String BookStoreBannerState = "0";
    public static String BookStoreNativeState = "0";
    public static String ClassifyBanner1State = "0";
    public static String ClassifyBanner2State = "0";
    public static String ReadImgVerticalState = "0";

    // The reader's in-page ad: page turns since the last one (0..4), whether to show it, its
    // random slot, the bottom banner's visibility and the ad's top margin in px.
    public static int PAGE = 0;
    public static boolean isShow = false;
    public static int index = 0;
    public static boolean isBottomShow = false;
    public static int top = 0;

    // Read-aloud (Baidu TTS) credentials: placeholders, no real key.
    public static final String speakAPP_ID = "TTS_APP_ID_PLACEHOLDER";
    public static final String speakAPI_KEY = "TTS_API_KEY_PLACEHOLDER";
    public static final String speakSECRET_KEY = "TTS_SECRET_KEY_PLACEHOLDER";

    /**
     * Applies the advert config's ad switches and GDT ids (fresh from the server or the cached
     * copy). Parts missing from the config leave the current values.
     */
    public static void refreshAppToken(ADTokenData data) {
        ADTokenData.AdverStatusBean status = data.getAdver_status();
        if (status != null) {
            BgSplashState = status.getBgSplash();
            BookDetailBannerState = status.getBookDetailBanner();
            BookStoreBannerState = status.getBookStoreBanner();
            BookStoreNativeState = status.getBookStoreNative();
            ClassifyBanner1State = status.getClassifyBanner1();
            ClassifyBanner2State = status.getClassifyBanner2();
            ReadImgVerticalState = status.getReadImgVertical();
        }
        ADTokenData.AndroidBean android = data.getAndroid();
        if (android != null) {
            GDTAppIdz = android.getGdt_appid();
            Base_Unified_AppId = android.getGdt_appid();
            GDTBannerIdz = android.getGdt_banner();
            GDTImgVerticalIdz = android.getGdt_imgvertical();
        }
    }
}
