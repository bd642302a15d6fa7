/*
 * Animation listener for the row slide started by BookmarkLongClickListener. When the slide
 * starts, it inflates the action menu stub behind the row in the same FrameLayout. It then binds
 * five buttons to controller actions and tags each with the bookmark id, so every button knows
 * which bookmark it acts on. The end and repeat callbacks do nothing.
 */
package renlanix.android.marketmarks.view.activities;

import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.blogspot.jddevelop.android.marketmarks.R;

final class BookmarkMenuAnimationListener implements Animation.AnimationListener {

    final BookmarkLongClickListener listener;
    final View view;

    BookmarkMenuAnimationListener(BookmarkLongClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        View inflated;

        // The row must sit directly in a FrameLayout whose tag is the row's
        // BookmarkListBinder$ViewHolder.
        FrameLayout parent = (FrameLayout) view.getParent();

        // the menu behind the item is inflated on first use only
        if (parent.findViewById(R.id.back) instanceof ViewStub) {
            // inflate() replaces the stub in its parent, which is why the instanceof test fails on
            // later slides of the same row.
            inflated = ((ViewStub) parent.findViewById(R.id.back)).inflate();
            final BookmarkListBinder$ViewHolder holder = (BookmarkListBinder$ViewHolder) parent.getTag();

            // Each call pairs a menu layout id with the controller action of the matching name and
            // stores the result in the holder.
            holder.actionButtonOne = BookmarkListBinder.bindActionButton(inflated,
                    R.id.check_update, listener.binder.activity.controller.refreshSingleAction);
            holder.actionButtonTwo = BookmarkListBinder.bindActionButton(inflated,
                    R.id.menu_labels, listener.binder.activity.controller.labelsAction);
            holder.actionButtonThree = BookmarkListBinder.bindActionButton(inflated,
                    R.id.edit, listener.binder.activity.controller.editAction);
            holder.actionButtonFour = BookmarkListBinder.bindActionButton(inflated,
                    R.id.share, listener.binder.activity.controller.shareAction);
            holder.actionButtonFive = BookmarkListBinder.bindActionButton(inflated,
                    R.id.menu_remove, listener.binder.activity.controller.deleteConfirmAction);

            // The row's tag holds its cursor position; the cursor's id at that position becomes
            // the tag of all five buttons.
            int position = (Integer) view.getTag();
            listener.binder.activity.controller.bookmarkCursor.moveToPosition(position);
            long id = listener.binder.activity.controller.bookmarkCursor.getId();

            holder.actionButtonOne.setTag(id);
            holder.actionButtonTwo.setTag(id);
            holder.actionButtonThree.setTag(id);
            holder.actionButtonFour.setTag(id);
            holder.actionButtonFive.setTag(id);
        }
    }

}
