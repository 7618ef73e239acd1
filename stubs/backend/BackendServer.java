// Stand-in for the app's backend: its REST API and socket.io namespaces on one loopback port, over Store's state.
package backend;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.Attribute;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    static final String[] NAMESPACES = {"/pbDriver", "/pbAssistant", "/pbExternalDevice", "/pbWatcher", "/pbStandby", "/newChat"};
    static final String[] CLIENT_EVENTS = {"join", "getCurrent", "currentBeacons", "capacityChange", "newPosition", "updatePosition",
            "updateOfflineFences", "updateOfflineLocations", "start", "stop", "acknowledge", "rejectDeparture", "message"};

    private final Store store;
    private final SocketIOServer io;
    private final int port;
    private final Gson gson = new Gson();
    private final ObjectMapper jackson = new ObjectMapper();
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(Store store, int port) {
        this.store = store;
        this.port = port;
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.setBossThreads(1);
        c.setWorkerThreads(4);
        c.setAllowCustomRequests(true);
        c.setMaxHttpContentLength(32 * 1024 * 1024);
        c.setMaxFramePayloadLength(4 * 1024 * 1024);
        c.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(c);
        io.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void initChannel(Channel ch) throws Exception {
                super.initChannel(ch);
                ch.pipeline().addBefore(WRONG_URL_HANDLER, "rest", new Rest());
            }
        });
        for (String ns : NAMESPACES) namespace(io.addNamespace(ns), ns);
        store.setHub((ns, room, event, data) -> io.getNamespace(ns).getRoomOperations(room).sendEvent(event, node(data)));
        routes();
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port) {
        RuntimeException last = null;
        for (int attempt = 0; attempt < 5; attempt++) {
            BackendServer server = new BackendServer(new Store(loadSeed()), port == 0 ? freePort() : port);
            try {
                server.io.start();
                return server;
            } catch (RuntimeException e) {
                last = e;
                server.io.stop();
                if (port != 0) break;
            }
        }
        throw last;
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The live state, for runs that look at what the app's calls did. */
    public Store store() {
        return store;
    }

    public void stop() {
        io.stop();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ socket.io

    private void namespace(SocketIONamespace n, String name) {
        n.addConnectListener(client -> {
            List<String> rooms = store.rooms(name, client.getHandshakeData().getSingleUrlParam("token")
                            != null ? client.getHandshakeData().getSingleUrlParam("token") : client.getHandshakeData().getSingleUrlParam("chatToken"),
                    client.getHandshakeData().getSingleUrlParam("routeId"));
            if (rooms == null) {
                client.disconnect();
                return;
            }
            client.set("rooms", rooms);
            rooms.forEach(client::joinRoom);
        });
        for (String event : CLIENT_EVENTS) {
            n.addEventListener(event, Object.class, (SocketIOClient client, Object data, AckRequest ack) -> {
                List<String> rooms = client.get("rooms");
                if (rooms == null) return;
                JsonObject answer = store.onSocketEvent(name, rooms, event, data == null ? null : gson.toJsonTree(data));
                if (answer != null) {
                    switch (event) {
                        case "getCurrent" -> client.sendEvent("current", node(answer));
                        case "updateOfflineFences" -> client.sendEvent("ackOfflineFences", node(answer));
                        case "updateOfflineLocations" -> client.sendEvent("ackOfflineLocations", node(answer));
                        default -> { }
                    }
                }
                if (ack.isAckRequested()) ack.sendAckData(answer == null ? "ok" : node(answer));
            });
        }
    }

    private Object node(JsonElement data) {
        try {
            return jackson.readTree(gson.toJson(data));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ REST

    private interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern path, Handler handler) { }

    private static final class Req {
        final FullHttpRequest http;
        final Map<String, List<String>> query;
        final Matcher match;
        Store.Session session;

        Req(FullHttpRequest http, QueryStringDecoder q, Matcher match) {
            this.http = http;
            this.query = q.parameters();
            this.match = match;
        }

        String p(int i) {
            return match.group(i);
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        Boolean flag(String name) {
            return q(name) == null ? null : Boolean.parseBoolean(q(name));
        }

        JsonObject body() {
            String text = http.content().toString(StandardCharsets.UTF_8).trim();
            if (text.isEmpty() || text.equals("null")) return new JsonObject();
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** Files and fields of a multipart body: files as bytes, fields as strings. */
        List<Object[]> parts() throws IOException {
            HttpPostRequestDecoder dec = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), http);
            try {
                List<Object[]> out = new ArrayList<>();
                for (InterfaceHttpData d : dec.getBodyHttpDatas()) {
                    if (d instanceof FileUpload f) out.add(new Object[]{f.getName(), f.getFilename(), f.getContentType(), f.get()});
                    else if (d instanceof Attribute a) out.add(new Object[]{a.getName(), null, null, a.getValue()});
                }
                return out;
            } finally {
                dec.destroy();
            }
        }
    }

    private void on(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{[a-zA-Z]+}", "([^/]+)")), h));
    }

    /** Like on, but the caller must carry a valid bearer token of one of the given kinds (any kind when none given). */
    private void auth(String method, String path, String kinds, Handler h) {
        on(method, path, r -> {
            String header = r.http.headers().get(HttpHeaderNames.AUTHORIZATION);
            r.session = store.authenticate(header != null && header.startsWith("Bearer ") ? header.substring(7) : null);
            if (!kinds.isEmpty() && !kinds.contains(r.session.kind)) throw new Store.Fail(403, "forbidden", "Esta cuenta no puede usar esta función");
            return h.handle(r);
        });
    }

    private static final JsonObject OK = new JsonObject();

    private void routes() {
        String any = "", assistant = "assistant", supervisor = "supervisor";
        // log-in and account
        on("POST", "/api/v1/pb/provider/login", r -> store.login(r.body()));
        on("POST", "/api/v1/pb/provider/loginWithQR", r -> store.loginWithQr(r.body()));
        on("POST", "/api/v1/auth/refreshAccess", r -> store.refresh(r.body()));
        on("POST", "/api/v2/pb/driver/recoverPassword", r -> { store.recoverPassword(r.body()); return OK; });
        on("POST", "/api/v1/pb/provider/device/link/{vehicleId}", r -> store.linkDevice(r.p(1), r.body()));
        auth("GET", "/api/v1/pb/provider/me", any, r -> store.me(r.session));
        auth("PUT", "/api/v1/pb/provider/changePassword", any, r -> store.changePassword(r.session, r.body()));
        auth("POST", "/api/v1/pb/provider/avatar", any, r -> store.setAvatar(r.session, baseUrl() + "images/" + saveImages(r, "avatar", r.session.id).get(0).getAsString()));
        auth("POST", "/api/v2/pb/driver/unlink/device", any, r -> store.unlinkDevice(r.session));
        auth("POST", "/api/v2/pb/driver/device/update", any, r -> store.updateDevice(r.session, r.body()));
        auth("PUT", "/api/v1/pb/provider/update", any, r -> store.updateDevice(r.session, r.body()));
        auth("POST", "/api/v2/pb/driver/departure/device/history", any, r -> { store.deviceHistory(r.session, r.body()); return OK; });
        auth("GET", "/api/v2/pb/driver/mucs", any, r -> store.mucs(r.session));
        // configuration and catalogue
        on("GET", "/api/v1/services/config", r -> store.config());
        on("GET", "/api/v2/pb/driver/appVersion/{country}", r -> store.appVersion(r.p(1)));
        on("GET", "/api/v1/pb/provider/currentTime", r -> new JsonPrimitive(String.valueOf(System.currentTimeMillis())));
        on("GET", "/images/{id}", r -> null);
        auth("GET", "/api/v2/pb/driver/community/{communityId}", any, r -> store.community(r.p(1)));
        auth("GET", "/api/v1/pb/provider/routes/{communityId}", any, r -> store.routes(r.p(1), false));
        auth("GET", "/api/v2/pb/driver/internal", any, r -> store.routes(null, true));
        auth("GET", "/api/v1/pb/provider/route/{communityId}/{routeId}", any, r -> store.route(r.p(1), r.p(2)));
        auth("POST", "/api/v2/pb/driver/routes", any, r -> store.createRoute(r.session, r.body()));
        auth("GET", "/api/v1/pb/provider/vehicles", any, r -> store.vehicles(null));
        auth("GET", "/api/v1/pb/provider/vehicles/{routeId}", any, r -> store.vehicles(r.p(1)));
        auth("GET", "/api/v1/pb/provider/driver/{communityId}", any, r -> store.drivers(r.p(1)));
        auth("GET", "/api/v1/pb/provider/user/{communityId}", any, r -> store.users(r.p(1)));
        auth("GET", "/api/v1/pb/provider/validatableUsers/{routeId}", any, r -> store.validatableUsers(r.p(1), r.flag("usesPasses"), r.flag("usesTickets")));
        auth("GET", "/api/v2/pb/driver/services/routes", any, r -> store.servicesNotAssigned());
        // departures
        auth("GET", "/api/v2/pb/driver/departures/current", any, r -> store.currentDeparture(r.session));
        auth("GET", "/api/v2/pb/driver/departures/oddAndScheduled", any, r -> store.assignedToMe(r.session));
        auth("GET", "/api/v2/pb/driver/departures/history", any, r -> store.history(r.session, r.q("startDate"), r.q("endDate"), r.q("driverCode"), r.q("driverPin")));
        auth("GET", "/api/v2/pb/driver/departures/{departureId}", any, r -> store.departure(r.p(1)));
        auth("POST", "/api/v2/pb/driver/departure", any, r -> store.createDeparture(r.session, r.body()));
        auth("POST", "/api/v2/pb/driver/departures", any, r -> store.createDeparture(r.session, r.body()));
        auth("POST", "/api/v2/pb/driver/departure/stop", any, r -> store.stopDeparture(r.session, r.body()));
        auth("POST", "/api/v2/pb/driver/departure/completeSeatsWithManual", any, r -> store.completeSeats(r.session, r.body()));
        auth("POST", "/api/v2/pb/driver/departure/resume/{departureId}", any, r -> store.resumeDeparture(r.session, r.p(1)));
        auth("POST", "/api/v2/pb/driver/departure/modeAvailable/{departureId}", any, r -> store.acceptRequest(r.session, r.p(1), r.body()));
        on("POST", "/api/v2/pb/driver/departure/start/fromURL/{token}", r -> store.startByLink(r.p(1), r.body()));
        auth("POST", "/api/v2/pb/driver/departure/{departureId}", any, r -> store.startDepartureService(r.session, r.p(1), r.body()));
        auth("POST", "/api/v2/pb/driver/leg/start", any, r -> store.startDepartureLeg(r.session, r.body()));
        auth("POST", "/api/v2/pb/driver/leg/stop", any, r -> store.stopDepartureLeg(r.session, r.body()));
        auth("GET", "/api/v2/pb/driver/departure/end/statistics/{departureId}", any, r -> store.statistics(r.p(1)));
        auth("PUT", "/api/v2/pb/driver/departures/acceptOrReject/{departureId}", any, r -> store.answerDeparture(r.session, r.p(1), r.body(), false, false));
        auth("PUT", "/api/v2/pb/driver/oddepartures/acceptOrReject/{departureId}", any, r -> store.answerDeparture(r.session, r.p(1), r.body(), true, false));
        auth("PUT", "/api/v2/pb/driver/departures/confirm/{departureId}", any, r -> store.answerDeparture(r.session, r.p(1), r.body(), false, true));
        auth("PUT", "/api/v2/pb/driver/oddepartures/confirm/{departureId}", any, r -> store.answerDeparture(r.session, r.p(1), r.body(), true, true));
        auth("GET", "/api/v2/pb/driver/oddepartures/stops/{departureId}", any, r -> store.departureStops(r.p(1)));
        auth("POST", "/api/v2/pb/driver/oddepartures/action/{stopId}", any, r -> store.stopAction(r.session, r.p(1), null));
        auth("POST", "/api/v2/pb/driver/oddepartures/skip/{stopId}", any, r -> {
            JsonObject b = r.body();
            return store.stopAction(r.session, r.p(1), b.has("skipReason") ? b.get("skipReason").getAsString() : "");
        });
        auth("POST", "/api/v2/pb/driver/boarding", any, r -> store.boarding(r.session, r.body(), true));
        auth("POST", "/api/v2/pb/driver/unboarding", any, r -> store.boarding(r.session, r.body(), false));
        auth("GET", "/api/v2/pb/driver/passengerList", any, r -> store.passengerList(r.session));
        auth("POST", "/api/v2/pb/driver/emergency", any, r -> { store.emergency(r.session, r.body()); return OK; });
        auth("POST", "/api/v2/pb/driver/departures/sync/{communityId}", any, r -> store.syncDepartures(r.session, r.p(1), r.body()));
        auth("POST", "/api/v1/pb/provider/departure/releaseReservations/{departureId}", any, r -> { store.releaseReservations(r.session, r.p(1), r.body()); return OK; });
        auth("POST", "/api/v2/pb/driver/customParams/image/{departureId}", any, r -> saveImagesOf(r, "departure", r.p(1)));
        auth("POST", "/api/v2/pb/driver/uploadImagesToDeparture/{departureId}", any, r -> saveImagesOf(r, "departure", r.p(1)));
        // validations
        auth("POST", "/api/v1/pb/provider/departures/validate", any, r -> store.validate(r.session, r.body(), "qr", null));
        auth("POST", "/api/v1/pb/provider/departures/validateWithCustom", any, r -> store.validate(r.session, r.body(), "custom", null));
        auth("POST", "/api/v2/pb/driver/departures/validateWithManual", any, r -> store.validate(r.session, r.body(), "manual", null));
        auth("POST", "/api/v2/pb/driver/tickets/validation/{cardId}", any, r -> store.validate(r.session, r.body(), "card", r.p(1)));
        auth("POST", "/api/v2/pb/driver/departures/validateParams/{communityId}/{routeId}", any, r -> store.validate(r.session, r.body(), "params", null));
        auth("GET", "/api/v2/pb/driver/departure/validations/{communityId}/{routeId}/{departureId}", any, r -> store.departureValidations(r.p(3), null));
        auth("GET", "/api/v1/pb/provider/validations", any, r -> store.departureValidations(r.q("departureId"), r.q("serviceId")));
        auth("POST", "/api/v2/pb/driver/validations/sync/{communityId}", any, r -> store.syncValidations(r.session, r.p(1), r.body()));
        // assistant
        auth("GET", "/api/v1/pb/assistant/departures/actives", assistant, r -> store.activeDepartures());
        auth("GET", "/api/v1/pb/assistant/departures/history", assistant, r -> store.assistantHistory(r.session));
        auth("GET", "/api/v1/pb/assistant/departures/{departureId}", assistant, r -> store.departure(r.p(1)));
        auth("DELETE", "/api/v1/pb/assistant/departures/validation/{validationId}", assistant, r -> { store.deleteValidation(r.session, r.p(1)); return OK; });
        auth("POST", "/api/v1/pb/assistant/departures/link/{departureId}", assistant, r -> store.linkToBus(r.session, r.p(1), r.body()));
        auth("GET", "/api/v1/pb/assistant/vehicleServices/{vehicleId}", assistant, r -> store.vehicleServices(r.p(1)));
        auth("GET", "/api/v1/pb/assistant/lastLocations", assistant, r -> store.lastLocations());
        auth("POST", "/api/v1/pb/assistant/offline/sync", assistant, r -> store.assistantSync(r.session, r.body()));
        auth("POST", "/api/v1/pb/assistant/departure/start/{departureId}", assistant, r -> store.assistantStart(r.session, r.p(1), r.body()));
        auth("POST", "/api/v1/pb/assistant/departure/stop/{departureId}", assistant, r -> store.assistantStop(r.session, r.p(1)));
        auth("POST", "/api/v1/pb/assistant/departure/external/validation", assistant, r -> store.externalValidation(r.session, r.body()));
        auth("GET", "/ext/api/v1/wb/getAllEnabled", any, r -> store.wbUsers());
        // supervisor
        auth("GET", "/api/v1/pb/supervisor/checkpoints/{communityId}", supervisor, r -> store.checkpoints(r.p(1)));
        auth("GET", "/api/v1/pb/supervisor/history", supervisor, r -> store.supervisorHistory(r.session));
        auth("POST", "/api/v1/pb/supervisor/control", supervisor, r -> store.createControl(r.session, r.body()));
        auth("POST", "/api/v1/pb/supervisor/customParams/image/{controlId}", supervisor, r -> saveImagesOf(r, "control", r.p(1)));
        // what the passengers' app would do: an on-demand request for drivers in standby
        on("POST", "/stub/onDemandRequest", r -> {
            JsonObject b = r.body();
            return store.requestOnDemand(Store.s(b, "routeId"), Store.s(b, "userId"), Store.s(b, "stopId"));
        });
    }

    private JsonElement saveImagesOf(Req r, String kind, String targetId) throws IOException {
        store.checkImageTarget(kind, targetId);
        saveImages(r, kind, targetId);
        return OK;
    }

    /** Keeps each uploaded file, tagged with the form's plain fields (legType, momentToSave); returns the new ids. */
    private JsonArray saveImages(Req r, String kind, String targetId) throws IOException {
        JsonObject fields = new JsonObject();
        List<Object[]> files = new ArrayList<>();
        for (Object[] part : r.parts()) {
            if (part[1] == null) fields.addProperty((String) part[0], (String) part[3]);
            else files.add(part);
        }
        if (files.isEmpty()) throw new Store.Fail(400, "no_files", "No se recibieron imágenes");
        JsonArray ids = new JsonArray();
        for (Object[] f : files) {
            JsonObject meta = fields.deepCopy();
            meta.addProperty("kind", kind);
            meta.addProperty("targetId", targetId);
            meta.addProperty("field", (String) f[0]);
            meta.addProperty("filename", (String) f[1]);
            meta.addProperty("contentType", (String) f[2]);
            meta.addProperty("uploadedBy", r.session.id);
            ids.add(store.saveImage((byte[]) f[3], meta));
        }
        return ids;
    }

    @ChannelHandler.Sharable
    private final class Rest extends SimpleChannelInboundHandler<FullHttpRequest> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) {
            QueryStringDecoder q = new QueryStringDecoder(req.uri());
            String path = q.path().length() > 1 && q.path().endsWith("/") ? q.path().substring(0, q.path().length() - 1) : q.path();
            int status = 200;
            byte[] body;
            String type = "application/json; charset=utf-8";
            try {
                Route route = null;
                Matcher m = null;
                boolean pathKnown = false;
                for (Route candidate : routes) {
                    m = candidate.path.matcher(path);
                    if (!m.matches()) continue;
                    pathKnown = true;
                    if (candidate.method.equals(req.method().name())) {
                        route = candidate;
                        break;
                    }
                }
                if (route == null) throw new Store.Fail(pathKnown ? 405 : 404, "not_found", "Ruta no encontrada: " + req.method() + " " + path);
                if (path.startsWith("/images/")) {
                    body = store.image(m.group(1));
                    if (body == null) throw new Store.Fail(404, "not_found", "No existe la imagen");
                    type = "application/octet-stream";
                } else {
                    JsonElement answer = route.handler.handle(new Req(req, q, m));
                    body = gson.toJson(answer == null ? OK : answer).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Store.Fail f) {
                status = f.status;
                body = gson.toJson(Store.obj("code", f.code, "message", f.getMessage())).getBytes(StandardCharsets.UTF_8);
            } catch (com.google.gson.JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                status = 400;
                body = gson.toJson(Store.obj("code", "bad_request", "message", "Solicitud no válida: " + e.getMessage())).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 500;
                body = gson.toJson(Store.obj("code", "server_error", "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            }
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(status), Unpooled.wrappedBuffer(body));
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, type);
            HttpUtil.setContentLength(res, body.length);
            boolean keepAlive = HttpUtil.isKeepAlive(req);
            HttpUtil.setKeepAlive(res, keepAlive);
            if (keepAlive) ctx.writeAndFlush(res);
            else ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
        }
    }

    // ------------------------------------------------------------------ seed

    /** seed.json from the class path beside this class, else from the path in the system property backend.seed. */
    static JsonObject loadSeed() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return JsonParser.parseString(Files.readString(Path.of(System.getProperty("backend.seed", "stubs/backend/seed.json")))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    private static int freePort() {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
