/*
 * Help screen with two collapsible answers: tapping a row toggles its expandable section and swaps
 * the row's arrow image to match. It has no presenter, injection or startup data; all behaviour is
 * in onclick.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.component.AppComponent;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CustomerHelpActivity extends BaseActivity {
    @Bind(R.id.ll_item0)
    LinearLayout ll_item0;
    @Bind(R.id.ll_item1)
    LinearLayout ll_item1;
    @Bind(R.id.img_arrow1)
    ImageView img_arrow1;
    @Bind(R.id.img_arrow2)
    ImageView img_arrow2;
    @Bind(R.id.expandable_layout)
    ExpandableLayout expandable_layout;
    @Bind(R.id.expandable_layout2)
    ExpandableLayout expandable_layout2;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CustomerHelpActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customerhelp;
    }

    /**
     * Nothing is injected, so this stays empty.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
    }

    /**
     * One handler serves the back control and both rows; the view's ID chooses the action.
     */
    @OnClick({R.id.ll_back, R.id.ll_item0,R.id.ll_item1})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_item0:


                // The arrow follows the new state: collapsing shows "arrow", expanding shows
                // "arrow_down", so the image stays correct however often the row is tapped.
                if(expandable_layout.isExpanded()){
                    expandable_layout.collapse();
                    img_arrow1.setImageResource(R.drawable.arrow);
                }else{
                    expandable_layout.expand();
                    img_arrow1.setImageResource(R.drawable.arrow_down);
                }

                break;


            case R.id.ll_item1:

                // Same toggle for the second row, using the second section and arrow so the two
                // sections open and close independently.
                if(expandable_layout2.isExpanded()){
                    expandable_layout2.collapse();
                    img_arrow2.setImageResource(R.drawable.arrow);
                }else{
                    expandable_layout2.expand();
                    img_arrow2.setImageResource(R.drawable.arrow_down);
                }

                break;
        }
    }
}
