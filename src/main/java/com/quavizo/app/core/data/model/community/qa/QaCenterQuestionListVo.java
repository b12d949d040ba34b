package com.quavizo.app.core.data.model.community.qa;

import com.quavizo.app.audit2.data.community.AuditUserQaCenterInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of comment_my_question_list / comment_my_answer_list: one page of questions.
 */
public class QaCenterQuestionListVo extends BaseVo {

    private List<AuditUserQaCenterInfoVo.AuditQaCenterQuestionVo> data;

    public List<AuditUserQaCenterInfoVo.AuditQaCenterQuestionVo> getData() {
        return data;
    }
}
