/*
 * Entry point for bookmarking an app from shared text, a viewed link or an edit request. The
 * static helpers pull a package name from an intent or its URI, and pull quoted text out of shared
 * text. Another helper saves a package with its icon in one database transaction. onCreate shows
 * no screen of its own. It forwards the intent to BookmarkInfoActivity when a marker file exists,
 * otherwise to OverlayBookmarkService when that service is not already running, and then finishes.
 */
package renlanix.android.marketmarks.view.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

import renlanix.android.marketmarks.MarketMarks;
import renlanix.android.marketmarks.data.MarkerFiles;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.TransactionManager;
import renlanix.android.marketmarks.util.Digests;
import renlanix.android.marketmarks.service.OverlayBookmarkService;

public class NewBookmarkActivity extends Activity {

    /**
     * Returns null when the action is not SEND, VIEW or EDIT, when the shared text is missing or
     * empty, when the link matches none of the three accepted host and path forms, or when no
     * non-empty id can be found.
     */
    public static String getPackageFromIntent(Intent intent) {
        String packageName = null;
        String action = intent.getAction();

        if (Intent.ACTION_SEND.equals(action)) {
            String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (sharedText != null && !"".equals(sharedText)) {
                Uri uri = Uri.parse(sharedText);

                // && binds tighter than ||, so this is three alternatives, each a host with its
                // own path test; the third requires a first path segment equal to module.
                if ("market.android.com".equals(uri.getHost()) && "/details".equals(uri.getPath())
                        || "play.google.com".equals(uri.getHost())
                        && "/store/apps/details".equals(uri.getPath())
                        || "repo.xposed.info".equals(uri.getHost()) && uri.getPathSegments().size() > 0
                        && "module".equals(uri.getPathSegments().get(0))) {
                    packageName = getIdFromUri(uri);

                    // An empty id becomes null, so callers only have to test for null.
                    if (packageName == null || "".equals(packageName)) {
                        packageName = null;
                    }
                }
            }
        } else if (Intent.ACTION_VIEW.equals(action)) {
            packageName = getIdFromUri(intent.getData());

            if (packageName == null || "".equals(packageName)) {
                packageName = null;
            }
        } else if (Intent.ACTION_EDIT.equals(action)) {
            // Edit requests carry the package name directly in an extra, without any URI parsing.
            packageName = intent.getStringExtra("com.blogspot.jddevelop.android.marketmarks.extra.PACKAGE");
        }

        return packageName;
    }

    /**
     * For the module repository host, the id is the last path segment; for any other host, it is
     * the value of the first id parameter in the query.
     */
    private static String getIdFromUri(Uri uri) {
        String packageName = null;

        if (!"repo.xposed.info".equals(uri.getHost())) {
            String query = uri.getQuery();
            if (query != null) {
                for (String part : query.split("&")) {
                    // "id=org.sample.app&hl=en" yields org.sample.app, and "id=a=b" yields a,
                    // since only pair[1] is taken; "id=" splits to one element and is skipped,
                    // because split drops trailing empty strings.
                    String[] pair = part.split("=");
                    if ("id".equals(pair[0]) && pair.length > 1) {
                        packageName = pair[1];
                        break;
                    }
                }
            }
        } else {
            packageName = uri.getLastPathSegment();
        }

        return packageName;
    }

    /**
     * Returns the text between the first and last quote marks, so 'Get "Sample App" now' gives
     * Sample App; null or empty text, no quote, or a single quote (begin equals end) gives null.
     */
    public static String extractQuotedText(String text) {
        String quotedText = null;

        if (!TextUtils.isEmpty(text)) {
            int begin, end;

            // Under a Japanese default locale, corner brackets are searched instead of straight
            // double quotes.
            if (!Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage())) {
                begin = text.indexOf('"');
                end = text.lastIndexOf('"');
            } else {
                begin = text.indexOf(0x300C); // Japanese quote start (「)
                end = text.lastIndexOf(0x300D); // Japanese quote end (」)
            }

            if (begin >= 0 && end >= 0 && begin != end) {
                quotedText = text.substring(begin + 1, end);
            }
        }

        return quotedText;
    }

    /**
     * Returns true only when the package row is inserted and its icon saved; a failed icon save or
     * an SQLException ends the transaction without committing and returns false.
     */
    public static boolean saveBookmark(Context context, MarketDao dao, String packageName,
                                             String title, byte[] icon, long lastUpdated,
                                             String version, String price, int repoType) {
        boolean result = true;
        TransactionManager transaction = new TransactionManager(context.getApplicationContext());
        transaction.open();

        try {
            transaction.beginTransaction();

            // The stored digest is null when there is no icon.
            long packageId = dao.insertPackage(packageName, title, lastUpdated, version,
                    icon != null ? Digests.digest(icon) : null, price, null, repoType,
                    System.currentTimeMillis());
            boolean iconsSaved = MarketMarks.saveIcon(context, dao, packageId, icon);

            if (iconsSaved) {
                transaction.commitTransaction();
            } else {
                transaction.endTransaction();
                result = false;
            }
        } catch (SQLException e) {
            transaction.endTransaction();
            result = false;
        }

        return result;
    }

    /**
     * Matches by fully qualified class name against the services the ActivityManager reports as
     * running.
     */
    private boolean isServiceRunning(Class cls) {
        boolean running = false;

        for (ActivityManager.RunningServiceInfo service :
                ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                        .getRunningServices(Integer.MAX_VALUE)
        ) {
            if (cls.getName().equals(service.service.getClassName())) {
                running = true;
                break;
            }
        }

        return running;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A copy of the incoming intent is forwarded, so its action, data and extras reach the
        // target, with only the target class changed.
        Intent intent = new Intent(getIntent());

        if (MarkerFiles.isMarkerPresent()) {
            intent.setClass(this, BookmarkInfoActivity.class);
            startActivity(intent);
        } else if (!isServiceRunning(OverlayBookmarkService.class)) {
            intent.setClass(this, OverlayBookmarkService.class);
            startService(intent);
        }

        // The activity finishes in every branch right after forwarding, including when nothing is
        // forwarded.
        finish();
    }

}
