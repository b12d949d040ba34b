package com.quavizo.app.audit.view.user;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.dialogView;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.idle;
import static com.quavizo.app.StartSupport.nextStarted;
import static com.quavizo.app.StartSupport.startActivity;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.newproject.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditUserInfoFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport("audit_sub");
        support.login("test01", "123456");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** The sub shell's "我的" tab, then its profile header. */
    private Activity profilePage() throws Exception {
        View shell = support.startApp().getWindow().getDecorView();
        clickRow(find(shell, "我的"));
        idle();
        clickRow(find(shell, "测试用户"));
        return startActivity(nextStarted());
    }

    /** The profile's 头像 → 从相册选择; returns the album request it starts. */
    private static Intent openAlbum(Activity activity) {
        View page = activity.getWindow().getDecorView();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickRow(find(page, "头像"));
        clickRow(find(dialogView(), "从相册选择"));
        idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void nicknameAndAvatarAreChangedOnTheServer() throws Exception {
        Activity activity = profilePage();
        View page = activity.getWindow().getDecorView();
        assertNotNull(find(page, "test01"));

        clickRow(find(page, "昵称"));
        idle();
        EditText input = dialogView().findViewById(R.id.et_nick_name);
        input.setText("  ");
        clickRow(find(dialogView(), "确定"));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        input.setText("新的昵称");
        clickRow(find(dialogView(), "确定"));
        waitFor(() -> "新的昵称".equals(LhhUserInfoModel.getInstance().getUserInfo().getUser_nickname()));
        assertNotNull(find(page, "新的昵称"));

        Intent pick = openAlbum(activity);
        File picked = new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        waitFor(() -> LhhUserInfoModel.getInstance().getUserInfo().getUser_icon().contains("/files/up"));
    }

    @Test
    public void aPictureTheAlbumHandsBackAsContentIsUploaded() throws Exception {
        Activity activity = profilePage();
        Intent pick = openAlbum(activity);
        // The album hands back the chosen picture's address and writes no file of its own.
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        waitFor(() -> LhhUserInfoModel.getInstance().getUserInfo().getUser_icon().contains("/files/up"));
    }
}
