// Stand-in for the app's API server (the hosts the code names do not exist): a small local server
// that answers every API path with the JSON reply {success, errormsg, totalSize, results} read from
// a data folder, one file per path, and logs each request with its headers and form fields.
// The app's hosts reach it through stubs/hosts (-Djdk.net.hosts.file) and trust its certificate
// through stubs/truststore.jks; nothing in the app's code is changed for it.
//   HTTPS on 443, HTTP on 80:  <data>/<request path>.json, e.g. POST /api/login -> <data>/api/login.json
//                              (the file holds the whole reply); where there is none, a plain file
//                              <data>/<request path> is served as it is (a download, with its type
//                              and length); neither -> a failure reply
//   TCP on 10010 (the online-count socket): one JSON line in, one JSON line out; the reply is
//                              <data>/socket/<requestCode>.json if present, else
//                              {"errorCode":0,"requestCode":...}; "0x11" (heartbeat) -> "0x12"
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    /** One request as the server saw it. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> fields;

        Request(String method, String host, String path, Map<String, String> headers, Map<String, String> fields) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.headers = headers;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " headers=" + headers + " fields=" + fields;
        }
    }

    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 80;
    public static final int SOCKET_PORT = 10010;
    static final String FAILURE = "{\"success\":-1,\"errormsg\":\"no data for %s\",\"totalSize\":0,\"results\":\"\"}";

    private final Path data;
    private final PrintStream log;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> socketLines = Collections.synchronizedList(new ArrayList<>());
    private HttpsServer https;
    private HttpServer http;
    private ServerSocket socket;

    public ApiServer(Path data, PrintStream log) {
        this.data = data;
        this.log = log;
    }

    public ApiServer start() throws Exception {
        // Listens where the hosts file points the app's hosts (127.0.0.1 in stubs/hosts).
        InetAddress loopback;
        try {
            loopback = InetAddress.getByName("api.learnhub.example");
        } catch (java.net.UnknownHostException e) {
            loopback = InetAddress.getByName("127.0.0.1");
        }
        https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        socket = new ServerSocket(SOCKET_PORT, 50, loopback);
        Thread t = new Thread(this::acceptSockets, "socket-stand-in");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The lines the socket clients sent so far. */
    public List<String> socketLines() {
        synchronized (socketLines) {
            return new ArrayList<>(socketLines);
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(stubsDir().resolve("server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static Path stubsDir() {
        Path p = Paths.get("stubs");
        return Files.isDirectory(p) ? p : Paths.get(System.getProperty("user.dir"), "stubs");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k, String.join(",", v)));
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> fields = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, fields);
        String type = headers.getOrDefault("Content-type", "");
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type, fields);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        Request r = new Request(ex.getRequestMethod(), headers.getOrDefault("Host", ""), path, headers, fields);
        requests.add(r);
        log.println("[api] " + r);

        String relative = path.replaceFirst("^/+", "");
        Path file = data.resolve(relative + ".json").normalize();
        Path plain = data.resolve(relative).normalize();
        String reply;
        int status = 200;
        if (file.startsWith(data) && Files.isRegularFile(file)) {
            reply = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } else if (plain.startsWith(data) && Files.isRegularFile(plain)) {
            // a download: the file as it is, with its type and length
            String fileType = URLConnection.guessContentTypeFromName(plain.getFileName().toString());
            ex.getResponseHeaders().set("Content-Type", fileType != null ? fileType : "application/octet-stream");
            ex.sendResponseHeaders(status, Files.size(plain));
            try (OutputStream os = ex.getResponseBody()) {
                Files.copy(plain, os);
            }
            return;
        } else {
            reply = String.format(FAILURE, path);
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String s, Map<String, String> fields) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    private static void parseMultipart(String body, String type, Map<String, String> fields) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher m = PART_NAME.matcher(part.substring(0, split));
            if (!m.find()) continue;
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            fields.put(m.group(1), m.group(2) != null ? "file:" + m.group(2)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        in.transferTo(bos);
        return bos.toByteArray();
    }

    private void acceptSockets() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serveSocket(s), "socket-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static final Pattern REQUEST_CODE = Pattern.compile("\"requestCode\"\\s*:\\s*\"?([^\",}]*)");

    private void serveSocket(Socket s) {
        try (Socket c = s;
             BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(c.getOutputStream(), true, StandardCharsets.UTF_8)) {
            String line;
            while ((line = in.readLine()) != null) {
                socketLines.add(line);
                log.println("[socket] " + line);
                if (line.equals("0x11")) {
                    out.print("0x12\n");
                } else {
                    Matcher m = REQUEST_CODE.matcher(line);
                    String code = m.find() ? m.group(1) : "";
                    Path file = data.resolve("socket").resolve(code + ".json");
                    String reply = Files.isRegularFile(file)
                            ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("\n", "").trim()
                            : "{\"errorCode\":0,\"requestCode\":\"" + code + "\"}";
                    out.print(reply + "\n");
                }
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /** Runs the stand-in alone: java stubs.server.ApiServer [data folder]. */
    public static void main(String[] args) throws Exception {
        Path dataDir = Paths.get(args.length > 0 ? args[0] : "stubs/data").toAbsolutePath();
        new ApiServer(dataDir, System.out).start();
        System.out.println("API stand-in serving " + dataDir + " on 443, 80 and " + SOCKET_PORT);
        Thread.currentThread().join();
    }
}
