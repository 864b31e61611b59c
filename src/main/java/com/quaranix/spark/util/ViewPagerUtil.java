/*
 * Finds the position of the first fragment whose class is exactly the given type, or returns -1.
 */
package com.quaranix.spark.util;

import android.support.v4.app.Fragment;

import java.util.List;

public class ViewPagerUtil {

	public static int getFragmentIndexByType(Class<? extends Fragment> type, List<Fragment> fragmentList){
		for(Fragment fragment: fragmentList){
			// Requires an exact class match, so subclasses of type are skipped.
			if(fragment.getClass() == type)
				return fragmentList.indexOf(fragment);
		}
		
		return -1;
	}
	
}
