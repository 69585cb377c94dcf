/*
 * Shows a two-column grid of seven game types for one game session and opens the matching betting
 * activity when one is tapped. onCreateView rebuilds the list in a fixed order and reads the
 * session details from the fragment arguments. It also hides the host activity's rel2 view and
 * wires the adapter's clicks back to itemclick. The list order, the span lookup and the index
 * checks in itemclick all depend on the same position numbers, so they must change together. The
 * back image pops the activity's fragment back stack, and onResume runs checklogin each time the
 * fragment returns to the foreground.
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
import com.lanteto.activty.DigitActivity;
import com.lanteto.activty.DoublePannaActivity;
import com.lanteto.activty.FullSangamActivity;
import com.lanteto.activty.HalfActivity;
import com.lanteto.activty.JodiDigitActivity;
import com.lanteto.activty.SinglePannaActivity;
import com.lanteto.activty.TripalActivity;
import com.lanteto.adapter.GameAdpter;
import com.lanteto.adapter.RecyclerViewClickListener;

import java.util.ArrayList;

public class GamesFragment extends BaseFragment implements RecyclerViewClickListener {


    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    RecyclerView rowitem;
    /**
     * Kept as a field but cleared at the start of every onCreateView, so a view recreated after a
     * back-stack return holds seven items rather than fourteen.
     */
    ArrayList<Gamemodel> arrayList = new ArrayList<>();
    Gamemodel gamemodel;
    ImageView imgbk;
    TextView tv1;

    /**
     * Session details read from the arguments in onCreateView and copied into every intent that
     * itemclick builds; each one stays null when the bundle lacks its key.
     */
    String gameid, gamesession, gamename, closeTime, openTime;
    /**
     * Puts both strings into a new arguments bundle under ARG_PARAM1 and ARG_PARAM2 before
     * returning the fragment.
     */
    public static GamesFragment newInstance(String param1, String param2) {
        GamesFragment fragment = new GamesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GamesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made with the plain constructor and no
        // setArguments call, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_games, container, false);
        rowitem = view.findViewById(R.id.recgames);
        imgbk = view.findViewById(R.id.imgbk);
        tv1 = view.findViewById(R.id.tv1);
        // Looked up in the host activity's layout, not in this fragment's view, so the activity
        // layout must contain an R.id.rel2 view; nothing in this class makes it visible again.
        LinearLayout rel2 = getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.GONE);
        rowitem.hasFixedSize();
        arrayList.clear();
        // The index of each add is the position passed to itemclick: 0 Single Digit through 6 Full
        // Sangam.
        arrayList.add(new Gamemodel(R.drawable.single_digit, "Single Digit"));
        arrayList.add(new Gamemodel(R.drawable.jodi_digit, "Jodi Digit"));
        arrayList.add(new Gamemodel(R.drawable.single_panna, "Single Panna"));
        arrayList.add(new Gamemodel(R.drawable.double_panna, "Double Panna"));
        arrayList.add(new Gamemodel(R.drawable.triple_panna, "Triple Panna"));
        arrayList.add(new Gamemodel(R.drawable.half_sangam, "Half Sangam"));
        arrayList.add(new Gamemodel(R.drawable.full_sangam, "Full Sangam"));
        // The same arguments bundle read in onCreate; tv1 keeps its layout text when no bundle was
        // set.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            gameid = bundle.getString("gameid");
            gamesession = bundle.getString("gamesession");
            gamename = bundle.getString("gamename");
            openTime = bundle.getString("openTime");
            closeTime = bundle.getString("closeTime");

            tv1.setText(gamename);

        }


        GameAdpter gameAdpter = new GameAdpter(getActivity(), arrayList);
        // The grid has two spans per row; the lookup below decides whether an item takes one span
        // or the whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        // Only position 4 returns 2, so the rows come out as [0,1], [2,3], [4 alone], [5,6];
        // adding or reordering items means updating this index list.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Check which position the item belongs to and return appropriate span size

                if (position == 0 || position == 1 || position == 2 || position == 3  || position == 5 || position == 6) {

                    return 1; // Span size 1 for paired items (2 columns)
                } else {
                    return 2; // Span size 2 for the rest (single column)
                }
            }
        });

        rowitem.setLayoutManager(gridLayoutManager);
        rowitem.setAdapter(gameAdpter);
        // Set after the adapter is attached; GameAdpter reports taps through
        // RecyclerViewClickListener, which lands in itemclick below.
        gameAdpter.setClickListener(this);

        imgbk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the top entry of the activity's back stack, which returns to whatever
                // screen added this fragment.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
            }
        });

        return view;

    }

    /**
     * Like clicks are accepted but ignored on this screen.
     */
    @Override
    public void itemlikeclick(String type, int position, int child_position) {

    }

    /**
     * Opens one activity per grid position and passes the same five session extras under the same
     * keys; type and child_position are ignored, and a position outside 0 to 6 does nothing. For
     * example, tapping Half Sangam at index 5 starts HalfActivity.
     */
    @Override
    public void itemclick(String type, int position, int child_position) {

        if (position == 0) {

            Intent i = new Intent(getActivity(), DigitActivity.class);
            i.putExtra("gameid", gameid);
            i.putExtra("gamesession", gamesession);
            i.putExtra("gamename", gamename);
            i.putExtra("closeTime", closeTime);
            i.putExtra("openTime", openTime);
            startActivity(i);

        }

        if (position == 1) {

            Intent i = new Intent(getActivity(), JodiDigitActivity.class);
            i.putExtra("gameid", gameid);
            i.putExtra("gamesession", gamesession);
            i.putExtra("gamename", gamename);
            i.putExtra("closeTime", closeTime);
            i.putExtra("openTime", openTime);
            startActivity(i);

        }
        if (position == 2) {

            Intent i = new Intent(getActivity(), SinglePannaActivity.class);
            i.putExtra("gameid", gameid);
            i.putExtra("gamesession", gamesession);
            i.putExtra("gamename", gamename);
            i.putExtra("closeTime", closeTime);
            i.putExtra("openTime", openTime);
            startActivity(i);

        }
        if (position == 3) {

            Intent i = new Intent(getActivity(), DoublePannaActivity.class);
            i.putExtra("gameid", gameid);
            i.putExtra("gamesession", gamesession);
            i.putExtra("gamename", gamename);
            i.putExtra("closeTime", closeTime);
            i.putExtra("openTime", openTime);
            startActivity(i);

        }
        if (position == 4) {

            // Index 4, the full-width Triple Panna row, starts TripalActivity.
            Intent i = new Intent(getActivity(), TripalActivity.class);
            i.putExtra("gameid", gameid);
            i.putExtra("gamesession", gamesession);
            i.putExtra("gamename", gamename);
            i.putExtra("closeTime", closeTime);
            i.putExtra("openTime", openTime);
            startActivity(i);

        }

        if (position == 5) {

            Intent i = new Intent(getActivity(), HalfActivity.class);
            i.putExtra("gameid", gameid);
            i.putExtra("gamesession", gamesession);
            i.putExtra("gamename", gamename);
            i.putExtra("closeTime", closeTime);
            i.putExtra("openTime", openTime);
            startActivity(i);

        }

        if (position == 6) {

            Intent i = new Intent(getActivity(), FullSangamActivity.class);
            i.putExtra("gameid", gameid);
            i.putExtra("gamesession", gamesession);
            i.putExtra("gamename", gamename);
            i.putExtra("closeTime", closeTime);
            i.putExtra("openTime", openTime);
            startActivity(i);

        }


    }

    @Override
    public void onResume() {
        // checklogin also runs when the user comes back from any of the activities started in
        // itemclick.
        super.onResume();
        checklogin();
    }

}
