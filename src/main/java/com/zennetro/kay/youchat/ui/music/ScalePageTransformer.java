package com.zennetro.kay.youchat.ui.music;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades pages as they move away from the centre. Pages more than one page away are
 * fully transparent.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 1) {
            // Modify the default slide transition to shrink the page
            // as well
            float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
            // Example: position 0.1 gives scaleFactor 0.9 and alpha 0.5 + 0.05/0.15 × 0.5 ≈ 0.67.
            // From |position| 0.15 on, the scale holds at 0.85 and the alpha at 0.5.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Pages left of centre move right and pages right of centre move left. This pulls
            // neighbours inward to fill the gap the scaling leaves.
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }
            // Scale the page down (between 0.85 and 1)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            page.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f));
        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }

}
