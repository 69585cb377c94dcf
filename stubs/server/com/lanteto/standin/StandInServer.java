// Stand-in (stubs/): a replacement for the app's PHP backend, which can't be had; not the real server.
package com.lanteto.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the app's PHP backend, not the real server: the endpoints of APIInterface on the
 * JDK's HttpServer at 127.0.0.1, answering in the shape of the app's Gson models from state kept in
 * memory (users, balances, bids, wallet rows, payout numbers, bank details). Every reply is HTTP 200
 * JSON, but for the endpoints a test has broken. Markets and draws come from {@link Board}; bids are
 * settled against its results whenever a request arrives.
 */
public class StandInServer {

    static final int MIN_BID = 10, MAX_BID = 10000, MIN_DEPOSIT = 100, MAX_DEPOSIT = 50000,
            MIN_WITHDRAW = 500, MAX_WITHDRAW = 50000, MIN_TRANSFER = 100, MAX_TRANSFER = 50000;
    static final String APP_LINK = "https://play.google.com/store/apps/details?id=com.lanteto";
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
    static final List<DateTimeFormatter> DATES_IN = List.of(
            new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("d-MMM-uuuu").toFormatter(Locale.ENGLISH),
            new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("d-MMM-uuuu").toFormatter(Locale.UK),
            DateTimeFormatter.ISO_LOCAL_DATE);
    /** Game type code: name shown, winning points per 10 points bid (main market; starline). */
    static final Map<String, Object[]> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("SD", new Object[]{"Single Digit", 95, 100});
        TYPES.put("JD", new Object[]{"Jodi Digit", 950, 0});
        TYPES.put("SP", new Object[]{"Single Panna", 1400, 1600});
        TYPES.put("DP", new Object[]{"Double Panna", 2800, 3200});
        TYPES.put("TP", new Object[]{"Triple Panna", 7000, 10000});
        TYPES.put("HS", new Object[]{"Half Sangam", 10000, 0});
        TYPES.put("FS", new Object[]{"Full Sangam", 100000, 0});
    }

    record Req(Map<String, String> p, List<Map<String, String>> rows, Map<String, byte[]> files) {
        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }
    }

    static final class User {
        String id, name, mobile, email, mpin, password, paytm, phonepe, gpay, bank, acNo, acName, ifsc, branch;
        int balance;
        final List<Map<String, Object>> wallet = new ArrayList<>();
    }

    static final class Bid {
        User user;
        Board.Game game;
        String type, session, remark;
        Map<String, String> need;
        int point, win;
        LocalDateTime time;
        boolean settled;
    }

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final List<Bid> bids = new ArrayList<>();
    private final Set<String> txnIds = new HashSet<>();
    private final Board board = new Board();
    private String maintenance;
    private final java.util.concurrent.atomic.AtomicInteger received = new java.util.concurrent.atomic.AtomicInteger();
    private String paymentType = "1";
    private String withdrawOpen = "09:00:00", withdrawClose = "21:00:00";
    private final Set<String> broken = new HashSet<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        routes.put("signupAccount-sant.php", this::signup);
        routes.put("checkLoginPassword-sant.php", this::loginPassword);
        routes.put("checkLoginOtp-sant.php", this::loginOtp);
        routes.put("forgotPassword-sant.php", this::forgotPassword);
        routes.put("changePassword-sant.php", this::changePassword);
        routes.put("checkLogin-sant.php", this::checkLogin);
        routes.put("checkVersion-sant.php", r -> m("status", true, "version", versionName(), "url_type", "1", "url", APP_LINK));
        routes.put("contactDetail-sant.php", r -> contact());
        routes.put("updateProfile-sant.php", this::updateProfile);
        routes.put("accountDetail-sant.php", this::accountDetail);
        routes.put("updateAccountDetail-sant.php", this::updateAccount);
        routes.put("updatePaytmNo-sant.php", r -> payout(r, "paytm"));
        routes.put("updatephonePayNo-sant.php", r -> payout(r, "phonepe"));
        routes.put("updateGooglePayNo-sant.php", r -> payout(r, "gpay"));
        routes.put("gameList-sant.php", r -> m("status", true, "gameList", gameList(board.markets)));
        routes.put("starlineGameList-sant.php", r -> m("status", true, "gameList", gameList(board.draws)));
        routes.put("sliderList-sant.php", r -> m("status", true, "sliderlist",
                List.of(m("image", baseUrl() + "img/1.png"), m("image", baseUrl() + "img/2.png"), m("image", baseUrl() + "img/3.png"))));
        routes.put("gameRateList-sant.php", r -> rates(1));
        routes.put("starLinegameRateList-sant.php", r -> rates(2));
        routes.put("howToPlay-sant.php", r -> m("status", true, "how_to_play_content",
                "Pick a running market, choose a game, enter your digit or panna and the points, then submit. "
                        + "Results are declared at the open and close times; winning bids are paid at the game rates.",
                "video_link", "https://www.youtube.com/watch?v=lanteto"));
        routes.put("pannaChart-sant.php", this::pannaChart);
        routes.put("startlinePannaChart-sant.php", r -> starChart());
        routes.put("singleDigitList-sant.php", r -> m("status", true, "digitList", Board.DIGITS.stream().map(Integer::valueOf).toList()));
        routes.put("jodiDigitList-sant.php", r -> m("status", true, "digitList", Board.JODIS));
        routes.put("singlePannaList-sant.php", r -> m("status", true, "digitList", Board.SINGLE));
        routes.put("doublePannaList-sant.php", r -> m("status", true, "digitList", Board.DOUBLE));
        routes.put("triplePannaList-sant.php", r -> m("status", true, "digitList", Board.TRIPLE));
        routes.put("allPannaList-sant.php", r -> m("status", true, "digitList", Board.ALL));
        for (String[] v2 : new String[][]{{"singleDigit", "SD"}, {"jodiDigit", "JD"}, {"singlePanna", "SP"},
                {"doublePanna", "DP"}, {"triplePanna", "TP"}, {"halfSangam", "HS"}, {"fullSangam", "FS"}})
            routes.put(v2[0] + "Bid-v2-sant.php", r -> placeBids(r.s("userId"), r.s("gameId"), v2[1], r.rows()));
        for (String[] mp : new String[][]{{"singleDigit", "SD"}, {"singlePanna", "SP"}, {"doublePanna", "DP"}, {"triplePanna", "TP"}})
            routes.put(mp[0] + "Bid-sant.php", r -> placeBids(r.s("userId"), r.s("gameId"), mp[1], List.of(r.p())));
        routes.put("bidHistory-sant.php", r -> history(r, false, false));
        routes.put("winHistory-sant.php", r -> history(r, false, true));
        routes.put("starLineBidHistory-sant.php", r -> history(r, true, false));
        routes.put("starLineWinHistory-sant.php", r -> history(r, true, true));
        routes.put("walletHistory-sant.php", this::walletHistory);
        routes.put("UPIList-sant.php", r -> m("status", true, "upiList", List.of(
                upi("lanteto@paytm", "paytm", "net.one97.paytm"),
                upi("lanteto@ybl", "phonepe", "com.phonepe.app"),
                upi("lanteto@okaxis", "gpay", "com.google.android.apps.nbu.paisa.user"))));
        routes.put("QRList-sant.php", r -> m("status", true, "upiList", List.of(m("upiId", "lanteto@ybl", "qr_code", baseUrl() + "img/qr.png"))));
        routes.put("addFundPoint-sant.php", this::addFund);
        routes.put("addFundPointQR-sant.php", this::addFundQr);
        routes.put("withdrawPoint-sant.php", this::withdraw);
        routes.put("getName-sant.php", r -> {
            User u = byMobile(r.s("mobile"));
            return u == null ? fail("Mobile number not registered") : m("status", true, "name", u.name);
        });
        routes.put("checkTransferPoint-sant.php", this::checkTransfer);
        routes.put("transferPoint-sant.php", this::transfer);
        http.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- the operator's side, for tests ----

    /** An admin approving a deposit: approves a pending request of that amount, or records a new credit. */
    public synchronized void credit(String mobile, int points) {
        User u = known(mobile);
        u.balance += points;
        for (Map<String, Object> row : u.wallet)
            if ("Pending".equals(row.get("requestStage")) && "plus".equals(row.get("balance_type"))
                    && String.valueOf(points).equals(row.get("amount"))) {
                row.put("requestStage", "Approved");
                row.put("requestRemark", "Approved by admin");
                return;
            }
        wallet(u, "Points added by admin", points, true, null, null);
    }

    /** Turns maintenance on with this message, or off with null. */
    public synchronized void setMaintenance(String msgOrNull) {
        maintenance = msgOrNull;
    }

    /** The deposit mode the app is told: "1" pays through a UPI app, any other value by QR and receipt. */
    public synchronized void setPaymentType(String type) {
        paymentType = type;
    }

    /** The withdrawal day the app is told: its morning open and evening close ("HH:mm:ss"; null sends none). */
    public synchronized void setWithdrawalTimes(String open, String close) {
        withdrawOpen = open;
        withdrawClose = close;
    }

    /** The operator closes a market or declares a draw now: its close time (and an open time still ahead) becomes this minute. */
    public synchronized void closeNow(String gameId) {
        Board.Game g = board.find(gameId);
        g.closeMin = java.time.LocalTime.now().getHour() * 60 + java.time.LocalTime.now().getMinute();
        g.openMin = Math.min(g.openMin, g.closeMin);
    }

    /** The operator moves a market's hours today (minutes of the day); a close before the open is after midnight. */
    public synchronized void setHours(String gameId, int openMin, int closeMin) {
        Board.Game g = board.find(gameId);
        g.openMin = openMin;
        g.closeMin = closeMin;
    }

    /** From now on these endpoints (named as in their path, e.g. "checkLogin") fail with HTTP 500 and no JSON; none mends all. */
    public synchronized void breakEndpoints(String... names) {
        broken.clear();
        broken.addAll(List.of(names));
    }

    /** How many requests have come in so far. */
    public int received() {
        return received.get();
    }

    /** The OTP last sent to this mobile (what the user would read in the SMS), or null. */
    public synchronized String otpFor(String mobile) {
        return otps.get(mobile);
    }

    /** The balance of the user with this mobile. */
    public synchronized int balanceOf(String mobile) {
        board.refresh();
        settle();
        return known(mobile).balance;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        received.incrementAndGet();
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        synchronized (this) {
            if (broken.contains(path.substring(path.lastIndexOf('/') + 1).replace("-sant.php", ""))) code = 500;
        }
        if (code == 500) {
            out = "Internal Server Error".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else if (ex.getRequestMethod().equals("GET") && path.startsWith("/img/")) {
            out = PNG;
            type = "image/png";
        } else {
            Object reply;
            try {
                Req req = parse(ex);
                Function<Req, Object> route = routes.get(path.substring(path.lastIndexOf('/') + 1));
                synchronized (this) {
                    board.refresh();
                    settle();
                    reply = route == null ? m("status", false, "msg", "Unknown endpoint " + path) : route.apply(req);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = m("status", false, "msg", "Server error: " + e);
            }
            out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        List<Map<String, String>> rows = new ArrayList<>();
        Map<String, byte[]> files = new HashMap<>();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (ct.startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            b.find();
            String body = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split), content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) files.put(name.group(1), bytes);
                else p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        } else if (ct.contains("json")) {
            JsonObject o = unwrap(gson.fromJson(new String(raw, StandardCharsets.UTF_8), JsonElement.class));
            for (Map.Entry<String, JsonElement> e : o.entrySet())
                if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
            JsonElement data = o.get("data");
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has("values")) data = data.getAsJsonObject().get("values");
            if (data != null && data.isJsonPrimitive()) data = gson.fromJson(data.getAsString(), JsonElement.class);
            if (data != null && data.isJsonArray())
                for (JsonElement row : (JsonArray) data) {
                    Map<String, String> r = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> e : unwrap(row).entrySet())
                        if (e.getValue().isJsonPrimitive()) r.put(e.getKey(), e.getValue().getAsString());
                    rows.add(r);
                }
        } else {
            for (String kv : new String(raw, StandardCharsets.UTF_8).split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return new Req(p, rows, files);
    }

    /** A JSON object, from an object, a JSON-encoded string, or Gson's dump of org.json's JSONObject ({"nameValuePairs":{..}}). */
    private JsonObject unwrap(JsonElement e) {
        if (e.isJsonPrimitive()) e = gson.fromJson(e.getAsString(), JsonElement.class);
        JsonObject o = e.getAsJsonObject();
        return o.has("nameValuePairs") ? o.getAsJsonObject("nameValuePairs") : o;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> fail(String msg) {
        return m("status", false, "msg", msg);
    }

    static Integer integer(String s) {
        try {
            return new BigDecimal(s.trim()).intValueExact();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String versionName() {
        try {
            Matcher v = Pattern.compile("android:versionName=\"([^\"]*)\"").matcher(Files.readString(Path.of("src/main/AndroidManifest.xml")));
            return v.find() ? v.group(1) : "";
        } catch (IOException e) {
            return "";
        }
    }

    // ---- accounts ----

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private User known(String mobile) {
        User u = byMobile(mobile);
        if (u == null) throw new IllegalArgumentException("No user with mobile " + mobile);
        return u;
    }

    private Map<String, Object> session(User u, String msg) {
        return m("status", true, "msg", msg, "userId", Integer.valueOf(u.id), "name", u.name, "mobile", u.mobile,
                "email", u.email, "mpin", u.mpin);
    }

    private User newUser(String name, String mobile, String email, String mpin, String password) {
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.name = name;
        u.mobile = mobile;
        u.email = email;
        u.mpin = mpin;
        u.password = password;
        users.put(u.id, u);
        return u;
    }

    private Object signup(Req r) {
        if (r.s("name").isEmpty() || r.s("mobile").isEmpty() || r.s("password").isEmpty()) return fail("Name, mobile and password are required");
        if (byMobile(r.s("mobile")) != null) return fail("Mobile number already registered");
        return session(newUser(r.s("name"), r.s("mobile"), r.s("email"), r.s("mpin"), r.s("password")), "Registered successfully");
    }

    private Object loginPassword(Req r) {
        User u = byMobile(r.s("mobile"));
        if (u == null) return fail("Mobile number not registered");
        if (!u.password.equals(r.s("password"))) return fail("Invalid password");
        return session(u, "Login successful");
    }

    private Object loginOtp(Req r) {
        String mobile = r.s("mobile");
        if (otps.get(mobile) == null || !otps.get(mobile).equals(r.s("otp"))) return fail("Invalid OTP");
        User u = byMobile(mobile);
        if (u == null && r.s("name").isEmpty()) return fail("Mobile number not registered");
        otps.remove(mobile);
        verified.add(mobile);
        if (u == null) u = newUser(r.s("name"), mobile, "", "", r.s("password"));
        return session(u, "Login successful");
    }

    private Object forgotPassword(Req r) {
        if (byMobile(r.s("mobile")) == null) return fail("Mobile number not registered");
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(r.s("mobile"), otp);
        return m("status", true, "msg", "OTP sent to your mobile number", "otp", otp);
    }

    private Object changePassword(Req r) {
        User u = byMobile(r.s("mobile"));
        if (u == null) return fail("Mobile number not registered");
        if (!verified.remove(u.mobile)) return fail("Please verify your mobile number first");
        if (r.s("password").isEmpty()) return fail("Please enter a password");
        u.password = r.s("password");
        return session(u, "Password changed successfully");
    }

    private Object checkLogin(Req r) {
        User u = users.get(r.s("userId"));
        if (u == null) return fail("User not found");
        return m("status", true, "msg", "Active", "balance_available", String.valueOf(u.balance), "mpin", u.mpin,
                "betting_status", "1", "transfer_status", "1", "payment_type", paymentType,
                "maintainence_status", maintenance == null ? "0" : "1", "app_maintainence_msg", maintenance == null ? "" : maintenance,
                "app_share_content", "Play Lanteto, download the app: " + APP_LINK, "app_link", APP_LINK.substring(0, APP_LINK.indexOf('?')),
                "min_bid_amount", "" + MIN_BID, "max_bid_amount", "" + MAX_BID, "min_deposite", "" + MIN_DEPOSIT,
                "max_deposite", "" + MAX_DEPOSIT, "min_withdrawal", "" + MIN_WITHDRAW, "max_withdrawal", "" + MAX_WITHDRAW,
                "min_transfer", "" + MIN_TRANSFER, "max_transfer", "" + MAX_TRANSFER,
                "withdraw_open_time_morning", withdrawOpen, "withdraw_close_time_morning", "11:00:00",
                "withdraw_open_time_evening", "17:00:00", "withdraw_close_time_evening", withdrawClose);
    }

    private static Object contact() {
        return m("status", true, "mobile_1", "919876543210", "mobile_2", "919876543211", "whatsapp_mobile", "919876543210",
                "email_1", "support@lanteto.example", "email_2", "help@lanteto.example", "address", "12 Market Road, Mumbai 400001",
                "landline_1", "02212345678", "landline_2", "", "facebook", "https://www.facebook.com/lanteto",
                "google_plus", "", "instagram", "https://www.instagram.com/lanteto", "twitter", "https://twitter.com/lanteto",
                "youtube", "https://www.youtube.com/@lanteto", "latitude", "18.9388", "longitude", "72.8354");
    }

    private Object updateProfile(Req r) {
        User u = users.get(r.s("userId"));
        if (u == null) return fail("User not found");
        User other = byMobile(r.s("mobile"));
        if (other != null && other != u) return fail("Mobile number already registered");
        if (r.s("name").isEmpty() || r.s("mobile").isEmpty()) return fail("Name and mobile are required");
        u.name = r.s("name");
        u.mobile = r.s("mobile");
        u.email = r.s("email");
        return m("status", true, "msg", "Profile updated successfully");
    }

    private Object accountDetail(Req r) {
        User u = users.get(r.s("userId"));
        if (u == null) return fail("User not found");
        return m("status", true, "name", u.name, "mobile", u.mobile, "email", u.email, "mpin", u.mpin,
                "paytm_no", u.paytm, "phonepay_no", u.phonepe, "googlepay_no", u.gpay,
                "bank", u.bank, "ac_no", u.acNo, "ac_name", u.acName, "ifsc_code", u.ifsc, "branch", u.branch);
    }

    private Object updateAccount(Req r) {
        User u = users.get(r.s("userId"));
        if (u == null) return fail("User not found");
        if (r.s("bank").isEmpty() || r.s("ac_no").isEmpty() || r.s("ac_name").isEmpty() || r.s("ifsc_code").isEmpty())
            return fail("Please fill all bank details");
        u.bank = r.s("bank");
        u.acNo = r.s("ac_no");
        u.acName = r.s("ac_name");
        u.ifsc = r.s("ifsc_code");
        u.branch = r.s("branch");
        return m("status", true, "msg", "Bank details updated successfully");
    }

    private Object payout(Req r, String which) {
        User u = users.get(r.s("userId"));
        if (u == null) return fail("User not found");
        String no = r.s("mobile");
        if (!no.matches("\\d{10}")) return fail("Please enter a valid 10 digit number");
        switch (which) {
            case "paytm" -> u.paytm = no;
            case "phonepe" -> u.phonepe = no;
            default -> u.gpay = no;
        }
        return m("status", true, "msg", "Number updated successfully");
    }

    // ---- markets, starline, lists ----

    private List<Object> gameList(List<Board.Game> games) {
        DateTimeFormatter adv = DateTimeFormatter.ofPattern("ddMMyyyyHH:mm:ss");
        List<Object> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (Board.Game g : games) {
            Map<String, Object> item = m("gameId", g.id, "name", g.name, "name_hindi", "", "open_time", Board.hhmm(g.openMin),
                    "market_status", g.running ? "1" : "0", "result", board.resultText(g, today));
            if (!g.star) {
                item.put("close_time", Board.hhmm(g.closeMin));
                item.put("open_time_advance", board.at(g, false).format(adv));
                item.put("close_time_advance", board.at(g, true).format(adv));
            }
            list.add(item);
        }
        return list;
    }

    private static Object rates(int column) {
        List<Object> list = new ArrayList<>();
        for (Object[] t : TYPES.values())
            if ((int) t[column] > 0) list.add(m("gameName", t[0], "rate", "10 KA " + t[column]));
        return m("status", true, "gameList", list);
    }

    private Object pannaChart(Req r) {
        Board.Game g = board.find(r.s("gameId"));
        if (g == null || g.star) return fail("Game not found");
        List<Object> cells = new ArrayList<>();
        for (LocalDate d = LocalDate.now().minusDays(20); !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            Map<String, String> res = Board.result(g, d);
            boolean o = board.declared(g, d, false), c = board.declared(g, d, true);
            cells.add(m("date", d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "resultList", List.of(
                    o ? res.get("openPanna") : "***", (o ? res.get("openDigit") : "*") + (c ? res.get("closeDigit") : "*"),
                    c ? res.get("closePanna") : "***")));
        }
        return m("status", true, "gameTitle", g.name, "panelChart", cells);
    }

    private Object starChart() {
        List<String> heading = new ArrayList<>(List.of("Date"));
        for (Board.Game g : board.draws) heading.add(board.at(g, false).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
        List<Object> rows = new ArrayList<>();
        for (LocalDate d = LocalDate.now().minusDays(6); !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            List<Object> cells = new ArrayList<>();
            for (Board.Game g : board.draws) {
                boolean o = board.declared(g, d, false);
                Map<String, String> res = Board.result(g, d);
                cells.add(m("panna", o ? res.get("openPanna") : "***", "digit", o ? res.get("openDigit") : "*"));
            }
            rows.add(m("date", d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "resultList", cells));
        }
        return m("status", true, "gameTitle", "STARLINE", "chartHeading", heading, "panelChart", rows);
    }

    // ---- bids and results ----

    private static String either(Map<String, String> row, String a, String b) {
        String v = row.getOrDefault(a, "").trim();
        return v.isEmpty() ? row.getOrDefault(b, "").trim() : v;
    }

    /** Places one batch: all rows are checked first (value, time, limits, balance), then all are recorded. */
    private Object placeBids(String userId, String gameId, String type, List<Map<String, String>> rows) {
        User u = users.get(userId);
        if (u == null) return fail("User not found");
        Board.Game g = board.find(gameId);
        if (g == null) return fail("Game not found");
        if (!g.running) return fail("Market is closed today");
        if (rows.isEmpty()) return fail("No bids received");
        String name = (String) TYPES.get(type)[0];
        List<Bid> batch = new ArrayList<>();
        int total = 0;
        for (Map<String, String> row : rows) {
            Bid b = new Bid();
            b.user = u;
            b.game = g;
            b.type = name;
            b.need = new LinkedHashMap<>();
            String session = row.getOrDefault("session", "").trim();
            boolean close = !g.star && (session.equalsIgnoreCase("close")
                    || session.isEmpty() && either(row, "open_digit", "open_panna").isEmpty() && !type.equals("JD") && !type.equals("FS"));
            List<String> allowed = switch (type) {
                case "SD" -> Board.DIGITS;
                case "JD" -> Board.JODIS;
                case "SP" -> Board.SINGLE;
                case "DP" -> Board.DOUBLE;
                case "TP" -> Board.TRIPLE;
                default -> Board.ALL;
            };
            switch (type) {
                case "SD" -> b.need.put(close ? "closeDigit" : "openDigit", either(row, "open_digit", "close_digit"));
                case "JD" -> b.need.put("jodi", row.getOrDefault("digit", "").trim());
                case "SP", "DP", "TP" -> b.need.put(close ? "closePanna" : "openPanna", either(row, "open_panna", "close_panna"));
                case "HS" -> {
                    b.need.put(close ? "closeDigit" : "openDigit", row.getOrDefault(close ? "close_digit" : "open_digit", "").trim());
                    b.need.put(close ? "openPanna" : "closePanna", row.getOrDefault(close ? "open_panna" : "close_panna", "").trim());
                }
                default -> {
                    b.need.put("openPanna", row.getOrDefault("open_panna", "").trim());
                    b.need.put("closePanna", row.getOrDefault("close_panna", "").trim());
                }
            }
            for (Map.Entry<String, String> e : b.need.entrySet()) {
                List<String> list = e.getKey().endsWith("Digit") ? Board.DIGITS : allowed;
                if (!list.contains(e.getValue())) return fail("Invalid " + name + " value '" + e.getValue() + "'");
            }
            boolean needsOpen = b.need.keySet().stream().anyMatch(k -> k.startsWith("open") || k.equals("jodi"));
            if (!LocalDateTime.now().isBefore(board.at(g, !needsOpen)))
                return fail(g.star ? "Bidding for this draw is closed" : (needsOpen ? "Open" : "Close") + " bidding is closed for " + g.name);
            Integer point = integer(row.getOrDefault("point", ""));
            if (point == null || point < MIN_BID || point > MAX_BID) return fail("Points must be between " + MIN_BID + " and " + MAX_BID);
            b.point = point;
            total += point;
            b.session = g.star || type.equals("JD") || type.equals("FS") ? null : close ? "Close" : "Open";
            b.remark = String.join("-", b.need.values());
            batch.add(b);
        }
        if (total > u.balance) return fail("Insufficient balance: " + total + " points needed, " + u.balance + " available");
        for (Bid b : batch) {
            b.time = LocalDateTime.now();
            u.balance -= b.point;
            bids.add(b);
            wallet(u, "Bid on " + title(b) + " (" + b.remark + ")", b.point, false, null, null);
        }
        return m("status", true, "msg", batch.size() == 1 ? "Bid placed successfully" : batch.size() + " bids placed successfully");
    }

    private static String title(Bid b) {
        return b.game.name + " - " + b.type;
    }

    /** Pays winning bids whose results have been declared. */
    private void settle() {
        for (Bid b : bids) {
            if (b.settled) continue;
            boolean close = b.need.keySet().stream().anyMatch(k -> k.startsWith("close") || k.equals("jodi"));
            LocalDate d = b.time.toLocalDate();
            if (!board.declared(b.game, d, close)) continue;
            b.settled = true;
            Map<String, String> res = Board.result(b.game, d);
            if (b.need.entrySet().stream().allMatch(e -> e.getValue().equals(res.get(e.getKey())))) {
                Object[] t = TYPES.values().stream().filter(x -> x[0].equals(b.type)).findFirst().orElseThrow();
                b.win = b.point * (int) t[b.game.star ? 2 : 1] / 10;
                b.user.balance += b.win;
                wallet(b.user, "Win on " + title(b) + " (" + b.remark + ")", b.win, true, null, null);
            }
        }
    }

    private Object history(Req r, boolean star, boolean wins) {
        User u = users.get(r.s("userId"));
        if (u == null) return m("status", false, "msg", "User not found", "bidList", List.of());
        LocalDate from = date(r.s("from_date")), to = date(r.s("to_date"));
        List<Object> list = new ArrayList<>();
        for (Bid b : bids) {
            LocalDate d = b.time.toLocalDate();
            if (b.user != u || b.game.star != star || wins && b.win == 0) continue;
            if (from != null && d.isBefore(from) || to != null && d.isAfter(to)) continue;
            list.add(m("date", b.time.format(SHOWN), "session", b.session, "title", title(b), "bid_remark", b.remark,
                    "point", String.valueOf(wins ? b.win : b.point)));
        }
        Collections.reverse(list);
        return m("status", !list.isEmpty(), "msg", list.isEmpty() ? "No record found" : "", "bidList", list);
    }

    static LocalDate date(String s) {
        for (DateTimeFormatter f : DATES_IN)
            try {
                return LocalDate.parse(s, f);
            } catch (RuntimeException ignored) {
            }
        return null;
    }

    // ---- wallet ----

    private void wallet(User u, String remark, int amount, boolean plus, String stage, String stageRemark) {
        u.wallet.add(m("date", LocalDateTime.now().format(SHOWN), "remark", remark, "amount", String.valueOf(amount),
                "balance_type", plus ? "plus" : "minus", "requestStatus", stage == null ? "0" : "1",
                "requestStage", stage == null ? "" : stage, "requestRemark", stageRemark == null ? "" : stageRemark));
    }

    private Object walletHistory(Req r) {
        User u = users.get(r.s("userId"));
        if (u == null) return m("status", false, "msg", "User not found", "walletList", List.of());
        List<Map<String, Object>> list = new ArrayList<>(u.wallet);
        Collections.reverse(list);
        return m("status", !list.isEmpty(), "msg", list.isEmpty() ? "No history found" : "", "walletList", list);
    }

    private Map<String, Object> upi(String vpa, String icon, String pkg) {
        return m("upi_title", vpa, "upiId", vpa, "icon", baseUrl() + "img/" + icon + ".png", "qr_code", baseUrl() + "img/qr.png", "package", pkg);
    }

    private Object addFund(Req r) {
        User u = users.get(r.s("userId"));
        if (u == null) return fail("User not found");
        Integer amount = integer(r.s("amount"));
        if (amount == null || amount < MIN_DEPOSIT || amount > MAX_DEPOSIT)
            return fail("Amount must be between " + MIN_DEPOSIT + " and " + MAX_DEPOSIT);
        String txn = r.s("txn_id");
        if (txn.isEmpty()) return fail("Transaction id missing");
        if (!txnIds.add(txn)) return fail("This transaction has already been used");
        u.balance += amount;
        wallet(u, "Points added by UPI (txn " + txn + ")", amount, true, null, null);
        return m("status", true, "msg", amount + " points added to your wallet");
    }

    private Object addFundQr(Req r) {
        User u = users.get(r.s("userId"));
        if (u == null) return fail("User not found");
        Integer amount = integer(r.s("amount"));
        if (amount == null || amount < MIN_DEPOSIT || amount > MAX_DEPOSIT)
            return fail("Amount must be between " + MIN_DEPOSIT + " and " + MAX_DEPOSIT);
        if (r.files().get("upload_receipt") == null || r.files().get("upload_receipt").length == 0)
            return fail("Please upload the payment receipt");
        wallet(u, "Deposit request (QR payment)", amount, true, "Pending", "Waiting for admin approval");
        return m("status", true, "msg", "Deposit request of " + amount + " points submitted; it will be added after verification");
    }

    private Object withdraw(Req r) {
        User u = users.get(r.s("userId"));
        if (u == null) return fail("User not found");
        Integer amount = integer(r.s("amount"));
        if (amount == null || amount < MIN_WITHDRAW || amount > MAX_WITHDRAW)
            return fail("Withdrawal must be between " + MIN_WITHDRAW + " and " + MAX_WITHDRAW + " points");
        if (amount > u.balance) return fail("Insufficient balance");
        String to = switch (r.s("method")) {
            case "payTm" -> u.paytm == null ? null : "PayTm " + u.paytm;
            case "phonePe" -> u.phonepe == null ? null : "PhonePe " + u.phonepe;
            case "googlePay" -> u.gpay == null ? null : "Google Pay " + u.gpay;
            case "bank" -> u.acNo == null ? null : u.bank + " A/c " + u.acNo;
            default -> null;
        };
        if (to == null) return fail("Please add your " + r.s("method") + " details first");
        u.balance -= amount;
        wallet(u, "Withdrawal to " + to, amount, false, "Pending", "Withdrawal request received");
        return m("status", true, "msg", "Withdrawal request of " + amount + " points submitted");
    }

    private Object checkTransfer(Req r) {
        User to = byMobile(r.s("mobile"));
        if (to == null) return fail("Mobile number not registered");
        Integer point = integer(r.s("point"));
        if (point == null || point < MIN_TRANSFER || point > MAX_TRANSFER)
            return fail("Points must be between " + MIN_TRANSFER + " and " + MAX_TRANSFER);
        return m("status", true, "msg", "", "transferUserId", to.id, "point", String.valueOf(point), "name", to.name);
    }

    private Object transfer(Req r) {
        User from = users.get(r.s("userId")), to = users.get(r.s("transferUserId"));
        if (from == null || to == null) return fail("User not found");
        if (from == to) return fail("You cannot transfer points to yourself");
        Integer point = integer(r.s("point"));
        if (point == null || point < MIN_TRANSFER || point > MAX_TRANSFER)
            return fail("Points must be between " + MIN_TRANSFER + " and " + MAX_TRANSFER);
        if (point > from.balance) return fail("Insufficient balance");
        from.balance -= point;
        to.balance += point;
        wallet(from, "Transferred to " + to.name + " (" + to.mobile + ")", point, false, null, null);
        wallet(to, "Received from " + from.name + " (" + from.mobile + ")", point, true, null, null);
        return m("status", true, "msg", point + " points transferred to " + to.name);
    }
}
