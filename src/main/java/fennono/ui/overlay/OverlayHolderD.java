/*
 * A final class with no fields or methods and no state.
 */
package fennono.ui.overlay;

public final class OverlayHolderD {
}
