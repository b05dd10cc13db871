/*
 * Connects ReadActivity3's layout to the activity. bind looks up each view by resource id in the
 * given source and stores it in the matching activity field. For clickable views it also installs
 * a debouncing click listener that calls one activity method, so some views get only a field, some
 * only a listener, and some both. unbind clears every field that bind set, in the same order. bind
 * has to run after the layout is in place and before the activity uses any of these fields.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

/**
 * Typed on T so a subclass of ReadActivity3 can be bound too; fields and handlers are reached
 * directly, so they must be visible from this package.
 */
public class ReadActivity3$$ViewBinder<T extends ReadActivity3> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each block reads it only right after its own
        // findRequiredView, and the listeners capture target rather than view, so reassigning it
        // does not affect earlier blocks.
        View view;
        view = finder.findRequiredView(source, R.id.ivBack, "field 'mViewIvBack' and method 'onClickBack'");
        // castView converts to the field's declared type and names the field in its error if the
        // view is of another type.
        target.mViewIvBack = finder.castView(view, R.id.ivBack, "field 'mViewIvBack'");
        // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs, so a
        // quick double tap on the back view does not call onClickBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickBack();
            }
        });


        // Layout containers such as the top bar and the root are bound as fields only, with no
        // listener, so any behaviour they have comes from the activity's own code.
        view = finder.findRequiredView(source, R.id.llBookReadTop, "field 'mViewLlBookReadTop'");
        target.mViewLlBookReadTop = finder.castView(view, R.id.llBookReadTop, "field 'mViewLlBookReadTop'");


        view = finder.findRequiredView(source, R.id.rlBookReadRoot, "field 'mViewRlBookReadRoot'");
        target.mViewRlBookReadRoot = finder.castView(view, R.id.rlBookReadRoot, "field 'mViewRlBookReadRoot'");


        // The font size label is a plain field, while the default, plus and minus controls that
        // follow also get click handlers.
        view = finder.findRequiredView(source, R.id.tv_show_fontsize, "field 'mViewShowFontSizeTv'");
        target.mViewShowFontSizeTv = finder.castView(view, R.id.tv_show_fontsize, "field 'mViewShowFontSizeTv'");


        // This view is both stored and made clickable, which is why its description string names a
        // field and a method.
        view = finder.findRequiredView(source, R.id.tv_fontsize_default, "field 'mViewFontSizeDefaultTv' and method 'fontsizeDefault'");
        target.mViewFontSizeDefaultTv = finder.castView(view, R.id.tv_fontsize_default, "field 'mViewFontSizeDefaultTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.fontsizeDefault();
            }
        });


        // Plus and minus use separate handlers, fontsizePlus and fontsizeMinus, rather than one
        // shared method that inspects the view.
        view = finder.findRequiredView(source, R.id.tvFontsizePlus, "field 'mViewFontSizePlus' and method 'fontsizePlus'");
        target.mViewFontSizePlus = finder.castView(view, R.id.tvFontsizePlus, "field 'mViewFontSizePlus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.fontsizePlus();
            }
        });


        view = finder.findRequiredView(source, R.id.tvFontsizeMinus, "field 'mViewFontSizeMinus' and method 'fontsizeMinus'");
        target.mViewFontSizeMinus = finder.castView(view, R.id.tvFontsizeMinus, "field 'mViewFontSizeMinus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.fontsizeMinus();
            }
        });


        // The line-space label is stored only, and no handler here updates it, so its text is set
        // elsewhere in the activity.
        view = finder.findRequiredView(source, R.id.tv_show_linespace, "field 'mViewShowLineSpaceTv'");
        target.mViewShowLineSpaceTv = finder.castView(view, R.id.tv_show_linespace, "field 'mViewShowLineSpaceTv'");


        // Seek bars and the system-light check box get no listener of any kind from this binder.
        view = finder.findRequiredView(source, R.id.seekbarLightness, "field 'mViewSeekBarLightness'");
        target.mViewSeekBarLightness = finder.castView(view, R.id.seekbarLightness, "field 'mViewSeekBarLightness'");


        view = finder.findRequiredView(source, R.id.ck_system_light, "field 'mViewSystemLightCheckBoox'");
        target.mViewSystemLightCheckBoox = finder.castView(view, R.id.ck_system_light, "field 'mViewSystemLightCheckBoox'");


        view = finder.findRequiredView(source, R.id.gvTheme, "field 'mViewThemeRecycleView'");
        target.mViewThemeRecycleView = finder.castView(view, R.id.gvTheme, "field 'mViewThemeRecycleView'");


        // Both page-mode views call the same changePageMode and pass the clicked view. The handler
        // can therefore tell over from slide by the view it receives; a tap on the over view, for
        // example, passes mViewPageModeOverTv as p0.
        view = finder.findRequiredView(source, R.id.tvPageModeOver, "field 'mViewPageModeOverTv' and method 'changePageMode'");
        target.mViewPageModeOverTv = finder.castView(view, R.id.tvPageModeOver, "field 'mViewPageModeOverTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.changePageMode(p0);
            }
        });


        view = finder.findRequiredView(source, R.id.tvPageModeSlide, "field 'mViewPageModeSlideTv' and method 'changePageMode'");
        target.mViewPageModeSlideTv = finder.castView(view, R.id.tvPageModeSlide, "field 'mViewPageModeSlideTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.changePageMode(p0);
            }
        });


        // The green and night mode images are stored as fields, while their containers further
        // down, ll_btn_green_mode and ll_btn_night_mode, receive the click handlers.
        view = finder.findRequiredView(source, R.id.img_green_mode, "field 'mViewGreenImgMode'");
        target.mViewGreenImgMode = finder.castView(view, R.id.img_green_mode, "field 'mViewGreenImgMode'");


        view = finder.findRequiredView(source, R.id.img_night_mode, "field 'mViewNightImgMode'");
        target.mViewNightImgMode = finder.castView(view, R.id.img_night_mode, "field 'mViewNightImgMode'");


        // The read widget container is looked up like any other view; the binder puts nothing
        // inside it.
        view = finder.findRequiredView(source, R.id.flReadWidget, "field 'mViewFlReadWidget'");
        target.mViewFlReadWidget = finder.castView(view, R.id.flReadWidget, "field 'mViewFlReadWidget'");


        view = finder.findRequiredView(source, R.id.tvDownloadProgress, "field 'mViewTvDownloadProgress'");
        target.mViewTvDownloadProgress = finder.castView(view, R.id.tvDownloadProgress, "field 'mViewTvDownloadProgress'");


        view = finder.findRequiredView(source, R.id.llBookReadBottomCircle, "field 'mViewLlBookReadBottomCircle'");
        target.mViewLlBookReadBottomCircle = finder.castView(view, R.id.llBookReadBottomCircle, "field 'mViewLlBookReadBottomCircle'");


        view = finder.findRequiredView(source, R.id.rlReadAaSet, "field 'mViewRlReadAaSet'");
        target.mViewRlReadAaSet = finder.castView(view, R.id.rlReadAaSet, "field 'mViewRlReadAaSet'");


        view = finder.findRequiredView(source, R.id.rlReadMark, "field 'mViewRlReadMark'");
        target.mViewRlReadMark = finder.castView(view, R.id.rlReadMark, "field 'mViewRlReadMark'");


        // The chapter seek bar is stored only; progress and change handling are left to the
        // activity.
        view = finder.findRequiredView(source, R.id.seek_bar_chapter, "field 'mViewSeekBarChapter'");
        target.mViewSeekBarChapter = finder.castView(view, R.id.seek_bar_chapter, "field 'mViewSeekBarChapter'");


        view = finder.findRequiredView(source, R.id.speech_bottom_view, "field 'mViewSpeechBottomView'");
        target.mViewSpeechBottomView = finder.castView(view, R.id.speech_bottom_view, "field 'mViewSpeechBottomView'");


        // The two ad containers come from different ids and land in separate fields,
        // mViewRLAdzContainer and mViewFrameAdzContainer.
        view = finder.findRequiredView(source, R.id.rr_adContainer, "field 'mViewRLAdzContainer'");
        target.mViewRLAdzContainer = finder.castView(view, R.id.rr_adContainer, "field 'mViewRLAdzContainer'");


        view = finder.findRequiredView(source, R.id.frame_adContainer, "field 'mViewFrameAdzContainer'");
        target.mViewFrameAdzContainer = finder.castView(view, R.id.frame_adContainer, "field 'mViewFrameAdzContainer'");


        view = finder.findRequiredView(source, R.id.llBookReadBottom, "field 'mViewLlBookReadBottom'");
        target.mViewLlBookReadBottom = finder.castView(view, R.id.llBookReadBottom, "field 'mViewLlBookReadBottom'");


        view = finder.findRequiredView(source, R.id.llChapterListError, "field 'mViewLlChapterListError'");
        target.mViewLlChapterListError = finder.castView(view, R.id.llChapterListError, "field 'mViewLlChapterListError'");


        // The chapter popup and its name and number labels are three separate required lookups,
        // and each must exist in source whatever its visibility.
        view = finder.findRequiredView(source, R.id.ll_chapter_popu, "field 'mViewLlChapterPopu'");
        target.mViewLlChapterPopu = finder.castView(view, R.id.ll_chapter_popu, "field 'mViewLlChapterPopu'");


        view = finder.findRequiredView(source, R.id.tv_popu_chapter_name, "field 'mViewPopuChaterName'");
        target.mViewPopuChaterName = finder.castView(view, R.id.tv_popu_chapter_name, "field 'mViewPopuChaterName'");


        view = finder.findRequiredView(source, R.id.tv_popu_chapter_number, "field 'mViewPopuChaterNumber'");
        target.mViewPopuChaterNumber = finder.castView(view, R.id.tv_popu_chapter_number, "field 'mViewPopuChaterNumber'");


        // The more button is the last view bound with both a field and a handler.
        view = finder.findRequiredView(source, R.id.img_read_more, "field 'mViewImgReadMore' and method 'onClickMore'");
        target.mViewImgReadMore = finder.castView(view, R.id.img_read_more, "field 'mViewImgReadMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickMore();
            }
        });


        view = finder.findRequiredView(source, R.id.seekbarFontSize, "field 'mViewSeekBarFontSize'");
        target.mViewSeekBarFontSize = finder.castView(view, R.id.seekbarFontSize, "field 'mViewSeekBarFontSize'");


        // flAD and fl_ad_read are the last fields assigned, and unbind clears them last as well.
        view = finder.findRequiredView(source, R.id.flAD, "field 'flAD'");
        target.flAD = finder.castView(view, R.id.flAD, "field 'flAD'");


        view = finder.findRequiredView(source, R.id.fl_ad_read, "field 'fl_ad_read'");
        target.fl_ad_read = finder.castView(view, R.id.fl_ad_read, "field 'fl_ad_read'");


        // From here to the end each view gets only a listener and no field. The activity keeps no
        // reference to these views and unbind has nothing to clear for them, so the listener
        // simply stays on the view.
        view = finder.findRequiredView(source, R.id.tv_change_source, "method 'onClickBookSource'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickBookSource();
            }
        });


        view = finder.findRequiredView(source, R.id.tv_report_error, "method 'onClickReportError'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickReportError();
            }
        });


        view = finder.findRequiredView(source, R.id.tv_refresh_chapter, "method 'onClickRefreshChapter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickRefreshChapter();
            }
        });


        // Night and green mode use separate no-argument handlers, unlike changePageMode, so each
        // handler knows its mode without checking the view.
        view = finder.findRequiredView(source, R.id.ll_btn_night_mode, "method 'onClickNightMode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickNightMode();
            }
        });


        view = finder.findRequiredView(source, R.id.ll_btn_green_mode, "method 'onClickGreenMode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickGreenMode();
            }
        });


        view = finder.findRequiredView(source, R.id.tv_retry, "method 'onClickRetryBookMixAToc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickRetryBookMixAToc();
            }
        });


        // The mode, settings, listen, download and contents buttons each map to one no-argument
        // method; the description strings give the method names reported if a lookup fails.
        view = finder.findRequiredView(source, R.id.tvBookReadMode, "method 'onClickChangeMode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickChangeMode();
            }
        });


        view = finder.findRequiredView(source, R.id.tvBookReadSettings, "method 'setting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.setting();
            }
        });


        view = finder.findRequiredView(source, R.id.tvBookReadListen, "method 'listen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.listen();
            }
        });


        view = finder.findRequiredView(source, R.id.tvBookReadDownload, "method 'downloadBook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.downloadBook();
            }
        });


        view = finder.findRequiredView(source, R.id.tvBookReadToc, "method 'onClickToc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickToc();
            }
        });


        // Brightness minus and plus are plain click handlers, and this binder links neither of
        // them to mViewSeekBarLightness.
        view = finder.findRequiredView(source, R.id.ivBrightnessMinus, "method 'brightnessMinus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.brightnessMinus();
            }
        });


        view = finder.findRequiredView(source, R.id.ivBrightnessPlus, "method 'brightnessPlus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.brightnessPlus();
            }
        });


        // Line spacing gets plus and minus handlers, but unlike font size no default control is
        // bound for it.
        view = finder.findRequiredView(source, R.id.img_linespace_plus, "method 'lineSpacePlus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.lineSpacePlus();
            }
        });


        view = finder.findRequiredView(source, R.id.img_linespace_minus, "method 'lineSpaceMinus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.lineSpaceMinus();
            }
        });


        view = finder.findRequiredView(source, R.id.tv_font, "method 'toTypeFace'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.toTypeFace();
            }
        });


        // changeScreenMode takes no argument, so the handler gets no reference to the clicked
        // view.
        view = finder.findRequiredView(source, R.id.img_chenge_screen_mode, "method 'changeScreenMode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.changeScreenMode();
            }
        });


        view = finder.findRequiredView(source, R.id.tv_bottom_more_set, "method 'bottomMoreSet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.bottomMoreSet();
            }
        });


        // Previous and next chapter are wired to lastChapter and nextChapter, both called without
        // the clicked view.
        view = finder.findRequiredView(source, R.id.bottom_pre, "method 'lastChapter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.lastChapter();
            }
        });


        view = finder.findRequiredView(source, R.id.bottom_next, "method 'nextChapter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.nextChapter();
            }
        });


        // closeAD is the final binding, so if img_close_ad is missing, bind fails after every
        // field has already been set.
        view = finder.findRequiredView(source, R.id.img_close_ad, "method 'closeAD'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.closeAD();
            }
        });

    }

    /**
     * Clears only the stored fields; the listeners installed in bind remain on their views and
     * keep calling target's methods for as long as those views exist.
     */
    @Override
    public void unbind(T target) {
        // The nulling order matches the order in bind. A field added to bind needs a matching line
        // here, or the activity keeps that reference after unbind.
        target.mViewIvBack = null;
        target.mViewLlBookReadTop = null;
        target.mViewRlBookReadRoot = null;
        target.mViewShowFontSizeTv = null;
        target.mViewFontSizeDefaultTv = null;
        target.mViewFontSizePlus = null;
        target.mViewFontSizeMinus = null;
        target.mViewShowLineSpaceTv = null;
        target.mViewSeekBarLightness = null;
        target.mViewSystemLightCheckBoox = null;
        target.mViewThemeRecycleView = null;
        target.mViewPageModeOverTv = null;
        target.mViewPageModeSlideTv = null;
        target.mViewGreenImgMode = null;
        target.mViewNightImgMode = null;
        target.mViewFlReadWidget = null;
        target.mViewTvDownloadProgress = null;
        target.mViewLlBookReadBottomCircle = null;
        target.mViewRlReadAaSet = null;
        target.mViewRlReadMark = null;
        target.mViewSeekBarChapter = null;
        target.mViewSpeechBottomView = null;
        target.mViewRLAdzContainer = null;
        target.mViewFrameAdzContainer = null;
        target.mViewLlBookReadBottom = null;
        target.mViewLlChapterListError = null;
        target.mViewLlChapterPopu = null;
        target.mViewPopuChaterName = null;
        target.mViewPopuChaterNumber = null;
        target.mViewImgReadMore = null;
        target.mViewSeekBarFontSize = null;
        target.flAD = null;
        target.fl_ad_read = null;
    }
}
