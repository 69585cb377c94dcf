/*
 * Binds each GameListItem to a row_home row showing its name, open and close times in 12-hour form
 * and its result. It marks the row running or closed from the saved bettingStatus preference and
 * the item's market status. For a running market whose advance open time is still ahead, a
 * CountDownTimer kept on the holder writes the time left into tvRemainingTimeOpen. A row tap
 * re-reads the preference and works out the open and close instants, moving one by a day for
 * markets that close after midnight. It then reports "open" or "close" to the listener, or shakes
 * and vibrates the row, sometimes with a snackbar on constraintLayout. setClickListener must be
 * called before a row or imgsuma is tapped, because both click handlers call the listener
 * directly.
 */
package com.lanteto.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.model.game.GameListItem;
import com.google.android.material.snackbar.Snackbar;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomeAdpter extends RecyclerView.Adapter<HomeAdpter.MyViewHolder> {
    /**
     * One item per row; the constructor replaces this empty list with the caller's own list, so
     * the row count follows later changes the caller makes once the adapter is notified.
     */
    ArrayList<GameListItem> crelidit = new ArrayList<>();
    /**
     * Held in a static field, so the listener last set on any HomeAdpter is the one every
     * HomeAdpter calls.
     */
    private static RecyclerViewClickListener itemClickListener;
    String closedate;
    String opendate;
    Context context;
    /**
     * Parent passed to Snackbar.make for the "Game Closed" and "Currently Closed" messages.
     */
    ConstraintLayout constraintLayout;
    String strDate,closeDateTime;
    /**
     * Today's open and close instants; as adapter fields they are overwritten by every bind and
     * every tap, whichever row it is.
     */
    Timestamp timestamps,closetimestmp;


    public HomeAdpter(Context context, ArrayList<GameListItem> crelidit, ConstraintLayout constraintLayout) {
        this.context = context;
        this.crelidit = crelidit;
        this.constraintLayout = constraintLayout;
    }


    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Inflates row_home without attaching it, since RecyclerView adds the view to the parent
     * itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home, parent, false);

        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }

    /**
     * Runs again for every rebind: it cancels the holder's earlier CountDownTimer and starts a new
     * one for a running market.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Without this cancel, a timer from an earlier bind would keep writing its countdown into
        // this row's tvRemainingTimeOpen.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        holder.tv1.setText(crelidit.get(position).getName());

        Calendar cal_open = Calendar.getInstance();
        Calendar cal_close = Calendar.getInstance();
        // Reads getOpenTime and getCloseTime as 24-hour text such as 21:30.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        // If a parse fails, the steps after it are skipped: a calendar not yet set keeps the
        // current time, and tvnormal and tvnnumber keep whatever text they held before, which the
        // code below still reads.
        try {

            // Advance times are eight digits of day, month and year run straight into HH:mm:ss;
            // Locale.ENGLISH makes parsing the same on any device.
            SimpleDateFormat sdf3 = new SimpleDateFormat("ddMMyyyyHH:mm:ss", Locale.ENGLISH);

            Date open_date = sdf3.parse(crelidit.get(position).getOpen_time_advance());
            cal_open.setTime(open_date);
            Date closes_date = sdf3.parse(crelidit.get(position).getClose_time_advance());
            cal_close.setTime(closes_date);
            Date date3 = sdf.parse(crelidit.get(position).getOpenTime());
            Date date4 = sdf.parse(crelidit.get(position).getCloseTime());


            // Converts to 12-hour form with the default locale's AM/PM markers, so 21:30 becomes
            // 09:30 PM in an English locale; the parse further down uses the same default locale,
            // so the round trip matches.
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");
            System.out.println("Given time in AM/PM: " + sdf2.format(date3));
            holder.tvnormal.setText(sdf2.format(date3));
            opendate = sdf2.format(date3);
            closedate = sdf2.format(date4);

            holder.tvnnumber.setText(sdf2.format(date4));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.star.setText(crelidit.get(position).getResult());
        // Both are captured at bind time for the click handler: cal supplies the date of this
        // bind, and cal2 is reset to the tap time before it is used.
        final Calendar cal = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();

        Date date2 = cal.getTime();
        SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String dates2 = df2.format(date2);
        // Joins today's date with the displayed 12-hour times, giving text shaped like "dd-MM-yyyy
        // 09:30 PM" for the parse below.
        String todayOpen = dates2.concat(" ").concat(holder.tvnormal.getText().toString());
        String todayClose = dates2.concat(" ").concat(holder.tvnnumber.getText().toString());
        try {
            SimpleDateFormat simpleDateFormats = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            Date parsedDate = simpleDateFormats.parse(todayOpen);
            Date closDate = simpleDateFormats.parse(todayClose);
            timestamps = new java.sql.Timestamp(parsedDate.getTime());
            closetimestmp = new Timestamp(closDate.getTime());

        } catch (Exception e) {
            // A failed parse shows a short toast of "Open" followed by the exception text, and the
            // timestamp fields keep their earlier values.
            Toast.makeText(context, "Open" + e.toString(), Toast.LENGTH_SHORT).show();

        }
        // Only "1", in any letter case, lets a row show as running; a missing key reads as "" and
        // gives the closed look.
        SharedPreferences sharedpreferences = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        String bettingStatus = sharedpreferences.getString("bettingStatus", "");
        if (bettingStatus.equalsIgnoreCase("1")) {
            holder.imgpalhy.setVisibility(View.VISIBLE);
            // Market status "1" marks a running market; any other value takes the "Market Closed"
            // branch below.
            if (crelidit.get(position).getMarket_status().equalsIgnoreCase("1")) {
                holder.btn_login.setText("Market Running");
                holder.btn_login.setVisibility(View.VISIBLE);
                holder.btn_login.setTextColor(holder.itemView.getResources().getColor(R.color.green));
                holder.imgpalhy.setImageResource(R.drawable.play);

                // These millis come from the advance times parsed above; expiryTime is the time
                // until the advance open time and turns negative once it has passed.
                long openMillis = cal_open.getTimeInMillis();
                long closeMillis = cal_close.getTimeInMillis();
                Date today_close = new Date();
                long currentTime_close = today_close.getTime();
                long expiryTime_close = closeMillis - currentTime_close;
                Date today = new Date();
                long currentTime = today.getTime();
                long expiryTime = openMillis - currentTime;

                // While the advance open time is still ahead, the timer counts down to it, ticking
                // every 500 ms so the shown seconds change at least once a second.
                if (openMillis >= currentTime) {

                    holder.timer = new CountDownTimer(expiryTime, 500) {

                        public void onTick(long millisUntilFinished) {

                            // Splits the time left into parts: 3,725,500 ms gives 3725 s, 62 min
                            // and 1 h, shown as "1 HOURS : 2 MINUTES : 5 SECONDS".
                            long seconds = millisUntilFinished / 1000;
                            long minutes = seconds / 60;
                            long hours = minutes / 60;
                            long days = hours / 24;

                            String stt = "";

                            String hourss = "";
                            String minuteee = "";
                            String secondss = "";

                            // Parts equal to zero are left out, so exactly 3,600,000 ms shows only
                            // "1 HOURS : "; the hour part is taken modulo 24, so whole days do not
                            // appear.
                            if (hours % 24 > 0) {
                                hourss = (hours % 24) + " HOURS : ";

                            }
                            if (minutes % 60 > 0) {
                                minuteee = (minutes % 60) + " MINUTES : ";
                            }
                            if (seconds % 60 > 0) {
                                secondss = (seconds % 60) + " SECONDS";
                            }

                            stt = hourss + minuteee + secondss;
                            holder.tvRemainingTimeOpen.setText(stt);
                            holder.tvRemainingTimeOpen.setVisibility(View.VISIBLE);
                            holder.tvRemainingTimeOpen.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.green));

                        }

                        // When the open time arrives the text is cleared, but the view stays
                        // visible.
                        public void onFinish() {
                            holder.tvRemainingTimeOpen.setText("");
                        }
                    }.start();
                } else if (closeMillis >= expiryTime_close) {
                    // Otherwise a timer runs until the advance close time; its ticks build the
                    // same kind of text but only keep tvRemainingTimeOpen hidden.
                    holder.timer = new CountDownTimer(expiryTime_close, 500) {


                        public void onTick(long millisUntilFinished) {
                            long seconds = millisUntilFinished / 1000;
                            long minutes = seconds / 60;
                            long hours = minutes / 60;
                            long days = hours / 24;

                            String stt = "";

                            String hourss = "";
                            String minuteee = "";
                            String secondss = "";

                            if (hours % 24 > 0) {
                                hourss = (hours % 24) + "HOURS:";

                            }
                            if (minutes % 60 > 0) {
                                minuteee = (minutes % 60) + "MINUTES:";
                            }
                            if (seconds % 60 > 0) {
                                secondss = (seconds % 60) + "SECONDS";
                            }
                            stt = hourss + minuteee + secondss;
                            holder.tvRemainingTimeOpen.setVisibility(View.GONE);

                        }

                        public void onFinish() {

                        }
                    }.start();
                } else {
                    holder.tvRemainingTimeOpen.setVisibility(View.GONE);
                }
            } else {
                holder.tvRemainingTimeOpen.setVisibility(View.GONE);
                holder.btn_login.setText("Market Closed");
                holder.btn_login.setVisibility(View.VISIBLE);
                holder.btn_login.setTextColor(holder.itemView.getResources().getColor(R.color.red));
                holder.imgpalhy.setImageResource(R.drawable.ic_close_vector);
            }
        } else {
            // With betting off, every row looks closed whatever its market status.
            holder.tvRemainingTimeOpen.setVisibility(View.GONE);
            holder.imgpalhy.setVisibility(View.VISIBLE);
            holder.imgpalhy.setImageResource(R.drawable.ic_close_vector);
            holder.btn_login.setText("Market Closed");
            holder.btn_login.setVisibility(View.VISIBLE);
            holder.btn_login.setTextColor(holder.itemView.getResources().getColor(R.color.red));
        }


        // The handler keeps the bound position, reads crelidit again at tap time and re-reads
        // bettingStatus, so a preference change takes effect on the next tap without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String format;
                Date now = new Date();
                SharedPreferences sharedpreferences = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                String bettingStatus = sharedpreferences.getString("bettingStatus", "");
                if (bettingStatus.equalsIgnoreCase("1")) {

                    if (crelidit.get(position).getMarket_status().equalsIgnoreCase("1")) {

                        // The date comes from cal, captured at bind time, so a row bound before
                        // midnight and tapped after it still uses the bind date here; the
                        // open/close check below uses the tap time instead.
                        Date date = cal.getTime();
                        DateFormat dateFormat = new SimpleDateFormat("HH:mm aa");
                        format = dateFormat.format(date);

                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        String dates = df.format(date);
                        String openDateTime = dates.concat(" ").concat(holder.tvnormal.getText().toString());

                        // Turning "21:30" into 21.30 and "02:15" into 2.15 lets the times be
                        // compared as numbers; a close value below the open value marks an
                        // overnight market.
                        String replaceclose = crelidit.get(position).getCloseTime().replace(':', '.');
                        String replaceopen = crelidit.get(position).getOpenTime().replace(':', '.');
                        double opentime = Double.parseDouble(replaceopen);
                        double closetime = Double.parseDouble(replaceclose);
                        // Market closes after midnight, so the close time belongs to tomorrow
                        if (opentime > closetime) {

                            // Tomorrow is counted from the tap time; Calendar carries over month
                            // and year, so the last day of a month moves to day 1 of the next.
                            cal2.setTime(now);
                            cal2.add(Calendar.DAY_OF_MONTH, 1);
                            Date date2 = cal2.getTime();
                            // Calendar.MONTH counts from 0, hence the added 1.
                            int month = 1 + cal2.get(Calendar.MONTH);
                            int year = cal2.get(Calendar.YEAR);
                            int day = cal2.get(Calendar.DAY_OF_MONTH);
                            // The text is built without zero padding, so day 5 stays "5"; parsing
                            // and formatting it again with dd-MM-yyyy pads it to "05" to match the
                            // other date strings.
                            String tomorrow = String.valueOf(day).concat("-").concat(String.valueOf(month)).concat("-").concat(String.valueOf(year));
                            try {
                                SimpleDateFormat fromUser = new SimpleDateFormat("dd-MM-yyyy");
                                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                                strDate = myFormat.format(fromUser.parse(tomorrow));

                            } catch (Exception e) {
                            }
                            closeDateTime = strDate.concat(" ").concat(holder.tvnnumber.getText().toString());

                        } else {
                            closeDateTime = dates.concat(" ").concat(holder.tvnnumber.getText().toString());

                        }
                        try {
                            SimpleDateFormat simpleDateFormats = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                            Date parsedDate = simpleDateFormats.parse(openDateTime);
                            Date closDate = simpleDateFormats.parse(closeDateTime);
                            timestamps = new java.sql.Timestamp(parsedDate.getTime());
                            closetimestmp = new Timestamp(closDate.getTime());

                        } catch (Exception e) {

                        }


                        try {

                            // Both this pattern and the parse pattern below end in a space, so the
                            // built "HH:mm date " text lines up with the parse.
                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy ");

                            Date myDate = new Date();
                            String open_time = "";
                            String close_time = "";

                            open_time = crelidit.get(position).getOpenTime() + " " + sdf1.format( myDate.getTime()) ;
                            close_time = crelidit.get(position).getCloseTime() + " " + sdf1.format( myDate.getTime()) ;

                            // calendar holds the tap time, which is compared with the open and
                            // close instants below.
                            Calendar calendar = Calendar.getInstance();
                            Calendar calendar_open = Calendar.getInstance();
                            Calendar calendar_close = Calendar.getInstance();

                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd/MM/yyyy ");
                            Date newOpenTime = sdf.parse(open_time);
                            Date newCloseTime = sdf.parse(close_time);
                            calendar_open.setTime(newOpenTime);
                            calendar_close.setTime(newCloseTime);
                            // A market that closes after midnight closes tomorrow or, before
                            // today's close, opened yesterday.
                            if (opentime > closetime) {
                                // For open 21:30 and close 02:15, a tap at 01:00 is before today's
                                // 02:15, so opening moves to yesterday 21:30 and the tap lies
                                // between them; a tap at 10:00 moves closing to tomorrow 02:15 and
                                // stays before today's 21:30 opening.
                                if (calendar.before(calendar_close)) {
                                    calendar_open.add(Calendar.DAY_OF_MONTH, -1);
                                } else {
                                    calendar_close.add(Calendar.DAY_OF_MONTH, 1);
                                }
                            }
                            Log.d("TAG", "open - :  " + open_time + "  close_time - :" + close_time);
                            // Before opening, the listener gets "open". After closing, the row
                            // shakes and vibrates with no callback. In between, the listener gets
                            // "close".
                            if (calendar.getTimeInMillis() <= calendar_open.getTimeInMillis()) {
                                itemClickListener.itemclick("open", position, 0);
                            } else if (calendar.getTimeInMillis() > calendar_close.getTimeInMillis()) {
                                Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                                holder.itemView.startAnimation(shake);
                                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                // Vibrates for 1000 ms, which needs the VIBRATE permission.
                                vibrator.vibrate(1000);
                                return;
                            } else {
                                itemClickListener.itemclick("close", position, 0);
                            }
                        } catch (Exception ex) {
                            // Any exception in this block, including one thrown inside the
                            // listener call, is printed, and the tap does nothing more.
                            ex.printStackTrace();
                        }
                    } else {
                        // Market not running: the row shakes and vibrates, then a long "Game
                        // Closed" message is shown.
                        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                        holder.itemView.startAnimation(shake);
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(1000);

                        Snackbar snack = Snackbar.make(constraintLayout, "Game Closed", Snackbar.LENGTH_LONG);

                        //get snackbar view
                        View view = snack.getView();

                        //modify gravity and margins of snackbar
                        FrameLayout.LayoutParams params =
                                (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        // Margins are in pixels, so the 100 offset changes physical size with
                        // screen density.
                        params.setMargins(0, 100, 0, 0);
                        view.setLayoutParams(params);
                        snack.show();

                    }


                } else {
                    // Betting off: the same shake and vibration, then imgpalhy is shown again with
                    // a "Currently Closed" message.
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                    holder.itemView.startAnimation(shake);
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(1000);

                    holder.imgpalhy.setVisibility(View.VISIBLE);
                    Snackbar snack = Snackbar.make(constraintLayout, "Currently Closed", Snackbar.LENGTH_LONG);

                    //get snackbar view
                    View view = snack.getView();

                    //modify margins of snackbar
                    FrameLayout.LayoutParams params =
                            (FrameLayout.LayoutParams) view.getLayoutParams();
                    // Only the margin changes here; gravity stays at its default, unlike the "Game
                    // Closed" message.
                    params.setMargins(0, 100, 0, 0);
                    view.setLayoutParams(params);
                    snack.show();


                }
            }
        });
        // A tap on imgsuma always reports "close" through itemlikeclick, whatever the betting or
        // market status.
        holder.imgsuma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.itemlikeclick("close", position, 0);
            }
        });


    }

    /**
     * Prints the current time of day as HH:mm:ss to standard output; it reads no adapter state.
     */
    public static void getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String formattedDate = dateFormat.format(date);
        System.out.println("Current time of the day using Calendar - 24 hour format: " + formattedDate);
    }


    /**
     * A holder that leaves the list stops its countdown; it starts again when the row is bound.
     */
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        if (holder.timer != null) {
            holder.timer.cancel();
        }
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only hands a
     * recycled holder back to the same position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return crelidit.size();
    }


    /**
     * Holds the row_home views that binding writes to and the row's current countdown, so later
     * binds and recycling can cancel it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView itemimg, imglike, imglike2, imgsuma, imgpalhy;
        TextView tv1, btn_login, tvRemainingTimeOpen, tvRemainingTimeClose, tvnormal, tvnnumber, star;

        ConstraintLayout maincpouns;
        /**
         * Null until the first countdown for this holder starts; it then keeps the last timer
         * started, even after that timer finishes.
         */
        CountDownTimer timer;

        public MyViewHolder(View itemView) {
            super(itemView);
            star = itemView.findViewById(R.id.star);
            tv1 = itemView.findViewById(R.id.tv1);
            tvRemainingTimeOpen = itemView.findViewById(R.id.tvRemainingTimeOpen);
            tvRemainingTimeClose = itemView.findViewById(R.id.tvRemainingTimeClose);
            tvnormal = itemView.findViewById(R.id.tvnormal);
            tvnnumber = itemView.findViewById(R.id.tvnnumber);
            imgsuma = itemView.findViewById(R.id.imgsuma);
            btn_login = itemView.findViewById(R.id.btn_login);
            imgpalhy = itemView.findViewById(R.id.imgpalhy);

        }


    }




}
