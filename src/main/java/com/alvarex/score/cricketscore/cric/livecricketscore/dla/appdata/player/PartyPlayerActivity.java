package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.player;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hands the "stream_link" extra to another video player on the device (a view intent with a
 * video type) and closes. With no link or no player to take it, a toast says so.
 */
public class PartyPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String stream_link = getIntent().getStringExtra("stream_link");
        if (TextUtils.isEmpty(stream_link)) {
            Toast.makeText(this, "Sorry, this stream cannot be played.", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(stream_link), "video/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No video player found on this device.", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
