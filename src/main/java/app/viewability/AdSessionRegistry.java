/*
 * Process-wide singleton that keeps two lists of ad sessions: every registered session, and the
 * subset that has been activated. Activating the first session starts ViewabilityTracker tracking,
 * and removing the last active one stops it. Tracking therefore runs only while at least one
 * session is active. The lists are plain ArrayLists with no locking of their own.
 */
package app.viewability;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AdSessionRegistry
{

    private static AdSessionRegistry instance = new AdSessionRegistry();
    private final ArrayList<com.iab.omid.library.pubnativenet.adsession.a_2> allSessions = new ArrayList<>();
    private final ArrayList<com.iab.omid.library.pubnativenet.adsession.a_2> activeSessions = new ArrayList<>();

    public static AdSessionRegistry getInstance()
    {
        return instance;
    }

    private AdSessionRegistry()
    {
    }

    public Collection<com.iab.omid.library.pubnativenet.adsession.a_2> getActiveSessions()
    {
        // Returns a read-only view rather than a copy, so it reflects later changes, and iterating
        // it while the registry changes can throw ConcurrentModificationException.
        return Collections.unmodifiableCollection(activeSessions);
    }

    public void registerSession(com.iab.omid.library.pubnativenet.adsession.a_2 adSession)
    {
        // Registering does not activate. Duplicates are not checked, and remove takes out only one
        // occurrence.
        allSessions.add(adSession);
    }

    public Collection<com.iab.omid.library.pubnativenet.adsession.a_2> getAllSessions()
    {
        return Collections.unmodifiableCollection(allSessions);
    }

    public void activateSession(com.iab.omid.library.pubnativenet.adsession.a_2 adSession)
    {
        // Checked before the add so that tracking starts only on the change from zero to one
        // active session.
        boolean hadNoActiveSessions = !hasActiveSessions();
        activeSessions.add(adSession);

        if (hadNoActiveSessions) {
            ViewabilityTracker.getInstance().startTracking();
        }
    }

    public void removeSession(com.iab.omid.library.pubnativenet.adsession.a_2 adSession)
    {
        boolean hadActiveSessions = hasActiveSessions();
        allSessions.remove(adSession);
        activeSessions.remove(adSession);

        // Removing a session that was never active leaves tracking untouched.
        if (hadActiveSessions && !hasActiveSessions()) {
            ViewabilityTracker.getInstance().stopTracking();
        }

    }

    public boolean hasActiveSessions()
    {
        return activeSessions.size() > 0;
    }
}
