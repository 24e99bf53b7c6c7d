/*
 * One callback, reporting a reward for the named placement.
 */
package crash;

public interface CrashListener {

    void onRewarded(String placement);
}
