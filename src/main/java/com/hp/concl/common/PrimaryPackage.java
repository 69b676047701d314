package com.hp.concl.common;

/**
 * The package that runs the group's application while its cluster is up.
 */
public class PrimaryPackage extends DRPackage {

    PrimaryPackage(String fullName, String status) {
        super(fullName, status);
    }
}
