/*
 * Plain screen that shows a title and body text passed in the launching intent, under a toolbar
 * whose up button closes it. An optional integer extra sets the body text size in sp.
 */
package renlanix.android.marketmarks.view.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.blogspot.jddevelop.android.marketmarks.R;

public class TextActivity extends AppCompatActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and window flag are set before super.onCreate so they apply to the new window; the
        // flag is used only from Lollipop on.
        setTheme(R.style.AppTheme);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        setSupportActionBar((Toolbar) findViewById(R.id.dark_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();

        // Title and text are read as strings from the intent and passed straight to the views, so
        // either may be null.
        setTitle(intent.getStringExtra(Intent.EXTRA_TITLE));
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);

        TextView about = (TextView) findViewById(R.id.about);
        about.setText(text);

        int textSizeSp = intent.getIntExtra("renlanix.android.marketmarks.extra.TEXT_SIZE", 0);
        // A missing extra defaults to 0, and any value up to 0 keeps the layout's size; 18 gives
        // 18 sp.
        if (textSizeSp > 0) {
            about.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // Up in the toolbar simply finishes this activity.
            case android.R.id.home:
                finish();
                result = true;

                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

}
