/*
 * Loads the how-to-play content from howToPlay, renders it as HTML into tvContent, and keeps the
 * video link when the server sends one. tvVideo is made visible only when a non-empty link string
 * arrived, and tapping it hands the stored videoLink to any app that can view it.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.howto.HowResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the how-to-play text (howToPlay) and, when given, a link that opens the video.
 */
public class HowtoPlayActivity extends BaseActivity {

    ImageView backimg;
    TextView tvContent, tvVideo;
    ProgressDialog progress;
    /**
     * Set only in onResponse, after a non-empty String link arrives.
     */
    String videoLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howto_play);
        backimg = findViewById(R.id.backimg);
        tvContent = findViewById(R.id.tvContent);
        tvVideo = findViewById(R.id.tvVideo);

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvVideo.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Opens the stored link with an ACTION_VIEW intent, so the system picks the app that
            // handles it.
            i.setData(Uri.parse(videoLink));
            startActivity(i);
        });

        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

        howtoplay();
    }

    public void howtoplay() {

        Call<HowResponse> call = APIClient.getClient().create(APIInterface.class).howToPlay("");
        call.enqueue(new Callback<HowResponse>() {
            @Override
            public void onResponse(Call<HowResponse> call, Response<HowResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    // Html.fromHtml turns the server's markup into styled text, so tags show as
                    // formatting, not raw text.
                    tvContent.setText(Html.fromHtml(response.body().getHowToPlayContent()));
                    // The link is typed as Object, so it is used only when it is actually a String
                    // and not empty; any other value leaves tvVideo as the layout set it.
                    Object link = response.body().getVideoLink();
                    if (link instanceof String && !((String) link).isEmpty()) {
                        videoLink = (String) link;
                        tvVideo.setVisibility(View.VISIBLE);
                    }
                }
                // Reached on both the true and false status paths; a missing body dismisses the
                // dialog through onFailure instead.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<HowResponse> call, Throwable t) {
                progress.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on each resume through BaseActivity.
        checklogin();
    }
}
