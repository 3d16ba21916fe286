/*
 * Stand-in for the podcast catalogue server, the podcasts' RSS feeds and their episode audio, which
 * cannot be reached here. It serves the catalogue in data/podcasts.json on a loopback port:
 *   POST /api.php        form field data = Base64 of the request JSON; helper_name get_podcasts
 *                        answers the page (15 a page) of podcasts, filtered by category_id if given
 *   GET  /rss/{id}.xml   the podcast's RSS feed
 *   GET  /audio/{id}-{n}.mp3  a short silent MP3 for episode n
 * Run alone: java ... net.norlato.radiodroid2.stubs.PodcastServer [port]; the tests start it through start().
 */
package net.norlato.radiodroid2.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PodcastServer {

    public static final int PAGE_SIZE = 15;
    private static final Pattern RSS_PATH = Pattern.compile("/rss/(\\w+)\\.xml");
    private static final Pattern AUDIO_PATH = Pattern.compile("/audio/(\\w+)-(\\d+)\\.mp3");

    private final JsonArray podcasts;
    private final String baseUrl;

    private PodcastServer(JsonArray podcasts, String baseUrl) {
        this.podcasts = podcasts;
        this.baseUrl = baseUrl;
    }

    /** Starts the server on 127.0.0.1:port; when the port is already taken, a running server is assumed. */
    public static void start(int port) throws IOException {
        JsonArray podcasts;
        try (InputStream in = PodcastServer.class.getResourceAsStream("/podcasts.json")) {
            podcasts = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonArray.class);
        }
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return;
        }
        PodcastServer server = new PodcastServer(podcasts, "http://127.0.0.1:" + port);
        http.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            }
        });
        // A daemon thread starts the dispatcher, which inherits that, so the server never keeps the JVM alive.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Podcast server on http://127.0.0.1:" + port + "/api.php");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher rss = RSS_PATH.matcher(path);
        Matcher audio = AUDIO_PATH.matcher(path);
        if (path.endsWith("/api.php") && exchange.getRequestMethod().equals("POST")) {
            answerApi(exchange);
        } else if (rss.matches() && find(rss.group(1)) != null) {
            send(exchange, 200, "application/rss+xml; charset=utf-8", rss(find(rss.group(1))).getBytes(StandardCharsets.UTF_8));
        } else if (audio.matches() && find(audio.group(1)) != null) {
            send(exchange, 200, "audio/mpeg", silentMp3(Integer.parseInt(audio.group(2))));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answerApi(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String data = null;
        for (String field : body.split("&")) {
            if (field.startsWith("data=")) {
                data = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
            }
        }
        if (data == null) {
            send(exchange, 400, "text/plain", "Missing data".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject request = new Gson().fromJson(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8), JsonObject.class);
        if (!request.has("helper_name") || !request.get("helper_name").getAsString().equals("get_podcasts")) {
            send(exchange, 400, "text/plain", "Unknown helper".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String categoryId = request.has("category_id") ? request.get("category_id").getAsString() : null;
        int page = request.has("page") ? Integer.parseInt(request.get("page").getAsString()) : 1;
        JsonArray matching = new JsonArray();
        for (JsonElement element : podcasts) {
            JsonObject podcast = element.getAsJsonObject();
            if (categoryId == null || categoryId.equals(podcast.get("category_id").getAsString())) {
                matching.add(podcast);
            }
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            JsonObject podcast = matching.get(i).getAsJsonObject().deepCopy();
            podcast.remove("episodes");
            podcast.addProperty("podcast_url", baseUrl + "/rss/" + podcast.get("id").getAsString() + ".xml");
            podcast.addProperty("podcast_image", "");
            pageItems.add(podcast);
        }
        JsonObject root = new JsonObject();
        root.add("TAMIL_AUDIO_PRO_APP", pageItems);
        send(exchange, 200, "application/json; charset=utf-8", root.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject find(String id) {
        for (JsonElement element : podcasts) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private String rss(JsonObject podcast) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\"><channel>\n<title>")
                .append(escape(podcast.get("podcast_name").getAsString())).append("</title>\n");
        JsonArray episodes = podcast.getAsJsonArray("episodes");
        for (int n = 1; n <= episodes.size(); n++) {
            JsonObject episode = episodes.get(n - 1).getAsJsonObject();
            xml.append("<item>\n<title>").append(escape(episode.get("title").getAsString())).append("</title>\n")
                    .append("<enclosure url=\"").append(baseUrl).append("/audio/").append(podcast.get("id").getAsString())
                    .append('-').append(n).append(".mp3\" type=\"audio/mpeg\" length=\"").append(silentMp3(n).length).append("\"/>\n")
                    .append("<description><![CDATA[").append(episode.get("description").getAsString()).append("]]></description>\n")
                    .append("<itunes:duration>").append(episode.get("duration").getAsString()).append("</itunes:duration>\n")
                    .append("<pubDate>").append(episode.get("pubDate").getAsString()).append("</pubDate>\n")
                    .append("</item>\n");
        }
        return xml.append("</channel></rss>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** n seconds of MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz) with empty audio data: silence. */
    private static byte[] silentMp3(int seconds) {
        int frameLength = 417;
        int frames = 38 * seconds;
        byte[] mp3 = new byte[frameLength * frames];
        for (int i = 0; i < frames; i++) {
            mp3[i * frameLength] = (byte) 0xFF;
            mp3[i * frameLength + 1] = (byte) 0xFB;
            mp3[i * frameLength + 2] = (byte) 0x90;
            mp3[i * frameLength + 3] = (byte) 0x00;
        }
        return mp3;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
