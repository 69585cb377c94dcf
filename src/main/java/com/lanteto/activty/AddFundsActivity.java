/*
 * Runs the add-funds screen, which has two deposit routes chosen by the stored "PaymentOption"
 * value. With "1", the user picks a preset amount and pays through a UPI app via IndiUpi. When the
 * success callback arrives, adFundWallet credits the amount on the server and in the local
 * balance. Any other value shows an amount form and then a UPI QR code built from the server's UPI
 * id. The user uploads a payment screenshot, and ML Kit text recognition must find a 12-digit
 * reference in it before uploadPaymentReceipt sends it as multipart. The "myprefs" preferences
 * file holds user and deposit-limit settings, while "MyPreferences" remembers the last accepted
 * receipt path, its reference and the entered amount, so a receipt cannot be reused.
 */
package com.lanteto.activty;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanteto.AlertUtils;
import com.lanteto.R;
import com.lanteto.adapter.RecyclerViewClickListener;
import com.lanteto.adapter.UpiListAdpter;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.AddFundPointQRResponse;
import com.lanteto.model.AddfindResponse;
import com.lanteto.model.UpiApp;
import com.lanteto.model.upi.Upi;
import com.lanteto.model.upi.UpiListResponse;
import com.lanteto.model.upilist.UpiListItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.draravel.IndiUpi.IndiUpi;
import com.draravel.IndiUpi.entity.TransactionResponse;
import com.draravel.IndiUpi.listener.PaymentStatusListener;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Serves as the click listener for the amount buttons, as the row listener for the UPI app list,
 * and as the IndiUpi payment callback receiver, so all three event sources end in methods of this
 * one activity.
 */
public class AddFundsActivity extends BaseActivity implements View.OnClickListener, RecyclerViewClickListener, PaymentStatusListener {
    ImageView backimg;
    Button btn100, btn500, btn1000, btn2000, btn5000, btn10000, btn20000, btn50000;
    Button btn100_, btn500_, btn1000_, btn2000_, btn5000_, btn10000_, btn20000_, btn50000_;
    TextView tvamount, tvmaxdepo;
    /**
     * Deposit bounds and balance are parsed once in onCreate from "myprefs". The bounds are
     * inclusive in both the form check and the chat-request check.
     */
    int mindepo, maxdepo, balanace;
    AppCompatButton btnAddPint;
    EditText etdata, etAmount;
    Button btnCopy;
    LinearLayoutCompat EnterAmountLayout, QRLayout, UPILayout;
    ImageView img_gst;
    AppCompatButton btn_procedd;
    /**
     * Shares the value 1 with PICK_IMAGE_REQUEST without conflict: this code returns through
     * onRequestPermissionsResult, while the pick code returns through onActivityResult.
     */
    private static final int REQUEST_MEDIA_PERMISSION = 1;
    private static final int READ_STORAGE_PERMISSION_REQUEST_CODE = 101;
    ImageView uploadImge;
    RecyclerView recpis;
    ConstraintLayout cons1;
    SharedPreferences sharedPreferences;
    String whats, amount, QRpoints, userid;
    RadioGroup radioAppChoice, tvPaymentMode;
    AppCompatButton btnuploadImge, btnDownloadQR;
    ProgressDialog progress;
    boolean hasPermission;
    ImageView imgQR;
    TextView tvupiId, whtsapp;
    EditText etUTR;
    AppCompatButton btnSubmit;
    LinearLayout imgsort;
    LottieAnimationView lottei;
    private static final int REQUEST_WRITE_STORAGE = 112;

    private static final int PICK_IMAGE_REQUEST = 1;
    private Uri selectedImageUri;
    private File file;
    private Integer ActivityRequestCode = 1;
    private static final String TAG = "AddFundsActivity";

    /**
     * paymentOption holds the raw "PaymentOption" preference: "1" means paying through a UPI app,
     * and anything else means the QR and receipt flow.
     */
    String stating = "false", upiPackage, paymentOption, upiid;

    /**
     * Replaced wholesale by loadUpiList. itemclick indexes into it by adapter position, so
     * positions must match the order the server returned.
     */
    ArrayList<UpiListItem> upiItems = new ArrayList<>();
    ArrayList<String> upipacker = new ArrayList<>();
    String amount1 = "";
    String orderId = "";
    UpiListAdpter upiListAdpter;
    private File file1;
    /**
     * upi_id comes from the UPI list call and is the payee for app payments. UpiId, below, comes
     * from the QR list call, feeds the QR and copy text, and must be non-empty before validate
     * proceeds.
     */
    String upi_id = "";
    String paymentMode = "";
    String UpiId = "";
    /**
     * After each QR list response this holds the QR image address of the last entry. The download
     * button saves whatever it holds at that moment.
     */
    String qrCodeUrl;
    private List<UpiApp> availableApps = new ArrayList<>();
    String utrCodeString = "";
    String amountCodeString = "";
    String type = "";
    /**
     * Holds the receipt file that passed text recognition. It must be non-null for Submit to
     * upload, and it is reset to null after a successful upload.
     */
    private File file3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_funds);
        // The request is only enqueued here. Its callback runs on the main thread after onCreate
        // returns, by which time tvupiId and imgQR have been looked up. The empty amount gives a
        // QR with a blank amount field.
        addUpiQRListApi("");
        tvmaxdepo = findViewById(R.id.tvmaxdepo);
        tvamount = findViewById(R.id.tvamount);
        EnterAmountLayout = findViewById(R.id.EnterAmountLayout);
        btnAddPint = findViewById(R.id.btnAddPint);
        recpis = findViewById(R.id.recpis);
        cons1 = findViewById(R.id.cons1);
        etdata = findViewById(R.id.etdata);
        img_gst = findViewById(R.id.imgattch);
        btn_procedd = findViewById(R.id.btn_procedd);
        radioAppChoice = findViewById(R.id.radioAppChoice);
        imgQR = findViewById(R.id.imgQR);
        btnuploadImge = findViewById(R.id.btnuploadImge);
        uploadImge = findViewById(R.id.uploadImge);
        QRLayout = findViewById(R.id.QRLayout);
        UPILayout = findViewById(R.id.UPILayout);
        etUTR = findViewById(R.id.etUTR);
        btnSubmit = findViewById(R.id.btnSubmit);
        tvupiId = findViewById(R.id.tvupiId);
        btnCopy = findViewById(R.id.btnCopy);
        btn100 = findViewById(R.id.btn100);
        btn500 = findViewById(R.id.btn500);
        btn1000 = findViewById(R.id.btn1000);
        btn2000 = findViewById(R.id.btn2000);
        btn5000 = findViewById(R.id.btn5000);
        btn10000 = findViewById(R.id.btn10000);
        btn20000 = findViewById(R.id.btn20000);
        btn50000 = findViewById(R.id.btn50000);
        backimg = findViewById(R.id.backimg);
        imgsort = findViewById(R.id.imgsort);
        whtsapp = findViewById(R.id.whtsapp);
        etAmount = findViewById(R.id.etAmount);
        // Both rows of preset buttons, the proceed button and the attachment image all route to
        // the single onClick switch below.
        img_gst.setOnClickListener(this::onClick);
        btn100.setOnClickListener(this::onClick);
        btn500.setOnClickListener(this::onClick);
        btn1000.setOnClickListener(this::onClick);
        btn2000.setOnClickListener(this::onClick);
        btn5000.setOnClickListener(this::onClick);
        btn10000.setOnClickListener(this::onClick);
        btn20000.setOnClickListener(this::onClick);
        btn50000.setOnClickListener(this::onClick);
        btn_procedd.setOnClickListener(this::onClick);

        btn100_ = findViewById(R.id.btn100_);
        btn500_ = findViewById(R.id.btn500_);
        btn1000_ = findViewById(R.id.btn1000_);
        btn2000_ = findViewById(R.id.btn2000_);
        btn5000_ = findViewById(R.id.btn5000_);
        btn10000_ = findViewById(R.id.btn10000_);
        btn20000_ = findViewById(R.id.btn20000_);
        btn50000_ = findViewById(R.id.btn50000_);
        btn100_.setOnClickListener(this::onClick);
        btn500_.setOnClickListener(this::onClick);
        btn1000_.setOnClickListener(this::onClick);
        btn2000_.setOnClickListener(this::onClick);
        btn5000_.setOnClickListener(this::onClick);
        btn10000_.setOnClickListener(this::onClick);
        btn20000_.setOnClickListener(this::onClick);
        btn50000_.setOnClickListener(this::onClick);
        tvPaymentMode = findViewById(R.id.tvPaymentMode);

        backimg.setOnClickListener(v -> onBackPressed());

        sharedPreferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // These preferences must hold integer strings. A missing key yields "", and
        // Integer.parseInt then throws NumberFormatException, which stops the activity from
        // opening.
        mindepo = Integer.parseInt(sharedPreferences.getString("minDeposite", ""));
        balanace = Integer.parseInt(sharedPreferences.getString("BalanceAvailable", ""));
        maxdepo = Integer.parseInt(sharedPreferences.getString("maxDeposite", ""));
        tvmaxdepo.setText("You can add at least above Rs : " + sharedPreferences.getString("minDeposite", ""));
        paymentOption = sharedPreferences.getString("PaymentOption", "");
        whats = sharedPreferences.getString("WHATS_APP_NUMBER", "");
        userid = sharedPreferences.getString("User_ID", "");
        EnterAmountLayout.setVisibility(View.GONE);
        // Only one entry route is visible at a time: the UPI app layout for option "1", the amount
        // form otherwise.
        if (paymentOption.equalsIgnoreCase("1")) {
            EnterAmountLayout.setVisibility(View.GONE);
            UPILayout.setVisibility(View.VISIBLE);
        } else {
            EnterAmountLayout.setVisibility(View.VISIBLE);
            UPILayout.setVisibility(View.GONE);
        }

        // Copies the UPI id exactly as displayed in tvupiId, so it reflects the latest QR list
        // response.
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String upiId = tvupiId.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("UPI ID", upiId);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(AddFundsActivity.this, "Copy", Toast.LENGTH_SHORT).show();
            }
        });

        // Stores the label of the chosen radio button. validate only checks that it is non-empty;
        // the label text itself is not interpreted.
        tvPaymentMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton checkedRadioButton = radioGroup.findViewById(i);
                paymentMode = checkedRadioButton.getText().toString();
            }
        });

        btnAddPint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "Hi i want to add money: " + etAmount.getText().toString();
                String mobileNumber = whats;
                try {
                    String url = "https://wa.me/" + mobileNumber + "?text=" + URLEncoder.encode(message, "UTF-8");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Submission needs both an amount in tvamount, which validate sets in the QR route, and an
        // accepted receipt in file3. Without either, only a toast appears.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = tvamount.getText().toString();
                String utr = etUTR.getText().toString();
                if (!amount.equals("") && file3 != null) {
                    // Disabled before the asynchronous upload so a second tap cannot send the
                    // receipt twice. The failure paths in uploadPaymentReceipt re-enable it.
                    btnSubmit.setEnabled(false);
                    uploadPaymentReceipt(userid, amount, utr);
                } else {
                    Toast.makeText(AddFundsActivity.this, "Please File Upload ?", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnAddPint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int intppoins;
                try {
                    intppoins = Integer.parseInt(etAmount.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(AddFundsActivity.this, "Amount can't be blank", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both bounds are inclusive. With min 100 and max 50000, entering 100 or 50000
                // opens the chat, 99 gets the minimum notice and 50001 gets the maximum notice.
                // Non-numeric or blank input is caught by the NumberFormatException branch above.
                if (intppoins <= maxdepo) {
                    if (intppoins >= mindepo) {
                        SharedPreferences prefs = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                        String name = prefs.getString("FIRSTNAME", "");
                        String phone = prefs.getString("MOBILE", "");
                        // The message carries the typed amount plus the name and mobile number
                        // stored in "myprefs". It is URL-encoded below so the newlines and spaces
                        // survive in the chat link query.
                        String message = "I want to deposit : " + etAmount.getText().toString() + "\nFull name : " + name + "\nMobile No. : " + phone;
                        Log.d(TAG, "message: " + message);
                        String mobileNumber = whats;
                        try {
                            String url = "https://wa.me/" + mobileNumber + "?text=" + URLEncoder.encode(message, "UTF-8");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The snackbar view's layout params are cast to FrameLayout.LayoutParams
                        // and moved to the top with a 30-pixel margin. The same block is repeated
                        // for every validation message in this class.
                        Snackbar snack = Snackbar.make(cons1, "Minimum Deposit Amount is" + mindepo, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        params.topMargin = 30;
                        view.setLayoutParams(params);
                        snack.show();
                    }
                } else {
                    Snackbar snack = Snackbar.make(cons1, "Maximum Deposit Amount is" + maxdepo, Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.topMargin = 30;
                    view.setLayoutParams(params);
                    snack.show();
                }
            }
        });
        // The UPI app list is fetched in parallel with the QR list started at the top of onCreate.
        // The length filter on etdata depends on sharedPreferences having been assigned above.
        loadUpiList();
        setPointValidation();
        // Opens a chat with the stored number and only blank text, as a plain help contact.
        imgsort.setOnClickListener(v -> {
            String url = "https://wa.me/" + whats + "/?text=" + "  ";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });
        // Android 13 and later use READ_MEDIA_IMAGES, and older versions use
        // READ_EXTERNAL_STORAGE. Both request with READ_STORAGE_PERMISSION_REQUEST_CODE, so a
        // grant reaches openGallery through onRequestPermissionsResult.
        btnuploadImge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(AddFundsActivity.this, Manifest.permission.READ_MEDIA_IMAGES)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request the permission
                        ActivityCompat.requestPermissions(AddFundsActivity.this,
                                new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                                READ_STORAGE_PERMISSION_REQUEST_CODE);
                    } else {
                        openGallery();
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(AddFundsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request the permission
                        ActivityCompat.requestPermissions(AddFundsActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                READ_STORAGE_PERMISSION_REQUEST_CODE);
                    } else {
                        // Permission already granted, open the gallery
                        openGallery();
                    }
                }
            }
        });
        btnDownloadQR = findViewById(R.id.btnDownloadQR);
        // Download goes through the permission check, which then saves the image at qrCodeUrl, not
        // the generated bitmap shown in imgQR.
        btnDownloadQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMediaPermission();
            }
        });
    }

    /**
     * Puts the generated QR into imgQR. If encoding fails, generateUPIQRCode returns null and the
     * previous image stays.
     */
    private void createQR(String amount, String UpiId) {
        String payeeName = "Demo Merchant";
        Bitmap qrCodeBitmap = generateUPIQRCode(amount, UpiId, payeeName);

        if (qrCodeBitmap != null) {
            imgQR.setImageBitmap(qrCodeBitmap);
        }
    }

    public Bitmap generateUPIQRCode(String amount, String upiId, String payeeName) {
        try {
            String encodedAmount = URLEncoder.encode(amount, StandardCharsets.UTF_8.toString());
            String encodedPayeeName = URLEncoder.encode(payeeName, StandardCharsets.UTF_8.toString());
            String encodedNote = URLEncoder.encode("Payment", StandardCharsets.UTF_8.toString());
            // Query parameters are payee address (pa), payee name (pn), fixed merchant and id
            // fields, note (tn), amount (am) and currency INR (cu), in that order.
            String qrCodeData = "upi://pay?pa=" + URLEncoder.encode(upiId, StandardCharsets.UTF_8.toString()) +
                    "&pn=" + encodedPayeeName +
                    "&mc=0000&tid=123456789&cid=123456789&tn=" + encodedNote +
                    "&am=" + encodedAmount +
                    "&cu=INR&url=";
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            return barcodeEncoder.encodeBitmap(qrCodeData, BarcodeFormat.QR_CODE, 600, 600);
        } catch (WriterException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On Android 13 and later, the save waits for READ_MEDIA_IMAGES, and a grant resumes it in
     * onRequestPermissionsResult. Older versions save straight away.
     */
    private void requestMediaPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        REQUEST_MEDIA_PERMISSION);
            } else {
                saveImage(qrCodeUrl);  // Permission already granted, proceed to save image
            }
        } else {
            // Older than Android 13: save without requesting a permission
            saveImage(qrCodeUrl);  // Proceed to save image
        }
    }

    /**
     * Glide fetches the remote QR image as a bitmap asynchronously. Only onResourceReady writes it
     * to the gallery; a failed load just shows a toast.
     */
    private void saveImage(String imageUrl) {
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        saveBitmapToMediaStore(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Handle the failure case
                        Toast.makeText(AddFundsActivity.this, "Failed to download image", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Inserts a new gallery row named "downloaded_image.png" and then streams the PNG into it. The
     * try-with-resources closes the stream even when compress throws.
     */
    private void saveBitmapToMediaStore(Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "downloaded_image.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");

        // A null URI means the media store refused the insert, and that case is reported
        // separately from stream errors.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            try (OutputStream outStream = getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                Toast.makeText(AddFundsActivity.this, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(AddFundsActivity.this, "File not found", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(AddFundsActivity.this, "Error saving image", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(AddFundsActivity.this, "Error creating URI", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The pick result returns to onActivityResult with PICK_IMAGE_REQUEST. Any non-OK result or a
     * missing data URI is ignored there.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The three request codes are checked independently: 101 opens the gallery, 112 only
        // reports the outcome, and 1 retries the QR save. A denial or an empty result array counts
        // as not granted.
        if (requestCode == READ_STORAGE_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, open the gallery
                openGallery();
            } else {
                // Permission denied
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // Check if the permission was granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        if (requestCode == REQUEST_MEDIA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage(qrCodeUrl);  // Permission granted, proceed to save image
            } else {
                Toast.makeText(this, "Storage permission is required to save images", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returned an image URI starts recognition. A cancelled picker
        // changes nothing, and any previously accepted file3 stays.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Get shared preferences for storing and retrieving the file
            SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Retrieve any saved file path
            String savedFilePath = sharedPreferences.getString("file", null);
            // The stored receipt path, reference and amount are read before recognition starts, so
            // the comparison uses values from the last accepted receipt, not from this one.
            String Sharutr = sharedPreferences.getString("utr", "");
            String SharUPIRefNo = sharedPreferences.getString("UPI Ref No", "");
            String SharUPItransaction = sharedPreferences.getString("UPI transaction", "");
            String otherCodeTrans_ = sharedPreferences.getString("transaction id", "");
            String paymentAmount = sharedPreferences.getString("amount", "");
            // Get the selected image path
            selectedImageUri = data.getData();

            // Convert URI to Bitmap
            Bitmap bitmap = uriToBitmap(selectedImageUri);

            // If the image cannot be decoded, uriToBitmap has already logged the IOException and
            // nothing else happens, with no message to the user.
            if (bitmap != null) {
                // Apply OCR using Google ML Kit
                recognizeTextFromImage(bitmap, savedFilePath, Sharutr, SharUPIRefNo, SharUPItransaction, otherCodeTrans_, paymentAmount);
            }
        }
    }

    /**
     * Decodes the full image through the content resolver. Any IOException turns into a null
     * return, which the caller checks.
     */
    private Bitmap uriToBitmap(Uri uri) {
        try {
            return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recognition runs asynchronously. The success and failure listeners of the ML Kit task run on
     * the main thread, so processExtractedText can touch views directly.
     */
    private void recognizeTextFromImage(Bitmap bitmap, String savedFilePath, String Sharutr, String SharUPIRefNo, String SharUPItransaction, String otherCodeTrans_, String paymentAmount) {
        // Rotation 0 means the bitmap is read as stored. A sideways screenshot is not rotated
        // before recognition.
        InputImage image = InputImage.fromBitmap(bitmap, 0);

        // Initialize Text Recognizer
        TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);

        // Process the image
        recognizer.process(image)
                .addOnSuccessListener(result -> {
                    // Joins every recognised line, block by block, with newlines so the 12-digit
                    // search below can see each line's digits as a separate run.
                    StringBuilder resultText = new StringBuilder();
                    for (Text.TextBlock block : result.getTextBlocks()) {
                        for (Text.Line line : block.getLines()) {
                            resultText.append(line.getText()).append("\n");
                        }
                    }

                    String fullText = resultText.toString();
                    processExtractedText(fullText, savedFilePath, otherCodeTrans_, paymentAmount);
                })
                .addOnFailureListener(e -> Log.d(TAG, "Failed to recognize text: " + e.getMessage()));
    }

    /**
     * Accepts a receipt only if it contains a 12-digit reference, its file path differs from the
     * last accepted path and its reference differs from the last stored transaction id. Only then
     * are file3 set and the new values stored for the next comparison.
     */
    private void processExtractedText(String fullText, String savedFilePath, String otherCodeTrans_, String paymentAmount) {
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Log.d(TAG, "FullText: " + fullText);

        // Extract UTR Code
        String utrCode = extractUTRCode(fullText);

        // A null result means no 12-digit run was found anywhere in the recognised text, and the
        // image is rejected with a toast.
        if (utrCode != null) {
            Log.d(TAG, "UTR Code: " + utrCode);

            if (utrCode.isEmpty()) {
                Toast.makeText(this, "File Not Match", Toast.LENGTH_SHORT).show();
            } else {
                // Convert the file path from URI to String
                file = new File(getRealPathFromUri(this, selectedImageUri));

                // Previously uploaded file, if any
                if (savedFilePath != null && !savedFilePath.isEmpty()) {
                    // file1 is only refreshed when a non-empty path was stored, so the comparison
                    // below uses the most recently accepted receipt's path.
                    file1 = new File(savedFilePath);
                }

                // Custom logic to compare saved file path and new file path
                if (savedFilePath != null && file.getAbsolutePath().equals(file1.getAbsolutePath())) {
                    Toast.makeText(this, "The file has already been created ", Toast.LENGTH_SHORT).show();
                } else {
                    // Compares the new reference with the one stored under "transaction id". A
                    // receipt with a different file but the same reference is also refused.
                    if (!otherCodeTrans_.isEmpty() && utrCode.equals(otherCodeTrans_)) {
                        Toast.makeText(this, "file not match", Toast.LENGTH_SHORT).show();
                    } else {
                        // The reference is stored under four keys with the same value, and only
                        // "transaction id" and "file" are read back by the duplicate checks above.
                        file3 = file;
                        // Remember the UTR code and file path
                        editor.putString("utr", utrCode);
                        editor.putString("UPI Ref No", utrCode);
                        editor.putString("UPI transaction", utrCode);
                        editor.putString("transaction id", utrCode);
                        editor.putString("file", file3.getAbsolutePath());
                        editor.apply();
                        // Shows a preview of the accepted image from its original URI, not from
                        // the resolved file path.
                        uploadImge.setVisibility(View.VISIBLE);
                        Glide.with(this)
                                .load(selectedImageUri)
                                .into(uploadImge);
                        utrCodeString = "";
                        amountCodeString = "";
                    }
                }
            }

        } else {
            Toast.makeText(this, "this file not allowed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the first run of exactly 12 digits bounded by non-word characters. "Ref 123456789012
     * done" gives "123456789012", while a 13-digit run gives no match because no 12-digit window
     * within it ends at a word boundary.
     */
    private String extractUTRCode(String fullText) {
        String utrCodePattern = "\\b\\d{12}\\b";
        Pattern utrPattern = Pattern.compile(utrCodePattern);
        Matcher utrMatcher = utrPattern.matcher(fullText);
        if (utrMatcher.find()) {
            return utrMatcher.group();
        }
        return null;
    }

    private String extractAmount(String fullText) {
        Pattern patternAmount = Pattern.compile("\\s*(\\d+\\.\\d{2})");
        Pattern patternNumber = Pattern.compile("\\b\\d+\\b");
        Pattern patternCode = Pattern.compile("F\\d+");

        // Create matchers from the patterns
        Matcher matcherCode = patternCode.matcher(fullText);
        Matcher matcherAmount = patternAmount.matcher(fullText);
        Matcher matcherNumber = patternNumber.matcher(fullText);
        if (matcherCode.find()) {
            return matcherCode.group();
        } else if (matcherAmount.find()) {
            return matcherAmount.group();
        } else if (matcherNumber.find()) {
            return matcherNumber.group();
        }
        return null;
    }

    public void preprocessImage(String input) {
        // Find the position of the decimal point
        String integerPart = input.split("\\.")[0];

        // Check if the integer part has at least 3 digits
        if (integerPart.length() >= 3) {
            // Append ".00" to the last three digits of the integer part
            String lastThreeDigits = integerPart.substring(integerPart.length() - 3);
            String result = lastThreeDigits + ".00";
            amountCodeString = result;
        } else {
            System.out.println("The integer part of the amount is less than 3 digits.");
        }
    }

    /**
     * Resolves a content URI to a file path for the multipart upload and for duplicate detection.
     * It first tries the media store's file path column, then falls back to copying the stream
     * into the app cache.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // A null cursor or an absent column gives -1, which skips the column read and goes
            // straight to the copy fallback.
            int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (columnIndex >= 0 && cursor.moveToFirst() && cursor.getString(columnIndex) != null) {
                return cursor.getString(columnIndex);
            }
            // The provider gives no file path (as under scoped storage): the picked image is read
            // through the ContentResolver into a cache file, and that file is used.
            File copy = new File(context.getCacheDir(), "receipt_" + contentUri.getLastPathSegment() + ".jpg");
            // The cache file is named from the URI's last path segment, so picking the same item
            // again overwrites the same file and yields the same path.
            try (InputStream in = context.getContentResolver().openInputStream(contentUri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns zero or -1 at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The path is returned even after a copy exception, so the caller always gets a file
            // object. The finally block closes the cursor on every path out.
            return copy.getAbsolutePath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Caps the typed length of etdata at the number of characters in the stored maximum bid.
     * "50000" allows 5 digits; a missing key gives length 0, which blocks all typing while the
     * preset buttons still work.
     */
    private void setPointValidation() {
        String max_bid = sharedPreferences.getString("maxBidAmount", "");
        etdata.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_bid.trim().length())});
    }

    /**
     * Proceed handler for both routes. It takes the amount from etAmount if filled, otherwise from
     * etdata, then checks the inclusive bounds and requires a QR-list UPI id before branching on
     * paymentOption.
     */
    public void validate() {
        String ppoins = "";
        int intppoins = 0;
        if (!etdata.getText().toString().isEmpty()) {
            ppoins = etdata.getText().toString();
            intppoins = Integer.parseInt(etdata.getText().toString());
        }
        // etAmount wins when both fields hold text, because it is read second and overwrites
        // ppoins and intppoins.
        if (!etAmount.getText().toString().isEmpty()) {
            ppoins = etAmount.getText().toString();
            intppoins = Integer.parseInt(etAmount.getText().toString());
        }
        if (TextUtils.isEmpty(ppoins)) {
            Toast.makeText(this, "Amount can't be blank", Toast.LENGTH_SHORT).show();
        } else if (ppoins.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Points", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
        } else if (intppoins > maxdepo) {
            Snackbar snack = Snackbar.make(cons1, "Maximum Deposit Amount is" + maxdepo, Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
        } else if (intppoins < mindepo) {
            Snackbar snack = Snackbar.make(cons1, "Minimum Deposit Amount is" + mindepo, Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
        } else if (!TextUtils.isEmpty(UpiId)) {
            progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
            // In the UPI app route the progress dialog stays up; the PaymentStatusListener
            // callbacks dismiss it once the payment app reports back.
            if (paymentOption.equalsIgnoreCase("1")) {
                startUpiPayment();
            } else {
                if (!paymentMode.isEmpty()) {
                    SharedPreferences setting;
                    setting = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = setting.edit();
                    // tvamount carries the unformatted amount to the Submit button, while the
                    // preference below gets a two-decimal form, so "500" becomes "500.00".
                    tvamount.setText(ppoins);
                    String formattedAmount = String.format("%.2f", Float.parseFloat(ppoins));
                    editor.putString("amount", formattedAmount);
                    editor.apply();
                    EnterAmountLayout.setVisibility(View.GONE);
                    // Requests the QR list again with the entered amount, so the rebuilt QR
                    // carries am=500 instead of the blank amount from onCreate.
                    addUpiQRListApi(ppoins);
                    btnSubmit.setEnabled(true);
                    QRLayout.setVisibility(View.VISIBLE);
                    progress.dismiss();
                } else {
                    Snackbar snack = Snackbar.make(cons1, "Please Select Payment Method", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.topMargin = 30;
                    view.setLayoutParams(params);
                    snack.show();
                }
                progress.dismiss();
            }
        } else {
            Toast.makeText(this, "Something went wrong in upi", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Preset buttons without a trailing underscore fill etdata, used by the UPI app route. Those
     * with an underscore fill etAmount, used by the form. Proceed runs validate.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn100) {
            etdata.setText("100");
        } else if (v.getId() == R.id.btn2000) {
            etdata.setText("2000");
        } else if (v.getId() == R.id.btn500) {
            etdata.setText("500");
        } else if (v.getId() == R.id.btn1000) {
            etdata.setText("1000");
        } else if (v.getId() == R.id.btn5000) {
            etdata.setText("5000");
        } else if (v.getId() == R.id.btn10000) {
            etdata.setText("10000");
        } else if (v.getId() == R.id.btn20000) {
            etdata.setText("20000");
        } else if (v.getId() == R.id.btn50000) {
            etdata.setText("50000");
        } else if (v.getId() == R.id.btn100_) {
            etAmount.setText("100");
        } else if (v.getId() == R.id.btn2000_) {
            etAmount.setText("2000");
        } else if (v.getId() == R.id.btn500_) {
            etAmount.setText("500");
        } else if (v.getId() == R.id.btn1000_) {
            etAmount.setText("1000");
        } else if (v.getId() == R.id.btn5000_) {
            etAmount.setText("5000");
        } else if (v.getId() == R.id.btn10000_) {
            etAmount.setText("10000");
        } else if (v.getId() == R.id.btn20000_) {
            etAmount.setText("20000");
        } else if (v.getId() == R.id.btn50000_) {
            etAmount.setText("50000");
        } else if (v.getId() == R.id.btn_procedd) {
            validate();
        } else if (v.getId() == R.id.imgattch) {
        }
    }

    /**
     * Fetches the UPI app list. It keeps the whole list for itemclick and takes the first entry's
     * title as upi_id, the payee address for startUpiPayment. An empty list leaves upi_id as "".
     */
    public void loadUpiList() {
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<com.lanteto.model.upilist.Response> call = apiService.upilist("");
        call.enqueue(new Callback<com.lanteto.model.upilist.Response>() {
            @Override
            public void onResponse(Call<com.lanteto.model.upilist.Response> call, retrofit2.Response<com.lanteto.model.upilist.Response> response) {
                // A response without a body, such as an HTTP error, is forwarded to onFailure so
                // it gets the same toast as a network failure.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    if (response.body().getUpiList().size() > 0) {
                        upiItems = response.body().getUpiList();
                        upi_id = response.body().getUpiList().get(0).getUpiTitle();
                        Log.d(TAG, "upi_id===: " + upi_id);
                    }
                } else {
                    Toast.makeText(AddFundsActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<com.lanteto.model.upilist.Response> call, Throwable t) {
                Toast.makeText(AddFundsActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void vdclick() {
        upiListAdpter.setClickListener(this);
    }

    /**
     * Records the tapped row's value and the package of the item at that position. The position
     * must be a valid index into upiItems as last loaded.
     */
    @Override
    public void itemclick(String type, int position, int child_position) {
        upiid = type;
        upiPackage = upiItems.get(position).getPackages();
    }

    @Override
    public void itemlikeclick(String type, int position, int child_position) {
    }

    /**
     * Builds and launches an IndiUpi payment for the etdata amount with ".00" appended, so "500"
     * is sent as "500.00". Both the transaction id and the reference use orderId; results arrive
     * through the listener methods below.
     */
    private void startUpiPayment() {
        String payeeVpa = "";
        String payeeName = "";
        String transactionId = "";
        String transactionRefId = "";
        String description = "";

        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
        String formattedDate = df.format(c);
        // orderId is "TNX" followed by day, month, year, hour, minute and second digits, so two
        // payments started within the same second share one id.
        orderId = "TNX" + formattedDate;
        amount1 = etdata.getText().toString();
        amount = etdata.getText().toString() + ".00";
        payeeVpa = upi_id;
        upiid = upi_id;
        payeeName = "DEMO MERCHANT";
        transactionId = orderId;
        transactionRefId = orderId;
        description = "Payment Upi";
        IndiUpi indiUpi = new IndiUpi.Builder()
                .with(this)  // this = this Activity
                .setPayeeVpa(payeeVpa)
                .setAmount(amount)
                .setPayeeName(payeeName)
                .setDescription(description)
                .setTransactionId(transactionId)
                .setTransactionRefId(transactionRefId)
                .build();
        // The listener must be set before pay() so that completion, success, pending, failure and
        // cancel results all reach this activity.
        indiUpi.setPaymentStatusListener(this);
        indiUpi.pay();
    }

    /**
     * Only logs or notifies. Crediting happens solely in onTransactionSuccess, and this callback
     * does not close the progress dialog.
     */
    @Override
    public void onTransactionCompleted(@Nullable TransactionResponse transactionDetails) {
        if (transactionDetails != null) {
            // Payment completed, you may use transaction details
            Log.d("TransactionDetails", transactionDetails.toString());
        } else {
            // Payment completed with no details
            toast("Transaction Completed with no details");
        }
    }

    /**
     * Dismisses the validate dialog first, because adFundWallet opens a new one. A success without
     * details does not credit anything.
     */
    @Override
    public void onTransactionSuccess(@Nullable TransactionResponse transactionDetails) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        if (transactionDetails != null) {
            // Payment Successful, now you can access transaction details
            String transactionRefId = transactionDetails.getTransactionRefId();  // bank transaction ref id
            String approvalRefNo = transactionDetails.getApprovalRefNo();  // bank approval ref number
            String status = transactionDetails.getStatus();
            String responseCode = transactionDetails.getResponseCode();

            toast("Transaction Successful");
            // Only the transaction id from the payment app is sent, together with the amount and
            // orderId already stored by startUpiPayment.
            adFundWallet(transactionDetails.getTransactionId());
        }
    }

    @Override
    public void onTransactionSubmitted() {
        // Payment Pending or Submitted
        toast("Transaction Pending or Not Submitted Yet");
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onTransactionFailed() {
        // Payment Failed
        toast("Transaction Failed");
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onTransactionCancelled() {
        // User cancelled the transaction
        toast("Transaction Cancelled");
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Reports the payment to the server and, when the server accepts it, adds the whole-number
     * amount to the locally stored balance before showing the server message and closing the
     * screen.
     */
    public void adFundWallet(final String txnId) {
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

        final SharedPreferences setting;
        setting = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        String userid = setting.getString("User_ID", "");

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        // Uses the "500.00" form in amount and the orderId from startUpiPayment, so it depends on
        // startUpiPayment having run first.
        Call<AddfindResponse> call = apiService.addFundApi(userid, amount, orderId, "", txnId);
        call.enqueue(new Callback<AddfindResponse>() {
            @Override
            public void onResponse(Call<AddfindResponse> call, retrofit2.Response<AddfindResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    SharedPreferences.Editor editor = setting.edit();
                    String availableBalance = getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("BalanceAvailable", "");

                    int oldBalance = 0;
                    int addedAmount = 0;

                    // Empty values count as 0, so a stored balance of "1200" plus an amount1 of
                    // "500" stores "1700", and an empty amount1 leaves it at "1200". Non-numeric
                    // text would throw.
                    if (!TextUtils.isEmpty(availableBalance))
                        oldBalance = Integer.parseInt(availableBalance);
                    if (!TextUtils.isEmpty(amount1))
                        addedAmount = Integer.parseInt(amount1);
                    int total = addedAmount + oldBalance;

                    editor.putString("BalanceAvailable", total + "");
                    editor.apply();
                    // Tapping OK dismisses the alert and finishes the activity. The progress
                    // dialog below is closed in both the accepted and the rejected case.
                    AlertUtils.showAlert(AddFundsActivity.this, R.string.info, response.body().getMsg(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(AddFundsActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<AddfindResponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(AddFundsActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the QR list. The first entry supplies the UPI id for display and for the generated
     * QR with the given amount. The loop leaves qrCodeUrl at the last entry's image address. An
     * empty list changes nothing shown.
     */
    private void addUpiQRListApi(String amount) {
        Call<UpiListResponse> call = APIClient.getClient().create(APIInterface.class).qrList("");
        call.enqueue(new Callback<UpiListResponse>() {
            @Override
            public void onResponse(Call<UpiListResponse> call, retrofit2.Response<UpiListResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    List<Upi> upiList = response.body().getUpiList();
                    if (response.body().getUpiList().size() > 0) {
                        // This is the value validate requires, so the proceed button only works
                        // after at least one successful QR list response with entries.
                        UpiId = upiList.get(0).getUpiId();
                        tvupiId.setText(UpiId);
                        createQR(amount, UpiId);
                    }
                    for (Upi upi : upiList) {
                        qrCodeUrl = upi.getQrCode();
                    }
                } else {
                    Toast.makeText(AddFundsActivity.this, "massage" + response.body().isStatus(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpiListResponse> call, Throwable t) {
                Toast.makeText(AddFundsActivity.this, "" + t, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uploads the accepted receipt as multipart form parts (userId, amount, an empty gateway type)
     * plus the file under "upload_receipt". It relies on file3 being non-null, which the Submit
     * handler checks.
     */
    public void uploadPaymentReceipt(String userid, String amount, String utr) {
        // Create SharedPreferences instance
        SharedPreferences setting = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();

        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), amount));
        signUpMap.put("getwayType", RequestBody.create(MediaType.parse("multipart/form-data"), ""));

        // The file part reads file3 as it is when the request is built; clearing file3 later does
        // not affect a request already enqueued.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file3);
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload_receipt", file3.getName(), requestFile);

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<AddFundPointQRResponse> call = apiService.uploadPaymentReceipt(signUpMap, body);
        call.enqueue(new Callback<AddFundPointQRResponse>() {
            @Override
            public void onResponse(Call<AddFundPointQRResponse> call, retrofit2.Response<AddFundPointQRResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    Log.d("TAG", "onResponse: " + response.body().getMsg());
                    etAmount.setText("");
                    etUTR.setText("");
                    // On success the form is reset and the stored amount becomes "0". The "file"
                    // and "transaction id" entries remain, so the same receipt or reference is
                    // refused on the next pick.
                    file3 = null;
                    editor.putString("amount", "0");
                    editor.apply();
                    EnterAmountLayout.setVisibility(View.VISIBLE);
                    QRLayout.setVisibility(View.GONE);
                    uploadImge.setVisibility(View.GONE);

                    // Show AlertDialog
                    processDialog(response.body().getMsg());
                } else {
                    // A rejected upload re-enables Submit and keeps file3 and the QR view, so the
                    // user can retry without picking the image again.
                    btnSubmit.setEnabled(true);
                    Toast.makeText(AddFundsActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddFundPointQRResponse> call, Throwable t) {
                // A network failure, or a response without a body forwarded from onResponse, also
                // re-enables Submit for another attempt.
                btnSubmit.setEnabled(true);
                Toast.makeText(AddFundsActivity.this, "" + t, Toast.LENGTH_SHORT).show();
                Log.d("TAG", "onFailure: " + t);
            }
        });
    }

    /**
     * Shows the server's upload message in a dialog whose only button closes it without further
     * action.
     */
    private void processDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("Upload Payment Receipt")
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                })
                .show();
    }

    /**
     * The base activity's login check runs on every return to the foreground, not only on first
     * creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checklogin();
    }
}
