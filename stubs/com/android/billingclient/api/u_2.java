// Stand-in for Google Play Billing's product details (SkuDetails, here under its scrambled name u_2).
// Only a test creates one and gives it to the store (d_2.addProduct).
package com.android.billingclient.api;

public class u_2 {
    private final String sku;
    private final String type;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String originalPrice;

    /**
     * Built from separate values, whereas Play Billing's SkuDetails is built from its JSON string.
     */
    public u_2(String sku, String type, String price, long priceAmountMicros, String priceCurrencyCode,
               String originalPrice) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.originalPrice = originalPrice;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    // The price before a discount (getOriginalPrice).
    public String hz() {
        return originalPrice;
    }

    // getPriceAmountMicros
    public long hv() {
        return priceAmountMicros;
    }

    // getPriceCurrencyCode
    public String hA() {
        return priceCurrencyCode;
    }

    @Override
    public String toString() {
        return "SkuDetails " + sku + " " + type + " " + price + " " + priceCurrencyCode;
    }
}
