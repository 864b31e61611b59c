/*
 * Forwards hardware requests to a remote ISparkService set through setSparkService: audio,
 * diagnostics, sampling, version queries, reboot and ADB. Until that service is set, or after it
 * is cleared with null, the string calls return an empty string and the void calls do nothing. An
 * empty reply may therefore also mean that no service is bound. RemoteException from the remote
 * side is passed on unchanged.
 */
package com.quaranix.spark.services;

import android.os.RemoteException;

import com.quaranix.healthcare.sparkservice.ISparkService;

public class SparkHardwareService implements ISparkHardwareService {

    private ISparkService sparkService;

    @Override
    public String setAudio(int audio, int volume) throws RemoteException {
        String response = "";
        if (sparkService!=null) {
            response = sparkService.setAudio(audio,volume);
        }
        return response;
    }

    @Override
    public String stopAudio() throws RemoteException {
        String response = "";
        if (sparkService!=null) {
            response = sparkService.stopAudio();
        }
        return response;
    }


    @Override
    public String startDiagnosticThenPollAndFetchResult()
            throws RemoteException {

        // Only the diagnostic call defaults to this fixed string instead of an empty one when no
        // service is bound.
        String response = "Success:0";
        if (sparkService!=null) {
            response = sparkService.startDiagnosticThenPollAndFetchResult();
        }
        return response;
    }

    @Override
    public String startSampleThenPollAndFetchSample() throws RemoteException {
        String response = "";
        if (sparkService!=null) {
            response = sparkService.startSampleThenPollAndFetchSample();
        }
        return response;
    }

    @Override
    public String getFW() throws RemoteException {
        String response = "";
        if (sparkService!=null) {
            response = sparkService.getFW();
        }
        return response;
    }

    @Override
    public String getOSBuild() throws RemoteException {
        String response = "";
        if (sparkService!=null) {
            response = sparkService.getOSBuild();
        }
        return response;
    }

    @Override
    public String getOpticsSerialNumber() throws RemoteException {
        String response = "";
        if (sparkService!=null) {
            response = sparkService.getOpticsSerialNumber();
        }
        return response;
    }


    @Override
    public String getBootFirmwareRevision() throws RemoteException {
        String response = "";
        if (sparkService!=null) {
            response = sparkService.getBootFirmwareRevision();
        }
        return response;
    }


    @Override
    public void reboot() throws RemoteException {
        if (sparkService!=null) {
            // Without a service the reboot request is skipped with no error.
            sparkService.reboot();
        }

    }

    @Override
    public void enableDisableADB(boolean isEnabled) throws RemoteException {
        if (sparkService!=null) {
            // The flag is passed straight through; nothing happens when no service is bound.
            sparkService.enableDisableADB(isEnabled);
        }
    }

    @Override
    public void setSparkService(ISparkService sparkService) {
        // Null is accepted and returns the wrapper to its unbound defaults.
        this.sparkService = sparkService;
    }

    @Override
    public String updateOMCFirmware() throws RemoteException {
        String response = "";
        if (sparkService!=null) {
            response = sparkService.updateOMCFirmware();
        }
        return response;
    }
}
