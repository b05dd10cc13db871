/*
 * Abstract Android reading view that renders book pages into two off-screen bitmaps and turns
 * touch gestures into page flips. The constructor sizes both bitmaps to the reading area, wraps
 * each in a canvas and creates the PageFactory that draws page content into whichever canvas it is
 * given. Subclasses supply the flip geometry (calcCornerXY, calcPoints), the layered drawing and
 * startAnimation, while onTouchEvent decides direction, fetches the neighbouring page and records
 * the outcome in lastStatus for later touches. One of the init overloads must run before the
 * settings methods redraw anything, since they check isPrepared. onDetachedFromWindow recycles and
 * nulls both bitmaps.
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

import com.book.reader.bean.BookMixAToc;
import com.book.reader.manager.SettingManager;
import com.book.reader.manager.ThemeManager;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.ToastUtils;

import java.util.List;
import java.util.Vector;

/**
 * 阅读窗口视图
 **/

public abstract class BaseReadView2 extends View{

    private static final String TAG="--";
    //手指按下的X，Y坐标
    protected float actiondownX,actiondownY;
    //翻页动画效果需要设置的变量
    protected PointF mTouch = new PointF(); //拖拽点
    //当前页以及下一页Bitmap
    protected Bitmap mCurPageBitmap,mNextPageBitmap;
    //当前页Canvas，以及下一页Canvas
    protected Canvas mCurrentPageCanvas,mNextPageCanvas;
    //控制Scroller的工具
    Scroller mScroller;

    //手指相对按下点的水平位移
    protected float touch_down=0;
    //显示页Bitmap，宽度，高度
    protected int mScreenWidth, mScreenHeight;
    /**
     * Produces all page content: every page turn, redraw and failure page in this class goes
     * through it, drawing into the canvas passed in.
     */
    protected PageFactory pagefactory = null;
    /**
     * Down coordinates truncated to int; only used on ACTION_DOWN to seed mTouch and
     * actiondownX/Y.
     */
    private int dx;
    private int dy;

    /**
     * The same listener is handed to pagefactory in the constructor, so both report to one
     * receiver.
     */
    protected OnReadStateChangeListener listener;
    protected String bookId;

    /**
     * Each bitmap is ARGB_8888, 4 bytes per pixel: a 1080x1920 reading area costs about 8.3 MB per
     * bitmap, two of them held until detach.
     */
    public BaseReadView2(Context context,String bookId,List<BookMixAToc.mixToc.Chapters> mChapterList, OnReadStateChangeListener listener) {
        super(context);
        this.listener = listener;
        this.bookId=bookId;
        mScreenWidth = ScreenUtils.getReadContentWidth();
        mScreenHeight = ScreenUtils.getReadContentHeight();
        LogUtils.i("--mScreenWidth:"+mScreenWidth+" mScreenHeight:"+mScreenHeight);
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth,mScreenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth,mScreenHeight, Bitmap.Config.ARGB_8888);
        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        // The linear interpolator makes scroller-driven motion advance at constant speed.
        mScroller = new Scroller(getContext(),new LinearInterpolator());
        pagefactory = new PageFactory(getContext(), bookId,mChapterList);
        pagefactory.setOnReadStateChangeListener(listener);
    }

    /**
     * Called on each ACTION_DOWN that starts a flip, handing the subclass both page bitmaps.
     */
    protected abstract void setBitmaps(Bitmap mCurPageBitmap, Bitmap mNextPageBitmap);

    protected abstract void drawCurrentPageArea(Canvas mCurrentPageCanvas);

    protected abstract void drawNextPageAreaAndShadow(Canvas canvas);

    protected abstract void drawCurrentPageShadow(Canvas mCurrentPageCanvas);

    protected abstract void drawCurrentBackArea(Canvas mCurrentPageCanvas);

    /**
     * Called from resetTouchPoint with the near-origin point (0.1, 0.1).
     */
    protected abstract void calcCornerXY(float x, float y);

    /**
     * Called first in every onDraw, before any drawing method, for the current mTouch.
     */
    protected abstract void calcPoints();

    protected abstract void abortAnimation();

    protected abstract void restoreAnimation();

    public abstract void setTheme(int theme);


    /**
     * 按上次阅读进度打开书籍
     * @param theme   主题
     */
    public synchronized void init(int theme) {
        // Runs at most once: after the first call isPrepared is true and later calls do nothing.
        LogUtils.i("--init(int theme){} isPrepared:"+isPrepared);
        if(!isPrepared){
            try {
                pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(theme)); //重置主题背景
                // pos[0] is passed as the chapter and pos[1..3] as the position array for
                // openBook.
                int[] pos = SettingManager.getInstance().getReadProgress(bookId);
                int ret = pagefactory.openBook(pos[0],new int[]{pos[1],pos[2],pos[3]});//打开章节
                LogUtils.i("上次阅读位置：chapter="+pos[0]+" startPos="+pos[1]+" endPos="+pos[2]);
                // A return of 0 is treated as a failed load: lastStatus becomes a failure status,
                // so the next ACTION_DOWN redraws the failure page and makes the retry button
                // tappable.
                if(ret == 0){
                    lastStatus=BookStatus.PRE_CHAPTER_LOAD_FAILURE;
                    this.listener.onLoadChapterFailure(pos[0]);
                    this.pagefactory.onDrawFail(mCurrentPageCanvas);
                }else{
                    lastStatus=BookStatus.LOAD_SUCCESS;
                    pagefactory.onDraw(mCurrentPageCanvas);
                }
                postInvalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when an exception was thrown above, so init will not try again.
            isPrepared=true;
        }
    }

    /**
     * Gates the redraws in the page-turn and settings methods; set only by the init overloads.
     */
    public boolean isPrepared=false;
    /**
     * Opens the given chapter with the fixed position array {0,0,1} instead of saved progress;
     * exceptions are dropped silently.
     */
    public synchronized void init(int theme, int currentChapter) {
        if(!isPrepared) {
            try {
                pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(theme)); //重置主题背景
                int ret= pagefactory.openBook(currentChapter,new int[]{0,0,1});
                LogUtils.i("新阅读位置：chapter="+currentChapter+" startPos="+0+" endPos="+0);
                if(ret == 0){
                    lastStatus=BookStatus.PRE_CHAPTER_LOAD_FAILURE;
                    this.listener.onLoadChapterFailure(currentChapter);
                    this.pagefactory.onDrawFail(mCurrentPageCanvas);
                }else{
                    lastStatus=BookStatus.LOAD_SUCCESS;
                    pagefactory.onDraw(mCurrentPageCanvas);
                }
                postInvalidate();
            } catch (Exception e) {
            }
            isPrepared=true;
        }
    }

    //是否发生了滑动
    private boolean havaMove=false;

    //页面是否左滑动，为false为右滑动，只针对翻页有效
    public boolean slip2Left=false;
    //判断是否在朗读
    private boolean inSpeech=false;
    /**
     * Last move position; (0,0) is the marker that the next ACTION_MOVE is the first of the
     * gesture, when direction is decided.
     */
    private float lastX=0.0f;
    private float lastY=0.0f;
    //记录当前操作是否使页面撤回原位置
    public boolean cancle=false;
    //如果跳转页面到尽头则赋值为false，不再触发翻页
    public boolean haveLastOrNextPage=true;
    /**
     * Set on ACTION_DOWN while lastStatus is a load failure and cleared only by LOAD_SUCCESS, so
     * the retry button stays active even if a later status such as NO_NEXT_PAGE replaced the
     * failure.
     */
    public boolean oldLoadError=false;
    private boolean center=false; //判断点击的地方是否在中间，进行打开菜单栏操作
    /**
     * True when the down landed in the top-right corner region tested in ACTION_DOWN; such a touch
     * skips flip setup.
     */
    private boolean feedArea=false;
    private boolean retryBtnArea =false; //加载失败的是否点击的重新加载区域

    /**
     * Outcome of the latest open or page turn; ACTION_DOWN reads it to choose between the normal
     * and the failure page, and the retry check depends on it.
     */
    private BookStatus lastStatus;
    {
        lastStatus=BookStatus.LOAD_SUCCESS;
    }
    /**
     * Times of the last down and up, used for the 300 ms debounce in ACTION_DOWN.
     */
    private long down_time=0;
    private long up_time=0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down records state and classifies the touch as retry, center, corner or flip; move
        // decides direction once and then tracks cancel; up animates a drag or handles a tap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down_time = System.currentTimeMillis();
                // A down less than 300 ms after the previous up returns false, so the view
                // declines the whole gesture. Example: up at 1000 ms, down at 1250 ms is ignored,
                // down at 1300 ms is accepted; up_time 0 means no earlier gesture.
                if(up_time!=0&&(down_time-up_time<300)){
                    return false;
                }
                Log.i(TAG,"--ACTION_DOWN");
                dx = (int) event.getX();
                dy = (int) event.getY();
                mTouch.x=dx;
                mTouch.y=dy;
                actiondownX=dx;
                actiondownY=dy;
                // Clears every per-gesture flag so nothing carries over from the previous touch.
                touch_down=0;
                lastX=0;lastY=0;
                havaMove=false;
                center=false;
                feedArea=false;
                slip2Left=false;
                cancle=false;
                haveLastOrNextPage=true;
                // Redraws the current page canvas on each down (skipped while speaking), as the
                // failure page if the last load failed.
                if(lastStatus==BookStatus.PRE_CHAPTER_LOAD_FAILURE||lastStatus==BookStatus.NEXT_CHAPTER_LOAD_FAILURE){
                    oldLoadError=true;
                    if(!inSpeech){
                        pagefactory.onDrawFail(mCurrentPageCanvas);
                    }
                }else {
                    if(!inSpeech) {
                        pagefactory.onDraw(mCurrentPageCanvas);
                    }
                }
                if(lastStatus==BookStatus.LOAD_SUCCESS){
                    oldLoadError=false;
                }
                LogUtils.i("--pagefactory.getRetryBtnRect():"+ pagefactory.getRetryBtnRect()+" "+ (int)event.getX()+" "+ (int)event.getY());
                LogUtils.i("--lastStatus:"+lastStatus);
                // Retry needs both a touch inside the factory's retry rectangle and a failure
                // state, current or remembered through oldLoadError.
                if( pagefactory.getRetryBtnRect().contains((int)event.getX(),(int)event.getY())&&
                        (lastStatus==BookStatus.PRE_CHAPTER_LOAD_FAILURE||lastStatus==BookStatus.NEXT_CHAPTER_LOAD_FAILURE||oldLoadError)){
                    // 当前矩形区域是否包含点（x，y）
                    LogUtils.i("--retryBtnArea=true;");
                    this.retryBtnArea =true;
                }else if((actiondownX>=mScreenWidth/3&&actiondownX<=mScreenWidth*2/3&&actiondownY>=mScreenHeight/4&&actiondownY<=mScreenHeight*3/4)||inSpeech){
                    //点击区域在中间（或正在朗读），则触发菜单栏
                    LogUtils.i("--center = true;");
                    // The center zone is the middle third horizontally and middle half vertically:
                    // for 1080x1920 that is x 360..720, y 480..1440. While speaking every touch
                    // lands here, so taps only toggle the menu.
                    center=true;
                }else{
                    // Corner zone: x at least screen width minus 80 dp and y within 45 dp of the
                    // top; at 3 px per dp on a 1080-wide screen, x ≥ 840 and y ≤ 135. Returns
                    // early, so setBitmaps and onFlip are skipped.
                    if (actiondownX>=ScreenUtils.getScreenWidth()- ScreenUtils.dpToPxInt(15)- ScreenUtils.dpToPxInt(55)- ScreenUtils.dpToPxInt(10)
                            && actiondownY<= ScreenUtils.dpToPxInt(45)) {
                        feedArea = true;
                        return true;
                    }
                    center=false;
                    feedArea=false;
                    retryBtnArea =false;
                    // Only touches outside the retry, center and corner zones reach here and
                    // prepare the bitmaps for a flip.
                    listener.onFlip(); //翻页了，所以关闭各种弹窗
                    setBitmaps(mCurPageBitmap, mNextPageBitmap);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG,"--ACTION_MOVE");
                int mx = (int)event.getX();
                int my = (int)event.getY();

                //设置MTouch点的坐标
                mTouch.x = mx;
                mTouch.y = my;
                // Signed horizontal offset from the down point; positive means dragging right.
                touch_down=mTouch.x-actiondownX;

                //下面的值确认是点击而不是滑动
                final int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                //这里区分点击和移动动作
                if(!havaMove&&!inSpeech)
                    havaMove=Math.abs(actiondownX - mx) > scaledTouchSlop||Math.abs(actiondownY - my) > scaledTouchSlop;
                // havaMove latches true once either axis exceeds the touch slop; while speaking it
                // never becomes true, so dragging cannot flip pages.
                if(havaMove) {
                    //判断滑动方向（slip2Left=true为向左滑动，false为向右滑动）
                    if(lastX==0&&lastY==0){//lastX=lastY=0表示是第一次执行，则进行方向判断
                        // Direction is fixed on the first move: a positive offset goes to the
                        // previous page, zero or negative to the next.
                        if(mx-actiondownX>0)
                            slip2Left=false;
                        else
                            slip2Left=true;

                        //如果是向右滑动，在第一次就调用pagefactory.prePage()并且绘制图片
                        if(!slip2Left){
                            long t=System.currentTimeMillis();
                            Log.i(TAG,"--prePage "+t);
                            // The neighbouring page is fetched once per drag and drawn into the
                            // next-page canvas, which the subclass reveals as the drag proceeds.
                            BookStatus status=pagefactory.prePage();//获取上一页
                            lastStatus=status;
                            long t2=System.currentTimeMillis();
                            Log.i(TAG,"--prePage "+t2);
                            Log.i(TAG,"--prePage "+(t2-t));
                            // No page shows a toast and disables the flip; success draws the page;
                            // a chapter failure draws the failure page; any other status also
                            // disables the flip.
                            if(status==BookStatus.NO_PRE_PAGE){
                                ToastUtils.showSingleToast("没有上一页啦");
                                haveLastOrNextPage=false;
                            }else if(status==BookStatus.LOAD_SUCCESS){
                                pagefactory.onDraw(mNextPageCanvas);
                            }else if(status==BookStatus.PRE_CHAPTER_LOAD_FAILURE){
                                pagefactory.onDrawFail(mNextPageCanvas);
                            }else{
                                haveLastOrNextPage=false;
                            }

                            //如果是向左滑动，在第一次就调用pagefactory.nextPage()并且绘制图片
                        }else if(slip2Left){
                            long t=System.currentTimeMillis();
                            Log.i(TAG,"--nextPage "+t);
                            BookStatus status=pagefactory.nextPage();//获取下一页
                            lastStatus=status;
                            long t2=System.currentTimeMillis();
                            Log.i(TAG,"--nextPage "+t2);
                            Log.i(TAG,"--nextPage t2:"+(t2-t));

                            if(status==BookStatus.NO_NEXT_PAGE){
                                ToastUtils.showSingleToast("没有下一页啦");
                                haveLastOrNextPage=false;
                            }else if(status==BookStatus.LOAD_SUCCESS){
                                pagefactory.onDraw(mNextPageCanvas);
                            }else if(status==BookStatus.NEXT_CHAPTER_LOAD_FAILURE){
                                pagefactory.onDrawFail(mNextPageCanvas);
                            }else{
                                haveLastOrNextPage=false;
                            }
                            long t3=System.currentTimeMillis();
                            Log.i(TAG,"--nextPage+onDraw t3: "+(t3-t));
                        }

                    }else{//不是第一次进入到这里，则这里皆是连续翻页
                        //翻页
                        if(!slip2Left){
                            // Later moves only compare with the previous move: moving back against
                            // the chosen direction marks the flip as cancelled, and touch_down is
                            // clamped at 0 so the page cannot cross the down point. Example: going
                            // back, down at 500, drag to 700 then to 450 gives touch_down 0 and
                            // cancle true.
                            if(mx-lastX>0) { //第一次进入的上一页，现在右滑是翻返回上一页
                                cancle = false;
                            }else{//第一次进入的上一页，现在左滑是舍弃，返回原页面
                                cancle=true;
                                if(touch_down<0){
                                    touch_down=0;
                                }
                            }
                        }else{
                            if(mx-lastX<0) { //第一次进入的下一页，现在左滑继续翻下一页
                                cancle = false;
                            }else{
                                //第一次进入的下一页，现在右滑是舍弃，返回原页面
                                cancle=true;
                                if(touch_down>0){
                                    touch_down=0;
                                }
                            }
                        }
                    }
                    //没有可翻的页面则不产生位移
                    if(!haveLastOrNextPage){
                        // With no page to show, the offset stays 0 so the current page does not
                        // move.
                        touch_down=0;
                    }
                    lastX=mx;lastY=my;
                    postInvalidate(); //只在发生移动时触发执行onDraw
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int x = (int)event.getX();
                int y = (int)event.getY();
                Log.i(TAG,"--havaMove "+havaMove);
                // Cancel depends only on the direction of the last move before lift.
                if (havaMove) {
                    //手指发生了移动，执行翻页动画
                    if(cancle&&haveLastOrNextPage){//舍弃本次翻页操作
                        // The factory returns to the original page and its status becomes
                        // lastStatus.
                        lastStatus=pagefactory.cancelPage();//取消操作之后调用获取原页面
                    }
                    if(haveLastOrNextPage){
                        // The animation runs both for completed and cancelled flips; cancle and
                        // slip2Left stay set for the subclass to read.
                        startAnimation();
                        this.postInvalidate();
                    }
                }else if(!havaMove) {
                    //点击操作
                    if(center){
                        // A center tap resets the flip point and returns false after notifying the
                        // listener.
                        resetTouchPoint();
                        Log.i(TAG,"--onCenterClick() ");
                        listener.onCenterClick();
                        return false;
                    }
                    if(!feedArea){
                        if(retryBtnArea){ //重试加载章节
                            listener.onRetryClick();
                        }else{
                            if(center||feedArea||retryBtnArea){
                                this.havaMove=false;
                                break;
                            }

                            //点击左半屏翻上一页（开启点击左侧翻下一页时翻下一页），右半屏翻下一页
                            if(actiondownX<mScreenWidth/2&&!SettingManager.getInstance().getSwitchScreenNext()){
                                // A tap left of mid-width (x < 540 on a 1080-wide area) goes back
                                // unless the switch-screen-next setting is on, in which case every
                                // tap goes forward.
                                BookStatus status=pagefactory.prePage();//获取上一页
                                lastStatus=status;
                                if(status==BookStatus.NO_PRE_PAGE){
                                    haveLastOrNextPage=false;
                                    ToastUtils.showSingleToast("没有上一页啦");
                                }else if(status==BookStatus.LOAD_SUCCESS){
                                    // slip2Left records the direction for the animation only when
                                    // a page, or its failure page, was drawn.
                                    slip2Left=false;
                                    pagefactory.onDraw(mNextPageCanvas);
                                }else if(status==BookStatus.PRE_CHAPTER_LOAD_FAILURE){
                                    slip2Left=false;
                                    pagefactory.onDrawFail(mNextPageCanvas);
                                }else{
                                    haveLastOrNextPage=false;
                                }
                            }else{
                                BookStatus status=pagefactory.nextPage();//获取下一页
                                lastStatus=status;
                                if(status==BookStatus.NO_NEXT_PAGE){
                                    haveLastOrNextPage=false;
                                    ToastUtils.showSingleToast("没有下一页啦");
                                }else if(status==BookStatus.LOAD_SUCCESS){
                                    slip2Left=true;
                                    pagefactory.onDraw(mNextPageCanvas);
                                }else if(status==BookStatus.NEXT_CHAPTER_LOAD_FAILURE){
                                    slip2Left=true;
                                    pagefactory.onDrawFail(mNextPageCanvas);
                                }else{
                                    haveLastOrNextPage=false;
                                }
                            }
                            if(haveLastOrNextPage){
                                startAnimation();
                                this.postInvalidate();
                            }
                        }
                    }
                }
                // havaMove is cleared and up_time recorded for the next gesture's debounce.
                this.havaMove=false;
                up_time=System.currentTimeMillis();
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry is computed first, then layers are painted bottom to top: current page, next
        // page with shadow, then the two current-page shadows.
        calcPoints();
        drawCurrentPageArea(canvas);
        // 底层的填充色
        drawNextPageAreaAndShadow(canvas);
        // 角度小于180°的阴影
        drawCurrentPageShadow(canvas);
        //角度大于180°的阴影
        drawCurrentBackArea(canvas);
    }

    /**
     * 不进行翻页操作
     */
    protected void resetTouchPoint() {
        // A near-origin point with no offset puts the flip geometry back to the unflipped state.
        mTouch.x=0.1f;
        mTouch.y=0.1f;
        touch_down=0;
        calcCornerXY(mTouch.x,mTouch.y);
    }

    /**
     * 章节进度跳转，调用会重置翻页效果，同时重置绘制区域
     * @param chapter
     */
    public void jumpToChapter(int chapter){
        // Not gated by isPrepared; on failure only the current canvas gets the failure page and
        // the listener is not told.
        resetTouchPoint();
        int ret= pagefactory.openBook(chapter,new int[]{0,0,1});
        if(ret == 0){
            lastStatus=BookStatus.PRE_CHAPTER_LOAD_FAILURE;
            this.pagefactory.onDrawFail(mCurrentPageCanvas);
        }else{
            lastStatus=BookStatus.LOAD_SUCCESS;
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
        }
        postInvalidate();
    }


    /**
     * 无动画效果切换翻页
     */
    public void nextPage(){
        // Turns without animation and draws both canvases, so a following drag starts from the new
        // page; other statuses update lastStatus but draw nothing.
        BookStatus status=this.pagefactory.nextPage();
        lastStatus=status;
        if(status==BookStatus.NO_NEXT_PAGE){
            ToastUtils.showSingleToast("没有下一页啦");
            return;
        }else if(status==BookStatus.LOAD_SUCCESS){
            if(isPrepared){
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }else if(status==BookStatus.NEXT_CHAPTER_LOAD_FAILURE){
            if(isPrepared){
                pagefactory.onDrawFail(mCurrentPageCanvas);
                pagefactory.onDrawFail(mNextPageCanvas);
                postInvalidate();
            }
            return;
        }
    }
    /**
     * 无动画效果切换翻页
     */
    public void prePage(){
        // Mirror of nextPage for going back.
        BookStatus  status=this.pagefactory.prePage();
        lastStatus=status;
        if(status==BookStatus.NO_PRE_PAGE){
            ToastUtils.showSingleToast("没有上一页啦");
            return;
        }else if(status==BookStatus.LOAD_SUCCESS){
            if(isPrepared){
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }else if(status==BookStatus.PRE_CHAPTER_LOAD_FAILURE){
            if(isPrepared){
                pagefactory.onDrawFail(mCurrentPageCanvas);
                pagefactory.onDrawFail(mNextPageCanvas);
                postInvalidate();
            }
        }

    }

    //改变字体大小
    public synchronized void setFontSize(int fontSize) {
        // The font size is saved only when the view is prepared; otherwise the factory is changed
        // but nothing is stored.
        resetTouchPoint();
        pagefactory.setTextFont(fontSize);
        if(isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            SettingManager.getInstance().saveFontSize(fontSize);
            postInvalidate();
        }
    }
    //改变行间距
    public synchronized void setLineSpace(float lineSpace){
        resetTouchPoint();
        pagefactory.setLineSpace(lineSpace);
        if(isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    //改变字体样式
    public synchronized void setTypeFace() {
        resetTouchPoint();
        pagefactory.setTypeFace();
        if(isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }
    //改变字体颜色
    public synchronized void setTextColor(int contentColor,int titleColor) {
        resetTouchPoint();
        pagefactory.setTextColor(contentColor,titleColor);
        if(isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    /**
     * Redraws only the current page canvas; the next-page canvas keeps the old value until it is
     * drawn again.
     */
    public void setBattery(int battery) {
        pagefactory.setBattery(battery);
        if(isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }
    /**
     * Redraws only the current page canvas; setNextPageCount does the same for the next-page
     * canvas.
     */
    public void setCurentPageCount(){
        if (this.isPrepared) {
            this.pagefactory.onDraw(this.mCurrentPageCanvas);
            this.postInvalidate();
        }
    }

    public void setNextPageCount(){
        if (this.isPrepared) {
            this.pagefactory.onDraw(this.mNextPageCanvas);
            this.postInvalidate();
        }
    }
    /**
     * Only stores the time; it appears on the next draw of a page.
     */
    public void setTime(String time) {
        pagefactory.setTime(time);
    }

    public void setPosition(int[] pos) {
        // Passes a two-element position array; on failure the listener is notified, lastStatus is
        // left unchanged and neither canvas is redrawn.
        int ret=pagefactory.openBook(pos[0],new int[]{pos[1],pos[2]});
        if(ret == 0){
            this.listener.onLoadChapterFailure(pos[0]);
            return;
        }
        pagefactory.onDraw(mCurrentPageCanvas);
        postInvalidate();
    }

    /**
     * While true, ACTION_DOWN skips redrawing, every touch counts as a center tap and drags never
     * start.
     */
    public void setInSpeech(boolean in) {
        this.inSpeech = in;
    }

    public int[] getReadPos() {
        return pagefactory.getPosition();
    }

    public String getHeadLine(){
        // Removes every '@' from the factory's headline before returning it.
        return pagefactory.getHeadLineStr().replaceAll("@", "");
    }

    public Vector<String> getLines(){
        return pagefactory.getLines();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this both bitmap fields are null and the factory has been recycled.
        if(pagefactory!=null){
            pagefactory.recycle();
        }
        if(mCurPageBitmap!=null&&!mCurPageBitmap.isRecycled()){
            mCurPageBitmap.recycle();
            mCurPageBitmap=null;
            LogUtils.d("mCurPageBitmap recycle");
        }
        if(mNextPageBitmap!=null&&!mNextPageBitmap.isRecycled()){
            mNextPageBitmap.recycle();
            mNextPageBitmap=null;
            LogUtils.d("mNextPageBitmap recycle");
        }
    }

    /**
     * Called on ACTION_UP after a drag or a tap flip that found a page, followed by
     * postInvalidate.
     */
    protected abstract void startAnimation();
}
