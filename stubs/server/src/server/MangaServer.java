// Stand-in for the app's backend, which cannot be had here: a small in-process HTTP server that
// answers the MangaApi paths from its catalogue data and from what requests change.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * The app's backend on 127.0.0.1, one per JVM. Every answer is the envelope
 * {"code":0,"msg":"ok","data":...}; a handler reports a failure by throwing {@link ApiError}.
 * Handlers run one at a time, holding the lock of {@link #state}.
 */
public class MangaServer {

    /** Paths that answer without a token. */
    static final Set<String> OPEN_PATHS = Set.of(
            "nc-user-service/account/guest/login",
            "nc-user-service/account/email/captcha",
            "nc-user-service/account/email/register",
            "nc-user-service/account/email/login",
            "nc-user-service/account/email/password",
            "nc-user-service/account/login/oauth",
            "nc-user-service/common/init");

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static MangaServer instance;

    /** Accounts, tokens and the catalogue; tests read it (synchronize on it while a request may run). */
    public final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    /** One path's answer: the data of the envelope (may be null). */
    interface Route {
        Object handle(Request request);
    }

    /**
     * Starts the server once per JVM on a free port and points the app at it through the system
     * property manga.api.url; later calls return the same server.
     */
    public static synchronized MangaServer start() {
        if (instance == null) {
            try {
                instance = new MangaServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
            System.setProperty("manga.api.url", instance.url());
        }
        return instance;
    }

    private MangaServer() throws IOException, InterruptedException {
        state = new State(Catalogue.load());
        new AccountPaths(state).addTo(routes);
        new StartPaths(state).addTo(routes);
        new PreferencePaths(state).addTo(routes);
        new AuthorPaths(state).addTo(routes);
        new DiscoverPaths(state).addTo(routes);
        new SearchPaths(state).addTo(routes);
        new BookPaths(state).addTo(routes);
        new ReaderPaths(state).addTo(routes);
        new PayPaths(state).addTo(routes);
        new MinePaths(state).addTo(routes);
        new LibraryPaths(state).addTo(routes);
        new InboxPaths().addTo(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.createContext("/files/chapter", new ReaderPaths(state)::serveChapterFile);
        http.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "manga-server");
            thread.setDaemon(true);
            return thread;
        }));
        // Started from a daemon thread, so that its dispatcher thread is a daemon too and the
        // server never keeps the JVM alive.
        Thread starter = new Thread(http::start, "manga-server-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject envelope;
        try {
            Request request = Request.read(exchange);
            Route route = routes.get(request.path);
            if (route == null) {
                status = 404;
                envelope = error(404, "no such path: " + request.path);
            } else {
                synchronized (state) {
                    request.account = state.account(request.token);
                    if (request.account == null && !OPEN_PATHS.contains(request.path)) {
                        status = 401;
                        envelope = error(401, "token invalid");
                    } else {
                        envelope = error(0, "ok");
                        envelope.add("data", GSON.toJsonTree(route.handle(request)));
                    }
                }
            }
        } catch (ApiError e) {
            envelope = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            envelope = error(500, String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(int code, String msg) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        return envelope;
    }
}
