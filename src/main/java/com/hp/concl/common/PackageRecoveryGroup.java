package com.hp.concl.common;

/**
 * A primary package with the packages that recover it and carry its data.
 */
public class PackageRecoveryGroup {
    private String name;
    PrimaryPackage primaryPackage;
    RecoveryPackage recoveryPackage;
    DataReceiverPackage dataReceiverPackage;
    DataSenderPackage dataSenderPackage;

    PackageRecoveryGroup(String name) {
        this.name = name;
    }

    /**
     *  Returns the continental cluster's groups in file order, or null when there are none.
     */
    public static PackageRecoveryGroup[] find(ContinentalCluster cc) {
        if (cc.groups.isEmpty()) {
            return null;
        }
        PackageRecoveryGroup[] result = new PackageRecoveryGroup[cc.groups.size()];
        cc.groups.copyInto(result);
        return result;
    }

    public String getName() {
        return name;
    }

    public PrimaryPackage getPrimaryPackage() {
        return primaryPackage;
    }

    public RecoveryPackage getRecoveryPackage() {
        return recoveryPackage;
    }

    public DataReceiverPackage getDataReceiverPackage() {
        return dataReceiverPackage;
    }

    public DataSenderPackage getDataSenderPackage() {
        return dataSenderPackage;
    }
}
