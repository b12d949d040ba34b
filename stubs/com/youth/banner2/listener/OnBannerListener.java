/*
 * Stand-in for com.youth.banner2.listener.OnBannerListener (the app's renamed copy of Banner 2.x,
 * not served here): told the data item and position of the page that was tapped.
 */
package com.youth.banner2.listener;

public interface OnBannerListener<T> {
    void OnBannerClick(T data, int position);
}
