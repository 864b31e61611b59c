/*
 * Reports how far a synchronization has got: progress out of max steps, and the stage being run,
 * one of the Constants.PROGRESS_* codes that SynchronizationDialog turns into text.
 */
package com.quaranix.spark.event;

public class SynchronizationProgressEvent {

    private final int progress;
    private final int max;
    private final int syncstage;

    public SynchronizationProgressEvent(int progress, int max, int syncstage) {
        this.progress = progress;
        this.max = max;
        this.syncstage = syncstage;
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public int getSyncstage() {
        return syncstage;
    }
}
