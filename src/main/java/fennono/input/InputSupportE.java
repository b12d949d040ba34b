/*
 * An empty final class; it defines no fields, methods or state.
 */
package fennono.input;

public final class InputSupportE {
}
