// Stand-in for the currency-list server behind TaxApi (not reachable here): a small HTTP server on
// 127.0.0.1 that answers GET /currency/list with its own currency table as
// {"code":"0","data":{"list":[{"code":..,"name":..},..]}}.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CurrencyListServer {

    private static final String[][] CURRENCIES = {
            {"CNY", "Chinese Yuan"}, {"USD", "US Dollar"}, {"EUR", "Euro"}, {"JPY", "Japanese Yen"},
            {"GBP", "British Pound"}, {"HKD", "Hong Kong Dollar"}, {"KRW", "South Korean Won"}};

    private final HttpServer server;

    private CurrencyListServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static CurrencyListServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/currency/list", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                List<Map<String, String>> list = new ArrayList<>();
                for (String[] currency : CURRENCIES) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("code", currency[0]);
                    item.put("name", currency[1]);
                    list.add(item);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", list);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("code", "0");
                answer.put("data", data);
                byte[] body = new Gson().toJson(answer).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return new CurrencyListServer(server);
    }

    /** The base address to give TaxApi (system property tax.api.base). */
    public String baseAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
