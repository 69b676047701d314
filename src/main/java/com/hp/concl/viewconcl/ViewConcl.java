/*
 * Command-line entry point that sets up logging, reads the optional -v flag, collects the report
 * tables from ContinentalClusterViewer into one Vector, then logs them in insertion order and
 * exits with status 0; a configuration error goes to Program.exit instead.
 */
package com.hp.concl.viewconcl;

import com.hp.concl.common.CommandLine;
import com.hp.concl.common.DRCorruptConfigurationException;
import com.hp.concl.common.DRLog;
import com.hp.concl.common.Program;
import com.hp.concl.common.TextTable;

import java.util.Enumeration;
import java.util.Vector;

public class ViewConcl {

    private static final String[] options = {
        "-v"
    };
    /**
     * Taken from the options array so the parsed option and the lookup cannot diverge.
     */
    private static final String verboseOpt = options[0];

    public static void main(String[] args) {
        DRLog.setArea("cc.viewconcl");
        DRLog.setLogToOut(true);
        DRLog.clearLogFile();

        DRLog.setDefaultCategory();
        DRLog.log(5, "ViewConcl starting");
        String usageString =
            "USAGE:\n" + 
            "\tcmviewconcl [-v]";
        CommandLine commandLine =
            new CommandLine(args, options, usageString);
        boolean verboseFlag = commandLine.optionFound(verboseOpt);
        Vector mainResults = new Vector();
        try {
            new ContinentalClusterViewer(mainResults, verboseFlag);
        } catch (DRCorruptConfigurationException e) {
            Program.exit(1, e);
        }
        Enumeration enm = mainResults.elements();
        while (enm.hasMoreElements()) {
            // The cast holds because every element the viewers append is a TextTable.
            TextTable table = (TextTable)enm.nextElement();
            table.log(4);
        }
        System.exit(0);
    }
}
