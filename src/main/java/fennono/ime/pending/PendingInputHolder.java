/*
 * A final class with no fields or methods, so it holds no state.
 */
package fennono.ime.pending;

public final class PendingInputHolder {}
