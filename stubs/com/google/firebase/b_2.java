// Stand-in for the Firebase SDK's data-collection default change event (com.google.firebase.b_2).
package com.google.firebase;

public final class b_2 {
    public final boolean enabled;

    public b_2(boolean enabled) {
        this.enabled = enabled;
    }
}
