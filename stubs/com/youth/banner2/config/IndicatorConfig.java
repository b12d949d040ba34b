/*
 * Stand-in for com.youth.banner2.config.IndicatorConfig (the app's renamed copy of Banner 2.x, not
 * served here): the margins around a banner's indicator.
 */
package com.youth.banner2.config;

public class IndicatorConfig {

    public static class Margins {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;

        public Margins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
            this.rightMargin = rightMargin;
            this.bottomMargin = bottomMargin;
        }
    }
}
