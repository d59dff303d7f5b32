// Stands in for the app's backend (the REST API of api/AppApi.java): the shop's state, kept in memory and
// seeded from seed.json, and what every endpoint does with it. BackendServer carries the HTTP around it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Shop {

    static final String JSON = "application/json; charset=utf-8";

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    static final class User {
        String mobile, password, firstName, lastName, email, discount;
        int balance;
        final List<JsonObject> addresses = new ArrayList<>();
        final Map<Long, long[]> cart = new LinkedHashMap<>(); // recipe id -> {cart item id, count}
        final Set<Long> favorites = new LinkedHashSet<>();
        final Map<Integer, Set<Integer>> taste = new LinkedHashMap<>();
    }

    static final class Order {
        String no, date, payToken;
        User user;
        int type, status;
        JsonObject address, quote, details, payment;
        final JsonArray lines = new JsonArray();
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final JsonObject seed;
    final JsonObject settings;
    private final Map<Long, JsonObject> recipes = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tags = new LinkedHashMap<>();
    private final Map<String, JsonObject> discounts = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> liveCodes = new HashMap<>();
    private final Map<String, String> callbacks = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextId = 1000;
    private int nextOrderNo;

    private String method;
    private String[] seg, args;

    Shop(String base, JsonObject seed) {
        this.base = base;
        this.seed = seed;
        this.settings = seed.getAsJsonObject("AppSettings");
        this.nextOrderNo = seed.get("FirstOrderNo").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("Tags")) {
            tags.put(e.getAsJsonObject().get("TagId").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("Recipes")) {
            JsonObject r = e.getAsJsonObject();
            JsonArray tagList = new JsonArray();
            for (JsonElement id : r.getAsJsonArray("TagIds")) {
                JsonObject tag = new JsonObject();
                tag.add("TagId", id);
                tag.add("TagName", tags.get(id.getAsInt()).get("TagName"));
                tagList.add(tag);
            }
            r.remove("TagIds");
            r.add("Tags", tagList);
            for (String list : new String[]{"Ingredients", "Steps"}) {
                for (JsonElement part : r.getAsJsonArray(list)) part.getAsJsonObject().add("RecipeId", r.get("RecipeId"));
            }
            recipes.put(r.get("RecipeId").getAsLong(), r);
        }
        for (JsonElement e : seed.getAsJsonArray("Discounts")) {
            discounts.put(str(e.getAsJsonObject(), "Code").toUpperCase(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("Comments")) comments.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("Users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.mobile = str(o, "Mobile");
            u.password = str(o, "Password");
            u.firstName = str(o, "FirstName");
            u.lastName = str(o, "LastName");
            u.email = str(o, "Email");
            u.balance = o.get("Balance").getAsInt();
            for (JsonElement a : o.getAsJsonArray("Addresses")) u.addresses.add(a.getAsJsonObject());
            for (JsonElement f : o.getAsJsonArray("Favorites")) u.favorites.add(f.getAsLong());
            users.put(u.mobile, u);
        }
        settings.add("DeliveryDays", deliveryDays(seed.getAsJsonObject("Delivery")));
    }

    /** The next few open days from tomorrow, each with the seed's hour slots (hour id = day number * 10 + slot). */
    private static JsonArray deliveryDays(JsonObject plan) {
        JsonArray days = new JsonArray();
        LocalDate date = LocalDate.now();
        while (days.size() < plan.get("Days").getAsInt()) {
            date = date.plusDays(1);
            String weekDay = date.getDayOfWeek().name();
            if (plan.getAsJsonArray("ClosedDays").toString().contains("\"" + weekDay + "\"")) continue;
            JsonObject day = new JsonObject();
            day.addProperty("DeliveryDate", date + "T00:00:00");
            day.addProperty("DeliveryDateShamsi", shamsi(date));
            day.add("DeliveryDayName", plan.getAsJsonObject("DayNames").get(weekDay));
            JsonArray hours = new JsonArray();
            for (JsonElement e : plan.getAsJsonArray("Hours")) {
                JsonObject slot = e.getAsJsonObject();
                JsonObject hour = new JsonObject();
                hour.addProperty("Id", (days.size() + 1) * 10 + slot.get("Slot").getAsInt());
                hour.add("DeliveryHour", slot.get("DeliveryHour"));
                hour.add("LimitQuota", slot.get("LimitQuota"));
                hour.addProperty("UsedQuota", 0);
                hours.add(hour);
            }
            day.add("CustomerDeliveryHours", hours);
            days.add(day);
        }
        return days;
    }

    /** Gregorian to Solar Hijri (Jalali) date, as yyyy/MM/dd. */
    static String shamsi(LocalDate d) {
        int gy = d.getYear(), gm = d.getMonthValue();
        int[] monthStart = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + d.getDayOfMonth() + monthStart[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return String.format("%d/%02d/%02d", jy, jm, jd);
    }

    // ---------------------------------------------------------------- routing

    private boolean at(String m, String pattern) {
        String[] pat = pattern.split("/");
        if (!m.equals(method) || pat.length != seg.length) return false;
        List<String> found = new ArrayList<>();
        for (int i = 0; i < pat.length; i++) {
            if (pat[i].equals("*")) found.add(seg[i]);
            else if (!pat[i].equalsIgnoreCase(seg[i])) return false;
        }
        args = found.toArray(new String[0]);
        return true;
    }

    Reply handle(String method, String[] seg, String body, String contentType, String auth) {
        this.method = method.toUpperCase();
        this.seg = seg;
        boolean isJson = body.trim().startsWith("{");
        JsonObject in = isJson ? gson.fromJson(body, JsonObject.class) : new JsonObject();
        boolean isForm = contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded");
        Map<String, String> form = isForm ? form(body) : new HashMap<>();

        if (at("POST", "Token")) return token(form);
        if (at("GET", "api/AppSettings")) return json(settings);
        if (at("GET", "api/RecipeList/*")) return recipeList(args[0]);
        if (at("GET", "api/recipedetails/*")) {
            JsonObject r = recipes.get(number(args[0]));
            return r == null ? fail(404, "No such recipe") : json(details(r));
        }
        if (at("GET", "api/Categorylist")) return json(seed.get("Categories"));
        if (at("POST", "api/CategoryItemRecipes")) return categoryItem(num(in, "CategoryItemId"));
        if (at("POST", "api/TagRecipes")) return tagRecipes(num(in, "TagId"));
        if (at("POST", "api/Account/Register")) return register(in);
        if (at("POST", "api/Account/PhoneNumber/*")) {
            if (!args[0].matches("09\\d{9}")) return fail(400, "Invalid mobile number");
            return users.containsKey(args[0]) ? fail(409, "Mobile already registered") : message("Available");
        }
        if (at("POST", "api/Account/ForgotPassword/*")) return forgotPassword(args[0]);
        if (at("POST", "api/Account/OneTimeCode")) return oneTimeCode(in);
        if (at("POST", "api/Account/PasswordReset")) {
            String mobile = callbacks.get(str(in, "CallbackId"));
            if (mobile == null || blank(str(in, "NewPassword"))) return fail(400, "Invalid reset request");
            callbacks.remove(str(in, "CallbackId"));
            users.get(mobile).password = str(in, "NewPassword");
            return message("Password changed");
        }
        if (at("POST", "api/Account/FirstOpenRequest")) return device(in, "UniqueId", "HardwareId", "PlatformVersion",
                "PlatformId", "DeviceManufacture", "DeviceCodeName", "DeviceName", "CampaignId");
        if (at("POST", "api/account/UniqueUserLocation")) return device(in, "Latitude", "Longitude");
        if (at("POST", "api/Account/FcmId")) {
            if (!isJson || blank(str(in, "FcmId"))) return fail(400, "Expected JSON {UniqueId, FcmId}");
            return device(in, "FcmId");
        }
        if (at("GET", "pay/*")) return pay(args[0]);
        if (at("POST", "api/recipeSearch")) return search(str(in, "SearchText"));
        if (at("GET", "api/RecipeComments/*")) {
            JsonArray list = new JsonArray();
            for (JsonObject c : comments) {
                if (c.get("RecipeId").getAsLong() == number(args[0]) && c.get("Approved").getAsBoolean()) list.add(shown(c));
            }
            return json(list);
        }

        User u = userFor(auth);
        if (u == null) return fail(401, "Authorization has been denied for this request.");

        if (at("POST", "api/Account/ChangePassword")) {
            String fresh = form.get("newpassword");
            if (!u.password.equals(form.get("oldpassword"))) return fail(400, "Incorrect password");
            if (blank(fresh) || !fresh.equals(form.get("confirmpassword"))) return fail(400, "Passwords do not match");
            u.password = fresh;
            return message("Password changed");
        }
        if (at("GET", "api/Account/UserInfo")) return json(userInfo(u));
        if (at("PUT", "api/Account/UserInfo")) {
            if (in.has("FirstName")) u.firstName = str(in, "FirstName");
            if (in.has("LastName")) u.lastName = str(in, "LastName");
            if (in.has("Email")) u.email = str(in, "Email");
            return json(userInfo(u));
        }
        if (at("POST", "api/RecipeComments")) return comment(u, in);
        if (at("GET", "api/CustomerFavorites")) {
            JsonArray list = new JsonArray();
            for (Long id : u.favorites) list.add(favorite(id));
            return json(list);
        }
        if (at("POST", "api/CustomerFavorites/*") || at("DELETE", "api/CustomerFavorites/*")) {
            long id = number(args[0]);
            if (!recipes.containsKey(id)) return fail(404, "No such recipe");
            if (this.method.equals("POST")) u.favorites.add(id);
            else u.favorites.remove(id);
            return json(favorite(id));
        }
        if (at("GET", "api/CartItems")) {
            JsonArray list = new JsonArray();
            for (Long id : u.cart.keySet()) list.add(cartItem(u, id));
            return json(list);
        }
        if (at("POST", "api/CartItems/*")) return addToCart(u, number(args[0]));
        if (at("PATCH", "api/CartItems/*/*")) return setCount(u, number(args[0]), (int) number(args[1]));
        if (at("PUT", "api/SyncCartItems")) return syncCart(u, in);
        if (at("POST", "api/Discount/*")) {
            u.discount = args[0].trim();
            return json(quote(u));
        }
        if (at("DELETE", "api/Discount")) {
            u.discount = null;
            return message("Discount removed");
        }
        if (at("POST", "api/Addresses")) {
            if (blank(str(in, "Address"))) return fail(400, "Address is required");
            in.addProperty("Id", nextId++);
            u.addresses.add(in);
            return json(in);
        }
        if (at("PUT", "api/Addresses")) {
            JsonObject old = address(u, num(in, "Id"));
            if (old == null) return fail(404, "No such address");
            u.addresses.set(u.addresses.indexOf(old), in);
            return json(in);
        }
        if (at("DELETE", "api/Addresses/*")) {
            JsonObject old = address(u, (int) number(args[0]));
            if (old == null) return fail(404, "No such address");
            u.addresses.remove(old);
            return message("Address deleted");
        }
        if (at("POST", "api/DeliveryDetails")) return deliveryDetails(u, in);
        if (at("POST", "api/PaymentCod/*")) return payOnDelivery(u, (int) number(args[0]));
        if (at("POST", "api/PaymentInfo")) return paymentInfo(u, in);
        if (at("POST", "api/PaymentLink")) return paymentLink(u, in);
        if (at("GET", "api/CheckState/*")) {
            Order o = orders.get(args[0]);
            if (o == null || o.user != u) return fail(404, "No such order");
            JsonObject state = new JsonObject();
            state.addProperty("OrderNo", o.no);
            state.addProperty("LastStatusId", o.status);
            return json(state);
        }
        if (at("GET", "api/Account/orderlist")) {
            List<JsonObject> newestFirst = new ArrayList<>();
            for (Order o : orders.values()) if (o.user == u) newestFirst.add(0, orderJson(o));
            return json(newestFirst);
        }
        if (at("GET", "api/TasteProfile")) return json(tasteQuestions(u));
        if (at("POST", "api/TasteProfile")) return saveTaste(u, in);
        if (at("GET", "api/FAQs")) return json(seed.get("FAQs"));
        return fail(404, "No HTTP resource was found that matches the request URI");
    }

    // ---------------------------------------------------------------- account

    private Reply token(Map<String, String> f) {
        if (!"password".equals(f.get("grant_type"))) return oauthError("unsupported_grant_type", "Only grant_type=password");
        User u = users.get(f.get("username"));
        if (u == null || !u.password.equals(f.get("password"))) {
            return oauthError("invalid_grant", "The user name or password is incorrect.");
        }
        byte[] raw = new byte[24];
        random.nextBytes(raw);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        tokens.put(token, u);
        String uniqueId = f.get("uniqueid");
        if (!blank(uniqueId)) {
            JsonObject d = devices.computeIfAbsent(uniqueId, k -> new JsonObject());
            for (String k : new String[]{"HardwareId", "PlatformVersion", "DeviceManufacture", "DeviceCodeName", "DeviceName", "PlatformId"}) {
                if (f.get(k.toLowerCase()) != null) d.addProperty(k, f.get(k.toLowerCase()));
            }
            d.addProperty("Mobile", u.mobile);
        }
        DateTimeFormatter http = DateTimeFormatter.RFC_1123_DATE_TIME;
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        int lifetime = 14 * 24 * 3600 - 1;
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", lifetime);
        o.addProperty("userName", u.mobile);
        o.addProperty(".issued", http.format(now.atOffset(ZoneOffset.UTC)));
        o.addProperty(".expires", http.format(now.plusSeconds(lifetime).atOffset(ZoneOffset.UTC)));
        return json(o);
    }

    private User userFor(String auth) {
        if (auth == null) return null;
        String[] parts = auth.trim().split("\\s+");
        return parts.length == 2 && parts[0].equalsIgnoreCase("bearer") ? tokens.get(parts[1]) : null;
    }

    private Reply register(JsonObject in) {
        String mobile = str(in, "Mobile");
        String password = str(in, "Password");
        if (mobile == null || !mobile.matches("09\\d{9}")) return fail(400, "Invalid mobile number");
        if (users.containsKey(mobile)) return fail(409, "Mobile already registered");
        if (blank(password) || !password.equals(str(in, "ConfirmPassword"))) return fail(400, "Passwords do not match");
        User u = new User();
        u.mobile = mobile;
        u.password = password;
        u.firstName = str(in, "Name");
        u.lastName = str(in, "LastName");
        u.email = str(in, "Email");
        users.put(mobile, u);
        return json(userInfo(u));
    }

    private Reply forgotPassword(String mobile) {
        if (!users.containsKey(mobile)) return fail(404, "Mobile not registered");
        String code = String.valueOf(10000 + random.nextInt(90000));
        liveCodes.put(mobile, code);
        sentCodes.put(mobile, code);
        System.out.println("[backend SMS] to " + mobile + ": one-time code " + code);
        return message("Code sent");
    }

    private Reply oneTimeCode(JsonObject in) {
        String mobile = str(in, "PhoneNumber");
        Integer type = num(in, "CodeTypeId");
        String code = mobile == null ? null : liveCodes.get(mobile);
        if (type == null || type != 2 || code == null || !code.equals(str(in, "Token"))) return fail(400, "Wrong code");
        liveCodes.remove(mobile);
        String callbackId = UUID.randomUUID().toString();
        callbacks.put(callbackId, mobile);
        JsonObject o = new JsonObject();
        o.addProperty("CallbackId", callbackId);
        return json(o);
    }

    /** Merges the given fields of a device report into the record kept for its UniqueId. */
    private Reply device(JsonObject in, String... keys) {
        String uniqueId = str(in, "UniqueId");
        if (blank(uniqueId)) return fail(400, "UniqueId is required");
        JsonObject d = devices.computeIfAbsent(uniqueId, k -> new JsonObject());
        for (String k : keys) if (in.has(k)) d.add(k, in.get(k));
        return message("Saved");
    }

    JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("FirstName", u.firstName);
        o.addProperty("LastName", u.lastName);
        o.addProperty("Email", u.email);
        o.addProperty("Mobile", u.mobile);
        o.addProperty("Balance", u.balance);
        o.add("Addresses", gson.toJsonTree(u.addresses));
        return o;
    }

    private static JsonObject address(User u, Integer id) {
        for (JsonObject a : u.addresses) if (id != null && id.equals(num(a, "Id"))) return a;
        return null;
    }

    // ---------------------------------------------------------------- recipes

    private JsonObject details(JsonObject r) {
        JsonObject o = r.deepCopy();
        int count = 0, sum = 0;
        JsonArray shown = new JsonArray();
        for (JsonObject c : comments) {
            if (c.get("RecipeId").getAsLong() != r.get("RecipeId").getAsLong()) continue;
            if (c.get("Score").getAsInt() > 0) {
                count++;
                sum += c.get("Score").getAsInt();
            }
            if (c.get("Approved").getAsBoolean()) shown.add(shown(c));
        }
        o.addProperty("UserPoints", count == 0 ? 0.0 : Math.round(10.0 * sum / count) / 10.0);
        o.addProperty("UserPointCount", count);
        o.add("Comments", shown);
        return o;
    }

    private JsonObject summary(JsonObject r) {
        JsonObject o = details(r);
        o.remove("Ingredients");
        o.remove("Steps");
        o.remove("Comments");
        return o;
    }

    private static JsonObject shown(JsonObject comment) {
        JsonObject o = comment.deepCopy();
        o.remove("Approved");
        return o;
    }

    private Reply recipeList(String week) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonElement> w : seed.getAsJsonObject("Weeks").entrySet()) {
            if (!w.getKey().equalsIgnoreCase(week)) continue;
            for (JsonElement id : w.getValue().getAsJsonArray()) items.add(summary(recipes.get(id.getAsLong())));
        }
        return json(recipeItems("RecipeItems", items));
    }

    private Reply search(String text) {
        JsonArray items = new JsonArray();
        String needle = text == null ? "" : text.trim().toLowerCase();
        for (JsonObject r : recipes.values()) {
            StringBuilder hay = new StringBuilder();
            for (String k : new String[]{"RecipeTitle", "RecipeSubTitle", "RecipeDescription", "ChefName"}) hay.append(str(r, k)).append('\n');
            for (JsonElement t : r.getAsJsonArray("Tags")) hay.append(str(t.getAsJsonObject(), "TagName")).append('\n');
            for (JsonElement i : r.getAsJsonArray("Ingredients")) hay.append(str(i.getAsJsonObject(), "IngredientName")).append('\n');
            if (!needle.isEmpty() && hay.toString().toLowerCase().contains(needle)) items.add(summary(r));
        }
        return json(recipeItems("RecipeItems", items));
    }

    private Reply tagRecipes(Integer tagId) {
        JsonObject tag = tags.get(tagId);
        if (tag == null) return fail(404, "No such tag");
        JsonArray items = new JsonArray();
        for (JsonObject r : recipes.values()) {
            for (JsonElement t : r.getAsJsonArray("Tags")) {
                if (tagId.equals(num(t.getAsJsonObject(), "TagId"))) items.add(summary(r));
            }
        }
        JsonObject o = recipeItems("TagRecipes", items);
        for (String k : new String[]{"TagId", "TagName", "Description", "ImageUrl"}) o.add(k, tag.get(k));
        return json(o);
    }

    private Reply categoryItem(Integer itemId) {
        for (JsonElement c : seed.getAsJsonArray("Categories")) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("CategoryItems")) {
                JsonObject item = e.getAsJsonObject();
                if (itemId == null || !itemId.equals(num(item, "Id"))) continue;
                JsonArray items = new JsonArray();
                for (JsonElement id : item.getAsJsonArray("RecipeIds")) items.add(summary(recipes.get(id.getAsLong())));
                JsonObject o = recipeItems("CategoryItemRecipes", items);
                o.add("CategoryItemId", item.get("Id"));
                o.add("CategoryItemName", item.get("Name"));
                o.add("Description", item.get("Description"));
                o.add("ImageUrl", item.get("ImageUrl"));
                return json(o);
            }
        }
        return fail(404, "No such category item");
    }

    private static JsonObject recipeItems(String key, JsonArray items) {
        JsonObject o = new JsonObject();
        o.add(key, items);
        return o;
    }

    private Reply comment(User u, JsonObject in) {
        Integer recipeId = num(in, "RecipeId");
        Integer score = num(in, "Score");
        int points = score == null ? 0 : score;
        if (recipeId == null || !recipes.containsKey(recipeId.longValue())) return fail(404, "No such recipe");
        if (points < 0 || points > 5 || (points == 0 && blank(str(in, "CommentText")))) return fail(400, "Empty comment");
        JsonObject c = new JsonObject();
        c.addProperty("Id", nextId++);
        c.addProperty("RecipeId", recipeId);
        c.addProperty("Score", points);
        c.addProperty("CommentText", str(in, "CommentText"));
        c.addProperty("UserFullName", (u.firstName + " " + u.lastName).trim());
        c.addProperty("Approved", false);
        comments.add(c);
        return message("Your comment will be shown after review");
    }

    // ---------------------------------------------------------------- favourites, cart, discount

    private static JsonObject favorite(long recipeId) {
        JsonObject o = new JsonObject();
        o.addProperty("RecipeId", recipeId);
        return o;
    }

    private static JsonObject cartItem(User u, long recipeId) {
        long[] line = u.cart.get(recipeId);
        JsonObject o = favorite(recipeId);
        o.addProperty("Id", line[0]);
        o.addProperty("Count", line[1]);
        return o;
    }

    private boolean orderable(long recipeId) {
        JsonObject r = recipes.get(recipeId);
        return r != null && r.get("Price").getAsInt() > 0;
    }

    private Reply addToCart(User u, long recipeId) {
        if (!recipes.containsKey(recipeId)) return fail(404, "No such recipe");
        if (!orderable(recipeId)) return fail(400, "This recipe is not on sale");
        JsonObject r = recipes.get(recipeId);
        long[] line = u.cart.get(recipeId);
        if (line == null) u.cart.put(recipeId, new long[]{nextId++, r.get("MinimumOrderCount").getAsInt()});
        else line[1] += r.get("OrderStep").getAsInt();
        return json(cartItem(u, recipeId));
    }

    private Reply setCount(User u, long recipeId, int count) {
        if (!recipes.containsKey(recipeId)) return fail(404, "No such recipe");
        if (count < 0) return fail(400, "Negative count");
        if (count == 0) {
            u.cart.remove(recipeId);
            return message("Removed");
        }
        if (!orderable(recipeId)) return fail(400, "This recipe is not on sale");
        u.cart.computeIfAbsent(recipeId, k -> new long[]{nextId++, 0})[1] = count;
        return json(cartItem(u, recipeId));
    }

    private Reply syncCart(User u, JsonObject in) {
        JsonArray items = in.has("CartItems") ? in.getAsJsonArray("CartItems") : null;
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (items == null && e.getValue().isJsonArray()) items = e.getValue().getAsJsonArray();
        }
        Map<Long, long[]> cart = new LinkedHashMap<>();
        for (JsonElement e : items == null ? new JsonArray() : items) {
            JsonObject item = e.getAsJsonObject();
            Integer recipeId = num(item, "RecipeId");
            Integer count = num(item, "Count");
            if (recipeId == null || count == null || count <= 0 || !orderable(recipeId)) continue;
            long[] old = u.cart.get(recipeId.longValue());
            Integer id = num(item, "Id");
            cart.put(recipeId.longValue(), new long[]{old != null ? old[0] : id != null ? id : nextId++, count});
        }
        u.cart.clear();
        u.cart.putAll(cart);
        return json(quote(u));
    }

    private String discountError(String code, long amount) {
        JsonObject d = discounts.get(code.toUpperCase());
        if (d == null) return "Err_NoSuchCode";
        if (!d.get("Active").getAsBoolean()) return "Err_ExpiredCode";
        if (d.has("MinimumAmount") && amount < d.get("MinimumAmount").getAsLong()) return "Err_MinimumAmount";
        return null;
    }

    /** DiscountResponse for the user's cart: items, delivery rule of AppSettings, and the applied code if it still holds. */
    JsonObject quote(User u) {
        long amount = 0;
        for (Map.Entry<Long, long[]> line : u.cart.entrySet()) {
            amount += recipes.get(line.getKey()).get("Price").getAsLong() * line.getValue()[1];
        }
        long delivery = amount < settings.get("TehranDeliveryLimit").getAsLong() ? settings.get("TehranDeliveryPrice").getAsLong() : 0;
        long after = amount;
        JsonObject q = new JsonObject();
        if (u.discount != null) {
            String error = discountError(u.discount, amount);
            if (error != null) {
                u.discount = null;
                q.addProperty("ErrorCode", error);
                q.add("ValidationMessage", seed.getAsJsonObject("Messages").get(error));
            } else {
                JsonObject d = discounts.get(u.discount.toUpperCase());
                long off = d.has("Percent") ? amount * d.get("Percent").getAsLong() / 100 : d.get("AmountOff").getAsLong();
                if (d.has("MaxAmount")) off = Math.min(off, d.get("MaxAmount").getAsLong());
                after = Math.max(0, amount - off);
                q.add("DiscountCode", d.get("Code"));
            }
        }
        q.addProperty("Amount", amount);
        q.addProperty("Delivery", delivery);
        q.addProperty("AmountAfterDiscount", after);
        q.addProperty("DeliveryAfterDiscount", delivery);
        q.addProperty("FinalAmount", after + delivery);
        return q;
    }

    // ---------------------------------------------------------------- orders and payment

    private Reply deliveryDetails(User u, JsonObject in) {
        if (u.cart.isEmpty()) return fail(400, "The cart is empty");
        Integer type = num(in, "PaymentTypeId");
        boolean offered = false;
        for (JsonElement m : settings.getAsJsonArray("PaymentMethods")) offered |= type != null && m.getAsInt() == type;
        if (!offered) return fail(400, "Unknown payment type");
        JsonObject address = address(u, num(in, "CustomerAddressId"));
        if (address == null) return fail(400, "Unknown address");
        String date = str(in, "CustomerDeliveryDate");
        Integer hourId = num(in, "CustomerDeliveryHourId");
        JsonObject hour = null;
        for (JsonElement d : settings.getAsJsonArray("DeliveryDays")) {
            if (date == null || date.length() < 10 || !str(d.getAsJsonObject(), "DeliveryDate").startsWith(date.substring(0, 10))) continue;
            for (JsonElement h : d.getAsJsonObject().getAsJsonArray("CustomerDeliveryHours")) {
                if (h.getAsJsonObject().get("Id").getAsInt() == (hourId == null ? -1 : hourId)) hour = h.getAsJsonObject();
            }
        }
        if (hour == null) return fail(400, "Unknown delivery day or hour");
        if (hour.get("UsedQuota").getAsInt() >= hour.get("LimitQuota").getAsInt()) return fail(400, "This delivery hour is full");
        Order o = new Order();
        o.no = String.valueOf(nextOrderNo++);
        o.user = u;
        o.type = type;
        o.status = 1;
        o.date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        o.address = address.deepCopy();
        o.details = in;
        o.quote = quote(u);
        for (Map.Entry<Long, long[]> line : u.cart.entrySet()) {
            JsonObject item = new JsonObject();
            item.add("Name", recipes.get(line.getKey()).get("RecipeTitle"));
            item.addProperty("Count", line.getValue()[1]);
            item.add("Price", recipes.get(line.getKey()).get("Price"));
            o.lines.add(item);
        }
        if (type == 6) {
            int due = o.quote.get("FinalAmount").getAsInt();
            if (u.balance < due) return fail(400, "Not enough credit");
            u.balance -= due;
            paid(o, 7);
        }
        hour.addProperty("UsedQuota", hour.get("UsedQuota").getAsInt() + 1);
        orders.put(o.no, o);
        return new Reply(200, "text/plain; charset=utf-8", o.no);
    }

    /** The user's latest order still waiting for payment. */
    private Order openOrder(User u) {
        Order open = null;
        for (Order o : orders.values()) if (o.user == u && o.status == 1) open = o;
        return open;
    }

    private void paid(Order o, int status) {
        o.status = status;
        o.user.cart.clear();
        o.user.discount = null;
    }

    private Reply paymentStatus(String orderNo, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("OrderNo", orderNo);
        o.addProperty("ErrorCode", error);
        return json(o);
    }

    private Reply payOnDelivery(User u, int amount) {
        Order o = openOrder(u);
        if (o == null || o.type != 4) return fail(400, "No order waiting for payment on delivery");
        if (amount != o.quote.get("FinalAmount").getAsInt()) return paymentStatus(null, "Err_AmountMismatch");
        paid(o, 3);
        return paymentStatus(o.no, null);
    }

    private Reply paymentInfo(User u, JsonObject in) {
        Order o = openOrder(u);
        if (o == null || o.type != 2) return fail(400, "No order waiting for card-to-card payment");
        if (blank(str(in, "CustomerCard")) || blank(str(in, "ReferenceCode"))) return fail(400, "Card and reference code are required");
        Integer amount = num(in, "Amount");
        if (amount == null || amount != o.quote.get("FinalAmount").getAsInt()) return paymentStatus(null, "Err_AmountMismatch");
        o.payment = in;
        paid(o, 2);
        return paymentStatus(o.no, null);
    }

    private Reply paymentLink(User u, JsonObject in) {
        Order o = openOrder(u);
        if (o == null || o.type != 1) return fail(400, "No order waiting for online payment");
        Integer amount = num(in, "FinalAmount");
        if (amount == null || amount != o.quote.get("FinalAmount").getAsInt()) return fail(400, "Err_AmountMismatch");
        o.payToken = UUID.randomUUID().toString();
        JsonObject r = new JsonObject();
        r.addProperty("Url", base + "pay/" + o.payToken);
        return json(r);
    }

    /** The payment page that the link opens: paying marks the order paid (status 7). */
    private Reply pay(String token) {
        for (Order o : orders.values()) {
            if (!token.equals(o.payToken)) continue;
            if (o.status == 1) paid(o, 7);
            return new Reply(200, "text/html; charset=utf-8", "<html><body><h1>Order " + o.no + " is paid.</h1>"
                    + "<p>Amount: " + o.quote.get("FinalAmount") + "</p></body></html>");
        }
        return new Reply(404, "text/html; charset=utf-8", "<html><body><h1>Unknown payment</h1></body></html>");
    }

    JsonObject orderJson(Order o) {
        JsonObject r = new JsonObject();
        r.addProperty("OrderNo", o.no);
        r.add("Address", o.address.get("Address"));
        r.add("Amount", o.quote.get("Amount"));
        r.add("AmountAfterDiscount", o.quote.get("AmountAfterDiscount"));
        r.add("DiscountCode", o.quote.get("DiscountCode"));
        r.addProperty("OrderDateTime", o.date);
        r.add("Recipes", o.lines);
        r.addProperty("PaymentTypeId", o.type);
        r.add("PaymentTypeName", seed.getAsJsonObject("PaymentTypeNames").get(String.valueOf(o.type)));
        r.addProperty("LastStatusId", o.status);
        r.add("StatusDescription", seed.getAsJsonObject("OrderStatuses").get(String.valueOf(o.status)));
        r.add("FinalAmount", o.quote.get("FinalAmount"));
        return r;
    }

    // ---------------------------------------------------------------- taste profile

    private JsonArray questions() {
        return seed.getAsJsonArray("TasteQuestions");
    }

    private JsonObject tasteQuestions(User u) {
        JsonArray list = questions().deepCopy();
        for (JsonElement q : list) {
            Set<Integer> chosen = u.taste.get(q.getAsJsonObject().get("Id").getAsInt());
            for (JsonElement a : q.getAsJsonObject().getAsJsonArray("TasteAnswers")) {
                a.getAsJsonObject().addProperty("selected", chosen != null && chosen.contains(a.getAsJsonObject().get("Id").getAsInt()));
            }
        }
        return recipeItems("TasteQuestions", list);
    }

    private Reply saveTaste(User u, JsonObject in) {
        Map<Integer, Set<Integer>> taste = new LinkedHashMap<>();
        JsonArray answers = in.has("TasteProfileAnswers") ? in.getAsJsonArray("TasteProfileAnswers") : new JsonArray();
        for (JsonElement e : answers) {
            Integer questionId = num(e.getAsJsonObject(), "QuestionId");
            JsonObject question = null;
            for (JsonElement q : questions()) if (q.getAsJsonObject().get("Id").getAsInt() == (questionId == null ? -1 : questionId)) question = q.getAsJsonObject();
            if (question == null) return fail(400, "Unknown question");
            Set<Integer> chosen = new LinkedHashSet<>();
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("SelectedAnswers")) {
                boolean known = false;
                for (JsonElement option : question.getAsJsonArray("TasteAnswers")) known |= option.getAsJsonObject().get("Id").getAsInt() == a.getAsInt();
                if (!known) return fail(400, "Unknown answer");
                chosen.add(a.getAsInt());
            }
            taste.put(questionId, chosen);
        }
        u.taste.clear();
        u.taste.putAll(taste);
        return message("Saved");
    }

    // ---------------------------------------------------------------- helpers

    Reply json(Object o) {
        return new Reply(200, JSON, gson.toJson(o instanceof JsonElement ? o : gson.toJsonTree(o)));
    }

    Reply fail(int status, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return new Reply(status, JSON, gson.toJson(o));
    }

    private Reply message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return json(o);
    }

    private Reply oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return new Reply(400, JSON, gson.toJson(o));
    }

    /** Form fields, keyed by lower-case name. */
    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Integer num(JsonObject o, String key) {
        try {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsInt();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
