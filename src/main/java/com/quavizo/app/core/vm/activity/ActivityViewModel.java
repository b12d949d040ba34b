package com.quavizo.app.core.vm.activity;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.core.data.repository.main.MainRepository;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.vm.BaseViewModel;

import static com.quavizo.app.core.data.repository.main.MainRepository.params;

/** The news-style lists of the activity pages (update log, announcements). */
public class ActivityViewModel extends BaseViewModel<MainRepository> {

    /** The news types of the app's update log and of its announcements. */
    public static final String TYPE_UPDATE_LOG = "update_log";
    public static final String TYPE_ANNOUNCEMENT = "announcement";

    public ActivityViewModel(@NonNull Application application) {
        super(application);
    }

    /** One page of the update log, newest first. */
    public void getUpdateLogList(int page, int pagecount, OnBaseCallback<ActivityInfoListVo> callback) {
        getNewsList(TYPE_UPDATE_LOG, page, pagecount, callback);
    }

    /** One page of the news of the type, newest first. */
    public void getNewsList(String type, int page, int pagecount, OnBaseCallback<ActivityInfoListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listHdNews(s),
                params("type", type, "page", String.valueOf(page), "pagecount", String.valueOf(pagecount)),
                ActivityInfoListVo.class, callback);
    }
}
