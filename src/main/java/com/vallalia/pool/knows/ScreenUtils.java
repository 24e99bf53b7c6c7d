/*
 * Reports screen width and height in pixels, and subtracts an optional resource-defined dimension
 * to get an available height; each method returns 0 for a null context.
 */
package com.vallalia.pool.knows;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import ads.text.XorCipher;

/**
 * 屏幕参数工具类
 */
public class ScreenUtils {
    /**
     * @return 屏幕高度，context为空时返回0
     */
    public static int getScreenHeight(Context context) {
        int heightPixels = 0;
        if (context != null) {
            // The service name comes from XorCipher and the result is cast to WindowManager; the
            // height is read from the metrics of the default display.
            WindowManager windowMgr = (WindowManager) context.getSystemService(XorCipher.xorToString(new byte[]{}, ""));
            DisplayMetrics dm = new DisplayMetrics();
            windowMgr.getDefaultDisplay().getMetrics(dm);
            heightPixels = dm.heightPixels;
        }
        return heightPixels;
    }

    public static int getResourceDimension(Context context) {
        int height = 0;
        if (context != null) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
            // The identifier is passed on unchecked, so an unresolved name (identifier 0) makes
            // getDimensionPixelSize throw Resources.NotFoundException;
            // getResourceDimensionIfDefined returns 0 instead.
            height = resources.getDimensionPixelSize(resourceId);
        }

        return height;
    }

    public static int getScreenWidth(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            // Width comes from the resource display metrics, not from the WindowManager display
            // used for height.
            DisplayMetrics dm = resources.getDisplayMetrics();
            return dm.widthPixels;
        }
        return 0;
    }

    public static int getResourceDimensionIfDefined(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public static int getAvailableHeight(Context context) {
        // For example, a height of 2400 and a dimension of 96 give 2304; an undefined dimension
        // subtracts nothing.
        return getScreenHeight(context) - getResourceDimensionIfDefined(context);
    }
}
