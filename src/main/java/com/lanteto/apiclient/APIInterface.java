/*
 * Declares the Retrofit service for the app's backend, where each method stands for one POST to a
 * PHP script whose relative path is resolved against the base URL of the Retrofit instance that
 * builds the proxy. Three encodings are used: form fields through @Field, multipart bodies built
 * from a map of named RequestBody parts, and v2 bid calls that send a JSONObject as the raw body
 * through the instance's converter. Every method returns an unstarted Call that the caller runs
 * with execute or enqueue. A Call runs only once, so a retry needs clone(). Several scripts are
 * reached by more than one method, each with a different encoding or reply model.
 */
package com.lanteto.apiclient;

import com.lanteto.model.AddFundPointQRResponse;
import com.lanteto.model.AddfindResponse;
import com.lanteto.model.CheckTranferResponse;
import com.lanteto.model.ContactInfo;
import com.lanteto.model.FetchNameModel;
import com.lanteto.model.ForgetPass;
import com.lanteto.model.LoginResponse;
import com.lanteto.model.OtpResponse;
import com.lanteto.model.RegisterModel;
import com.lanteto.model.ResponseSignup;
import com.lanteto.model.SaveMethosResponse;
import com.lanteto.model.TransferResponse;
import com.lanteto.model.UpdateResponse;
import com.lanteto.model.VersionResponse;
import com.lanteto.model.banks.BankResponse;
import com.lanteto.model.bidhis.BidHistoryResponse;
import com.lanteto.model.callback.CallbResponse;
import com.lanteto.model.checklog.CheclolgResponse;
import com.lanteto.model.constact.ContacatResponse;
import com.lanteto.model.game.GameResponse;
import com.lanteto.model.gamerate.GameratResponse;
import com.lanteto.model.howto.HowResponse;
import com.lanteto.model.loginModel;
import com.lanteto.model.mehos.MeythosResponse;
import com.lanteto.model.panas.PananResponse;
import com.lanteto.model.singledigit.SignelDigitResponse;
import com.lanteto.model.singledigit.SinglePanna;
import com.lanteto.model.singledigit.SinglelistResponse;
import com.lanteto.model.slide.SlideResponse;
import com.lanteto.model.starrlinec.StarlineChartResponse;
import com.lanteto.model.startline.StarlineResponse;
import com.lanteto.model.sumarrychart.ChartResponse;
import com.lanteto.model.upi.UpiListResponse;
import com.lanteto.model.upilist.Response;
import com.lanteto.model.wallethis.WalletHistoryResponse;
import com.lanteto.model.withpois.WithdraqwpointResponse;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * No method has a body; callers get an implementation from Retrofit.create and the reply models
 * are filled by the converter factory registered on that instance.
 */
public interface APIInterface {

    /**
     * Form-encoded: the argument travels as a gameId=value pair in the request body, and Retrofit
     * leaves a field out entirely when its argument is null.
     */
    @FormUrlEncoded
    @POST("pannaChart-sant.php")
    Call<ChartResponse> chartapi(@Field("gameId") String gameId);

    /**
     * gamerateapi and stargamerateapi parse into the same GameratResponse, so that model has to
     * fit the replies of both scripts.
     */
    @FormUrlEncoded
    @POST("gameRateList-sant.php")
    Call<GameratResponse> gamerateapi(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("starLinegameRateList-sant.php")
    Call<GameratResponse> stargamerateapi(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("startlinePannaChart-sant.php")
    Call<StarlineChartResponse> starlineChart(@Field("gameId") String gameId);

    @FormUrlEncoded
    @POST("QRList-sant.php")
    Call<UpiListResponse> qrList(@Field("userId") String user_id);

    @Multipart
    @POST("checkTransferPoint-sant.php")
    Call<CheckTranferResponse> checkTransferPoint(@PartMap HashMap<String,RequestBody> mllmap);

    @Multipart
    @POST("updateProfile-sant.php")
    Call<UpdateResponse> updateprofile(@PartMap HashMap<String, RequestBody> mllmap);

    @Multipart
    @POST("withdrawPoint-sant.php")
    Call<WithdraqwpointResponse> withdrawPoint(@PartMap HashMap<String, RequestBody> mllmap);

    /**
     * Sends the map's text parts plus one file part; a MultipartBody.Part carries its own form
     * name and filename, so the caller sets those when building it.
     */
    @Multipart
    @POST("addFundPointQR-sant.php")
    Call<AddFundPointQRResponse> uploadPaymentReceipt(@PartMap HashMap<String, RequestBody> fields,@Part MultipartBody.Part photo);


    /**
     * Posts to the same script as addFundApi below, but as multipart: each element of profilePics
     * is added as a separate part, in array order.
     */
    @Multipart
    @POST("addFundPoint-sant.php")
    Call<AddfindResponse> addfund(@PartMap HashMap<String,RequestBody> mapReq, @Part MultipartBody.Part[] profilePics);

    /*fund Request*/

    @FormUrlEncoded
    @POST("addFundPoint-sant.php")
    Call<AddfindResponse> addFundApi(@Field("userId") String user_id,
                                     @Field("amount") String amount,
                                     @Field("orderId") String orderId,
                                     @Field("getwayType") String getwayType,
                                     @Field("txn_id") String txn_id);

    @FormUrlEncoded
    @POST("checkLogin-sant.php")
    Call<CheclolgResponse> checkLogin(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("checkVersion-sant.php")
    Call<VersionResponse> checkVersion(@Field("userId") String userId);

    /**
     * checkLoginapi and checkLoginOtp post to the same script, one as multipart parts and one as
     * the form fields mobile, otp, name and password, and their replies go into OtpResponse and
     * RegisterModel respectively.
     */
    @Multipart
    @POST("checkLoginOtp-sant.php")
    Call<OtpResponse> checkLoginapi(@PartMap HashMap<String,RequestBody> mllmap);

    @FormUrlEncoded
    @POST("checkLoginOtp-sant.php")
    Call<RegisterModel> checkLoginOtp(@Field("mobile")String mobile,
                                      @Field("otp")String otp,
                                      @Field("name")String name,
                                      @Field("password")String password);

    /**
     * Reply is parsed into the same RegisterModel as checkLoginOtp, so that model must fit both
     * scripts.
     */
    @FormUrlEncoded
    @POST("checkLoginPassword-sant.php")
    Call<RegisterModel> checkLoginPassword(@Field("mobile")String mobile,
                                           @Field("password")String password);

    /**
     * loginapi and loginAccount share one script; the form version below sends only mobile and
     * token_id and parses into loginModel instead of LoginResponse.
     */
    @Multipart
    @POST("loginAccount-sant.php")
    Call<LoginResponse> loginapi(@PartMap HashMap<String,RequestBody> mllmap);

    @Multipart
    @POST("changePassword-sant.php")
    Call<ResponseSignup> changePassword(@PartMap HashMap<String,RequestBody> mll);

    @FormUrlEncoded
    @POST("loginAccount-sant.php")
    Call<loginModel> loginAccount(@Field("mobile") String mobile, @Field("token_id") String token_id);

    /**
     * The header fixes Content-Type, but the body bytes come from whatever converter the Retrofit
     * instance uses for JSONObject; unlike the other v2 bid calls, the reply goes into SinglePanna
     * rather than SignelDigitResponse.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("singlePannaBid-v2-sant.php")
    Call<SinglePanna> singlePannaBid_v2(@Body JSONObject bidRequest);

    @Multipart
    @POST("signupAccount-sant.php")
    Call<ResponseSignup> signup(@PartMap HashMap<String,RequestBody> mll);

    /**
     * getAccountDetail and bankdetails post to one endpoint and parse the reply into different models. A
     * change to the response shape affects both.
     */
    @Multipart
    @POST("accountDetail-sant.php")
    Call<MeythosResponse> getAccountDetail(@PartMap HashMap<String,RequestBody> mll);

    @Multipart
    @POST("accountDetail-sant.php")
    Call<BankResponse> bankdetails(@PartMap HashMap<String,RequestBody> mll);

    /**
     * savedetails writes to a different script from the one getAccountDetail and bankdetails read,
     * and shares SaveMethosResponse with the three update calls further down.
     */
    @Multipart
    @POST("updateAccountDetail-sant.php")
    Call<SaveMethosResponse> savedetails(@PartMap HashMap<String,RequestBody> mll);

    @FormUrlEncoded
    @POST("gameList-sant.php")
    Call<GameResponse> getGameList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("UPIList-sant.php")
    Call<Response> upilist( @Field("userId") String user_id);

    @FormUrlEncoded
    @POST("sliderList-sant.php")
    Call<SlideResponse> getBanner(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("howToPlay-sant.php")
    Call<HowResponse> howToPlay(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("starlineGameList-sant.php")
    Call<StarlineResponse> strlineapi(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("walletHistory-sant.php")
    Call<WalletHistoryResponse> walletList( @Field("userId") String user_id);

    /**
     * Each bid type has a multipart call and a v2 JSON call aimed at separate scripts, and every
     * one of them parses into SignelDigitResponse.
     */
    @Multipart
    @POST("singleDigitBid-sant.php")
    Call<SignelDigitResponse> singledigitgame(@PartMap HashMap<String,RequestBody> mll);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("singleDigitBid-v2-sant.php")
    Call<SignelDigitResponse> singleDigitBid_v2(@Body JSONObject bidRequest);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("jodiDigitBid-v2-sant.php")
    Call<SignelDigitResponse> jodiDigitBid_v2(@Body JSONObject bidRequest);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("halfSangamBid-v2-sant.php")
    Call<SignelDigitResponse> halfSangamBid_v2(@Body JSONObject bidRequest);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("fullSangamBid-v2-sant.php")
    Call<SignelDigitResponse> fullSangamBid_v2(@Body JSONObject bidRequest);

    @Multipart
    @POST("jodiDigitBid-sant.php")
    Call<SignelDigitResponse> jodiDigitBid(@PartMap HashMap<String,RequestBody> mll);

    @Multipart
    @POST("halfSangamBid-sant.php")
    Call<SignelDigitResponse> halfSangamBid(@PartMap HashMap<String,RequestBody> mll);

    @Multipart
    @POST("fullSangamBid-sant.php")
    Call<SignelDigitResponse> fullSangamBid(@PartMap HashMap<String,RequestBody> mll);

    @Multipart
    @POST("singlePannaBid-sant.php")
    Call<SignelDigitResponse> singlePannaBid(@PartMap HashMap<String,RequestBody> mll);

    @Multipart
    @POST("doublePannaBid-sant.php")
    Call<SignelDigitResponse> doublePannaBid(@PartMap HashMap<String,RequestBody> mll);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("doublePannaBid-v2-sant.php")
    Call<SignelDigitResponse> doublePannaBid_v2(@Body JSONObject bidRequest);

    @Multipart
    @POST("triplePannaBid-sant.php")
    Call<SignelDigitResponse> triplePannaBid(@PartMap HashMap<String,RequestBody> mll);


    /**
     * singlelistapi alone uses SinglelistResponse; the five list calls that follow all parse into
     * PananResponse, so that model must fit each of their replies.
     */
    @FormUrlEncoded
    @POST("singleDigitList-sant.php")
    Call<SinglelistResponse> singlelistapi(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("doublePannaList-sant.php")
    Call<PananResponse> doublePannaList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("singlePannaList-sant.php")
    Call<PananResponse> singlePannaList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("allPannaList-sant.php")
    Call<PananResponse> pannaslistapi(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("triplePannaList-sant.php")
    Call<PananResponse> triplePannaList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("jodiDigitList-sant.php")
    Call<PananResponse> jodiDigitList(@Field("userId") String userId);

    /**
     * Two overloads named triplePannaBid_v2 post to the same v2 script: Java picks this multipart
     * one for a HashMap argument and the JSON one below for a JSONObject.
     */
    @Multipart
    @POST("triplePannaBid-v2-sant.php")
    Call<SignelDigitResponse> triplePannaBid_v2(@PartMap HashMap<String,RequestBody> mll);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("triplePannaBid-v2-sant.php")
    Call<SignelDigitResponse> triplePannaBid_v2(@Body JSONObject bidRequest);

    /**
     * Regular and starline bid and win histories all parse into BidHistoryResponse, so a field
     * added to one reply has to fit the other three.
     */
    @Multipart
    @POST("bidHistory-sant.php")
    Call<BidHistoryResponse> bidHistoryapi(@PartMap HashMap<String,RequestBody> mll);

    @Multipart
    @POST("winHistory-sant.php")
    Call<BidHistoryResponse> winhistoryapi(@PartMap HashMap<String,RequestBody> mll);

    @Multipart
    @POST("starLineBidHistory-sant.php")
    Call<BidHistoryResponse> starLineBidHistory(@PartMap HashMap<String, RequestBody> map);

    @Multipart
    @POST("starLineWinHistory-sant.php")
    Call<BidHistoryResponse> starLineWinHistory(@PartMap HashMap<String, RequestBody> map);

    @FormUrlEncoded
    @POST("contactDetail-sant.php")
    Call<ContacatResponse> contactApi(@Field("userId") String userId);

    /**
     * Sends userId and amount as form fields to the checksum script in a subfolder of the base
     * path, with the reply parsed into CallbResponse.
     */
    @FormUrlEncoded
    @POST("PaytmKit/generateChecksum-sant.php")
    Call<CallbResponse> checksumApi(@Field("userId") String user_id, @Field("amount") String amount);



    /**
     * These three payment-number updates differ only in script and share SaveMethosResponse with
     * savedetails.
     */
    @Multipart
    @POST("updatePaytmNo-sant.php")
    Call<SaveMethosResponse> savepaytmdetails(@PartMap HashMap<String,RequestBody> mll);

    @Multipart
    @POST("updatephonePayNo-sant.php")
    Call<SaveMethosResponse> savephonepedetails(@PartMap HashMap<String,RequestBody> mll);

    @Multipart
    @POST("updateGooglePayNo-sant.php")
    Call<SaveMethosResponse> savegoogledetails(@PartMap HashMap<String,RequestBody> mll);

    @Multipart
    @POST("forgotPassword-sant.php")
    Call<ForgetPass> forgotPassword(@PartMap HashMap<String, RequestBody> map);

    /**
     * transferPoint and checkTransferPoint both take multipart maps but hit different scripts and
     * parse into different models.
     */
    @Multipart
    @POST("transferPoint-sant.php")
    Call<TransferResponse> transferPoint(@PartMap HashMap<String, RequestBody> map);

    @Multipart
    @POST("getName-sant.php")
    Call<FetchNameModel> fetchName(@PartMap HashMap<String, RequestBody> map);

    /**
     * contactApi hits the same endpoint, parsed as ContacatResponse. The two models must both
     * match one response.
     */
    @FormUrlEncoded
    @POST("contactDetail-sant.php")
    Call<ContactInfo> getContactInfo(@Field("userId") String userId);
}
