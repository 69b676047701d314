/*
 * Describes package recovery groups as tables appended to a caller's Vector. viewAllRecoveryGroups
 * finds the groups of a continental cluster and constructs one viewer per group purely for its
 * effect; each construction appends a title table with the group name and a package table listing
 * the primary, recovery, data receiver and data sender packages with role and status.
 */
package com.hp.concl.viewconcl;

import com.hp.concl.common.ContinentalCluster;
import com.hp.concl.common.DRCorruptConfigurationException;
import com.hp.concl.common.DRLog;
import com.hp.concl.common.DataReceiverPackage;
import com.hp.concl.common.DataSenderPackage;
import com.hp.concl.common.PackageRecoveryGroup;
import com.hp.concl.common.PrimaryPackage;
import com.hp.concl.common.RecoveryPackage;
import com.hp.concl.common.TextTable;

import java.util.Vector;

public class RecoveryGroupViewer {
    
    /**
     *  Creates a viewer for a package recovery group.
     */
    public RecoveryGroupViewer(PackageRecoveryGroup g, Vector v,
                               boolean verboseFlag)
        throws DRCorruptConfigurationException {
        initialize(g, v, verboseFlag);
    }


    private void initialize(PackageRecoveryGroup g, Vector v,
                            boolean verboseFlag)
        throws DRCorruptConfigurationException {
        TextTable prgTable = new TextTable(2);
        prgTable.defineColumn(0, 0, 22);
        prgTable.defineColumn(1, 24, 56);
        prgTable.setTitle("PACKAGE RECOVERY GROUP," + g.getName());
        v.addElement(prgTable);
        TextTable packageTable = new TextTable(3);
        packageTable.defineColumn(0, 4, 32);
        packageTable.defineColumn(1, 38, 13);
        packageTable.defineColumn(2, 53, 5);
        packageTable.setTitle("PACKAGE,ROLE,STATUS");

        PrimaryPackage primaryPackage = g.getPrimaryPackage();
        // A missing primary or recovery package gives a logged message instead of a row, so the
        // package table can have fewer rows, even none.
        if (primaryPackage != null) {
            packageTable.addRow(primaryPackage.getFullName() +
                                ",primary," + primaryPackage.getStatus());
        } else {
            DRLog.log(3, "Found no primary packages in package " +
                      "recovery group " + g.getName());
        }
        RecoveryPackage recoveryPackage = g.getRecoveryPackage();
        if (recoveryPackage != null) {
            packageTable.addRow(recoveryPackage.getFullName() +
                                ",recovery," + recoveryPackage.getStatus());
        } else {
            DRLog.log(3, "Found no recovery packages in package " +
                      "recovery group " + g.getName());
        }
        DataReceiverPackage dataReceiverPackage =
            g.getDataReceiverPackage();
        // The data sender is listed only when a data receiver exists; a sender without a receiver
        // is not shown.
        if (dataReceiverPackage != null) {
            packageTable.addRow(dataReceiverPackage.getFullName() +
                                ",data receiver," +
                                dataReceiverPackage.getStatus());
            DataSenderPackage dataSenderPackage =
                g.getDataSenderPackage();
            if (dataSenderPackage != null) {
                packageTable.addRow(dataSenderPackage.getFullName() +
                                ",data sender," + dataSenderPackage.getStatus());
            }
        }
        // The package table is appended even when it has no rows, right after its group's title
        // table.
        v.addElement(packageTable);
    }

    public static void viewAllRecoveryGroups(ContinentalCluster cc,
        Vector v, boolean verboseFlag) throws DRCorruptConfigurationException {

        PackageRecoveryGroup[] prgArray = PackageRecoveryGroup.find(cc);
        // A null result means no groups are shown and nothing is appended.
        if (prgArray == null) {
            return;
        }
        for (int i = 0; i < prgArray.length; i++) {
            PackageRecoveryGroup g = prgArray[i];
            // The viewer is not kept; its constructor has already appended the group's two tables.
            new RecoveryGroupViewer(g, v, verboseFlag);
        }
    }
}
