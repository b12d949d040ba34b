package com.quavizo.app.audit.view.server;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavizo.app.base.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The open-server table of one game type: a page per date key, today's servers then tomorrow's.
 */
public class AuditServerPagerFragment extends BaseViewPagerFragment {

    private static final String[] DATE_KEYS = {"today", "tomorrow"};

    private int gameType;

    public static AuditServerPagerFragment newInstance(int gameType) {
        AuditServerPagerFragment fragment = new AuditServerPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_type", gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (String dateKey : DATE_KEYS) {
            fragments.add(AuditServerListFragment.newInstance(gameType, dateKey));
        }
        return fragments;
    }

    @Override
    protected String[] createPageTitle() {
        return new String[]{"今日开服", "明日开服"};
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            gameType = getArguments().getInt("game_type");
        }
        super.initView(state);
        showSuccess();
        setAdapter();
    }
}
