package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of the game-type home (bt/cg/h5/dj_game_index): banner, boutique strip, hot and newest
 * tabs and the paged selected list.
 */
public class AuditHomeGameIndexVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AuditBannerVo> slider_list;
        private List<AuditBoutiqueGameVo> recommend_list;
        private List<AuditBoutiqueGameVo> fuli_list;
        private List<AuditGameInfoVo> hot_list;
        private List<AuditGameInfoVo> newest_list;
        private List<AuditGameInfoVo> selected_list;
        private int max_gameid;

        public List<AuditBannerVo> getSlider_list() {
            return slider_list;
        }

        public List<AuditBoutiqueGameVo> getRecommend_list() {
            return recommend_list;
        }

        public List<AuditBoutiqueGameVo> getFuli_list() {
            return fuli_list;
        }

        public List<AuditGameInfoVo> getHot_list() {
            return hot_list;
        }

        public List<AuditGameInfoVo> getNewest_list() {
            return newest_list;
        }

        public List<AuditGameInfoVo> getSelected_list() {
            return selected_list;
        }

        public int getMax_gameid() {
            return max_gameid;
        }
    }
}
