package com.quavizo.app.core.ui.eventbus;

/**
 * An app event sent over EventBus, told apart by its code (e.g. 30000: the audit account logged
 * in or out; BaseFragment turns it into onAuditUserReLogin).
 */
public class EventCenter<T> {

    private final int eventCode;

    public EventCenter(int eventCode) {
        this.eventCode = eventCode;
    }

    public int getEventCode() {
        return eventCode;
    }
}
