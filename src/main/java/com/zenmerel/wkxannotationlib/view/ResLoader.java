/*
 * Loads one Android resource by id and returns it as an Object whose concrete type depends on the
 * requested ResType, so callers must cast. Each case maps to one Resources getter, or to
 * AnimationUtils for animations; primitive results such as booleans, ints and float dimensions are
 * autoboxed.
 */
package com.zenmerel.wkxannotationlib.view;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ResLoader {

    /**
     * 加载资源
     * @param resType
     * @param context
     * @param resId
     */
    public static Object loadRes(ResType resType, Context context, int resId) {
        //安全性检查
        if (context == null || resId < 1) return null;

        // Stays null when resType matches none of the cases, so callers get the same null as for a
        // null context or an id below 1.
        Object resObj = null;

        switch (resType) {
            case Animation:
                resObj = AnimationUtils.loadAnimation(context, resId);
                break;
            case Boolean:
                resObj = context.getResources().getBoolean(resId);
                break;
            case Color:
                resObj = context.getResources().getColor(resId);
                break;
            case ColorStateList:
                resObj = context.getResources().getColorStateList(resId);
                break;
            case Dimension:
                // Returns the dimension already scaled to pixels, boxed as a Float.
                resObj = context.getResources().getDimension(resId);
                break;
            case DimensionPixelOffset:
                // Offset truncates the converted pixel value, e.g. 1.5px becomes 1, whereas the
                // pixel-size case below rounds it to 2 and keeps any nonzero value at least 1.
                resObj = context.getResources().getDimensionPixelOffset(resId);
                break;
            case DimensionPixelSize:
                resObj = context.getResources().getDimensionPixelSize(resId);
                break;
            case Drawable:
                resObj = context.getResources().getDrawable(resId);
                break;
            case Integer:
                resObj = context.getResources().getInteger(resId);
                break;
            case IntArray:
                resObj = context.getResources().getIntArray(resId);
                break;
            case Movie:
                resObj = context.getResources().getMovie(resId);
                break;
            case String:
                resObj = context.getResources().getString(resId);
                break;
            case StringArray:
                resObj = context.getResources().getStringArray(resId);
                break;
            case Text:
                resObj = context.getResources().getText(resId);
                break;
            case TextArray:
                resObj = context.getResources().getTextArray(resId);
                break;
            case Xml:
                resObj = context.getResources().getXml(resId);
                break;
        }
        return resObj;
    }
}
