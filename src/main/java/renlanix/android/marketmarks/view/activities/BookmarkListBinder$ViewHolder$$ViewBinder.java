/*
 * Fills the twelve @Bind fields of a BookmarkListBinder$ViewHolder from a row view and clears them
 * again. bind looks up each id with findRequiredView, which fails when the id is absent from the
 * layout, and uses castView to give the field its declared type; plain View fields take the result
 * directly. unbind sets the same twelve fields to null. The five action button fields are never
 * touched here.
 */
package renlanix.android.marketmarks.view.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.blogspot.jddevelop.android.marketmarks.R;

public class BookmarkListBinder$ViewHolder$$ViewBinder implements ButterKnife.ViewBinder<BookmarkListBinder$ViewHolder> {
  /**
   * The string passed with each id names the target field and is used only in the failure message
   * for a missing or mistyped view.
   */
  @Override public void bind(ButterKnife.Finder finder, final BookmarkListBinder$ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.front, "field 'vFront'");
    target.vFront = view;
    view = finder.findRequiredView(source, R.id.indicator_left, "field 'vIndicatorLeft'");
    target.vIndicatorLeft = view;
    view = finder.findRequiredView(source, R.id.app_icon, "field 'ivAppIcon'");
    // castView converts to the field type, here ImageView; a view of another type fails at this
    // point instead of on later use.
    target.ivAppIcon = finder.castView(view, R.id.app_icon, "field 'ivAppIcon'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.old_price, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.date, "field 'tvUpdated'");
    target.tvUpdated = finder.castView(view, R.id.date, "field 'tvUpdated'");
    view = finder.findRequiredView(source, R.id.labels, "field 'llLabels'");
    target.llLabels = finder.castView(view, R.id.labels, "field 'llLabels'");
    view = finder.findRequiredView(source, R.id.current_version, "field 'tvCurrentVersion'");
    target.tvCurrentVersion = finder.castView(view, R.id.current_version, "field 'tvCurrentVersion'");
    view = finder.findRequiredView(source, R.id.notes, "field 'tvNotes'");
    target.tvNotes = finder.castView(view, R.id.notes, "field 'tvNotes'");
    view = finder.findRequiredView(source, R.id.front_background, "field 'vFrontBackground'");
    target.vFrontBackground = view;
    view = finder.findRequiredView(source, R.id.text_part, "field 'llTextPart'");
    target.llTextPart = finder.castView(view, R.id.text_part, "field 'llTextPart'");
  }

  /**
   * Only the annotated fields are cleared, which drops the holder's references to the row's views.
   */
  @Override public void unbind(BookmarkListBinder$ViewHolder target) {
    target.vFront = null;
    target.vIndicatorLeft = null;
    target.ivAppIcon = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvUpdated = null;
    target.llLabels = null;
    target.tvCurrentVersion = null;
    target.tvNotes = null;
    target.vFrontBackground = null;
    target.llTextPart = null;
  }
}
