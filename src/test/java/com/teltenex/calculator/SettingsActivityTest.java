/*
 * Exercises the settings page as a fragment hosted by RecommendFragmentTest.host, against one
 * AppVendorServer proxy shared by the whole class. Switch clicks and seek bar moves are checked
 * through SettingsPrefs, a "volume" SharedPreferences file, and broadcasts awaited with
 * RecommendFragmentTest.awaitBroadcast. Server answers arrive off the main thread, so the helpers
 * poll: each pass sleeps 50 ms and idles the main looper, for up to 200 passes (about ten
 * seconds), before asserting. The server's reported version is shared state, and a test that
 * changes it must restore it.
 */
package com.teltenex.calculator;

import static com.teltenex.calculator.RecommendFragmentTest.awaitBroadcast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.appvendor.server.AppVendorServer;
import com.teltenex.calculator.adapter.AppSpreadAdapter;
import com.teltenex.calculator.prefs.SettingsPrefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Shared by every test in the class. A test that raises the reported version puts it back to 1
     * in a finally block, so the other update checks keep getting the no-update answer.
     */
    static AppVendorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppVendorServer.startAsProxy(1);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each call builds a new page with createWithTheme(false) in a fresh host activity, so a
     * reopened page sees only what was saved to preferences.
     */
    private static FragmentActivity open() {
        return RecommendFragmentTest.host(new SettingsActivity().createWithTheme(false));
    }

    /**
     * The loop stops as soon as the latest toast matches. If ten seconds pass first, the final
     * assertEquals reports the last toast that was seen.
     */
    private static void awaitToast(String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the list even if it is still empty after the wait; callers assert the item count
     * themselves.
     */
    private static RecyclerView awaitRecommended(FragmentActivity activity) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void switchesSlidersUpdateCheckAndRecommendedAppDownload() throws Exception {
        FragmentActivity activity = open();
        SettingsPrefs prefs = new SettingsPrefs(activity);
        activity.findViewById(R.id.btn_voice).performClick();
        activity.findViewById(R.id.btn_shake).performClick();
        assertFalse(prefs.isVoiceEnabled());
        assertFalse(prefs.isShakeEnabled());
        // Each switch also broadcasts its change. Awaiting both broadcasts confirms that listeners
        // are told, not only that the prefs changed.
        awaitBroadcast("voice_action");
        awaitBroadcast("toChangeShake");

        ((SeekBar) activity.findViewById(R.id.seek_bar)).setProgress(30);
        ((SeekBar) activity.findViewById(R.id.seek_bar_number)).setProgress(4);
        // The number bar is saved as progress plus one, so progress 4 is stored as 5. The volume
        // bar's 30 is stored unchanged.
        SharedPreferences volume = activity.getSharedPreferences("volume", Context.MODE_PRIVATE);
        assertEquals(30, volume.getInt("volume_1", 0));
        assertEquals(5, volume.getInt("number_1", 0));

        activity.findViewById(R.id.setting_update).performClick();
        // The server reports version 1 here, so the update check ends in the no-update toast.
        awaitToast(activity.getString(R.string.no_update));

        RecyclerView list = awaitRecommended(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.doudou_3).getVisibility());
        // The zh-rCN qualifier makes three recommended apps appear. The service must be running
        // before a row is clicked so its download broadcasts can be awaited.
        assertEquals(3, list.getAdapter().getItemCount());
        RecommendFragmentTest.startService(activity);
        AppSpreadAdapter.AppSpreadViewHolder row =
                (AppSpreadAdapter.AppSpreadViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Notes", row.name.getText().toString());
        row.itemView.performClick();
        Intent progress = awaitBroadcast("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC");
        assertEquals(1, progress.getIntExtra("position", -1));
        // Both the progress broadcast and the completion broadcast carry the clicked adapter
        // position, 1.
        assertEquals(1, awaitBroadcast("DouDouDownloadComplete.com.doudou.calculato").getIntExtra("position", -1));
        // Idling lets the completion reach the list. The holder is then looked up again because
        // the rebound row need not be the same holder object.
        shadowOf(Looper.getMainLooper()).idle();
        row = (AppSpreadAdapter.AppSpreadViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, row.progressView.getVisibility());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void reopenedPageKeepsTheNumberAndAThemeSwitchClosesCleanly() {
        FragmentActivity activity = open();
        ((SeekBar) activity.findViewById(R.id.seek_bar_number)).setProgress(4);
        SettingsActivity page = (SettingsActivity) activity.getSupportFragmentManager().getFragments().get(0);
        // The page replaces itself with a themed copy, which covers the theme-switch close path.
        // This part passes as long as the commit throws nothing.
        SettingsActivity themed = page.createWithTheme(true);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, themed).commitNow();

        activity = open();
        // A fresh host reads the saved number back: the label shows "5" and the bar shows progress
        // 4, which matches the plus-one offset.
        assertEquals("5", ((TextView) activity.findViewById(R.id.adjust_number)).getText().toString());
        assertEquals(4, ((SeekBar) activity.findViewById(R.id.seek_bar_number)).getProgress());
    }

    @Test
    public void englishHidesChineseRowsAndFailedDownloadSaysSo() throws Exception {
        FragmentActivity activity = open();
        // Without the zh-rCN qualifier, both of these rows are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayout2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayout9).getVisibility());

        RecommendFragmentTest.startService(activity);
        // The APK path names a package the proxy does not serve, so the download fails and the
        // fail toast appears.
        Intent download = new Intent("DouDouDownloadUrl.com.doudou.calculato");
        download.putExtra("downloadUrl", "http://www.appvendor.example:8080/ddn_app/apk/com.example.missing.apk");
        download.putExtra("position", 0);
        activity.sendBroadcast(download);
        awaitToast(activity.getString(R.string.download_fail));
    }

    @Test
    public void anUpdateAnswerAfterThePageHasGoneIsDropped() throws Exception {
        FragmentActivity activity = open();
        activity.findViewById(R.id.setting_update).performClick();
        // The update request is still in flight when the fragment is removed. The loop pumps the
        // looper for about a second so the late answer reaches a detached page; the test passes if
        // nothing throws.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().getFragments().get(0)).commitNow();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void updateAvailableOpensTheMarket() throws Exception {
        FragmentActivity activity = open();
        // Version 2 is newer than the app's, so the check opens the market. That activity is
        // started from the application, which is why the application's shadow is polled rather
        // than the host's.
        server.setLatestVersion(2);
        try {
            activity.findViewById(R.id.setting_update).performClick();
            Intent market = null;
            for (int i = 0; i < 200 && market == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(market);
            // The market URI carries the app's own package name.
            assertEquals("market://details?id=com.Calculators.prevow", market.getDataString());
        } finally {
            server.setLatestVersion(1);
        }
    }
}
