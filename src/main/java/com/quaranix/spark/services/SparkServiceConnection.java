/*
 * Bridges an Android bound-service connection to the app: when the binder arrives it is wrapped as
 * an ISparkService and stored in the shared ISparkHardwareService, then a connected event is
 * posted on the Otto bus.
 */
package com.quaranix.spark.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.quaranix.healthcare.sparkservice.ISparkService;
import com.quaranix.spark.event.SparkServiceConnectedEvent;
import com.quaranix.spark.event.SparkServiceDisconnectedEvent;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class SparkServiceConnection implements ServiceConnection {
	private ISparkHardwareService sparkHardwareService;
	private Bus bus;
	
	@Inject
	public SparkServiceConnection(ISparkHardwareService sparkHardwareService, Bus bus) {
		this.sparkHardwareService = sparkHardwareService;
		this.bus = bus;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.sparkHardwareService.setSparkService(ISparkService.Stub.asInterface(service));
		
		Log.v("SparkServiceConnection", "onServiceConnected");
		
		// Broadcast that the Spark Service has been connected.
		this.bus.post(new SparkServiceConnectedEvent());
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// The event is posted before the service is cleared, the reverse of the connect path,
		// which stores the service and then posts.
		this.bus.post(new SparkServiceDisconnectedEvent());
		this.sparkHardwareService.setSparkService(null);
	}
}
