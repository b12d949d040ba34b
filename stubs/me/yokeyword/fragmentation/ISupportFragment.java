// Stands in for the Fragmentation library's ISupportFragment (me.yokeyword.fragmentation), which no
// registry here serves: the page type that SupportActivity/SupportFragment start and pop.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    /** Called on the fragment that used startForResult when the started one is popped. */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Sets the result handed back when this fragment is popped. */
    void setFragmentResult(int resultCode, Bundle bundle);

    /** Returns true when the fragment handled the back press itself. */
    boolean onBackPressedSupport();
}
