/*
 * A final class with no members, so it holds no state.
 */
package fennono.ui.overlay;

public final class OverlayHolderB {
}
