/*
 * Models the home page reply. The top-level data object carries two lists, banner and data, and
 * both use one item type. Gson fills fields by name, so each field must match its JSON key, and
 * any list or object absent from the reply is null. Only getGamename does more than return a
 * stored field, because it checks Setting flags on each call.
 */
package com.quavizo.app.audit.sub.modle;

import com.quavizo.app.Setting;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.utils.CommonUtils;

import java.util.List;

public class SubHomeData extends BaseVo {

    private Vo data;

    public Vo getData() {
        return data;
    }

    /**
     * Both lists use DataBean, so a banner item and a feed item expose the same getters. A field
     * that one list does not send stays null or 0.
     */
    public static class Vo {
        private List<DataBean> banner;
        private List<DataBean> data;

        public List<DataBean> getBanner() {
            return banner;
        }

        public List<DataBean> getData() {
            return data;
        }

    }

    /**
     * Holds one home page item. Every getter except getGamename returns its stored value
     * unchanged, and the setters let callers overwrite values after parsing.
     */
    public static class DataBean {
        private String gamename;
        private String title;
        private String pic;
        private String url;
        private int gameid;
        private int comment_count;
        private int praise_count;

        public int getComment_count() {
            return comment_count;
        }

        public int getGameid() {
            return gameid;
        }

        /**
         * This follows the same rule as SubGameInfoVo: with Setting.gameNameFormatEnabled or Setting.gameNameFormatEnabledAlt set, the name
         * goes through CommonUtils.formatGameName, and otherwise the stored value is returned.
         */
        public String getGamename() {
            if (Setting.gameNameFormatEnabled) {
                return CommonUtils.formatGameName(gamename);
            }
            if (Setting.gameNameFormatEnabledAlt) {
                return CommonUtils.formatGameName(gamename);
            }
            return gamename;
        }

        public String getPic() {
            return pic;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
