/*
 * Four graded answers, from ALWAYS to NEVER, that Validator.validate can return.
 */
package meta;

/**
 * How sure a validator is that a value meets its qualifier.
 */
public enum Mode {
    ALWAYS,
    UNKNOWN,
    MAYBE,
    NEVER
}
