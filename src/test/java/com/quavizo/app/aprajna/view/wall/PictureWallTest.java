package com.quavizo.app.aprajna.view.wall;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.opened;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.FingerSteps;
import com.quavizo.app.StartSupport;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.event.FileManager;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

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
    public void homeLeadsToAPictureWithItsCounts() throws Exception {
        View home = launch(new HomeFirstFragment()).getWindow().getDecorView();
        waitFor(() -> find(home, "30关注") != null); // the most followed picture first
        ((View) find(home, "30关注").getParent()).findViewById(R.id.img).performClick();
        Fragment detail = opened();
        assertTrue(detail instanceof DetailFragment);
        View page = detail.getView();
        assertEquals("5", texts(page.findViewById(R.id.down_num)).get(0));
        assertEquals("30", texts(page.findViewById(R.id.watch_num)).get(0));
    }

    @Test
    public void aPictureStillLoadingWhenItsPageClosesIsNotRequestedAgain() throws Exception {
        CountDownLatch never = new CountDownLatch(1);
        support.server.holdFiles(never); // the picture does not arrive
        View home = launch(new HomeFirstFragment()).getWindow().getDecorView();
        waitFor(() -> find(home, "30关注") != null);
        ((View) find(home, "30关注").getParent()).findViewById(R.id.img).performClick();
        ActivityController<FragmentHolderActivity> detail = Robolectric.buildActivity(FragmentHolderActivity.class, StartSupport.nextStarted()).setup();
        assertTrue(detail.get().getTopFragment() instanceof DetailFragment);
        detail.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a retry would load for the destroyed page
        never.countDown();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fromTheStartTheBlockListShowsEachCellsOwnPictureAndTwoSavesGiveTwoFiles() throws Exception {
        support.server.setMode("aop_info");
        View shell = support.startApp().getWindow().getDecorView();
        waitFor(() -> find(shell, "游戏壁纸") != null);
        clickRow(find(shell, "游戏壁纸"));
        waitFor(() -> find(shell, "大家都在用") != null);
        ((View) find(shell, "大家都在用").getParent()).findViewById(R.id.more).performClick();
        FragmentHolderActivity block = (FragmentHolderActivity) StartSupport.startActivity(StartSupport.nextStarted());
        RecyclerView list = ((CustomRecyclerView) block.findViewById(R.id.content)).getRecyclerView();
        waitFor(() -> cellColours(list).equals(fileColours(1, 2, 3, 4, 5))); // served over https, each its own

        File saved = new File(FileManager.getPicturesDir(), "image");
        for (int cell = 0; cell < 2; cell++) {
            clickRow(StartSupport.views(list, R.id.img, ImageView.class).get(cell));
            int id = cell + 1; // the detail shows the cell's own picture
            waitFor(() -> block.getTopFragment() instanceof DetailFragment
                    && fileColours(id).equals(List.of(FingerSteps.colour(((Fragment) block.getTopFragment()).getView().findViewById(R.id.img)))));
            clickRow(find(((Fragment) block.getTopFragment()).getView(), "下载"));
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("成功,请在图库查看"));
            block.onBackPressed();
            waitFor(() -> block.getTopFragment() instanceof BlockFragment);
        }
        assertTrue(new File(saved, "wall1.png").length() > 0 && new File(saved, "wall2.png").length() > 0);
    }

    /** The middle colour of each cell's picture in the list, in order. */
    private static List<Integer> cellColours(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (ImageView cell : StartSupport.views(list, R.id.img, ImageView.class)) {
            out.add(FingerSteps.colour(cell));
        }
        return out;
    }

    /** The colours of the stand-in's wall pictures with these ids. */
    private static List<Integer> fileColours(int... ids) {
        List<Integer> out = new ArrayList<>();
        for (int id : ids) {
            out.add(BitmapFactory.decodeFile("stubs/server/files/wall" + id + ".png").getPixel(0, 0));
        }
        return out;
    }
}
