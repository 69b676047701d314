package com.hp.concl.common;

import java.util.Vector;

/**
 * A cluster of the continental cluster, with the watches it keeps on other clusters.
 */
public class Cluster {
    private String name;
    Vector watches = new Vector();

    Cluster(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
