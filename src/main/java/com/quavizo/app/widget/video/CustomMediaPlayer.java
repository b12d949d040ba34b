package com.quavizo.app.widget.video;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The app's media engines for the jzvd players.
 */
public class CustomMediaPlayer {

    /**
     * The player's media engine: decoding and playback are done by jzvd's JZMediaSystem (Android's
     * MediaPlayer). Set it with {@code jzvd.setMediaInterface(JZExoPlayer.class)}.
     */
    public static class JZExoPlayer extends JZMediaSystem {
        public JZExoPlayer(Jzvd jzvd) {
            super(jzvd);
        }
    }
}
