/*
 * Robolectric tests of the launcher menu. Each test starts MainActivity through Screens.menu and
 * taps a row with Screens.tapRow. It then checks either the intent the row queued or the screen
 * that Screens.next builds from that intent.
 */
package com.zendaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void menuShowsItsRowsWithTextAndIcon() {
        MainActivity menu = Screens.menu();
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.list);
        // Requires the menu array to hold 20 labels, because the adapter has one row per label.
        assertEquals(20, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 must show the second label of the menu array.
        assertEquals("اكتب اسمك على اطار", ((TextView) row.findViewById(R.id.txt)).getText().toString());
        // A non-null drawable shows that the icons array reached the row's image view.
        assertNotNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void rowZeroOpensThePicturesGrid() {
        MainActivity menu = Screens.menu();
        Screens.tapRow(menu, 0);
        MainActivity pictures = Screens.next(menu, MainActivity.class);
        // Row 0 restarts MainActivity itself with "cat" = "2", so the same class then shows the
        // pictures grid.
        assertEquals("2", pictures.getIntent().getStringExtra("cat"));
        assertEquals(Util.mThumbIds.length, ((GridView) pictures.findViewById(R.id.gridview)).getCount());
    }

    @Test
    public void rowOneOpensTheNameScreen() {
        MainActivity menu = Screens.menu();
        Screens.tapRow(menu, 1);
        addnames names = Screens.next(menu, addnames.class);
        // Row 1 passes "cat" = "1" to addnames.
        assertEquals("1", names.getIntent().getStringExtra("cat"));
        assertEquals(Util.mFrameIds.length, ((GridView) names.findViewById(R.id.gridview)).getCount());
    }

    @Test
    public void storeRowOpensItsStorePageOrToastsWithoutAStoreAndRowSixOpensNothing() {
        MainActivity menu = Screens.menu();
        Screens.tapRow(menu, 3);
        // Row 3 is a store row: it starts ACTION_VIEW on a market URI rather than an activity of
        // this app.
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.banat_cute", store.getDataString());

        Screens.tapRow(menu, 6);
        // Row 6 starts nothing, so the queue of started intents stays empty.
        assertNull(shadowOf(menu).getNextStartedActivity());

        // From here on, startActivity throws ActivityNotFoundException when nothing resolves the
        // intent. The store row must then show the toast instead of starting anything.
        Screens.noStoreApp();
        Screens.tapRow(menu, 3);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
