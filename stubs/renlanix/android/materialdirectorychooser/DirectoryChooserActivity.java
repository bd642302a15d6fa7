// Stand-in for the material directory chooser library: an activity that lists the subfolders of
// a folder (starting at external storage), goes up with "..", can create the folder named by the
// caller's "directory_name" extra, and returns the chosen folder with result code 1 and the
// extra "selected_dir" (its absolute path). Back cancels. Views are built in code.
package renlanix.android.materialdirectorychooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DirectoryChooserActivity extends Activity {
    public static final String EXTRA_NEW_DIR_NAME = "directory_name";
    public static final String RESULT_SELECTED_DIR = "selected_dir";
    public static final int RESULT_CODE_DIR_SELECTED = 1;
    private static final String STATE_DIR = "current_dir";

    private File current;
    private String newDirName;
    private TextView pathView;
    private ArrayAdapter<String> adapter;
    /** What each row does: a folder to open, or null for "create the named folder". */
    private final List<File> rowTargets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newDirName = getIntent().getStringExtra(EXTRA_NEW_DIR_NAME);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        pathView.setPadding(16, 16, 16, 16);
        root.addView(pathView);
        Button choose = new Button(this);
        choose.setText("Choose this folder");
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCurrent();
            }
        });
        root.addView(choose);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClicked(position);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        File start = null;
        if (savedInstanceState != null && savedInstanceState.getString(STATE_DIR) != null) {
            start = new File(savedInstanceState.getString(STATE_DIR));
        }
        if (start == null || !start.isDirectory()) {
            start = Environment.getExternalStorageDirectory();
        }
        if (start == null || !start.isDirectory()) {
            start = getFilesDir();
        }
        showFolder(start);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_DIR, current.getAbsolutePath());
    }

    /** The folder being shown. */
    public File getCurrentFolder() {
        return current;
    }

    /** Shows the subfolders of folder. */
    public void showFolder(File folder) {
        current = folder.getAbsoluteFile();
        pathView.setText(current.getAbsolutePath());
        setTitle(current.getName().isEmpty() ? current.getAbsolutePath() : current.getName());
        rowTargets.clear();
        adapter.clear();
        File parent = current.getParentFile();
        if (parent != null) {
            rowTargets.add(parent);
            adapter.add("..");
        }
        if (newDirName != null && !newDirName.isEmpty()
                && !new File(current, newDirName).exists() && current.canWrite()) {
            rowTargets.add(null);
            adapter.add("+ New folder \"" + newDirName + "\"");
        }
        File[] children = current.listFiles();
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                if (child.isDirectory() && !child.getName().startsWith(".")) {
                    rowTargets.add(child);
                    adapter.add(child.getName() + "/");
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onRowClicked(int position) {
        File target = rowTargets.get(position);
        if (target != null) {
            showFolder(target);
            return;
        }
        File created = new File(current, newDirName);
        if (created.mkdir() || created.isDirectory()) {
            showFolder(created);
        } else {
            Toast.makeText(this, "Could not create " + created.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Returns the folder being shown to the caller. */
    public void chooseCurrent() {
        Intent result = new Intent();
        result.putExtra(RESULT_SELECTED_DIR, current.getAbsolutePath());
        setResult(RESULT_CODE_DIR_SELECTED, result);
        finish();
    }
}
