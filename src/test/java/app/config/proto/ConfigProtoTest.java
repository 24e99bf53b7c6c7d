/*
 * Checks that the generated protobuf messages ConfigRecord, LegacyConfig and HashValue survive
 * serialising and parsing with every set field intact. It also checks that unset and unrecognised
 * values read back as proto3 defaults instead of failing.
 */
package app.config.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import org.junit.Test;

public class ConfigProtoTest {

    @Test
    public void configRecordRoundTrips() throws Exception {
        ConfigRecord record = ConfigRecord.newBuilder()
                .setVersion(7)
                .setParams(HashValue.newBuilder().setHashType(HashType.SHA256))
                .setKeyValue(ByteString.copyFromUtf8("secret"))
                .build();

        ConfigRecord parsed = ConfigRecord.parseFrom(record.toByteArray());

        assertEquals(7, parsed.getVersion());
        assertTrue(parsed.hasParams());
        assertEquals(HashType.SHA256, parsed.getParams().getHashType());
        assertEquals("secret", parsed.getKeyValue().toStringUtf8());
        // Generated messages compare by field values, so the parsed copy equals the original only
        // if no field was lost or altered.
        assertEquals(record, parsed);
    }

    @Test
    public void legacyConfigRoundTrips() throws Exception {
        LegacyConfig config = LegacyConfig.newBuilder()
                .setParams(HashValue.newBuilder().setHashType(HashType.SHA512).build())
                .setKeySize(32)
                .setVersion(1)
                .build();

        LegacyConfig parsed = LegacyConfig.parseFrom(config.toByteArray());

        assertEquals(32, parsed.getKeySize());
        assertEquals(1, parsed.getVersion());
        assertEquals(HashType.SHA512, parsed.getParams().getHashType());
    }

    @Test
    public void unsetAndUnknownValues() throws Exception {
        ConfigRecord empty = ConfigRecord.parseFrom(new byte[0]);
        assertFalse(empty.hasParams());
        // An empty byte array parses to a message with no fields: hasParams is false, yet
        // getParams still returns a default HashValue whose type is the zero entry UNKNOWN_HASH.
        assertEquals(HashType.UNKNOWN_HASH, empty.getParams().getHashType());
        assertTrue(empty.getKeyValue().isEmpty());

        // The number 42, set through setHash, matches no HashType entry; it survives the round
        // trip through getHash, while getHashType reports UNRECOGNIZED.
        HashValue unknown = HashValue.parseFrom(HashValue.newBuilder().setHash(42).build().toByteArray());
        assertEquals(42, unknown.getHash());
        assertEquals(HashType.UNRECOGNIZED, unknown.getHashType());
    }
}
