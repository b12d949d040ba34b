package com.quavizo.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullLoadMoreViewTest {

    @Test
    public void refreshOpensTheHeaderAndFinishClosesItTellingTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        PullLoadMoreView view = new PullLoadMoreView(context, (AttributeSet) null);
        view.addView(new CustomScrollView(context));
        assertNotNull(view.inflateHeadView(R.layout.empty_data_view));
        List<PullLoadMoreView.VIewState> states = new ArrayList<>();
        view.setViewStateListener(states::add);

        view.startRefresh();
        assertEquals(PullLoadMoreView.VIewState.OPEN, view.state);
        assertEquals(View.VISIBLE, view.getHeadView().getVisibility());

        view.finishRefresh();
        assertEquals(PullLoadMoreView.VIewState.CLOSE, view.state);
        assertEquals(List.of(PullLoadMoreView.VIewState.CLOSE), states);
    }

    @Test
    public void aViewMadeInCodeCanBeDrawn() {
        PullLoadMoreView view = new PullLoadMoreView(RuntimeEnvironment.getApplication());
        view.computeScroll();
        assertEquals(LinearLayout.VERTICAL, view.getOrientation());
    }
}
