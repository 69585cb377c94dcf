/*
 * Binds a list of GameListItem rows to row_star views, showing each game's name, its result, its
 * open time converted from 24-hour "HH:mm" to "hh.mm aa", and a green "Market Running" or red
 * "Market Closed" button chosen from the item's market status. A row tap rereads the
 * "bettingStatus" flag from the "myprefs" SharedPreferences. Only when that flag is "1", the
 * market status is "1" and the current time has not passed today's open time does the tap reach
 * the shared RecyclerViewClickListener, with "open". Other taps, except one with a null market
 * status, shake the row and vibrate, and the two closed cases also show a Snackbar pinned to the
 * top. The imgsuma icon reports "close" through the same listener.
 */
package com.lanteto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.model.startline.GameListItem;
import com.google.android.material.snackbar.Snackbar;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StarlineAdpter extends RecyclerView.Adapter<StarlineAdpter.MyViewHolder> {
    /**
     * Supplies SharedPreferences, toasts, animations and the vibrator service, so it must be a
     * Context that can show a Toast.
     */
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list show up once a notify call rebinds.
     */
    ArrayList<GameListItem> crelidit = new ArrayList<>();
    /**
     * Parent passed to every Snackbar.make here; the click code casts the Snackbar view's layout
     * params to FrameLayout.LayoutParams, so the parent Snackbar settles in must supply that type.
     */
    ConstraintLayout constraintLayout;
    /**
     * Static, so one listener is shared by every instance of this adapter and each
     * setClickListener call replaces it for all of them; it must be set before a row or imgsuma is
     * tapped, since the click code calls it directly.
     */
    private static RecyclerViewClickListener itemClickListener;
    /**
     * opendate holds the formatted open time of whichever row was bound last; every bind
     * overwrites it.
     */
    String opendate, closedate;
    /**
     * openTimestamp is one field for all rows, overwritten by each bind and by each tap that
     * reaches the time check, so it always reflects the latest row processed.
     */
    Timestamp openTimestamp, closetimestmp;

    public StarlineAdpter(Context context, ArrayList<GameListItem> crelidit,ConstraintLayout constraintLayout) {
        this.context = context;
        this.crelidit = crelidit;
        this.constraintLayout=constraintLayout;
    }
    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        this.itemClickListener= itemClickListener;
    }




    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_star, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tv1.setText(crelidit.get(position).getName());
        // Parses the open time as 24-hour text and reformats it with AM/PM markers from the
        // default locale, e.g. "14:30" becomes "02.30 PM"; on a ParseException only the stack
        // trace is printed and tvnormal is left unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date date3 = sdf.parse(crelidit.get(position).getOpenTime());
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh.mm aa");
            System.out.println("Given time in AM/PM: " + sdf2.format(date3));
            holder.tvnormal.setText(sdf2.format(date3));
            opendate=sdf2.format(date3);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.star.setText(crelidit.get(position).getResult());
        Calendar cal = Calendar.getInstance();
        Date date= cal.getTime();

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        // Joins today's date with the displayed time, e.g. today's "dd-MM-yyyy" text plus " 02.30
        // PM", into the form parsed below; formatter and parser both use the default locale, so
        // the AM/PM text round-trips.
        String openDateTime2 = df2.format(date).concat(" ").concat(holder.tvnormal.getText().toString());

        Date parsedDate2;
        try {
            SimpleDateFormat dateFormats = new SimpleDateFormat("dd-MM-yyyy hh.mm aa");
            parsedDate2 = dateFormats.parse(openDateTime2);
            // The tap handler recomputes this from the same displayed time before comparing, so
            // this bind-time value is only a starting point.
            openTimestamp = new Timestamp(parsedDate2.getTime());

        }
        catch (Exception e)
        {
            // A parse failure shows a toast with the exception text instead of aborting the bind.
            Toast.makeText(context, "Open" + e.toString(), Toast.LENGTH_SHORT).show();

        }
        SharedPreferences pref;
        // bettingStatus "1" shows imgpalhy; any other value, or no stored value (default ""),
        // hides it, and both branches colour the button the same way.
        pref = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        if (pref.getString("bettingStatus", "").equalsIgnoreCase("1")) {
            holder.imgpalhy.setVisibility(View.VISIBLE);
            // Market status "1", compared case-insensitively, means running; any other string
            // means closed.
            if (crelidit.get(position).getMarket_status().equalsIgnoreCase("1")){
                holder.btn_login.setText("Market Running");
                holder.btn_login.setBackground(holder.itemView.getResources().getDrawable(R.drawable.greenbtnshapeas));
            }else {
                holder.btn_login.setText("Market Closed");
                holder.btn_login.setBackground(holder.itemView.getResources().getDrawable(R.drawable.redbtnshapeas));
            }
        }else{
            holder.imgpalhy.setVisibility(View.GONE);
            if (crelidit.get(position).getMarket_status().equalsIgnoreCase("1")){
                holder.btn_login.setText("Market Running");
                holder.btn_login.setBackground(holder.itemView.getResources().getDrawable(R.drawable.greenbtnshapeas));
            }else {
                holder.btn_login.setText("Market Closed");
                holder.btn_login.setBackground(holder.itemView.getResources().getDrawable(R.drawable.redbtnshapeas));
            }
        }

       // The listener captures this bind's position, so at tap time it reads whichever item then
       // sits at that index.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @SuppressLint("ResourceType")
                                @Override
                                public void onClick(View v) {

                                    SharedPreferences pref;
                                    // Reading the flag again here means a change in myprefs after
                                    // binding applies without a rebind.
                                    pref = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                                    if (pref.getString("bettingStatus", "").equalsIgnoreCase("1")) {
                                        // A null market status makes the tap do nothing: no
                                        // feedback and no listener call.
                                        if (crelidit.get(position).getMarket_status()!=null){


                                            if (crelidit.get(position).getMarket_status().equalsIgnoreCase("1")){

                                                // The time of the tap, not of the bind, so a row
                                                // bound before its open time is refused once it has
                                                // passed.
                                                Date date = Calendar.getInstance().getTime();
                                                DateFormat dateFormat = new SimpleDateFormat("HH:mm aa");
                                                String strDate = dateFormat.format(date);

                                                @SuppressLint("SimpleDateFormat")
                                                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

                                                // Built the same way as at bind time, from today's
                                                // date and the text tvnormal currently shows.
                                                String openDateTime = df.format(date).concat(" ").concat(holder.tvnormal.getText().toString());

                                                Date parsedDate;
                                                try {
                                                    SimpleDateFormat dateFormats = new SimpleDateFormat("dd-MM-yyyy hh.mm aa");
                                                    parsedDate = dateFormats.parse(openDateTime);
                                                    // If the parse fails, openTimestamp keeps its earlier
                                                    // value from this or another row.
                                                    openTimestamp = new Timestamp(parsedDate.getTime());

                                                }
                                                catch (Exception ignored)
                                                {


                                                }

                                                // Today's open time has already passed
                                                if (date.getTime()>openTimestamp.getTime()) {
                                                    // The comparison is strict, so a tap at exactly the
                                                    // open millisecond passes; with open "02.30 PM", a
                                                    // tap at 14:31 is refused here while one at 14:29
                                                    // reaches the listener.
                                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                                                    // vibrate(1000) needs the app to hold the VIBRATE
                                                    // permission.
                                                    Vibrator vibrator = (Vibrator)
                                                            context.getSystemService(Context.VIBRATOR_SERVICE);
// Vibrate for 1000 milliseconds
                                                    vibrator.vibrate(1000);

                                                    // Returning here skips the listener call even though
                                                    // the market status says running, and no Snackbar is
                                                    // shown for this case.
                                                    return;


                                                }


                                                // Reports "open" with this row's position; the third
                                                // argument is 0 in every listener call this adapter
                                                // makes.
                                                itemClickListener.itemclick("open", position, 0);


                                            }
                                            else{

                                                // Market status other than "1": the tap is refused
                                                // with a "Game Closed" Snackbar.
                                                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                                                Vibrator vibrator = (Vibrator)
                                                        context.getSystemService(Context.VIBRATOR_SERVICE);
// Vibrate for 1000 milliseconds
                                                vibrator.vibrate(1000);
                                                Snackbar snack = Snackbar.make(constraintLayout, "Game Closed", Snackbar.LENGTH_LONG);
                                                View view = snack.getView();
                                                // Moves the Snackbar to the top with a 100-pixel top
                                                // margin; setMargins takes pixels, not dp.
                                                FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
                                                params.gravity = Gravity.TOP;
                                                params.setMargins(0, 100, 0, 0);
                                                view.setLayoutParams(params);
                                                snack.show();


                                            }
                                        }

                                    }else{
                                        // Betting flag not "1": every tap is refused with
                                        // "Currently Closed", and imgpalhy is hidden again.
                                        holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                                        Vibrator vibrator = (Vibrator)
                                                context.getSystemService(Context.VIBRATOR_SERVICE);
// Vibrate for 1000 milliseconds
                                        vibrator.vibrate(1000);
                                        holder.imgpalhy.setVisibility(View.GONE);
                                        Snackbar snack = Snackbar.make(constraintLayout, "Currently Closed", Snackbar.LENGTH_LONG);
                                        View view = snack.getView();
                                        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
                                        params.gravity = Gravity.TOP;
                                        params.setMargins(0, 100, 0, 0);
                                        view.setLayoutParams(params);
                                        snack.show();

                                    }

                        }
                    });

        holder.imgsuma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // imgsuma taps skip the betting flag and market status checks and go straight to
               // itemlikeclick with "close".
               itemClickListener.itemlikeclick("close", position, 0);

            }
        });



    }

    @Override
    public long getItemId(int position) {
        // Delegates to the base class, which returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }


    /**
     * Prints the current time of day in 24-hour "HH:mm:ss" form to standard output and touches no
     * adapter state.
     */
    public static void getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String formattedDate = dateFormat.format(date);
        System.out.println("Current time of the day using Calendar - 24 hour format: " + formattedDate);
    }

    @Override
    public int getItemCount() {
        // Size of the caller's list at the moment RecyclerView asks.
        return crelidit.size();
    }


    /**
     * Looks up the row's views once per inflated row so each bind can reuse them; imglike,
     * imglike2, itemimg and maincpouns are not assigned here and stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView star, tv1, bettnig,tvnormal,tvnnumber;
        ImageView imglike, imglike2, itemimg,imgpalhy,imgsuma;
        ConstraintLayout maincpouns;
        TextView btn_login;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            star = itemView.findViewById(R.id.star);
            tv1 = itemView.findViewById(R.id.tv1);
            bettnig = itemView.findViewById(R.id.bettnig);
            tvnormal = itemView.findViewById(R.id.tvnormal);
            tvnnumber = itemView.findViewById(R.id.tvnnumber);
            imgsuma = itemView.findViewById(R.id.imgsuma);
            btn_login = itemView.findViewById(R.id.btn_login);
            imgpalhy = itemView.findViewById(R.id.imgpalhy);




        }
    }


}
