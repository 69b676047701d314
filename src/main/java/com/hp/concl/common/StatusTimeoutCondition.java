package com.hp.concl.common;

import java.util.Vector;

/**
 * An alarm or alert raised when a watched cluster stays in one status for the timeout.
 */
public class StatusTimeoutCondition {
    private String event;
    private int timeout;
    private boolean recoveryEnabled;
    private StatusTimeoutEvent lastEvent;

    StatusTimeoutCondition(String event, int timeout, boolean recoveryEnabled,
                           StatusTimeoutEvent lastEvent) {
        this.event = event;
        this.timeout = timeout;
        this.recoveryEnabled = recoveryEnabled;
        this.lastEvent = lastEvent;
    }

    /**
     *  Returns the watch's conditions for the event in file order, or null when there are none.
     */
    public static StatusTimeoutCondition[] find(ClusterStatusWatchRequest watch, String event) {
        Vector found = new Vector();
        for (int i = 0; i < watch.conditions.size(); i++) {
            StatusTimeoutCondition c = (StatusTimeoutCondition)watch.conditions.elementAt(i);
            if (c.event.equals(event)) {
                found.addElement(c);
            }
        }
        if (found.isEmpty()) {
            return null;
        }
        StatusTimeoutCondition[] result = new StatusTimeoutCondition[found.size()];
        found.copyInto(result);
        return result;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean getRecoveryEnabled() {
        return recoveryEnabled;
    }

    public StatusTimeoutEvent getLastEvent() {
        return lastEvent;
    }
}
