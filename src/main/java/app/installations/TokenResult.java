/*
 * Immutable value class, generated by AutoValue, holding a token, its lifetime and a response
 * code; the token and code may be null. newBuilder sets expiresIn to 0, so a result built without
 * setting it does not fail on a missing field. toBuilder copies an existing result for changes.
 */
package app.installations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TokenResult {

    public enum ResponseCode {
        OK,
        BAD_CONFIG,
        AUTH_ERROR,
    }

    @Nullable
    public abstract String getToken();

    @Nullable
    public abstract ResponseCode getResponseCode();

    @NonNull
    public abstract long getExpiresIn();

    @NonNull
    public static Builder newBuilder() {
        return new AutoValue_TokenResult.Builder().setExpiresIn(0);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        @NonNull
        public abstract TokenResult build();

        @NonNull
        public abstract Builder setToken(@NonNull String token);

        @NonNull
        public abstract Builder setExpiresIn(long expiresInSecs);

        @NonNull
        public abstract Builder setResponseCode(@NonNull ResponseCode responseCode);
    }
    @NonNull
    public abstract Builder toBuilder();
}
