/*
 * Checks the two failures of the currency list load: a reply whose JSON code reports an error, and
 * a server that cannot be reached. The address comes from the "tax.api.base" system property,
 * pointed either at a local HttpServer or at a closed port. The test polls the main looper until
 * the activity's toast appears.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Calculators.prevow.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class TaxChooseTest {

    @After
    public void clearAddress() {
        // Cleared after each test so a later test does not reach a stopped server.
        System.clearProperty("tax.api.base");
    }

    private static String toastAfterLoading() throws InterruptedException {
        // Reset so a toast from an earlier load cannot end the poll at once.
        ShadowToast.reset();
        TaxChoose choose = Robolectric.buildActivity(TaxChoose.class).setup().get();
        // Polls up to 200 times at 25 ms each, about five seconds. Each pass idles the main looper
        // so work posted back from the loading thread runs, and the poll stops at the first toast.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On either failure no adapter is ever set on the list.
        assertNull(choose.recyclerView.getAdapter());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void serverErrorCodeAndUnreachableServerShowTheirMessages() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // The HTTP status is 200, so the error appears only in the body's code field.
            byte[] body = "{\"code\":\"500\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        System.setProperty("tax.api.base", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tax_server), toastAfterLoading());
        } finally {
            failing.stop(0);
        }

        int closedPort;
        // The port is bound and released at once, so nothing listens on it and the connection is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("tax.api.base", "http://127.0.0.1:" + closedPort + "/");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_check), toastAfterLoading());
    }
}
