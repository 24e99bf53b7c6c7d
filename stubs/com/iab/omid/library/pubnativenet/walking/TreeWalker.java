// Stand-in for the OMID SDK's view tree walker (walking.TreeWalker). The SDK walks the ad views'
// tree to measure viewability; this one only keeps whether it would be walking.
package com.iab.omid.library.pubnativenet.walking;

public class TreeWalker {
    private static final TreeWalker instance = new TreeWalker();
    private boolean walking;

    public static TreeWalker getInstance() {
        return instance;
    }

    // Starts or resumes walking.
    public void h() {
        walking = true;
    }

    // Pauses walking.
    public void g() {
        walking = false;
    }

    // Stops walking.
    public void j() {
        walking = false;
    }
}
