/*
 * Holder class with no members other than a private constructor, so it cannot be instantiated.
 */
package util;

public final class Utils {

    private Utils() {
    }
}
