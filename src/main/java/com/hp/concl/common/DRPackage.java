package com.hp.concl.common;

/**
 * A package of a recovery group, named cluster/package, with its status.
 */
public class DRPackage {
    private String fullName;
    private String status;

    DRPackage(String fullName, String status) {
        this.fullName = fullName;
        this.status = status;
    }

    public String getFullName() {
        return fullName;
    }

    public String getStatus() {
        return status;
    }
}
