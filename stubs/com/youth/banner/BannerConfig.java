/*
 * Stand-in for com.youth.banner.BannerConfig (the Banner 1.x library, not served here): the
 * indicator style and gravity values that Banner.setBannerStyle / setIndicatorGravity take.
 */
package com.youth.banner;

public class BannerConfig {
    /** Style: a row of dots, one per page. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravities (any other value puts the dots on the left). */
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
