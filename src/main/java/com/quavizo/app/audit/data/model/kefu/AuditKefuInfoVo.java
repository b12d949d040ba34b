package com.quavizo.app.audit.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * Reply of kefu_info; nothing reads past its state and message.
 */
public class AuditKefuInfoVo extends BaseVo {
}
