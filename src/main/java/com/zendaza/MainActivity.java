/*
 * Chooses one of two screens from the launching intent. Without "cat" equal to "2" it fills a
 * RecyclerView menu from the menu string array. With it, the same class shows a grid of
 * Util.mThumbIds, and a tapped cell starts DetailsActivity with the cell's index. thumbs is the
 * one adapter factory behind both this grid and the frame grid of addnames, so both grids share
 * swipe_layout and its imageView.
 */
package com.zendaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The launcher shows the main menu. Started by CustomList with "cat" = "2", it shows the pictures
 * of Util.mThumbIds instead, and a tapped picture opens DetailsActivity at that picture.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // equals is called on the literal, so a missing "cat" extra (null) falls through to the
        // menu instead of throwing.
        if ("2".equals(getIntent().getStringExtra("cat"))) {
            setContentView(R.layout.pictures);
            GridView grid = (GridView) findViewById(R.id.gridview);
            grid.setAdapter(thumbs(this, Util.mThumbIds));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(MainActivity.this, DetailsActivity.class);
                    // The index travels as a String under "URL", not as an int, so it has to be
                    // read with getStringExtra.
                    i.putExtra("URL", String.valueOf(position));
                    startActivity(i);
                }
            });
            // Without this return, the menu layout below would replace the grid that was just set.
            return;
        }
        setContentView(R.layout.activity_main);
        String[] labels = getResources().getStringArray(R.array.menu);
        int[] icons = new int[labels.length];
        // Every row starts with the store icon, and rows 0 and 1 then get their own. A menu array
        // with fewer than two labels would make icons[1] throw ArrayIndexOutOfBoundsException.
        Arrays.fill(icons, R.drawable.store);
        icons[0] = R.drawable.pictures;
        icons[1] = R.drawable.names;
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CustomList(this, labels, icons));
    }

    /**
     * Shows each drawable of ids in a cell of swipe_layout; the pictures and the frames grids use it.
     */
    static SimpleAdapter thumbs(Context context, int[] ids) {
        List<Map<String, Integer>> cells = new ArrayList<>();
        for (int id : ids) {
            // Each cell is a one-key map. SimpleAdapter binds the "image" key to R.id.imageView
            // because the two arrays pair them at the same index.
            cells.add(Collections.singletonMap("image", id));
        }
        return new SimpleAdapter(context, cells, R.layout.swipe_layout, new String[]{"image"}, new int[]{R.id.imageView});
    }
}
