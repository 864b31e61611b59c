/*
 * Declares the device operations the app asks of the hardware layer, most of which return their
 * results as strings. setSparkService supplies the ISparkService handle. Every other method
 * declares RemoteException, which Android raises when a call across a binder connection fails, so
 * callers must handle it.
 */
package com.quaranix.spark.services;

import android.os.RemoteException;

import com.quaranix.healthcare.sparkservice.ISparkService;

public interface ISparkHardwareService {
	
	String getFW() throws RemoteException;
	String getOpticsSerialNumber() throws RemoteException;	
	String updateOMCFirmware() throws RemoteException;
	String startDiagnosticThenPollAndFetchResult() throws RemoteException;
	String startSampleThenPollAndFetchSample() throws RemoteException;
	String setAudio(int mediaVolume, int alarmVolume) throws RemoteException;
	String stopAudio() throws RemoteException;
	String getOSBuild() throws RemoteException;
	String getBootFirmwareRevision() throws RemoteException;
	void setSparkService(ISparkService sparkService);
	void reboot()throws RemoteException;
	void enableDisableADB(boolean iEnable)throws RemoteException;
}
