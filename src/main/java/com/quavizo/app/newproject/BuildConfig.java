package com.quavizo.app.newproject;

/**
 * Build flags of this app. Plain build: every optional variant is off.
 */
public final class BuildConfig {
    /** Aop shell: switch Setting.aopSwitch on when its main page starts. */
    public static final boolean AOP_SWITCH = false;

    /** Game icons come from local resources keyed by game id instead of the network. */
    public static final boolean REPLACE_GAME_ICON = false;
    /** Rent badge reads "0.01折租号" instead of "立即租号". */
    public static final boolean USE_DISCOUNT_HIRE_LABEL = false;
    /** Variant without tips: plain icon set, masked names, discount badges hidden. */
    public static final boolean NO_TIPS = false;

    public static final boolean DISCOUNT_RENT = false;
    public static final boolean SHOW_DISCOUNT_RENT = false;
    public static final boolean LARGE_ORIGINAL_PRICE = false;
    public static final boolean HIDE_MORE_ENTRY = false;
    public static final boolean HIDE_GAME_BRIEF = false;
    public static final boolean HIDE_BENEFIT_ENTRIES = false;
    public static final boolean HIDE_BENEFIT_ENTRIES_SECONDARY = false;
    public static final boolean SHOW_PRIVACY_AGREEMENT = false;
    public static final boolean SHOW_PRIVACY_POLICY = false;

    private BuildConfig() {
    }
}
