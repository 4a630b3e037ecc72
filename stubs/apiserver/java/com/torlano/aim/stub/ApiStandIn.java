package com.torlano.aim.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the coaching centre's API server, which this project cannot reach. It was written
 * for this project's tests and start command: it binds 127.0.0.1, answers the endpoints of
 * APIInterface over a fresh copy of stubs/apiserver/seed.json (system property aim.api.seed), and
 * keeps signups, sessions, marks and test results in memory until stop(). It also serves the
 * answer-key page (Test_pdf/pdf_answerkey) that the score screen opens.
 */
public class ApiStandIn {

    private final HttpServer server;
    private final Path uploads;
    private final StandInData data;
    private final Path thumb;
    private int uploadCount;

    private ApiStandIn(HttpServer server, String seed, Path thumb) throws IOException {
        this.server = server;
        this.thumb = thumb;
        this.uploads = Files.createTempDirectory("aim-api-uploads");
        this.data = new StandInData(seed, baseUrl());
    }

    /** Starts a server on the port (0 = a free one) with a fresh copy of the seed. */
    public static ApiStandIn start(int port) {
        try {
            Path seedFile = Paths.get(System.getProperty("aim.api.seed", "stubs/apiserver/seed.json"));
            String seed = new String(Files.readAllBytes(seedFile), UTF_8);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ApiStandIn api = new ApiStandIn(server, seed, seedFile.resolveSibling("thumb.png"));
            server.createContext("/", api::handle);
            server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stops the server and removes the uploaded photos. */
    public void stop() {
        server.stop(0);
        File[] files = uploads.toFile().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        uploads.toFile().delete();
    }

    public static void main(String[] args) {
        ApiStandIn api = start(Integer.parseInt(System.getProperty("aim.api.port", "8080")));
        System.out.println(api.baseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = exchange.getRequestBody().readAllBytes();

            // Uploaded photos are served back at the URL stored in st_image, and the list icon
            // (stubs/apiserver/thumb.png) at the thumb_image URL.
            if (method.equals("GET") && (path.startsWith("assets/uploads/") || path.equals("assets/images/thumb.png"))) {
                Path file = path.startsWith("assets/uploads/") ? uploads.resolve(Paths.get(path).getFileName()) : thumb;
                if (Files.isRegularFile(file)) {
                    exchange.getResponseHeaders().set("Content-Type", String.valueOf(URLConnection.guessContentTypeFromName(file.toString())));
                    send(exchange, 200, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, reply("Not found: " + path));
                }
                return;
            }

            if (method.equals("GET") && path.equals("Test_pdf/pdf_answerkey")) {
                Map<String, String> query = form(String.valueOf(exchange.getRequestURI().getRawQuery()));
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(exchange, 200, data.answerKey(query.getOrDefault("userid", ""), query.getOrDefault("qpid", "")).getBytes(UTF_8));
                return;
            }

            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = type.startsWith("multipart/form-data") ? multipart(type, body) : form(new String(body, UTF_8));
            JsonObject reply = data.reply(method + " " + path, form);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            if (reply == null) {
                send(exchange, 404, reply("Not found: " + method + " " + path));
            } else {
                send(exchange, 200, new Gson().toJson(reply).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            // A malformed request is answered with its error, so the caller sees why.
            e.printStackTrace();
            send(exchange, 500, reply(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static byte[] reply(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "false");
        reply.addProperty("message", message);
        return new Gson().toJson(reply).getBytes(UTF_8);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }

    /** Decodes an application/x-www-form-urlencoded body. */
    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
            }
        }
        return form;
    }

    /**
     * Splits a multipart/form-data body into its text parts. A file part is saved in this
     * instance's upload folder and its saved file name stands as the part's value.
     */
    private Map<String, String> multipart(String type, byte[] body) throws IOException {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        // ISO-8859-1 maps every byte to one char, so the file bytes come back unchanged.
        String text = new String(body, ISO_8859_1);
        Map<String, String> form = new HashMap<>();
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.length() < head + 6) {
                continue;
            }
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                form.put(name, new String(content, UTF_8));
            } else {
                String saved = (++uploadCount) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(uploads.resolve(saved), content);
                form.put(name, saved);
            }
        }
        return form;
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
