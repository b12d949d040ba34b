package com.quavizo.app.audit.view.main;

import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.layout;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.data.model.circle.GameTypeVo;
import com.quavizo.app.audit.view.game.AuditGameItemListFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuditGameListFragmentTest {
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
    public void gameTypeRowAndGenreTilesAndATileOpensTheGenresGames() throws Exception {
        FragmentHolderActivity activity = launch(new AuditGameListFragment());
        waitFor(() -> items(activity.getTopFragment()).size() == 5); // the type row and 4 genres
        assertTrue(items(activity.getTopFragment()).get(0) instanceof GameTypeVo);

        RecyclerView list = activity.findViewById(R.id.base_xrecycler_view);
        layout(list, 4000);
        FlexboxLayout types = list.findViewById(R.id.flex_box_layout);
        assertEquals(4, types.getChildCount());

        list.getChildAt(list.getChildCount() - 1).performClick(); // the last genre tile
        waitFor(() -> activity.getTopFragment() instanceof AuditGameItemListFragment);
        assertEquals("4", ((java.util.TreeMap<?, ?>) ((AuditGameItemListFragment) activity.getTopFragment()).getArguments()
                .getSerializable("params")).get("genre_id"));
    }
}
