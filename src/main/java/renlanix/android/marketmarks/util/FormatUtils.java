/*
 * Formatting helpers: unboxing a list into an array, relative date labels, and a CSV row writer
 * and reader. The writer quotes every field and doubles embedded quotes, so parseCsvRow returns
 * the values passed to toCsvRow.
 */
package renlanix.android.marketmarks.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.blogspot.jddevelop.android.marketmarks.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class FormatUtils {

    public static long[] toLongArray(ArrayList list) {
        // Every element must be a non-null Long; anything else fails on the cast or the unboxing.
        long[] array = new long[list.size()];
        for(int i = 0; i < list.size(); i++)
            array[i] = (Long)list.get(i);

        return array;
    }

    public static String formatDate(Context context, long time) {
        Calendar current = Calendar.getInstance();
        current.setTime(new Date());
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(time));

        // A date in another year shows the year as well. Today's date shows the localized today
        // string. Any other day this year shows only the abbreviated month and the day.
        if (date.get(Calendar.YEAR) != current.get(Calendar.YEAR))
            return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        else if ((date.get(Calendar.MONTH) == current.get(Calendar.MONTH)) && (date.get(Calendar.DAY_OF_MONTH) == current.get(Calendar.DAY_OF_MONTH)))
            return context.getString(R.string.today);
        else
            return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE);
    }

    public static String toCsvRow(String... datum) {
        StringBuilder sb = new StringBuilder(24);
        for(String data : datum) {
            if (0 < sb.length())
                sb.append(',');
            // Every value is quoted and embedded quotes are doubled, so the values x and a"b give
            // "x","a""b". A null value throws.
            sb.append("\"" + data.replaceAll("\"", "\"\"") + "\"");
        }

        return sb.toString();
    }

    /**
     * Parses one line in a single scan with a quoted flag. A comma inside quotes stays in the
     * field. A quote opens a field only as its first character and closes it only before a comma
     * or the end, so "a"b" yields a"b. An empty row gives one empty field, and a trailing comma
     * adds an empty last field.
     */
    public static String[] parseCsvRow(String row) {
        List parsed = new ArrayList(8);
        StringBuilder sb = new StringBuilder(24);
        boolean quoted = false;
        int len = row.length();
        for (int i = 0; i < len; i++) {
            char ch = row.charAt(i);
            if (ch == '"') {
                if (quoted && i < len - 1 && row.charAt(i + 1) == '"') {
                    // "aa""bb""" -> aa"bb"
                    sb.append(ch);
                    ++i;
                } else if (quoted && (i == len - 1 || row.charAt(i + 1) == ',')) {
                    // closing quote at end of field
                    quoted = false;
                } else if (!quoted && sb.length() == 0) {
                    // opening quote at start of field
                    quoted = true;
                } else {
                    // any other quote is kept as is
                    sb.append(ch);
                }
            } else if (ch == ',' && !quoted) {
                // An unquoted comma ends the current field, and sb is reused for the next one.
                parsed.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(ch);
            }
        }

        // flush last field
        parsed.add(sb.toString());
        String[] parsedArray = new String[parsed.size()];
        return (String[])parsed.toArray(parsedArray);
    }
}
