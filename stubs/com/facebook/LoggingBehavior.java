// Stand-in for the Facebook SDK's logging behaviours (com.facebook.LoggingBehavior): the one the code turns on.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
