// Stand-in for the DSR app's server, used by the app's tests and by a local run. This file is the
// HTTP/1.1 plumbing over TLS, hand-written so the header order is fully controlled; Store has the
// routes. Its key is the self-signed one for 127.0.0.1 that the build makes (pom.xml, stub-key).
package stubserver;

import com.google.gson.*;

import java.io.*;
import java.net.*;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Listens (HTTPS) on 127.0.0.1 with one thread per connection; every answer closes the connection. */
public final class StubServer {
    private final ServerSocket socket;
    private final Store store;
    private volatile boolean stopped;

    private StubServer(int port) throws IOException {
        store = Store.load();
        socket = tls().getServerSocketFactory().createServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        daemon(this::acceptLoop);
    }

    /** The key from the keystore in the system property stub.keystore (the build's target/stub-server.p12). */
    private static SSLContext tls() throws IOException {
        char[] password = "stub-key".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Starts a server with its own state loaded fresh from /seed.json; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() {
        stopped = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening on 127.0.0.1:" + s.getPort());
        new CountDownLatch(1).await();
    }

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket c = socket.accept();
                daemon(() -> serve(c));
            } catch (IOException e) {
                if (socket.isClosed()) return;
            }
        }
    }

    private void serve(Socket c) {
        try (c) {
            c.setSoTimeout(30_000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(c.getOutputStream());
            Request req = null;
            Response res;
            try {
                req = Request.read(in, out);
                if (req == null) return;
                res = store.handle(req);
            } catch (IOException | RuntimeException e) {
                res = Response.error(req == null ? 400 : 500, String.valueOf(e));
            }
            res.write(out);
            c.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** One part of a multipart/form-data body; fileName is null for plain fields. */
    record Part(String name, String fileName, String contentType, byte[] data) {}

    /** A request; query, form and multipart text fields all land in params, a JSON body in json. */
    static final class Request {
        String path, query = "";
        final Map<String, String> headers = new HashMap<>(), params = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();
        byte[] body = new byte[0];
        JsonElement json;

        String header(String name) {
            return headers.getOrDefault(name, "");
        }

        String param(String name) {
            return params.getOrDefault(name, "");
        }

        static Request read(InputStream in, OutputStream out) throws IOException {
            String line;
            do {
                if ((line = readLine(in)) == null) return null;
            } while (line.isEmpty());
            String[] rl = line.split(" ");
            if (rl.length < 2) throw new IOException("bad request line: " + line);
            Request r = new Request();
            String target = rl[1].replaceFirst("^https?://[^/]*", "");
            int q = target.indexOf('?');
            r.path = q < 0 ? target : target.substring(0, q);
            if (q >= 0) r.query = target.substring(q + 1);
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) r.headers.merge(line.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                        line.substring(colon + 1).trim(), (a, b) -> a + ", " + b);
            }
            if (r.header("expect").equalsIgnoreCase("100-continue")) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(ISO_8859_1));
                out.flush();
            }
            if (r.header("transfer-encoding").toLowerCase(Locale.ROOT).contains("chunked")) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                    b.write(readExactly(in, n));
                }
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    // trailer headers are ignored
                }
                r.body = b.toByteArray();
            } else if (!r.header("content-length").isEmpty()) {
                r.body = readExactly(in, Integer.parseInt(r.header("content-length").trim()));
            }
            r.parseBody();
            return r;
        }

        private void parseBody() {
            parseForm(query);
            String type = header("content-type").toLowerCase(Locale.ROOT), text = new String(body, UTF_8).trim();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(header("content-type").replaceFirst("(?i).*boundary=\"?([^\";]+).*", "$1"));
            } else if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
                try {
                    json = JsonParser.parseString(text);
                } catch (JsonParseException e) {
                    json = null;
                }
                if (json != null && json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().stream().filter(e -> e.getValue().isJsonPrimitive())
                            .forEach(e -> params.putIfAbsent(e.getKey(), e.getValue().getAsString()));
                }
            }
        }

        private void parseForm(String s) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private void parseMultipart(String boundary) {
            byte[] next = ("\r\n--" + boundary).getBytes(ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(ISO_8859_1);
            int pos = indexOf(body, Arrays.copyOfRange(next, 2, next.length), 0);
            while (pos >= 0) {
                int p = pos + next.length - 2;
                if (p + 1 >= body.length || body[p] == '-' && body[p + 1] == '-') break;
                int headStart = indexOf(body, "\n".getBytes(ISO_8859_1), p) + 1;
                if (headStart <= 0 || headStart >= body.length) break;
                int headEnd = body[headStart] == '\r' ? headStart - 2 : indexOf(body, crlf2, headStart);
                int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
                if (end < 0) break;
                String name = "", fileName = null, type = "";
                for (String h : new String(body, headStart, Math.max(0, headEnd - headStart), UTF_8).split("\r\n")) {
                    String lower = h.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = Objects.requireNonNullElse(attr(h, "name"), "");
                        fileName = attr(h, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = h.substring(13).trim();
                    }
                }
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
                parts.add(new Part(name, fileName, type, data));
                if (fileName == null) params.put(name, new String(data, UTF_8));
                pos = end + 2;
            }
        }

        /** The value of key="..." (or key=...) in a Content-Disposition header, or null. */
        private static String attr(String header, String key) {
            for (String piece : header.split(";")) {
                String[] kv = piece.trim().split("=", 2);
                if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(key)) return kv[1].trim().replaceAll("^\"|\"$", "");
            }
            return null;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (b.size() > 65536) throw new IOException("line too long");
                b.write(c);
            }
            if (c == -1 && b.size() == 0) return null;
            return b.toString(ISO_8859_1).replaceFirst("\r$", "");
        }

        private static byte[] readExactly(InputStream in, int n) throws IOException {
            byte[] b = in.readNBytes(n);
            if (b.length < n) throw new IOException("body ended early");
            return b;
        }
    }

    /** A JSON answer, or a file answer (fileName set) whose 5th header is Content-Disposition. */
    record Response(int status, String contentType, byte[] body, String fileName) {
        private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
        private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);

        static Response json(int status, JsonElement e) {
            return new Response(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(UTF_8), null);
        }

        static Response error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("error", message);
            return json(status, o);
        }

        static Response file(String contentType, byte[] data, String fileName) {
            return new Response(200, contentType, data, fileName);
        }

        void write(OutputStream out) throws IOException {
            String reason = status == 200 ? "OK" : status == 400 ? "Bad Request" : status == 401 ? "Unauthorized"
                    : status == 404 ? "Not Found" : status == 422 ? "Unprocessable Entity" : "Internal Server Error";
            StringBuilder h = new StringBuilder("HTTP/1.1 " + status + " " + reason + "\r\n");
            h.append("Content-Type: ").append(contentType).append("\r\nContent-Length: ").append(body.length).append("\r\n");
            if (fileName != null) h.append("Date: ").append(HTTP_DATE.format(ZonedDateTime.now(ZoneOffset.UTC))).append("\r\n");
            h.append("Connection: close\r\n");
            if (fileName != null) {
                h.append("Content-Disposition: attachment; filename=\"").append(fileName.replaceAll("[\"\\\\\r\n]", "_")).append("\"\r\n");
            }
            out.write(h.append("\r\n").toString().getBytes(UTF_8));
            out.write(body);
            out.flush();
        }
    }
}
