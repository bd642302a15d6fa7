/*
 * On a long press, slides the bookmark row off to the left to uncover its action menu. It then
 * records the row as the activity's sliding view and posts the shared instance to the global bus.
 * BookmarkMenuAnimationListener fills in the menu when the slide starts.
 */
package renlanix.android.marketmarks.view.activities;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import renlanix.android.event.EventBusProvider;
import renlanix.android.marketmarks.state.SharedInstance;

final class BookmarkLongClickListener implements View.OnLongClickListener {

    final BookmarkListBinder binder;

    BookmarkLongClickListener(BookmarkListBinder binder) {
        this.binder = binder;
    }

    @Override
    public final boolean onLongClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

        binder.activity.slideInView();

        // Moves from x 0 to minus the full display width, so the row leaves the screen entirely.
        Animation anim = new TranslateAnimation(
                0f,
                -binder.activity.getWindowManager().getDefaultDisplay()
                        .getWidth(),
                0f, 0f
        );

        anim.setDuration(binder.activity.getResources().getInteger(
                android.R.integer.config_shortAnimTime));
        anim.setAnimationListener(new BookmarkMenuAnimationListener(this, v));

        v.startAnimation(anim);
        // An invisible view is still drawn while its animation runs, so the slide stays visible,
        // and once it ends the row remains hidden.
        v.setVisibility(View.INVISIBLE);

        binder.activity.slidingView = v;

        EventBusProvider.getInstance().post(SharedInstance.instance);

        // Returning true consumes the press, so no click follows it.
        return true;
    }

}
