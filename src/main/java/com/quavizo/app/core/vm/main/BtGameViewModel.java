package com.quavizo.app.core.vm.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.new0809.GameContainerVo;
import com.quavizo.app.core.data.model.game.new0809.MainCommonDataVo;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.repository.main.MainRepository;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.vm.BaseViewModel;

import java.util.Map;
import java.util.TreeMap;

import static com.quavizo.app.core.data.repository.main.MainRepository.params;

/** The home tab pages' requests: a home page's sections, game collections, rankings and lists. */
public class BtGameViewModel extends BaseViewModel<MainRepository> {

    public BtGameViewModel(@NonNull Application application) {
        super(application);
    }

    /** The sections of the home page page_id. */
    public void getHomePageData(String pageId, OnBaseCallback<MainHomePageDataVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getHomePage(s), params("page_id", pageId), MainHomePageDataVo.class, callback);
    }

    /** The game collection (container) id. */
    public void getGameContainer(int containerId, OnBaseCallback<GameContainerVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getGameContainer(s), params("id", String.valueOf(containerId)), GameContainerVo.class, callback);
    }

    /** A game ranking: type "hot" (most played) or "new" (newest). */
    public void getGameRanking(String type, OnBaseCallback<GameListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getGameRanking(s), params("type", type), GameListVo.class, callback);
    }

    /** The new games, newest first. */
    public void getNewestGames(OnBaseCallback<GameListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listIndexGames(s), null, GameListVo.class, callback);
    }

    /** The games whose name holds kw. */
    public void searchGames(String kw, OnBaseCallback<GameListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().searchGamePage(s), params("kw", kw), GameListVo.class, callback);
    }

    /** The discount activities. */
    public void getGameActivities(OnBaseCallback<MainHomePageDataVo.ImageListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getGameActivity(s), null, MainHomePageDataVo.ImageListVo.class, callback);
    }

    /** The featured page's modules (/game/hall_jx). */
    public void getHallJx(OnBaseCallback<MainCommonDataVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getHallJx(s), null, MainCommonDataVo.class, callback);
    }

    /** The games of a featured list, picked by the list's params (/game/selection_list). */
    public void getSelectionGames(Map<String, String> params, OnBaseCallback<GameListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listGameSelection(s), params == null ? null : new TreeMap<>(params), GameListVo.class, callback);
    }
}
