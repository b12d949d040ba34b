package com.quavizo.app.core.data.model.game.new0809;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.List;

/**
 * Reply of /index/home_page: the page's sections in order, each drawn by the holder of its
 * render_type.
 */
public class MainHomePageDataVo extends BaseVo {
    private List<DateBean> data;

    public List<DateBean> getData() {
        return data;
    }

    /** One section of the page. */
    public static class DateBean {
        private String render_type;
        private String title;
        private String sub_title;
        private String title_color;
        private String sub_title_color;
        private String description;
        private String title_icon;
        private List<ImageDataBean> data;
        private List<AdditoionalDataBean> additional_data;
        private ContainerDataBean container;

        public String getRender_type() {
            return render_type;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle_color() {
            return title_color;
        }

        public String getSub_title_color() {
            return sub_title_color;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle_icon() {
            return title_icon;
        }

        public List<ImageDataBean> getData() {
            return data;
        }

        public List<AdditoionalDataBean> getAdditional_data() {
            return additional_data;
        }

        public ContainerDataBean getContainer() {
            return container;
        }
    }

    /** An item of a section: a game, a picture or an icon (page_type and param say where it leads). */
    public static class ImageDataBean extends GameInfoVo {
        private String icon;
        private String pic;
        private String title;
        /** The tab label of a game_list_tab entry, with the games of that tab in items. */
        private String label;
        private boolean labelSelect;
        private List<GameInfoVo> items;

        public String getIcon() {
            return icon;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
        }

        public boolean isLabelSelect() {
            return labelSelect;
        }

        public void setLabelSelect(boolean labelSelect) {
            this.labelSelect = labelSelect;
        }

        public List<GameInfoVo> getItems() {
            return items;
        }
    }

    /** A link of a section (its "more" link, menu tiles, banners). */
    public static class AdditoionalDataBean {
        private String icon;
        private String title;
        private String title_color;
        private String bg_color;
        private String page_type;
        private AppBaseJumpInfoBean.ParamBean param;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_color() {
            return title_color;
        }

        public String getBg_color() {
            return bg_color;
        }

        public String getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }
    }

    /** A game container: its picture, id and games. */
    public static class ContainerDataBean {
        private int id;
        private String pic;
        private List<ImageDataBean> list;

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public List<ImageDataBean> getList() {
            return list;
        }
    }

    /** A reply whose data is a list of pictures with where each leads (the discount activities). */
    public static class ImageListVo extends BaseVo {
        private List<ImageDataBean> data;

        public List<ImageDataBean> getData() {
            return data;
        }
    }
}
