/*
 * Stand-in for the luminometer's own service (com.quaranix.healthcare.sparkservice/.SparkService),
 * which is part of the device and not of this app. It answers in the reply form the app parses,
 * "Success:<value>" or "Error:<code>". Sample readings come in turn from the system property
 * spark.readings (a list such as "120,2600,Error:8,15000"), the self-test answers from
 * spark.diagnostic (a list such as "Success:0" or "Error:8,Success:0"); a bare number means
 * Success. Audio, reboot and debug calls are recorded in calls.
 */
package com.quaranix.spark.host;

import com.quaranix.healthcare.sparkservice.ISparkService;

import java.util.ArrayList;
import java.util.List;

public class Luminometer extends ISparkService.Stub {
    public final List<String> calls = new ArrayList<>();
    private int readings;
    private int diagnostics;

    private static String next(String property, String fallback, int index) {
        String[] answers = System.getProperty(property, fallback).split(",");
        String answer = answers[index % answers.length].trim();
        return answer.contains(":") ? answer : "Success:" + answer;
    }

    private String record(String call) {
        calls.add(call);
        return "Success:0";
    }

    @Override public String getFW() { return "Success:2.1.0"; }
    @Override public String getOpticsSerialNumber() { return "Success:" + System.getProperty("spark.serial", "SPK1001"); }
    @Override public String getOSBuild() { return "Success:SPARK-OS 4.4\n"; }
    @Override public String getBootFirmwareRevision() { return "Success:1.0.0"; }
    @Override public String updateOMCFirmware() { calls.add("updateOMCFirmware"); return "success"; }
    @Override public String startDiagnosticThenPollAndFetchResult() { return next("spark.diagnostic", "Success:0", diagnostics++); }
    @Override public String startSampleThenPollAndFetchSample() { return next("spark.readings", "120,2600,Error:8,15000", readings++); }
    @Override public String setAudio(int frequency, int duration) { return record("setAudio " + frequency + " " + duration); }
    @Override public String stopAudio() { return record("stopAudio"); }
    @Override public void reboot() { calls.add("reboot"); }
    @Override public void enableDisableADB(boolean isEnabled) { calls.add("enableDisableADB " + isEnabled); }
}
