/*
 * Shows three game lists (played, favourite, reserved) as child fragments sharing the
 * R.id.ll_perch container, and switches between them with three tab text views. newInstance stores
 * the starting tab in the arguments; initView reads it, and bindView removes restored children,
 * creates fresh lists, wires the clicks and fakes a click on the starting tab. Every tab click
 * runs switchFragment to change the visible child and then updateTabStyle to restyle the tabs and
 * the tips line. currentFragment is the shared state recording which child is visible.
 */
package com.quavizo.app.core.view.user.welfare;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mvvm.base.BaseMvvmFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.vm.user.welfare.MyCouponsListViewModel;
import com.quavizo.app.newproject.R;

public class GameWelfareTabFragment extends BaseFragment<MyCouponsListViewModel> {
    private TextView subscribeView;
    private TextView collectionView;
    private TextView playView;
    private TextView tipsView;

    /**
     * The child currently shown; it is null until the first tab click, so the first switch has
     * nothing to hide.
     */
    private BaseMvvmFragment currentFragment;

    BaseMvvmFragment userReserveFragment;

    BaseMvvmFragment favouriteGameFragment;

    BaseMvvmFragment playGameFragment;

    /**
     * Starting tab from the arguments: 0 played, 1 favourite, 2 reserved; any other value falls
     * back to played, and it stays 0 when there are no arguments.
     */
    private int tab;

    /**
     * The tab goes into the arguments bundle under "tab", which the fragment keeps when it is
     * recreated, so initView can read it back.
     */
    public static GameWelfareTabFragment newInstance(int tab) {
        GameWelfareTabFragment gameWelfareTabFragment = new GameWelfareTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        gameWelfareTabFragment.setArguments(bundle);
        return gameWelfareTabFragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_game_welfare_tab;
    }

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_GAME_WELFARE_TAB_STATE;
    }

    @Override
    protected String getUmengPageName() {
        return "我的游戏";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            tab = getArguments().getInt("tab");
        }
        super.initView(savedInstanceState);
        showSuccess();
        initActionBackBarAndTitle("我的游戏");
        bindView();
    }


    private void bindView() {
        subscribeView = findViewById(R.id.tv_subscribe);
        collectionView = findViewById(R.id.tv_collection);
        playView = findViewById(R.id.tv_play);
        tipsView = findViewById(R.id.tv_tips);


        // Lists restored with a recreated activity are removed so only the new instances remain.
        FragmentTransaction cleanup = getChildFragmentManager().beginTransaction();
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            // Only children in the ll_perch container are removed; commitAllowingStateLoss lets
            // this run even after state has been saved, and the removal may be lost in that case.
            if (restored.getId() == R.id.ll_perch) {
                cleanup.remove(restored);
            }
        }
        cleanup.commitAllowingStateLoss();

        // New instances are made on every bindView, so switchFragment finds each one not yet added
        // and adds it on its first use.
        userReserveFragment = new MyUserReserveFragment();
        favouriteGameFragment = new MyFavouriteGameListFragment();
        playGameFragment = new MyPlayGameFragment();


        playView.setOnClickListener(v -> {
            switchFragment(playGameFragment);
            updateTabStyle(0);
        });

        collectionView.setOnClickListener(v -> {
            switchFragment(favouriteGameFragment);
            updateTabStyle(1);
        });

        subscribeView.setOnClickListener(this::onSubscribeTabClick);


        // performClick runs the same listener as a real tap, so the starting tab gets both its
        // fragment and its styling; for example tab 2 goes through onSubscribeTabClick, shows
        // userReserveFragment and hides the tips.
        if (tab == 0) {
            playView.performClick();
        } else if (tab == 1) {
            collectionView.performClick();
        } else if (tab == 2) {
            subscribeView.performClick();
        } else {
            playView.performClick();
        }

    }

    /**
     * Returns early when the fragment is already current, so repeated taps on one tab build no
     * transaction. On first use the fragment is added to ll_perch; after that it is only shown, so
     * each list keeps its view and loaded data instead of being recreated. The previous child is
     * hidden in the same transaction, so only one list is visible.
     */
    private void switchFragment(BaseMvvmFragment fragment) {
        if (currentFragment == fragment) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.add(R.id.ll_perch, fragment).commitAllowingStateLoss();
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);

            }
            transaction.show(fragment).commitAllowingStateLoss();
        }

        currentFragment = fragment;
    }

    /**
     * 0  player view
     * 1. favourite view
     * 2. subscribe view
     *
     * @param position
     */
    private void updateTabStyle(int position) {
        // Each case restyles all three tabs: the chosen one is blue, bold and outlined, the other
        // two are grey and normal. The tips line is visible on a transparent background for
        // played, shown in a grey box with the long-press hint for favourite, and hidden for
        // reserved. A position outside 0 to 2 changes nothing.
        switch (position) {
            case 0:
                subscribeView.setTextColor(Color.parseColor("#666666"));
                subscribeView.setBackgroundResource(R.drawable.ts_shape_666666_big_radius_with_line);
                subscribeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                collectionView.setTextColor(Color.parseColor("#666666"));
                collectionView.setBackgroundResource(R.drawable.ts_shape_666666_big_radius_with_line);
                collectionView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                playView.setTextColor(Color.parseColor("#4E76FF"));
                playView.setBackgroundResource(R.drawable.shape_big_radius_white_line_4e76ff);
                playView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText("— 近期30日内登陆过的游戏 —");
                tipsView.setTextColor(Color.parseColor("#ADADAD"));
                tipsView.setBackgroundColor(Color.parseColor("#00000000"));

                break;
            case 1:
                subscribeView.setTextColor(Color.parseColor("#666666"));
                subscribeView.setBackgroundResource(R.drawable.ts_shape_666666_big_radius_with_line);
                subscribeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                collectionView.setTextColor(Color.parseColor("#4E76FF"));
                collectionView.setBackgroundResource(R.drawable.shape_big_radius_white_line_4e76ff);
                collectionView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                playView.setTextColor(Color.parseColor("#666666"));
                playView.setBackgroundResource(R.drawable.ts_shape_666666_big_radius_with_line);
                playView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText("长按可取消收藏");
                tipsView.setTextColor(Color.parseColor("#232323"));
                tipsView.setBackgroundResource(R.drawable.shape_f6f6f6_radius);

                break;
            case 2:
                subscribeView.setTextColor(Color.parseColor("#4E76FF"));
                subscribeView.setBackgroundResource(R.drawable.shape_big_radius_white_line_4e76ff);
                subscribeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                collectionView.setTextColor(Color.parseColor("#666666"));
                collectionView.setBackgroundResource(R.drawable.ts_shape_666666_big_radius_with_line);
                collectionView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                playView.setTextColor(Color.parseColor("#666666"));
                playView.setBackgroundResource(R.drawable.ts_shape_666666_big_radius_with_line);
                playView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tipsView.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Does the same as the other two tab listeners, switching to the reserve list and styling
     * position 2, but is written as a method referenced from bindView.
     */
    private void onSubscribeTabClick(View view) {
        switchFragment(userReserveFragment);
        updateTabStyle(2);
    }

}
