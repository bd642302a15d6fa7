/*
 * Converts a formatted price string between currencies. It parses the string with a currency
 * formatter, queries an online converter page, and formats the amount that page returns. On any
 * failure the input string is returned unchanged.
 */
package renlanix.android.marketmarks.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CurrencyConverter {

    public static String convert(String original, Currency src, Currency dst) {
        // if currency not changed, no need to convert
        if (src.equals(dst))
            return original;

        // parse amount
        Number srcAmount;
        // The formatter follows the default locale's pattern. A price therefore parses only when
        // it matches that pattern with the source currency's symbol.
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        formatter.setCurrency(src);
        try {
            srcAmount = formatter.parse(original.replace("\uFFE5", "\u00A5")); // full-width -> half-width
        } catch (ParseException e) {
            return original;
        }

        // Up to five attempts with no delay. If all of them fail, html stays null and the original
        // string is returned.
        int i = 0;
        String html = null;
        while (i < 5) {
            try {
                // query
                String url = "https://www.google.com/finance/converter?a=" + srcAmount + "&from=" + src.getCurrencyCode() + "&to=" + dst.getCurrencyCode();
                html = NetworkUtils.downloadString(url);
                break;
            } catch (Exception e) {
                // retry below
            }

            if (5 <= ++i)
                break;
        }

        if (html != null) {
            // parse response
            String regex = "<span class=bld>([0-9]+\\.*[0-9]*)*.+?</span>";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                double dstAmount = Double.parseDouble(matcher.group(1));
                formatter.setCurrency(dst);
                original = formatter.format(dstAmount);
                original = original.replace("\u00A5", "\uFFE5"); // half-width -> full-width
            }
        }

        return original;
    }
}
