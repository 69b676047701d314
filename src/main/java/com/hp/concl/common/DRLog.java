package com.hp.concl.common;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Appends every message to the area's log file and shows those at or below the category level.
 */
public class DRLog {
    private static File logFile;
    private static boolean logToOut = false;
    private static int category = 4;

    /**
     *  Names the log file, area.log in the directory java.io.tmpdir names.
     */
    public static void setArea(String area) {
        logFile = new File(System.getProperty("java.io.tmpdir"), area + ".log");
    }

    public static void setLogToOut(boolean flag) {
        logToOut = flag;
    }

    /**
     *  Empties the log file.
     */
    public static void clearLogFile() {
        write(false, "");
    }

    /**
     *  Takes the highest level shown on standard output from concl.log.level, 4 when unset.
     */
    public static void setDefaultCategory() {
        category = Integer.getInteger("concl.log.level", 4).intValue();
    }

    public static void log(int level, String message) {
        write(true, new Date() + " [" + level + "] " + message + "\n");
        if (logToOut && level <= category) {
            System.out.println(message);
        }
    }

    private static void write(boolean append, String text) {
        if (logFile == null) {
            return;
        }
        try {
            FileWriter out = new FileWriter(logFile, append);
            out.write(text);
            out.close();
        } catch (IOException e) {
            System.err.println(e);
        }
    }
}
