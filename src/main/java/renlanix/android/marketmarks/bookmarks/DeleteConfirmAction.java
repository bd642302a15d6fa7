/*
 * Asks for confirmation before deleting a single bookmark. dispatch expects the clicked View in
 * args[0], posts a PackageCursor event on the shared bus, then shows a yes/no dialog whose
 * DeleteDialogCallback carries that view on to the delete step.
 */
package renlanix.android.marketmarks.bookmarks;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.marketmarks.state.PackageCursor;

final class DeleteConfirmAction extends BaseListener {
    final BookmarkListPresenter owner;

    DeleteConfirmAction(BookmarkListPresenter bookmarkListPresenter) {
        this.owner = bookmarkListPresenter;
    }

    @Override
    public final void dispatch(Object... args) {
        View view = (View) args[0];
        EventBusProvider.getInstance().post(new PackageCursor());
        new MaterialDialog.Builder(this.owner.activity).content(R.string.delete_confirmation_msg).positiveText(R.string.yes).negativeText(R.string.no).callback(new DeleteDialogCallback(this, view)).show();
    }
}
