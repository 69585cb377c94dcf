/*
 * Fetches the game rates from gamerateapi and shows them in a vertical RecyclerView through
 * StarGameRatesAdpter. The loading dialog shown in onCreate is dismissed on every path, and a
 * false status and a failed call both show the same "Something Went Wrong" toast.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.adapter.StarGameRatesAdpter;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.gamerate.GameratResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the main-market game rates (gameRateList).
 */
public class GameRateActivity extends BaseActivity {

    /**
     * Gets its layout manager and adapter only after a successful response, so it stays blank
     * otherwise.
     */
    RecyclerView recitme;
    ImageView backimg;
    ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rate);
        recitme = findViewById(R.id.recitme);
        backimg = findViewById(R.id.backimg);

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

        gamerates();
    }

    public void gamerates() {

        Call<GameratResponse> call = APIClient.getClient().create(APIInterface.class).gamerateapi("");
        call.enqueue(new Callback<GameratResponse>() {
            @Override
            public void onResponse(Call<GameratResponse> call, Response<GameratResponse> response) {
                // A missing body is treated as a failure, which shows the toast and dismisses the
                // dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    // The rate items use the gamerate model's GameListItem, a different class from
                    // the one used by the chart list.
                    ArrayList<com.lanteto.model.gamerate.GameListItem> gameListItemArrayList = response.body().getGameList();
                    StarGameRatesAdpter gameRatesAdpter = new StarGameRatesAdpter(GameRateActivity.this, gameListItemArrayList);
                    // Vertical and not reversed, so the rates appear top to bottom in server
                    // order.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(GameRateActivity.this, RecyclerView.VERTICAL, false);
                    recitme.setLayoutManager(layoutManager);
                    recitme.setAdapter(gameRatesAdpter);
                } else {
                    // A false status is reported the same way as a network failure, with no server
                    // message shown.
                    Toast.makeText(GameRateActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<GameratResponse> call, Throwable t) {
                Toast.makeText(GameRateActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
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
