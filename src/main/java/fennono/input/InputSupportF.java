/*
 * A final class with no members, carrying no state or behavior.
 */
package fennono.input;

public final class InputSupportF {
}
