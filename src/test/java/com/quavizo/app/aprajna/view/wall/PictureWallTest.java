package com.quavizo.app.aprajna.view.wall;

import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.opened;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.App;
import com.quavizo.app.event.FileManager;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureWallTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void homeLeadsToAPictureWithItsCountsAndToThePagedBlock() throws Exception {
        View home = launch(new HomeFirstFragment()).getWindow().getDecorView();
        waitFor(() -> find(home, "30关注") != null); // the most followed picture first
        ((View) find(home, "30关注").getParent()).findViewById(R.id.img).performClick();
        Fragment detail = opened();
        assertTrue(detail instanceof DetailFragment);
        View page = detail.getView();
        assertEquals("5", texts(page.findViewById(R.id.down_num)).get(0));
        assertEquals("30", texts(page.findViewById(R.id.watch_num)).get(0));

        ((View) find(home, "大家都在用").getParent()).findViewById(R.id.more).performClick();
        Fragment block = opened();
        assertTrue(block instanceof BlockFragment);
        RecyclerView list = ((CustomRecyclerView) block.getView().findViewById(R.id.content)).getRecyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5);
    }

    @Test
    public void savingWritesThePictureFile() throws Exception {
        Uri uri = DetailFragment.saveBitmap(App.getAppContext(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "wall.png");
        assertNotNull(uri);
        assertTrue(new File(new File(FileManager.b(), "image"), "wall.png").length() > 0);
    }
}
