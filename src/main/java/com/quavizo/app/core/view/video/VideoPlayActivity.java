package com.quavizo.app.core.view.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.quavizo.app.newproject.R;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Plays a video full screen in the player, its cover picture shown until it starts. The back key
 * leaves the player's own full-screen mode first; leaving the page stops the video.
 */
public class VideoPlayActivity extends AppCompatActivity {

    public static void start(Activity activity, String url, String pic) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("pic", pic);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity_video_play);
        JzvdStd player = findViewById(R.id.jz_core_video);
        player.setUp(getIntent().getStringExtra("url"), "");
        Glide.with(this).load(getIntent().getStringExtra("pic")).into(player.posterImageView);
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
