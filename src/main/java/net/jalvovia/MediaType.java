package net.jalvovia;

import ads.text.XorCipher;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import validation.UnknownNullability;

/**
 * A media type with its type, subtype and optional charset parameter, as used for the content type
 * of an HTTP body.
 */
public final class MediaType {
        private static final String TYPE_WILDCARD = XorCipher.xorToString(new byte[]{}, "");

        private static final String SUBTYPE_WILDCARD = XorCipher.xorToString(new byte[]{}, "");

        private static final Pattern TYPE_SUBTYPE_PATTERN = Pattern.compile(XorCipher.xorToString(new byte[]{}, ""));

        /**
         * Matches a single parameter: group 1 is the name, group 2 or group 3 the value.
         */
        private static final Pattern PARAMETER_PATTERN = Pattern.compile(XorCipher.xorToString(new byte[]{}, ""));

        private final String mediaType;

        private final String type;

        private final String subtype;

        @UnknownNullability
        private final String charset;

        private MediaType(String mediaType, String type, String subtype, @UnknownNullability String charset) {
                this.mediaType = mediaType;
                this.type = type;
                this.subtype = subtype;
                this.charset = charset;
        }

        /**
         * Returns a media type for {@code string}, or null if {@code string} is not a well-formed media
         * type.
         */
        @UnknownNullability
        public static MediaType parse(String string) {
                Matcher typeSubtype = TYPE_SUBTYPE_PATTERN.matcher(string);
                if (!typeSubtype.lookingAt()) return null;
                String type = typeSubtype.group(1).toLowerCase(Locale.US);
                String subtype = typeSubtype.group(2).toLowerCase(Locale.US);

                String charset = null;
                Matcher parameter = PARAMETER_PATTERN.matcher(string);
                for (int s = typeSubtype.end(); s < string.length(); s = parameter.end()) {
                        parameter.region(s, string.length());
                        if (!parameter.lookingAt()) return null; // This is not a well-formed media type.

                        String name = parameter.group(1);
                        if (name == null || !name.equalsIgnoreCase(XorCipher.xorToString(new byte[]{}, ""))) continue;
                        String charsetString = parameter.group(2);
                        if (charsetString != null) {
                                // Strip the surrounding delimiters if present.
                                if (charsetString.startsWith(XorCipher.xorToString(new byte[]{}, "")) && charsetString.endsWith(XorCipher.xorToString(new byte[]{}, "")) && charsetString.length() > 2) {
                                        charsetString = charsetString.substring(1, charsetString.length() - 1)
                                                ;
                                }
                        } else {
                                charsetString = parameter.group(3);
                        }
                        // If we already have a charset and its not the same, we got an invalid media type.
                        if (charset != null && !charsetString.equalsIgnoreCase(charset)) return null;
                        charset = charsetString;
                }

                return new MediaType(string, type, subtype, charset);
        }

        public String type() {
                return type;
        }

        public String subtype() {
                return subtype;
        }

        /**
         * Returns the charset specified in this media type, or {@code null} if this media type doesn't
         * specify a charset.
         */
        @UnknownNullability
        public Charset charset() {
                return charset(null /* defaultValue */);
        }

        /**
         * Returns the charset specified in this media type, or {@code defaultValue} if this media type
         * doesn't specify a charset.
         */
        @UnknownNullability
        public Charset charset(@UnknownNullability Charset defaultValue) {
                try {
                        return charset != null ? Charset.forName(charset) : defaultValue;
                } catch (IllegalArgumentException e) {
                        return defaultValue; // This charset is invalid, so no charset is specified.
                }
        }

        @Override
        public String toString() {
                return mediaType;
        }

        @Override
        public boolean equals(@UnknownNullability Object other) {
                return other instanceof MediaType && ((MediaType) other).mediaType.equals(mediaType);
        }

        @Override
        public int hashCode() {
                return mediaType.hashCode();
        }
}
