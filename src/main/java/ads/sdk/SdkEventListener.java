package ads.sdk;

public interface SdkEventListener {
    void onInit(String placement);
    void onLoad(String placement);
    void onShow(String placement);
    void onClose(String placement);
}
