/*
 * Reads a title, date, description and video URL from the launching Intent, shows the text, and
 * streams the video in a VideoView with standard playback controls.
 */
package com.torlano.aim.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.torlano.aim.R;

/**
 * Plays the video tapped in OnlineVideoListActivity and shows its title, date and description.
 */
public class Video_view extends AppCompatActivity {
    ImageView iv_back;
    TextView tv_title, tv_video_title, tv_video_date, tv_video_description;
    VideoView video_view;
    String aware_vedio_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        setUpUI();
    }

    private void setUpUI() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_video_title = findViewById(R.id.tv_video_title);
        tv_video_date = findViewById(R.id.tv_video_date);
        tv_video_description = findViewById(R.id.tv_video_description);
        video_view = findViewById(R.id.video_view);
        tv_title.setText("Online Videos");

        tv_video_title.setText(getIntent().getStringExtra("aware_title"));
        tv_video_date.setText(getIntent().getStringExtra("aware_date"));
        // Reads the key "awre_description" exactly as written here; a sender using any other key
        // leaves this text empty.
        tv_video_description.setText(getIntent().getStringExtra("awre_description"));
        aware_vedio_url = getIntent().getStringExtra("aware_vedio_url");

        // The MediaController anchored to the video view supplies play, pause and seek controls
        // over it.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(video_view);
        video_view.setMediaController(mediaController);
        video_view.setVideoURI(Uri.parse(aware_vedio_url));
        video_view.requestFocus();
        // start is called straight away; VideoView holds the request and begins playback once the
        // stream is prepared.
        video_view.start();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // The list finished itself when it opened this screen, so Back starts it again.
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, OnlineVideoListActivity.class);
        intent.putExtra("str", "v");
        startActivity(intent);
        finish();
    }
}
