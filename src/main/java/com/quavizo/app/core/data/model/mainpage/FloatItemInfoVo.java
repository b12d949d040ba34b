package com.quavizo.app.core.data.model.mainpage;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

/** The home page's float menu: the server's entry (icon_best) beside the app's own sign-in entry. */
public class FloatItemInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private FloatJumpInfoVo icon_best;

        public FloatJumpInfoVo getIcon_best() {
            return icon_best;
        }
    }

    /** The server's entry: two lines of text, which icon (resId 1 or 2), and where it leads. */
    public static class FloatJumpInfoVo extends AppBaseJumpInfoBean {
        private String title;
        private String title2;
        private int resId;

        public FloatJumpInfoVo() {
            super(null, null);
        }

        public String getTitle() {
            return title;
        }

        public String getTitle2() {
            return title2;
        }

        public int getResId() {
            return resId;
        }
    }

    /** One row of the menu as shown. */
    public static class ItemVo {
        private final int id;
        private final int iconRes;
        private final String title;
        private final String subTitle;
        private final boolean read;
        private FloatJumpInfoVo jumpInfoVo;

        public ItemVo(int id, int iconRes, String title, String subTitle, boolean read) {
            this.id = id;
            this.iconRes = iconRes;
            this.title = title;
            this.subTitle = subTitle;
            this.read = read;
        }

        public int getId() {
            return id;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public boolean isRead() {
            return read;
        }

        public FloatJumpInfoVo getJumpInfoVo() {
            return jumpInfoVo;
        }

        public void setJumpInfoVo(FloatJumpInfoVo jumpInfoVo) {
            this.jumpInfoVo = jumpInfoVo;
        }
    }
}
