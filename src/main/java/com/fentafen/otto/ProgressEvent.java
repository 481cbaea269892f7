package com.fentafen.otto;

/**
 * Progress of the first download: 0..100 percent, -1 on failure.
 */
public class ProgressEvent {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
