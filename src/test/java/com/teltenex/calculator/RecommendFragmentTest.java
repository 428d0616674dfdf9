/*
 * Exercises RecommendFragment and ADActivityTwo under Robolectric, with AppVendorServer started
 * once for the class. The first test loads the app list and hands the page's download to
 * DownLoadManagerService. It then waits for the completion broadcast, the saved file and the
 * install screen, and checks that links are only taken over after the page has loaded and an
 * anchor is hit. The second test checks that a download started inside ADActivityTwo is broadcast
 * with its address.
 */
package com.teltenex.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Calculators.prevow.R;
import com.appvendor.server.AppVendorServer;
import com.teltenex.calculator.services.DownLoadManagerService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    /**
     * Shared by both tests: started once before them and stopped after them.
     */
    static AppVendorServer server;
    static final String APK = "http://www.appvendor.example:8080/ddn_app/apk/com.example.notes.apk";

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppVendorServer.startAsProxy(1);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Starts the download service the way the page asked for it. */
    static void startService(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedService();
        // The fragment must have asked for the download service while it was set up.
        assertEquals(DownLoadManagerService.class.getName(), started.getComponent().getClassName());
        // Only creation runs here; no start command is delivered.
        Robolectric.buildService(DownLoadManagerService.class, started).create();
    }

    /** Runs the main looper until a broadcast with this action has been sent. */
    static Intent awaitBroadcast(String action) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Up to 200 rounds of 50 ms, about ten seconds, because the broadcast comes from work off
        // the main thread.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // All broadcasts sent so far are searched, so one sent before this call also matches.
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (action.equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no broadcast " + action);
    }

    @Test
    public void pageLoadsAppListDownloadsGoToServiceLinksOpenAfterLoad() throws Exception {
        FragmentActivity activity = host(new RecommendFragment());
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        assertEquals("http://www.appstore.example:8080/ddn_app/selectAppList?aidx=8", shadowOf(web).getLastLoadedUrl());
        startService(activity);

        // Simulates the WebView reporting an APK download.
        shadowOf(web).getDownloadListener().onDownloadStart(APK, "", "", "application/vnd.android.package-archive", 0);
        assertEquals("应用已添加到下载队列中", ShadowToast.getTextOfLatestToast());
        // Completion arrives with a position of -1 for a download started from this page.
        assertEquals(-1, awaitBroadcast("DouDouDownloadComplete.com.doudou.calculato").getIntExtra("position", 0));
        File apk = new File(activity.getFilesDir(), "apk/com.example.notes.apk");
        // A size above 60000 bytes shows content was saved, not just an empty file.
        assertTrue(apk.length() > 60000);
        // The service starts the install screen just after its broadcast, on its own thread.
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install Intent points at a content URI from the app's file provider rather than at a
        // file path.
        assertEquals("content://com.Calculators.prevow.fileprovider/apk/com.example.notes.apk", install.getDataString());

        String link = "http://www.appvendor.example:8080/ddn_app/selectAppList?aidx=8&app=com.example.notes";
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Before onPageFinished, the link is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, link));
        client.onPageFinished(web, link);
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
        // Once the page has finished and an anchor is under the hit test, the same link is taken
        // over and ADActivityTwo is started.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ADActivityTwo.class.getName(), opened.getComponent().getClassName());

        ADActivityTwo ad = Robolectric.buildActivity(ADActivityTwo.class, opened).setup().get();
        // ADActivityTwo's WebView is the first child of its content view and loads the link it was
        // given.
        assertEquals(link, shadowOf((WebView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0))
                .getLastLoadedUrl());
        ad.onBackPressed();
        // Back finishes the ad screen.
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aDownloadStartedOnAnOpenedLinkIsHandedToTheDownloadService() throws Exception {
        // The url extra is what ADActivityTwo loads, and here it is the APK address itself.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ADActivityTwo.class).putExtra("url", APK);
        ADActivityTwo ad = Robolectric.buildActivity(ADActivityTwo.class, open).setup().get();
        WebView web = (WebView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(web).getDownloadListener().onDownloadStart(APK, "", "", "application/vnd.android.package-archive", 0);
        // The address reaches the download side as a broadcast carrying a downloadUrl extra.
        assertEquals(APK, awaitBroadcast("DouDouDownloadUrl.com.doudou.calculato").getStringExtra("downloadUrl"));
        assertEquals("应用已添加到下载队列中", ShadowToast.getTextOfLatestToast());
    }
}
