package com.hp.concl.common;

/**
 * The package that receives the group's replicated data.
 */
public class DataReceiverPackage extends DRPackage {

    DataReceiverPackage(String fullName, String status) {
        super(fullName, status);
    }
}
