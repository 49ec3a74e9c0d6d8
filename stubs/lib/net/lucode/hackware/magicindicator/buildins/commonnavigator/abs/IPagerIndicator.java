/* Stand-in for MagicIndicator's IPagerIndicator (not served by any registry here): only the members this app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * A view laid over a CommonNavigator's titles that marks the current one.
 */
public interface IPagerIndicator {
    /** The title views, in order; their bounds are read when drawing. */
    void onPositionDataProvide(List<View> titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
