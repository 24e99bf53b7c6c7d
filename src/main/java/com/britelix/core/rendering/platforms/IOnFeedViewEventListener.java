/*
 * Callbacks for purchase outcomes: a result code, purchase JSON, the end of an info request, and
 * content with its signature.
 */
package com.britelix.core.rendering.platforms;

public interface IOnFeedViewEventListener {
    void biliBuyResult(int code);

    void subsBiliBuy(String purchaseJson);

    void requestBiliBuyInfoFinish();

    void iapBiliBuy(String content, String signedContent);
}
