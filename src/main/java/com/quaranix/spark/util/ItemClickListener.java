/*
 * Callback reporting a clicked view and its position.
 */
package com.quaranix.spark.util;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}
