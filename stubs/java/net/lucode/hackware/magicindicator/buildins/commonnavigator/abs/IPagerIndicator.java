// Stand-in for the unserved net.lucode.hackware.magicindicator library: a view drawn under the titles that marks the current one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The title views, laid out in the indicator's coordinates. */
    void onTitlesLaidOut(List<View> titles);

    /** Marks the title at position, positionOffset of the way to the next one. */
    void onPageScrolled(int position, float positionOffset);
}
