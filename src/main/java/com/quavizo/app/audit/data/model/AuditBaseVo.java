package com.quavizo.app.audit.data.model;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * A reply read only for its state and message; the raw JSON is kept for callers that parse the
 * rest themselves.
 */
public class AuditBaseVo extends BaseVo {

    private transient String jsonResult;

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }
}
