/*
 * Turns swab chamber state broadcasts into SwabInChamberEvent posts on the Otto bus given at
 * construction, and keeps the static swab type flag on SparkApplication in step. The class has no
 * no-argument constructor, so it must be registered from code rather than declared in the
 * manifest.
 */
package com.quaranix.spark.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.event.SwabInChamberEvent;
import com.squareup.otto.Bus;

public class SwabInChamberBroadcastReceiver extends BroadcastReceiver {
	
	private Bus bus;
	public final static int TAGGENT_SWAB_OK = 0;
	public final static int TAGGENT_SWAB_NOT_3M = 1;
	public final static int TAGGENT_SWAB_MISSING = 2;
	public final static int TAGGENT_HARDWARE_MISSING = 3;
	public final static int TAGGENT_SWAB_IN_CHAMBER_TOO_LONG = 4;
	
	public SwabInChamberBroadcastReceiver(Bus bus){
		this.bus = bus;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ( intent.getAction().equals( "com.quaranix.spark.action.TAGGENT" ) ) {

			// A missing swabState extra falls back to TAGGENT_HARDWARE_MISSING, which does
			// nothing. Values outside 0 to 4 match no case and are also ignored.
			switch ( intent.getIntExtra( "swabState", TAGGENT_HARDWARE_MISSING ) ) {
			case TAGGENT_SWAB_IN_CHAMBER_TOO_LONG:
				bus.post(new SwabInChamberEvent(context.getString(R.string.swab_alert),context.getString(R.string.swab_in_chamber_too_long)));
				break;
			case TAGGENT_SWAB_OK:
				SparkApplication.swab3MType = true;
				bus.post(new SwabInChamberEvent(context.getString(R.string.swab_alert),context.getString(R.string.swab_ok)));
				break;
			case TAGGENT_SWAB_NOT_3M:
				SparkApplication.swab3MType = false;
				bus.post(new SwabInChamberEvent(context.getString(R.string.swab_error_header),context.getString(R.string.swab_not_3m)));
				
				break;
			// Sets the flag back to true but posts nothing, so no alert is shown.
			case TAGGENT_SWAB_MISSING:
				SparkApplication.swab3MType = true;
				break;
			case TAGGENT_HARDWARE_MISSING:
				break;
			}

		}
	}

}
