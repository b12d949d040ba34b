/*
 * Declares an empty final class with no fields, methods or state.
 */
package fennono.input;

public final class InputSupportB {
}
