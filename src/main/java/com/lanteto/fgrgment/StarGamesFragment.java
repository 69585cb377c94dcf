/*
 * Shows the four star-line game types in a two-column grid and opens the matching game screen when
 * one is tapped. The game id, session and display name come from the fragment's arguments when the
 * view is built. itemclick passes the id and session on to the game screen it opens. The order in
 * which the list is filled sets each grid position, and itemclick maps positions 0 to 3 to that
 * same order.
 */
package com.lanteto.fgrgment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.Gamemodel;
import com.lanteto.R;
import com.lanteto.adapter.GameAdpter;
import com.lanteto.adapter.RecyclerViewClickListener;
import com.lanteto.starline.StarDoubleActivity;
import com.lanteto.starline.StarSingleGameActivity;
import com.lanteto.starline.StarSinglePannaActivity;
import com.lanteto.starline.StarTripalActivity;

import java.util.ArrayList;

public class StarGamesFragment extends BaseFragment implements RecyclerViewClickListener {
    RecyclerView rowitem;
    ImageView imgbk;
    TextView tv1;
    Gamemodel gamemodel;
    ArrayList<Gamemodel> arrayList = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    String gamesession, gameid, gamename;

    public StarGamesFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings under param1 and param2, and onCreate reads them back. The game id,
     * session and name use separate argument keys.
     */
    public static StarGamesFragment newInstance(String param1, String param2) {
        StarGamesFragment fragment = new StarGamesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_star_games, container, false);
        rowitem = view.findViewById(R.id.recgames);
        imgbk = view.findViewById(R.id.imgbk);
        tv1 = view.findViewById(R.id.tv1);
        // The host activity's rel2 bar is hidden while this screen is shown.
        LinearLayout rel2 = getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.GONE);

        rowitem.hasFixedSize();
        // The order matters: index 0 is Single Digit, 1 is Single Panna, 2 is Double Panna and 3
        // is Triple Panna, which matches the branches in itemclick.
        arrayList.add(new Gamemodel(R.drawable.single_digit, "Single Digit"));
        arrayList.add(new Gamemodel(R.drawable.single_panna, "Single Panna"));
        arrayList.add(new Gamemodel(R.drawable.double_panna, "Double Panna"));
        arrayList.add(new Gamemodel(R.drawable.triple_panna, "Triple Panna"));

        // Without arguments, gameid and gamesession stay null and are passed on as null extras,
        // and the title keeps its layout text.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            gameid = bundle.getString("gameid");
            gamesession = bundle.getString("gamesession");
            gamename = bundle.getString("gamename");
            tv1.setText(gamename);
        }

        GameAdpter gameAdpter = new GameAdpter(getActivity(), arrayList);
        // A span count of 2 lays the four entries out as two rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rowitem.setLayoutManager(gridLayoutManager);
        rowitem.setAdapter(gameAdpter);
        // This fragment receives the adapter's taps through itemclick.
        gameAdpter.setClickListener(this);

        imgbk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
            }
        });

        return view;

    }

    @Override
    public void itemlikeclick(String type, int position, int child_position) {

    }

    /**
     * Only the position is used. Positions 0 to 3 each open one game screen with the same gameid
     * and gamesession extras, and any other position does nothing.
     */
    @Override
    public void itemclick(String type, int position, int child_position) {

        if (position == 0) {
            Intent i = new Intent(getActivity(), StarSingleGameActivity.class);
            i.putExtra("gameid", gameid);
            i.putExtra("gamesession", gamesession);
            startActivity(i);
        }if (position == 1) {

            Intent i = new Intent(getActivity(), StarSinglePannaActivity.class);
            i.putExtra("gameid", gameid);
            i.putExtra("gamesession", gamesession);
            startActivity(i);
        }if (position == 2) {
            Intent i = new Intent(getActivity(), StarDoubleActivity.class);
            i.putExtra("gameid", gameid);
            i.putExtra("gamesession", gamesession);
            startActivity(i);
        }
        if (position == 3) {
            Intent i = new Intent(getActivity(), StarTripalActivity.class);
            i.putExtra("gameid", gameid);
            i.putExtra("gamesession", gamesession);
            startActivity(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checklogin();
    }
}
