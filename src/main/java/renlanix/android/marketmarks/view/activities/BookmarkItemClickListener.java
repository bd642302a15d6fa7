/*
 * Handles a tap on a bookmark row. The row view's tag gives its cursor position, the shared
 * bookmark cursor moves there, and that row's fields decide what happens. Without what's-new text,
 * the bookmark is marked seen and its store page opens at once. Otherwise a dialog shows the text
 * in a WebView, and WhatsNewDialogCallback handles its buttons, reading the same cursor later.
 */
package renlanix.android.marketmarks.view.activities;

import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.blogspot.jddevelop.android.marketmarks.R;

import java.nio.charset.Charset;

import renlanix.android.marketmarks.MarketMarks;

final class BookmarkItemClickListener implements View.OnClickListener {

    final BookmarkListBinder binder;

    BookmarkItemClickListener(BookmarkListBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View v) {
        int position = (Integer) v.getTag();
        // Every read below depends on this move; the cursor is shared, so it stays at this
        // position after the click.
        binder.activity.controller.bookmarkCursor.moveToPosition(position);

        final String packageName = binder.activity.controller.bookmarkCursor.getPackageName();
        final int shortcut = binder.activity.controller.bookmarkCursor.getStatus();
        // Column 11 is read directly by index and passed on unchanged to openStore and to the
        // dialog callback.
        final int download = binder
                .activity
                .controller
                .bookmarkCursor
                .getInt(11);
        final String whatsNew = binder.activity.controller.bookmarkCursor.getWhatsNew();

        if (whatsNew == null) {
            long id = binder.activity.controller.bookmarkCursor.getId();
            binder.activity.controller.markSeen(new long[]{id});
            MarketMarks.openStore(binder.activity, packageName, download);
        } else {
            View dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(binder.activity)
                    .title(R.string.whatsnew)
                    .customView()
                    .neutralText(R.string.google_play)
                    .positiveText(android.R.string.ok)
                    .callback(new WhatsNewDialogCallback(this, packageName, download))
                    .show()
                    .getCustomView();

            WebView webView = (WebView) dialog.findViewById(R.id.webview);
            webView.setBackgroundColor(Color.TRANSPARENT);
            // getColor returns an ARGB int, and dropping the first two hex digits removes the
            // alpha byte: 0xff3f51b5 gives "ff3f51b5" and then "3f51b5" for the CSS color.
            String accent = Integer
                    .toHexString(binder.activity.getResources().getColor(R.color.primary))
                    .substring(2);
            String styleTag = "<style type=\"text/css\">* { word-wrap: break-word; }a { color: #" + accent
                    + "; }a:active { color: #" + accent + "; }</style>";
            // The HTML is turned into UTF-8 bytes and then Base64, so characters outside ASCII
            // reach the WebView unchanged.
            webView.loadData(
                    Base64.encodeToString((styleTag + whatsNew).getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP),
                    "text/html; charset=UTF-8", "base64");

            // For bookmarks whose status is nonzero, the checkbox row is removed from the dialog.
            if (shortcut != 0) {
                dialog.findViewById(R.id.checkbox_layout).setVisibility(View.GONE);
            }
        }
    }

}
