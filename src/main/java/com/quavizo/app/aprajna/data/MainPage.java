/*
 * Holds a home page response as public list fields: menus, comments, game type and genre data,
 * banner data, info items and modules. Menu, Info, Module, BlockItemVo and PicListBean are
 * non-static inner classes, so every instance of them belongs to an enclosing MainPage. Info
 * formats its timestamp for display, and BlockItemVo may strip text from its game suffix depending
 * on a build flag.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.utils.TimeUtils;

import java.util.List;

public class MainPage {

    public boolean isShow_price() {
        return show_price;
    }

    public void setShow_price(boolean show_price) {
        this.show_price = show_price;
    }

    /**
     * show_price is public and also has accessors, so reading or writing it directly has the same
     * effect as isShow_price and setShow_price.
     */
    public boolean show_price;
    public List<Menu> daohang;


    public List<AuditCommentVo> dianping;//速评新车
    public List<ReGameCircleVo.GameTypeDataBean> game_type_data;
    public List<ReGameCircleVo.GenreDataBean> genre_data;
    public List<MainPageData.BannerData> tutui;
    public List<Info> zixun;
    public List<Module> module;

    public String group_text;



    public class Menu {
        public String name;
        public String api;
        public int id;
        public int api_flag;
    }

    public class Info {
        public String title;
        public String pic;
        public String url;
        public int num;
        public long fabutime;
        public int id;

        /**
         * fabutime is multiplied by 1000 in long arithmetic, so 60 becomes 60000 without int
         * overflow, and that product is what TimeUtils.format renders with the given pattern.
         */
        public String getDate() {
            return TimeUtils.format(fabutime * 1000, "yyyy-MM-dd HH:mm");
        }
    }

    public class Module {

        /**
         * TYPE_A and TYPE_B are compile-time constants, which is what allows a non-static inner
         * class to declare these static fields.
         */
        public static final String TYPE_A = "a";
        public static final String TYPE_B = "b";

        public int id;
        public String name;
        public String title;
        /**
         * items has package access, so code in other packages reaches it only through getItems and
         * setItems, which hold the list by reference.
         */
        List<BlockItemVo> items;

        public List<BlockItemVo> getItems() {
            return items;
        }

        public void setItems(List<BlockItemVo> items) {
            this.items = items;
        }
    }

    public class BlockItemVo extends AopTradeGoodInfoVo{
        /**
         * getGame_suffix and setGame_suffix in BlockItemVo read and write this field declared in
         * BlockItemVo itself.
         */
        String game_suffix;

        private List<PicListBean> pic;

        public String getGame_suffix() {
            // When BuildConfig.NO_TIPS is set, a suffix the response carries is stripped. Each
            // removal is written back to the field, so later reads also see the stripped text.
            // Order matters: "0.15折" becomes "5" because "0.1" is removed first, while "0.01折"
            // and "0.1折" both become "".
            if(BuildConfig.NO_TIPS && game_suffix != null){
                game_suffix = game_suffix.replace("0.1","");
                game_suffix = game_suffix.replace("0.01","");
                game_suffix = game_suffix.replace("0.5","");
                game_suffix = game_suffix.replace("0.05","");
                game_suffix = game_suffix.replace("免费","");
                game_suffix = game_suffix.replace("折","");
            }
            return game_suffix;
        }

        public List<PicListBean> getPic() {
            return pic;
        }

        public void setGame_suffix(String game_suffix) {
            this.game_suffix = game_suffix;
        }

        public void setPic(List<PicListBean> pic) {
            this.pic = pic;
        }
    }

    public class PicListBean {

        /**
         * Width and height are floats, so fractional picture sizes from the response are kept as
         * sent.
         */
        private float pic_height;
        private String pic_path;
        private float pic_width;
        private String pid;


        public float getPic_height() {
            return pic_height;
        }

        public String getPic_path() {
            return pic_path;
        }

        public float getPic_width() {
            return pic_width;
        }

        public String getPid() {
            return pid;
        }

        public void setPic_height(float pic_height) {
            this.pic_height = pic_height;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public void setPic_width(float pic_width) {
            this.pic_width = pic_width;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }


}
