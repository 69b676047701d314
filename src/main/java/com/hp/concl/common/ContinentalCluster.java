/*
 * Reads a line-based configuration file into clusters, recovery sets, watches with their timeout
 * conditions, and package recovery groups. getLocalContinentalCluster skips blank and #-comment
 * lines and hands each record to read. read passes the current recovery group from one record to
 * the next, so package records attach to the latest RECOVERY_GROUP. cluster() maps each name to
 * one shared Cluster object, which lets ClusterStatusWatchRequest.find match watches by identity.
 * Read, parse and record faults are rethrown as DRCorruptConfigurationException; number and record
 * faults also carry the line number.
 */
package com.hp.concl.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The continental cluster as read from the local data file that the property concl.config names.
 */
public class ContinentalCluster {
    /**
     * read works from the index of the matched keyword, so FIELDS must stay parallel, and indexes
     * above 4 must remain the four package records.
     */
    private static final String[] KEYWORDS = {
        "CONTINENTAL_CLUSTER", "RECOVERY_SET", "WATCH", "EVENT", "RECOVERY_GROUP",
        "PRIMARY_PACKAGE", "RECOVERY_PACKAGE", "DATA_RECEIVER_PACKAGE", "DATA_SENDER_PACKAGE"
    };
    /**
     * Field counts include the keyword itself; for example, WATCH has keyword, watching, watched,
     * status, status-since time, recovery status and polling interval, which makes 7.
     */
    private static final int[] FIELDS = { 2, 3, 7, 7, 2, 3, 3, 3, 3 };

    private String name;
    private Hashtable clusters = new Hashtable();
    private Vector recoverySets = new Vector();
    /**
     * Package-visible so PackageRecoveryGroup.find can copy it in file order.
     */
    Vector groups = new Vector();

    /**
     *  Reads the local data file; null when the property is unset or the file does not exist.
     */
    public static ContinentalCluster getLocalContinentalCluster()
        throws DRCorruptConfigurationException {
        String path = System.getProperty("concl.config");
        if (path == null || !new File(path).exists()) {
            return null;
        }
        ContinentalCluster cc = new ContinentalCluster();
        int lineNumber = 0;
        try {
            BufferedReader in = new BufferedReader(new FileReader(path));
            try {
                PackageRecoveryGroup group = null;
                String line;
                while ((line = in.readLine()) != null) {
                    lineNumber++;
                    // Trimming first means a blank line splits into one empty field, which the
                    // length check skips.
                    String[] f = line.trim().split("\\s+");
                    if (f[0].length() > 0 && !f[0].startsWith("#")) {
                        group = cc.read(f, group);
                    }
                }
            } finally {
                // Closes the reader even when a record throws part way through the file.
                in.close();
            }
        } catch (IOException e) {
            throw new DRCorruptConfigurationException(path + ": " + e.getMessage());
        } catch (NumberFormatException e) {
            // Comes from parseLong or parseInt in read, for example "path:1: not a number: For
            // input string: \"6o\"".
            throw new DRCorruptConfigurationException(path + ":" + lineNumber +
                ": not a number: " + e.getMessage());
        } catch (DRCorruptConfigurationException e) {
            // Rewraps read's message with its position, for example "path:2: unknown keyword FOO".
            throw new DRCorruptConfigurationException(path + ":" + lineNumber +
                ": " + e.getMessage());
        }
        return cc;
    }

    /**
     *  Takes one record; returns the recovery group that package records now belong to.
     */
    private PackageRecoveryGroup read(String[] f, PackageRecoveryGroup group)
        throws DRCorruptConfigurationException {
        // Searches from the last keyword down; k ends at -1 when nothing matches.
        int k = KEYWORDS.length - 1;
        while (k >= 0 && !KEYWORDS[k].equals(f[0])) {
            k--;
        }
        if (k < 0) {
            throw new DRCorruptConfigurationException("unknown keyword " + f[0]);
        }
        if (f.length != FIELDS[k]) {
            throw new DRCorruptConfigurationException(f[0] + " takes " + FIELDS[k] +
                " fields, not " + f.length);
        }
        // Indexes 5 to 8 are package records, which need a group to store into.
        if (k > 4 && group == null) {
            throw new DRCorruptConfigurationException(f[0] + " before any RECOVERY_GROUP");
        }
        switch (k) {
        case 0:
            name = f[1];
            break;
        case 1:
            recoverySets.addElement(new ClusterRecoverySet(cluster(f[1]), cluster(f[2])));
            break;
        case 2:
            // f[1] is the watching cluster and f[2] the watched one.
            cluster(f[1]).watches.addElement(new ClusterStatusWatchRequest(cluster(f[2]),
                f[3], Long.parseLong(f[4]), f[5], Integer.parseInt(f[6])));
            break;
        case 3:
            // find only sees watches added so far, so an EVENT must come after its WATCH in the
            // file.
            ClusterStatusWatchRequest w =
                ClusterStatusWatchRequest.find(cluster(f[1]), cluster(f[2]));
            if (w == null) {
                throw new DRCorruptConfigurationException("EVENT with no WATCH of " +
                    f[1] + " on " + f[2]);
            }
            // "-" means no notification was sent. Otherwise the event keeps the watch's
            // status-since time so isCurrent can compare: with a status since 1000, an event at
            // 999 is stale and one at 1000 is current.
            StatusTimeoutEvent last = f[6].equals("-") ? null
                : new StatusTimeoutEvent(Long.parseLong(f[6]), w.statusSince);
            w.conditions.addElement(new StatusTimeoutCondition(f[3],
                Integer.parseInt(f[4]), f[5].equals("alarm"), last));
            break;
        case 4:
            group = new PackageRecoveryGroup(f[1]);
            groups.addElement(group);
            break;
        case 5:
            // A repeated package record of one kind in the same group replaces the earlier one.
            group.primaryPackage = new PrimaryPackage(f[1], f[2]);
            break;
        case 6:
            group.recoveryPackage = new RecoveryPackage(f[1], f[2]);
            break;
        case 7:
            group.dataReceiverPackage = new DataReceiverPackage(f[1], f[2]);
            break;
        default:
            group.dataSenderPackage = new DataSenderPackage(f[1], f[2]);
        }
        // Returned so the caller passes it back in with the next record.
        return group;
    }

    /**
     *  Returns the one Cluster object of that name, made on first use.
     */
    private Cluster cluster(String clusterName) {
        Cluster c = (Cluster)clusters.get(clusterName);
        if (c == null) {
            c = new Cluster(clusterName);
            clusters.put(clusterName, c);
        }
        return c;
    }

    public String getName() {
        return name;
    }

    /**
     * Copies into a new array, so callers cannot change the stored list.
     */
    public ClusterRecoverySet[] getClusterRecoverySets() {
        ClusterRecoverySet[] result = new ClusterRecoverySet[recoverySets.size()];
        recoverySets.copyInto(result);
        return result;
    }
}
