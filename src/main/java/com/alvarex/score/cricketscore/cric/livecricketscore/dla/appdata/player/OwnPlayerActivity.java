package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.player;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;

/**
 * Plays the "stream_link" extra in the app with the framework's VideoView, titled with the
 * "quality_name" extra. A missing link or a stream that fails to play ends the screen with a toast.
 */
public class OwnPlayerActivity extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_player);

        String stream_link = getIntent().getStringExtra("stream_link");
        String quality_name = getIntent().getStringExtra("quality_name");
        if (quality_name != null) {
            setTitle(quality_name);
        }
        if (TextUtils.isEmpty(stream_link)) {
            Toast.makeText(this, "Sorry, this stream cannot be played.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        videoView = findViewById(R.id.ownPlayerVideoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(OwnPlayerActivity.this, "Sorry, this stream cannot be played.", Toast.LENGTH_SHORT).show();
            finish();
            return true;
        });
        videoView.setVideoURI(Uri.parse(stream_link));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
