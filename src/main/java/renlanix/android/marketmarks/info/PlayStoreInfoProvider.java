/*
 * Builds a BookmarkRecord for a package from its Play Store details page. init fixes per-device
 * settings: the page language, the icon pixel size, and the network country's currency when a
 * price currency preference is set. fetchInfo downloads the page, parses it with
 * PlayStoreDetailParser and downloads the icon. It then converts the price through
 * CurrencyConverter if configured and turns URLs in the release notes into links. A missing page
 * yields null, while a download error or a missing title, date or price throws InfoException.
 */
package renlanix.android.marketmarks.info;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Currency;
import java.util.Locale;

import renlanix.android.marketmarks.data.BookmarkRecord;
import renlanix.android.marketmarks.data.PreferenceSettings;
import renlanix.android.marketmarks.util.CurrencyConverter;
import renlanix.android.marketmarks.util.NetworkUtils;
import renlanix.market.play.store.page.parser.PlayStoreDetailParser;

public final class PlayStoreInfoProvider implements InfoProvider {

    private Currency localCurrency;
    /**
     * Replaced by a new parser on every fetchInfo call.
     */
    private PlayStoreDetailParser parser;
    private float imageSize;
    private String storeUrlPrefix;
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;

        // prepare store url prefix
        String language = Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage()) ? "ja" : "en";
        storeUrlPrefix = "https://play.google.com/store/apps/details?hl=" + language + "&id=";

        // convert dp unit to px
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 42 dp converted to pixels for this screen. At density 2.0 this gives 84, which is later
        // used as the requested icon width.
        imageSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, metrics);
        
        // prepare locale currency converter
        localCurrency = null;
        // The local currency is looked up only when a price currency preference is set. An
        // unsupported network country code makes getInstance throw, which leaves localCurrency
        // null and turns conversion off in fetchInfo.
        if (!TextUtils.isEmpty(PreferenceSettings.getInstance(context.getApplicationContext()).getPriceCurrency())) {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            Locale locale = new Locale("", tm.getNetworkCountryIso());
            try {
                localCurrency = Currency.getInstance(locale);
            } catch (IllegalArgumentException ex) {}
        }
    }

    /**
     * Replaces every occurrence in place. The search resumes after the inserted text, so
     * replacement text is never rescanned; for example, "&lt;&lt;b" becomes "<<b".
     */
    private static void replaceAllOccurrences(StringBuilder builder, String search, String replace) {
        int idx = builder.indexOf(search);
        while (idx != -1) {
            builder.replace(idx, idx + search.length(), replace);
            idx = builder.indexOf(search, idx + replace.length());
        }
    }

    @Override
    public BookmarkRecord fetchInfo(String packageName) throws InfoException {
        // download store page (ignore if package not found, error if other)
        String htmlCode;
        try {
            htmlCode = NetworkUtils.downloadString(storeUrlPrefix + packageName);
        } catch (FileNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new InfoException();
        }

        // parse store page
        BookmarkRecord record  = new BookmarkRecord();
        record.packageName = packageName;
        parser = new PlayStoreDetailParser(htmlCode);
        parser.parse();

        // check
        record.title = parser.getTitle();
        if (record.title == null)
            throw new InfoException();

        // icon image
        try {
            // download icon of store size
            String iconUrl = parser.getIconUrl();
            // Everything from the last '=' onward is replaced by a width suffix, and the float is
            // truncated to int. A URL ending "=w300" therefore requests "=w84" when imageSize is
            // 84.
            iconUrl = iconUrl.substring(0, iconUrl.lastIndexOf('=')) + "=w" + (int)imageSize;
            record.iconData = NetworkUtils.downloadBytes(iconUrl);
        } catch (IOException e) {
            throw new InfoException();
        }

        record.lastUpdated = parser.getLastUpdated();
        // A lastUpdated of -1 is rejected in the same way as a missing title.
        if (record.lastUpdated == -1)
            throw new InfoException();

        // misc
        record.version = parser.getVersion();
        if (parser.isFree()) {
            // Free apps store "0" rather than the page's price text.
            record.price = "0";
        } else {
            // nullable
            record.price = parser.getPrice();
            if (record.price == null)
                throw new InfoException();

            // currency converter
            if ((localCurrency != null) && !TextUtils.isEmpty(PreferenceSettings.getInstance(context.getApplicationContext()).getPriceCurrency())) {
                Currency targetCurrency = Currency.getInstance(PreferenceSettings.getInstance(context.getApplicationContext()).getPriceCurrency());
                record.price = CurrencyConverter.convert(record.price, localCurrency, targetCurrency);
            }
        }

        // summary
        StringBuilder builder = new StringBuilder(parser.getWhatsNew());
        replaceAllOccurrences(builder, "&lt;", "<");
        replaceAllOccurrences(builder, "&gt;", ">");
        // Each http, https, ftp or file URL becomes a link to itself. The last matched character
        // excludes punctuation such as '.', ',' and '?', so a sentence-ending period stays outside
        // the link.
        String url = "(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        record.whatsNew = builder.toString().replaceAll(url, "<a href=\"$0\">$0</a>");
        // repoType 1 marks records from this provider; XposedRepoInfoProvider uses 2.
        record.repoType = 1;
        return record;
    }
}
