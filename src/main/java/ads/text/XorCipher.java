/*
 * XORs each input byte in place with the key character at the same index modulo the key length,
 * then decodes the result with the platform default charset.
 */
package ads.text;

public class XorCipher {
    public static byte[] xorBytes(byte[] input, String key) {
        int inputLength = input.length;
        int keyLength = key.length();
        for (int i = 0; i < inputLength; i++) {
            input[i] = (byte) (input[i] ^ key.charAt(i % keyLength));
        }
        return input;
    }

    public static String xorToString(byte[] bytes, String xorKey) {
        byte[] decrypted = xorBytes(bytes,xorKey);
        return new String(decrypted);
    }
}
