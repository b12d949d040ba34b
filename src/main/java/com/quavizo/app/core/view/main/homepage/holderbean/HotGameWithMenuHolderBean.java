package com.quavizo.app.core.view.main.homepage.holderbean;

/** A home-page section of its render type, as one list row. */
public class HotGameWithMenuHolderBean extends HomePageHolderBean {
}
