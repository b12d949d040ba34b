/*
 * Declares an empty final class that has no fields or methods.
 */
package fennono.ui.overlay;

public final class OverlayHolderC {
}
