/*
 * Declares a final class that holds no fields and offers no methods.
 */
package fennono.input;

public final class InputSupportG {
}
