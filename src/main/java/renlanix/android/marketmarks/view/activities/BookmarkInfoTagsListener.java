/*
 * Joins the String array action value with a comma and a space and shows it on the folder button,
 * e.g. {"work", "games"} becomes "work, games". An empty array leaves the button blank.
 */
package renlanix.android.marketmarks.view.activities;

import android.text.TextUtils;

import renlanix.android.event.ActionListener;

final class BookmarkInfoTagsListener implements ActionListener {
    final BookmarkInfoActivity activity;

    BookmarkInfoTagsListener(BookmarkInfoActivity owner) {
        this.activity = owner;
    }


    @Override
    public final void onValue(int actionId, Object actionData) {
        String joinedText = TextUtils.join(", ", (String[]) actionData);
        activity.folderButton.setText(joinedText);
    }
}
