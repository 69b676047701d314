/*
 * Builds the whole report into the caller's Vector as a side effect of construction: a title table
 * naming the local continental cluster, then the recovery views of its cluster recovery sets, then
 * its package recovery groups, in that order.
 */
package com.hp.concl.viewconcl;

import com.hp.concl.common.ContinentalCluster;
import com.hp.concl.common.DRCorruptConfigurationException;
import com.hp.concl.common.Program;
import com.hp.concl.common.TextTable;

import java.util.Vector;

public class ContinentalClusterViewer {

    public ContinentalClusterViewer(Vector v, boolean verboseFlag)
        throws DRCorruptConfigurationException {
        initialize(v, verboseFlag);
    }

    private void initialize(Vector v, boolean verboseFlag)
        throws DRCorruptConfigurationException {
        ContinentalCluster cc = null;
        // Guidance text shared by the missing-cluster exit and the rethrown configuration error.
        String tryApplyConcl = "Please halt all monitor packages and " +
            "re-run cmapplyconcl";
        try {
            cc = ContinentalCluster.getLocalContinentalCluster();
            // A missing local continental cluster is reported through Program.exit with the
            // reapply guidance.
            if (cc == null) {
                Program.exit(1,
                             "Cannot find a local Continental Cluster\n" +
                             tryApplyConcl);
            }
            String name = cc.getName();
            // A null name adds nothing to v, so the caller ends up with no tables.
            if (name != null) {
                TextTable mainSection = new TextTable(2);
                mainSection.defineColumn(0, 0, 19);
                mainSection.defineColumn(1, 21, 59);
                mainSection.setTitle("CONTINENTAL CLUSTER," + name);
                v.addElement(mainSection);
                ClusterRecoverySetViewer.viewAllClusterRecoverySets(cc,
                        v, verboseFlag);
                RecoveryGroupViewer.viewAllRecoveryGroups(cc,
                        v, verboseFlag);
            }
        } catch (DRCorruptConfigurationException e) {
            // Keeps the original message and appends guidance to halt monitors and reapply.
            throw new DRCorruptConfigurationException(e.getMessage() +
                "\nDetected bad local configuration data\n" + tryApplyConcl);
        } 
    }
}
