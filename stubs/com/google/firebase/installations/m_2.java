// Stand-in for the Firebase Installations SDK's time utility (com.google.firebase.installations.m_2):
// the clock and the random delay that RetryBackoff asks for.
package com.google.firebase.installations;

import java.util.Random;

public class m_2 {
    private static m_2 instance;
    private final Random random = new Random();

    public static synchronized m_2 amd() {
        if (instance == null) {
            instance = new m_2();
        }
        return instance;
    }

    // Current time in milliseconds.
    public long amf() {
        return System.currentTimeMillis();
    }

    // Random delay of up to one second, so that clients do not retry in step.
    public long amg() {
        return random.nextInt(1000);
    }
}
