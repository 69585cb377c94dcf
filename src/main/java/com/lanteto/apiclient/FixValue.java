/*
 * Holds fixed string constants used by other classes as key names, plus one shared static list.
 * Constants that carry the same string, such as ADDRESS, addName and addEmail, name the same key,
 * so writing through one replaces what another wrote. Some values differ from their constant
 * names, so callers must use the constant itself and not a literal guessed from the name.
 */
package com.lanteto.apiclient;

import java.util.ArrayList;

public class FixValue {

    /**
     * Flags for login and first launch; their meaning depends on whoever reads and writes them.
     */
    public static final String IsUserLogin = "IsUserLogin";
    public static final String IsAppOpenFirst = "IsAppOpenFirst";

    /**
     * The final modifier fixes only the reference: the list itself is mutable and is shared by
     * every caller for the life of the process.
     */
    public final static ArrayList<String> FoodIngredients = new ArrayList<>();

    public static final String IN_SKIP = "SKIPs";
    /**
     * Unlike the other key constants, this one is an empty string.
     */
    public static final String IN_lOGIN = "";
    public static final String OUT_LOGIN = "OUT_LOGIN";
    public static final String User_ID = "User_ID";
    public static final String SEARCHIMAGE = "SEARCHIMAGE";
    /**
     * Holds a storage name rather than a field key; code that opens storage with a different name
     * will not see entries written under it.
     */
    public static final String MyPREFERENCES = "myprefs";
    public static final String FIRSTNAME = "FIRSTNAME";
    public static final String LASTNAME = "LASTNAME";
    public static final String SHOPNAMe = "SHOPNAMe";
    public static final String EMAIL = "EMAIL";
    public static final String MOBILE ="MOBILE";
    public static final String ADDRESS = "address";
    public static final String PINCODE = "PINCODE";
    public static final String PASSWORD = "PASSWORD";
    public static final String COUNTRY = "country";
    /**
     * STATE and CITY hold strings that don't match their names, so any stored entry lives under
     * these exact values.
     */
    public static final String STATE = "User_lang";
    public static final String CITY = "WEIGTH";
    public static final String GmailId = "GmailId";
    public static final String DOB = "DOB";
    public static final String DAY = "day";
    public static final String MON = "month";
    public static final String YEAR = "year";
    public static final String LANGUAGE = "LANGUAGE";
    public static final String ShortAdd = "BLOODPRESURE1";
    public static final String AddressType = "AddressType";
    public static final String Address_Name = "Address_Name";
    public static final String Address_Mobile = "Address_Mobile";
    public static final String USER_AGE = "USER_AGE";
    public static final String BalanceAvailable = "BalanceAvailable";
    public static final String CreditLIMIT = "CreditLIMIT";
    public static final String FACEBOOKID = "faacebookid";
    public static final String MOBILE_NUMBER = "MOBILE_NUMBER";
    /**
     * These values contain spaces or mixed case, so any lookup that uses them has to match the
     * exact characters.
     */
    public static final String AMOUNT_CODE = "amount";
    public static final String UTR_CODE = "transaction id";
    public static final String UTR = "utr";
    public static final String PHONEPE = "PHONEPE";
    public static final String PAYTM = "PAYTM";
    public static final String GOOGLEPE = "GOOGLEPE";
    public static final String UPI_REF_NO = "UPI Ref No";
    public static final String UPI_TRANSACTION_GOOGL = "UPI transaction";
    public static final String WHATS_APP_NUMBER = "WHATS_APP_NUMBER";
    public static final String GOOGlEID = "goodleid";
    public static final String app_link = "app_link";
    public static final String app_share_content = "app_share_content";
    public static final String PROFILE_PIC = "file";
    public static final String maintainence_status = "maintainence_status";
    public static final String App_maintainence_msg = "App_maintainence_msg";
    public static final String M_PIN = "M_PIN";
    public static final String user_gender = "user_gender";
    /**
     * addName, addEmail and ADDRESS all share one value and so address a single entry.
     */
    public static final String addName = "address";
    public static final String addEmail = "address";
    public static final String MaxWithdrawal = "maxWithdrawal";
    public static final String MinWithdrawal = "minWithdrawal";
    public static final String MaxDeposite = "maxDeposite";
    public static final String MinDeposite = "minDeposite";
    public static final String min_transfer = "min_transfer";
    public static final String MaxTransfer = "maxTransfer";
    public static final String WithdrawMOpenTime = "withdrawMOpenTime";
    public static final String WithdrawMCloseTime = "withdrawMCloseTime";
    public static final String WithdrawEOpenTime = "withdrawEOpenTime";
    public static final String WithdrawEColseTime = "withdrawECloseTime";
    public static final String BettingStatus = "bettingStatus";
    /**
     * KEY_SavedSel and KEY_IntValue keep their spellings as written, so stored data is found only
     * under these exact strings.
     */
    public static final String KEY_SavedSel = "coutny name";
    public static final String KEY_IntValue = "coutny id";
    public static final String MinBidAmount = "MinBidAmount";
    public static final String PaymentOption = "PaymentOption";
    public static final String TransferStatus = "transferStatus";
    public static final String MaxBidAmount = "maxBidAmount";

}
