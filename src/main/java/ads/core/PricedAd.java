/*
 * Extends BaseAd with a price and a PricedAdListener. Impressions are stored under keyPrefix plus
 * placement, so every PricedAd with the same placement shares one stored count. isReady requires
 * isLoaded and also requires both BaseAd limits to pass.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;

import ads.text.XorCipher;

/**
 * Ad with price and impression limits. Shown only when not limited.
 */
public abstract class PricedAd extends  BaseAd {
    private double price;
    private PricedAdListener listener;

    private static String keyPrefix = XorCipher.xorToString(new byte[] {},"");

    /**
     * BaseAd's constructor calls this before this class's constructor body runs. It still works
     * because keyPrefix is static and BaseAd assigns placement before reading the count.
     */
    @Override
    String buildKey()
    {
        return keyPrefix + placement;
    }

    public PricedAd(Context context, String placement) {
        super(context, placement);
        setAdType(XorCipher.xorToString(new byte[] {},""));
    }


    public void setListener(PricedAdListener listener)
    {
        this.listener = listener;
    }

    public PricedAdListener getListener(){
        return listener;
    }
    /**
     * Returns the same listener as getListener.
     */
    public PricedAdListener getListenerView()
    {
        return listener;
    }

    public boolean isReady(){
        return isLoaded() && !isLimited();
    }

    /**
     * Stays 0.0 until setPrice is called.
     */
    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public abstract boolean isLoaded();
    public abstract void show(Activity activity, String tag);
}
