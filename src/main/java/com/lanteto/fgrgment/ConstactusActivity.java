/*
 * Contact screen that fetches the support contact details from the server once, when created, and
 * fills in the phone, WhatsApp, email and address text. Optional rows (two landlines and a second
 * email) are hidden when the server returns an empty string. Each social icon is shown only when
 * its link is non-empty, and the link is kept in a field for the click handler. A progress dialog
 * is shown before the request and dismissed when it ends either way, and each icon click opens its
 * link, first trying the matching app for Facebook, Twitter and Instagram.
 */
package com.lanteto.fgrgment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanteto.R;
import com.lanteto.activty.BaseActivity;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.constact.ContacatResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConstactusActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Social icon views; singupapis shows or hides each one depending on whether its link came
     * back non-empty.
     */
    ImageView imgback, imgfb, imginsta, imgtwirt, imgtgoogleplus, imgtyout;
    TextView tvmob1, tvmob2, tvmobw1, tvllan1, tvllan2, tvemail1, tvemail2, tvadress;
    LinearLayout llandline2, llandline1,linemail;
    ProgressDialog progress;
    /**
     * Links captured from the contact reply; each stays null until a successful reply supplies a
     * non-empty value.
     */
    String fburl, instaurl, gogleplusurl, twiteerurl, youurl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constactus);
        imgtgoogleplus = findViewById(R.id.imgtgoogleplus);
        tvmob1 = findViewById(R.id.tvmob1);
        imgback = findViewById(R.id.imgback);
        tvmob2 = findViewById(R.id.tvmob2);
        tvadress = findViewById(R.id.tvadress);
        tvmobw1 = findViewById(R.id.tvmobw1);
        tvllan1 = findViewById(R.id.tvllan1);
        linemail = findViewById(R.id.linemail);
        tvllan2 = findViewById(R.id.tvllan2);
        tvemail2 = findViewById(R.id.tvemail2);
        tvemail1 = findViewById(R.id.tvemail1);
        imgfb = findViewById(R.id.imgfb);
        imginsta = findViewById(R.id.imginsta);
        imgtwirt = findViewById(R.id.imgtwirt);
        imgtyout = findViewById(R.id.imgtyout);
        llandline2 = findViewById(R.id.llandline2);
        llandline1 = findViewById(R.id.llandline1);
        // Registered before the request starts, so the icons already respond to taps while the
        // data loads.
        imgfb.setOnClickListener(this::onClick);
        imgtyout.setOnClickListener(this::onClick);
        imgtwirt.setOnClickListener(this::onClick);
        imginsta.setOnClickListener(this::onClick);
        imgtgoogleplus.setOnClickListener(this::onClick);
        // Shown here and closed only inside the callbacks of singupapis, so every path through
        // those callbacks must dismiss it.
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        // The request starts only in onCreate, not on resume, so the details are not refreshed
        // when the user comes back to this screen.
        singupapis();
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends an empty argument to contactApi and binds the reply to the views; the preferences and
     * editor fetched here are not used by the callbacks.
     */
    public void singupapis() {
        SharedPreferences sharedPreferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<ContacatResponse> call = apiService.contactApi("");
        call.enqueue(new Callback<ContacatResponse>() {
            @Override
            public void onResponse(Call<ContacatResponse> call, Response<ContacatResponse> response) {
                // A reply with no body, such as a server error, is handled as a network failure so
                // that the dialog still closes.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // On a false status the views keep their layout defaults and only the dialog is
                // closed.
                if (response.body().isStatus()) {
                    tvmob1.setText(response.body().getMobile1());
                    tvmob2.setText(response.body().getMobile2());
                    tvmobw1.setText(response.body().getWhatsappMobile());
                    tvemail1.setText(response.body().getEmail1());
                    tvadress.setText(response.body().getAddress());

                    // An empty value hides the whole row, label and number together, instead of
                    // showing a blank; for example an empty landline1 with a non-empty landline2
                    // hides only the first row.
                    if (!response.body().getLandline1().equalsIgnoreCase("")) {
                        tvllan1.setText(response.body().getLandline1());
                    } else {
                        llandline1.setVisibility(View.GONE);
                    }
                    if (!response.body().getLandline2().equalsIgnoreCase("")) {
                        tvllan2.setText(response.body().getLandline2());
                    } else {
                        llandline2.setVisibility(View.GONE);
                    }
                    if (!response.body().getEmail2().equalsIgnoreCase("")) {
                        tvemail2.setText(response.body().getEmail2());
                    } else {
                        linemail.setVisibility(View.GONE);
                    }
                    // Both visibility states are set explicitly, so whether an icon shows depends
                    // only on the reply and not on the layout's default.
                    if (!response.body().getFacebook().equalsIgnoreCase("")) {
                        fburl = response.body().getFacebook();
                        imgfb.setVisibility(View.VISIBLE);
                    } else {
                        imgfb.setVisibility(View.GONE);
                    }
                    if (!response.body().getGooglePlus().equalsIgnoreCase("")) {
                        imgtgoogleplus.setVisibility(View.VISIBLE);
                        gogleplusurl = response.body().getGooglePlus();
                    } else {
                        imgtgoogleplus.setVisibility(View.GONE);
                    }
                    if (!response.body().getInstagram().equalsIgnoreCase("")) {
                        imginsta.setVisibility(View.VISIBLE);
                        instaurl = response.body().getInstagram();
                    } else {
                        imginsta.setVisibility(View.GONE);
                    }

                    if (!response.body().getTwitter().equalsIgnoreCase("")) {
                        imgtwirt.setVisibility(View.VISIBLE);
                        twiteerurl = response.body().getTwitter();
                    } else {
                        imgtwirt.setVisibility(View.GONE);
                    }
                    if (!response.body().getYoutube().equalsIgnoreCase("")) {
                        imgtyout.setVisibility(View.VISIBLE);
                        youurl = response.body().getYoutube();
                    } else {
                        imgtyout.setVisibility(View.GONE);
                    }
                }
                // Reached for both status values, so the dialog closes whether or not the details
                // were filled in.
                progress.dismiss();

            }

            @Override
            public void onFailure(Call<ContacatResponse> call, Throwable t) {
                progress.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id: YouTube and Google Plus go straight to a generic ACTION_VIEW,
        // while the other three go through helpers that first look for the dedicated app.
        if (v.getId() == R.id.imgfb) {
            getOpenFacebookIntent(this, fburl);
        } else if (v.getId() == R.id.imgtyout) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youurl)));
        } else if (v.getId() == R.id.imgtwirt) {
            getopentwiter(this, twiteerurl);
        } else if (v.getId() == R.id.imginsta) {
            openinsta(this, instaurl);
        } else if (v.getId() == R.id.imgtgoogleplus) {
            opengoogplus(this, gogleplusurl);
        }
    }

    public void getOpenFacebookIntent(Context context, String fburl) {
        Uri uri = Uri.parse(fburl);

        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            Intent likeIng = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "fb://facewebmodal/f?href=" + fburl));
            startActivity(likeIng);

        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(fburl)));
        }
    }

    /**
     * The package lookup only decides whether FLAG_ACTIVITY_NEW_TASK is added; both branches view
     * the same URI, the system picks the handler, and the start goes through the passed context.
     */
    public void getopentwiter(Context context, String url) {
        Intent intent = null;
        try {
            // get the Twitter app if possible
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            // no Twitter app, revert to browser
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        context.startActivity(intent);
    }

    /**
     * setPackage limits the intent to the Instagram app; if it is not installed, startActivity
     * throws ActivityNotFoundException and the same URI is opened without that limit.
     */
    public void openinsta(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
    }

    public void opengoogplus(Context context, String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onResume() {
        // Runs the inherited checklogin each time the screen returns to the foreground, not just
        // once at creation.
        super.onResume();
        checklogin();
    }
}
