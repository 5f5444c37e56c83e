/*
 * Checks AdapterListYoutube's category, language and text filters against the sample catalogue,
 * parsed into four rows.
 */
package com.torridex.bingoforkids.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torridex.bingoforkids.dtos.YoutubeJson;
import com.torridex.bingoforkids.parsers.ParserData;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store grid's filter rules, on the sample catalogue. */
@RunWith(RobolectricTestRunner.class)
public class AdapterListYoutubeTest {

    private AdapterListYoutube adapter;

    @Before
    public void setUp() throws Exception {
        // Read as UTF-8 so the accented names match the expected strings.
        String catalogue = new String(Files.readAllBytes(Paths.get("stubs/store/youtube_song")), "UTF-8");
        adapter = new AdapterListYoutube(RuntimeEnvironment.getApplication(), 1f);
        adapter.loadList(ParserData.parserListYoutube(new JSONObject(catalogue)));
    }

    private void assertShown(String... names) {
        // Checks the count first, then each name by position, so the order of the filtered list
        // matters.
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((YoutubeJson) adapter.getItem(i)).getName());
        }
    }

    private void search(String text) {
        // The filter delivers its result through the main looper, and idling it applies the result
        // before the count is read.
        adapter.getFilter().filter(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryAndLanguageFiltersCombine() {
        adapter.filterData(444, 0);
        assertShown("Old MacDonald", "Bé Ngủ Ngon");
        adapter.filterData(333, 2222);
        assertShown("Twinkle Little Star");
        adapter.filterData(222, 1111);
        assertShown("Bé Ngủ Ngon");
        // With 0 as the first code, only the language code limits the list: the pair 222 and 1111
        // gave one row, this gives two.
        adapter.filterData(0, 1111);
        assertShown("Bé Ngủ Ngon", "Đàn Gà Con");
    }

    @Test
    public void searchIgnoresAccentsAndStartsAgainFromTheFilteredList() {
        // A search works even before filterData has been called.
        search("twinkle"); // before any category is chosen
        assertShown("Twinkle Little Star");
        adapter.filterData(0, 0);
        // The query has no accents or capitals, yet it matches Đàn Gà Con, so matching ignores
        // both.
        search("dan ga");
        assertShown("Đàn Gà Con");
        // A new search starts again from the category-filtered list, not from the previous
        // search's single row.
        search("old");
        assertShown("Old MacDonald");
        // An empty query restores the whole filtered list, here all four rows.
        search("");
        assertEquals(4, adapter.getCount());
    }

    @Test
    public void catalogueWithoutResultGivesNoList() throws Exception {
        // A catalogue object without its list, and a null object, both parse to null rather than
        // an empty list.
        assertNull(ParserData.parserListYoutube(new JSONObject("{\"error\": 1}")));
        assertNull(ParserData.parserListYoutube(null));
    }
}
