package com.hp.concl.common;

/**
 * Thrown when the local configuration data cannot be read as it should be.
 */
public class DRCorruptConfigurationException extends Exception {

    public DRCorruptConfigurationException(String message) {
        super(message);
    }
}
