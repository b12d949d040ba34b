package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of community_sign_page: the first sign-in page (see TaskSignInfoV2Vo for the days). */
public class TaskSignInfoVo extends BaseVo {
    private TaskSignInfoV2Vo.DataBean data;

    public TaskSignInfoV2Vo.DataBean getData() {
        return data;
    }
}
