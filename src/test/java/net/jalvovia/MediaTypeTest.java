/*
 * Tests MediaType's charset lookup with and without a default, and that equality and hashCode
 * follow the whole raw string.
 */
package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

// parse() reads its patterns from hidden strings ("" at run time), so the media types here are
// built through the constructor that parse() calls.
public class MediaTypeTest {

    /**
     * Reaches the private constructor taking the raw string, type, subtype and charset name; every
     * test type here is text/plain.
     */
    private static MediaType mediaType(String raw, String charset) throws Exception {
        Constructor<MediaType> constructor =
                MediaType.class.getDeclaredConstructor(String.class, String.class, String.class, String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(raw, "text", "plain", charset);
    }

    @Test
    public void charsetFallsBackToTheDefaultWhenAbsentOrInvalid() throws Exception {
        assertEquals(StandardCharsets.UTF_8, mediaType("text/plain; charset=utf-8", "utf-8").charset());
        assertNull(mediaType("text/plain", null).charset());
        // With no charset name, the given default is returned.
        assertEquals(StandardCharsets.US_ASCII,
                mediaType("text/plain", null).charset(StandardCharsets.US_ASCII));
        // "x y" is not a valid charset name, so the default comes back instead of an exception.
        assertEquals(StandardCharsets.US_ASCII,
                mediaType("text/plain; charset=x y", "x y").charset(StandardCharsets.US_ASCII));
    }

    @Test
    public void equalityFollowsTheWholeString() throws Exception {
        assertEquals(mediaType("text/plain", null), mediaType("text/plain", null));
        assertEquals(mediaType("text/plain", null).hashCode(), mediaType("text/plain", null).hashCode());
        // Same type and subtype but different raw strings, so not equal.
        assertNotEquals(mediaType("text/plain", null), mediaType("text/plain; charset=utf-8", "utf-8"));
    }
}
