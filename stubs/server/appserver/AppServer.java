// Stand-in for the app server behind https://app-server.example/, which can't be had here. It serves HTTPS on port
// 443 of this machine with the self-signed key that the build makes (target/tls.p12) and computes its answers from
// the request and the data below. Start it from the project's root: java stubs/server/appserver/AppServer.java
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {
    static final String BASE = "https://app-server.example/";
    static final String MERCHANT_KEY = "stand-in merchant key";
    // category, id, title, description, description 2, description 3, pdf, date
    static final String[][] POSTS = {
            {"11", "1", "Ohm's law", "V = I R", "Amps", "Volts", "ohm.pdf", "2026-01-10"},
            {"11", "2", "Kirchhoff's laws", "Nodes", "Loops", "Sums", "kirchhoff.pdf", "2026-02-03"},
            {"12", "3", "Gears", "Teeth", "Ratio", "Torque", "gears.pdf", "2026-03-15"}};
    // pdf id, title, price, page pictures
    static final String[][] PDFS = {{"101", "Circuit basics", "49", "page1.png page2.png"}, {"102", "Motor control", "99", "page3.png"}};
    // order id, user id, pdf ids
    static final String[][] ORDERS = {{"501", "7", "101 102"}, {"502", "8", "102"}};
    static final AtomicInteger orderCount = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        start();
    }

    public static HttpsServer start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/tls.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            try {
                answer(exchange);
            } catch (Exception e) {
                text(exchange, 500, e.toString());
            }
        });
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            File image = new File("stubs/server/img", new File(path).getName());
            if (image.isFile())
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            else
                text(exchange, 404, "No such image");
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        switch (path) {
            case "/mobileapp/getPost" -> {
                List<Object> posts = new ArrayList<>();
                for (String[] p : POSTS)
                    if (p[0].equals(form.get("category")))
                        posts.add(Map.of("id", p[1], "post_title", p[2], "post_description", p[3], "post_description_2", p[4],
                                "post_description_3", p[5], "pdf", BASE + "pdf/" + p[6], "date", p[7]));
                json(exchange, Map.of("post", posts));
            }
            case "/mobileapp/getOrderPdf" -> {
                for (String[] order : ORDERS)
                    if (order[0].equals(form.get("order_id")) && order[1].equals(form.get("userid"))) {
                        List<Object> pdfs = new ArrayList<>();
                        for (String[] p : PDFS)
                            if (Arrays.asList(order[2].split(" ")).contains(p[0]))
                                pdfs.add(Map.of("pdf_id", p[0], "pdf_title", p[1], "pdf_price", p[2],
                                        "images", Arrays.stream(p[3].split(" ")).map(i -> BASE + "images/" + i).toList()));
                        json(exchange, Map.of("pdf", pdfs));
                        return;
                    }
                text(exchange, 404, "Order " + form.get("order_id") + " is not an order of this user");
            }
            case "/mobileapp/getParams" -> {
                String user = form.get("userid"), amount = form.get("amount");
                if (user == null || user.isEmpty() || amount == null || amount.isEmpty()) {
                    text(exchange, 400, "A userid and an amount are needed");
                    return;
                }
                TreeMap<String, String> params = new TreeMap<>();
                params.put("MID", "TECHDEPT0001");
                params.put("ORDER_ID", "ORDER" + System.currentTimeMillis() + "_" + orderCount.incrementAndGet());
                params.put("CUST_ID", "CUST" + user);
                params.put("MOBILE_NO", form.getOrDefault("usermobile", ""));
                params.put("EMAIL", form.getOrDefault("useremail", ""));
                params.put("INDUSTRY_TYPE_ID", "Retail");
                params.put("CHANNEL_ID", "WAP");
                params.put("TXN_AMOUNT", amount);
                params.put("WEBSITE", "APPSTAGING");
                params.put("CALLBACK_URL", BASE + "mobileapp/callback?ORDER_ID=" + params.get("ORDER_ID"));
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(MERCHANT_KEY.getBytes(UTF_8), "HmacSHA256"));
                params.put("CHECKSUMHASH", Base64.getEncoder().encodeToString(mac.doFinal(String.join("|", params.values()).getBytes(UTF_8))));
                json(exchange, params);
            }
            default -> text(exchange, 404, "No such page");
        }
    }

    static String toJson(Object value) {
        if (value instanceof Map<?, ?> map)
            return map.entrySet().stream().map(e -> toJson(e.getKey()) + ":" + toJson(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (value instanceof List<?> list)
            return list.stream().map(AppServer::toJson).collect(Collectors.joining(",", "[", "]"));
        return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void json(HttpExchange exchange, Object value) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", toJson(value).getBytes(UTF_8));
    }

    static void text(HttpExchange exchange, int status, String message) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", message.getBytes(UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
