/*
 * Lets the user walk the file tree and returns a path to the caller. showDir fills two parallel
 * lists in the same order, the File objects in entries and their labels in the adapter, so a
 * tapped row's position indexes entries directly. Tapping a folder calls showDir again. Tapping a
 * file, which is listed only when ONLY_DIRS is false, returns it through selectPath, which sets
 * RESULT_OK and finishes.
 */
package com.ralmetia.dormeno.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.BaseActivity;
import app.events.ClickRouter;

import com.ralmetia.dormeno.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses the folders from START_DIR (default: the external storage root) and returns the chosen
 * path as the "chosenDir" extra: the shown folder with the select button, or a tapped file when
 * ONLY_DIRS is false.
 */
public final class DirectoryPicker extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String START_DIR = "startDir";
    public static final String ONLY_DIRS = "onlyDirs";

    public File currentDir;
    private boolean onlyDirs;
    private final ArrayList<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_picker);
        // The default is true: without the extra, only folders are listed and the select button is
        // shown.
        onlyDirs = getIntent().getBooleanExtra(ONLY_DIRS, true);
        pathView = findViewById(R.id.current_path);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        View selectButton = findViewById(R.id.select_button);
        selectButton.setOnClickListener(new ClickRouter(this, 1));
        selectButton.setVisibility(onlyDirs ? View.VISIBLE : View.GONE);
        String start = getIntent().getStringExtra(START_DIR);
        // A missing start path, or one that is not a folder, falls back to external storage; for
        // example, a START_DIR that names a file opens the storage root.
        showDir(start != null && new File(start).isDirectory() ? new File(start) : Environment.getExternalStorageDirectory());
    }

    /** Lists the parent ("..") first, then the folders and, when files are picked, the files. */
    private void showDir(File dir) {
        currentDir = dir;
        pathView.setText(dir.getAbsolutePath());
        entries.clear();
        adapter.clear();
        // The root folder has no parent, so no ".." row is added and row 0 is its first child.
        File parent = dir.getParentFile();
        if (parent != null) {
            entries.add(parent);
            adapter.add(getString(R.string.dir_picker_parent));
        }
        // listFiles returns null when the folder cannot be read; the list then holds only the
        // parent row.
        File[] children = dir.listFiles();
        if (children != null) {
            // File compares by path name, so rows come in name order, case-sensitive as on other
            // Unix-like systems.
            Arrays.sort(children);
            for (File child : children) {
                if (!child.isHidden() && (child.isDirectory() || !onlyDirs)) {
                    entries.add(child);
                    adapter.add(child.isDirectory() ? child.getName() + "/" : child.getName());
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File entry = entries.get(position);
        if (entry.isDirectory()) {
            showDir(entry);
        } else {
            selectPath(entry.getAbsolutePath());
        }
    }

    public void selectPath(String path) {
        setResult(RESULT_OK, new Intent().putExtra("chosenDir", path));
        finish();
    }
}
