package com.quavizo.app.core.inner;

import androidx.fragment.app.Fragment;

/**
 * Told which page the main screen's pager now shows.
 */
public interface OnMainPageChangeListener {

    void onMainPageChanged(Fragment fragment);
}
