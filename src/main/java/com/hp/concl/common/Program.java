package com.hp.concl.common;

/**
 * Ends the program after logging why.
 */
public class Program {

    public static void exit(int status, String message) {
        DRLog.log(3, message);
        System.exit(status);
    }

    public static void exit(int status, Exception e) {
        exit(status, e.getMessage());
    }
}
