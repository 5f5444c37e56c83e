/*
 * Drives the store screen end to end: each test opens HomeActivityTwo through the karaoke screen's
 * Store button. A local HTTP server on port 80 serves the stubs/store folder when a test needs the
 * catalogue. Catalogue, logo and result handling finish by posting to the main looper, so helpers
 * sleep and idle it until the progress bar hides or the grid reaches a count. The tests cover the
 * category, language and text filters, the Get app and Open buttons, sharing by email, and the
 * alert shown when no server answers.
 */
package com.torridex.bingoforkids.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvadex.appmusic.activities.MainActivity;
import com.telvadex.auld.Host;
import com.torridex.bingoforkids.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Set only by tests that need the catalogue, and stopped after each test so port 80 is free
     * for the next one.
     */
    private StoreServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the store from the karaoke screen's Store button and waits for the catalogue. */
    private HomeActivityTwo openStore() throws Exception {
        // The karaoke screen plays raw media, which Robolectric's player accepts only once their
        // lengths are registered.
        Host.registerMedia(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.telvadex.auld.R.id.btn_store).performClick();
        // The intent the Store button started is used to build the store activity, so it gets the
        // same extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        HomeActivityTwo store = Robolectric.buildActivity(HomeActivityTwo.class, next).setup().get();
        // At most 100 rounds of 50 ms, about 5 s, each idling the main looper so posted results
        // run. A timeout does not fail here; callers assert what they need.
        for (int i = 0; i < 100 && store.findViewById(R.id.progressBar).isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return store;
    }

    private static void waitFor(GridView grid, int count) throws Exception {
        // At most about 2 s; the assertion after the loop then reports the real count if the
        // wanted one never came.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, grid.getAdapter().getCount());
    }

    private static void chooseLanguage(HomeActivityTwo store, int language) {
        store.findViewById(R.id.layout_home_activity_btn_group_lang).performClick();
        // The language button opens a popup window, and the language item is found by id in that
        // window's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(language).performClick();
    }

    @Test
    public void storeListsTheCatalogueFiltersItAndGetAppOpensTheStorePage() throws Exception {
        server = new StoreServer(new File("stubs/store"), 80);
        HomeActivityTwo store = openStore();
        GridView grid = store.findViewById(R.id.layout_home_activity_pull_refresh_grid);
        waitFor(grid, 4);

        store.findViewById(R.id.layout_home_activity_btn_music_top_rate).performClick();
        // Top rate leaves 2 rows and Vietnamese on top of that leaves 1. Going back to all
        // languages and all music restores all 4.
        waitFor(grid, 2);
        chooseLanguage(store, R.id.layout_menu_select_lang_vi);
        waitFor(grid, 1);
        chooseLanguage(store, R.id.layout_menu_select_lang_all);
        store.findViewById(R.id.layout_home_activity_btn_music_all).performClick();
        waitFor(grid, 4);

        ((TextView) store.findViewById(R.id.layout_home_activity_ed_search)).setText("  bé NGỦ ");
        // The padded, mixed-case query still finds exactly one row, so the search trims its text
        // and ignores case.
        waitFor(grid, 1);
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("Bé Ngủ Ngon", ((TextView) item.findViewById(R.id.items_grid_youtube_title)).getText().toString());
        ImageView logo = item.findViewById(R.id.items_grid_youtube_logo);
        // The logo arrives from the server as a png and is set later, so poll until a drawable
        // appears.
        for (int i = 0; i < 100 && logo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(logo.getDrawable());

        // Get app starts the market page built from the row's package id.
        item.findViewById(R.id.items_grid_youtube_btn_get_app).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.bengungon"),
                shadowOf(store).getNextStartedActivity().getData());
    }

    @Test
    public void openStartsTheInstalledAppOfTheRow() throws Exception {
        server = new StoreServer(new File("stubs/store"), 80);
        // An activity with a MAIN/LAUNCHER filter makes the package manager report the app as
        // installed, which is what shows the row's Open button.
        ComponentName twinkle = new ComponentName("com.example.twinkle", "com.example.twinkle.Start");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(twinkle);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(twinkle, launcher);
        HomeActivityTwo store = openStore();
        GridView grid = store.findViewById(R.id.layout_home_activity_pull_refresh_grid);
        waitFor(grid, 4);

        // Row 1 of the unfiltered grid is the row for the installed app.
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("Twinkle Little Star", ((TextView) item.findViewById(R.id.items_grid_youtube_title)).getText().toString());
        View open = item.findViewById(R.id.items_grid_youtube_btn_open);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        assertEquals(twinkle, shadowOf(store).getNextStartedActivity().getComponent());
        // Opening the app also finishes the store.
        assertTrue(store.isFinishing());
    }

    @Test
    public void shareByEmailCarriesTheAppsNameAndStoreLink() throws Exception {
        // No server is started, so the share path is checked without any catalogue.
        HomeActivityTwo store = openStore();
        ArrayList<View> share = new ArrayList<>();
        // The Share control is found by its content description, not by id.
        store.getWindow().getDecorView().findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        share.get(0).performClick();
        store.findViewById(R.id.btn_player_share_email).performClick();

        // The email share starts a chooser, and the mail intent with the text is carried as its
        // EXTRA_INTENT.
        Intent mail = shadowOf(store).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Kids Karaoke https://play.google.com/store/apps/details?id=com.telvadex.auld&hl=en",
                mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
    }

    @Test
    public void storeServerDownShowsTheNetworkAlert() throws Exception {
        // With no server started the catalogue request fails, and the screen shows the network
        // alert.
        openStore();
        assertEquals("Please check network connection!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
