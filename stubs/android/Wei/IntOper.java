// Stand-in for the unavailable helper library android.Wei: replaces its IntOper
// (distinct random ints, and decimal rounding of numeric text).
package android.Wei;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntOper {
    public static int[] randomArray(int min, int max, int count) {
        List<Integer> pool = new ArrayList<>();
        for (int i = min; i <= max; i++) pool.add(i);
        Collections.shuffle(pool);
        int[] result = new int[Math.max(0, Math.min(count, pool.size()))];
        for (int i = 0; i < result.length; i++) result[i] = pool.get(i);
        return result;
    }

    public static double DoubleLengthLimit(String number, String pattern) {
        int dot = pattern == null ? -1 : pattern.indexOf('.');
        int scale = dot < 0 ? 0 : pattern.length() - dot - 1;
        try {
            return new BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP).doubleValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
