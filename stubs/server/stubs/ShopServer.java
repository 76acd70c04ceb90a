/*
 * Stand-in for the shop's API server and for RajaOngkir's API server (see README.md, "Stand-ins").
 * One HTTP server on 127.0.0.1 at a port of its own; start() points the JVM's http proxy at it, so
 * the app's URLs reach it whatever host they name. Shop requests are routed by their file name
 * (login.php, home.php, ...), and so are the products' pictures (p1.png, ... in stubs/); POST
 * .../waybill is RajaOngkir's. State is kept in memory, seeded from stubs/data.json.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer implements HttpHandler {
    final JSONObject data;
    /** every order placed: id, id_user, status, nama_produk, nama_jenis, jumlah, keterangan, berat, harga, and nomor_nota once a nota holds it */
    public final JSONArray orders = new JSONArray();
    final JSONArray notas = new JSONArray();
    final JSONArray payments = new JSONArray();
    final Map<String, Set<String>> notifHanded = new HashMap<>();
    HttpServer server;

    ShopServer(JSONObject data) {
        this.data = data;
    }

    public static ShopServer start() throws IOException, JSONException {
        ShopServer shop = new ShopServer(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8)));
        shop.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        shop.server.createContext("/", shop);
        shop.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(shop.server.getAddress().getPort()));
        return shop;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        Path picture = Paths.get("stubs", file);
        if (file.endsWith(".png") && Files.isRegularFile(picture)) {
            reply(exchange, 200, "image/png", Files.readAllBytes(picture));
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 200;
        JSONObject answer;
        try {
            if (path.endsWith("/waybill")) {
                answer = waybill(exchange.getRequestHeaders().getFirst("key"), form(body));
                code = answer.getJSONObject("rajaongkir").getJSONObject("status").getInt("code");
            } else {
                answer = shop(file, body.isEmpty() ? new JSONObject() : new JSONObject(body));
            }
        } catch (JSONException | RuntimeException e) {
            answer = fail(e.toString());
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        reply(exchange, code, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, int code, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    public synchronized JSONObject shop(String file, JSONObject req) throws JSONException {
        String user = req.optString("id_user");
        JSONArray list = new JSONArray();
        switch (file) {
            case "login.php": {
                JSONObject device = find(data.getJSONArray("devices"), "imei", req.optString("imei"));
                return device == null ? fail("Device not registered") : ok().put("id_user", device.getString("id_user"));
            }
            case "register.php": {
                JSONArray devices = data.getJSONArray("devices");
                String imei = req.optString("imei");
                if (imei.isEmpty() || find(devices, "imei", imei) != null) {
                    return fail("IMEI sudah terdaftar");
                }
                devices.put(new JSONObject().put("id_user", String.valueOf(devices.length() + 1)).put("imei", imei)
                        .put("nama", req.optString("nama")).put("telp", req.optString("telp")).put("alamat", req.optString("alamat")));
                return ok();
            }
            case "home.php": {
                JSONArray banner = data.getJSONArray("banner");
                for (int i = 0; i < banner.length(); i++) {
                    JSONObject product = product(banner.getString(i));
                    list.put(product.put("url_produk", product.getString("url")));
                }
                return ok().put("banner", list);
            }
            case "get_kategori.php":
                return ok().put("kategori", data.getJSONArray("kategori"));
            case "produk_list_v2.php": {
                JSONArray products = data.getJSONArray("produk");
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    if (product.getString("status").equals(req.optString("status"))
                            && (!req.has("kategori") || product.getString("kategori").equals(req.getString("kategori")))) {
                        list.put(product(product.getString("kode_produk")));
                    }
                }
                return ok().put("produk", list);
            }
            case "submit_order.php": {
                JSONArray products = data.getJSONArray("produk");
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    JSONObject varian = find(product.getJSONArray("jenis"), "kode_jenis", req.optString("kode_jenis"));
                    if (varian == null) {
                        continue;
                    }
                    int jumlah = req.optInt("jumlah");
                    int stok = varian.getInt("stok");
                    if (jumlah < 1 || jumlah > stok) {
                        return fail("Stok tidak cukup");
                    }
                    varian.put("stok", String.valueOf(stok - jumlah));
                    orders.put(new JSONObject().put("id", String.valueOf(orders.length() + 1)).put("id_user", user)
                            .put("status", req.optString("status")).put("nama_produk", product.getString("nama_produk"))
                            .put("nama_jenis", varian.getString("nama_jenis")).put("jumlah", String.valueOf(jumlah))
                            .put("keterangan", req.optString("keterangan")).put("berat", product.getString("berat"))
                            .put("harga", varian.getString("harga")));
                    return ok();
                }
                return fail("Varian tidak ditemukan");
            }
            case "order_list.php":
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.getJSONObject(i);
                    if (order.getString("id_user").equals(user) && order.getString("status").equals(req.optString("status"))
                            && !order.has("nomor_nota")) {
                        list.put(order);
                    }
                }
                return ok().put("order", list);
            case "submit_nota.php": {
                JSONArray named = req.getJSONArray("order");
                for (int i = 0; i < named.length(); i++) {
                    JSONObject order = find(orders, "id", named.getJSONObject(i).getString("id"));
                    if (order == null || !order.getString("id_user").equals(user) || order.has("nomor_nota")) {
                        return fail("Order tidak ditemukan");
                    }
                    list.put(order);
                }
                String nomor = "NT" + (notas.length() + 1);
                for (int i = 0; i < list.length(); i++) {
                    list.getJSONObject(i).put("nomor_nota", nomor);
                }
                notas.put(req.put("order", list).put("nomor_nota", nomor).put("tanggal", LocalDate.now().toString()));
                return ok();
            }
            case "nota_list.php":
                return ok().put("nota", ofUser(notas, user));
            case "submit_payment.php": {
                JSONArray named = req.getJSONArray("nota");
                for (int i = 0; i < named.length(); i++) {
                    JSONObject nota = find(notas, "nomor_nota", named.getJSONObject(i).getString("no_nota"));
                    if (nota == null || !nota.getString("id_user").equals(user)) {
                        return fail("Nota tidak ditemukan");
                    }
                }
                payments.put(req);
                return ok();
            }
            case "payment_list.php":
                return ok().put("payment", ofUser(payments, user));
            case "profile.php":
                return new JSONObject(data.getJSONObject("profile").toString()).put("isSuccess", "1");
            case "notification.php": {
                Set<String> handed = notifHanded.computeIfAbsent(user, k -> new HashSet<>());
                JSONArray notifs = data.getJSONArray("notif");
                for (int i = 0; i < notifs.length(); i++) {
                    JSONObject notif = notifs.getJSONObject(i);
                    if (handed.add(notif.getString("id"))) {
                        JSONObject product = product(notif.getString("kode_produk")).put("judul", notif.getString("judul"));
                        return ok().put("notif", list.put(product));
                    }
                }
                return fail("Tidak ada notifikasi");
            }
            default:
                return null;
        }
    }

    /** a product as the app reads it: the data file's entry with its total stock */
    JSONObject product(String kode) throws JSONException {
        JSONObject product = new JSONObject(find(data.getJSONArray("produk"), "kode_produk", kode).toString());
        JSONArray jenis = product.getJSONArray("jenis");
        int total = 0;
        for (int i = 0; i < jenis.length(); i++) {
            total += jenis.getJSONObject(i).getInt("stok");
        }
        return product.put("total_stok", String.valueOf(total));
    }

    synchronized JSONObject waybill(String key, Map<String, String> form) throws JSONException {
        JSONObject rajaongkir = data.getJSONObject("rajaongkir");
        JSONObject shipment = find(rajaongkir.getJSONArray("shipments"), "waybill", form.get("waybill"));
        JSONObject status = new JSONObject().put("code", 400);
        if (find(rajaongkir.getJSONArray("keys"), "key", key) == null) {
            status.put("description", "Invalid key. API key tidak ditemukan.");
        } else if (shipment == null || !shipment.getString("courier").equals(form.get("courier"))) {
            status.put("description", "Invalid waybill. Nomor resi tidak ditemukan.");
            shipment = null;
        } else {
            status.put("code", 200).put("description", "OK");
        }
        JSONObject answer = new JSONObject().put("query", new JSONObject(form)).put("status", status);
        if (shipment != null) {
            answer.put("result", shipment);
        }
        return new JSONObject().put("rajaongkir", answer);
    }

    /** the first element whose field equals value; null if none */
    static JSONObject find(JSONArray array, String field, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(field).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONArray ofUser(JSONArray array, String user) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString("id_user").equals(user)) {
                list.put(array.getJSONObject(i));
            }
        }
        return list;
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("isSuccess", "1");
    }

    static JSONObject fail(String message) {
        try {
            return new JSONObject().put("isSuccess", "0").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
