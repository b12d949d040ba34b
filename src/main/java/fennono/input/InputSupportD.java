/*
 * Declares a final class that has no fields, methods or behavior.
 */
package fennono.input;

public final class InputSupportD {
}
