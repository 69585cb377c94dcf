/*
 * Runs the main signed-in screen, where a drawer menu, a Material bottom bar and a horizontal
 * custom bar each swap fragments into fragment_container or start other activities. onCreate fills
 * the drawer header and balance from the "myprefs" preferences, loads the home fragment and builds
 * the custom bar. onResume registers the local receiver, may hand off to the maintenance screen,
 * and starts the checklogin and contacts requests. A successful checklogin rewrites cached limits,
 * balance and app settings in the same preferences and shows or hides the wallet and betting
 * entries by the betting status. A false status, or confirming logout, clears the preferences and
 * opens the login screen.
 */
package com.lanteto;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.activty.BaseActivity;
import com.lanteto.activty.ForgetPasswordActivity;
import com.lanteto.activty.GameChartActivity;
import com.lanteto.activty.GameRateActivity;
import com.lanteto.activty.HowtoPlayActivity;
import com.lanteto.activty.LoginActivity;
import com.lanteto.activty.MainTaincwActivity;
import com.lanteto.adapter.BottomNavigationAdapter;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.fgrgment.ConstactusActivity;
import com.lanteto.fgrgment.HistoryFragment;
import com.lanteto.fgrgment.ProfileFragment;
import com.lanteto.fgrgment.WalletFragment;
import com.lanteto.fgrgment.WinHistoryFragment;
import com.lanteto.fgrgment.WithdrawMethodFragment;
import com.lanteto.fgrgment.hOmeFragment;
import com.lanteto.interfaces.BottomNavigationCallBackListener;
import com.lanteto.model.BottomNavigationModel;
import com.lanteto.model.checklog.CheclolgResponse;
import com.lanteto.model.constact.ContacatResponse;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The drawer calls this object's onNavigationItemSelected, and BottomNavigationAdapter reports
 * custom-bar taps through onItemClick(position). The Material bottom bar uses its own anonymous
 * listener set in onCreate, not this class's method.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemSelectedListener,BottomNavigationCallBackListener {

    // define calss object
    public DrawerLayout drawerLayout;
    /**
     * walletimg and tvrs both open the wallet fragment, and checklogin hides both when the betting
     * status is "0".
     */
    ImageView imgdraw, update, walletimg;
    private BroadcastReceiver receiverPasswordChanged;
    /**
     * Local broadcasts with this action reach receiverPasswordChanged only between onResume and
     * onPause, while it is registered.
     */
    public static final String ACTION_BROADCAST_NOTI_STATUS = "com.codezion.on.satta.status";
    public ActionBarDrawerToggle actionBarDrawerToggle;
    NavigationView navigationView;
/**
 * tvrs shows the balance string, first from the preferences in onCreate and then from each
 * successful checklogin response.
 */
TextView tvrs,tv1;
TextView hearusermail,hearusername;

    RecyclerView rvNavList;
    BottomNavigationView navigation;
    /**
     * Stays null until a checklogin response succeeds. Both share entries, in the drawer and at
     * custom-bar position 6, send it as the shared text.
     */
    String sharemsg;
    /**
     * "1" sends the user to the maintenance screen in onResume. The value is loaded from the
     * preferences in onCreate and overwritten by each successful checklogin.
     */
    String maintainence_statusS;
    String App_maintainence_msg;
    /**
     * Filled from the network responses. appLink is the fallback base URL in rateApp, and telegram
     * takes the contact response's getInstagram() value.
     */
    String bettingStatus, appLink, telegram;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which return null without
        // it.
        setContentView(R.layout.activity_main);

        // initialization views
        drawerLayout = findViewById(R.id.my_drawer_layout);
        imgdraw = findViewById(R.id.imgdraw);
        rvNavList =  findViewById(R.id.rvNavList);

        walletimg = findViewById(R.id.walletimg);
         tvrs=findViewById(R.id.tvrs);
         tv1=findViewById(R.id.tv1);
        tv1.setSelected(true);
        // The contacts callback writes only the telegram field, so starting the request before the
        // remaining views are found does not depend on them.
        contacts();
        navigationView = findViewById(R.id.navigations);
        // A null tint list makes the drawer show each icon in its own colours instead of tinting
        // them.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // The same "myprefs" file is read again in checklogin and rewritten there, and it is
        // cleared on logout or when checklogin reports a false status.
        SharedPreferences sharedpreferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
         String name = sharedpreferences.getString("FIRSTNAME", "");
        String mobile = sharedpreferences.getString("MOBILE", "");
           maintainence_statusS = sharedpreferences.getString("maintainence_status", "");
        App_maintainence_msg = sharedpreferences.getString("App_maintainence_msg", "");
        String rspoints = sharedpreferences.getString("BalanceAvailable", "");

         // Shows the cached balance until checklogin shows a newer one. The value is empty before
         // the first successful check.
         tvrs.setText( rspoints);

        // The Material bottom bar's item ids (home, wallet, bidhistory, winhistory, GameRate) are
        // the ones its listener below checks.
        navigation = findViewById(R.id.navigation);
        navigation.setItemIconTintList(null);
        navigation.setVisibility(View.VISIBLE);

        // view of the NavigationView
        View hView = navigationView.getHeaderView(0);
        hearusermail=hView.findViewById(R.id.hearusermail);
          hearusername=hView.findViewById(R.id.hearusername);
        hearusername.setText(name);
        hearusermail.setText(mobile);
            // On this first call the fragment manager holds no fragments, so loadFragment takes
            // its final else branch, replacing the container and adding a back-stack entry.
            loadFragment(new hOmeFragment());



            // set on click listener to imgdraw imageview
            imgdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // START matches the side the drawer is attached to in the layout, so the same
                    // gravity is used to close it later.
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            });

        walletimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance text and the wallet icon run the same loadFragment path.
                loadFragment(new WalletFragment());

            }
        });
        tvrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new WalletFragment());
            }
        });
            // set on click listener to BottomNavigationView
            navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                    // GameRate only launches an activity. Bid history, wallet and win history
                    // replace the container directly with a tag and an unnamed back-stack entry,
                    // and only home goes through loadFragment.
                    if (item.getItemId()==R.id.GameRate) {
                        Intent intent3=new Intent(MainActivity.this, GameRateActivity.class);
                        startActivity(intent3);

                    } else if (item.getItemId()==R.id.bidhistory) {
                         FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        HistoryFragment someFragment = new HistoryFragment();
                        transaction.replace(R.id.fragment_container, someFragment, "HistoryFragment");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }else if (item.getItemId()==R.id.home) {
                        loadFragment(new hOmeFragment());

                    }else if (item.getItemId()==R.id.wallet) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        WalletFragment someFragment = new WalletFragment();
                        transaction.replace(R.id.fragment_container, someFragment, "WalletFragment");
                        transaction.addToBackStack(null);
                        transaction.commit();


                    }else if (item.getItemId()==R.id.winhistory) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        WinHistoryFragment someFragment = new WinHistoryFragment();
                        transaction.replace(R.id.fragment_container, someFragment, "WinHistoryFragment");
                        transaction.addToBackStack(null);
                        transaction.commit();

                    }
                    // Returning true shows the tapped item as selected, including GameRate, which
                    // only starts another activity.
                    return true;

                }
            });
            // The receiver has to exist before onResume registers it, and onCreate always runs
            // first.
            receiverPasswordChanged = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                }
            };

         // Runs after rvNavList has been found, because this method gives it a layout manager and
         // an adapter.
         prepareCustomBottomNavigation();
        }
    /**
     * Builds twelve entries whose list order is the position passed back to onItemClick. For
     * example, "Game Rates" is added sixth, so tapping it arrives as position 5 and opens
     * GameRateActivity. Reordering the list without reordering the switch sends taps to the wrong
     * action.
     */
    private void prepareCustomBottomNavigation() {
        ArrayList<BottomNavigationModel> bottomList=new ArrayList<>();
        BottomNavigationModel bottomNavigationModel=new BottomNavigationModel();
        bottomNavigationModel.setName("Home");
        bottomNavigationModel.setImage(R.drawable.home2);
        bottomList.add(bottomNavigationModel);

        bottomNavigationModel=new BottomNavigationModel();
        bottomNavigationModel.setName("Profile");
        bottomNavigationModel.setImage(R.drawable.fullprofile);
        bottomList.add(bottomNavigationModel);

        bottomNavigationModel=new BottomNavigationModel();
        bottomNavigationModel.setName("Wallet");
        bottomNavigationModel.setImage(R.drawable.ic_wallet);
        bottomList.add(bottomNavigationModel);

        bottomNavigationModel=new BottomNavigationModel();
        bottomNavigationModel.setName("Bid History");
        bottomNavigationModel.setImage(R.drawable.billhistry);
        bottomList.add(bottomNavigationModel);

        bottomNavigationModel=new BottomNavigationModel();
        bottomNavigationModel.setName("Win History");
        bottomNavigationModel.setImage(R.drawable.winhitry);
        bottomList.add(bottomNavigationModel);

        bottomNavigationModel=new BottomNavigationModel();
        bottomNavigationModel.setName("Game Rates");
        bottomNavigationModel.setImage(R.drawable.game_rate);
        bottomList.add(bottomNavigationModel);

        bottomNavigationModel=new BottomNavigationModel();
        bottomNavigationModel.setName("Share");
        bottomNavigationModel.setImage(R.drawable.share);
        bottomList.add(bottomNavigationModel);

        bottomNavigationModel=new BottomNavigationModel();
        bottomNavigationModel.setName("Contact Us");
        bottomNavigationModel.setImage(R.drawable.contactus);
        bottomList.add(bottomNavigationModel);

        bottomNavigationModel=new BottomNavigationModel();
        bottomNavigationModel.setName("Change Pass");
        bottomNavigationModel.setImage(R.drawable.ic_lock);
        bottomList.add(bottomNavigationModel);

        bottomNavigationModel=new BottomNavigationModel();
        bottomNavigationModel.setName("How to Play");
        bottomNavigationModel.setImage( R.drawable.ic_how_play);
        bottomList.add(bottomNavigationModel);

        bottomNavigationModel=new BottomNavigationModel();
        bottomNavigationModel.setName("Rate Us");
        bottomNavigationModel.setImage(R.drawable.ic_rate);
        bottomList.add(bottomNavigationModel);

        bottomNavigationModel=new BottomNavigationModel();
        bottomNavigationModel.setName("Logout");
        bottomNavigationModel.setImage(R.drawable.ic_logout);
        bottomList.add(bottomNavigationModel);

        // The horizontal, non-reversed layout shows the entries left to right in list order.
        rvNavList.setLayoutManager(new LinearLayoutManager(MainActivity.this,RecyclerView.HORIZONTAL, false));
        // The adapter receives this activity, which implements BottomNavigationCallBackListener,
        // so a tapped entry calls back into onItemClick.
        BottomNavigationAdapter adapter=new BottomNavigationAdapter(bottomList,MainActivity.this);
        rvNavList.setAdapter(adapter);

    }


    // drawde fragment
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Remains null for entries that start an activity, share, rate or show the logout
            // dialog, so only fragment entries reach loadFragment.
            Fragment fragment = null;

            if (item.getItemId() == R.id.nav_home) {
                fragment = new hOmeFragment();
            } else if (item.getItemId() == R.id.nav_prfile) {
                fragment = new ProfileFragment();
            } else if (item.getItemId() == R.id.nav_add_bank) {
                fragment = new WithdrawMethodFragment();
            } else if (item.getItemId() == R.id.nav_wallet) {
                fragment = new WalletFragment();
            } else if (item.getItemId() == R.id.nav_change_password) {
                Intent intent2 = new Intent(this, ForgetPasswordActivity.class);
                // The same "mAction" extra is sent from custom-bar position 8, so both
                // change-password paths open ForgetPasswordActivity the same way.
                intent2.putExtra("mAction", "change_password");
                startActivity(intent2);
            } else if (item.getItemId() == R.id.nav_his) {
                // Marks the bottom bar's home item as selected before the win-history fragment is
                // loaded into the container.
                navigation.setSelectedItemId(R.id.home);
                fragment = new WinHistoryFragment();
            } else if (item.getItemId() == R.id.nav_games) {
                Intent intent = new Intent(this, GameRateActivity.class);
                startActivity(intent);

            } else if (item.getItemId() == R.id.nav_games_chart) {
                Intent intent3 = new Intent(this, GameChartActivity.class);
                startActivity(intent3);
            } else if (item.getItemId() == R.id.nav_bid) {
                fragment = new HistoryFragment();
            } else if (item.getItemId() == R.id.nav_out) {
                // Only shows the confirmation dialog, and the logout itself happens in the
                // dialog's yes button.
                logdialog();
            } else if (item.getItemId() == R.id.nav_share) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download the App");
                // sharemsg is null until checklogin has succeeded, so an early share carries no
                // text.
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharemsg);
                startActivity(Intent.createChooser(shareIntent, "Share via"));

            } else if (item.getItemId() == R.id.nav_rate) {
                rateApp();

            } else if (item.getItemId() == R.id.nav_how) {
                Intent intenta = new Intent(this, HowtoPlayActivity.class);
                startActivity(intenta);
            } else if (item.getItemId() == R.id.nav_con) {
                Intent intentaa = new Intent(this, ConstactusActivity.class);
                startActivity(intentaa);
            }
            // The drawer closes for every entry, before any fragment is loaded.
            drawerLayout.closeDrawer(GravityCompat.START);
            if (fragment != null) {
                // The drawer uses this return value to decide whether to show the item as
                // selected, and loadFragment returns false on some paths.
                return loadFragment(fragment);
            }
            return true;
        }

        public void rateApp() {
            try {
                // The market scheme is handled by an installed store app. Without one,
                // startActivity throws ActivityNotFoundException and the web fallback is used.
                Intent rateIntent = rateIntentForUrl("market://details");
                startActivity(rateIntent);
            } catch (ActivityNotFoundException e) {
                // appLink comes from the last successful checklogin in this activity instance.
                Intent rateIntent = rateIntentForUrl(appLink);
                startActivity(rateIntent);
            }
        }

        /**
         * Appends this app's package name as the id query parameter. For example, a base of "x"
         * with package com.lanteto gives "x?id=com.lanteto".
         */
        private Intent rateIntentForUrl(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
            // NO_HISTORY keeps the opened page out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
            intent.addFlags(flags);
            return intent;
        }

        // method for laod fragment
        private boolean loadFragment(Fragment fragment) {
            Fragment currentFragment;
            // The fragment manager's current fragments decide the path. If there are none, as on
            // the first load from onCreate, the final else branch runs.
            if ((getSupportFragmentManager().getFragments() != null) && (!(getSupportFragmentManager().getFragments().size() == 0))) {
                // With exactly one back-stack entry, the first fragment in the manager's list is
                // used. Otherwise the top back-stack entry's name is looked up as a fragment tag.
                if ((getSupportFragmentManager().getBackStackEntryCount() == 1)) {
                    currentFragment = getSupportFragmentManager().getFragments().get((getSupportFragmentManager()).getBackStackEntryCount() - 1);
                } else {
                    currentFragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt((getSupportFragmentManager()).getBackStackEntryCount() - 1).getName());
                }
                // A fragment gets a tag only when it is added, and every caller here passes a new
                // instance. So this branch replaces the container, pushes a back-stack entry with
                // a null name and returns true.
                if (fragment.getTag() == null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, fragment.getTag()).addToBackStack(fragment.getTag()).commit();
                    return true;
                } else {
                    // When the incoming tag is set, the replace runs only if it matches the
                    // current fragment's tag, ignoring case.
                    if (currentFragment.getTag().equalsIgnoreCase(fragment.getTag())) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, fragment.getTag()).addToBackStack(fragment.getTag()).commit();
                        return true;
                    }
                }

            } else {
                // On the empty-manager path the replace still commits, but the method falls
                // through and returns false.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, fragment.getTag()).addToBackStack(fragment.getTag()).commit();
            }
            // Reached after the empty-manager branch, or when a tagged fragment does not match the
            // current one.
            return false;
        }


        @Override
        public void onBackPressed() {
            // An open drawer only closes. Otherwise super.onBackPressed() pops the fragment back
            // stack (or finishes), and the checks below act on the state that call left behind.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
                // The count is read after super.onBackPressed(), so it reflects the stack after
                // any pop.
                int fragments = getSupportFragmentManager().getBackStackEntryCount();
                if (fragments == 0) {
                    finish();
                }
            }
        }

        public void logdialog() {
            // The dialog shows the message above the custom row_cancledialog layout, whose yess
            // and btnnon buttons carry the actions.
            AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
            alert.setMessage("Are you sure you want to Logout?");
            final View customLayout
                    = getLayoutInflater()
                    .inflate(
                            R.layout.row_cancledialog,
                            null);
            alert.setView(customLayout);

            Button yes = customLayout.findViewById(R.id.yess);
            Button no = customLayout.findViewById(R.id.btnnon);

            // The dialog is created before the listeners are set so that the no button's listener
            // can capture it and dismiss it.
            final AlertDialog dialog = alert.create();
            yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // clear() removes every key, including User_ID, so any later checklogin sends
                    // no stored user id.
                    editor.clear();
                    editor.apply();
                    // Runs after the clear, writing one entry back and committing it synchronously
                    // before the login screen starts.
                    againSetData();
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK starts the login screen in a fresh task and removes
                    // this task's activities, so back cannot return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();


                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            dialog.show();
        }

        /**
         * commit() writes to disk synchronously, unlike the apply() calls elsewhere. Its boolean
         * result is ignored here.
         */
        public void againSetData() {
            SharedPreferences sharedpreferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("", "");
            editor.commit();

        }


    // method for onResume

    @Override
    protected void onResume() {
        // Each resume registers the receiver, checks the maintenance flag, then starts both
        // network requests.
        super.onResume();

            // The receiver is registered for ACTION_BROADCAST_NOTI_STATUS until onPause. Its
            // onReceive body is empty, so delivery has no effect.
            LocalBroadcastManager.getInstance(this).registerReceiver((receiverPasswordChanged),
                    new IntentFilter(ACTION_BROADCAST_NOTI_STATUS));

        // if condition for maintenance status
        if (maintainence_statusS.equalsIgnoreCase("1")) {
            // Runs when the flag is "1". The value comes from the preferences read in onCreate or
            // from an earlier checklogin, and the request below only changes it for a later
            // resume. finish() does not return early, so both requests still start.
            Intent intent = new Intent(this, MainTaincwActivity.class);
            // The maintenance message is passed to MainTaincwActivity under the "mains" key.
            intent.putExtra("mains", App_maintainence_msg);
            startActivity(intent);
            finish();
        }
        // call checklogin() method
        checklogin();
        // call contacts() method
        contacts();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is registered only while this
        // activity is resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverPasswordChanged);
    }

    // method for checklogin
    @Override
    public void checklogin() {
        // get data from sharedpreferences

         SharedPreferences sharedPreferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        // The editor is created before the request and captured by the callback. Its puts become
        // visible together at the single apply() call.
        SharedPreferences.Editor editor = sharedPreferences.edit();
         // The id is read from the preferences on each call, so after a logout clear the request
         // carries no stored id.
         String userid = sharedPreferences.getString("User_ID", "");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
         // enqueue returns at once, and the response fields, the balance text and the drawer menu
         // change only when the callback runs.
         Call<CheclolgResponse> call = apiService.checkLogin(userid);
        call.enqueue(new Callback<CheclolgResponse>() {

            @Override
            public void onResponse(Call<CheclolgResponse> call, Response<CheclolgResponse> response) {
                // Retrofit leaves body() null for an unsuccessful HTTP response. That case is
                // routed to onFailure, which does nothing, so the cached values and the screen
                // stay as they were.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {

                     // Updates the field that the next onResume checks, not the check already done
                     // in this resume.
                     maintainence_statusS = response.body().getMaintainenceStatus();
                    editor.putString("maxWithdrawal", String.valueOf(response.body().getMaxWithdrawal()));
                    editor.putString("minWithdrawal", String.valueOf(response.body().getMinWithdrawal()));
                    editor.putString("bettingStatus", response.body().getBettingStatus());


                    // The balance is stored for the next onCreate and shown in tvrs right away.
                    editor.putString("BalanceAvailable", String.valueOf(response.body().getBalanceAvailable()));
                    tvrs.setText(String.valueOf(response.body().getBalanceAvailable()));
                    editor.putString("maxBidAmount", response.body().getMaxBidAmount());
                    editor.putString("MinBidAmount", response.body().getMinBidAmount());
                    editor.putString("maxDeposite", response.body().getMaxDeposite());
                    editor.putString("minDeposite", response.body().getMinDeposite());

                    editor.putString("PaymentOption", response.body().getPaymentType());
                    editor.putString("maxTransfer", (response.body().getMaxTransfer()));
                    editor.putString("transferStatus", (response.body().getTransferStatus()));

                    editor.putString("withdrawMOpenTime", (response.body().getWithdrawOpenTimeMorning()));
                    editor.putString("withdrawMCloseTime", (response.body().getWithdrawCloseTimeMorning()));

                    editor.putString("withdrawEOpenTime", (response.body().getWithdrawOpenTimeEvening()));
                    editor.putString("withdrawECloseTime", (response.body().getWithdrawCloseTimeEvening()));
                    Log.d("TAG", "WithdrawEOpenTime: " + (response.body().getWithdrawOpenTimeEvening()));
                    Log.d("TAG", "WithdrawEColseTime: " + (response.body().getWithdrawCloseTimeEvening()));

                    editor.putString("maintainence_status", response.body().getMaintainenceStatus());
                    editor.putString("App_maintainence_msg", response.body().getAppMaintainenceMsg());
                    editor.putString("app_share_content", response.body().getAppShareContent().toString());
                    editor.putString("app_link", response.body().getAppLink());
                    editor.putString("min_transfer", response.body().getMinTransfer());

                     // These fields are read later by the rate and share actions, without going
                     // back to the preferences.
                     bettingStatus = response.body().getBettingStatus();
                    appLink = response.body().getAppLink();
                    sharemsg = response.body().getAppShareContent().toString();
                    // apply() writes asynchronously, after the in-memory values are already
                    // visible to other readers of "myprefs".
                    editor.apply();
                    Menu menu = navigationView.getMenu();



                    // "0" hides the drawer's wallet, bid, win-history and games entries plus the
                    // balance and wallet icon. Any other value shows them. nav_add_bank and the
                    // custom bar rvNavList are hidden in both branches.
                    if (bettingStatus.equalsIgnoreCase("0")) {
                        MenuItem nav = menu.findItem(R.id.nav_wallet);
                        MenuItem navbid = menu.findItem(R.id.nav_bid);
                        MenuItem navhis = menu.findItem(R.id.nav_his);
                        MenuItem navadddatabank = menu.findItem(R.id.nav_add_bank);
                        MenuItem navgame = menu.findItem(R.id.nav_games);
                        navadddatabank.setVisible(false);

                        nav.setVisible(false);
                        navbid.setVisible(false);
                        navhis.setVisible(false);
                        navgame.setVisible(false);

                        tvrs.setVisibility(View.GONE);
                        tvrs.setVisibility(View.GONE);
                        walletimg.setVisibility(View.GONE);
                         rvNavList.setVisibility(View.GONE);

                    } else {

                        MenuItem nav = menu.findItem(R.id.nav_wallet);
                        MenuItem navbid = menu.findItem(R.id.nav_bid);
                        MenuItem navhis = menu.findItem(R.id.nav_his);
                        MenuItem navadddatabank = menu.findItem(R.id.nav_add_bank);
                        MenuItem navgame = menu.findItem(R.id.nav_games);
                        // As in the other branch, the add-bank entry stays hidden here.
                        navadddatabank.setVisible(false);
                        nav.setVisible(true);

                        navbid.setVisible(true);
                        navhis.setVisible(true);
                        navgame.setVisible(true);
                        tvrs.setVisibility(View.VISIBLE);
                        walletimg.setVisibility(View.VISIBLE);
                         // The custom bar stays hidden here as well, so its entries are reachable
                         // only while some other code shows it.
                         rvNavList.setVisibility(View.GONE);

                         }

                } else {
                    // A false status clears every stored value and opens the login screen. Unlike
                    // logout, no task-clearing flags are set, and this activity only finishes
                    // itself.
                    SharedPreferences preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.apply();
                    againSetData();
                     Intent i = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {


            }
        });
    }

    public void contacts() {
         // contacts() runs from both onCreate and onResume, so a fresh launch sends this request
         // twice.
         Call<ContacatResponse> call = APIClient.getClient().create(APIInterface.class).contactApi("");
        call.enqueue(new Callback<ContacatResponse>() {
            @Override
            public void onResponse(Call<ContacatResponse> call, Response<ContacatResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    // Only a true status updates telegram, and other responses leave its previous
                    // value in place.
                    telegram = response.body().getInstagram();

                }

            }

            @Override
            public void onFailure(Call<ContacatResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Fragment fragment = null;
        switch (position){
            case 0:{
                fragment = new hOmeFragment();
                loadFragment(fragment);
                break;
            }
            case 1:{
            fragment = new ProfileFragment();
            loadFragment(fragment);
            break;
            }
            // Cases 2 to 4 load the wallet, bid-history and win-history fragments through
            // loadFragment, as in the drawer.
            case 2:
            fragment = new WalletFragment();
                loadFragment(fragment);
                break;
            case 3:
                fragment = new HistoryFragment();
                loadFragment(fragment);
                break;
            case 4:
                fragment = new WinHistoryFragment();
                loadFragment(fragment);
                break;

            case 5:
                Intent intent = new Intent(this, GameRateActivity.class);
                startActivity(intent);
                break;

            case 6:
                // Same share intent as the drawer entry, so it also carries no text until
                // checklogin has succeeded.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download the App");
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharemsg);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                break;
            case 7:
                Intent intentaa = new Intent(this, ConstactusActivity.class);
                startActivity(intentaa);
                break;
            // Sends the same "mAction" extra as the drawer's change-password entry.
            case 8:
                Intent intent2 = new Intent(this, ForgetPasswordActivity.class);
                intent2.putExtra("mAction", "change_password");
                startActivity(intent2);
                break;
            case 9:
                Intent intenta = new Intent(this, HowtoPlayActivity.class);
                startActivity(intenta);
                break;
            case 10:

                rateApp();
                break;
            case 11:
                // Shows the same confirmation dialog as the drawer's logout entry.
                logdialog();
                break;

        }
    }
}
