/*
 * Mutable data holder whose two fields stay null until set.
 */
package order;

/**
 * A Google Play order: the game account that buys and the product bought.
 */
public class GoogleOrder {
    public String accountId;
    public String productId;
}
