/*
 * Displays an image by prefixing Constant.Base_IMG_URL to a relative path and handing it to the
 * shared ImageLoader.
 */
package com.book.reader.utils;

import android.widget.ImageView;

import com.book.reader.base.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtils {


    public static void loadImg(String img_url,ImageView img,DisplayImageOptions options){
        ImageLoader.getInstance().displayImage(Constant.Base_IMG_URL + img_url, img, options);

    }

}
