/*
 * Loads the market list from getGameList and shows each market's name in a plain ListView. The
 * names are copied into a separate list in the same order as gameList, so a tapped row's position
 * indexes straight into gameList to find the game id sent to SummaryActivity as "ids".
 * BaseActivity's checklogin runs on every resume.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanteto.R;
import com.lanteto.SummaryActivity;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.game.GameListItem;
import com.lanteto.model.game.GameResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the markets (gameList); a tap opens that market's chart in SummaryActivity.
 */
public class GameChartActivity extends BaseActivity {

    ListView lvgames;
    ImageView backimg;
    ProgressDialog progress;
    /**
     * Starts empty and is replaced by the server list on success; until then the ListView has no
     * adapter, so no row can be tapped.
     */
    ArrayList<GameListItem> gameList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        lvgames = findViewById(R.id.lvgames);
        backimg = findViewById(R.id.backimg);

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lvgames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(GameChartActivity.this, SummaryActivity.class);
                // Valid only because the adapter's names follow gameList's order; position 2 maps
                // to the third market and its game id.
                i.putExtra("ids", gameList.get(position).getGameId());
                startActivity(i);
            }
        });

        // The dialog is shown before the request starts and is dismissed in both callbacks.
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

        getgames();
    }

    public void getgames() {

        Call<GameResponse> call = APIClient.getClient().create(APIInterface.class).getGameList("");
        call.enqueue(new Callback<GameResponse>() {
            @Override
            public void onResponse(Call<GameResponse> call, Response<GameResponse> response) {
                // A missing body, such as from an HTTP error, goes through onFailure so the dialog
                // is dismissed.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // On a false status the list stays empty and nothing is shown to the user besides
                // the dismissed dialog.
                if (response.body().isStatus()) {
                    gameList = response.body().getGameList();
                    // ArrayAdapter with simple_list_item_1 displays strings, so only the names are
                    // copied out of the items.
                    ArrayList<String> names = new ArrayList<>();
                    for (GameListItem item : gameList) {
                        names.add(item.getName());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(GameChartActivity.this, android.R.layout.simple_list_item_1, names);
                    lvgames.setAdapter(adapter);
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<GameResponse> call, Throwable t) {
                progress.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on each resume, including returning from SummaryActivity.
        checklogin();
    }
}
