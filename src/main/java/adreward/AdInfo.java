package adreward;

/**
 * 广告信息
 */
public class AdInfo {
    public String id;       // 广告ID
    public String title;    // 广告标题
    public String imageUrl; // 广告图片链接
    public String type;     // 广告类型
    public String url = "";       // 广告链接
    public String packageName;//应用包名
    public String urlRule;  //url规则
    public long displayDuration;    // 展示时长
    public long cooldownSeconds;    // 冷却时间
    public int maxCount; // 最大展示次数
}
