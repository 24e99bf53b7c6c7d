/*
 * Holder class with no members other than a private constructor, so it cannot be instantiated.
 */
package constants;

public final class Constants {

    private Constants() {
    }
}
