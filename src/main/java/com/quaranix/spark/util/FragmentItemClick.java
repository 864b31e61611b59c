package com.quaranix.spark.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Callback that hands its implementer a Bundle together with a Fragment.
 */
public interface FragmentItemClick {
    void fragmentItemClick(Bundle bundle, Fragment fragItem);
}
