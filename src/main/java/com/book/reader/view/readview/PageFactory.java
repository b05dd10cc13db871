package com.book.reader.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.book.reader.base.Constant;
import com.book.reader.bean.BookMixAToc;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.utils.FileUtils;
import com.book.reader.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Pages of the reading area, made from the chapter files (CacheManager: the chapter's plain UTF-8
 * text, one paragraph per line). Each paragraph is indented and broken into lines of the area's
 * width for the font size, typeface and line spacing; its last line ends with '@', the paragraph
 * mark that the headline strips and read-aloud splits on.
 * A position is {chapter (1-based), startPos, endPos, page (1-based)}, where startPos and endPos
 * are the page's first and past-last character offsets in the file's text, so a position outlives
 * a new font size. Showing a page saves its position as the book's read progress.
 */
public class PageFactory {
    private static final String INDENT = "\u3000\u3000";

    /**
     * A chapter as it is shown: its pages are null when its file could not be read.
     */
    protected static class Shown {
        int chapter;
        String title = "";
        String text;
        List<Page> pages;
        int page;

        Shown copy() {
            Shown s = new Shown();
            s.chapter = chapter;
            s.title = title;
            s.text = text;
            s.pages = pages;
            s.page = page;
            return s;
        }
    }

    private static class Page {
        int start;
        int end;
        Vector<String> lines = new Vector<>();
    }

    protected Context mContext;
    protected String bookId;
    private List<BookMixAToc.mixToc.Chapters> chapterList;
    private OnReadStateChangeListener listener;

    protected Shown shown = new Shown();
    /** What was shown before the last page turn, for cancelPage(). */
    private Shown before;
    /** A forward turn found the book's end: the next getLines() alone gives none, unless the page is drawn first. */
    private boolean pastEnd;

    private int mWidth;
    private int mHeight;
    private int marginWidth;
    private int contentTop;
    private int contentBottom;
    private int fontSize;
    private float lineSpace;
    private Paint mPaint;
    private TextPaint mTitlePaint;
    private Paint mFramePaint;
    private Bitmap mBgBitmap;
    private Rect retryBtnRect;
    /** 100 less the battery level, as the activities hand it on. */
    private int battery = 0;
    private String time;

    public PageFactory(Context context, String bookId, List<BookMixAToc.mixToc.Chapters> chapterList) {
        mContext = context;
        this.bookId = bookId;
        this.chapterList = chapterList;
        mWidth = ScreenUtils.getReadContentWidth();
        mHeight = ScreenUtils.getReadContentHeight();
        marginWidth = ScreenUtils.dpToPxInt(15);
        contentTop = ScreenUtils.dpToPxInt(40);
        contentBottom = mHeight - ScreenUtils.dpToPxInt(35);
        fontSize = SettingManager.getInstance().getReadFontSize();
        lineSpace = SettingManager.getInstance().getLineSpace() / 10f;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(fontSize);
        mPaint.setColor(Color.BLACK);
        mPaint.setTypeface(loadTypeface());
        mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextSize(ScreenUtils.dpToPx(12));
        mTitlePaint.setColor(Color.DKGRAY);
        mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFramePaint.setColor(Color.DKGRAY);
        mFramePaint.setStrokeWidth(ScreenUtils.dpToPx(1));

        int w = ScreenUtils.dpToPxInt(60);
        int h = ScreenUtils.dpToPxInt(20);
        retryBtnRect = new Rect(mWidth / 2 - w, mHeight / 2 - h, mWidth / 2 + w, mHeight / 2 + h);
        time = new SimpleDateFormat("HH:mm").format(new Date());
    }

    public void setOnReadStateChangeListener(OnReadStateChangeListener listener) {
        this.listener = listener;
    }

    protected File getChapterFile(int chapter) {
        if (chapter < 1 || chapter > chapterList.size()) return null;
        return CacheManager.getInstance().getChapterFile(bookId, Integer.valueOf(chapterList.get(chapter - 1).id));
    }

    protected int getChapterCount() {
        return chapterList.size();
    }

    /**
     * The chapter's title, or null when it isn't known.
     */
    protected String getChapterTitle(int chapter) {
        return chapter >= 1 && chapter <= chapterList.size() ? chapterList.get(chapter - 1).title : null;
    }

    /**
     * Opens the chapter at the page that holds position[0] (the startPos). Returns 0 when its
     * file can't be read; the failure page then stands for it.
     */
    public synchronized int openBook(int chapter, int[] position) {
        before = null;
        pastEnd = false;
        if (!openChapter(chapter)) return 0;
        shown.page = findPage(shown.pages, position.length > 0 ? position[0] : 0);
        saveProgress();
        return 1;
    }

    public synchronized BookStatus nextPage() {
        before = shown.copy();
        pastEnd = false;
        if (shown.pages != null && shown.page < shown.pages.size() - 1) {
            shown.page++;
        } else if (shown.chapter >= getChapterCount()) {
            // past the book's end: the readers open the same-type books
            EventBus.getDefault().post("read_jumpto_same_recommend");
            pastEnd = true;
            return BookStatus.NO_NEXT_PAGE;
        } else if (!openChapter(shown.chapter + 1)) {
            chapterFailed();
            return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
        }
        pageChanged();
        return BookStatus.LOAD_SUCCESS;
    }

    public synchronized BookStatus prePage() {
        before = shown.copy();
        pastEnd = false;
        if (shown.pages != null && shown.page > 0) {
            shown.page--;
        } else if (shown.chapter <= 1) {
            return BookStatus.NO_PRE_PAGE;
        } else if (!openChapter(shown.chapter - 1)) {
            chapterFailed();
            return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
        } else {
            shown.page = shown.pages.size() - 1;
        }
        pageChanged();
        return BookStatus.LOAD_SUCCESS;
    }

    /** A turn reached a chapter with no file: the reader fetches it (openBook's callers tell it themselves). */
    private void chapterFailed() {
        if (listener != null) listener.onLoadChapterFailure(shown.chapter);
    }

    /**
     * Goes back to the page shown before the last turn.
     */
    public synchronized BookStatus cancelPage() {
        if (before != null) {
            int chapter = shown.chapter;
            shown = before;
            before = null;
            if (chapter != shown.chapter && listener != null) listener.onChapterChanged(shown.chapter);
            if (shown.pages != null) pageChanged();
        }
        return shown.pages == null ? BookStatus.PRE_CHAPTER_LOAD_FAILURE : BookStatus.LOAD_SUCCESS;
    }

    private boolean openChapter(int chapter) {
        Shown s = new Shown();
        s.chapter = chapter;
        String title = getChapterTitle(chapter);
        // an unknown title keeps the one set for this chapter (or for the first one opened)
        s.title = !TextUtils.isEmpty(title) ? title : (chapter == shown.chapter || shown.chapter == 0 ? shown.title : "");
        s.text = readChapter(chapter);
        if (s.text != null) {
            s.pages = paginate(s.text);
            if (s.pages.isEmpty()) s.pages = null;
        }
        int old = shown.chapter;
        shown = s;
        if (old != chapter && listener != null) listener.onChapterChanged(chapter);
        return s.pages != null;
    }

    private String readChapter(int chapter) {
        File file = getChapterFile(chapter);
        if (file == null) return null;
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(bytes, 0, n, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private int lineHeight() {
        return (int) (fontSize * Math.max(lineSpace, 1f));
    }

    private List<Page> paginate(String text) {
        List<Page> pages = new ArrayList<>();
        int width = mWidth - 2 * marginWidth;
        int perPage = Math.max(1, (contentBottom - contentTop) / lineHeight());
        Page page = null;
        int from = 0;
        while (from < text.length()) {
            int to = text.indexOf('\n', from);
            if (to < 0) to = text.length();
            int s = from;
            int e = to;
            while (s < e && Character.isWhitespace(text.charAt(s))) s++;
            while (e > s && Character.isWhitespace(text.charAt(e - 1))) e--;
            if (s < e) {
                String para = INDENT + text.substring(s, e);
                int i = 0;
                while (i < para.length()) {
                    int n = Math.max(1, mPaint.breakText(para, i, para.length(), true, width, null));
                    String line = para.substring(i, i + n);
                    if (page == null || page.lines.size() >= perPage) {
                        page = new Page();
                        page.start = s + Math.max(0, i - INDENT.length());
                        pages.add(page);
                    }
                    i += n;
                    page.lines.add(i >= para.length() ? line + "@" : line);
                    page.end = s + Math.max(0, i - INDENT.length());
                }
            }
            from = to + 1;
        }
        return pages;
    }

    /** The last page that starts at or before the offset. */
    private static int findPage(List<Page> pages, int offset) {
        int i = 0;
        while (i + 1 < pages.size() && pages.get(i + 1).start <= offset) i++;
        return i;
    }

    /** After a size, spacing or font change: new pages, on the one that holds the same text. */
    private void repaginate() {
        if (shown.pages == null) return;
        int start = shown.pages.get(shown.page).start;
        shown.pages = paginate(shown.text);
        shown.page = findPage(shown.pages, start);
        saveProgress();
    }

    private Page currentPage() {
        return shown.pages == null ? null : shown.pages.get(shown.page);
    }

    private void saveProgress() {
        Page p = currentPage();
        if (p != null) {
            SettingManager.getInstance().saveReadProgress(bookId, shown.chapter, p.start, p.end, shown.page + 1);
        }
    }

    private void pageChanged() {
        saveProgress();
        if (listener != null) listener.onPageChanged(shown.chapter, shown.page + 1);
    }

    /**
     * Draws the current page; a chapter that could not be read draws the failure page.
     */
    public synchronized void onDraw(Canvas canvas) {
        pastEnd = false;
        Page page = currentPage();
        if (page == null) {
            onDrawFail(canvas);
            return;
        }
        drawFrame(canvas);
        int lh = lineHeight();
        int y = contentTop;
        for (String line : page.lines) {
            canvas.drawText(line.endsWith("@") ? line.substring(0, line.length() - 1) : line, marginWidth, y + fontSize, mPaint);
            y += lh;
        }
        String progress = (shown.page + 1) + "/" + shown.pages.size();
        canvas.drawText(progress, mWidth - marginWidth - mTitlePaint.measureText(progress), footerBaseline(), mTitlePaint);
        // the in-page ad block (200 dp) goes under the text of a page that leaves room for it
        if (Constant.isShow && listener != null && contentBottom - y >= ScreenUtils.dpToPxInt(200)) {
            Constant.top = y;
            listener.onAD();
        }
    }

    /**
     * The page of a chapter that could not be loaded: its title, a message and the retry button.
     */
    public synchronized void onDrawFail(Canvas canvas) {
        drawFrame(canvas);
        String msg = "章节加载失败";
        canvas.drawText(msg, (mWidth - mPaint.measureText(msg)) / 2, retryBtnRect.top - fontSize, mPaint);
        mFramePaint.setStyle(Paint.Style.STROKE);
        float r = ScreenUtils.dpToPx(5);
        canvas.drawRoundRect(new RectF(retryBtnRect), r, r, mFramePaint);
        String retry = "重新加载";
        canvas.drawText(retry, retryBtnRect.centerX() - mPaint.measureText(retry) / 2, retryBtnRect.centerY() + fontSize / 3, mPaint);
    }

    private int footerBaseline() {
        return mHeight - ScreenUtils.dpToPxInt(12);
    }

    /** Background, chapter title on top, battery and time at the foot. */
    private void drawFrame(Canvas canvas) {
        if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
            canvas.drawBitmap(mBgBitmap, null, new Rect(0, 0, mWidth, mHeight), null);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        CharSequence title = TextUtils.ellipsize(shown.title, mTitlePaint, mWidth - 2 * marginWidth, TextUtils.TruncateAt.END);
        canvas.drawText(title, 0, title.length(), marginWidth, ScreenUtils.dpToPx(25), mTitlePaint);

        int bw = ScreenUtils.dpToPxInt(20);
        int bh = ScreenUtils.dpToPxInt(10);
        int d = ScreenUtils.dpToPxInt(2);
        int bottom = footerBaseline();
        int top = bottom - bh;
        mFramePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(marginWidth, top, marginWidth + bw, bottom, mFramePaint);
        mFramePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(marginWidth + bw, top + bh / 4, marginWidth + bw + d, bottom - bh / 4, mFramePaint);
        canvas.drawRect(marginWidth + d, top + d, marginWidth + d + (bw - 2 * d) * (100 - battery) / 100, bottom - d, mFramePaint);
        canvas.drawText(time, marginWidth + bw + 4 * d, bottom, mTitlePaint);
    }

    public Rect getRetryBtnRect() {
        return retryBtnRect;
    }

    public void setBgBitmap(Bitmap bg) {
        mBgBitmap = bg;
    }

    public synchronized void setTextFont(int fontSizePx) {
        fontSize = fontSizePx;
        mPaint.setTextSize(fontSizePx);
        repaginate();
    }

    public synchronized void setLineSpace(float space) {
        lineSpace = space;
        repaginate();
    }

    /** Takes the typeface chosen in the font list (SettingManager.getTypeFace()) anew. */
    public synchronized void setTypeFace() {
        mPaint.setTypeface(loadTypeface());
        repaginate();
    }

    private Typeface loadTypeface() {
        File file = FileUtils.getTypeFaceFile(SettingManager.getInstance().getTypeFace());
        return file.length() > 0 ? Typeface.createFromFile(file) : Typeface.DEFAULT;
    }

    public void setTextColor(int textColor, int titleColor) {
        mPaint.setColor(textColor);
        mTitlePaint.setColor(titleColor);
        mFramePaint.setColor(titleColor);
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public synchronized int[] getPosition() {
        Page p = currentPage();
        return new int[]{shown.chapter, p == null ? 0 : p.start, p == null ? 0 : p.end, shown.page + 1};
    }

    public synchronized String getHeadLineStr() {
        Page p = currentPage();
        return p == null || p.lines.isEmpty() ? "" : p.lines.get(0);
    }

    /** The current page's lines, paragraph ends marked with '@'; none right after a turn past the book's end. */
    public synchronized Vector<String> getLines() {
        Page p = currentPage();
        boolean end = pastEnd;
        pastEnd = false;
        return p == null || end ? new Vector<String>() : p.lines;
    }

    public void recycle() {
        if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
            mBgBitmap.recycle();
        }
        mBgBitmap = null;
    }
}
