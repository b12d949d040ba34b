/*
 * Declares a final, memberless class; it carries no state or behavior.
 */
package fennono.ime.pending;

public final class PendingInputState {}
