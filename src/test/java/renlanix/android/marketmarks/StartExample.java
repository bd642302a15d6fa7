/*
 * Walks through the app's start as a user would see it and prints what the screens show instead of
 * asserting, using the local store server from Fixtures. When the "link" system property is set,
 * that link is first shared into NewBookmarkActivity, and the overlay service it starts runs until
 * a toast appears. The test then opens MarketMarksActivity and follows the activity it forwards
 * to. It lays the window out at a phone size, prints the toolbar, list rows and drawer entries,
 * and saves a PNG of the screen under target.
 */
package renlanix.android.marketmarks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.blogspot.jddevelop.android.marketmarks.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import renlanix.android.marketmarks.service.OverlayBookmarkService;
import renlanix.android.marketmarks.store.StoreServer;
import renlanix.android.marketmarks.view.activities.MarketMarksActivity;
import renlanix.android.marketmarks.view.activities.NavigationItem;
import renlanix.android.marketmarks.view.activities.NewBookmarkActivity;

/** The README's start; not named *Test, so the test run skips it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        StoreServer store = Fixtures.startStore();
        // Empty by default, which skips the share step.
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            Activity share = Robolectric.buildActivity(NewBookmarkActivity.class, new Intent(Intent.ACTION_SEND)
                    .setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)).setup().get();
            Intent service = shadowOf(share).getNextStartedService();
            // startCommand runs the service's work; the toast that reports the result arrives
            // through the main looper.
            Robolectric.buildService(OverlayBookmarkService.class, service).create().startCommand(0, 1);
            // Polls at most 300 times, each round sleeping 100 ms of real time and idling 100 ms
            // of looper time, and stops once any toast exists, since the service works off the
            // test thread.
            for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            System.out.println("Shared: " + ShadowToast.getTextOfLatestToast());
        }

        // MarketMarksActivity only starts the real start screen, so that intent is replayed on a
        // freshly built activity whose views can be read.
        Intent next = shadowOf(Robolectric.setupActivity(MarketMarksActivity.class)).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Lets posted work such as list loading finish before the views are measured.
        ShadowLooper.idleMainLooper();
        View decor = screen.getWindow().getDecorView();
        // Robolectric does not lay the window out by itself; an exact 1080 by 1920 pass gives the
        // list attached children and the screenshot a size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);

        Toolbar toolbar = screen.findViewById(R.id.dark_toolbar);
        System.out.println(screen.getClass().getSimpleName() + ": " + toolbar.getTitle() + " / " + toolbar.getSubtitle());
        ListView list = screen.findViewById(android.R.id.list);
        // Only laid-out rows are visited, because getChildCount counts attached views, not adapter
        // items.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("Row: " + text(row, R.id.title) + " | " + text(row, R.id.current_version) + " | " + text(row, R.id.price));
        }
        ListView drawer = screen.findViewById(R.id.left_drawer);
        // Entries whose title is null are not printed.
        for (int i = 0; i < drawer.getCount(); i++) {
            String title = ((NavigationItem) drawer.getItemAtPosition(i)).getTitle();
            if (title != null) System.out.println("Drawer: " + title);
        }

        Bitmap screenshot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screenshot));
        // The mkdirs result is ignored, since it is also false when the folder already exists.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        store.stop();
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
