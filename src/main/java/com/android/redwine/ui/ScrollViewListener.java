/*
 * Callback taking a MyHorizontalScrollView with its new and previous x and y scroll offsets.
 */
package com.android.redwine.ui;

public  interface ScrollViewListener {  
   void onScrollChanged(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);  
}
