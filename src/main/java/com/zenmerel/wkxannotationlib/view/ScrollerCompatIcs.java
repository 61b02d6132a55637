/*
 * Wraps Scroller.getCurrVelocity, which exists from API 14, in one static method annotated for
 * that level.
 */
package com.zenmerel.wkxannotationlib.view;

import android.annotation.TargetApi;
import android.widget.Scroller;

/**  
 * Scroller的兼容类，单独封装API 14的getCurrVelocity()  
 */  
class ScrollerCompatIcs {  
      
  
@TargetApi(14)
public static float getCurrVelocity(Scroller scroller) {  
    return scroller.getCurrVelocity();  
    }  
}
