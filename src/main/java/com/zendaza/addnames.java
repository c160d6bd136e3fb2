/*
 * Lets the user type a name and pick a frame. The frame grid reuses MainActivity.thumbs over
 * Util.mFrameIds, and a tap stores the current text before it starts addnametoimage.
 */
package com.zendaza;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

/**
 * The name screen: the typed name and the frames of Util.mFrameIds. A tapped frame opens
 * addnametoimage, which reads the name from "fname" in "mypref" and the frame's index from "POS".
 */
public class addnames extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnames);
        // final so the anonymous listener can read the field when a cell is tapped.
        final EditText name = (EditText) findViewById(R.id.name);
        GridView grid = (GridView) findViewById(R.id.gridview);
        grid.setAdapter(MainActivity.thumbs(this, Util.mFrameIds));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is read at tap time, so an empty field stores an empty name. apply
                // updates the in-memory preferences at once, so the next activity already sees the
                // name.
                getSharedPreferences("mypref", MODE_PRIVATE).edit().putString("fname", name.getText().toString()).apply();
                Intent i = new Intent(addnames.this, addnametoimage.class);
                // The position is sent as a String, as MainActivity sends its "URL" extra.
                i.putExtra("POS", String.valueOf(position));
                startActivity(i);
            }
        });
    }
}
