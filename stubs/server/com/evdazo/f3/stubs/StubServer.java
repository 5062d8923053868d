/*
 * Server replacement (stand-in): the app's own backend cannot be had, so this small HTTPS server on
 * the JDK's com.sun.net.httpserver answers every endpoint the app calls, computed from the data in
 * stubs/data/server.json and each request, and serves the images in stubs/data/files. Its
 * certificate, for localhost only, is the self-signed one in stubs/data/localhost.p12 (password
 * "stubserver"), which the tests' JVM trusts.
 * Start: java stubs/server/com/evdazo/f3/stubs/StubServer.java [port]   (default 8780, from the project root)
 */
package com.evdazo.f3.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the app's endpoints from a static map that the constructor loads from server.json before
 * starting the server, so data() returns null until start has run. In handle, paths under /files/
 * return that folder's bytes as PNG. Any other path gets its query and body merged into one
 * parameter map and is answered under a lock on the class. The answer goes back as JSON through
 * the nested writer, which makes strings beginning with "/" absolute on the request's Host, and
 * unknown paths get an empty 404. Replies carry a result flag plus either an info list or the
 * item's own fields. The shake endpoint steps through its items with a shared static counter, so
 * successive calls return them in turn.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8780;
    private static final File DATA_DIR = new File("stubs/data");
    private static Map<String, Object> data;
    private static int shakeTurn = 0;
    private final HttpsServer server;

    private StubServer(int port) throws IOException {
        data = castMap(new Json(new String(Files.readAllBytes(new File(DATA_DIR, "server.json").toPath()),
                StandardCharsets.UTF_8)).value());
        server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::handle);
        server.start();
    }

    /** TLS with the key and certificate in stubs/data/localhost.p12 */
    private static SSLContext tls() throws IOException {
        char[] password = "stubserver".toCharArray();
        try (FileInputStream in = new FileInputStream(new File(DATA_DIR, "localhost.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The data the replies are computed from; tests may change it. */
    public static Map<String, Object> data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("StubServer on https://localhost:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase();
        if (path.startsWith("/files/")) {
            File file = new File(DATA_DIR, "files/" + new File(path).getName());
            reply(ex, file.isFile() ? 200 : 404, "image/png", file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        Map<String, Object> params = params(ex);
        Object answer;
        synchronized (StubServer.class) {
            answer = answer(path, params);
        }
        if (answer == null) {
            reply(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String base = "https://" + ex.getRequestHeaders().getFirst("Host");
        reply(ex, 200, "application/json; charset=UTF-8", Json.write(answer, base).getBytes(StandardCharsets.UTF_8));
    }

    private static Object answer(String path, Map<String, Object> p) {
        switch (path) {
        case "/shelld/getshellad":
            return result(list(castMap(data.get("ads")).get(str(p.get("type")))));
        case "/newsb/getcatagory":
            return result(list(data.get("categories")));
        case "/newsb/getcarousel":
            return result(filter(list(data.get("carousel")), "categoryid", p.get("categoryid")));
        case "/newsb/getnewslistbypage": {
            List<Object> news = filter(list(data.get("news")), "categoryid", p.get("categoryid"));
            news.sort((a, b) -> Long.compare(num(castMap(b).get("ordernum")), num(castMap(a).get("ordernum"))));
            int size = (int) num(p.get("size")), from = ((int) num(p.get("pageindex")) - 1) * size;
            if (size <= 0 || from < 0 || from >= news.size()) {
                return result(null);
            }
            List<Object> page = new ArrayList<>();
            for (Object item : news.subList(from, Math.min(from + size, news.size()))) {
                Map<String, Object> row = new LinkedHashMap<>(castMap(item));
                row.keySet().retainAll(List.of("msgid", "categoryid", "title", "iconurl", "ordernum", "source", "addtime"));
                page.add(row);
            }
            return result(page);
        }
        case "/newsb/getnewscontent":
            return single(find(list(data.get("news")), "msgid", p.get("msgid")));
        case "/shakea/getshakemessage": {
            List<Object> shake = list(data.get("shake"));
            if (shake.isEmpty()) {
                return result(null);
            }
            Map<String, Object> item = castMap(shake.get(shakeTurn++ % shake.size()));
            Map<String, Object> reply = new LinkedHashMap<>();
            for (String key : List.of("shakeid", "imgurl", "title", "wapurl", "shareurl")) {
                reply.put(key, item.get(key));
            }
            return single(reply);
        }
        case "/shakea/getmessagecontent":
            return single(find(list(data.get("shake")), "shakeid", p.get("shakeid")));
        default:
            return null;
        }
    }

    /** {"result":true,"info":[...]} for a non-empty list, else {"result":false} */
    private static Map<String, Object> result(List<Object> info) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", info != null && !info.isEmpty());
        if (info != null && !info.isEmpty()) {
            reply.put("info", info);
        }
        return reply;
    }

    /** the item's own keys with "result":true, or {"result":false} when there is none */
    private static Map<String, Object> single(Map<String, Object> item) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", item != null);
        if (item != null) {
            reply.putAll(item);
        }
        return reply;
    }

    private static List<Object> filter(List<Object> items, String key, Object value) {
        List<Object> out = new ArrayList<>();
        for (Object item : items) {
            if (str(castMap(item).get(key)).equals(str(value))) {
                out.add(item);
            }
        }
        return out;
    }

    private static Map<String, Object> find(List<Object> items, String key, Object value) {
        List<Object> found = filter(items, key, value);
        return found.isEmpty() ? null : castMap(found.get(0));
    }

    /** the request's parameters: query string, then a JSON or form body */
    private static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        String text = body.toString(StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            p.putAll(castMap(new Json(text).value()));
        } else {
            form(text, p);
        }
        return p;
    }

    private static void form(String text, Map<String, Object> p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8).toLowerCase(),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String str(Object o) {
        return o == null ? "" : o instanceof Double && (Double) o % 1 == 0 ? String.valueOf(((Double) o).longValue()) : o.toString();
    }

    private static long num(Object o) {
        try {
            return Long.parseLong(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? new ArrayList<>((List<Object>) o) : new ArrayList<>();
    }

    /** A small JSON reader and writer, enough for the data file and the app's requests. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                char end = c == '{' ? '}' : ']';
                for (i++, skip(); s.charAt(i) != end; skip()) {
                    if (c == '{') {
                        String key = (String) value();
                        next();
                        map.put(key, value());
                    } else {
                        list.add(value());
                    }
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    }
                }
                i++;
                return c == '{' ? map : list;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else {
                            ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch;
                        }
                    }
                    sb.append(ch);
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            return word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE
                    : word.equals("null") ? null : word.matches("-?\\d+") ? (Object) Long.valueOf(word) : Double.valueOf(word);
        }

        private char next() {
            skip();
            return s.charAt(i++);
        }

        private void skip() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        /** Strings that start with "/" (files and share pages) become absolute URLs on base. */
        static String write(Object o, String base) {
            if (o instanceof Map) {
                StringBuilder sb = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    sb.append(sb.length() > 1 ? "," : "").append(write(e.getKey(), base)).append(':').append(write(e.getValue(), base));
                }
                return sb.append('}').toString();
            }
            if (o instanceof List) {
                StringBuilder sb = new StringBuilder("[");
                for (Object item : (List<?>) o) {
                    sb.append(sb.length() > 1 ? "," : "").append(write(item, base));
                }
                return sb.append(']').toString();
            }
            if (o instanceof String) {
                String text = ((String) o).startsWith("/") ? base + o : (String) o;
                StringBuilder sb = new StringBuilder("\"");
                for (char c : text.toCharArray()) {
                    sb.append(c == '"' || c == '\\' ? "\\" + c : c == '\n' ? "\\n" : c == '\r' ? "\\r" : c < ' ' ? " " : String.valueOf(c));
                }
                return sb.append('"').toString();
            }
            return String.valueOf(o);
        }
    }
}
