// Stand-in for the FishBun gallery picker (not served): lists the images in the phone's Pictures
// and DCIM folders, lets the user tick up to the picker count and returns their paths under
// Define.INTENT_PATH.
package com.sangcomz.fishbun;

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
import android.widget.Toast;

import com.sangcomz.fishbun.define.Define;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

public class AlbumActivity extends Activity {

    static final String EXTRA_COUNT = "fishbun_count";
    static final String EXTRA_NO_GIF = "fishbun_no_gif";
    static final String EXTRA_TEXT_NOTHING = "fishbun_text_nothing";
    static final String EXTRA_TEXT_LIMIT = "fishbun_text_limit";
    static final String EXTRA_AUTO_CLOSE = "fishbun_auto_close";

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        ArrayList<String> preselected = getIntent().getStringArrayListExtra(Define.INTENT_PATH);
        if (preselected != null) {
            picked.addAll(preselected);
        }
        loadImages(getIntent().getBooleanExtra(EXTRA_NO_GIF, false));

        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, images));
        for (int i = 0; i < images.size(); i++) {
            list.setItemChecked(i, picked.contains(images.get(i)));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(list, position);
            }
        });

        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithPicked();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }

    /**
     * The pictures on the phone's external storage (Pictures and DCIM, with their sub-folders),
     * found by reading the folders, as this host has no media index.
     */
    private void loadImages(boolean noGif) {
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), noGif);
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), noGif);
    }

    private void addImages(File folder, boolean noGif) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.isDirectory()) {
                addImages(file, noGif);
            } else if (type != null && type.startsWith("image/") && !(noGif && type.equals("image/gif"))) {
                images.add(file.getPath());
            }
        }
    }

    private void toggle(ListView list, int position) {
        String path = images.get(position);
        if (picked.remove(path)) {
            return;
        }
        if (picked.size() >= count) {
            list.setItemChecked(position, false);
            toast(getIntent().getStringExtra(EXTRA_TEXT_LIMIT));
            return;
        }
        picked.add(path);
        if (picked.size() == count && getIntent().getBooleanExtra(EXTRA_AUTO_CLOSE, false)) {
            finishWithPicked();
        }
    }

    private void finishWithPicked() {
        if (picked.isEmpty()) {
            toast(getIntent().getStringExtra(EXTRA_TEXT_NOTHING));
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(Define.INTENT_PATH, picked);
        setResult(RESULT_OK, data);
        finish();
    }

    private void toast(String text) {
        if (text != null) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }
}
