package com.quavizo.app.core.vm.main;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.quavizo.app.core.data.model.banner.IndexHugeVo;
import com.quavizo.app.core.data.model.game.GameDataVo;
import com.quavizo.app.core.data.model.game.new0809.XinRenPopDataVo;
import com.quavizo.app.core.data.model.mainpage.FloatItemInfoVo;
import com.quavizo.app.core.data.model.message.RedTipVo;
import com.quavizo.app.core.data.model.user.AppFloatIconVo;
import com.quavizo.app.core.data.model.user.SignInfoVo;
import com.quavizo.app.core.data.model.version.VersionVo;
import com.quavizo.app.core.data.repository.main.MainRepository;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.vm.BaseViewModel;

import static com.quavizo.app.core.data.repository.main.MainRepository.params;

/** The home tab's requests (MainFragment) and the sign-in page's. */
public class MainViewModel extends BaseViewModel<MainRepository> {

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    /** The head banners. */
    public void indexHuge(OnBaseCallback<IndexHugeVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getHugeIndex(s), null, IndexHugeVo.class, callback);
    }

    /** The newbie entry and the coupons of the day. */
    public void getPopGroup(OnBaseCallback<XinRenPopDataVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getPopGroup(s), null, XinRenPopDataVo.class, callback);
    }

    /** The newest version, when it is newer than this one. */
    public void getAppVersion(OnBaseCallback<VersionVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getIndexVersion(s),
                params("version_code", String.valueOf(versionCode())), VersionVo.class, callback);
    }

    /** The right-side float ad. */
    public void appFloatIcon(OnBaseCallback<AppFloatIconVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getAppFloatIcon(s), null, AppFloatIconVo.class, callback);
    }

    /** The float menu's server entry (from the same float-icon route). */
    public void getGameFloatData(OnBaseCallback<FloatItemInfoVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getAppFloatIcon(s), null, FloatItemInfoVo.class, callback);
    }

    /** How many interactions and messages are newer than the newest ids the user has seen. */
    public void getRedTip(String interactionMax, String messageMax, OnBaseCallback<RedTipVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getMessageRedTip(s),
                params("interaction_max", interactionMax, "message_max", messageMax), RedTipVo.class, callback);
    }

    /** The game of the install channel. */
    public void getChannelGameData(int gameid, OnBaseCallback<GameDataVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getGameInfo(s),
                params("gameid", String.valueOf(gameid)), GameDataVo.class, callback);
    }

    /** Today's sign-in state. */
    public void getSignInfo(OnBaseCallback<SignInfoVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getSignInfo(s), null, SignInfoVo.class, callback);
    }

    /** Signs in for today. */
    public void sign(OnBaseCallback<SignInfoVo> callback) {
        mRepository.post(s -> mRepository.iApiService().enterSign(s), null, SignInfoVo.class, callback);
    }

    private int versionCode() {
        try {
            Application app = getApplication();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
