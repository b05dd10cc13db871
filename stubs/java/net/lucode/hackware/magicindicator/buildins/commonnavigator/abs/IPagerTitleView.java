// Stand-in for the unserved net.lucode.hackware.magicindicator library: a title view told when it is selected and how far it is entered or left.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent: 0 fully current .. 1 fully left. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent: 0 not current .. 1 fully current. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
