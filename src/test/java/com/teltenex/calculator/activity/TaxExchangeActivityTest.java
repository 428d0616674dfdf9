/*
 * Runs the currency pick round trip between TaxExchangeActivity and TaxChoose against a local
 * CurrencyListServer, whose address is passed through the "tax.api.base" property. The exchange
 * screen starts TaxChoose for a result. The test builds TaxChoose from that intent, waits for its
 * list, and hands the result intent back to the exchange screen with receiveResult.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.Calculators.prevow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.CurrencyListServer;

@RunWith(RobolectricTestRunner.class)
public class TaxExchangeActivityTest {

    private CurrencyListServer server;

    @Before
    public void startServer() throws Exception {
        // Starts a fresh server for each test; stopServer stops it and clears the property.
        server = CurrencyListServer.start();
        System.setProperty("tax.api.base", server.baseAddress());
    }

    @After
    public void stopServer() {
        System.clearProperty("tax.api.base");
        server.stop();
    }

    /** Runs the main looper until the list arrives from the worker thread. */
    static RecyclerView awaitList(TaxChoose choose) throws InterruptedException {
        // Polls up to 200 times at 25 ms while the adapter is still null, idling the main looper
        // so the list set from the worker thread lands.
        for (int i = 0; i < 200 && choose.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = choose.recyclerView;
        // Measuring and laying out the list makes it bind view holders. Without that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void currencyPickedFromTheServerListIsShownAndLeavingWithoutAPickKeepsIt() throws Exception {
        TaxExchangeActivity exchange = Robolectric.buildActivity(TaxExchangeActivity.class).setup().get();
        exchange.findViewById(R.id.currency_choose).performClick();
        ShadowActivity.IntentForResult request = shadowOf(exchange).getNextStartedActivityForResult();
        assertEquals(TaxChoose.class.getName(), request.intent.getComponent().getClassName());

        TaxChoose choose = Robolectric.buildActivity(TaxChoose.class, request.intent).setup().get();
        RecyclerView list = awaitList(choose);
        // The served list has seven entries, and position 1 is the US Dollar one.
        assertEquals(7, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(choose.isFinishing());
        // A pick finishes TaxChoose with result code 65 and puts the currency in the result
        // intent.
        assertEquals(65, shadowOf(choose).getResultCode());
        Intent picked = shadowOf(choose).getResultIntent();
        shadowOf(exchange).receiveResult(request.intent, 65, picked);
        assertEquals("USD", ((TextView) exchange.findViewById(R.id.code)).getText().toString());
        assertEquals("US Dollar", ((TextView) exchange.findViewById(R.id.name)).getText().toString());

        TaxChoose again = Robolectric.buildActivity(TaxChoose.class, request.intent).setup().get();
        // Leaving through this view gives code 60, and the exchange screen keeps the earlier pick.
        again.findViewById(R.id.individual_tax).performClick();
        assertEquals(60, shadowOf(again).getResultCode());
        shadowOf(exchange).receiveResult(request.intent, 60, shadowOf(again).getResultIntent());
        assertEquals("USD", ((TextView) exchange.findViewById(R.id.code)).getText().toString());
    }
}
