/*
 * Sets an EditorInfo's contentMimeTypes field to the caller's array reference itself, not a copy.
 */
package fennono.input;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoMimeTypes {
    public static void setContentMimeTypes(EditorInfo info, String[] mimeTypes) {
        info.contentMimeTypes = mimeTypes;
    }
}
