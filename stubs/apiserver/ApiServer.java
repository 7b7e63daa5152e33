/*
 * Stand-in for the CMS and voucher REST servers behind api_base_url_live, which are not reachable
 * here: one small HTTP server on localhost that serves data.json (beside this file) under the
 * paths of CmsRestApiService (/cms/v1/) and VouchersRestApiService (/voucher/v1/) with the same
 * envelopes, paging, filters and OAuth client-credentials check, and placeholder.png for every
 * image url under /images/.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ApiServer {

    public static final int PORT = 8087;

    private static final int DEFAULT_LIMIT = 20;
    /** "cms GET post/3" or "cms GET post/3/comment": group 2 tells the comments apart. */
    private static final Pattern POST_ROUTE = Pattern.compile("cms GET post/(\\d+)(/comment)?");

    private static boolean started;

    private final JsonObject data;
    private final byte[] placeholderImage;
    /** "<api> <O-Authorization value>" of every token handed out, e.g. "cms Bearer 0c5e...". */
    private final Set<String> issuedTokens = Collections.synchronizedSet(new HashSet<String>());

    ApiServer(File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        placeholderImage = Files.readAllBytes(new File(dataFile.getParentFile(), "placeholder.png").toPath());
    }

    /**
     * Starts the server once per JVM. The JDK server's dispatcher thread takes its daemon flag from
     * the thread that starts it, so starting it from a daemon thread lets a test JVM exit. A port
     * already in use means the server (of another class loader or process) is already running.
     */
    public static synchronized void ensureStarted() {
        if (started) return;
        try {
            Thread starter = new Thread(create()::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (BindException e) {
            // Already running.
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    public static void main(String[] args) throws IOException {
        create().start();
        System.out.println("API stand-in listening on http://localhost:" + PORT + "/");
    }

    /**
     * Reads the data file named by the system property apiserver.data (default relative to the
     * project dir) and binds the port on the loopback address.
     */
    private static HttpServer create() throws IOException {
        ApiServer apiServer = new ApiServer(new File(System.getProperty("apiserver.data", "stubs/apiserver/data.json")));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", apiServer::handle);
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            send(exchange, 200, "image/png", placeholderImage);
            return;
        }
        // "/cms/v1/post/3" splits into "", "cms", "v1", "post/3": the api is "cms" and the route
        // "GET post/3".
        String[] parts = path.split("/", 4);
        String api = parts.length == 4 && parts[2].equals("v1") ? parts[1] : "";
        String route = exchange.getRequestMethod() + " " + (parts.length == 4 ? parts[3] : "");
        JsonObject client = data.getAsJsonObject("clients").getAsJsonObject(api);
        if (client == null) {
            sendJson(exchange, 404, error("Not found"));
        } else if (route.equals("POST oauth/access_token")) {
            issueToken(exchange, api, client);
        } else if (!issuedTokens.contains(api + " " + exchange.getRequestHeaders().getFirst("O-Authorization"))) {
            sendJson(exchange, 401, error("Missing or unknown O-Authorization token"));
        } else {
            serveData(exchange, api + " " + route, parseParams(exchange.getRequestURI().getRawQuery()));
        }
    }

    /**
     * Client credentials grant: a new token only for this api's client id and secret.
     */
    private void issueToken(HttpExchange exchange, String api, JsonObject client) throws IOException {
        String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                .lines().collect(Collectors.joining());
        Map<String, String> form = parseParams(body);
        if (client.get("client_id").getAsString().equals(form.get("client_id"))
                && client.get("client_secret").getAsString().equals(form.get("client_secret"))
                && "client_credentials".equals(form.get("grant_type"))) {
            JsonObject token = new JsonObject();
            token.addProperty("access_token", UUID.randomUUID().toString());
            token.addProperty("token_type", "Bearer");
            issuedTokens.add(api + " Bearer " + token.get("access_token").getAsString());
            sendJson(exchange, 200, token);
        } else {
            sendJson(exchange, 401, error("Invalid client credentials"));
        }
    }

    private void serveData(HttpExchange exchange, String route, Map<String, String> params) throws IOException {
        Matcher postRoute = POST_ROUTE.matcher(route);
        if (route.equals("cms GET menu/main_nav")) {
            sendJson(exchange, 200, envelope(data.get("main_nav")));
        } else if (route.equals("voucher GET merchant")) {
            sendJson(exchange, 200, envelope(data.get("merchants")));
        } else if (route.equals("cms GET post")) {
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement post : data.getAsJsonArray("posts")) {
                if (matches(post.getAsJsonObject(), params)) posts.add(post.getAsJsonObject());
            }
            // Recent is newest first; top is most commented first, newest first among equals.
            Comparator<JsonObject> recent = Comparator.comparingLong((JsonObject post) -> post.get("created_at").getAsLong()).reversed();
            posts.sort("top".equals(params.get("order"))
                    ? Comparator.comparingInt((JsonObject post) -> post.get("comment_count").getAsInt()).reversed().thenComparing(recent)
                    : recent);
            sendPage(exchange, posts, params);
        } else if (postRoute.matches()) {
            JsonObject post = null;
            for (JsonElement candidate : data.getAsJsonArray("posts")) {
                if (candidate.getAsJsonObject().get("id").getAsString().equals(postRoute.group(1))) post = candidate.getAsJsonObject();
            }
            if (post == null) {
                sendJson(exchange, 404, error("Post " + postRoute.group(1) + " not found"));
            } else if (postRoute.group(2) == null) {
                sendJson(exchange, 200, envelope(post));
            } else {
                List<JsonElement> comments = new ArrayList<>();
                JsonArray stored = data.getAsJsonObject("comments").getAsJsonArray(postRoute.group(1));
                if (stored != null) for (JsonElement comment : stored) comments.add(comment);
                sendPage(exchange, comments, params);
            }
        } else {
            sendJson(exchange, 404, error("Not found"));
        }
    }

    /**
     * The category_id, topic_id (the post's main topic) and query filters; the query matches the
     * title or the text of the HTML content, ignoring case.
     */
    private static boolean matches(JsonObject post, Map<String, String> params) {
        String query = params.get("query");
        String text = post.get("title").getAsString() + " " + post.get("content").getAsString().replaceAll("<[^>]*>", "");
        return (!params.containsKey("category_id") || params.get("category_id").equals(post.get("category_id").getAsString()))
                && (!params.containsKey("topic_id") || params.get("topic_id").equals(post.getAsJsonObject("main_topic").get("id").getAsString()))
                && (query == null || text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)));
    }

    /**
     * Sends one page (page is 1-based, default 1; limit default 20) with the pagination meta of
     * the whole list, e.g. 45 items at limit 20 give total_pages 3 and count 5 on page 3.
     */
    private static void sendPage(HttpExchange exchange, List<? extends JsonElement> items, Map<String, String> params) throws IOException {
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : DEFAULT_LIMIT;
        int from = Math.min((page - 1) * limit, items.size());
        JsonArray pageItems = new JsonArray();
        for (JsonElement item : items.subList(from, Math.min(from + limit, items.size()))) pageItems.add(item);

        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", items.size());
        pagination.addProperty("per_page", limit);
        pagination.addProperty("count", pageItems.size());
        pagination.addProperty("total_pages", (items.size() + limit - 1) / limit);
        pagination.addProperty("current_page", page);
        JsonObject meta = new JsonObject();
        meta.add("pagination", pagination);
        JsonObject body = envelope(pageItems);
        body.add("meta", meta);
        sendJson(exchange, 200, body);
    }

    private static JsonObject envelope(JsonElement element) {
        JsonObject envelope = new JsonObject();
        envelope.add("data", element);
        return envelope;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    /**
     * Decodes "a=1&b=x%20y" (a query string or a form body) into a map; null gives an empty map.
     */
    private static Map<String, String> parseParams(String encoded) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
