package com.hp.concl.common;

/**
 * The package that takes over the application on the recovery cluster.
 */
public class RecoveryPackage extends DRPackage {

    RecoveryPackage(String fullName, String status) {
        super(fullName, status);
    }
}
