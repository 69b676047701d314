/*
 * Checks the cmviewconcl viewer both as a program and in parts. run launches a main class in a
 * child JVM on a written configuration file and returns its merged output plus exit status. load
 * reads a file in this JVM through the concl.config property, so tests can call
 * ClusterRecoverySetViewer directly. capture redirects System.out and turns on DRLog echoing so
 * shown can return what the viewer printed. restoreOut puts System.out back after each test. The
 * DATA and EVENTS fixtures supply the cases the assertions depend on.
 */
package com.hp.concl.viewconcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.concl.common.ClusterRecoverySet;
import com.hp.concl.common.ContinentalCluster;
import com.hp.concl.common.DRCorruptConfigurationException;
import com.hp.concl.common.DRLog;
import com.hp.concl.common.TextTable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * Runs the programs as a user does, then checks the rules their output rests on.
 */
public class ViewConclTest {
    /**
     * west/east has watches both ways and south/north has none, which gives the "not configured"
     * lines. The comment line and blank line test skipping. The EVENT timestamp is later than the
     * watch's status-since time of 1000, so the alert is current. The long sender name is wider
     * than its column.
     */
    static final String DATA =
        "CONTINENTAL_CLUSTER cc1\n"
        + "RECOVERY_SET west east\n"
        + "RECOVERY_SET south north\n"
        + "WATCH east west unreachable 1000 primaryTimedout 60\n"
        + "WATCH west east up 500 primaryEnabled 90\n"
        + "# a comment\n\n"
        + "EVENT east west unreachable 300 alert 1796112300000\n"
        + "RECOVERY_GROUP g1\n"
        + "PRIMARY_PACKAGE west/app up\n"
        + "RECOVERY_PACKAGE east/app_bak down\n"
        + "DATA_RECEIVER_PACKAGE east/rcv up\n"
        + "DATA_SENDER_PACKAGE west/sender_package_with_long_name up\n";

    /**
     * The file is deleted when the JVM exits; its path is what concl.config expects.
     */
    static String write(String text) throws Exception {
        File f = File.createTempFile("concl", ".config");
        f.deleteOnExit();
        FileWriter out = new FileWriter(f);
        out.write(text);
        out.close();
        return f.getPath();
    }

    /** Runs a program in a child java and returns its output followed by "exit N". */
    static String run(String config, String mainClass, String arg) throws Exception {
        Vector cmd = new Vector();
        // Uses this JVM's runtime and class path so the child runs the classes under test.
        cmd.add(System.getProperty("java.home") + "/bin/java");
        // Passes tmpdir on so the child's DRLog writes its log file to the same directory.
        cmd.add("-Djava.io.tmpdir=" + System.getProperty("java.io.tmpdir"));
        // Leaving the property unset gives the "cannot find" case.
        if (config != null) {
            cmd.add("-Dconcl.config=" + config);
        }
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(mainClass);
        if (arg != null) {
            cmd.add(arg);
        }
        // stderr is merged so error text appears in the returned string in the order it was
        // written.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the output to its end before waitFor, so a child that fills the pipe cannot stall.
        for (int c = in.read(); c >= 0; c = in.read()) {
            out.write(c);
        }
        // Appends the exit status, for example "...\nexit 0".
        return out.toString() + "exit " + p.waitFor();
    }

    static String viewConcl(String config, String arg) throws Exception {
        return run(config, "com.hp.concl.viewconcl.ViewConcl", arg);
    }

    static ContinentalCluster load(String text) throws Exception {
        // Each call writes a new temp file and points the property at it.
        System.setProperty("concl.config", write(text));
        return ContinentalCluster.getLocalContinentalCluster();
    }

    /**
     * Kept so restoreOut can put the real stream back after capture replaces it.
     */
    static final PrintStream STDOUT = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** From here on, what is logged at the default category is kept in out. */
    void capture() {
        // Autoflush keeps out current after each println.
        System.setOut(new PrintStream(out, true));
        DRLog.setLogToOut(true);
        // Resets the level from concl.log.level, 4 when unset, so level-4 table rows are shown.
        DRLog.setDefaultCategory();
    }

    /** Logs v's tables and returns all that was shown since capture(). */
    String shown(Vector v) {
        for (int i = 0; i < v.size(); i++) {
            ((TextTable)v.elementAt(i)).log(4);
        }
        return out.toString();
    }

    @After
    public void restoreOut() {
        System.setOut(STDOUT);
    }

    String viewAll(ContinentalCluster cc, boolean verbose) {
        Vector v = new Vector();
        capture();
        // Fills v with tables and may print state lines directly; both end up in out.
        ClusterRecoverySetViewer.viewAllClusterRecoverySets(cc, v, verbose);
        return shown(v);
    }

    @Test
    public void viewShowsClustersGroupsAndAlert() throws Exception {
        // With no argument the view is not verbose.
        String out = viewConcl(write(DATA), null);
        assertTrue(out, out.contains("\nCONTINENTAL CLUSTER  cc1\n"));
        // A polling interval of 60 is shown as "1 min"; primaryTimedout with status unreachable
        // gives ALERT.
        assertTrue(out, out.contains("\nRECOVERY CLUSTER  east\n\n"
            + "    PRIMARY CLUSTER       STATUS           EVENT LEVEL  POLLING INTERVAL\n"
            + "    west                  unreachable      ALERT        1 min\n"));
        assertTrue(out, out.contains("Recovery cluster north is not configured to monitor "
            + "primary cluster south"));
        assertTrue(out, out.contains("Primary cluster west is in an alert state"));
        // The sender name overflows its column, so "data sender" starts one space after it instead
        // of at the ROLE column.
        assertTrue(out, out.contains("\nPACKAGE RECOVERY GROUP  g1\n\n"
            + "    PACKAGE                           ROLE           STATUS\n"
            + "    west/app                          primary        up\n"
            + "    east/app_bak                      recovery       down\n"
            + "    east/rcv                          data receiver  up\n"
            + "    west/sender_package_with_long_name data sender   up\n"));
        // The per-event table appears only with -v.
        assertFalse(out, out.contains("CONFIGURED EVENT"));
        assertTrue(out, out.endsWith("exit 0"));
    }

    @Test
    public void verboseAddsEventTable() throws Exception {
        String out = viewConcl(write(DATA), "-v");
        // Duration 300 prints as "5 min", and the last notification prints as Date.toString of the
        // EVENT timestamp.
        assertTrue(out, out.contains(
            "        CONFIGURED EVENT  STATUS         DURATION    LAST NOTIFICATION SENT\n"
            + "        alert             unreachable    5 min       "
            + new Date(1796112300000L) + "\n"));
        assertTrue(out, out.endsWith("exit 0"));
    }

    @Test
    public void primaryViewShowsReverseWatch() throws Exception {
        // Sets come in file order: [0] is west/east and [1] is south/north.
        ClusterRecoverySet[] sets = load(DATA).getClusterRecoverySets();
        Vector v = new Vector();
        capture();
        // West's own watch on east is shown with its interval as the raw number 90. South has
        // none, and without verbose nothing is printed for it.
        new ClusterRecoverySetViewer(sets[0]).getPrimaryView(v, false);
        new ClusterRecoverySetViewer(sets[1]).getPrimaryView(v, false);
        assertEquals("PRIMARY CLUSTER west\n\n"
            + "    RECOVERY CLUSTER      STATUS           POLLING INTERVAL\n"
            + "    east                  up               90\n", shown(v));
        // A missing reverse watch is told only in verbose mode.
        out.reset();
        capture();
        new ClusterRecoverySetViewer(sets[1]).getPrimaryView(new Vector(), true);
        assertEquals("\nPrimary cluster south is not configured to monitor "
            + "recovery cluster north\n", shown(new Vector()));
    }

    @Test
    public void versionPrintsBuildStrings() throws Exception {
        String out = run(null, "com.hp.whatstring.Version", null);
        assertTrue(out, out.contains("\tBuild id:\t"));
        assertTrue(out, out.endsWith("exit 0"));
    }

    @Test
    public void errorsExitWithStatusOne() throws Exception {
        // Each error path ends with this hint and exit status 1.
        String hint = "Please halt all monitor packages and re-run cmapplyconcl\nexit 1";
        assertEquals("Cannot find a local Continental Cluster\n" + hint,
            viewConcl(null, null));
        assertEquals("Cannot find a local Continental Cluster\n" + hint,
            viewConcl("/nonexistent/concl.config", null));
        String bad = write("CONTINENTAL_CLUSTER c\nFOO x\n");
        assertEquals(bad + ":2: unknown keyword FOO\n"
            + "Detected bad local configuration data\n" + hint, viewConcl(bad, null));
        // An unknown option makes CommandLine print the usage and exit with 1.
        assertEquals("USAGE:\n\tcmviewconcl [-v]\nexit 1", viewConcl(write(DATA), "-x"));
    }

    @Test
    public void corruptDataNamesLineAndFault() throws Exception {
        String[][] cases = {
            { "WATCH a b up 0 primaryEnabled\n", ":1: WATCH takes 7 fields, not 6" },
            { "WATCH a b up 0 primaryEnabled 6o\n", ":1: not a number" },
            { "\nPRIMARY_PACKAGE a/p up\n", ":2: PRIMARY_PACKAGE before any RECOVERY_GROUP" },
            { "WATCH a b up 0 x 60\nEVENT b a up 60 alarm -\n",
              ":2: EVENT with no WATCH of b on a" }
        };
        // load must throw; reaching fail means the bad file was accepted.
        for (int i = 0; i < cases.length; i++) {
            try {
                load(cases[i][0]);
                fail(cases[i][0]);
            } catch (DRCorruptConfigurationException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(cases[i][1]));
            }
        }
    }

    @Test
    public void eventLevels() {
        // eventLevel is called here without any recovery set.
        ClusterRecoverySetViewer viewer = new ClusterRecoverySetViewer(null);
        // Each case is event, cluster status, expected level. Statuses error and Unmonitored
        // override the event. primaryFailed gives ALARM only when the status is down.
        // primaryEnabled stays normal. An unknown event is returned as given.
        String[][] cases = {
            { "primaryFailed", "up", "normal" },
            { "primaryFailed", "error", "ERROR" },
            { "primaryFailed", "Unmonitored", "unmonitored" },
            { "primaryEnabled", "down", "normal" },
            { "primaryTimedout", "unreachable", "ALERT" },
            { "primaryFailed", "down", "ALARM" },
            { "other", "down", "other" }
        };
        for (int i = 0; i < cases.length; i++) {
            assertEquals(cases[i][2], viewer.eventLevel(cases[i][0], cases[i][1]));
        }
    }

    /**
     * p1's status began at 1000, and its alert at 2000 and alarm at 1000 are both current. p2's
     * alarm at 999 came before its status began. p3 is up with a polling interval of 0. p4's watch
     * status is Unmonitored.
     */
    static final String EVENTS =
        "RECOVERY_SET p1 r1\n"
        + "WATCH r1 p1 down 1000 primaryFailed 120\n"
        + "EVENT r1 p1 down 60 alert 2000\n"
        + "EVENT r1 p1 down 300 alarm 1000\n"
        + "RECOVERY_SET p2 r2\n"
        + "WATCH r2 p2 unreachable 1000 primaryTimedout 90\n"
        + "EVENT r2 p2 unreachable 60 alert 2000\n"
        + "EVENT r2 p2 unreachable 90 alarm 999\n"
        + "RECOVERY_SET p3 r3\n"
        + "WATCH r3 p3 up 1000 primaryEnabled 0\n"
        + "EVENT r3 p3 up 60 alert 2000\n"
        + "RECOVERY_SET p4 r4\n"
        + "WATCH r4 p4 down 1000 Unmonitored 60\n"
        + "EVENT r4 p4 down 60 alarm 2000\n";

    @Test
    public void intervalsInMinutesOnlyWhenWhole() throws Exception {
        // 120 and 300 seconds divide into whole minutes, 90 does not, and 0 stays "0 sec".
        String out = viewAll(load(EVENTS), true);
        assertTrue(out, out.contains("    p1                    down             ALARM        2 min\n"));
        assertTrue(out, out.contains("        alarm             down           5 min       "));
        assertTrue(out, out.contains("    p2                    unreachable      ALERT        90 sec\n"));
        assertTrue(out, out.contains("    p3                    up               normal       0 sec\n"));
    }

    @Test
    public void alarmOverAlertOnlyForCurrentEvents() throws Exception {
        // With both of p1's events current, alarm wins over alert. The recovery note comes from
        // the EVENT record marked alarm.
        String out = viewAll(load(EVENTS), true);
        assertTrue(out, out.contains("Primary cluster p1 is in an alarm state\n"
            + "         (cmrecovercl is enabled on recovery cluster r1)\n"));
        assertFalse(out, out.contains("p1 is in an alert"));
        // p2's alarm was sent before its status began: stale, shown as "--".
        assertTrue(out, out.contains("Primary cluster p2 is in an alert state\n"));
        assertTrue(out, out.contains("        alarm             unreachable    90 sec      --\n"));
        // An up cluster raises no alert, and an unmonitored one no alarm.
        assertTrue(out, out.contains("        alert             up             1 min       "
            + new Date(2000) + "\n"));
        assertFalse(out, out.contains("p3 is in"));
        // The Unmonitored status sets the level column to unmonitored whatever the event.
        assertTrue(out, out.contains("    p4                    Unmonitored      unmonitored  1 min\n"));
        assertFalse(out, out.contains("p4 is in"));
    }
}
