package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import ads.text.XorCipher;
import app.refs.WebViewRef;

/**
 * The web layer over the game: a frame above (or below) the player that holds one web page per id.
 */
public class WebViewManager {
    private static final String TAG = XorCipher.xorToString(new byte[]{}, "");
    private static final WebViewManager INSTANCE = new WebViewManager();

    private FrameLayout root;
    private View player;
    private WebLayer layer;
    private final SparseArray<WebViewRef> pages = new SparseArray<>();
    private String globalScript;

    private WebViewManager() {
    }

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public void attach(FrameLayout root, View player) {
        this.root = root;
        this.player = player;
        pages.clear();
        root.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer = new WebLayer(root.getContext());
        layer.setVisibility(View.GONE);
        root.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private WebView getPage(int id) {
        WebViewRef ref = pages.get(id);
        return ref == null ? null : ref.get();
    }

    // size and position of the layer
    public void setBannerPadding(int width, int height, int x, int y) {
        setBannerMargins(Gravity.TOP | Gravity.START, width, height, x, y);
    }

    // runs a script in the page of that id
    public void setBannerContent(int id, String js) {
        WebView page = getPage(id);
        if (page != null && !TextUtils.isEmpty(js)) {
            page.evaluateJavascript(js, null);
        }
    }

    // loads a URL into the page of that id, made on first use
    @SuppressLint("SetJavaScriptEnabled")
    public void setBannerItem(int id, String url, boolean log) {
        if (layer == null) return;
        WebView page = getPage(id);
        if (page == null) {
            page = new WebView(layer.getContext());
            page.getSettings().setJavaScriptEnabled(true);
            page.getSettings().setDomStorageEnabled(true);
            page.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String loaded) {
                    if (!TextUtils.isEmpty(globalScript)) {
                        view.evaluateJavascript(globalScript, null);
                    }
                }
            });
            layer.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.put(id, new WebViewRef(page));
        }
        if (log) {
            Log.d(TAG, id + " " + url);
        }
        page.loadUrl(url);
    }

    // shows (state > 0) or hides the layer
    public void setBannerVisibility(int state) {
        if (layer != null) {
            layer.setVisibility(state > 0 ? View.VISIBLE : View.GONE);
        }
    }

    // touch on the layer on or off; when off, touches reach the game below
    public void setBannerEnabled(boolean active) {
        if (layer != null) {
            layer.touchable = active;
        }
    }

    // size, and position from the edges that gravity names
    public void setBannerMargins(int gravity, int width, int height, int x, int y) {
        if (layer == null) return;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, gravity);
        lp.setMargins(x, y, x, y);
        layer.setLayoutParams(lp);
    }

    // a script run in every page, now and after each page load
    public void setBannerUrl(String js) {
        globalScript = js;
        for (int i = 0; i < pages.size(); i++) {
            setBannerContent(pages.keyAt(i), js);
        }
    }

    // layer order: 1 puts the web layer over the game, anything else under it
    public void setBannerSlot(int state) {
        if (root == null) return;
        if (state == 1) {
            layer.bringToFront();
        } else {
            player.bringToFront();
        }
    }

    private static class WebLayer extends FrameLayout {
        boolean touchable = true;

        WebLayer(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            return touchable && super.dispatchTouchEvent(event);
        }
    }
}
