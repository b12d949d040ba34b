/*
 * A final class with no members, so it holds no state.
 */
package fennono.input;

public final class InputSupportC {
}
