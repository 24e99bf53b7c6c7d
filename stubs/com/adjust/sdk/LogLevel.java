// Stand-in for the Adjust SDK's log level (com.adjust.sdk.LogLevel).
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Only VERBOSE here; Adjust's own enum has more levels.
     */
    VERBOSE
}
