package com.quavizo.app.core.view.kefu;

import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;

/**
 * 客服中心 as reached from the password-reset page: the same contact page the audit shell shows.
 */
public class KefuCenterFragment extends AuditKefuCenterFragment {
}
