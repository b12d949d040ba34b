package com.quavizo.app;

/**
 * Process-wide switches of the app shells. They start in the plain state (everything shown, no
 * rent wording, rates of 1) and are changed at start-up from the server's configuration.
 */
public class Setting {

    // ---- shell state ----
    /** The Aop shell's main activity has started. */
    public static boolean aopMainStarted = false;
    /** Set by the Aop shell when the build has BuildConfig.AOP_SWITCH. */
    public static boolean aopSwitch = false;
    /** The Aop (aprajna) shell is the one running; picks its pages over the audit ones. */
    public static boolean isAprajnaMode = false;
    /** A page was opened for a result and the home page must not pop its own dialogs meanwhile. */
    public static boolean waitingForResult = false;

    // ---- rent ("hire") mode: account rental instead of claiming. One server switch under several
    // names; the callers read rentAccountMode, the fullest. ----
    public static boolean rentAccountMode = false;
    public static boolean hireEnabled = false;
    public static boolean rentMode = false;
    public static boolean isRentMode = false;
    public static boolean RENT_MODE = false;
    public static boolean SHOW_RENT_TITLES = false;
    /** Hourly price = need_rmb times this rate. */
    public static float hirePriceRate = 1f;
    public static boolean showHourlyPrice = false;
    public static float hourlyPriceRate = 1f;
    /** When on, the rent order sends "rate". */
    public static boolean rateEnabled = false;
    public static float rate = 1f;

    // ---- game names ----
    /** Game names go through CommonUtils.formatGameName. */
    public static boolean gameNameFormatEnabled = false;
    public static boolean gameNameFormatEnabledAlt = false;
    /** Game names are shown masked (CommonUtils.maskName). */
    public static boolean isMaskName = false;
    public static boolean isTraditionalChinese = false;

    // ---- what the pages hide ----
    /** 1 hides the "accelerate" chip on game rows. */
    public static int hideAccelerate = 0;
    public static int HIDE_ACCELERATE = 0;
    public static int hideAccelerateTag = 0;
    public static int accelerateLimit = 0;
    public static boolean hideFigurePush = false;
    /** Hides the promotion banner and the "0.1" discount filter of the account page. */
    public static boolean HIDE_PROMOTIONS = false;
    public static boolean HIDE_SEARCH = false;
    public static boolean HIDE_TRANSACTION_SEARCH = false;
    public static boolean HIDE_GAME_BRIEF = false;
    public static boolean HIDE_GAME_SUFFIX = false;
    /** Game lists are asked for without any discount parameter. */
    public static boolean SKIP_DISCOUNT_PARAM = false;
    /** Game lists ask for games without discount. */
    public static boolean NO_DISCOUNT = false;
    public static boolean USE_GAME_DETAIL_V1 = false;
    /** The account market uses its 2024 api names. */
    public static boolean useMarket2024 = false;

    // ---- Aop main page ----
    public static String mainTips;
    /** 1: the user centre is AopUserMainFragment; otherwise AopUserMainFragment2. */
    public static int userCenterType = 0;
    /** 1 or 2: trade page 1 or 2 in the trade tab; otherwise page 3. */
    public static int transactionType = 0;
    /** Address of the app package offered by the download dialog; empty: no download button. */
    public static String downloadUrl;
    public static String DOWNLOAD_URL;
    /** Picture shown by the download dialog. */
    public static String IMAGE_URL;
}
