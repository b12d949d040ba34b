/*
 * Game-related view model whose methods each forward their arguments unchanged to one
 * AuditGameRepository method, with results delivered through the passed OnNetWorkListener. Many
 * names differ from the repository call they reach: loadGameRecommend calls getMarketAccount,
 * loadGameRecords calls getHirePayInfo, searchGames calls getSortedGameCommentList and
 * loadGameTypeList calls getGameCommentList. Every method skips the call when mRepository is null,
 * and the listener then gets no callback.
 */
package com.quavizo.app.audit.vm.game;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.audit.data.repository.game.AuditGameRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;

import java.util.Map;

public class AuditGameViewModel extends AbsViewModel<AuditGameRepository> {
    public AuditGameViewModel(@NonNull Application application) {
        super(application);
    }


    public void loadGameByCode(String code, OnNetWorkListener listener) {
        if (mRepository != null) {
            // The code string goes to getCardInfo as is, with no format check here.
            mRepository.getCardInfo(code, listener);
        }
    }

    public void loadGameList(int a_type, int nowPage, OnNetWorkListener listener) {
        if (mRepository != null) {
            // a_type and nowPage are passed on exactly as given, and any paging rules are left to
            // the repository.
            mRepository.getHomeGameIndex(a_type, nowPage, listener);
        }
    }

    public void loadGameListByType(int game_type, int a_type, int nowPage, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getIndexMoreGameData(game_type, a_type, nowPage, listener);
        }
    }

    public void loadGameTypeList(int game_type, int a_type, int nowPage, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGameCommentList(game_type, a_type, nowPage, listener);
        }
    }

    public void searchGames(int a_type, int nowPage, int gamecateid, String keyword, OnNetWorkListener listener) {
        if (mRepository != null) {
            // keyword and gamecateid are forwarded unchanged, and an empty or null keyword is not
            // filtered here.
            mRepository.getSortedGameCommentList(a_type, nowPage, gamecateid, keyword, listener);
        }
    }

    public void loadGameInfo(int mgid, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getMarketGameInfo(mgid, listener);
        }
    }

    public void loadGamesByParams(Map<String, String> params, OnNetWorkListener listener) {
        if (mRepository != null) {
            // The map reference is passed straight through, and no copy is made at this level.
            mRepository.getGameItemList(params, listener);
        }
    }

    public void loadGameRecommend(int mgid, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getMarketAccount(mgid, listener);
        }
    }

    public void loadGameRecords(int mgid, int nowPage, int size, OnNetWorkListener listener) {
        if (mRepository != null) {
            // size is sent along with nowPage, so the caller chooses the page length of the record
            // list.
            mRepository.getHirePayInfo(mgid, nowPage, size, listener);
        }
    }

    public void getGameContainer(int a_type, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGameContainer(a_type, listener);
        }
    }

    public void getGameCouponListData(int totalnumb,OnNetWorkListener listener) {
        if (mRepository != null) {
            // totalnumb is forwarded as is to the repository method of the same name.
            mRepository.getGameCouponListData(totalnumb,listener);
        }
    }

    public void getGameDetailInfo(int mgid, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGameDetailInfo(mgid, listener);
        }
    }

    public void getTransactionListData(int mgid, int a_type, int nowPage, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getTransactionListData(mgid, a_type, nowPage, listener);
        }
    }

    public void marketAccountList(OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.marketAccountList(listener);
        }
    }

    public void setCommentLike(int gcid,OnNetWorkListener listener) {
        if (mRepository != null) {
            // The like targets a gcid, not an mgid.
            mRepository.setCommentLike(gcid, listener);
        }
    }

    public void setGameFavorite(int mgid, int a_type, OnNetWorkListener listener) {
        if (mRepository != null) {
            // Favoriting takes a_type but setGameUnFavorite takes only mgid, so the two calls do
            // not share the same arguments.
            mRepository.setGameFavorite(mgid, a_type, listener);
        }
    }

    public void setGameUnFavorite(int mgid, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.setGameUnFavorite(mgid, listener);
        }
    }
}
