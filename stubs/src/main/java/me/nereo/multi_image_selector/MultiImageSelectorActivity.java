// Stand-in for MultiImageSelector (me.nereo.multi_image_selector, not served by any registry): a
// small working replacement. It lists the image files of the MediaStore, or of the directory named
// by the system property "multiimageselector.dir" when that is set, as CheckBoxes in a ListView
// built in code. Paths passed in "default_list" start checked; the "完成" (done) button returns the
// checked paths in "select_result" with RESULT_OK. Back returns RESULT_CANCELED.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MultiImageSelectorActivity extends Activity {
    /** ArrayList<String> of paths that start selected. */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /** ArrayList<String> of the selected paths in the result. */
    public static final String EXTRA_RESULT = "select_result";

    private final List<String> images = new ArrayList<>();
    private final Set<String> selected = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> defaults = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (defaults != null) {
            selected.addAll(defaults);
        }
        loadImages();

        ListView list = new ListView(this);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public String getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(parent.getContext());
                final String path = getItem(position);
                box.setOnCheckedChangeListener(null);
                box.setText(new File(path).getName());
                box.setChecked(selected.contains(path));
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        if (checked) {
                            // Nothing caps how many paths can be checked here, whereas the
                            // library's selector limits the selection to a maximum count.
                            selected.add(path);
                        } else {
                            selected.remove(path);
                        }
                    }
                });
                return box;
            }
        });

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(selected)));
                finish();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void loadImages() {
        String dir = System.getProperty("multiimageselector.dir");
        if (dir != null && !dir.isEmpty()) {
            File[] files = new File(dir).listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File f : files) {
                    if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                        images.add(f.getAbsolutePath());
                    }
                }
            }
            return;
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }
}
