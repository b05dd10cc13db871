// Stand-in for the unserved net.lucode.hackware.magicindicator library: what a CommonNavigator asks the app for.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** Must return a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A View, or null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);
}
