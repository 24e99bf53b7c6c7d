/*
 * Checks TokenResult's builder. An empty build has a null token, a null response code and an
 * expiry of 0. toBuilder copies every field, so one setter changes only that field.
 */
package app.installations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TokenResultTest {

    @Test
    public void builderStartsWithNoExpiryAndCopiesBack() {
        TokenResult empty = TokenResult.newBuilder().build();
        assertNull(empty.getToken());
        assertNull(empty.getResponseCode());
        assertEquals(0, empty.getExpiresIn());

        TokenResult token = TokenResult.newBuilder()
                .setToken("t1").setResponseCode(TokenResult.ResponseCode.OK).setExpiresIn(3600).build();
        TokenResult renewed = token.toBuilder().setToken("t2").build();

        assertEquals("t2", renewed.getToken());
        assertEquals(TokenResult.ResponseCode.OK, renewed.getResponseCode());
        assertEquals(3600, renewed.getExpiresIn());
        // Rebuilding without changes yields a result equal to the original.
        assertEquals(token, token.toBuilder().build());
    }
}
