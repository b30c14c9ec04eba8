/*
 * Ties page opacity to scroll progress, using the page views a CardPagerAdapter caches by
 * position. Only the scroll callback acts, and it skips pages that are not instantiated.
 */
package se.raldera.raldera.ui.custom.carddisplay;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardPageFadeListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private float lastOffset;
    private CardPagerAdapter adapter;

    public CardPageFadeListener(CardPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Fades the two pages taking part in the scroll between half and full opacity.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int otherPosition = position + 1;
        // The offset is compared with the previous call's to tell the direction, and the branches
        // swap which index and offset feed each alpha. In either direction, page `position` ends
        // at 0.5 + 0.5 * (1 - offset) and the next page at 0.5 + 0.5 * offset, so an offset of
        // 0.25 gives 0.875 and 0.625.
        boolean upScroll = lastOffset > positionOffset;
        lastOffset = positionOffset;
        if (upScroll) {
            positionOffset = 1 - positionOffset;
        } else {
            int swap = otherPosition;
            otherPosition = position;
            position = swap;
        }
        // On the last page, position + 1 equals the count, so nothing is faded.
        if (position <= adapter.getCount() - 1 && otherPosition <= adapter.getCount() - 1) {
            View firstPage = adapter.getPageView(otherPosition);
            View secondPage = adapter.getPageView(position);
            if(firstPage != null)
                firstPage.setAlpha(0.5f + 0.5f * (1 - positionOffset));
            if(secondPage != null)
                secondPage.setAlpha(0.5f + 0.5f * positionOffset);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void transformPage(View page, float position) {

    }
}
