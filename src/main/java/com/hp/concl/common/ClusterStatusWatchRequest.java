package com.hp.concl.common;

import java.util.Vector;

/**
 * One cluster's watch on another: the status last seen, since when, and how often it polls.
 */
public class ClusterStatusWatchRequest {
    Cluster watched;
    private String clusterStatus;
    long statusSince;
    private String recoveryStatus;
    private int pollingInterval;
    Vector conditions = new Vector();

    ClusterStatusWatchRequest(Cluster watched, String clusterStatus, long statusSince,
                              String recoveryStatus, int pollingInterval) {
        this.watched = watched;
        this.clusterStatus = clusterStatus;
        this.statusSince = statusSince;
        this.recoveryStatus = recoveryStatus;
        this.pollingInterval = pollingInterval;
    }

    /**
     *  Returns the watch that watching keeps on watched, or null when it keeps none.
     */
    public static ClusterStatusWatchRequest find(Cluster watching, Cluster watched) {
        for (int i = 0; i < watching.watches.size(); i++) {
            ClusterStatusWatchRequest w =
                (ClusterStatusWatchRequest)watching.watches.elementAt(i);
            if (w.watched == watched) {
                return w;
            }
        }
        return null;
    }

    public String getClusterStatus() {
        return clusterStatus;
    }

    public String getRecoveryStatus() {
        return recoveryStatus;
    }

    public int getPollingInterval() {
        return pollingInterval;
    }
}
