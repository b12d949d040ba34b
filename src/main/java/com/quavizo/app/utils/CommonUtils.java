package com.quavizo.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Text helpers of the pages: game names, masked personal data, counts, money, times, URLs and
 * the clipboard. Times are in milliseconds.
 */
public class CommonUtils {

    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    // ---- game names: "main name(other name)" ----

    private static int bracketIndex(String name) {
        int a = name.indexOf('(');
        int b = name.indexOf('（');
        if (a < 0) {
            return b;
        }
        return b < 0 ? a : Math.min(a, b);
    }

    /** The game's main name: the text before a bracketed suffix, e.g. "Game(0.1折)" gives "Game". */
    public static String formatGameName(String gamename) {
        if (gamename == null) {
            return null;
        }
        int i = bracketIndex(gamename);
        return i > 0 ? gamename.substring(0, i).trim() : gamename;
    }

    /** The bracketed suffix of a game name without its brackets; "" when there is none. */
    public static String getOtherGameName(String gamename) {
        if (gamename == null) {
            return "";
        }
        int i = bracketIndex(gamename);
        if (i < 0) {
            return "";
        }
        String rest = gamename.substring(i + 1);
        int end = Math.max(rest.lastIndexOf(')'), rest.lastIndexOf('）'));
        return (end >= 0 ? rest.substring(0, end) : rest).trim();
    }

    /** The name in traditional Chinese characters (unchanged before Android 10). */
    public static String convertName(String name) {
        if (name == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return name;
        }
        return Transliterator.getInstance("Hans-Hant").transliterate(name);
    }

    // ---- masking ----

    /** Keeps the first and last characters, e.g. "王者荣耀" gives "王**耀". */
    public static String maskName(String name) {
        if (name == null || name.length() < 2) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        return name.charAt(0) + stars(name.length() - 2) + name.charAt(name.length() - 1);
    }

    /** Keeps the first character, e.g. "张三丰" gives "张**". */
    public static String maskRealName(String realName) {
        if (realName == null || realName.length() < 2) {
            return realName;
        }
        return realName.charAt(0) + stars(realName.length() - 1);
    }

    public static String hideRealName(String realName) {
        return maskRealName(realName);
    }

    /** Keeps the first 3 and last 4 digits, e.g. "138****5678". */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + stars(phone.length() - 7) + phone.substring(phone.length() - 4);
    }

    /** Keeps the first 4 and last 4 characters. */
    public static String maskIdCard(String idCard) {
        if (idCard == null || idCard.length() < 9) {
            return idCard;
        }
        return idCard.substring(0, 4) + stars(idCard.length() - 8) + idCard.substring(idCard.length() - 4);
    }

    public static String hideIdCard(String idCard) {
        return maskIdCard(idCard);
    }

    private static String stars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    // ---- numbers ----

    /** Counts from 10000 up in 万 with one decimal, e.g. 12345 gives "1.2万". */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new BigDecimal(count / 10000d).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "万";
    }

    public static String formatCount(String count) {
        try {
            return formatCount(Long.parseLong(count.trim()));
        } catch (RuntimeException e) {
            return count;
        }
    }

    public static String formatPlayCount(long count) {
        return formatCount(count);
    }

    public static String formatPlayCount(String count) {
        return formatCount(count);
    }

    /** An amount of money without trailing zeros, e.g. 12.50 gives "12.5" and 30.0 gives "30". */
    public static String formatMoney(double amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatMoney(String amount) {
        try {
            return formatMoney(Double.parseDouble(amount.trim()));
        } catch (RuntimeException e) {
            return amount;
        }
    }

    public static String formatAmount(double amount) {
        return formatMoney(amount);
    }

    public static String formatAmount(String amount) {
        return formatMoney(amount);
    }

    // ---- times ----

    public static String formatTime(long millis, String pattern) {
        return TimeUtils.format(millis, pattern);
    }

    public static String formatTime(long millis) {
        return TimeUtils.format(millis, "MM-dd HH:mm");
    }

    public static String formatTimeStamp(long millis, String pattern) {
        return TimeUtils.format(millis, pattern);
    }

    public static String formatTimeStamp(long millis) {
        return TimeUtils.format(millis, "yyyy-MM-dd HH:mm");
    }

    /** Today as a number, e.g. 20240131. */
    public static int getTodayDate() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isToday(long millis) {
        return TimeUtils.getDayOffset(millis) == 0;
    }

    /** Calendar days from today to the time (0 today, 1 tomorrow, -1 yesterday). */
    public static int getDaysFromToday(long millis) {
        return TimeUtils.getDayOffset(millis);
    }

    public static int daysFromToday(long millis) {
        return TimeUtils.getDayOffset(millis);
    }

    // ---- other ----

    /** An http(s) address. */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    public static boolean isUrlValid(String url) {
        return isValidUrl(url);
    }

    /** Puts the text on the clipboard; false when there is no clipboard. */
    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    public static void setBackgroundBitmap(View view, Bitmap bitmap) {
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }
}
