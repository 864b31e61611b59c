/*
 * Stand-in for the binder interface of the luminometer's own service (package
 * com.quaranix.healthcare.sparkservice), which ships with the device and not with this app.
 * It holds the methods the app calls; Stub.asInterface hands back the local object, as the
 * app and the service run in one process in the host used here.
 */
package com.quaranix.healthcare.sparkservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISparkService extends IInterface {
    String getFW() throws RemoteException;
    String getOpticsSerialNumber() throws RemoteException;
    String getOSBuild() throws RemoteException;
    String getBootFirmwareRevision() throws RemoteException;
    String updateOMCFirmware() throws RemoteException;
    String startDiagnosticThenPollAndFetchResult() throws RemoteException;
    String startSampleThenPollAndFetchSample() throws RemoteException;
    String setAudio(int frequency, int duration) throws RemoteException;
    String stopAudio() throws RemoteException;
    void reboot() throws RemoteException;
    void enableDisableADB(boolean isEnabled) throws RemoteException;

    abstract class Stub extends Binder implements ISparkService {
        private static final String DESCRIPTOR = "com.quaranix.healthcare.sparkservice.ISparkService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISparkService asInterface(IBinder binder) {
            return binder == null ? null : (ISparkService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
