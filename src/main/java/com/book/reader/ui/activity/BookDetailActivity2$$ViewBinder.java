/*
 * Binds BookDetailActivity2's views and click handlers from its inflated layout. bind runs once
 * per target: for each id it looks the view up in source, casts it to the field's declared type
 * and stores it on the target. Clickable ids also get a debounced listener that forwards the
 * tapped view to target.onclick, where a switch on the view id picks the action. unbind nulls
 * every stored field, so it must run only after bind and before the target is dropped. Click-only
 * views keep their listeners after unbind because they are never stored on the target.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;
import com.hedgehog.ratingbar.RatingBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * The type parameter lets the same binder serve any subclass of BookDetailActivity2, since every
 * step only touches fields and onclick declared there.
 */
public class BookDetailActivity2$$ViewBinder<T extends BookDetailActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is stored or
    // given its listener.
    View view;
    // findRequiredView throws when the layout has no view with this id. The quoted text only names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.book_img, "field 'book_img'");
    target.book_img = finder.castView(view, R.id.book_img, "field 'book_img'");
    view = finder.findRequiredView(source, R.id.tv_book_title, "field 'tv_book_title'");
    target.tv_book_title = finder.castView(view, R.id.tv_book_title, "field 'tv_book_title'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
    target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_bookstate, "field 'tv_bookstate'");
    target.tv_bookstate = finder.castView(view, R.id.tv_bookstate, "field 'tv_bookstate'");
    // This container is the one refresAD empties and refills with the banner view on every call.
    view = finder.findRequiredView(source, R.id.adBannerContainer, "field 'adBannerContainer'");
    target.adBannerContainer = finder.castView(view, R.id.adBannerContainer, "field 'adBannerContainer'");
    view = finder.findRequiredView(source, R.id.tv_update_time, "field 'tv_update_time'");
    target.tv_update_time = finder.castView(view, R.id.tv_update_time, "field 'tv_update_time'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_new_chapter, "field 'tv_new_chapter'");
    target.tv_new_chapter = finder.castView(view, R.id.tv_new_chapter, "field 'tv_new_chapter'");
    // tv_desc is both a field and a click target, so its lookup message names the field and the
    // onclick method together.
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc' and method 'onclick'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    // Every forwarding listener is a DebouncingOnClickListener, which drops a second tap that
    // arrives before the first click has been handled. Without it, a double tap could, for
    // example, open two dialogs or toggle the shelf twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // img_btn_toggle and tv_desc share one case in onclick, so a tap on either one expands or
    // collapses the description.
    view = finder.findRequiredView(source, R.id.img_btn_toggle, "field 'img_btn_toggle' and method 'onclick'");
    target.img_btn_toggle = finder.castView(view, R.id.img_btn_toggle, "field 'img_btn_toggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_author_otherbook, "field 'll_author_otherbook'");
    target.ll_author_otherbook = finder.castView(view, R.id.ll_author_otherbook, "field 'll_author_otherbook'");
    view = finder.findRequiredView(source, R.id.ll_hot_discussion, "field 'll_hot_discussion'");
    target.ll_hot_discussion = finder.castView(view, R.id.ll_hot_discussion, "field 'll_hot_discussion'");
    view = finder.findRequiredView(source, R.id.tv_show_not_hotdiscussion, "field 'tv_show_not_hotdiscussion'");
    target.tv_show_not_hotdiscussion = finder.castView(view, R.id.tv_show_not_hotdiscussion, "field 'tv_show_not_hotdiscussion'");
    view = finder.findRequiredView(source, R.id.listview_hotdisscussion, "field 'listview_hotdisscussion'");
    target.listview_hotdisscussion = finder.castView(view, R.id.listview_hotdisscussion, "field 'listview_hotdisscussion'");
    view = finder.findRequiredView(source, R.id.tv_show_not_otherbook, "field 'tv_show_not_otherbook'");
    target.tv_show_not_otherbook = finder.castView(view, R.id.tv_show_not_otherbook, "field 'tv_show_not_otherbook'");
    view = finder.findRequiredView(source, R.id.listview_store1, "field 'listview_store1'");
    target.listview_store1 = finder.castView(view, R.id.listview_store1, "field 'listview_store1'");
    view = finder.findRequiredView(source, R.id.gridview_store1, "field 'gridview_store1'");
    target.gridview_store1 = finder.castView(view, R.id.gridview_store1, "field 'gridview_store1'");
    // The layout id and the field name differ here. The id tvDownloadProgress is stored in
    // mTvDownloadProgress, which the download event handlers show and fill.
    view = finder.findRequiredView(source, R.id.tvDownloadProgress, "field 'mTvDownloadProgress'");
    target.mTvDownloadProgress = finder.castView(view, R.id.tvDownloadProgress, "field 'mTvDownloadProgress'");
    view = finder.findRequiredView(source, R.id.img_refresh, "field 'img_refresh'");
    target.img_refresh = finder.castView(view, R.id.img_refresh, "field 'img_refresh'");
    // ll_add is kept as a field and also sends its taps to onclick, which toggles the shelf
    // through addRemovBookShelf.
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'onclick'");
    target.ll_add = finder.castView(view, R.id.ll_add, "field 'll_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'll_no_content'");
    target.ll_no_content = finder.castView(view, R.id.ll_no_content, "field 'll_no_content'");
    // The id view_not_data_layout maps to mViewNotDataLayout. showBookDetailError shows it, and
    // showBookDetail hides it again.
    view = finder.findRequiredView(source, R.id.view_not_data_layout, "field 'mViewNotDataLayout'");
    target.mViewNotDataLayout = finder.castView(view, R.id.view_not_data_layout, "field 'mViewNotDataLayout'");
    // The id view_type_movie_layout fills the public field mViewTypeMovieLayout, which holds the
    // same-type book grid section.
    view = finder.findRequiredView(source, R.id.view_type_movie_layout, "field 'mViewTypeMovieLayout'");
    target.mViewTypeMovieLayout = finder.castView(view, R.id.view_type_movie_layout, "field 'mViewTypeMovieLayout'");
    view = finder.findRequiredView(source, R.id.flAD_Top, "field 'flADTop'");
    target.flADTop = finder.castView(view, R.id.flAD_Top, "field 'flADTop'");
    // The field's type is plain View, so no cast is needed. The ad callbacks show or hide this
    // view together with its FrameLayout.
    view = finder.findRequiredView(source, R.id.view_ad_top, "field 'view_ad_top'");
    target.view_ad_top = view;
    view = finder.findRequiredView(source, R.id.flAD_Center, "field 'flADCenter'");
    target.flADCenter = finder.castView(view, R.id.flAD_Center, "field 'flADCenter'");
    // This view is paired with flADCenter in the same way that view_ad_top is paired with flADTop.
    view = finder.findRequiredView(source, R.id.view_ad_center, "field 'view_ad_center'");
    target.view_ad_center = view;
    // From here on, every id only receives a click listener and has no field. The lookup still
    // throws if the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The layout id is spelled ll_searh, and the same spelling is used in onclick's switch, so the
    // two must stay in step.
    view = finder.findRequiredView(source, R.id.ll_searh, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chapter, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_read, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The target's onclick handles this id by showing the next six-book page of the same-type
    // grid.
    view = finder.findRequiredView(source, R.id.ll_refresh_same, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rating, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_item_down2, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // In onclick, tv_more_hotdisussion has no case of its own, so its taps fall through the switch
    // with no effect.
    view = finder.findRequiredView(source, R.id.tv_more_hotdisussion, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // In onclick, ll_item_discussion has an empty case, so the listener fires but nothing happens.
    view = finder.findRequiredView(source, R.id.ll_item_discussion, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // In onclick, this id returns the user to MainActivity2 with the clear-top and single-top
    // flags.
    view = finder.findRequiredView(source, R.id.ll_item_to_index, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * This method releases the target's references to views in the same order that bind set them.
   * Views that only got listeners are not listed, since the target never held them.
   */
  @Override
  public void unbind(T target) {
    // refreshLayout becomes null here, so the target's delayed finish-refresh runnables check for
    // null before they use it.
    target.refreshLayout = null;
    target.book_img = null;
    target.tv_book_title = null;
    target.tv_author = null;
    target.tv_type = null;
    target.tv_bookstate = null;
    target.adBannerContainer = null;
    target.tv_update_time = null;
    target.ratingbar = null;
    target.tv_score = null;
    target.tv_new_chapter = null;
    target.tv_desc = null;
    target.img_btn_toggle = null;
    target.ll_author_otherbook = null;
    target.ll_hot_discussion = null;
    target.tv_show_not_hotdiscussion = null;
    target.listview_hotdisscussion = null;
    target.tv_show_not_otherbook = null;
    target.listview_store1 = null;
    target.gridview_store1 = null;
    target.mTvDownloadProgress = null;
    target.img_refresh = null;
    target.ll_add = null;
    target.tv_add = null;
    target.ll_no_content = null;
    target.mViewNotDataLayout = null;
    target.mViewTypeMovieLayout = null;
    target.flADTop = null;
    target.view_ad_top = null;
    target.flADCenter = null;
    // After this line every bound field is null, so any later callback that reaches the target's
    // views without a check would throw.
    target.view_ad_center = null;
  }
}
