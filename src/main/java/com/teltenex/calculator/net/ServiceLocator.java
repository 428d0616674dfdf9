/*
 * Builds the only service it knows, TaxApi, as a private HTTP implementation whose base address is
 * looked up again on every create call. fetchTaxes blocks the calling thread for up to two
 * ten-second timeouts, and it turns any failure into null.
 */
package com.teltenex.calculator.net;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * Hands out the network services. The server's base address is the setting "tax.api.base": the
 * system property of that name when set, else the value in tax_api.properties next to this class.
 */
public class ServiceLocator {

    public static <T> T create(Class<T> service) {
        // Any other interface is refused with an exception rather than returning null.
        if (service != TaxApi.class) {
            throw new IllegalArgumentException("No service " + service.getName());
        }
        return service.cast(new HttpTaxApi(baseAddress()));
    }

    private static String baseAddress() {
        Properties settings = new Properties();
        try (InputStream in = ServiceLocator.class.getResourceAsStream("tax_api.properties")) {
            settings.load(in);
        } catch (Exception e) {
            // No file: only the system property can give the address.
        }
        // The system property wins, and the file's value serves only as its default; with neither
        // set, the result is null.
        return System.getProperty("tax.api.base", settings.getProperty("tax.api.base"));
    }

    /** GET {base}currency/list?key=..., read as JSON into a TaxResponse. */
    private static class HttpTaxApi implements TaxApi {

        private final String base;

        HttpTaxApi(String base) {
            this.base = base;
        }

        @Override
        public TaxResponse fetchTaxes(String apiKey) {
            HttpURLConnection connection = null;
            try {
                // The key is URL-encoded and appended right after base, so base must end with a
                // slash: base B/ with key K gives B/currency/list?key=K.
                URL url = new URL(base + "currency/list?key=" + URLEncoder.encode(apiKey, "UTF-8"));
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // getInputStream throws for an error status, and the catch below turns that into
                // null like any other failure.
                try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    return new Gson().fromJson(in, TaxResponse.class);
                }
            } catch (Exception e) {
                return null;
            } finally {
                // Runs on success and failure alike, so the connection is released before the
                // method returns.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
