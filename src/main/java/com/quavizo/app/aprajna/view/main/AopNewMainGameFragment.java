package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccGenreHolder;
import com.quavizo.app.aprajna.view.main.holder.AopNewGameNormalItemHolder;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.GameNavigationVo;
import com.quavizo.app.core.data.model.mainpage.navigation.NewGameNavigationListVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The game hall: a row of genre chips (game_hall_config) over the paged games of the chosen genre
 * (gamelist_page, newest first), optionally of one game type. A row opens the game's detail.
 */
public class AopNewMainGameFragment extends BaseListFragment<AopMainGetAccountViewModel> {

    private static final int PAGE_COUNT = 12;

    private final List<AopSelectVo> genres = new ArrayList<>();
    private BaseRecyclerAdapter genreAdapter;
    private int gameType;
    private int genreId;
    private int page = 1;

    /** game_type 0: games of every type. */
    public static AopNewMainGameFragment newInstance(int game_type) {
        AopNewMainGameFragment fragment = new AopNewMainGameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_type", game_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        if (getArguments() != null) {
            gameType = getArguments().getInt("game_type");
        }
        RecyclerView genreView = new RecyclerView(_mActivity);
        genreView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        genreAdapter = new BaseRecyclerAdapter.Builder()
                .bind(AopSelectVo.class, new AopMainGetAccGenreHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        genreView.setAdapter(genreAdapter);
        genreAdapter.setOnItemClickListener((holder, position, itemData) -> {
            for (AopSelectVo vo : genres) {
                vo.setClick(vo == itemData);
            }
            genreAdapter.notifyDataSetChanged();
            genreId = ((AopSelectVo) itemData).getGenre_id();
            onRefresh();
        });
        mFlListFixTop.addView(genreView);
        getGenres();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder()
                .bind(GameInfoVo.class, new AopNewGameNormalItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        if (genres.isEmpty()) {
            getGenres();
        } else {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        getGameList();
    }

    @Override
    public void onLoadMore() {
        page++;
        getGameList();
    }

    /** The chips: "全部" first, then the hall's genres; then the first page of all games. */
    private void getGenres() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getGameHallList(new OnBaseCallback<NewGameNavigationListVo>() {
            @Override
            public void onSuccess(NewGameNavigationListVo data) {
                if (data == null || !data.isStateOK()) {
                    showErrorTag1();
                    return;
                }
                genres.clear();
                AopSelectVo all = new AopSelectVo();
                all.setGenre_name("全部");
                all.setClick(true);
                genres.add(all);
                if (data.getData() != null && data.getData().getGenre_list() != null) {
                    for (GameNavigationVo navigationVo : data.getData().getGenre_list()) {
                        AopSelectVo vo = new AopSelectVo();
                        vo.setGenre_name(navigationVo.getGenre_name());
                        vo.setGenre_id(navigationVo.getGenre_id());
                        genres.add(vo);
                    }
                }
                genreAdapter.clear();
                genreAdapter.addAllData(genres);
                genreAdapter.notifyDataSetChanged();
                genreId = 0;
                onRefresh();
            }

            @Override
            public void onFailure(String message) {
                showErrorTag1();
            }
        });
    }

    private void getGameList() {
        if (mViewModel == null) {
            return;
        }
        final int requested = page;
        Map<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(requested));
        map.put("pagecount", String.valueOf(PAGE_COUNT));
        map.put("order", "new");
        if (genreId > 0) {
            map.put("genre_id", String.valueOf(genreId));
        }
        if (gameType > 0) {
            map.put("game_type", String.valueOf(gameType));
        }
        mViewModel.getGameListVo(map, new OnBaseCallback<GameListVo>() {
            @Override
            public void onSuccess(GameListVo data) {
                showSuccess();
                if (requested == 1) {
                    clearData();
                }
                List<GameInfoVo> list = data == null ? null : data.getData();
                if (list != null) {
                    addAllData(list);
                }
                setListNoMore(list == null || list.size() < PAGE_COUNT);
                if (requested == 1 && (list == null || list.isEmpty())) {
                    showEmptyData();
                }
            }

            @Override
            public void onFailure(String message) {
                if (requested == 1) {
                    showErrorTag1();
                } else {
                    page--;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                refreshAndLoadMoreComplete();
            }
        });
    }
}
