package com.hp.concl.common;

/**
 * A primary cluster and the cluster that recovers its packages.
 */
public class ClusterRecoverySet {
    private Cluster primary;
    private Cluster recovery;

    ClusterRecoverySet(Cluster primary, Cluster recovery) {
        this.primary = primary;
        this.recovery = recovery;
    }

    public Cluster getPrimaryCluster() {
        return primary;
    }

    public Cluster getRecoveryCluster() {
        return recovery;
    }
}
