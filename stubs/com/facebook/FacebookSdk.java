// Stand-in for the Facebook SDK's settings entry point (com.facebook.FacebookSdk, scrambled member names):
// V(boolean) turns debug logging on, a(LoggingBehavior) adds a logging behaviour; both are kept here only.
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public final class FacebookSdk {

    private static boolean debugEnabled;
    private static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();

    public static void V(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void a(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
