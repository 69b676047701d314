package com.hp.concl.common;

/**
 * The last notification sent for a condition.
 */
public class StatusTimeoutEvent {
    private long timestamp;
    private long statusSince;

    StatusTimeoutEvent(long timestamp, long statusSince) {
        this.timestamp = timestamp;
        this.statusSince = statusSince;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     *  True when it was sent at or after the time the watch's current cluster status began.
     */
    public boolean isCurrent() {
        return timestamp >= statusSince;
    }
}
