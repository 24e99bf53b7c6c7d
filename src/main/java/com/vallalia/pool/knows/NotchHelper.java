/*
 * Detects a screen notch or cutout and estimates its height in pixels. On API 28 and up, hasNotch
 * uses the DisplayCutout API. Below that, it tries a chain of reflective calls, a system feature
 * and a resource lookup, and stops at the first that reports a notch. getNotchHeight first
 * requires hasNotch, then picks a height source by Build.MANUFACTURER: a dimension resource, a
 * reflected method, a 32 dp conversion, a fixed pixel count, or the first cutout rectangle. Each
 * reflective or resource check catches its own exceptions and falls back to false or 0.
 */
package com.vallalia.pool.knows;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.List;

import ads.text.XorCipher;

public class NotchHelper {
    /**
     * Passed as the only int argument to the reflected method in checkNotchByIntMethod.
     */
    private static final int NOTCH_FLAG = 0x00000020;

    public static boolean hasNotchProperty(Activity activity) {
        int result = getReflectedInt(XorCipher.xorToString(new byte[]{}, ""), activity);
        // Only a reflected value of exactly 1 counts; the fallback 0 or any other value gives
        // false.
        return result == 1;
    }

    /**
     * 通过反射读取整型值，厂商不匹配或读取失败时返回0
     */
    public static int getReflectedInt(String property, Activity activity) {
        // Looks up a method taking a String and an int, calls it with the property name and 0, and
        // unboxes the Integer result; for a static method, the first argument to invoke is
        // ignored.
        int ret = 0;
        if (Build.MANUFACTURER.equalsIgnoreCase(XorCipher.xorToString(new byte[]{}, ""))) {
            try {
                Class<?> clazz = activity.getClassLoader().loadClass(XorCipher.xorToString(new byte[]{}, ""));
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                Method getInt = clazz.getMethod(XorCipher.xorToString(new byte[]{}, ""), paramTypes);
                Object[] params = new Object[2];
                params[0] = new String(property);
                params[1] = new Integer(0);
                ret = (Integer) getInt.invoke(clazz, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public static boolean checkNotchByStaticMethod(Activity activity) {
        // This check has no manufacturer gate, unlike getReflectedInt. A missing class or method,
        // a null result or a non-boolean result all end in the catch and give false.
        boolean ret = false;
        Class<?> clazz;
        try {
            clazz = activity.getClassLoader().loadClass(XorCipher.xorToString(new byte[]{}, ""));
            Method method = clazz.getMethod(XorCipher.xorToString(new byte[]{}, ""));
            ret = (boolean) method.invoke(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static boolean hasNotchFeature(Activity activity) {
        // Asks the PackageManager whether a named system feature is declared.
        return activity.getPackageManager().hasSystemFeature(XorCipher.xorToString(new byte[]{}, ""));
    }

    public static boolean checkNotchByIntMethod(Activity activity) {
        boolean ret = false;
        try {
            Class<?> clazz = activity.getClassLoader().loadClass(XorCipher.xorToString(new byte[]{}, ""));
            Method method = clazz.getMethod(XorCipher.xorToString(new byte[]{}, ""), int.class);
            // The int constant is autoboxed for invoke and the result is cast to boolean; any
            // failure keeps false.
            ret = (boolean) method.invoke(clazz, NOTCH_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    private static boolean checkNotchByResourceName(Activity activity) {
        boolean ret = false;
        if (Build.MANUFACTURER.equalsIgnoreCase(XorCipher.xorToString(new byte[]{}, ""))) {
            try {
                Resources resources = activity.getResources();
                // getIdentifier returns 0 when the name is not found, which skips getString and
                // leaves value null.
                int resourceId = resources.getIdentifier(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                String value = null;
                if (resourceId > 0) {
                    value = resources.getString(resourceId);
                }

                // True only for a resolved, non-empty string.
                ret = value != null && !TextUtils.isEmpty(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    private static boolean hasDisplayCutout(Activity activity) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Root insets are null until the decor view is attached to a window, so calling this
            // too early reports no cutout.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    // A cutout object with no bounding rects still counts as no notch.
                    if (rects != null && rects.size() > 0) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    //判断是否有刘海屏
    public static boolean hasNotch(Activity activity) {

        // API 28 and up rely only on the platform cutout. Older versions run the checks in this
        // order, and || stops at the first true.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            return hasDisplayCutout(activity);
        }else{
            return hasNotchProperty(activity) ||
                    checkNotchByStaticMethod(activity) ||
                    hasNotchFeature(activity) ||
                    checkNotchByIntMethod(activity) ||
                    checkNotchByResourceName(activity);
        }

    }

    //获取刘海屏高度
    public static int getNotchHeight(Activity activity) {
        // A null activity, or hasNotch returning false, gives 0.
        if (null == activity) {
            return 0;
        }

        int result = 0;
        // Every branch uses equalsIgnoreCase, so letter case never matters. Manufacturer branches
        // are tested before the API-level branch, so a matching manufacturer on API 28 and up uses
        // its own height source.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (hasNotch(activity)) {
            if (manufacturer.equalsIgnoreCase(XorCipher.xorToString(new byte[]{}, "")) ||
                    manufacturer.equalsIgnoreCase(XorCipher.xorToString(new byte[]{}, ""))) {
                result = getNotchHeightFromResource(activity);
            } else if (manufacturer.equalsIgnoreCase(XorCipher.xorToString(new byte[]{}, "")) ||
                    manufacturer.equalsIgnoreCase(XorCipher.xorToString(new byte[]{}, ""))) {
                result = getNotchHeightFromClass(activity);
            } else if (manufacturer.equalsIgnoreCase(XorCipher.xorToString(new byte[]{}, ""))) {
                // 32 dp is scaled by display density and truncated; for example, density 3.0 gives
                // 96 px.
                result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, activity.getResources().getDisplayMetrics());
            } else if (manufacturer.equalsIgnoreCase(XorCipher.xorToString(new byte[]{}, "")) ||
                    manufacturer.equalsIgnoreCase(XorCipher.xorToString(new byte[]{}, ""))) {
                // These fixed values are raw pixels, not scaled by density.
                result = 80;
            } else if (Build.MANUFACTURER.equalsIgnoreCase(XorCipher.xorToString(new byte[]{}, ""))) {
                result = 82;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (insets != null) {
                    DisplayCutout cutout = insets.getDisplayCutout();
                    if (cutout != null) {
                        List<Rect> rects = cutout.getBoundingRects();
                        // On API 28 and up, hasNotch already required at least one bounding rect;
                        // the first rect's bottom coordinate is taken as the height.
                        Rect rect = rects.get(0);
                        if(rect!=null){
                            result = rect.bottom;
                        }
                    }
                }
            }
        }

        return result;
    }

    // 通过反射调用的接口获取刘海屏高度
    public static int getNotchHeightFromClass(Activity activity) {
        int notchHeight = 0;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class clazz = cl.loadClass(XorCipher.xorToString(new byte[]{}, ""));
            Method get = clazz.getMethod(XorCipher.xorToString(new byte[]{}, ""));
            // Expects a no-arg method returning int[] and takes element 1 as the height; a short
            // array, a null result or a wrong type is caught by the last catch and gives 0.
            int[] ret = (int[]) get.invoke(clazz);
            notchHeight = ret[1];
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notchHeight;
    }

    // 通过资源名获取刘海屏高度
    public static int getNotchHeightFromResource(Activity activity) {
        int resourceId = 0;
        Resources resources = activity.getResources();
        resourceId = resources.getIdentifier(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
        // An identifier of 0 means the dimension name is unknown and gives 0; otherwise the
        // dimension is converted to whole pixels.
        return (resourceId > 0) ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
