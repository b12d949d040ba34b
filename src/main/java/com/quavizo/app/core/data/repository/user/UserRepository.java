package com.quavizo.app.core.data.repository.user;

import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.network.rx.RxSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Base of the market repositories: the request helpers of AuditBaseRepository, the plain game
 * list, and page-state reports.
 */
public class UserRepository extends AuditBaseRepository {

    /** A page state reported for the page known by key (getStateEventKey), posted on EventBus. */
    public static class PageStateEvent {
        public final Object key;
        public final String state;

        public PageStateEvent(Object key, String state) {
            this.key = key;
            this.state = state;
        }
    }

    protected void showPageState(Object key, String state) {
        EventBus.getDefault().post(new PageStateEvent(key, state));
    }

    /** Posts the game-list query map (its "api" names the list) and hands on the reply. */
    public void getGameList(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        addDisposable(iApiService.postAppIndex(URL.getApiUrl(map), createPostData(map))
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                }.addListener(onNetWorkListener)));
    }
}
