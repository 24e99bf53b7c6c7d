package app.model2;

// An app to open from the game: {"savePath": "<package>", "url": "..."}
public class UpdateInfo {
    private String savePath;
    private String url;

    public String getSavePath() {
        return savePath;
    }

    public String getUrl() {
        return url;
    }
}
