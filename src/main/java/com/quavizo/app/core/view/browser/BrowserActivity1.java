package com.quavizo.app.core.view.browser;

/**
 * The same browser as BrowserActivity, declared as a second activity (the log-in page's
 * agreement links open here).
 */
public class BrowserActivity1 extends BrowserActivity {
}
