// Stand-in for the IronSource SDK's error description (com.ironsource.sdk.data.ErrorInfo).
package com.ironsource.sdk.data;

public class ErrorInfo {
    private final String message;

    public ErrorInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
