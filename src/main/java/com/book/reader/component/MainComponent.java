/*
 * Declares the injector for the app's main screens and fragments, with one inject overload per
 * target type, all resolved against an AppComponent dependency. In DaggerMainComponent, targets
 * that take presenters get them from providers built on AppComponent.getReaderApi(), while
 * BookStoreFragment, BookDownLoadListActivity, WebActivity and BookMoreSetActivity receive
 * nothing. Each method returns the object it was given.
 */
package com.book.reader.component;

import com.book.reader.ui.activity.BookChapterListActivity2;
import com.book.reader.ui.activity.BookDetailActivity2;
import com.book.reader.ui.activity.BookDownLoadListActivity;
import com.book.reader.ui.activity.BookFontActivity;
import com.book.reader.ui.activity.BookMoreSetActivity;
import com.book.reader.ui.activity.BookSourceListActivity2;
import com.book.reader.ui.activity.ClassifyActivity;
import com.book.reader.ui.activity.ClassifyFourListActivity;
import com.book.reader.ui.activity.LoginActivity;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.PersonInfoActivity;
import com.book.reader.ui.activity.RegisterActivity;
import com.book.reader.ui.activity.SameRecommendActivity;
import com.book.reader.ui.activity.SearchActivity2;
import com.book.reader.ui.activity.SplashActivity2;
import com.book.reader.ui.activity.WebActivity;
import com.book.reader.ui.fragment.BookShelfFragment;
import com.book.reader.ui.fragment.BookStoreFragment;
import com.book.reader.ui.fragment.BookStoreSecondFragment;
import com.book.reader.ui.fragment.ClassifySecondFragment;
import com.book.reader.ui.fragment.RankFragment;

import dagger.Component;

/**
 * Naming AppComponent as a dependency makes its exposed methods, such as getReaderApi(), the
 * source of bindings, and means an AppComponent must be supplied when this component is built.
 */
@Component(dependencies = AppComponent.class)
public interface MainComponent {

    /**
     * The overloads differ only by parameter type, so the static type at the call site decides
     * which injection runs; an object passed under a parent type gets only that parent's fields
     * filled.
     */
    BookStoreFragment inject(BookStoreFragment fragment);

    BookDetailActivity2 inject(BookDetailActivity2 activity);

    BookShelfFragment inject(BookShelfFragment fragment);

    RankFragment inject(RankFragment fragment);

    MainActivity2 inject(MainActivity2 activity);

    ClassifyActivity inject(ClassifyActivity activity);

    ClassifyFourListActivity inject(ClassifyFourListActivity activity);

    ClassifySecondFragment inject(ClassifySecondFragment activity);

    SearchActivity2 inject(SearchActivity2 activity);

    LoginActivity inject(LoginActivity activity);

    RegisterActivity inject(RegisterActivity activity);

    BookDownLoadListActivity inject(BookDownLoadListActivity activity);

    PersonInfoActivity inject(PersonInfoActivity activity);

    SplashActivity2 inject(SplashActivity2 activity);

    WebActivity inject(WebActivity activity);

    BookChapterListActivity2 inject(BookChapterListActivity2 activity);

    BookStoreSecondFragment inject(BookStoreSecondFragment activity);

    BookSourceListActivity2 inject(BookSourceListActivity2 activity);

    BookFontActivity inject(BookFontActivity activity);

    BookMoreSetActivity inject(BookMoreSetActivity activity);

    /**
     * Any target added here needs a matching override in DaggerMainComponent, which implements
     * every method of this interface.
     */
    SameRecommendActivity inject(SameRecommendActivity activity);


}
