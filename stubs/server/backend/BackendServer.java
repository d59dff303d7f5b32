// Stands in for the app's backend (the REST API of api/AppApi.java): a small in-memory HTTP server on
// 127.0.0.1 for tests and manual runs. State is seeded from /backend/seed.json; the shop logic is in Shop.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {

    private HttpServer http;
    private volatile Shop shop;
    private String baseUrl;

    /** Starts on a free loopback port and answers the base URL with a trailing slash, e.g. "http://127.0.0.1:PORT/". */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return baseUrl;
    }

    /** Drops all state and seeds it again, keeping the port. */
    public synchronized void reset() throws IOException {
        String seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IOException("/backend/seed.json is not on the classpath");
            seed = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        }
        shop = new Shop(baseUrl, new com.google.gson.Gson().fromJson(seed, JsonObject.class));
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public String baseUrl() {
        return baseUrl;
    }

    private void exchange(HttpExchange ex) throws IOException {
        Shop.Reply reply;
        byte[] body;
        try {
            List<String> seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) seg.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!seg.isEmpty() && seg.get(0).equalsIgnoreCase("images") && ex.getRequestMethod().equals("GET")) {
                reply = null;
                body = png(String.join("/", seg));
            } else {
                synchronized (shop) {
                    reply = shop.handle(ex.getRequestMethod(), seg.toArray(new String[0]), text,
                            ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("Authorization"));
                }
                body = reply.body;
            }
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException | ClassCastException e) {
            reply = shop.fail(400, "Malformed request body: " + e.getMessage());
            body = reply.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = shop.fail(500, String.valueOf(e));
            body = reply.body;
        }
        ex.getResponseHeaders().set("Content-Type", reply == null ? "image/png" : reply.type);
        ex.sendResponseHeaders(reply == null ? 200 : reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small solid-colour PNG whose colour follows from the image's name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- read-back and set-up for tests

    private Shop.User user(String mobile) {
        Shop.User u = shop.users.get(mobile);
        if (u == null) throw new IllegalArgumentException("No user " + mobile);
        return u;
    }

    /** The last one-time code "texted" to this mobile by ForgotPassword, or null. */
    public String lastCode(String mobile) {
        synchronized (shop) {
            return shop.sentCodes.get(mobile);
        }
    }

    /** What the server keeps for a device UniqueId (Token, FirstOpenRequest, location, FcmId fields), or null. */
    public JsonObject device(String uniqueId) {
        synchronized (shop) {
            JsonObject d = shop.devices.get(uniqueId);
            return d == null ? null : d.deepCopy();
        }
    }

    public String fcmId(String uniqueId) {
        JsonObject d = device(uniqueId);
        return d == null ? null : Shop.str(d, "FcmId");
    }

    /** {Latitude, Longitude} as sent to UniqueUserLocation, or null. */
    public String[] location(String uniqueId) {
        JsonObject d = device(uniqueId);
        return d == null || !d.has("Latitude") ? null : new String[]{Shop.str(d, "Latitude"), Shop.str(d, "Longitude")};
    }

    /** UserInfo as GET api/Account/UserInfo answers it. */
    public JsonObject userInfo(String mobile) {
        synchronized (shop) {
            return shop.userInfo(user(mobile));
        }
    }

    public boolean checkPassword(String mobile, String password) {
        synchronized (shop) {
            return user(mobile).password.equals(password);
        }
    }

    /** Recipe id to count. */
    public Map<Long, Integer> cart(String mobile) {
        synchronized (shop) {
            Map<Long, Integer> cart = new LinkedHashMap<>();
            for (Map.Entry<Long, long[]> e : user(mobile).cart.entrySet()) cart.put(e.getKey(), (int) e.getValue()[1]);
            return cart;
        }
    }

    /** DiscountResponse for the user's current cart and applied code, as SyncCartItems answers it. */
    public JsonObject quote(String mobile) {
        synchronized (shop) {
            return shop.quote(user(mobile));
        }
    }

    public Set<Long> favorites(String mobile) {
        synchronized (shop) {
            return new LinkedHashSet<>(user(mobile).favorites);
        }
    }

    /** Question id to chosen answer ids. */
    public Map<Integer, Set<Integer>> tasteProfile(String mobile) {
        synchronized (shop) {
            return new LinkedHashMap<>(user(mobile).taste);
        }
    }

    /** The user's orders, oldest first, in the orderlist shape plus OrderNo, PaymentTypeId, LastStatusId, FinalAmount. */
    public JsonArray orders(String mobile) {
        synchronized (shop) {
            JsonArray list = new JsonArray();
            for (Shop.Order o : shop.orders.values()) if (o.user == user(mobile)) list.add(shop.orderJson(o));
            return list;
        }
    }

    /** Sets an order's LastStatusId (7 = paid/completed), as the shop's staff would. */
    public void setOrderStatus(String orderNo, int status) {
        synchronized (shop) {
            Shop.Order o = shop.orders.get(orderNo);
            if (o == null) throw new IllegalArgumentException("No order " + orderNo);
            o.status = status;
        }
    }

    /** Every comment of a recipe, including those still waiting for review. */
    public JsonArray comments(long recipeId) {
        synchronized (shop) {
            JsonArray list = new JsonArray();
            for (JsonObject c : shop.comments) if (c.get("RecipeId").getAsLong() == recipeId) list.add(c.deepCopy());
            return list;
        }
    }

    /** AppSettings CurrentVersion and MinSupportVersion (compared with the app's versionCode, 1). */
    public void setAppVersions(int currentVersion, int minSupportVersion) {
        synchronized (shop) {
            shop.settings.addProperty("CurrentVersion", currentVersion);
            shop.settings.addProperty("MinSupportVersion", minSupportVersion);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer();
        System.out.println("Backend stand-in listening at " + server.start());
        System.out.println("Seeded users: 09121234567 / secret123, 09351112233 / pass4321");
        System.out.println("Press Ctrl+C to stop.");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }
}
