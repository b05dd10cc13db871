/*
 * A reader view that turns book pages by touch, keeping two off-screen bitmaps (current page and
 * target page) that PageFactory3 renders text or a load-failure page into. Subclasses supply the
 * page-curl geometry, the drawing layers and the animation through the abstract hooks. One of the
 * init overloads must run first: most redraw methods check isPrepared and do nothing until it is
 * set. onTouchEvent sorts each gesture on ACTION_DOWN into a retry tap, a center tap, a feed-area
 * tap or a page turn. It loads the target page on the first move past touch slop, or on a tap, and
 * starts the subclass animation on ACTION_UP. lastStatus carries the result of the last load
 * across gestures, so failure pages are redrawn and the retry button stays active.
 */
package com.book.reader.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.book.reader.manager.SettingManager;
import com.book.reader.manager.ThemeManager;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.ToastUtils;

import java.util.Vector;

/**
 * onDraw calls calcPoints and then the four draw hooks in a fixed order, so each draw hook can
 * rely on points computed for the same frame.
 */
public abstract class BaseReadView3 extends View {
    /**
     * resetTouchPoint moves this point to (0.1, 0.1) and passes it to calcCornerXY.
     */
    protected PointF mTouch = new PointF();// 拖拽点
    protected float actiondownX;
    protected float actiondownY;
    /**
     * Set to 0 on every down. Clamped to 0 while a drag reverses past its start, and forced to 0
     * when there is no target page.
     */
    protected float touch_down = 0;// 手指相对按下点的水平滑动距离,正右负左
    /**
     * Content size comes from ScreenUtils. It sizes both page bitmaps and defines the center and
     * half-screen tap zones.
     */
    protected int mScreenWidth; // 阅读区域宽
    protected int mScreenHeight;// 阅读区域高
    /**
     * Allocated once in the constructor as ARGB_8888, 4 bytes per pixel, so a 1080x1920 content
     * area costs about 8.3 MB per bitmap. Both are recycled in onDetachedFromWindow.
     */
    protected Bitmap mCurPageBitmap, mNextPageBitmap;// 当前页,下一页
    protected Canvas mCurrentPageCanvas, mNextPageCanvas;// 当前页,下一页的canvas
    protected PageFactory3 pagefactory = null;
    protected OnReadStateChangeListener listener;
    protected String bookId;
    /**
     * Integer copies of the down coordinates, used to seed mTouch and actiondownX/Y.
     */
    private int dx;
    private int dy;
    /**
     * Set to true after the first init call even when opening failed or threw, so later init calls
     * return without doing anything.
     */
    public boolean isPrepared = false;
    /**
     * down_time and up_time drive the 300 ms guard that ignores a down arriving too soon after the
     * previous up.
     */
    private long down_time = 0;
    private long up_time = 0;
    /**
     * center, feedArea and retryBtnArea are chosen on ACTION_DOWN and read on ACTION_UP to decide
     * what a tap does.
     */
    private boolean center = false;
    private boolean feedArea = false;
    private boolean retryBtnArea = false;
    private boolean havaMove = false;
    /**
     * True means a forward turn (finger moving left, next page); false means a backward turn. It
     * is set on the first qualifying move, or on a tap that loads a page.
     */
    public boolean slip2Left = false;
    /**
     * While true, moves never count as drags, the current page is not redrawn on down, and any tap
     * outside the retry button is treated as a center tap.
     */
    private boolean inSpeech = false;
    /**
     * A (0, 0) value marks that no drag step has been handled yet in this gesture, which is what
     * triggers loading the target page.
     */
    private float lastX = 0;
    private float lastY = 0;
    /**
     * True when the latest move goes against the turn direction. On ACTION_UP it makes
     * pagefactory.cancelPage run before the animation.
     */
    public boolean cancle = false;
    /**
     * Set to false when no target page could be produced; this suppresses the animation and zeroes
     * touch_down.
     */
    public boolean haveLastOrNextPage = true;
    /**
     * Set on down when lastStatus is a chapter failure, and cleared only when it is LOAD_SUCCESS.
     * Other statuses leave it as it was, so the retry button stays tappable while the failure page
     * is still shown.
     */
    public boolean oldLoadError = false;

    private BookStatus lastStatus = BookStatus.LOAD_SUCCESS;

    /**
     * Builds both bitmaps with their canvases, the scroller and the page factory. The factory gets
     * the same listener, so it can report read-state changes itself.
     */
    public BaseReadView3(Context context, String bookId, int chaptersCount, String chaptersTitle, OnReadStateChangeListener listener) {
        super(context);
        this.listener = listener;
        this.bookId = bookId;
        mScreenWidth = ScreenUtils.getReadContentWidth();
        mScreenHeight = ScreenUtils.getReadContentHeight();
        LogUtils.i("--mScreenWidth:" + mScreenWidth + " mScreenHeight:" + mScreenHeight);
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        // The linear interpolator gives any scroll driven through mScroller a constant speed.
        mScroller = new Scroller(getContext(), new LinearInterpolator());
        pagefactory = new PageFactory3(getContext(), bookId, chaptersCount, chaptersTitle);
        pagefactory.setOnReadStateChangeListener(listener);
    }

    /**
     * 设置当前页与下一页的位图
     *
     * @param bitmap1 当前页位图
     * @param bitmap2 下一页位图
     */
    protected abstract void setBitmaps(Bitmap bitmap1, Bitmap bitmap2);

    /**
     * 计算点坐标
     */
    protected abstract void calcPoints();

    /**
     * 计算角点
     */
    protected abstract void calcCornerXY(float x, float y);

    /**
     * 无牵引时，绘制当前页描边
     */
    protected abstract void drawCurrentPageArea(Canvas canvas);

    /**
     * 牵引时，绘制下一页，与阴影
     */
    protected abstract void drawNextPageAreaAndShadow(Canvas canvas);

    /**
     * 牵引时，绘制描边阴影
     */
    protected abstract void drawCurrentPageShadow(Canvas canvas);

    /**
     * 牵引时，绘制背面区
     */
    protected abstract void drawCurrentBackArea(Canvas canvas);

    /**
     * 滚动动画开始
     */
    protected abstract void startAnimation();

    /**
     * 滚动动画完成
     */
    protected abstract void restoreAnimation();

    /**
     * 滚动动画取消
     */
    protected abstract void abortAnimation();

    Scroller mScroller;

    /**
     * Opens the book at the saved progress for bookId and paints either the page or the failure
     * page into the current canvas. Exceptions are printed, and isPrepared is still set to true.
     */
    public synchronized void init(int theme) {
        LogUtils.i("--init(int theme){} isPrepared:" + isPrepared);
        if (!isPrepared) {
            try {
                pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(theme));
                int[] position = SettingManager.getInstance().getReadProgress(bookId);
                // position[0] is the chapter. Elements 1 to 3 are passed on as the in-chapter
                // position array.
                int result = pagefactory.openBook(position[0], new int[]{position[1], position[2], position[3]});
                LogUtils.i("上次阅读位置：chapter=" + position[0] + " startPos=" + position[1] + " endPos=" + position[2]);
                // An openBook result of 0 means the chapter could not be opened. The listener is
                // told, and lastStatus makes later downs redraw the failure page and enable the
                // retry button.
                if (result == 0) {
                    lastStatus = BookStatus.PRE_CHAPTER_LOAD_FAILURE;
                    listener.onLoadChapterFailure(position[0]);
                    pagefactory.onDrawFail(mCurrentPageCanvas);
                } else {
                    lastStatus = BookStatus.LOAD_SUCCESS;
                    pagefactory.onDraw(mCurrentPageCanvas);
                }
                // postInvalidate can be called from a non-UI thread, unlike invalidate.
                postInvalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }

            isPrepared = true;
        }
    }

    /**
     * Same flow as init(int), but opens the given chapter at position {0, 0, 1} instead of the
     * saved progress. Exceptions are dropped silently.
     */
    public synchronized void init(int themeId, int initBookChapterIndex) {
        if (!isPrepared) {
            try {
                pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(themeId));
                int result = pagefactory.openBook(initBookChapterIndex, new int[]{0, 0, 1});
                LogUtils.i("新阅读位置：chapter=" + initBookChapterIndex + " startPos=0 endPos=0");
                if (result == 0) {
                    lastStatus = BookStatus.PRE_CHAPTER_LOAD_FAILURE;
                    listener.onLoadChapterFailure(initBookChapterIndex);
                    pagefactory.onDrawFail(mCurrentPageCanvas);
                } else {
                    lastStatus = BookStatus.LOAD_SUCCESS;
                    pagefactory.onDraw(mCurrentPageCanvas);
                }
                postInvalidate();
            } catch (Exception e) {
            }
            isPrepared = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Actions not listed here, such as secondary-pointer events, fall through and are consumed
        // by the final return true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down_time = System.currentTimeMillis();
                // 忽略距上次抬起过近的按下
                if (up_time != 0 && down_time - up_time < 300) {
                    return false;
                }
                Log.i("--", "--ACTION_DOWN");
                dx = (int) event.getX();
                dy = (int) event.getY();
                mTouch.x = dx;
                mTouch.y = dy;
                actiondownX = dx;
                actiondownY = dy;
                // Resets all per-gesture state so nothing from the previous gesture leaks into the
                // tap or drag logic.
                touch_down = 0;
                lastX = 0;
                lastY = 0;
                havaMove = false;
                center = false;
                feedArea = false;
                slip2Left = false;
                cancle = false;
                haveLastOrNextPage = true;
                // Repaints the current canvas so the subclass starts from what the reader sees:
                // the failure page if the last load failed, otherwise the normal page.
                if (lastStatus == BookStatus.PRE_CHAPTER_LOAD_FAILURE || lastStatus == BookStatus.NEXT_CHAPTER_LOAD_FAILURE) {
                    oldLoadError = true;
                    if (!inSpeech) {
                        pagefactory.onDrawFail(mCurrentPageCanvas);
                    }
                } else if (!inSpeech) {
                    pagefactory.onDraw(mCurrentPageCanvas);
                }
                if (lastStatus == BookStatus.LOAD_SUCCESS) {
                    oldLoadError = false;
                }
                LogUtils.i("--pagefactory.getRetryBtnRect():" + pagefactory.getRetryBtnRect() + " " + (int) event.getX() + " " + (int) event.getY());
                LogUtils.i("--lastStatus:" + lastStatus);
                // The retry button counts only when a failure page is showing, either now or
                // remembered through oldLoadError.
                if (pagefactory.getRetryBtnRect().contains((int) event.getX(), (int) event.getY()) && (lastStatus == BookStatus.PRE_CHAPTER_LOAD_FAILURE || lastStatus == BookStatus.NEXT_CHAPTER_LOAD_FAILURE || oldLoadError)) {
                    LogUtils.i("--retryBtnArea=true;");
                    retryBtnArea = true;
                } else if ((actiondownX >= mScreenWidth / 3 && actiondownX <= mScreenWidth * 2 / 3) && (actiondownY >= mScreenHeight / 4 && actiondownY <= mScreenHeight * 3 / 4)) {
                    LogUtils.i("--center = true;");
                    center = true;
                } else if (!inSpeech) {
                    // A corner strip at the top right: x at least full screen width minus 80 dp
                    // (15 + 55 + 10) and y within 45 dp of the top. It is measured against the
                    // full screen width, not the content width.
                    if (actiondownX >= ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(15) - ScreenUtils.dpToPxInt(55) - ScreenUtils.dpToPxInt(10) && actiondownY <= ScreenUtils.dpToPxInt(45)) {
                        feedArea = true;
                        // Breaking here leaves feedArea true, so ACTION_UP takes no action for
                        // this gesture.
                        break;
                    }
                    center = false;
                    feedArea = false;
                    retryBtnArea = false;
                    // Any other down starts a possible page turn. The listener is notified and the
                    // subclass receives the current and target bitmaps before any move arrives.
                    listener.onFlip();
                    setBitmaps(mCurPageBitmap, mNextPageBitmap);
                    break;
                } else {
                    // 朗读中点击任意位置都按中间区域处理
                    LogUtils.i("--center = true;");
                    center = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("--", "--ACTION_MOVE");
                int x = (int) event.getX();
                int y = (int) event.getY();
                mTouch.x = x;
                mTouch.y = y;
                touch_down = mTouch.x - actiondownX;
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // havaMove latches once the finger passes the system touch slop in either axis. In
                // speech mode it is never set, so drags are ignored.
                if (!havaMove && !inSpeech) havaMove = Math.abs(actiondownX - x) > touchSlop || Math.abs(actiondownY - y) > touchSlop;
                if (havaMove) {
                    // First drag step of the gesture. The direction comes from the net movement
                    // since the down, and the target page is loaded exactly once into the next
                    // canvas.
                    if (lastX == 0 && lastY == 0) {
                        if (x - actiondownX > 0) {
                            slip2Left = false;
                        } else {
                            slip2Left = true;
                        }
                        if (!slip2Left) {
                            long startTime = System.currentTimeMillis();
                            Log.i("--", "--prePage " + startTime);
                            BookStatus status = pagefactory.prePage();
                            lastStatus = status;
                            long endTime = System.currentTimeMillis();
                            Log.i("--", "--prePage " + endTime);
                            Log.i("--", "--prePage " + (endTime - startTime));
                            // Any status other than a loaded page or a chapter failure also leaves
                            // no target page, which blocks the animation.
                            if (status == BookStatus.NO_PRE_PAGE) {
                                ToastUtils.showSingleToast("没有上一页啦");
                                haveLastOrNextPage = false;
                            } else if (status == BookStatus.LOAD_SUCCESS) {
                                pagefactory.onDraw(mNextPageCanvas);
                            } else if (status == BookStatus.PRE_CHAPTER_LOAD_FAILURE) {
                                pagefactory.onDrawFail(mNextPageCanvas);
                            } else {
                                haveLastOrNextPage = false;
                            }
                        } else {
                            if (slip2Left) {
                                long startTime = System.currentTimeMillis();
                                Log.i("--", "--nextPage " + startTime);
                                BookStatus status = pagefactory.nextPage();
                                lastStatus = status;
                                long endTime = System.currentTimeMillis();
                                Log.i("--", "--nextPage " + endTime);
                                Log.i("--", "--nextPage t2:" + (endTime - startTime));
                                if (status == BookStatus.NO_NEXT_PAGE) {
                                    ToastUtils.showSingleToast("没有下一页啦");
                                    haveLastOrNextPage = false;
                                } else if (status == BookStatus.LOAD_SUCCESS) {
                                    pagefactory.onDraw(mNextPageCanvas);
                                } else if (status == BookStatus.NEXT_CHAPTER_LOAD_FAILURE) {
                                    pagefactory.onDrawFail(mNextPageCanvas);
                                } else {
                                    haveLastOrNextPage = false;
                                }
                                long drawnTime = System.currentTimeMillis();
                                Log.i("--", "--nextPage+onDraw t3: " + (drawnTime - startTime));
                            }
                        }
                    } else if (!slip2Left) {
                        if (x - lastX > 0) {
                            cancle = false;
                        } else {
                            cancle = true;
                            if (touch_down < 0) touch_down = 0;
                        }
                    } else {
                        if (x - lastX < 0) {
                            cancle = false;
                        } else {
                            cancle = true;
                            if (touch_down > 0) touch_down = 0;
                        }
                    }

                    // With no target page the drag distance stays 0, so the subclass draws no
                    // turn.
                    if (!haveLastOrNextPage) {
                        touch_down = 0;
                    }
                    lastX = x;
                    lastY = y;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int x1 = (int) event.getX();
                int y1 = (int) event.getY();
                Log.i("--", "--havaMove " + havaMove);
                // After a drag, a reversed gesture is cancelled through the factory before the
                // animation runs. The animation then settles the page back or completes the turn.
                if (havaMove) {
                    if (cancle && haveLastOrNextPage) {//滑动取消
                        lastStatus = pagefactory.cancelPage();
                    }
                    if (haveLastOrNextPage) {
                        startAnimation();
                        postInvalidate();
                    }
                } else {
                    if (center) {
                        // The drag point is reset before the callback, so a stale touch point
                        // cannot leave a partly curled page on screen.
                        resetTouchPoint();
                        Log.i("--", "--onCenterClick() ");
                        listener.onCenterClick();
                        return false;
                    } else if (!feedArea) {
                        if (retryBtnArea) {
                            listener.onRetryClick();
                        } else {
                            // Left half turns back (forward too while "switch screen next" is on)
                            // and right half turns forward. slip2Left gives the animation its
                            // direction, and the target page goes into mNextPageCanvas.
                            if (actiondownX < mScreenWidth / 2 && !SettingManager.getInstance().getSwitchScreenNext()) {//上一页
                                BookStatus status = pagefactory.prePage();
                                lastStatus = status;
                                if (status == BookStatus.NO_PRE_PAGE) {
                                    ToastUtils.showSingleToast("没有上一页啦");
                                    haveLastOrNextPage = false;
                                } else if (status == BookStatus.LOAD_SUCCESS) {
                                    slip2Left = false;
                                    pagefactory.onDraw(mNextPageCanvas);
                                } else if (status == BookStatus.PRE_CHAPTER_LOAD_FAILURE) {
                                    slip2Left = false;
                                    pagefactory.onDrawFail(mNextPageCanvas);
                                } else {
                                    haveLastOrNextPage = false;
                                }
                            } else {//下一页
                                BookStatus status = pagefactory.nextPage();
                                lastStatus = status;
                                if (status == BookStatus.NO_NEXT_PAGE) {
                                    ToastUtils.showSingleToast("没有下一页啦");
                                    haveLastOrNextPage = false;
                                } else if (status == BookStatus.LOAD_SUCCESS) {
                                    slip2Left = true;
                                    pagefactory.onDraw(mNextPageCanvas);
                                } else if (status == BookStatus.NEXT_CHAPTER_LOAD_FAILURE) {
                                    slip2Left = true;
                                    pagefactory.onDrawFail(mNextPageCanvas);
                                } else {
                                    haveLastOrNextPage = false;
                                }
                            }

                            // The animation starts only when a target page was produced for the
                            // tap.
                            if (haveLastOrNextPage) {
                                startAnimation();
                                postInvalidate();
                            }
                        }
                    }
                }
                // up_time is recorded here for the 300 ms guard on the next down.
                havaMove = false;
                up_time = System.currentTimeMillis();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The subclass computes the curl geometry first; the current page, next page with shadow,
        // edge shadow and back area are then painted over each other in this order.
        calcPoints();
        drawCurrentPageArea(canvas);
        drawNextPageAreaAndShadow(canvas);
        drawCurrentPageShadow(canvas);
        drawCurrentBackArea(canvas);
    }

    /**
     * Puts the drag point just inside the top-left corner with zero drag distance, and has the
     * subclass recompute its corner from that point.
     */
    protected void resetTouchPoint() {
        mTouch.x = 0.1f;
        mTouch.y = 0.1f;
        touch_down = 0;
        calcCornerXY(mTouch.x, mTouch.y);
    }

    /**
     * 跳转到某个章节
     */
    public void jumpToChapter(int chapter) {
        resetTouchPoint();
        int result = pagefactory.openBook(chapter, new int[]{0, 0, 1});
        if (result == 0) {
            lastStatus = BookStatus.PRE_CHAPTER_LOAD_FAILURE;
            pagefactory.onDrawFail(mCurrentPageCanvas);
        } else {
            lastStatus = BookStatus.LOAD_SUCCESS;
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
        }
        postInvalidate();
    }

    public void nextPage() {
        // Turns the page without a gesture. The factory position changes even when the view is not
        // prepared, but drawing is skipped in that case.
        BookStatus bookStatus = pagefactory.nextPage();
        lastStatus = bookStatus;
        if (bookStatus == BookStatus.NO_NEXT_PAGE) {
            ToastUtils.showSingleToast("没有下一页啦");
            return;
        }
        if (bookStatus == BookStatus.LOAD_SUCCESS) {
            if (!isPrepared) return;
            // Both canvases get the same page so the view shows it flat, with no half-turned
            // state.
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        } else if (bookStatus == BookStatus.NEXT_CHAPTER_LOAD_FAILURE) {
            if (!isPrepared) return;
            pagefactory.onDrawFail(mCurrentPageCanvas);
            pagefactory.onDrawFail(mNextPageCanvas);
            postInvalidate();
        }
    }

    public void prePage() {
        // Mirror of nextPage for the backward direction, using NO_PRE_PAGE and
        // PRE_CHAPTER_LOAD_FAILURE.
        BookStatus bookStatus = pagefactory.prePage();
        lastStatus = bookStatus;
        if (bookStatus == BookStatus.NO_PRE_PAGE) {
            ToastUtils.showSingleToast("没有上一页啦");
            return;
        }
        if (bookStatus == BookStatus.LOAD_SUCCESS) {
            if (!isPrepared) return;
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        } else if (bookStatus == BookStatus.PRE_CHAPTER_LOAD_FAILURE) {
            if (!isPrepared) return;
            pagefactory.onDrawFail(mCurrentPageCanvas);
            pagefactory.onDrawFail(mNextPageCanvas);
            postInvalidate();
        }
    }

    /**
     * The factory relays out the text with the new size. The size is saved to settings only when
     * the view is prepared.
     */
    public synchronized void setFontSize(int fontSizePx) {
        resetTouchPoint();
        pagefactory.setTextFont(fontSizePx);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            SettingManager.getInstance().saveFontSize(fontSizePx);
            postInvalidate();
        }
    }

    /**
     * Each style setter resets the drag point, updates the factory, and repaints both canvases
     * only when prepared.
     */
    public synchronized void setLineSpace(float space) {
        resetTouchPoint();
        pagefactory.setLineSpace(space);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    public synchronized void setTypeFace() {
        resetTouchPoint();
        pagefactory.setTypeFace();
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    public synchronized void setTextColor(int textColor, int titleColor) {
        resetTouchPoint();
        pagefactory.setTextColor(textColor, titleColor);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    /**
     * Only the current canvas is repainted; the next canvas picks up the battery value when it is
     * next drawn.
     */
    public void setBattery(int battery) {
        pagefactory.setBattery(battery);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }

    /**
     * Repaints the current page so a changed page count shows without turning.
     */
    public void setCurentPageCount() {
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }

    /**
     * Repaints only the target page canvas.
     */
    public void setNextPageCount() {
        if (isPrepared) {
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    /**
     * Only stores the time; it appears on the next page draw.
     */
    public void setTime(String time) {
        pagefactory.setTime(time);
    }

    /**
     * position[0] is the chapter and elements 1 and 2 are the in-chapter position. On failure only
     * the listener is told: no failure page is drawn and lastStatus is unchanged.
     */
    public void setPosition(int[] position) {
        int result = pagefactory.openBook(position[0], new int[]{position[1], position[2]});
        if (result == 0) {
            listener.onLoadChapterFailure(position[0]);
        } else {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }

    public abstract void setTheme(int themeId);

    /**
     * Read by onTouchEvent on each down and move (see the inSpeech field).
     */
    public void setInSpeech(boolean inSpeech) {
        this.inSpeech = inSpeech;
    }

    /**
     * Returns the factory's position array for the page being read.
     */
    public int[] getReadPos() {
        return pagefactory.getPosition();
    }

    public String getHeadLine() {
        // Every '@' is removed from the factory's headline string before it is returned.
        return pagefactory.getHeadLineStr().replaceAll("@", "");
    }

    /**
     * The text lines held by the factory for the current page.
     */
    public Vector<String> getLines() {
        return pagefactory.getLines();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the factory's resources and both page bitmaps. The isRecycled checks and the
        // nulling stop a second detach from recycling the same bitmap again.
        if (pagefactory != null) pagefactory.recycle();
        if (mCurPageBitmap != null && !mCurPageBitmap.isRecycled()) {
            mCurPageBitmap.recycle();
            mCurPageBitmap = null;
            LogUtils.d("mCurPageBitmap recycle");
        }
        if (mNextPageBitmap != null && !mNextPageBitmap.isRecycled()) {
            mNextPageBitmap.recycle();
            mNextPageBitmap = null;
            LogUtils.d("mNextPageBitmap recycle");
        }
    }

    public void setTitle(String title) {
        // Passes the title to the factory; it shows on the next page draw.
        pagefactory.setTitle(title);
    }
}
