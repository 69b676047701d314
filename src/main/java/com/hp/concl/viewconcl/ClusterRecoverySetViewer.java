/*
 * Renders the monitoring state of one cluster recovery set as text tables appended to a caller's
 * Vector, and logs an alarm or alert message when a current timeout event exists. getRecoveryView
 * finds the watch request in which the recovery cluster monitors the primary, adds a title table
 * and a status row, then passes the derived cluster status to getEvents, which checks four status
 * names in turn through its per-name overload. getPrimaryView reads the reverse watch request and
 * adds a single table. viewAllClusterRecoverySets runs getRecoveryView for each set of a
 * continental cluster, sharing one output Vector so table order follows set order.
 */
package com.hp.concl.viewconcl;

import com.hp.cmomc.CMContext;
import com.hp.concl.common.Cluster;
import com.hp.concl.common.ClusterRecoverySet;
import com.hp.concl.common.ClusterStatusWatchRequest;
import com.hp.concl.common.ContinentalCluster;
import com.hp.concl.common.DRLog;
import com.hp.concl.common.StatusTimeoutCondition;
import com.hp.concl.common.StatusTimeoutEvent;
import com.hp.concl.common.TextTable;

import java.util.Date;
import java.util.Vector;

public class ClusterRecoverySetViewer {
    /**
     * Set whose primary and recovery clusters every view reads; assigned once at construction.
     */
    ClusterRecoverySet    crs;

    /**
     *  Sets up the viewer for a cluster recovery set.
     */
    public ClusterRecoverySetViewer(ClusterRecoverySet crs) {
        initialize(crs);
    }

    private void initialize(ClusterRecoverySet crs) {
        this.crs = crs;
    }

    /**
     * Appends up to three tables to v in order: the recovery cluster title, the primary cluster
     * status row and, in verbose mode, the configured events table from getEvents. If no watch
     * request exists, only a message is logged and v is left unchanged.
     */
    public void getRecoveryView(Vector v, boolean verboseFlag) {
        Cluster ourClusterObj = crs.getRecoveryCluster();
        Cluster primaryClusterObj = crs.getPrimaryCluster();
        ClusterStatusWatchRequest clusterWatchObj =
            ClusterStatusWatchRequest.find(ourClusterObj, primaryClusterObj);
        if (clusterWatchObj == null) {
            DRLog.log(4, "");
            DRLog.log(3, "Recovery cluster " +
                      ourClusterObj.getName() + " is not configured to " +
                      "monitor primary cluster " +
                      primaryClusterObj.getName());
            return;
        }
        DRLog.log(5, "Show recovery view (verbose=" +
                  verboseFlag + ")");
        TextTable clusterTable = new TextTable(2);
        clusterTable.defineColumn(0, 0, 16);
        clusterTable.defineColumn(1, 18, 32);
        clusterTable.setTitle("RECOVERY CLUSTER," + 
                              ourClusterObj.getName());
        v.addElement(clusterTable);
        TextTable eventTable = new TextTable(4);
        eventTable.defineColumn(0, 4, 20);
        eventTable.defineColumn(1, 26, 13);
        eventTable.defineColumn(2, 43, 11);
        eventTable.defineColumn(3, 56, 15);
        eventTable.setTitle(
            "PRIMARY CLUSTER,STATUS,EVENT LEVEL,POLLING INTERVAL");
        String clusterStatus = clusterWatchObj.getClusterStatus();
        String recoveryStatus = clusterWatchObj.getRecoveryStatus();
        // An unmonitored recovery status overrides the cluster status, so eventLevel yields
        // "unmonitored" and getEvents finds no event name equal to it; no event is then treated as
        // current and no alarm or alert is logged.
        if (recoveryStatus.equals("Unmonitored")) {
            clusterStatus = "Unmonitored";
        }
        int shownPollingInterval = clusterWatchObj.getPollingInterval();
        String units = "sec";
        // Whole minutes are shown in minutes: 120 becomes "2 min" while 90 stays "90 sec"; the
        // positive check keeps 0 as "0 sec" rather than "0 min".
        if (shownPollingInterval % 60 == 0 && shownPollingInterval > 0) {
            shownPollingInterval = shownPollingInterval / 60;
            units = "min";
        }
        eventTable.addRow(primaryClusterObj.getName() + "," +
                          clusterStatus + "," +
                          eventLevel(recoveryStatus, clusterStatus) + "," +
                          shownPollingInterval + " " + units);
        v.addElement(eventTable);
        getEvents(clusterWatchObj, clusterStatus, v, verboseFlag);
    }

    /**
     * Shows the reverse direction, a watch request in which the primary cluster monitors the
     * recovery cluster. Its header goes straight to the log rather than into v, and the polling
     * interval is shown as the raw number with no unit conversion.
     */
    public void getPrimaryView(Vector v, boolean verboseFlag) {
        Cluster ourClusterObj = crs.getRecoveryCluster();
        Cluster primaryClusterObj = crs.getPrimaryCluster();

        DRLog.log(5, "Show primary view (verbose=" +
                  verboseFlag + ")");

        ClusterStatusWatchRequest clusterWatchObj =
            ClusterStatusWatchRequest.find(primaryClusterObj, ourClusterObj);

        // Without a watch request nothing is added to v, and the explanation is logged only in
        // verbose mode.
        if (clusterWatchObj == null) {
            if (verboseFlag) {
                DRLog.log(4, "");
                DRLog.log(4, "Primary cluster " +
                          primaryClusterObj.getName() + " is not configured " +
                          "to monitor recovery cluster " +
                          ourClusterObj.getName());
            }
            return;
        }
        DRLog.log(4, "PRIMARY CLUSTER " +
                  primaryClusterObj.getName());
        TextTable clusterTable = new TextTable(3);
        clusterTable.defineColumn(0, 4, 20);
        clusterTable.defineColumn(1, 26, 13);
        clusterTable.defineColumn(2, 43, 11);
        clusterTable.setTitle("RECOVERY CLUSTER,STATUS,POLLING INTERVAL");
        String clusterStatus = clusterWatchObj.getClusterStatus();
        clusterTable.addRow(ourClusterObj.getName() + "," + clusterStatus +
                            "," + clusterWatchObj.getPollingInterval());
        v.addElement(clusterTable);
    }

    /**
     *  Looks through the list of possible timeout events and adds those
     *  that exist for the watch request to a table, which is shown only
     *  in verbose mode.  If the current event is found, an alarm or
     *  alert message is logged.
     */
    private void getEvents(ClusterStatusWatchRequest clusterWatchObj,
                           String clusterStatus, Vector v, boolean verboseFlag) {
        DRLog.log(5, "Getting events where clusterStatus is " +
                clusterStatus);

        TextTable eventTable = new TextTable(4);
        eventTable.defineColumn(0, 8, 16);
        eventTable.defineColumn(1, 26, 13);
        eventTable.defineColumn(2, 41, 10);
        eventTable.defineColumn(3, 53, 27);
        eventTable.setTitle("CONFIGURED EVENT,STATUS,DURATION," +
                            "LAST NOTIFICATION SENT");
        // Rows appear in this fixed order of status names; alarm or alert logging happens in each
        // call whether or not the table is later added to v.
        getEvents(clusterWatchObj, eventTable, clusterStatus,
            "unreachable", verboseFlag);
        getEvents(clusterWatchObj, eventTable, clusterStatus,
            "down", verboseFlag);
        getEvents(clusterWatchObj, eventTable, clusterStatus,
                  "error", verboseFlag);
        getEvents(clusterWatchObj, eventTable, clusterStatus,
                  "up", verboseFlag);
        if (verboseFlag) {
            v.addElement(eventTable);
        }
    }

    /**
     * Adds one row per timeout condition configured for eventName. The condition's last event is
     * examined only when eventName matches clusterStatus; a current event puts its timestamp in
     * the last-notification column and sets an alarm message if recovery is enabled, or otherwise
     * an alert message for unreachable or down.
     */
    private void getEvents(ClusterStatusWatchRequest clusterWatchObj,
                           TextTable eventTable,
                           String clusterStatus, String eventName,
                           boolean verboseFlag) {
        new CMContext();
        StatusTimeoutCondition[] eventObjects =
            StatusTimeoutCondition.find(clusterWatchObj, eventName);
        // A null result ends the call with no rows; an empty array also adds no rows and logs
        // nothing.
        if (eventObjects == null) {
            DRLog.log(5, "No timeouts found for " + eventName);
            return;
        }
        String alarmMessage = null, alertMessage = null;

        for (int i = 0; i < eventObjects.length; i++) {
            StatusTimeoutCondition statusTimeoutObj = eventObjects[i];

            String statusLastNotificationSentStr = "--";

            if (eventName.equals(clusterStatus)) {
                StatusTimeoutEvent eventObj =
                    statusTimeoutObj.getLastEvent();
                // A missing or stale event leaves the notification column as "--".
                if (eventObj == null || !eventObj.isCurrent()) {
                    if (eventObj != null) {
                        DRLog.log(5, "Event for " + eventName +
                                " is not current: " + new Date(
                                    eventObj.getTimestamp()));
                    }
                } else {
                    if (statusTimeoutObj.getRecoveryEnabled()) {
                        alarmMessage = "Primary cluster " + crs.getPrimaryCluster().getName() + " is in an alarm state\n" +
                            "         (cmrecovercl is enabled on recovery cluster " + crs.getRecoveryCluster().getName() + ")";
                    } else if (clusterStatus.equals("unreachable") || clusterStatus.equals("down")) {
                        alertMessage = "Primary cluster " + crs.getPrimaryCluster().getName() + " is in an alert state";
                    }
                    statusLastNotificationSentStr =
                        new Date(eventObj.getTimestamp()).toString();
                }
            }
            int shownTimeout = statusTimeoutObj.getTimeout();
            String units = "sec";
            if (shownTimeout % 60 == 0 && shownTimeout > 0) {
                shownTimeout = shownTimeout / 60;
                units = "min";
            }
            String alertOrAlarm = "alert";
            if (statusTimeoutObj.getRecoveryEnabled()) {
                alertOrAlarm = "alarm";
            }
            eventTable.addRow(alertOrAlarm + "," + eventName + "," +
                              shownTimeout + " " + units + "," +
                              statusLastNotificationSentStr);
        }
        // At most one message is logged per call, and alarm wins over alert: if one condition set
        // an alarm and another an alert, only the alarm appears.
        if (alarmMessage != null) {
            DRLog.log(4, "");
            DRLog.log(3, alarmMessage);
        } else if (alertMessage != null) {
            DRLog.log(4, "");
            DRLog.log(3, alertMessage);
        }
    }

    //  convert a recovery status and cluster status to a user visible event level.
    public String eventLevel(String recoveryStatus, String clusterStatus) {
        // Cluster status is checked before recovery status, so a cluster status of "error" gives
        // "ERROR" whatever the recovery status; only other cluster statuses such as "down" fall
        // through to the recovery mapping, and an unrecognized recovery status is returned
        // unchanged.
        if (clusterStatus.equals("up"))
            return "normal";
        if (clusterStatus.equals("error"))
            return "ERROR";
        if (clusterStatus.equals("Unmonitored"))
            return "unmonitored";
        if (recoveryStatus.equals("primaryEnabled"))
            return "normal";
        if (recoveryStatus.equals("primaryTimedout"))
            return "ALERT";
        if (recoveryStatus.equals("primaryFailed"))
            return "ALARM";
        return recoveryStatus;
    }

    /**
     * Runs only the recovery view for each set in array order, each with its own viewer but the
     * shared Vector.
     */
    public static void viewAllClusterRecoverySets(ContinentalCluster cc,
                            Vector v, boolean verboseFlag) {
        ClusterRecoverySet[] crsArray = cc.getClusterRecoverySets();
        DRLog.log(5, "Showing " + crsArray.length +
                  " cluster recovery sets");
        for (int i = 0; i < crsArray.length; i++) {
            ClusterRecoverySet crs = crsArray[i];
            ClusterRecoverySetViewer viewer = new ClusterRecoverySetViewer(crs);
            viewer.getRecoveryView(v, verboseFlag);
        }
    }
}
