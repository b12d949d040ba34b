/*
 * Declares a final class with no members, holding no state or behavior.
 */
package fennono.ui.panel;

public final class PanelHolderB {
}
