/*
 * Each ImageType works out pixel sizes from the current screen width every time it is called.
 * Width is widthPixels times the share, truncated to an int, and height is that width times the
 * ratio. Example: a 1080 px wide screen gives BANNER_SIZE_GENERIC 1080 x 540.
 */
package com.lorvilia.prestashopbasemodule.helper;

import android.content.Context;

/**
 * Image sizes, as shares of the screen width.
 */
public class ImageHelper {

    public enum ImageType {
        PRODUCT_TINY(0.25f, 1f),
        PRODUCT_GENERIC(0.4f, 1f),
        PRODUCT_LARGE(1f, 1f),
        BANNER_SIZE_GENERIC(1f, 0.5f);

        private final float widthShare;
        private final float heightRatio;

        ImageType(float widthShare, float heightRatio) {
            this.widthShare = widthShare;
            this.heightRatio = heightRatio;
        }

        public int getWidth(Context context) {
            return (int) (context.getResources().getDisplayMetrics().widthPixels * widthShare);
        }

        public int getHeight(Context context) {
            return (int) (getWidth(context) * heightRatio);
        }
    }
}
