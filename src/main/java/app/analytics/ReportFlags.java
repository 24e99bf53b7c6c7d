package app.analytics;

public final class ReportFlags {
    public static volatile boolean reportEnabled;
}
