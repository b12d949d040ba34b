package com.quavizo.app.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd that plays muted in the list and turns the sound on only while in full screen.
 */
public class JzvdStdVolumeAfterFullscreen extends JzvdStd {

    public JzvdStdVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        applyVolume();
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        applyVolume();
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        applyVolume();
    }

    private void applyVolume() {
        if (mediaInterface != null) {
            float volume = screen == SCREEN_FULLSCREEN ? 1f : 0f;
            mediaInterface.setVolume(volume, volume);
        }
    }
}
