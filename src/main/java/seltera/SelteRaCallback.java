/*
 * Callback that SelteRaManager calls with the boolean state forwarded from SelteRaCtrl.
 */
package seltera;

public interface SelteRaCallback {
    void onChanged(boolean selteraStarted);
}
