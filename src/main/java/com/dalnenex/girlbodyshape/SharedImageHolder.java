/*
 * Holds static state shared between activities: the working bitmap, its Uri, a busy flag and the
 * screen size.
 */
package com.dalnenex.girlbodyshape;

import android.graphics.Bitmap;
import android.net.Uri;

public class SharedImageHolder {

    public static Boolean busy  = false;
    public static Bitmap  bitmap;
    public static Uri     imageUri;

  public static int screenWidth = 0;
  public static int screenHeight = 0;

}
