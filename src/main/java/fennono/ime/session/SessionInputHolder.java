/*
 * A final class with no members, holding no data and doing nothing.
 */
package fennono.ime.session;

public final class SessionInputHolder {}
