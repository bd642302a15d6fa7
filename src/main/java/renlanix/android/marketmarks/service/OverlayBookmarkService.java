/*
 * Shows a floating button over other apps while a background worker turns a shared package into a
 * saved bookmark. onCreate adds the overlay window, and onHandleIntent runs on the IntentService
 * worker thread to wait, look the package up and save it, with every button or toast change posted
 * through handler. The worker and BookmarkClickListener coordinate through lock, pending and
 * tapped: a tap before a result is shown makes the worker unwind with OverlayTappedException,
 * while a shown result makes later taps do nothing. onDestroy removes the overlay.
 */
package renlanix.android.marketmarks.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.marketmarks.LoadStatus;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.data.BookmarkRecord;
import renlanix.android.marketmarks.info.ChainedInfoProvider;
import renlanix.android.marketmarks.info.InfoException;
import renlanix.android.marketmarks.info.InfoProvider;
import renlanix.android.marketmarks.info.PlayStoreInfoProvider;
import renlanix.android.marketmarks.info.XposedRepoInfoProvider;
import renlanix.android.marketmarks.util.NetworkUtils;
import renlanix.android.marketmarks.view.activities.NewBookmarkActivity;

import mbanje.kurt.fabbutton.FabButton;

public class OverlayBookmarkService extends IntentService {

    /**
     * Static, so every instance shares it; it guards the pending and tapped hand-off between the
     * worker thread and the click listener.
     */
    public static final Object lock = new Object();
    /**
     * pending stays true until showResult runs; tapped is set only by BookmarkClickListener while
     * pending is still true.
     */
    boolean pending = true, tapped;
    private WindowManager windowManager;
    private View overlayView;
    FabButton fabButton;
    /**
     * The intent currently handled, read by BookmarkClickListener to build the activity intent.
     */
    Intent intent;
    /**
     * Only the no-argument constructor creates it; it posts to the looper of the thread that built
     * the service.
     */
    Handler handler;

    public OverlayBookmarkService(String name) {
        super(name);
    }

    public OverlayBookmarkService() {
        super(OverlayBookmarkService.class.getName());
        handler = new Handler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // TYPE_PHONE lets the view sit above other apps, and FLAG_NOT_FOCUSABLE keeps key input
        // going to the window below.
        final WindowManager.LayoutParams p = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int verticalMax = metrics.heightPixels;

        int statusBarIdentifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (0 < statusBarIdentifier) {
            verticalMax += getResources().getDimensionPixelSize(statusBarIdentifier);
        }

        int navigationBarIdentifier = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (0 < navigationBarIdentifier) {
            verticalMax -= getResources().getDimensionPixelSize(navigationBarIdentifier);
        }

        // y is measured from the top because of TOP gravity; e.g. heightPixels 1920 plus a 72 px
        // status bar minus a 144 px navigation bar gives 1848, and at density 3 subtracting 240
        // and 48 leaves y = 1560.
        p.y = verticalMax - dpToPx(80) - dpToPx(16);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        overlayView = inflater.inflate(R.layout.overlay_bookmark, null);

        fabButton = (FabButton) overlayView.findViewById(R.id.indeterminate);
        fabButton.setOnClickListener(new BookmarkClickListener(this));

        windowManager.addView(overlayView, p);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.intent = intent;

        try {
            // Posts FabProgressRunnable, then waits three seconds so a tap can cancel before any
            // lookup or database work starts.
            handler.post(new FabProgressRunnable(this));
            try { Thread.sleep(3000); } catch (InterruptedException ignore) {}
            throwIfTapped();

            // A null package ends the run with a failure result before the database is opened.
            String packageName = NewBookmarkActivity.getPackageFromIntent(intent);
            if (packageName == null) {
                showResult(false, getString(R.string.unable_to_retrieve_data));
            } else {
                MarketDao dao = new MarketDao(getApplicationContext());
                dao.open();
                if (dao.hasPackage(packageName)) {
                    showResult(false, getString(R.string.package_has_already_been_saved));
                } else {
                    // Only ACTION_SEND intents supply a fallback title, taken from the subject; it
                    // lets the bookmark be saved offline or when every lookup fails.
                    String title = Intent.ACTION_SEND.equals(intent.getAction()) ? NewBookmarkActivity.extractQuotedText(intent.getStringExtra(Intent.EXTRA_SUBJECT)) : null;
                    String price = null, version = null;
                    long lastUpdated = -1;
                    int repoType = 0;
                    byte[] iconData = null;

                    // Offline without a title there is nothing to save; offline with a title the
                    // lookup block is skipped and the defaults above are kept.
                    if (!NetworkUtils.isOnline(this) && null == title) {
                        showResult(false, getString(R.string.no_connetion));
                    } else {
                        if (NetworkUtils.isOnline(this)) {
                            InfoProvider provider = new ChainedInfoProvider()
                                    .addProvider(new PlayStoreInfoProvider())
                                    .addProvider(new XposedRepoInfoProvider());
                            // A failed init is ignored; the fetch calls below still run, and their
                            // failures decide the result.
                            try { provider.init(this); } catch (InfoException ignore) {}

                            LoadStatus status = new LoadStatus();
                            BookmarkRecord record = null;

                            // Up to five lookups; only the outcome of the last failed one is recorded
                            int attempt = 0;
                            // attempt runs 0 to 4 and flags are set only on attempt 4: e.g.
                            // exceptions on attempts 0 to 3 then null on 4 set only notFound,
                            // while a throw on 4 sets only hasError. A non-null record breaks out
                            // with neither flag set.
                            while (attempt < 5) {
                                try {
                                    record = provider.fetchInfo(packageName);
                                    if (null == record) {
                                        if (4 <= attempt) {
                                            status.notFound = true;
                                        }
                                    } else {
                                        break;
                                    }
                                } catch (InfoException ex) {
                                    if (4 <= attempt) {
                                        status.hasError = true;
                                    }
                                }
                                ++attempt;
                            }

                            // Checked again because the lookups can take long enough for the user
                            // to tap meanwhile.
                            throwIfTapped();

                            // With a shared title, a failed lookup still saves, keeping the
                            // defaults: null icon, lastUpdated -1, repoType 0.
                            if (status.hasError) {
                                if (null == title) {
                                    showResult(false, getString(R.string.error_occurred));
                                    return;
                                }
                            } else if (status.notFound) {
                                if (null == title) {
                                    showResult(false, getString(R.string.package_not_found));
                                    return;
                                }
                            } else {
                                title = record.title;
                                version = record.version;
                                price = record.price;
                                iconData = record.iconData;
                                lastUpdated = record.lastUpdated;
                                repoType = record.repoType;
                            }
                        }

                        if (NewBookmarkActivity.saveBookmark(this, dao, packageName, title, iconData, lastUpdated, version, price, repoType)) {
                            showResult(true, getString(R.string.package_saved, title));
                        } else {
                            showResult(false, getString(R.string.error_occurred));
                        }
                    }
                }
            }
        } catch (OverlayTappedException ignore) {}
    }

    private int dpToPx(int dp) {
        // Truncates toward zero; at density 2.625, 80 dp gives 210 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * The tap check and the clearing of pending happen under one lock, so only one of result
     * display and tap wins. The button change is posted at once, the worker sleeps 875 ms, and the
     * toast is posted 150 ms later, so the message appears after the button has changed.
     */
    private void showResult(boolean success, String message) throws OverlayTappedException {
        synchronized (lock) {
            throwIfTapped();
            pending = false;
        }

        handler.post(new FabStateRunnable(this, success));
        try { Thread.sleep(875); } catch (InterruptedException ignore) {}
        handler.postDelayed(new ToastRunnable(this, message), 150);
    }

    /**
     * Throws to unwind onHandleIntent to its outer catch, which ends the run with no result shown.
     */
    private void throwIfTapped() throws OverlayTappedException {
        if (tapped) {
            throw new OverlayTappedException(this);
        }
    }
}
