package com.book.reader.view.readview;

/**
 * What a read view and its PageFactory tell the reader activity. Chapters and pages are 1-based.
 */
public interface OnReadStateChangeListener {

    void onChapterChanged(int chapter);

    void onPageChanged(int chapter, int page);

    void onLoadChapterFailure(int chapter);

    void onCenterClick();

    void onFlip();

    void onFeedBackClick();

    void onRetryClick();

    /**
     * The page drawn last leaves room for the in-page ad block from Constant.top down.
     */
    void onAD();
}
