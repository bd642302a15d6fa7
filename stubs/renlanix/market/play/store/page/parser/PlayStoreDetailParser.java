/*
 * Stand-in for the store page parser library: reads the app details page that the store
 * stand-in (renlanix.android.marketmarks.store.StoreServer) serves. Each value sits in an
 * element marked by an itemprop or class attribute:
 *   <img itemprop="image" src="ICON_URL">              icon, its url ends with "=w<size>"
 *   <h1 itemprop="name">NAME</h1>                       app name
 *   <span itemprop="softwareVersion">1.2.3</span>       current version (or "Varies with device")
 *   <time itemprop="dateModified" datetime="yyyy-MM-dd">  last updated
 *   <span itemprop="price" content="0">Free</span>      price, content "0" when free
 *   <div class="whats-new">TEXT</div>                   what's new (html)
 */
package renlanix.market.play.store.page.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayStoreDetailParser {

    private final String html;
    private String name;
    private String iconUrl;
    private String version;
    private String price;
    private String whatsNew;
    private long lastUpdated = -1;
    private boolean free;

    public PlayStoreDetailParser(String html) {
        this.html = html == null ? "" : html;
    }

    public void parse() {
        Element image = find("itemprop", "image");
        iconUrl = image == null ? null : unescape(image.attribute("src"));

        Element nameElement = find("itemprop", "name");
        name = nameElement == null ? null : unescape(nameElement.text.trim());

        Element versionElement = find("itemprop", "softwareVersion");
        version = versionElement == null ? null : unescape(versionElement.text.trim());

        lastUpdated = -1;
        Element date = find("itemprop", "dateModified");
        String dateText = date == null ? null : date.attribute("datetime");
        if (dateText != null) {
            try {
                lastUpdated = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateText).getTime();
            } catch (ParseException e) {
                lastUpdated = -1;
            }
        }

        Element priceElement = find("itemprop", "price");
        String content = priceElement == null ? null : priceElement.attribute("content");
        free = "0".equals(content);
        price = (content == null || free) ? null : unescape(content);

        Element notes = find("class", "whats-new");
        whatsNew = notes == null ? "" : notes.text.trim();
    }

    /** The app name shown on the page (null when missing). */
    public String getTitle() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** Last update in milliseconds, -1 when missing. */
    public long getLastUpdated() {
        return lastUpdated;
    }

    /** The current version text. */
    public String getVersion() {
        return version;
    }

    public boolean isFree() {
        return free;
    }

    /** The price text when not free, null when missing. */
    public String getPrice() {
        return price;
    }

    /** The what's-new text as html ("" when missing). */
    public String getWhatsNew() {
        return whatsNew;
    }

    // first element whose attribute has the value (attributes in any order, no nesting of the same tag)
    private Element find(String attribute, String value) {
        Pattern open = Pattern.compile("<(\\w+)((?:\\s[^>]*?)?\\s" + attribute + "=\"" + Pattern.quote(value) + "\"[^>]*)>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = open.matcher(html);
        if (!matcher.find())
            return null;

        String tag = matcher.group(1);
        String attributes = matcher.group(2);
        String text = "";
        if (!attributes.endsWith("/")) {
            int end = html.toLowerCase(Locale.US).indexOf("</" + tag.toLowerCase(Locale.US) + ">", matcher.end());
            if (end != -1)
                text = html.substring(matcher.end(), end);
        }
        return new Element(attributes, text);
    }

    private static String unescape(String text) {
        if (text == null)
            return null;
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    private static final class Element {
        final String attributes;
        final String text;

        Element(String attributes, String text) {
            this.attributes = attributes;
            this.text = text;
        }

        String attribute(String attributeName) {
            Matcher matcher = Pattern.compile("(?:^|\\s)" + attributeName + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(attributes);
            return matcher.find() ? matcher.group(1) : null;
        }
    }
}
