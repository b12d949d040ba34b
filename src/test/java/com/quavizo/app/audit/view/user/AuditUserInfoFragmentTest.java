package com.quavizo.app.audit.view.user;

import static com.quavizo.app.StartSupport.idle;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.newproject.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditUserInfoFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
        support.login("test01", "123456");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void nicknameAndAvatarAreChangedOnTheServer() throws Exception {
        Activity activity = launch(new AuditUserInfoFragment());
        assertEquals("test01", ((TextView) activity.findViewById(R.id.tv_user_account)).getText().toString());

        activity.findViewById(R.id.ll_user_nickname).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_nick_name);
        input.setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        input.setText("新的昵称");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "新的昵称".equals(LhhUserInfoModel.getInstance().getUserInfo().getUser_nickname()));
        assertEquals("新的昵称", ((TextView) activity.findViewById(R.id.tv_user_nickname)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.ll_user_portrait).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_album).performClick();
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picked = new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        waitFor(() -> LhhUserInfoModel.getInstance().getUserInfo().getUser_icon().contains("/files/up"));
    }
}
