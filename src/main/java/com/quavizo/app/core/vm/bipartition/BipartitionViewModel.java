package com.quavizo.app.core.vm.bipartition;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.repository.main.MainRepository;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.vm.BaseViewModel;
import com.quavizo.app.db.bipartition.BipartitionGameVo;

import java.util.List;

import static com.quavizo.app.core.data.repository.main.MainRepository.params;

/** The dual space's requests: the games that can be added, and download-time records. */
public class BipartitionViewModel extends BaseViewModel<MainRepository> {

    /** A page of games as the dual space reads them. */
    public static class GameListVo extends BaseVo {
        private List<BipartitionGameVo> data;

        public List<BipartitionGameVo> getData() {
            return data;
        }
    }

    public BipartitionViewModel(@NonNull Application application) {
        super(application);
    }

    /** The first 50 games of the platform's game list. */
    public void getGameList(OnBaseCallback<GameListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().postAppIndex("gamelist", s),
                params("api", "gamelist", "page", "1", "pagecount", "50"), GameListVo.class, callback);
    }

    /** Records how long (ms) the game's download of the type took. */
    public void recordDownloadTime(int id, int type, long downloadTime, int gameid) {
        mRepository.post(s -> mRepository.iApiService().getGameDownloadLog(s),
                params("id", String.valueOf(id), "type", String.valueOf(type),
                        "download_time", String.valueOf(downloadTime), "gameid", String.valueOf(gameid)), BaseVo.class, null);
    }
}
