/*
 * A ViewPager that the user cannot page by touch or by the left and right arrow keys, so pages
 * change only when code selects them. Other keys, and touches on child views, still work.
 */
package com.quaranix.spark.navigation;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quaranix.spark.R;

public class NonSwipeableViewPager extends ViewPager {
	
	public NonSwipeableViewPager(Context context) {
		super(context);
	}

	/**
	 * Only this constructor, used when the view is built from XML attributes, sets the white
	 * background; the one-argument constructor keeps the default.
	 */
	public NonSwipeableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		//WHITE COLOR
		this.setBackgroundColor(context.getResources().getColor(R.color.white));
	}
  
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
    
    /**
     * Prevents ViewPager from swiping left & right when user presses keys.
     * 
     * 21 - left key is pressed
     * 22 - right key is pressed
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {	
    	boolean result = false;
        // Returning false without calling super drops these keys before the base class can page
        // with them.
        if (event.getKeyCode() == 21 || event.getKeyCode() == 22) { 
            result = false; 
        } else { 
           result = super.dispatchKeyEvent(event);
        }
	return result;
    }
}
