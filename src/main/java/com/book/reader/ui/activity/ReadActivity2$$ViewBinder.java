/*
 * Connects ReadActivity2's layout to its fields and click handlers. bind looks up each view id in
 * the source through the ButterKnife finder and stores the cast view in a field of the target. For
 * clickable views it also installs a debouncing listener that calls a method on the target. unbind
 * later clears every field that bind assigned, so the two methods share one field list and must be
 * edited together. bind has to run once the views exist in the source and before the target reads
 * any of these fields; after unbind the fields stay null until bind runs again.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

/**
 * Generic over T so the same binder serves ReadActivity2 and any subclass. It writes target fields
 * and calls target methods directly from another class in the same package, so none of those
 * members can be private.
 */
public class ReadActivity2$$ViewBinder<T extends ReadActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so it holds only the most recent view. Each listener captures
    // target, not this variable, so reassigning it does not change which method a listener calls.
    View view;
    // The description names both the field and the click method, so an error for a missing view
    // points to everything that depends on it.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClickBack'");
    // castView casts to the declared field type; if the layout element is of another class,
    // ButterKnife throws an error naming this field instead of leaving a ClassCastException for
    // later.
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. In ButterKnife that gate is a static flag shared by all such listeners, so
    // rapid taps on two different bound views can trigger only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as a final reference, so the view keeps a path to the target for as
        // long as this listener is attached.
        target.onClickBack();
      }
    });
    // Like most handlers here, readBook is called with no arguments; the clicked view p0 is
    // dropped, so the method gets no indication of which view fired.
    view = finder.findRequiredView(source, R.id.tvBookReadReading, "field 'mTvBookReadReading' and method 'readBook'");
    target.mTvBookReadReading = finder.castView(view, R.id.tvBookReadReading, "field 'mTvBookReadReading'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readBook();
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookReadCommunity, "field 'mTvBookReadCommunity' and method 'onClickCommunity'");
    target.mTvBookReadCommunity = finder.castView(view, R.id.tvBookReadCommunity, "field 'mTvBookReadCommunity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommunity();
      }
    });
    // The view with id tvBookReadIntroduce is stored in mTvBookReadChangeSource, and its click
    // goes to onClickIntroduce. Code that reaches this view through that field is therefore
    // working with the tvBookReadIntroduce element.
    view = finder.findRequiredView(source, R.id.tvBookReadIntroduce, "field 'mTvBookReadChangeSource' and method 'onClickIntroduce'");
    target.mTvBookReadChangeSource = finder.castView(view, R.id.tvBookReadIntroduce, "field 'mTvBookReadChangeSource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIntroduce();
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookReadSource, "field 'mTvBookReadSource' and method 'onClickSource'");
    target.mTvBookReadSource = finder.castView(view, R.id.tvBookReadSource, "field 'mTvBookReadSource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSource();
      }
    });
    view = finder.findRequiredView(source, R.id.img_read_more, "field 'img_read_more' and method 'onClickMore'");
    target.img_read_more = finder.castView(view, R.id.img_read_more, "field 'img_read_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    // From here to the next listener the views are field-only: they are looked up and cast but
    // receive no click handler in this binder.
    view = finder.findRequiredView(source, R.id.flReadWidget, "field 'flReadWidget'");
    target.flReadWidget = finder.castView(view, R.id.flReadWidget, "field 'flReadWidget'");
    view = finder.findRequiredView(source, R.id.llChapterListError, "field 'llChapterListError'");
    target.llChapterListError = finder.castView(view, R.id.llChapterListError, "field 'llChapterListError'");
    view = finder.findRequiredView(source, R.id.img_green_mode, "field 'img_green_mode'");
    target.img_green_mode = finder.castView(view, R.id.img_green_mode, "field 'img_green_mode'");
    view = finder.findRequiredView(source, R.id.img_night_mode, "field 'img_night_mode'");
    target.img_night_mode = finder.castView(view, R.id.img_night_mode, "field 'img_night_mode'");
    view = finder.findRequiredView(source, R.id.ll_chapter_popu, "field 'll_chapter_popu'");
    target.ll_chapter_popu = finder.castView(view, R.id.ll_chapter_popu, "field 'll_chapter_popu'");
    view = finder.findRequiredView(source, R.id.tv_popu_chapter_name, "field 'tv_popu_chapter_name'");
    target.tv_popu_chapter_name = finder.castView(view, R.id.tv_popu_chapter_name, "field 'tv_popu_chapter_name'");
    view = finder.findRequiredView(source, R.id.tv_popu_chapter_number, "field 'tv_popu_chapter_number'");
    target.tv_popu_chapter_number = finder.castView(view, R.id.tv_popu_chapter_number, "field 'tv_popu_chapter_number'");
    view = finder.findRequiredView(source, R.id.seek_bar_chapter, "field 'seek_bar_chapter'");
    target.seek_bar_chapter = finder.castView(view, R.id.seek_bar_chapter, "field 'seek_bar_chapter'");
    view = finder.findRequiredView(source, R.id.llBookReadTop, "field 'mLlBookReadTop'");
    target.mLlBookReadTop = finder.castView(view, R.id.llBookReadTop, "field 'mLlBookReadTop'");
    view = finder.findRequiredView(source, R.id.tvBookReadTocTitle, "field 'mTvBookReadTocTitle'");
    target.mTvBookReadTocTitle = finder.castView(view, R.id.tvBookReadTocTitle, "field 'mTvBookReadTocTitle'");
    view = finder.findRequiredView(source, R.id.tvBookReadMode, "field 'mTvBookReadMode' and method 'onClickChangeMode'");
    target.mTvBookReadMode = finder.castView(view, R.id.tvBookReadMode, "field 'mTvBookReadMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeMode();
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookReadSettings, "field 'mTvBookReadSettings' and method 'setting'");
    target.mTvBookReadSettings = finder.castView(view, R.id.tvBookReadSettings, "field 'mTvBookReadSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookReadDownload, "field 'mTvBookReadDownload' and method 'downloadBook'");
    target.mTvBookReadDownload = finder.castView(view, R.id.tvBookReadDownload, "field 'mTvBookReadDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadBook();
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookReadToc, "field 'mTvBookReadToc' and method 'onClickToc'");
    target.mTvBookReadToc = finder.castView(view, R.id.tvBookReadToc, "field 'mTvBookReadToc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToc();
      }
    });
    view = finder.findRequiredView(source, R.id.llBookReadBottomCircle, "field 'mLlBookReadBottomCircle'");
    target.mLlBookReadBottomCircle = finder.castView(view, R.id.llBookReadBottomCircle, "field 'mLlBookReadBottomCircle'");
    view = finder.findRequiredView(source, R.id.llBookReadBottom, "field 'mLlBookReadBottom'");
    target.mLlBookReadBottom = finder.castView(view, R.id.llBookReadBottom, "field 'mLlBookReadBottom'");
    view = finder.findRequiredView(source, R.id.speech_bottom_view, "field 'speechBottomView'");
    target.speechBottomView = finder.castView(view, R.id.speech_bottom_view, "field 'speechBottomView'");
    view = finder.findRequiredView(source, R.id.reader_bottom_menu, "field 'reader_bottom_menu'");
    target.reader_bottom_menu = finder.castView(view, R.id.reader_bottom_menu, "field 'reader_bottom_menu'");
    view = finder.findRequiredView(source, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'");
    target.mRlBookReadRoot = finder.castView(view, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'");
    view = finder.findRequiredView(source, R.id.tvDownloadProgress, "field 'mTvDownloadProgress'");
    target.mTvDownloadProgress = finder.castView(view, R.id.tvDownloadProgress, "field 'mTvDownloadProgress'");
    view = finder.findRequiredView(source, R.id.rlReadAaSet, "field 'rlReadAaSet'");
    target.rlReadAaSet = finder.castView(view, R.id.rlReadAaSet, "field 'rlReadAaSet'");
    // The brightness and font-size controls come in minus/seekbar/plus triples. Only the two
    // buttons of each triple get handlers here, while seekbarLightness and seekbarFontSize are
    // stored without any listener.
    view = finder.findRequiredView(source, R.id.ivBrightnessMinus, "field 'ivBrightnessMinus' and method 'brightnessMinus'");
    target.ivBrightnessMinus = finder.castView(view, R.id.ivBrightnessMinus, "field 'ivBrightnessMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brightnessMinus();
      }
    });
    view = finder.findRequiredView(source, R.id.seekbarLightness, "field 'seekbarLightness'");
    target.seekbarLightness = finder.castView(view, R.id.seekbarLightness, "field 'seekbarLightness'");
    view = finder.findRequiredView(source, R.id.ivBrightnessPlus, "field 'ivBrightnessPlus' and method 'brightnessPlus'");
    target.ivBrightnessPlus = finder.castView(view, R.id.ivBrightnessPlus, "field 'ivBrightnessPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brightnessPlus();
      }
    });
    view = finder.findRequiredView(source, R.id.tvFontsizeMinus, "field 'tvFontsizeMinus' and method 'fontsizeMinus'");
    target.tvFontsizeMinus = finder.castView(view, R.id.tvFontsizeMinus, "field 'tvFontsizeMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontsizeMinus();
      }
    });
    view = finder.findRequiredView(source, R.id.seekbarFontSize, "field 'seekbarFontSize'");
    target.seekbarFontSize = finder.castView(view, R.id.seekbarFontSize, "field 'seekbarFontSize'");
    view = finder.findRequiredView(source, R.id.tvFontsizePlus, "field 'tvFontsizePlus' and method 'fontsizePlus'");
    target.tvFontsizePlus = finder.castView(view, R.id.tvFontsizePlus, "field 'tvFontsizePlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontsizePlus();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_fontsize, "field 'tv_show_fontsize'");
    target.tv_show_fontsize = finder.castView(view, R.id.tv_show_fontsize, "field 'tv_show_fontsize'");
    view = finder.findRequiredView(source, R.id.tv_fontsize_default, "field 'tv_fontsize_default' and method 'fontsizeDefault'");
    target.tv_fontsize_default = finder.castView(view, R.id.tv_fontsize_default, "field 'tv_fontsize_default'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontsizeDefault();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_linespace, "field 'tv_show_linespace'");
    target.tv_show_linespace = finder.castView(view, R.id.tv_show_linespace, "field 'tv_show_linespace'");
    // tvPageModeOver and tvPageModeSlide share one handler. Unlike the others, it is called with
    // the clicked view p0, so changePageMode receives the view itself and can tell which of the
    // two was tapped.
    view = finder.findRequiredView(source, R.id.tvPageModeOver, "field 'tvPageModeOver' and method 'changePageMode'");
    target.tvPageModeOver = finder.castView(view, R.id.tvPageModeOver, "field 'tvPageModeOver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePageMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPageModeSlide, "field 'tvPageModeSlide' and method 'changePageMode'");
    target.tvPageModeSlide = finder.castView(view, R.id.tvPageModeSlide, "field 'tvPageModeSlide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePageMode(p0);
      }
    });
    // ck_system_light, rlReadMark and the later cbVolume, cbAutoBrightness and gvTheme are stored
    // without a listener here, so no change or click on them is routed through this binder.
    view = finder.findRequiredView(source, R.id.ck_system_light, "field 'ck_system_light'");
    target.ck_system_light = finder.castView(view, R.id.ck_system_light, "field 'ck_system_light'");
    view = finder.findRequiredView(source, R.id.rlReadMark, "field 'rlReadMark'");
    target.rlReadMark = finder.castView(view, R.id.rlReadMark, "field 'rlReadMark'");
    view = finder.findRequiredView(source, R.id.tvAddMark, "field 'tvAddMark' and method 'addBookMark'");
    target.tvAddMark = finder.castView(view, R.id.tvAddMark, "field 'tvAddMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBookMark();
      }
    });
    view = finder.findRequiredView(source, R.id.lvMark, "field 'lvMark'");
    target.lvMark = finder.castView(view, R.id.lvMark, "field 'lvMark'");
    view = finder.findRequiredView(source, R.id.cbVolume, "field 'cbVolume'");
    target.cbVolume = finder.castView(view, R.id.cbVolume, "field 'cbVolume'");
    view = finder.findRequiredView(source, R.id.cbAutoBrightness, "field 'cbAutoBrightness'");
    target.cbAutoBrightness = finder.castView(view, R.id.cbAutoBrightness, "field 'cbAutoBrightness'");
    view = finder.findRequiredView(source, R.id.gvTheme, "field 'gvTheme'");
    target.gvTheme = finder.castView(view, R.id.gvTheme, "field 'gvTheme'");
    // locationTest is assigned the View straight from the lookup without castView, so the field
    // takes the plain View type and no type check is made.
    view = finder.findRequiredView(source, R.id.locationTest, "field 'locationTest'");
    target.locationTest = view;
    // Both ad containers are required like every other view, so a layout that omits them fails in
    // bind rather than leaving these fields null.
    view = finder.findRequiredView(source, R.id.rr_adContainer, "field 'rr_adContainer'");
    target.rr_adContainer = finder.castView(view, R.id.rr_adContainer, "field 'rr_adContainer'");
    view = finder.findRequiredView(source, R.id.frame_adContainer, "field 'frame_adContainer'");
    target.frame_adContainer = finder.castView(view, R.id.frame_adContainer, "field 'frame_adContainer'");
    // From here on each view is looked up only to attach a click handler and is not kept in any
    // field, which is why the description names just the method. unbind has nothing to clear for
    // these views, and their listeners stay on them after unbind.
    view = finder.findRequiredView(source, R.id.tv_change_source, "method 'onClickBookSource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBookSource();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report_error, "method 'onClickReportError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReportError();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refresh_chapter, "method 'onClickRefreshChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefreshChapter();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_btn_comment, "method 'onClickComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
    // The night and green mode handlers sit on ll_btn_night_mode and ll_btn_green_mode, not on
    // img_night_mode and img_green_mode, which bind stores as fields only.
    view = finder.findRequiredView(source, R.id.ll_btn_night_mode, "method 'onClickNightMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNightMode();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_btn_green_mode, "method 'onClickGreenMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGreenMode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_retry, "method 'onClickRetryBookMixAToc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetryBookMixAToc();
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookReadListen, "method 'listen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listen();
      }
    });
    view = finder.findRequiredView(source, R.id.img_linespace_plus, "method 'lineSpacePlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lineSpacePlus();
      }
    });
    view = finder.findRequiredView(source, R.id.img_linespace_minus, "method 'lineSpaceMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lineSpaceMinus();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_font, "method 'toTypeFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTypeFace();
      }
    });
    view = finder.findRequiredView(source, R.id.tvClear, "method 'clearBookMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearBookMark();
      }
    });
    view = finder.findRequiredView(source, R.id.img_chenge_screen_mode, "method 'changeScreenMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeScreenMode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom_more_set, "method 'bottomMoreSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomMoreSet();
      }
    });
    // bottom_pre and bottom_next map to lastChapter and nextChapter. Both pass through the shared
    // debouncing, so two very quick taps may produce one call rather than two.
    view = finder.findRequiredView(source, R.id.bottom_pre, "method 'lastChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lastChapter();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_next, "method 'nextChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextChapter();
      }
    });
    // This is the last binding. Each handler name here must exist on ReadActivity2 with a matching
    // signature, since a renamed or removed method there stops this binder from compiling.
    view = finder.findRequiredView(source, R.id.img_close_ad, "method 'closeAD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAD();
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned, in the same order, so the target no longer holds the
   * views. It does not detach the listeners, so each clickable view still reaches the target
   * through its listener.
   */
  @Override
  public void unbind(T target) {
    // Every field nulled here must also be assigned in bind. A field added to bind but not here
    // would keep its view after unbind.
    target.mIvBack = null;
    target.mTvBookReadReading = null;
    target.mTvBookReadCommunity = null;
    target.mTvBookReadChangeSource = null;
    target.mTvBookReadSource = null;
    target.img_read_more = null;
    target.flReadWidget = null;
    target.llChapterListError = null;
    target.img_green_mode = null;
    target.img_night_mode = null;
    target.ll_chapter_popu = null;
    target.tv_popu_chapter_name = null;
    target.tv_popu_chapter_number = null;
    target.seek_bar_chapter = null;
    target.mLlBookReadTop = null;
    target.mTvBookReadTocTitle = null;
    target.mTvBookReadMode = null;
    target.mTvBookReadSettings = null;
    target.mTvBookReadDownload = null;
    target.mTvBookReadToc = null;
    target.mLlBookReadBottomCircle = null;
    target.mLlBookReadBottom = null;
    target.speechBottomView = null;
    target.reader_bottom_menu = null;
    target.mRlBookReadRoot = null;
    target.mTvDownloadProgress = null;
    target.rlReadAaSet = null;
    target.ivBrightnessMinus = null;
    target.seekbarLightness = null;
    target.ivBrightnessPlus = null;
    target.tvFontsizeMinus = null;
    target.seekbarFontSize = null;
    target.tvFontsizePlus = null;
    target.tv_show_fontsize = null;
    target.tv_fontsize_default = null;
    target.tv_show_linespace = null;
    target.tvPageModeOver = null;
    target.tvPageModeSlide = null;
    target.ck_system_light = null;
    target.rlReadMark = null;
    target.tvAddMark = null;
    target.lvMark = null;
    target.cbVolume = null;
    target.cbAutoBrightness = null;
    target.gvTheme = null;
    // locationTest is cleared like the cast fields even though bind stored it without castView.
    target.locationTest = null;
    target.rr_adContainer = null;
    // This is the last field bind assigns. Views bound only for clicks, such as tv_change_source
    // or img_close_ad, have no field and so do not appear in this list.
    target.frame_adContainer = null;
  }
}
