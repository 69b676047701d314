package com.hp.concl.common;

/**
 * The package that sends the group's data to the receiver.
 */
public class DataSenderPackage extends DRPackage {

    DataSenderPackage(String fullName, String status) {
        super(fullName, status);
    }
}
