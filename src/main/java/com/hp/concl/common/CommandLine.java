package com.hp.concl.common;

/**
 * Checks the arguments against the known options; any other argument shows the usage and exits.
 */
public class CommandLine {
    private String[] args;

    public CommandLine(String[] args, String[] options, String usage) {
        this.args = args;
        for (int i = 0; i < args.length; i++) {
            boolean known = false;
            for (int j = 0; j < options.length; j++) {
                known = known || args[i].equals(options[j]);
            }
            if (!known) {
                Program.exit(1, usage);
            }
        }
    }

    public boolean optionFound(String option) {
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals(option)) {
                return true;
            }
        }
        return false;
    }
}
