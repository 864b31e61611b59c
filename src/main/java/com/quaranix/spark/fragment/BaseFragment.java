/*
 * The support Fragment that the app's fragments extend.
 */
package com.quaranix.spark.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
