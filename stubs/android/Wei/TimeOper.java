// Stand-in for the unavailable helper library android.Wei: replaces its TimeOper
// (date/time text helpers; months are 1-based throughout, as the callers expect).
package android.Wei;

import android.text.format.Time;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeOper {
    public static String EnsureLength(int n) {
        return EnsureLength(String.valueOf(n));
    }

    public static String EnsureLength(String s) {
        String r = s == null ? "" : s;
        while (r.length() < 2) r = "0" + r;
        return r;
    }

    // Note: t.month is 1-based here (unlike android.text.format.Time), as the callers use it.
    public static Time StringToTime(String s) {
        Time t = new Time();
        int[] v = new int[6];
        if (s != null) {
            String[] parts = s.trim().split("[- :]+");
            for (int i = 0; i < parts.length && i < 6; i++) v[i] = StringOper.ToInt(parts[i]);
        }
        t.year = v[0];
        t.month = v[1];
        t.monthDay = v[2];
        t.hour = v[3];
        t.minute = v[4];
        t.second = v[5];
        return t;
    }

    public static String TimeToChinese(String s) {
        if (s == null) return "";
        String[] parts = s.trim().split("[- :]+");
        String[] units = {"年", "月", "日 ", "时", "分", "秒"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length && i < 6; i++) sb.append(parts[i]).append(units[i]);
        return sb.toString().trim();
    }

    public static String[] getAfterDate(int y, int m, int d, int days) {
        return shift(y, m, d, days);
    }

    public static String[] getBeforeDate(int y, int m, int d, int days) {
        return shift(y, m, d, -days);
    }

    private static String[] shift(int y, int m, int d, int days) {
        Calendar c = new GregorianCalendar(y, m - 1, d);
        c.add(Calendar.DAY_OF_MONTH, days);
        return new String[]{String.valueOf(c.get(Calendar.YEAR)),
                String.valueOf(c.get(Calendar.MONTH) + 1), String.valueOf(c.get(Calendar.DAY_OF_MONTH))};
    }

    // "now" from the device clock, as the callers' own Time.setToNow() reads it
    private static Time now() {
        Time t = new Time();
        t.setToNow();
        return t;
    }

    public static String getNowDateTime() {
        Time t = now();
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", t.year, t.month + 1, t.monthDay, t.hour, t.minute, t.second);
    }

    public static int getNowIntDate() {
        Time t = now();
        return t.year * 10000 + (t.month + 1) * 100 + t.monthDay;
    }

    public static int getNowIntHourMinute() {
        Time t = now();
        return t.hour * 100 + t.minute;
    }
}
