/*
 * Turns a click on a version dialog view into one call to the static
 * VersionDialogHelper.handleVersionClick. The constructor captures the helper, the version data
 * and the dialog's body, title, footer, update and cancel views. Every field is final, so these
 * references stay fixed for the listener's lifetime. Each click forwards the same seven references
 * plus the clicked view.
 */
package fennono.version;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.core.data.model.version.VersionVo;
import com.quavizo.app.core.dialog.VersionDialogHelper;

public final class VersionClickListener implements View.OnClickListener {

    public final VersionDialogHelper versionDialogHelper;
    public final VersionVo.DataBean versionData;
    public final LinearLayout llVersionDialogBody;
    public final TextView tvVersionDialogTitle;
    public final LinearLayout llVersionDialogFooter;
    public final TextView tvVersionDialogUpdate;
    public final TextView tvVersionDialogCancel;

    public VersionClickListener(
            VersionDialogHelper versionDialogHelper,
            VersionVo.DataBean versionData,
            LinearLayout llVersionDialogBody,
            TextView tvVersionDialogTitle,
            LinearLayout llVersionDialogFooter,
            TextView tvVersionDialogUpdate,
            TextView tvVersionDialogCancel) {
        this.versionDialogHelper = versionDialogHelper;
        this.versionData = versionData;
        this.llVersionDialogBody = llVersionDialogBody;
        this.tvVersionDialogTitle = tvVersionDialogTitle;
        this.llVersionDialogFooter = llVersionDialogFooter;
        this.tvVersionDialogUpdate = tvVersionDialogUpdate;
        this.tvVersionDialogCancel = tvVersionDialogCancel;
    }

    @Override
    public void onClick(View view) {
        // The helper instance is passed as an argument because handleVersionClick is static; the
        // clicked view goes last, after the references captured at construction.
        VersionDialogHelper.handleVersionClick(
                versionDialogHelper,
                versionData,
                llVersionDialogBody,
                tvVersionDialogTitle,
                llVersionDialogFooter,
                tvVersionDialogUpdate,
                tvVersionDialogCancel,
                view);
    }
}
