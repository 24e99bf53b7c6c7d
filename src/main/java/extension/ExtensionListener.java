/*
 * Two reward callbacks, earned and claimed, each naming its placement.
 */
package extension;

public interface ExtensionListener {

    void onRewardEarned(String placement);

    void onRewardClaimed(String placement);
}
