package com.quavizo.app.config;

/**
 * Keys that pages are known by (getStateEventKey) and that page states are reported under.
 */
public class Constants {

    public static final String LOGIN_EVENT_KEY = "LOGIN_EVENT_KEY";
    public static final String EVENT_KEY_AUDIT_REGISTER = "EVENT_KEY_AUDIT_REGISTER";
    public static final String EVENT_KEY_MAIN_PAGE = "EVENT_KEY_MAIN_PAGE";
    public static final String EVENT_KEY_MESSAGE = "EVENT_KEY_MESSAGE";
    public static final String EVENT_KEY_GAME_DETAIL = "EVENT_KEY_GAME_DETAIL";
    public static final String STATE_EVENT_KEY_GAME_DETAIL = "STATE_EVENT_KEY_GAME_DETAIL";
    public static final String EVENT_KEY_GAME_ITEM_LIST = "EVENT_KEY_GAME_ITEM_LIST";
    public static final String EVENT_KEY_GAME_COLLECTION = "EVENT_KEY_GAME_COLLECTION";
    public static final String EVENT_KEY_SERVER_LIST = "EVENT_KEY_SERVER_LIST";
    public static final String EVENT_KEY_COUPON_DETAIL_STATE = "EVENT_KEY_COUPON_DETAIL_STATE";
    public static final String EVENT_KEY_GAME_WELFARE_TAB_STATE = "EVENT_KEY_GAME_WELFARE_TAB_STATE";
    public static final String EVENT_KEY_AUDIT_GAME_ITEM_LIST_STATE = "EVENT_KEY_AUDIT_GAME_ITEM_LIST_STATE";
    public static final String EVENT_KEY_AUDIT_GAME_MAIN_STATE = "EVENT_KEY_AUDIT_GAME_MAIN_STATE";
    public static final String EVENT_KEY_AUDIT_GAME_COLLECTION_STATE = "EVENT_KEY_AUDIT_GAME_COLLECTION_STATE";
    public static final String EVENT_KEY_AUDIT_RECOMMENDED = "EVENT_KEY_AUDIT_RECOMMENDED";
    public static final String AUDIT_INFORMATION_STATE_KEY = "AUDIT_INFORMATION_STATE_KEY";
    public static final String EVENT_KEY_AUDIT_MAIN = "EVENT_KEY_AUDIT_MAIN";
    public static final String EVENT_KEY_AUDIT_GAME_LIST = "EVENT_KEY_AUDIT_GAME_LIST";
    /** The Aop game hall's page state, reported by its repository. */
    public static final String PAGE_STATE_GAME_HALL = "PAGE_STATE_GAME_HALL";
}
