// Stand-in (stubs/): the markets, starline draws, lists and results of the stand-in backend; not the real server.
package com.lanteto.standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Part of the stand-in backend (not the real server): the markets and starline draws, their times
 * (set from the clock when the server starts, and again when the date changes), the digit and panna
 * lists, and the plain result rule (a result is drawn by hashing game id, date and side, and is
 * declared once its time has passed).
 */
final class Board {

    static final List<String> DIGITS = new ArrayList<>(), JODIS = new ArrayList<>(), SINGLE = new ArrayList<>(),
            DOUBLE = new ArrayList<>(), TRIPLE = new ArrayList<>(), ALL = new ArrayList<>();

    static {
        for (int i = 0; i < 10; i++) DIGITS.add(String.valueOf(i));
        for (int i = 0; i < 100; i++) JODIS.add(String.format("%02d", i));
        // A panna is three digits in non-decreasing order, 0 counting as 10 (so "100", "550", "000").
        for (int a = 1; a <= 10; a++)
            for (int b = a; b <= 10; b++)
                for (int c = b; c <= 10; c++) {
                    String p = "" + a % 10 + b % 10 + c % 10;
                    ALL.add(p);
                    (a == c ? TRIPLE : a == b || b == c ? DOUBLE : SINGLE).add(p);
                }
    }

    static final class Game {
        final String id, name;
        final boolean star, running;
        final int openOff, closeOff;
        int openMin, closeMin;

        Game(String id, String name, boolean star, boolean running, int openOff, int closeOff) {
            this.id = id;
            this.name = name;
            this.star = star;
            this.running = running;
            this.openOff = openOff;
            this.closeOff = closeOff;
        }
    }

    final List<Game> markets = new ArrayList<>(), draws = new ArrayList<>();
    private LocalDate day;

    Board() {
        markets.add(new Game("1", "SRIDEVI", false, true, -60, 120));
        markets.add(new Game("2", "TIME BAZAR", false, true, -30, 240));
        markets.add(new Game("3", "MILAN DAY", false, true, 60, 180));
        markets.add(new Game("4", "KALYAN", false, true, 120, 300));
        markets.add(new Game("5", "MAIN BAZAR", false, false, -240, -120));
        for (int i = 0; i < 13; i++) {
            int off = (i - 6) * 20 + 10;
            draws.add(new Game(String.valueOf(101 + i), "STARLINE " + (i + 1), true, true, off, off));
        }
        refresh();
    }

    /** Sets today's times around the current minute, scaled so that they stay inside today. */
    void refresh() {
        if (LocalDate.now().equals(day)) return;
        day = LocalDate.now();
        LocalTime now = LocalTime.now();
        int t = now.getHour() * 60 + now.getMinute();
        for (List<Game> list : List.of(markets, draws)) {
            int past = 0, future = 0;
            for (Game g : list) {
                past = Math.max(past, -Math.min(g.openOff, g.closeOff));
                future = Math.max(future, Math.max(g.openOff, g.closeOff));
            }
            for (Game g : list) {
                g.openMin = place(t, g.openOff, past, future);
                g.closeMin = place(t, g.closeOff, past, future);
            }
        }
    }

    private static int place(int t, int off, int past, int future) {
        double m = off < 0 ? Math.floor(off * Math.min(1.0, t / (double) past))
                : Math.ceil(off * Math.min(1.0, (1439 - t) / (double) future));
        return Math.max(0, Math.min(1439, t + (int) m));
    }

    Game find(String id) {
        for (Game g : markets) if (g.id.equals(id)) return g;
        for (Game g : draws) if (g.id.equals(id)) return g;
        return null;
    }

    static String hhmm(int min) {
        return String.format("%02d:%02d", min / 60, min % 60);
    }

    LocalDateTime at(Game g, boolean close) {
        return day.atTime(LocalTime.of(0, 0).plusMinutes(close ? g.closeMin : g.openMin));
    }

    boolean declared(Game g, LocalDate date, boolean close) {
        return date.isBefore(day) || date.equals(day) && !LocalDateTime.now().isBefore(at(g, close));
    }

    /** The result of a game on a date, keys openPanna/openDigit/closePanna/closeDigit/jodi (close keys not for starline). */
    static Map<String, String> result(Game g, LocalDate date) {
        Map<String, String> r = new LinkedHashMap<>();
        String open = ALL.get(Math.floorMod(Objects.hash(g.id, date.toEpochDay(), "open"), ALL.size()));
        r.put("openPanna", open);
        r.put("openDigit", digit(open));
        if (!g.star) {
            String close = ALL.get(Math.floorMod(Objects.hash(g.id, date.toEpochDay(), "close"), ALL.size()));
            r.put("closePanna", close);
            r.put("closeDigit", digit(close));
            r.put("jodi", digit(open) + digit(close));
        }
        return r;
    }

    static String digit(String panna) {
        int s = 0;
        for (char c : panna.toCharArray()) s += c - '0';
        return String.valueOf(s % 10);
    }

    /** Today's result text, e.g. "***-**-***", "123-6*-***", "123-68-479"; starline "***-*" or "123-6". */
    String resultText(Game g, LocalDate date) {
        Map<String, String> r = result(g, date);
        boolean o = declared(g, date, false), c = declared(g, date, true);
        if (g.star) return o ? r.get("openPanna") + "-" + r.get("openDigit") : "***-*";
        return (o ? r.get("openPanna") + "-" + r.get("openDigit") : "***-*")
                + (c ? r.get("closeDigit") + "-" + r.get("closePanna") : "*-***");
    }
}
