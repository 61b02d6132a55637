/*
 * Universal Image Loader callback that fades a loaded image in over 500 ms the first time its URI
 * completes, and skips the fade on later loads of that URI; the shared instance from getInstance
 * holds the list of URIs already shown.
 */
package com.soldenix.gaudetenet.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

   private static AnimateFirstDisplayListener listener =null;  
     public static AnimateFirstDisplayListener getInstance(){  
         if(listener == null){  
              listener  = new AnimateFirstDisplayListener();  
         }  
          return listener; 
     }
    final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());  

    public List<String> getDisplayedImages() {
        return displayedImages;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The loader's target view must be an ImageView, or this cast throws
            // ClassCastException.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
