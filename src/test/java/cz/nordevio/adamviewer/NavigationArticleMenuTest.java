/*
 * Checks the menu rows that SplashActivity shows on a plain launch. Before each test, Start.launch
 * starts the activity without an intent and waits for the first row's image. That first row view
 * is kept, and the helpers read its image and texts by id. The second test rebinds the same view
 * to new items.
 */
package cz.nordevio.adamviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import cz.nordevio.adamviewer.adapter.NavigationArticleMenuAdapter;
import cz.nordevio.adamviewer.model.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationArticleMenuTest {

    private ListView mList;
    private View mRow;

    @Before
    public void launch() throws InterruptedException {
        mList = Start.launch(null);
        mRow = mList.getChildAt(0);
    }

    private Object image() {
        return ((ImageView) mRow.findViewById(R.id.image)).getDrawable();
    }

    private TextView text(int id) {
        return (TextView) mRow.findViewById(id);
    }

    @Test
    public void launcherShowsTheMenu() {
        // getChildCount counts rows laid out on screen, not adapter items.
        assertEquals(3, mList.getChildCount());
        assertEquals("Christmas concert", text(R.id.title).getText().toString());
        assertEquals(0xFFFFFFFF, text(R.id.title).getCurrentTextColor());
        // Both backgrounds have alpha 0xA6, that is 166 of 255 or about 0.65.
        assertEquals(0xA61565C0, ((ColorDrawable) mRow.findViewById(R.id.title_container).getBackground()).getColor());
        assertEquals(0xA6FFFFFF, ((ColorDrawable) mRow.findViewById(R.id.container).getBackground()).getColor());
        assertEquals("Carols by the village choir in the chapel.", text(R.id.description).getText().toString());
        assertEquals(3, text(R.id.description).getMaxLines());
        assertEquals(View.VISIBLE, text(R.id.eventDate).getVisibility());
        // The row shows the weekday, day, month and time of the event date, with no year.
        assertEquals("THU 24.12. 18:30", text(R.id.eventDate).getText().toString());
        assertEquals(0xFF212121, text(R.id.eventDate).getCurrentTextColor());
        assertTrue(image() instanceof BitmapDrawable);
    }

    @Test
    public void reusedRowDropsDateLinesAndImage() throws InterruptedException {
        NavigationArticleMenuAdapter adapter = (NavigationArticleMenuAdapter) mList.getAdapter();
        // Item 0 is an empty object, so it has no date, text or image; item 1 has only an image
        // URL naming the launcher icon resource.
        adapter.setData(new Gson().fromJson("{\"items\":[{},{\"image\":{\"url\":\"android.resource://cz.nordevio.nebovidy/"
                + R.drawable.ic_launcher + "\"}}]}", Menu.class).getItems());
        adapter.getView(1, mRow, mList);
        // Rebinding the view that item 1 filled with an image checks that item 0 clears the image,
        // the date and the line limit.
        adapter.getView(0, mRow, mList);
        Start.load((ImageView) mRow.findViewById(R.id.image));

        assertEquals(View.GONE, text(R.id.eventDate).getVisibility());
        assertEquals(4, text(R.id.description).getMaxLines());
        assertFalse(image() instanceof BitmapDrawable);
    }
}
