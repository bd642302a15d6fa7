/*
 * Screen that shows and edits one bookmark, loaded from the launching intent by
 * BookmarkInfoPresenter. onCreate binds the views into a BookmarkInfoViews holder, attaches the
 * presenter's watchers and click handler plus local listeners, builds a folder popup on Honeycomb
 * and later, and enqueues event handlers on an EventBus. The menu adds a done action whose
 * selection goes to the presenter, and the bus is dispatched on resume, unregistered on pause and
 * cleared on destroy.
 */
package renlanix.android.marketmarks.view.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.ActionListener;
import renlanix.android.event.EventBus;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.handlers.FinishActivityHandler;
import renlanix.android.event.handlers.ToastHandler;
import renlanix.android.marketmarks.bookmarks.BookmarkInfoPresenter;
import renlanix.android.marketmarks.dialogs.ProgressDialogManager;

public class BookmarkInfoActivity extends AppCompatActivity {
	protected BookmarkInfoViews views;
	ArrayAdapter folderAdapter;
	ListView folderList;
	Button folderButton;
	/**
	 * Stays null below Honeycomb, as does folderAdapter, so code using them needs that check.
	 */
	protected ListPopupWindow folderPopup;
	BookmarkInfoPresenter presenter;
	com.afollestad.materialdialogs.MaterialDialog progressDialog;
	private EventBus eventBus;

    public ActionListener folderListener = new BookmarkInfoDataListener(this);

    public ActionListener saveListener = new BookmarkInfoTagsListener(this);

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
		// Theme and the system bar flag go before super.onCreate so the window is created with
		// them.
		setTheme ( R.style.AppTheme ) ;
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
			getWindow ( ).addFlags ( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS ) ;
		} // end if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )

		super.onCreate ( savedInstanceState ) ;
		// Keeps the soft keyboard hidden when the screen opens, even though the title field is
		// editable.
		this.getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN ) ;
		setContentView ( R.layout.new_package ) ;

		final Toolbar dark_toolbar = ( Toolbar ) findViewById ( R.id.dark_toolbar ) ;
		setSupportActionBar ( dark_toolbar ) ;
		getSupportActionBar ( ).setDisplayHomeAsUpEnabled ( true ) ;
		getSupportActionBar ( ).show ( ) ;

		// Created before the views are bound, because its watchers and onEditClick are attached to
		// them right below.
		presenter = new BookmarkInfoPresenter ( this ) ;

		views = new BookmarkInfoViews ( ) ;
		views.icon = (ImageView) findViewById ( R.id.app_icon ) ;
		views.titleEdit = (TextView) findViewById ( R.id.title ) ;
		views.titleEdit.addTextChangedListener ( presenter.onTitleWatcher ) ;
		views.titleEdit.setOnTouchListener ( new BookmarkInfoTouchListener ( this ) ) ;
		views.titleEdit.addTextChangedListener ( new BookmarkInfoTextWatcher ( this ) ) ;
		views.titleEdit.setOnFocusChangeListener ( new BookmarkInfoFocusListener ( this ) ) ;
		views.titleLabel = (TextView) findViewById ( R.id.hint ) ;
		views.packageName = ( TextView ) findViewById ( R.id.package_name ) ;
		views.lastUpdated = ( TextView ) findViewById ( R.id.updated ) ;
		views.version = ( TextView ) findViewById ( R.id.current_version ) ;
		views.price = ( TextView ) findViewById ( R.id.price ) ;
		this.folderButton = ( Button ) findViewById ( R.id.folder ) ;
		folderButton.setOnClickListener ( presenter.onEditClick ) ;
		this.folderButton.setEnabled ( false ) ;
		views.description = ( TextView ) findViewById ( R.id.notes ) ;
		views.description.addTextChangedListener ( presenter.onNameWatcher ) ;
		if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
			folderPopup = new ListPopupWindow(this, null);
			folderPopup.setAnchorView(folderButton);
			folderAdapter = new ArrayAdapter<>(this, R.layout.label_list_item_multiple_choice);
			folderPopup.setAdapter(folderAdapter);
			folderPopup.setModal(true);
			// INPUT_METHOD_NOT_NEEDED lets the modal popup show without bringing up the keyboard.
			folderPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
		}

		this.eventBus = new EventBus ( EventBusProvider.getInstance ( ) ) ;
		this.eventBus.enqueue ( new ToastHandler ( this ) ) ;
		this.eventBus.enqueue ( new FinishActivityHandler ( this ) ) ;
		this.eventBus.enqueueAll ( new ProgressDialogManager ( this ) ) ;
		this.eventBus.enqueue ( new BookmarkInfoDismissHandler ( this ) ) ;
		this.eventBus.enqueue ( new LabelsDialogHandler ( this ) ) ;
		// Called here as well as in onResume, so the enqueued handlers are dispatched before
		// loadFromIntent runs.
		this.eventBus.dispatchPending ( ) ;

        Intent intent = getIntent ( ) ;

        // Runs last, once the views, listeners and bus handlers it may use are in place.
        presenter.loadFromIntent ( intent ) ;
    }

    @Override
	public boolean onCreateOptionsMenu ( Menu menu ) {
		super.onCreateOptionsMenu ( menu ) ;
		// Item id 1 is the done action handled in onOptionsItemSelected; it always shows in the
		// action bar.
		MenuItemCompat.setShowAsAction ( menu.add ( Menu.NONE, 1, Menu.NONE, R.string.done ).setIcon ( R.drawable.ic_done_white_24dp ), MenuItem.SHOW_AS_ACTION_ALWAYS ) ;
		return true;
	} // end public boolean onCreateOptionsMenu ( Menu )

    @Override
	protected void onDestroy ( ) {
		super.onDestroy ( ) ;
		this.eventBus.clearPending();
	} // end protected void onDestroy ( )

    @Override
	public boolean onOptionsItemSelected ( MenuItem item ) {
		boolean result ;
		switch ( item.getItemId( ) ) {
			// The up arrow, enabled in onCreate, goes to the presenter instead of default
			// navigation.
			case android.R.id.home: {
				presenter.onHomeAction.dispatch ( item ) ;
				result = true ;
				break;
			}
			case 1: {
				presenter.onDoneAction.dispatch ( item ) ;
				// After dispatching done, an empty title (length 0) turns the label and the field
				// underline red; a non-empty title leaves colors unchanged.
				if ( 0 >= views.titleEdit.length ( ) ) {
					views.titleLabel.setTextColor ( Color.parseColor ( "#e7492E" ) ) ;
					views.titleEdit.getBackground( ).setColorFilter(Color.parseColor("#e7492E"), PorterDuff.Mode.SRC_ATOP);
				} // end if (0 >= views.titleEdit.length())
				result = true;
				break;
			}
			default: {
				result = super.onOptionsItemSelected(item) ;
				break;
			}
		} // end switch (item.getItemId())
		return result ;
	} // end public boolean onOptionsItemSelected ( MenuItem )

    @Override
	protected void onPause ( ) {
		super.onPause ( ) ;
		// Pairs with dispatchPending in onResume and clearPending in onDestroy across the
		// lifecycle.
		this.eventBus.unregisterDelivered ( ) ;
	} // end protected void onPause ( )

    @Override
	protected void onResume ( ) {
		super.onResume ( ) ;
		this.eventBus.dispatchPending ( ) ;
	} // end protected void onResume ( )
}
