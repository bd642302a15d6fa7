/*
 * Stand-in for the Play Store, the Xposed repository and the currency converter: a small HTTP
 * server on loopback that serves, from the catalogue stubs/store-catalogue.properties (read
 * relative to the project root, the working directory of `mvn test` and of the start command):
 *   /store/apps/details?id=PKG&hl=..   the details page of a catalogued app, in the format that
 *                                      PlayStoreDetailParser reads; 404 for an unknown package
 *   /icons/PKG=wSIZE                   the app's icon, a SIZE x SIZE PNG of its colour
 *   /repo/full.xml.gz                  the gzipped repository XML of the catalogued Xposed
 *                                      modules, in the format that XposedRepositoryParser reads
 *   /finance/converter?a=N&from=X&to=Y a page holding <span class=bld>CONVERTED Y</span>
 * The app reaches it when the system property marketmarks.server holds the base url that
 * start(port) returns (see NetworkUtils). put, putModule, remove and setRate change what it
 * serves, in memory, over the catalogue.
 */
package renlanix.android.marketmarks.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

public final class StoreServer {

    /** The catalogue, relative to the project root. */
    public static final String CATALOGUE = "stubs/store-catalogue.properties";
    public static final int DEFAULT_PORT = 8089;

    private static final int ICON_SIZE = 300;

    private final Object lock = new Object();
    private final Map<String, Map<String, String>> apps = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> modules = new LinkedHashMap<>();
    private final Map<String, Double> rates = new HashMap<>();
    private HttpServer server;
    private volatile String baseUrl;

    public StoreServer() throws IOException {
        this(new File(CATALOGUE));
    }

    public StoreServer(File catalogue) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(Files.newInputStream(catalogue.toPath()), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }

        for (String key : properties.stringPropertyNames()) {
            String value = properties.getProperty(key).trim();
            if (key.startsWith("rate.")) {
                rates.put(key.substring(5).toUpperCase(Locale.US), Double.parseDouble(value));
            } else if (key.startsWith("app.") || key.startsWith("xposed.")) {
                Map<String, Map<String, String>> target = key.startsWith("app.") ? apps : modules;
                String rest = key.substring(key.indexOf('.') + 1);
                int dot = rest.lastIndexOf('.');
                if (dot <= 0)
                    continue;
                target.computeIfAbsent(rest.substring(0, dot), k -> new HashMap<>()).put(rest.substring(dot + 1), value);
            }
        }
    }

    /** Starts serving on 127.0.0.1 (port 0 = any free port); returns the base url, e.g. http://127.0.0.1:8089. */
    public synchronized String start(int port) throws IOException {
        if (server != null)
            throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        InetSocketAddress address = server.getAddress();
        baseUrl = "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
        return baseUrl;
    }

    /** The base url while started, else null. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
        }
    }

    /** Adds a Play app or changes its fields (name, version, price, updated, whatsnew, color). */
    public void put(String packageName, Map<String, String> fields) {
        synchronized (lock) {
            apps.computeIfAbsent(packageName, k -> new HashMap<>()).putAll(fields);
        }
    }

    /** Adds an Xposed module or changes its fields (title, updated, authors). */
    public void putModule(String packageName, Map<String, String> fields) {
        synchronized (lock) {
            modules.computeIfAbsent(packageName, k -> new HashMap<>()).putAll(fields);
        }
    }

    /** Removes an app or module: its page and icon answer 404, the repository leaves it out. */
    public void remove(String packageName) {
        synchronized (lock) {
            apps.remove(packageName);
            modules.remove(packageName);
        }
    }

    /** Sets a currency rate, in units of the currency per US dollar. */
    public void setRate(String currencyCode, double perDollar) {
        synchronized (lock) {
            rates.put(currencyCode.toUpperCase(Locale.US), perDollar);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            // Only id is read: hl is ignored and every page comes out in one language, where the
            // Play Store localizes the page by hl.
            if (path.equals("/store/apps/details")) {
                Map<String, String> app = app(query.get("id"));
                if (app == null) {
                    send(exchange, 404, "text/html; charset=utf-8", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
                } else {
                    String host = exchange.getRequestHeaders().getFirst("Host");
                    // Icon links point back at this server, not at a separate image host; the Host
                    // header comes first, so the link keeps the name and port the client used to
                    // reach the server.
                    String base = host == null ? getBaseUrl() : "http://" + host;
                    send(exchange, 200, "text/html; charset=utf-8", detailsPage(query.get("id"), app, base).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/icons/") && path.lastIndexOf('=') > 7) {
                String packageName = path.substring(7, path.lastIndexOf('='));
                Map<String, String> app = app(packageName);
                if (app == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    int size = ICON_SIZE;
                    try {
                        size = Integer.parseInt(path.substring(path.lastIndexOf('=') + 1).replaceAll("[^0-9]", ""));
                    } catch (NumberFormatException e) {
                        // keep the default size
                    }
                    size = Math.max(1, Math.min(512, size));
                    int colour = Integer.parseInt(app.getOrDefault("color", "808080"), 16);
                    send(exchange, 200, "image/png", png(size, colour));
                }
            } else if (path.equals("/repo/full.xml.gz")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                    gzip.write(repositoryXml().getBytes(StandardCharsets.UTF_8));
                }
                send(exchange, 200, "application/x-gzip", bytes.toByteArray());
            } else if (path.equals("/finance/converter")) {
                send(exchange, 200, "text/html; charset=utf-8", converterPage(query).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private Map<String, String> app(String packageName) {
        synchronized (lock) {
            Map<String, String> app = packageName == null ? null : apps.get(packageName);
            return app == null ? null : new HashMap<>(app);
        }
    }

    private static String detailsPage(String packageName, Map<String, String> app, String base) {
        StringBuilder page = new StringBuilder();
        page.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(app.getOrDefault("name", packageName))).append("</title></head>\n<body>\n")
                .append("<div class=\"details\" data-package=\"").append(escape(packageName)).append("\">\n")
                .append("<img itemprop=\"image\" src=\"").append(escape(base + "/icons/" + packageName + "=w" + ICON_SIZE)).append("\" alt=\"\">\n");
        if (!isEmpty(app.get("name")))
            page.append("<h1 itemprop=\"name\">").append(escape(app.get("name"))).append("</h1>\n");
        if (!isEmpty(app.get("version")))
            page.append("<p>Current version: <span itemprop=\"softwareVersion\">").append(escape(app.get("version"))).append("</span></p>\n");
        if (!isEmpty(app.get("updated")))
            page.append("<p>Updated: <time itemprop=\"dateModified\" datetime=\"").append(escape(app.get("updated"))).append("\">")
                    .append(escape(app.get("updated"))).append("</time></p>\n");
        String price = app.get("price");
        if ("free".equalsIgnoreCase(price) || "0".equals(price))
            page.append("<p><span itemprop=\"price\" content=\"0\">Free</span></p>\n");
        else if (!isEmpty(price))
            page.append("<p><span itemprop=\"price\" content=\"").append(escape(price)).append("\">").append(escape(price)).append("</span></p>\n");
        if (!isEmpty(app.get("whatsnew")))
            page.append("<h2>What's new</h2>\n<div class=\"whats-new\">").append(app.get("whatsnew")).append("</div>\n");
        page.append("</div>\n</body></html>\n");
        return page.toString();
    }

    private String repositoryXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<repository>\n");
        synchronized (lock) {
            for (Map.Entry<String, Map<String, String>> module : modules.entrySet()) {
                Map<String, String> fields = module.getValue();
                // Each module carries only package, title, updated and its authors, far less than
                // an entry of the real Xposed repository, which also lists versions and
                // descriptions.
                xml.append("  <module package=\"").append(escape(module.getKey()))
                        .append("\" title=\"").append(escape(fields.getOrDefault("title", module.getKey())))
                        .append("\" updated=\"").append(escape(fields.getOrDefault("updated", ""))).append("\">\n");
                for (String author : fields.getOrDefault("authors", "").split(",")) {
                    if (!author.trim().isEmpty())
                        xml.append("    <author>").append(escape(author.trim())).append("</author>\n");
                }
                xml.append("  </module>\n");
            }
        }
        return xml.append("</repository>\n").toString();
    }

    private String converterPage(Map<String, String> query) {
        String from = query.getOrDefault("from", "").toUpperCase(Locale.US);
        String to = query.getOrDefault("to", "").toUpperCase(Locale.US);
        Double fromRate;
        Double toRate;
        synchronized (lock) {
            fromRate = rates.get(from);
            toRate = rates.get(to);
        }
        double amount;
        try {
            amount = Double.parseDouble(query.getOrDefault("a", ""));
        } catch (NumberFormatException e) {
            amount = Double.NaN;
        }
        if (fromRate == null || toRate == null || Double.isNaN(amount))
            return "<html><body><div id=converter_result>Could not convert.</div></body></html>\n";

        // Rates are fixed from the catalogue or setRate, not live. Both are per dollar, so the
        // dollar cancels out: 10 EUR to GBP with EUR 0.9 and GBP 0.8 gives 10 × 0.8 / 0.9 =
        // 8.8889.
        double converted = amount * toRate / fromRate;
        return "<html><body><div id=converter_result>" + query.get("a") + " " + from + " = <span class=bld>"
                + String.format(Locale.ROOT, "%.4f", converted) + " " + to + "</span></div></body></html>\n";
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null)
            return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // a solid-colour RGB PNG, written by hand (signature, IHDR, IDAT, IEND)
    static byte[] png(int size, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + size * 3];
            for (int x = 0; x < size; x++) {
                row[1 + x * 3] = (byte)(rgb >> 16);
                row[2 + x * 3] = (byte)(rgb >> 8);
                row[3 + x * 3] = (byte)rgb;
            }
            for (int y = 0; y < size; y++)
                deflater.write(row);
        }

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerData = new DataOutputStream(header);
        headerData.writeInt(size);
        headerData.writeInt(size);
        headerData.write(new byte[] { 8, 2, 0, 0, 0 }); // 8 bits, RGB, deflate, no filter, no interlace

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[] { (byte)0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int)crc.getValue());
    }

    /** java ... renlanix.android.marketmarks.store.StoreServer [port [catalogue]] (port 8089 by default). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StoreServer store = args.length > 1 ? new StoreServer(new File(args[1])) : new StoreServer();
        System.out.println("Store stand-in serving at " + store.start(port));
    }
}
