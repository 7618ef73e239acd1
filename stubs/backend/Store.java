// Stand-in for the app's backend state (accounts, routes, departures, validations); in memory, seeded from seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every public method runs under the store's lock, so REST calls and socket events see one state. */
public final class Store {

    /** Rejected request: HTTP status plus the {code, message} body the app reads. */
    public static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** Receives the socket.io events that state changes cause; the server relays them. */
    public interface Hub {
        void emit(String namespace, String room, String event, JsonObject data);
    }

    /** A signed-in account: kind is driver, device, assistant, supervisor, external_device_linked or linked_vehicle. */
    public static final class Session {
        public final String kind;
        public final String id;
        String access;
        String refresh;
        final String rtl = token("rtl");
        final String chat = token("chat");
        long expiresAt;

        Session(String kind, String id) {
            this.kind = kind;
            this.id = id;
        }
    }

    static final String[] WATCHERS = {"/pbAssistant", "/pbWatcher", "/pbExternalDevice"};

    private final Gson gson = new Gson();
    private final Map<String, Map<String, JsonObject>> cols = new HashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final JsonObject community;
    private final JsonObject config;
    private final JsonObject appVersions;
    private final long ttlMillis;
    private final Map<String, byte[]> images = new HashMap<>();
    private Hub hub = (ns, room, event, data) -> { };

    public Store(JsonObject seed) {
        community = seed.getAsJsonObject("community");
        config = seed.getAsJsonObject("config");
        appVersions = seed.getAsJsonObject("appVersions");
        ttlMillis = seed.get("accessTokenTtlSeconds").getAsLong() * 1000L;
        for (String name : new String[]{"routes", "vehicles", "drivers", "devices", "assistants", "supervisors",
                "passengers", "externalDevices", "departures", "services", "checkpoints", "wbUsers", "mucs", "tripLinks"}) {
            Map<String, JsonObject> col = col(name);
            for (JsonElement e : arr(seed, name)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                col.put(o.has("_id") ? s(o, "_id") : o.has("token") ? s(o, "token") : oid(), o);
            }
        }
        long now = System.currentTimeMillis();
        for (JsonObject d : col("departures").values()) {
            if (d.has("serviceInMinutes")) d.addProperty("serviceDate", iso(new Date(now + d.remove("serviceInMinutes").getAsLong() * 60_000L)));
            d.addProperty("createdAt", iso(new Date(now)));
            if (!d.has("token")) d.addProperty("token", token("dep"));
            fillDeparture(d, route(s(d, "routeId")), col("vehicles").get(s(d, "vehicleId")));
        }
        for (JsonObject sv : col("services").values())
            if (sv.has("serviceInMinutes")) sv.addProperty("serviceDate", iso(new Date(now + sv.remove("serviceInMinutes").getAsLong() * 60_000L)));
    }

    void setHub(Hub hub) {
        this.hub = hub;
    }

    // ------------------------------------------------------------------ sessions and log-in

    public synchronized Session authenticate(String bearer) {
        Session s = bearer == null ? null : byAccess.get(bearer);
        if (s == null || s.expiresAt < System.currentTimeMillis()) throw new Fail(401, "unauthorized", "Sesión no válida");
        return s;
    }

    /** Makes every issued access token stale, so the next call must refresh it. */
    public synchronized void expireAccessTokens() {
        for (Session s : byAccess.values()) s.expiresAt = 0;
    }

    synchronized JsonObject login(JsonObject body) {
        String email = s(body, "email"), password = s(body, "password");
        for (String kind : new String[]{"driver", "device", "assistant", "supervisor"}) {
            JsonObject acc = find(colOf(kind), a -> email != null && email.equalsIgnoreCase(s(a, "email")));
            if (acc == null) continue;
            if (!s(acc, "password").equals(password)) throw new Fail(400, "wrong_credentials", "Correo o contraseña incorrectos");
            return loginAnswer(open(kind, s(acc, "_id")));
        }
        throw new Fail(400, "wrong_credentials", "Correo o contraseña incorrectos");
    }

    synchronized JsonObject loginWithQr(JsonObject device) {
        String code = s(device, "code");
        for (String kind : new String[]{"driver", "device", "assistant", "supervisor"}) {
            JsonObject acc = find(colOf(kind), a -> code != null && code.equals(s(a, "qrCode")));
            if (acc != null) return loginAnswer(open(kind, s(acc, "_id")));
        }
        JsonObject ext = find(col("externalDevices"), e -> code != null && (code.equals(s(e, "qrCode")) || code.equals(s(e, "token"))));
        if (ext != null) {
            ext.addProperty("linked", true);
            hub.emit("/pbExternalDevice", "driver:" + s(ext, "driverId"), "linked", obj("externalDeviceId", s(ext, "_id")));
            return loginAnswer(open("external_device_linked", s(ext, "_id")));
        }
        throw new Fail(404, "qr_not_found", "Código QR no válido");
    }

    private int refreshRequests;

    /** How many token refreshes were asked for, granted or not. */
    public synchronized int refreshCount() {
        return refreshRequests;
    }

    synchronized JsonObject refresh(JsonObject body) {
        refreshRequests++;
        Session s = body == null ? null : byRefresh.get(s(body, "token"));
        if (s == null) throw new Fail(401, "invalid_refresh_token", "Sesión expirada");
        byAccess.remove(s.access);
        s.access = token("at");
        s.expiresAt = System.currentTimeMillis() + ttlMillis;
        byAccess.put(s.access, s);
        JsonObject o = obj("accessToken", s.access, "refreshId", s.refresh, "realtimeToken", rtl(s));
        o.addProperty("expiresAt", iso(new Date(s.expiresAt)));
        return o;
    }

    synchronized JsonObject me(Session s) {
        return loginAnswer(s);
    }

    synchronized JsonObject changePassword(Session s, JsonObject body) {
        String password = s(body, "password");
        if (password == null || password.length() < 6) throw new Fail(400, "invalid_password", "La contraseña debe tener al menos 6 caracteres");
        JsonObject acc = account(s);
        acc.addProperty("password", password);
        acc.addProperty("hasToChangePassword", false);
        return loginAnswer(s);
    }

    synchronized void recoverPassword(JsonObject body) {
        String email = s(body, "password") != null ? s(body, "password") : s(body, "email");
        for (String kind : new String[]{"driver", "device", "assistant", "supervisor"}) {
            JsonObject acc = find(colOf(kind), a -> email != null && email.equalsIgnoreCase(s(a, "email")));
            if (acc != null) {
                acc.addProperty("recoveryRequestedAt", iso(new Date()));
                return;
            }
        }
        throw new Fail(404, "user_not_found", "No existe un usuario con ese correo");
    }

    /** The avatar is kept as the full address the apps load it from. */
    synchronized JsonObject setAvatar(Session s, String imageUrl) {
        account(s).addProperty("avatar", imageUrl);
        return loginAnswer(s);
    }

    synchronized JsonObject linkDevice(String vehicleId, JsonObject body) {
        JsonObject v = vehicle(vehicleId);
        String deviceId = body.has("registeredDeviceId") ? s(body, "registeredDeviceId") : token("dev");
        JsonObject link = obj("_id", deviceId, "vehicleId", s(v, "_id"), "communityId", cid());
        col("linkedVehicles").put(deviceId, link);
        return loginAnswer(open("linked_vehicle", deviceId)).getAsJsonObject("auth");
    }

    synchronized JsonObject unlinkDevice(Session s) {
        if (s.kind.equals("driver") || s.kind.equals("external_device_linked")) {
            String driverId = s.kind.equals("driver") ? s.id : s(col("externalDevices").get(s.id), "driverId");
            for (JsonObject ext : col("externalDevices").values()) {
                if (driverId.equals(s(ext, "driverId")) && b(ext, "linked")) {
                    ext.addProperty("linked", false);
                    hub.emit("/pbExternalDevice", "driver:" + driverId, "unlinked", obj("externalDeviceId", s(ext, "_id")));
                }
            }
        } else if (s.kind.equals("device") || s.kind.equals("linked_vehicle")) {
            account(s).remove("vehicleId");
        } else throw new Fail(403, "forbidden", "Esta cuenta no tiene dispositivos enlazados");
        return loginAnswer(s);
    }

    synchronized JsonObject updateDevice(Session s, JsonObject data) {
        JsonObject acc = account(s);
        JsonObject dev = obj("_id", s.id, "accessToken", s.access, "rtlToken", s.rtl, "communityId", cid(), "superCommunityId", cid());
        for (String k : new String[]{"model", "build", "manufacturer", "appVersion", "lang"}) if (data.has(k)) dev.add(k, data.get(k));
        if (data.has("token")) dev.add("notificationToken", data.get("token"));
        if (data.has("notificationToken")) dev.add("notificationToken", data.get("notificationToken"));
        dev.add("communities", strings(cid()));
        if (acc.has("vehicleId")) dev.add("vehicleId", acc.get("vehicleId"));
        acc.add("registeredDevice", dev);
        return dev;
    }

    // ------------------------------------------------------------------ catalogue

    synchronized JsonObject config() {
        JsonObject c = config.deepCopy();
        c.addProperty("_id", cid());
        c.add("details", community.deepCopy());
        return c;
    }

    synchronized JsonObject community(String communityId) {
        checkCommunity(communityId);
        return community.deepCopy();
    }

    synchronized JsonObject appVersion(String country) {
        JsonObject v = appVersions.has(country) ? appVersions.getAsJsonObject(country) : appVersions.getAsJsonObject("default");
        JsonObject o = v.deepCopy();
        o.addProperty("countryCode", country);
        return o;
    }

    synchronized JsonArray routes(String communityId, boolean internal) {
        if (communityId != null) checkCommunity(communityId);
        JsonArray out = new JsonArray();
        for (JsonObject r : col("routes").values()) if (b(r, "internal") == internal) out.add(publicCopy(r));
        return out;
    }

    synchronized JsonObject route(String communityId, String routeId) {
        checkCommunity(communityId);
        return publicCopy(route(routeId));
    }

    synchronized JsonObject createRoute(Session s, JsonObject track) {
        if (!s.kind.equals("driver") && !s.kind.equals("device")) throw new Fail(403, "forbidden", "Sin permiso para crear rutas");
        JsonArray points = arr(track, "points");
        if (points.size() < 2) throw new Fail(400, "invalid_track", "El recorrido necesita al menos dos puntos");
        String name = s(track, "name");
        if (name == null || name.isBlank()) throw new Fail(400, "invalid_track", "El recorrido necesita un nombre");
        String routeId = oid();
        JsonObject route = obj("_id", routeId, "name", name, "color", track.has("color") ? s(track, "color") : "#1E88E5",
                "description", s(track, "description") == null ? "" : s(track, "description"), "communityId", cid());
        route.add("communities", strings(cid()));
        route.addProperty("recorded", true);
        route.addProperty("hasCapacity", true);
        route.addProperty("usesVehicleList", true);
        JsonArray stops = new JsonArray();
        int order = 0;
        for (JsonElement e : arr(track, "stops")) {
            JsonObject p = e.getAsJsonObject();
            double[] ll = latLon(p);
            JsonObject stop = obj("_id", oid(), "name", s(p, "name") == null ? "Parada " + (order + 1) : s(p, "name"),
                    "address", "", "communityId", cid());
            stop.addProperty("lat", ll[0]);
            stop.addProperty("lon", ll[1]);
            stop.addProperty("order", order++);
            stops.add(stop);
        }
        route.add("stops", stops);
        JsonArray shapePoints = new JsonArray();
        for (JsonElement e : points) {
            double[] ll = latLon(e.getAsJsonObject());
            JsonObject sp = obj("_id", oid());
            sp.addProperty("lat", ll[0]);
            sp.addProperty("lon", ll[1]);
            shapePoints.add(sp);
        }
        JsonObject shape = obj("_id", oid(), "name", name, "communityId", cid());
        shape.add("points", shapePoints);
        route.add("shape", shape);
        col("routes").put(routeId, route);
        JsonObject saved = track.deepCopy();
        saved.addProperty("_id", routeId);
        saved.addProperty("recording", false);
        saved.addProperty("routeId", routeId);
        saved.addProperty("distance", distance(shapePoints));
        col("recordedRoutes").put(routeId, saved);
        return saved;
    }

    synchronized JsonArray vehicles(String routeId) {
        JsonArray allowed = routeId == null ? null : arr(route(routeId), "vehicleIds");
        JsonArray out = new JsonArray();
        for (JsonObject v : col("vehicles").values())
            if (allowed == null || allowed.size() == 0 || allowed.contains(new JsonPrimitive(s(v, "_id")))) out.add(publicCopy(v));
        return out;
    }

    synchronized JsonArray drivers(String communityId) {
        checkCommunity(communityId);
        JsonArray out = new JsonArray();
        for (JsonObject d : col("drivers").values()) out.add(obj("_id", s(d, "_id"), "code", s(d, "code"), "name", s(d, "name")));
        return out;
    }

    synchronized JsonArray users(String communityId) {
        checkCommunity(communityId);
        JsonArray out = new JsonArray();
        for (JsonObject p : col("passengers").values()) out.add(user(p));
        return out;
    }

    synchronized JsonArray validatableUsers(String routeId, Boolean usesPasses, Boolean usesTickets) {
        route(routeId);
        JsonArray out = new JsonArray();
        for (JsonObject p : col("passengers").values()) {
            boolean pass = hasPass(p, routeId);
            boolean tickets = p.has("tickets") && p.get("tickets").getAsInt() > 0;
            boolean ok = Boolean.TRUE.equals(usesPasses) && pass || Boolean.TRUE.equals(usesTickets) && tickets
                    || usesPasses == null && usesTickets == null && pass;
            if (ok) out.add(s(p, "_id"));
        }
        return out;
    }

    synchronized JsonArray checkpoints(String communityId) {
        checkCommunity(communityId);
        return values("checkpoints");
    }

    synchronized JsonArray wbUsers() {
        return values("wbUsers");
    }

    synchronized JsonArray mucs(Session s) {
        JsonArray out = new JsonArray();
        for (JsonObject m : col("mucs").values()) if (!s.kind.equals("driver") || s.id.equals(s(m, "driverId"))) out.add(m.deepCopy());
        return out;
    }

    synchronized JsonArray servicesNotAssigned() {
        JsonArray out = new JsonArray();
        for (JsonObject sv : col("services").values()) {
            if (sv.has("driverId")) continue;
            JsonObject o = sv.deepCopy();
            o.remove("_id");
            o.addProperty("serviceId", s(sv, "_id"));
            out.add(o);
        }
        return out;
    }

    synchronized void deviceHistory(Session s, JsonObject body) {
        for (JsonElement e : arr(body, "states")) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            h.addProperty("accountId", s.id);
            col("deviceHistory").put(h.has("_id") ? s(h, "_id") : oid(), h);
        }
    }

    synchronized String saveImage(byte[] data, JsonObject meta) {
        String id = oid();
        images.put(id, data);
        meta.addProperty("_id", id);
        meta.addProperty("size", data.length);
        col("images").put(id, meta);
        return id;
    }

    synchronized byte[] image(String id) {
        return images.get(id);
    }

    /** Images kept for a departure or a control, as their metadata. */
    public synchronized List<JsonObject> imagesOf(String targetId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : col("images").values()) if (targetId.equals(s(m, "targetId"))) out.add(m.deepCopy());
        return out;
    }

    synchronized void checkImageTarget(String kind, String id) {
        if (kind.equals("control") ? !col("controls").containsKey(id) : !col("departures").containsKey(id))
            throw new Fail(404, "not_found", "No existe el destino de la imagen");
    }

    // ------------------------------------------------------------------ departures

    synchronized JsonObject createDeparture(Session s, JsonObject body) {
        JsonObject route = route(s(body, "routeId"));
        JsonObject driver = driverFor(s, body);
        JsonObject vehicle = vehicleFor(s, body, route);
        if (!b(config.getAsJsonObject("privateBus").getAsJsonObject("driverApp"), "allowsReuseVehicles")) {
            JsonObject busy = find(col("departures"), d -> b(d, "active") && s(vehicle, "_id").equals(s(d, "vehicleId"))
                    && !s(driver, "_id").equals(s(d, "driverId")));
            if (busy != null) throw new Fail(409, "vehicle_in_use", "El vehículo ya está en otra salida activa");
        }
        for (JsonObject d : new ArrayList<>(col("departures").values()))
            if (b(d, "active") && s(driver, "_id").equals(s(d, "driverId"))) endDeparture(d, body, false);
        JsonObject d = obj("_id", oid(), "token", token("dep"), "routeId", s(route, "_id"), "driverId", s(driver, "_id"));
        if (s.kind.equals("device")) d.addProperty("deviceId", s.id);
        d.addProperty("createdAt", iso(new Date()));
        d.addProperty("scheduled", false);
        d.addProperty("odd", false);
        if (body.has("internalId")) d.add("internalId", body.get("internalId"));
        if (body.has("reason")) d.add("comments", body.get("reason"));
        JsonObject service = body.has("serviceId") ? col("services").get(s(body, "serviceId")) : null;
        if (service != null) {
            d.addProperty("serviceId", s(service, "_id"));
            service.addProperty("driverId", s(driver, "_id"));
        }
        int capacity = body.has("capacity") ? body.get("capacity").getAsInt() : -1;
        fillDeparture(d, route, vehicle);
        if (capacity >= 0) {
            d.addProperty("capacity", capacity);
            d.addProperty("startCapacity", capacity);
        }
        col("departures").put(s(d, "_id"), d);
        startLeg(d, body, legOr(body, "service"));
        return d.deepCopy();
    }

    synchronized JsonObject startDepartureService(Session s, String departureId, JsonObject body) {
        JsonObject d = ownDeparture(s, departureId);
        if ("rejected".equals(s(d, "state")) || d.has("endedAt")) throw new Fail(409, "departure_not_startable", "La salida no se puede iniciar");
        if (body.has("vehicleId")) {
            JsonObject v = vehicle(s(body, "vehicleId"));
            fillDeparture(d, route(s(d, "routeId")), v);
        }
        startLeg(d, body, legOr(body, "service"));
        return d.deepCopy();
    }

    /** A trip link names a departure and its driver: it opens that driver's session and starts the departure. */
    synchronized JsonObject startByLink(String linkToken, JsonObject body) {
        JsonObject link = col("tripLinks").get(linkToken);
        if (link == null) throw new Fail(404, "link_not_found", "El enlace no es válido");
        JsonObject d = departureById(s(link, "departureId"));
        if (d.has("endedAt")) throw new Fail(409, "link_expired", "La salida del enlace ya terminó");
        Session s = open("driver", driverById(s(link, "driverId")).get("_id").getAsString());
        if (!b(d, "active")) {
            d.addProperty("driverId", s.id);
            fillDeparture(d, route(s(d, "routeId")), col("vehicles").get(s(d, "vehicleId")));
            startLeg(d, body, legOr(body, "service"));
        }
        JsonObject out = new JsonObject();
        out.add("driver", loginAnswer(s).getAsJsonObject("auth"));
        out.add("departure", d.deepCopy());
        return out;
    }

    synchronized JsonObject startDepartureLeg(Session s, JsonObject body) {
        JsonObject d = ownDeparture(s, s(body, "departureId"));
        if (d.has("endedAt")) throw new Fail(409, "departure_ended", "La salida ya terminó");
        startLeg(d, body, legOr(body, "pre"));
        return d.deepCopy();
    }

    synchronized JsonObject stopDepartureLeg(Session s, JsonObject body) {
        JsonObject d = ownDeparture(s, s(body, "departureId"));
        String type = legOr(body, "service");
        JsonObject leg = openLeg(d, type);
        if (leg == null) throw new Fail(409, "leg_not_started", "El tramo no está iniciado");
        closeLeg(leg, body);
        if (body.has("customParamsAtTheEnd")) leg.add("customParamsAtTheEnd", params(body.getAsJsonArray("customParamsAtTheEnd")));
        if (!type.equals("pre")) endDeparture(d, body, false);
        return d.deepCopy();
    }

    synchronized JsonObject stopDeparture(Session s, JsonObject body) {
        JsonObject d = activeDeparture(s);
        if (d == null) throw new Fail(404, "no_active_departure", "No hay una salida activa");
        JsonObject leg = lastOpenLeg(d);
        boolean next = body != null && b(body, "nextLeg");
        if (next && leg != null && !"post".equals(s(leg, "type"))) {
            closeLeg(leg, body);
            JsonObject legData = body.has(s(leg, "type").equals("pre") ? "service" : "post")
                    ? body.getAsJsonObject(s(leg, "type").equals("pre") ? "service" : "post") : new JsonObject();
            startLeg(d, legData, s(leg, "type").equals("pre") ? "service" : "post");
        } else endDeparture(d, body == null ? new JsonObject() : body, false);
        return d.deepCopy();
    }

    synchronized JsonObject resumeDeparture(Session s, String departureId) {
        JsonObject d = ownDeparture(s, departureId);
        if (!b(d, "canResume")) throw new Fail(409, "departure_not_resumable", "La salida no se puede reanudar");
        if (activeDeparture(s) != null) throw new Fail(409, "active_departure_exists", "Ya hay una salida activa");
        d.remove("endedAt");
        d.addProperty("canResume", false);
        d.addProperty("previouslyActive", true);
        startLeg(d, new JsonObject(), "service");
        return d.deepCopy();
    }

    synchronized JsonObject currentDeparture(Session s) {
        JsonObject d = activeDeparture(s);
        if (d == null) throw new Fail(404, "no_active_departure", "No hay una salida activa");
        return d.deepCopy();
    }

    public synchronized JsonObject departure(String departureId) {
        return departureById(departureId).deepCopy();
    }

    synchronized JsonArray assignedToMe(Session s) {
        JsonArray out = new JsonArray();
        for (JsonObject d : col("departures").values())
            if (!b(d, "active") && !d.has("endedAt") && mine(s, d) && !"rejected".equals(s(d, "state"))) out.add(d.deepCopy());
        return out;
    }

    synchronized JsonObject answerDeparture(Session s, String departureId, JsonObject body, boolean odd, boolean confirm) {
        JsonObject d = ownDeparture(s, departureId);
        if (b(d, "odd") != odd) throw new Fail(404, "departure_not_found", "No existe la salida");
        String state = s(body, "state");
        String from = s(d, "state");
        // On confirming, a driver not available ("pendingDriverAssignment") hands the departure back to be assigned again.
        boolean ok = confirm ? ("confirmed".equals(state) || "pendingDriverAssignment".equals(state)) && "accepted".equals(from)
                : ("accepted".equals(state) || "rejected".equals(state)) && ("pending".equals(from) || "pendingChanges".equals(from));
        if (!ok) throw new Fail(409, "invalid_state", "La salida no admite el estado " + state);
        setState(d, state, s.id);
        if ("rejected".equals(state) || "pendingDriverAssignment".equals(state)) d.addProperty("driverId", "");
        return d.deepCopy();
    }

    synchronized JsonArray departureStops(String departureId) {
        JsonObject d = departureById(departureId);
        JsonObject route = route(s(d, "routeId"));
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(route, "stops")) {
            JsonObject stop = e.getAsJsonObject();
            boolean used = !b(d, "odd");
            for (JsonElement r : arr(d, "reservations")) used |= s(stop, "_id").equals(s(r.getAsJsonObject(), "stopId"));
            if (used) out.add(stop.deepCopy());
        }
        return out;
    }

    synchronized JsonObject stopAction(Session s, String stopId, String skipReason) {
        JsonObject d = activeDeparture(s);
        if (d == null) throw new Fail(404, "no_active_departure", "No hay una salida activa");
        int n = 0;
        for (JsonElement e : arr(d, "reservations")) {
            JsonObject r = e.getAsJsonObject();
            if (!stopId.equals(s(r, "stopId")) || !"pending".equals(s(r, "state"))) continue;
            r.addProperty("state", skipReason == null ? "done" : "skip");
            if (skipReason != null) r.addProperty("skipReason", skipReason);
            n++;
        }
        if (n == 0) throw new Fail(404, "no_pending_reservations", "No hay reservas pendientes en la parada");
        return d.deepCopy();
    }

    synchronized JsonObject acceptRequest(Session s, String departureId, JsonObject body) {
        JsonObject d = departureById(departureId);
        if (!"requested".equals(s(d, "state"))) throw new Fail(409, "departure_taken", "La solicitud ya fue tomada");
        JsonObject driver = s.kind.equals("driver") ? account(s) : driverById(s(body, "driverId"));
        JsonObject vehicle = vehicle(body.has("vehicleId") ? s(body, "vehicleId") : s(account(s), "vehicleId"));
        d.addProperty("driverId", s(driver, "_id"));
        fillDeparture(d, route(s(d, "routeId")), vehicle);
        setState(d, "accepted", s.id);
        return d.deepCopy();
    }

    /** A passenger's on-demand request, as the passengers' app would make it; drivers in standby are told. */
    public synchronized JsonObject requestOnDemand(String routeId, String userId, String stopId) {
        JsonObject route = route(routeId);
        JsonObject user = passenger(userId);
        JsonObject stop = findIn(arr(route, "stops"), st -> s(st, "_id").equals(stopId));
        if (stop == null) throw new Fail(404, "stop_not_found", "No existe la parada");
        JsonObject d = obj("_id", oid(), "token", token("dep"), "routeId", routeId, "driverId", "", "state", "requested",
                "oddType", s(config.getAsJsonObject("privateBus").getAsJsonArray("oDDServices").get(0).getAsJsonObject(), "name"));
        d.addProperty("odd", true);
        d.addProperty("createdAt", iso(new Date()));
        JsonArray res = new JsonArray();
        JsonObject r = obj("_id", oid(), "userId", userId, "stopId", stopId, "stopName", s(stop, "name"), "stopAddress", s(stop, "address"), "state", "pending");
        r.addProperty("order", 1);
        r.addProperty("userQty", 1);
        res.add(r);
        d.add("reservations", res);
        fillDeparture(d, route, null);
        col("departures").put(s(d, "_id"), d);
        JsonObject ev = obj("departureId", s(d, "_id"));
        ev.addProperty("duration", 30);
        // In km, as the app shows it: from the nearest vehicle whose driver in standby sent its position.
        Double km = null;
        for (JsonObject v : col("vehicles").values()) {
            if (!v.has("lastPosition")) continue;
            JsonArray path = new JsonArray();
            path.add(v.get("lastPosition"));
            path.add(stop);
            double away = distance(path);
            if (km == null || away < km) km = away;
        }
        if (km != null) ev.addProperty("distance", km);
        JsonObject loc = new JsonObject();
        loc.addProperty("lat", stop.get("lat").getAsDouble());
        loc.addProperty("lon", stop.get("lon").getAsDouble());
        ev.add("location", loc);
        ev.add("user", obj("id", userId, "name", s(user, "name"), "avatar", s(user, "avatar") == null ? "" : s(user, "avatar")));
        hub.emit("/pbStandby", "community:" + cid(), "newRequest", ev);
        return d.deepCopy();
    }

    synchronized void rejectRequest(String departureId, String driverId) {
        JsonObject d = col("departures").get(departureId);
        if (d == null || !"requested".equals(s(d, "state"))) return;
        JsonArray rejected = d.has("rejectedBy") ? d.getAsJsonArray("rejectedBy") : new JsonArray();
        if (driverId != null) rejected.add(driverId);
        d.add("rejectedBy", rejected);
    }

    synchronized JsonArray history(Session s, String from, String to, String driverCode, String driverPin) {
        String driverId = s.id;
        if (driverCode != null) {
            JsonObject driver = find(col("drivers"), dr -> driverCode.equals(s(dr, "code")));
            if (driver == null || driverPin != null && !driverPin.equals(s(driver, "pin"))) throw new Fail(400, "invalid_driver", "Código o PIN de conductor incorrecto");
            driverId = s(driver, "_id");
        }
        Date a = parseDate(from), z = parseDate(to);
        JsonArray out = new JsonArray();
        for (JsonObject d : col("departures").values()) {
            Date started = parseDate(s(d, "startedAt"));
            if (started == null || !driverId.equals(s(d, "driverId"))) continue;
            if (a != null && started.before(a) || z != null && started.after(new Date(z.getTime() + 86_399_999L))) continue;
            out.add(d.deepCopy());
        }
        return out;
    }

    synchronized JsonObject statistics(String departureId) {
        JsonObject d = departureById(departureId);
        JsonObject st = new JsonObject();
        if (d.has("startedAt")) st.add("startedAt", d.get("startedAt"));
        if (d.has("endedAt")) st.add("endedAt", d.get("endedAt"));
        st.addProperty("rounds", d.get("rounds").getAsInt());
        st.addProperty("validations", arr(d, "validations").size());
        st.addProperty("distance", distance(arr(d, "positions")));
        Date start = parseDate(s(d, "startedAt")), end = parseDate(s(d, "endedAt"));
        long secs = start == null ? 0 : ((end == null ? new Date() : end).getTime() - start.getTime()) / 1000;
        JsonObject t = new JsonObject();
        t.addProperty("hours", secs / 3600);
        t.addProperty("minutes", secs % 3600 / 60);
        t.addProperty("seconds", secs % 60);
        st.add("currentOddepartureTime", t);
        return st;
    }

    synchronized JsonArray passengerList(Session s) {
        JsonObject d = activeDeparture(s);
        if (d == null) throw new Fail(404, "no_active_departure", "No hay una salida activa");
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonElement e : arr(d, "reservations")) addPassenger(out, s(e.getAsJsonObject(), "userId"));
        for (JsonElement e : arr(d, "validations")) addPassenger(out, s(e.getAsJsonObject(), "userId"));
        JsonArray a = new JsonArray();
        out.values().forEach(a::add);
        return a;
    }

    synchronized JsonObject boarding(Session s, JsonObject body, boolean board) {
        JsonObject d = body.has("departureId") ? departureById(s(body, "departureId")) : activeDeparture(s);
        if (d == null || !b(d, "active")) throw new Fail(404, "no_active_departure", "No hay una salida activa");
        int amount = body.has("amount") ? body.get("amount").getAsInt() : 1;
        if (amount <= 0) throw new Fail(400, "invalid_amount", "Cantidad no válida");
        String key = board ? "boardings" : "unboardings";
        d.addProperty(key, d.get(key).getAsInt() + amount);
        if (b(route(s(d, "routeId")), "hasCapacity")) {
            int cap = d.get("capacity").getAsInt() + (board ? -amount : amount);
            d.addProperty("capacity", Math.max(0, Math.min(cap, d.get("startCapacity").getAsInt())));
        }
        capacityChanged(d);
        return d.deepCopy();
    }

    synchronized void emergency(Session s, JsonObject body) {
        JsonObject d = activeDeparture(s);
        JsonObject ev = obj("driverName", s(account(s), "name"));
        JsonArray loc = new JsonArray();
        loc.add(body.has("latitude") ? body.get("latitude").getAsDouble() : 0);
        loc.add(body.has("longitude") ? body.get("longitude").getAsDouble() : 0);
        ev.add("location", loc);
        if (d != null) {
            ev.addProperty("departureId", s(d, "_id"));
            ev.addProperty("routeId", s(d, "routeId"));
        }
        ev.addProperty("createdAt", iso(new Date()));
        col("emergencies").put(oid(), ev);
        String room = d == null ? "community:" + cid() : "route:" + s(d, "routeId");
        hub.emit("/pbDriver", room, "driverEmergencyCall", ev);
        hub.emit("/pbWatcher", room, "driverEmergencyCall", ev);
        hub.emit("/pbAssistant", "community:" + cid(), "driverEmergencyCall", ev);
    }

    synchronized JsonObject syncDepartures(Session s, String communityId, JsonObject body) {
        checkCommunity(communityId);
        JsonObject out = new JsonObject();
        JsonArray deps = new JsonArray();
        List<String> carried = new ArrayList<>();
        for (JsonElement e : arr(body, "departures")) {
            JsonObject in = e.getAsJsonObject();
            // The app writes a date it has not set as 0: a departure still running has no end.
            for (String k : new String[]{"startedAt", "endedAt"}) if (in.has(k) && "0".equals(s(in, k))) in.remove(k);
            String internalId = in.has("offlineSync") ? s(in.getAsJsonObject("offlineSync"), "internalId") : s(in, "internalId");
            JsonObject d = col("departures").get(s(in, "_id"));
            if (d == null && internalId != null) d = find(col("departures"), x -> internalId.equals(s(x, "internalId")));
            if (d == null) {
                d = in.deepCopy();
                d.addProperty("_id", oid());
                d.addProperty("token", token("dep"));
                if (internalId != null) d.addProperty("internalId", internalId);
                if (!d.has("driverId") || s(d, "driverId").isEmpty()) d.addProperty("driverId", s.kind.equals("driver") ? s.id : "");
                if (s.kind.equals("device")) d.addProperty("deviceId", s.id);
                JsonObject route = route(s(in, "routeId"));
                int validations = arr(in, "validations").size();
                fillDeparture(d, route, col("vehicles").get(s(in, "vehicleId")));
                if (validations > 0) d.add("validations", in.get("validations"));
                col("departures").put(s(d, "_id"), d);
            } else {
                for (String k : new String[]{"legs", "endedAt", "startedAt", "realEndLocation", "realStartLocation", "capacity",
                        "boardings", "unboardings", "rounds", "customParamsAtTheEnd", "offlineLocations"})
                    if (in.has(k)) d.add(k, in.get(k));
            }
            boolean wasActive = b(d, "active");
            boolean ended = in.has("endedAt") && !in.get("endedAt").isJsonNull() || in.has("active") && !b(in, "active");
            d.addProperty("active", !ended);
            d.addProperty("state", ended ? "ended" : "active");
            if (ended && !d.has("endedAt")) d.addProperty("endedAt", iso(new Date()));
            JsonObject sync = obj("internalId", internalId == null ? s(d, "_id") : internalId, "date", iso(new Date()));
            sync.addProperty("synced", true);
            d.add("offlineSync", sync);
            if (ended && wasActive) emitStop(d, false);
            carried.add(s(d, "_id"));
            deps.add(d.deepCopy());
        }
        JsonArray events = new JsonArray();
        for (JsonElement e : arr(body, "events")) {
            JsonObject ev = e.getAsJsonObject();
            JsonObject d = col("departures").get(s(ev, "departureId"));
            String id = s(ev, "_id") == null || s(ev, "_id").isEmpty() ? oid() : s(ev, "_id");
            if (d == null || col("events").containsKey(id)) continue;
            // A departure sent in this sync came with its count, which already holds its events.
            String key = "boarding".equals(s(ev, "type")) ? "boardings" : "unboardings";
            if (!carried.contains(s(d, "_id"))) d.addProperty(key, d.get(key).getAsInt() + 1);
            col("events").put(id, ev.deepCopy());
            events.add(ev.deepCopy());
        }
        JsonArray checks = new JsonArray();
        for (JsonElement e : arr(body, "checkStops")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("syncedAt", iso(new Date()));
            col("stopChecks").put(c.has("_id") ? s(c, "_id") : oid(), c);
            checks.add(c);
        }
        out.add("departures", deps);
        out.add("events", events);
        out.add("validations", syncValidations(s, communityId, body));
        out.add("checkStops", checks);
        return out;
    }

    // ------------------------------------------------------------------ validations

    /** mode: qr, card, custom, manual, params. */
    synchronized JsonObject validate(Session s, JsonObject body, String mode, String cardId) {
        JsonObject d = departureFor(s, body);
        JsonObject route = route(s(d, "routeId"));
        JsonObject p = null;
        String qr = s(body, "validationString");
        switch (mode) {
            case "card" -> {
                p = find(col("passengers"), x -> cardId.equals(s(x, "cardId")));
                if (p == null) throw new Fail(404, "no_user_for_card", "La tarjeta no pertenece a ningún pasajero");
            }
            case "custom" -> {
                String key = s(body, "key"), value = s(body, "value");
                p = find(col("passengers"), x -> findIn(arr(x, "custom"), c -> s(c, "key").equals(key) && sameValue(key, s(c, "value"), value)) != null);
                if (p == null) throw new Fail(404, "pb_validation_no_exist", "No existe un pasajero con ese dato");
            }
            case "manual" -> { }
            default -> {
                p = passengerByQr(qr);
                if (p == null) p = passengerByIdCard(body, qr);
                if (p == null) throw new Fail(404, "pb_validation_no_exist", "Código QR no registrado");
                JsonObject vp = route.getAsJsonObject("validationParams");
                if (mode.equals("qr") && vp != null && b(vp, "enabled") && arr(body, "driverParams").size() == 0)
                    throw new Fail(400, "pb_validation_no_params", "Faltan los parámetros de validación");
            }
        }
        return record(s, d, route, p, body, mode).deepCopy();
    }

    synchronized JsonObject completeSeats(Session s, JsonObject body) {
        JsonObject d = departureFor(s, body);
        int free = d.get("capacity").getAsInt();
        if (free <= 0) throw new Fail(409, "no_capacity", "El bus ya está completo");
        for (int i = 0; i < free; i++) record(s, d, route(s(d, "routeId")), null, body, "manual");
        return d.deepCopy();
    }

    synchronized JsonObject externalValidation(Session s, JsonObject body) {
        String id = body.has("departureId") ? s(body, "departureId") : s(body, "serviceId");
        JsonObject d = id != null ? departureById(id) : activeDeparture(s);
        JsonObject p = passengerByQr(s(body, "validationString"));
        if (p == null && body.has("key"))
            p = find(col("passengers"), x -> findIn(arr(x, "custom"), c -> s(c, "key").equals(s(body, "key")) && sameValue(s(body, "key"), s(c, "value"), s(body, "value"))) != null);
        if (p == null) throw new Fail(404, "pb_validation_no_exist", "Pasajero no encontrado");
        JsonObject out = new JsonObject();
        out.add("user", user(p));
        String routeId = d != null ? s(d, "routeId") : s(body, "routeId");
        out.addProperty("validated", (routeId == null || hasPass(p, routeId)) && p.has("passRoutes") || p.has("tickets") && p.get("tickets").getAsInt() > 0);
        return out;
    }

    public synchronized JsonArray departureValidations(String departureId, String serviceId) {
        String id = departureId != null ? departureId : serviceId;
        if (id == null) throw new Fail(400, "missing_departure", "Falta la salida");
        return arr(departureById(id), "validations").deepCopy();
    }

    synchronized JsonArray syncValidations(Session s, String communityId, JsonObject body) {
        checkCommunity(communityId);
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(body, "validations")) {
            JsonObject v = e.getAsJsonObject();
            String internalId = s(v, "internalId");
            if (internalId != null && find(col("validations"), x -> internalId.equals(s(x, "internalId"))) != null) continue;
            JsonObject d = v.has("departureId") ? col("departures").get(s(v, "departureId")) : null;
            if (d == null) d = activeDeparture(s);
            if (d == null) d = lastDeparture(s);
            if (d == null) continue;
            JsonObject p = v.has("user") && v.get("user").isJsonObject() ? col("passengers").get(s(v.getAsJsonObject("user"), "_id")) : null;
            if (p == null) p = passengerByQr(s(v, "qrCode"));
            if (p == null && v.has("cardId")) p = find(col("passengers"), x -> s(v, "cardId").equals(s(x, "cardId")));
            if (p != null && validated(d, s(p, "_id"))) continue;
            JsonObject req = obj("validationInternalId", internalId);
            JsonObject info = register(s, d, route(s(d, "routeId")), p, req, b(v, "isManual") ? "manual" : "offline", false);
            out.add(info);
        }
        return out;
    }

    synchronized void deleteValidation(Session s, String validationId) {
        JsonObject v = col("validations").remove(validationId);
        if (v == null) throw new Fail(404, "validation_not_found", "No existe la validación");
        JsonObject d = departureById(s(v, "departureId"));
        JsonArray kept = new JsonArray();
        for (JsonElement e : arr(d, "validations")) if (!validationId.equals(s(e.getAsJsonObject(), "_id"))) kept.add(e);
        d.add("validations", kept);
        if (b(route(s(d, "routeId")), "hasCapacity")) d.addProperty("capacity", d.get("capacity").getAsInt() + 1);
        if (b(v, "ticketUsed")) {
            JsonObject p = col("passengers").get(s(v, "userId"));
            if (p != null) p.addProperty("tickets", p.get("tickets").getAsInt() + 1);
            d.addProperty("tickets", d.get("tickets").getAsInt() - 1);
        }
        freeSeat(d, s(v, "userId"));
        capacityChanged(d);
    }

    synchronized void releaseReservations(Session s, String departureId, JsonObject body) {
        JsonObject d = departureById(departureId);
        JsonArray users = arr(body, "userList");
        if (users.size() == 0) throw new Fail(400, "empty_user_list", "No hay pasajeros para liberar");
        if (release(d, users) == 0) throw new Fail(404, "no_reservations", "Los pasajeros no tienen reservas pendientes");
    }

    private int release(JsonObject d, JsonArray users) {
        int released = 0;
        JsonArray kept = new JsonArray();
        for (JsonElement e : arr(d, "reservations")) {
            JsonObject r = e.getAsJsonObject();
            if (users.contains(new JsonPrimitive(s(r, "userId"))) && !b(r, "validated")) {
                released++;
                freeSeat(d, s(r, "userId"));
            } else kept.add(r);
        }
        if (released == 0) return 0;
        setReservations(d, kept);
        if (b(route(s(d, "routeId")), "hasCapacity")) d.addProperty("capacity", d.get("capacity").getAsInt() + released);
        capacityChanged(d);
        return released;
    }

    // ------------------------------------------------------------------ assistant

    synchronized JsonArray activeDepartures() {
        JsonArray out = new JsonArray();
        for (JsonObject d : col("departures").values()) if (b(d, "active")) out.add(d.deepCopy());
        return out;
    }

    synchronized JsonArray assistantHistory(Session s) {
        JsonArray out = new JsonArray();
        for (JsonObject d : col("departures").values()) {
            boolean mine = false;
            for (JsonObject v : col("validations").values()) mine |= s.id.equals(s(v, "validatorId")) && s(d, "_id").equals(s(v, "departureId"));
            if (mine) out.add(d.deepCopy());
        }
        return out;
    }

    synchronized JsonArray vehicleServices(String vehicleIdOrPlate) {
        JsonObject v = find(col("vehicles"), x -> vehicleIdOrPlate.equals(s(x, "_id")) || vehicleIdOrPlate.equalsIgnoreCase(s(x, "plate")));
        if (v == null) throw new Fail(404, "vehicle_not_found", "No existe el vehículo");
        JsonArray out = new JsonArray();
        for (JsonObject d : col("departures").values())
            if (s(v, "_id").equals(s(d, "vehicleId")) && !d.has("endedAt") && !"rejected".equals(s(d, "state"))) out.add(d.deepCopy());
        return out;
    }

    synchronized JsonArray lastLocations() {
        JsonArray out = new JsonArray();
        for (JsonObject d : col("departures").values()) {
            if (!b(d, "active")) continue;
            JsonObject v = publicCopy(vehicle(s(d, "vehicleId")));
            if (d.has("lastPosition")) v.add("lastPosition", d.get("lastPosition"));
            v.addProperty("departureId", s(d, "_id"));
            out.add(v);
        }
        return out;
    }

    synchronized JsonArray linkToBus(Session s, String departureId, JsonObject body) {
        JsonObject d = departureById(departureId);
        String plate = s(body, "plate"), vehicleId = s(body, "vehicleId"), qr = s(body, "vehicleQR");
        JsonObject v = vehicle(s(d, "vehicleId"));
        if (plate != null && !plate.equalsIgnoreCase(s(v, "plate")) || vehicleId != null && !vehicleId.equals(s(v, "_id"))
                || qr != null && !qr.equals(s(v, "qrCode")))
            throw new Fail(409, "vehicle_mismatch", "El vehículo no corresponde a la salida");
        JsonArray released = arr(body, "releasedUserIds");
        release(d, released);
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(body, "validations")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject p = in.has("user") && in.get("user").isJsonObject() ? col("passengers").get(s(in.getAsJsonObject("user"), "_id")) : passengerByQr(s(in, "qrCode"));
            if (p == null || findIn(arr(d, "passengersLinked"), x -> s(p, "qrCode").equals(s(x, "qrCode"))) != null) continue;
            JsonObject req = obj("validationInternalId", s(in, "internalId"), "seatNumber", s(in, "seat"));
            if (!validated(d, s(p, "_id"))) register(s, d, route(s(d, "routeId")), p, req, "linked", false);
            JsonObject linked = in.deepCopy();
            linked.addProperty("linkedAt", iso(new Date()));
            linked.addProperty("synced", true);
            JsonArray pl = arr(d, "passengersLinked");
            pl.add(linked);
            d.add("passengersLinked", pl);
            out.add(linked);
        }
        return out;
    }

    synchronized JsonObject assistantStart(Session s, String departureId, JsonObject body) {
        JsonObject d = departureById(departureId);
        if (b(d, "active") || d.has("endedAt")) throw new Fail(409, "departure_not_startable", "La salida no se puede iniciar");
        if (body.has("plate")) {
            JsonObject v = find(col("vehicles"), x -> s(body, "plate").equalsIgnoreCase(s(x, "plate")));
            if (v == null) throw new Fail(404, "vehicle_not_found", "No existe el vehículo");
            fillDeparture(d, route(s(d, "routeId")), v);
        }
        startLeg(d, body, "service");
        return d.deepCopy();
    }

    synchronized JsonObject assistantStop(Session s, String departureId) {
        JsonObject d = departureById(departureId);
        if (!b(d, "active")) throw new Fail(409, "departure_not_active", "La salida no está activa");
        endDeparture(d, new JsonObject(), true);
        return d.deepCopy();
    }

    synchronized JsonObject assistantSync(Session s, JsonObject body) {
        JsonObject out = new JsonObject();
        JsonArray deps = new JsonArray();
        for (JsonElement e : arr(body, "departures")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject d = col("departures").get(s(in, "_id"));
            if (d == null) continue;
            if (in.has("enabledSeats")) d.add("enabledSeats", in.get("enabledSeats"));
            if (in.has("reservations")) setReservations(d, in.get("reservations"));
            deps.add(d.deepCopy());
        }
        out.add("departures", deps);
        out.add("services", new JsonArray());
        out.add("validations", syncValidations(s, cid(), body));
        return out;
    }

    // ------------------------------------------------------------------ supervisor

    synchronized JsonObject createControl(Session s, JsonObject body) {
        JsonObject cp = col("checkpoints").get(s(body, "checkpointId"));
        if (cp == null) throw new Fail(404, "checkpoint_not_found", "No existe el punto de control");
        JsonObject v = find(col("vehicles"), x -> s(x, "_id").equals(s(body, "vehicleId")) || s(x, "plate").equalsIgnoreCase(String.valueOf(s(body, "vehiclePlate"))));
        JsonObject dr = body.has("driverId") ? col("drivers").get(s(body, "driverId")) : null;
        boolean vehicleFailed = v == null || rejected(body.getAsJsonObject("vehicleCustomParams"));
        boolean driverFailed = dr == null || rejected(body.getAsJsonObject("driverCustomParams"));
        boolean failed = vehicleFailed || driverFailed || rejected(arr(body, "controlCustomParams"));
        String id = oid();
        JsonObject c = obj("_id", id, "direction", s(body, "direction"), "checkpointId", s(cp, "_id"), "supervisorId", s.id);
        c.addProperty("failed", failed);
        c.addProperty("createdAt", iso(new Date()));
        JsonObject vo = obj("vehicleId", v == null ? s(body, "vehicleId") : s(v, "_id"), "plate", v == null ? s(body, "vehiclePlate") : s(v, "plate"), "code", v == null ? null : s(v, "code"));
        vo.addProperty("failed", vehicleFailed);
        JsonObject drv = obj("driverId", s(body, "driverId"), "name", dr == null ? s(body, "driverName") : s(dr, "name"), "code", dr == null ? null : s(dr, "code"));
        drv.addProperty("failed", driverFailed);
        c.add("vehicle", vo);
        c.add("driver", drv);
        c.add("params", body.deepCopy());
        col("controls").put(id, c);
        JsonObject msg = obj("_id", oid(), "controlId", id,
                "title", failed ? "Control con observaciones" : "Control aprobado",
                "body", "Vehículo " + s(vo, "plate") + " · Conductor " + s(drv, "name") + " · " + s(cp, "name"));
        msg.addProperty("validated", !failed);
        return msg;
    }

    synchronized JsonArray supervisorHistory(Session s) {
        JsonArray out = new JsonArray();
        for (JsonObject c : col("controls").values()) {
            if (!s.id.equals(s(c, "supervisorId"))) continue;
            JsonObject o = c.deepCopy();
            o.remove("params");
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------ sockets

    /** Rooms a socket.io client joins in a namespace for its query token, or null when the token fits none. */
    synchronized List<String> rooms(String namespace, String tokenValue, String routeId) {
        if (tokenValue == null) return null;
        List<String> rooms = new ArrayList<>();
        rooms.add("community:" + cid());
        if (routeId != null && !routeId.isEmpty()) rooms.add("route:" + routeId);
        JsonObject dep = find(col("departures"), d -> tokenValue.equals(s(d, "token")));
        Session s = byAccess.get(tokenValue);
        if (s == null) s = find(byAccess.values(), x -> tokenValue.equals(x.rtl) || tokenValue.equals(x.chat));
        JsonObject ext = find(col("drivers"), d -> tokenValue.equals(s(d, "externalDeviceToken")));
        if (ext == null) ext = find(col("externalDevices"), e -> tokenValue.equals(s(e, "token")));
        if (dep == null && s != null && !namespace.equals("/newChat")) dep = activeDeparture(s);
        switch (namespace) {
            case "/pbDriver" -> {
                if (dep == null) return null;
                rooms.add("departure:" + s(dep, "_id"));
                rooms.add("route:" + s(dep, "routeId"));
            }
            case "/pbExternalDevice" -> {
                if (ext == null && s == null) return null;
                String driverId = ext != null ? (ext.has("driverId") ? s(ext, "driverId") : s(ext, "_id")) : s.kind.equals("driver") ? s.id : s(col("externalDevices").get(s.id), "driverId");
                rooms.add("driver:" + driverId);
            }
            case "/newChat" -> {
                if (s == null) return null;
                rooms.add("chat:" + s.id);
            }
            default -> {
                if (s == null && dep == null) return null;
            }
        }
        return rooms;
    }

    /** A socket event from the app: what it changes, and the answer to send back to the emitter (or null). */
    synchronized JsonObject onSocketEvent(String namespace, List<String> rooms, String event, JsonElement data) {
        JsonObject d = null;
        for (String r : rooms) if (r.startsWith("departure:")) d = col("departures").get(r.substring(10));
        JsonObject in = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        switch (event) {
            case "getCurrent" -> {
                return d == null ? null : current(d);
            }
            case "capacityChange" -> {
                if (d == null || !in.has("capacity")) return null;
                d.addProperty("capacity", Math.max(0, in.get("capacity").getAsInt()));
                capacityChanged(d);
            }
            case "newPosition", "updatePosition", "start" -> {
                if (!in.has("latitude") || !in.has("longitude")) return null;
                position(namespace, d, in);
            }
            case "updateOfflineFences", "updateOfflineLocations" -> {
                JsonArray list = data != null && data.isJsonArray() ? data.getAsJsonArray() : arr(in, "fences");
                if (d != null) {
                    JsonArray kept = arr(d, "offlineLocations");
                    kept.addAll(list);
                    d.add("offlineLocations", kept);
                }
                JsonObject ack = new JsonObject();
                ack.addProperty("count", list.size());
                return ack;
            }
            case "rejectDeparture" -> rejectRequest(s(in, "departureId"), s(in, "driverId"));
            case "message" -> {
                String text = s(in, "message");
                if (text == null || text.isBlank()) return null;
                String room = find(rooms, r -> r.startsWith("chat:"));
                JsonObject msg = obj("_id", oid(), "message", text, "from", room == null ? null : room.substring(5), "createdAt", iso(new Date()));
                col("chat").put(s(msg, "_id"), msg);
                if (room != null) hub.emit("/newChat", room, "receivedMessage", msg);
            }
            default -> { }
        }
        return null;
    }

    // ------------------------------------------------------------------ internals

    private JsonObject record(Session s, JsonObject d, JsonObject route, JsonObject p, JsonObject body, String mode) {
        if (!b(d, "active")) throw new Fail(409, "pb_driver_action_departure", "La salida no está activa");
        if (p != null && validated(d, s(p, "_id"))) throw new Fail(409, "already_validated", "El pasajero ya fue validado en esta salida");
        if (b(route, "hasCapacity") && d.get("capacity").getAsInt() <= 0) throw new Fail(409, "no_capacity", "El bus no tiene capacidad disponible");
        if (p != null) {
            boolean pass = hasPass(p, s(route, "_id"));
            boolean passes = !route.has("usesPasses") || b(route, "usesPasses");
            if (!(passes && pass) && !b(route, "usesTickets")) throw new Fail(403, "no_pass", "El pasajero no tiene pase para esta ruta");
            if (!(passes && pass) && (!p.has("tickets") || p.get("tickets").getAsInt() <= 0))
                throw new Fail(403, "no_ticket", "El pasajero no tiene boletos disponibles");
        }
        String seat = s(body, "seatNumber");
        if (seat != null) {
            JsonObject sp = findIn(arr(d, "enabledSeats"), x -> seat.equals(s(x, "seat")));
            if (sp == null || !b(sp, "available") && !(p != null && s(p, "_id").equals(s(sp, "userId"))))
                throw new Fail(409, "seat_not_available", "El asiento no está disponible");
        }
        JsonObject info = register(s, d, route, p, body, mode, true);
        JsonObject out = obj("_id", s(info, "_id"), "qrCode", s(body, "validationString"), "internalId", s(body, "validationInternalId"),
                "key", s(body, "key"), "value", s(body, "value"), "assistantId", s(body, "assistantId"), "createdAt", s(info, "createdAt"),
                "userId", s(info, "userId"), "departureId", s(d, "_id"), "routeId", s(route, "_id"), "communityId", cid());
        out.addProperty("validated", true);
        out.addProperty("synced", true);
        out.addProperty("isManual", mode.equals("manual"));
        out.addProperty("isCustom", mode.equals("custom"));
        out.addProperty("remainingTickets", p == null || !p.has("tickets") ? 0 : p.get("tickets").getAsInt());
        if (mode.equals("card")) out.addProperty("cardId", s(p, "cardId"));
        if (body.has("validationLat")) out.add("latitude", body.get("validationLat"));
        if (body.has("validationLon")) out.add("longitude", body.get("validationLon"));
        out.add("reason", new JsonArray());
        if (info.has("assignedSeat")) out.add("assignedSeat", info.get("assignedSeat"));
        if (p != null) out.add("user", user(p));
        return out;
    }

    /** Counts a validation on the departure: seat, reservation, ticket, capacity; relays capacityChange. */
    private JsonObject register(Session s, JsonObject d, JsonObject route, JsonObject p, JsonObject body, String mode, boolean useTicket) {
        String userId = p == null ? "" : s(p, "_id");
        JsonObject info = obj("_id", oid(), "departureId", s(d, "_id"), "userId", userId, "communityId", cid(),
                "qrCode", s(body, "validationString"), "createdAt", iso(new Date()));
        info.addProperty("validated", true);
        info.addProperty("synced", true);
        info.add("reason", new JsonArray());
        boolean ticket = useTicket && p != null && !hasPass(p, s(route, "_id")) && b(route, "usesTickets");
        if (ticket) {
            p.addProperty("tickets", p.get("tickets").getAsInt() - 1);
            d.addProperty("tickets", d.get("tickets").getAsInt() + 1);
        }
        String seat = s(body, "seatNumber");
        JsonObject res = p == null ? null : findIn(arr(d, "reservations"), r -> userId.equals(s(r, "userId")));
        if (res != null) {
            res.addProperty("validated", true);
            if (seat == null) seat = s(res, "seat");
        }
        if (seat != null) {
            String st = seat;
            JsonObject sp = findIn(arr(d, "enabledSeats"), x -> st.equals(s(x, "seat")));
            if (sp != null) {
                sp.addProperty("available", false);
                sp.addProperty("userId", userId);
                info.addProperty("assignedSeat", st);
            }
        }
        if (mode.equals("card")) info.addProperty("cardId", s(p, "cardId"));
        JsonArray list = arr(d, "validations");
        list.add(info);
        d.add("validations", list);
        if (b(route, "hasCapacity")) d.addProperty("capacity", Math.max(0, d.get("capacity").getAsInt() - 1));
        JsonObject kept = info.deepCopy();
        kept.addProperty("validatorId", s.id);
        kept.addProperty("mode", mode);
        kept.addProperty("ticketUsed", ticket);
        if (s(body, "validationInternalId") != null) kept.addProperty("internalId", s(body, "validationInternalId"));
        if (body.has("driverParams")) kept.add("driverParams", body.get("driverParams"));
        col("validations").put(s(info, "_id"), kept);
        capacityChanged(d);
        if (!s.id.equals(s(d, "driverId")) && !s.id.equals(s(d, "deviceId"))) {
            JsonObject ev = obj("departureId", s(d, "_id"));
            ev.add("validation", info.deepCopy());
            hub.emit("/pbDriver", "departure:" + s(d, "_id"), "passengerValidation", ev);
        }
        return info;
    }

    private void capacityChanged(JsonObject d) {
        JsonObject ev = current(d);
        hub.emit("/pbDriver", "departure:" + s(d, "_id"), "capacityChange", ev);
        for (String ns : WATCHERS) hub.emit(ns, roomFor(ns, d), "capacityChange", ev);
    }

    private JsonObject current(JsonObject d) {
        JsonObject ev = obj("departureId", s(d, "_id"), "vehicleId", s(d, "vehicleId"), "routeId", s(d, "routeId"));
        for (String k : new String[]{"capacity", "startCapacity", "tickets", "boardings", "unboardings", "rounds"}) ev.add(k, d.get(k));
        ev.addProperty("validations", arr(d, "validations").size());
        ev.addProperty("active", b(d, "active"));
        return ev;
    }

    private void position(String namespace, JsonObject d, JsonObject in) {
        // A position still on its way when the departure ended is dropped: forwarded, it would draw the bus again after its stop.
        if (d != null && d.has("endedAt")) return;
        JsonObject pos = new JsonObject();
        pos.addProperty("latitude", in.get("latitude").getAsDouble());
        pos.addProperty("longitude", in.get("longitude").getAsDouble());
        pos.addProperty("createdAt", iso(new Date()));
        JsonObject ev = pos.deepCopy();
        if (in.has("vehicleId")) ev.add("vehicleId", in.get("vehicleId"));
        if (d != null) {
            JsonArray track = arr(d, "positions");
            track.add(pos);
            d.add("positions", track);
            d.add("lastPosition", pos);
            ev.addProperty("departureId", s(d, "_id"));
            ev.addProperty("routeId", s(d, "routeId"));
            ev.addProperty("vehicleId", s(d, "vehicleId"));
            // Watchers (the assistant's map, the other drivers' map) read location.{latitude,longitude} and busId, the bus's code their marker shows.
            ev.addProperty("busId", s(d, "busCode"));
            ev.add("location", pos.deepCopy());
            JsonObject other = obj("departureId", s(d, "_id"), "plate", s(d, "vehiclePlate"), "code", s(d, "busCode"), "busId", s(d, "vehicleId"));
            other.add("location", pos);
            hub.emit("/pbDriver", "route:" + s(d, "routeId"), "newDriverPosition", other);
            for (String ns : WATCHERS) hub.emit(ns, roomFor(ns, d), "newPosition", ev);
        } else {
            if (in.has("vehicleId") && col("vehicles").containsKey(s(in, "vehicleId"))) col("vehicles").get(s(in, "vehicleId")).add("lastPosition", pos);
            hub.emit(namespace, "community:" + cid(), "newPosition", ev);
            hub.emit("/pbAssistant", "community:" + cid(), "newPosition", ev);
        }
    }

    private String roomFor(String namespace, JsonObject d) {
        return switch (namespace) {
            case "/pbWatcher" -> "route:" + s(d, "routeId");
            case "/pbExternalDevice" -> "driver:" + s(d, "driverId");
            default -> "community:" + cid();
        };
    }

    private void startLeg(JsonObject d, JsonObject body, String type) {
        JsonObject open = lastOpenLeg(d);
        if (open != null) closeLeg(open, body);
        String now = iso(new Date());
        JsonObject leg = obj("type", type, "driverId", s(d, "driverId"), "startedAt", now);
        JsonObject loc = location(body, "startLat", "startLon");
        if (loc != null) {
            leg.add("realStartLocation", loc);
            if (!d.has("realStartLocation")) d.add("realStartLocation", loc.deepCopy());
        }
        for (String k : new String[]{"customParamsAtStart", "preTripChecklist", "customParams"})
            if (body.has(k) && body.get(k).isJsonArray()) leg.add(k.equals("customParams") ? "customParamsAtStart" : k, params(body.getAsJsonArray(k)));
        if (body.has("customParams") && body.get("customParams").isJsonArray()) d.add("customParams", params(body.getAsJsonArray("customParams")));
        if (body.has("preTripChecklist") && body.get("preTripChecklist").isJsonArray()) d.add("preTripChecklist", params(body.getAsJsonArray("preTripChecklist")));
        JsonArray legs = arr(d, "legs");
        legs.add(leg);
        d.add("legs", legs);
        boolean wasActive = b(d, "active");
        d.addProperty("active", true);
        if (!type.equals("pre") && !d.has("startedAt")) d.addProperty("startedAt", now);
        setState(d, "active", s(d, "driverId"));
        if (!wasActive) {
            JsonObject ev = obj("departureId", s(d, "_id"), "routeId", s(d, "routeId"), "vehicleId", s(d, "vehicleId"), "driverId", s(d, "driverId"));
            ev.add("departure", d.deepCopy());
            for (String ns : WATCHERS) hub.emit(ns, roomFor(ns, d), "start", ev);
            hub.emit("/pbStandby", "community:" + cid(), "start", ev);
        }
    }

    private void endDeparture(JsonObject d, JsonObject body, boolean remote) {
        for (JsonElement e : arr(d, "legs")) if (!e.getAsJsonObject().has("endedAt")) closeLeg(e.getAsJsonObject(), body);
        d.addProperty("active", false);
        d.addProperty("endedAt", iso(new Date()));
        d.addProperty("canResume", !remote);
        JsonObject loc = location(body, "endLat", "endLon");
        if (loc != null) d.add("realEndLocation", loc);
        if (body.has("customParamsAtTheEnd") && body.get("customParamsAtTheEnd").isJsonArray())
            d.add("customParamsAtTheEnd", params(body.getAsJsonArray("customParamsAtTheEnd")));
        setState(d, "ended", s(d, "driverId"));
        emitStop(d, remote);
    }

    private void emitStop(JsonObject d, boolean remote) {
        JsonObject ev = obj("departureId", s(d, "_id"), "routeId", s(d, "routeId"), "vehicleId", s(d, "vehicleId"));
        if (remote) hub.emit("/pbDriver", "departure:" + s(d, "_id"), "remoteStop", ev);
        hub.emit("/pbDriver", "route:" + s(d, "routeId"), "stop", ev);
        for (String ns : WATCHERS) hub.emit(ns, roomFor(ns, d), "stop", ev);
    }

    private void closeLeg(JsonObject leg, JsonObject body) {
        leg.addProperty("endedAt", iso(new Date()));
        JsonObject loc = body == null ? null : location(body, "endLat", "endLon");
        if (loc != null) leg.add("realEndLocation", loc);
    }

    private JsonObject openLeg(JsonObject d, String type) {
        JsonObject found = null;
        for (JsonElement e : arr(d, "legs")) {
            JsonObject l = e.getAsJsonObject();
            if (type.equals(s(l, "type")) && !l.has("endedAt")) found = l;
        }
        return found;
    }

    private JsonObject lastOpenLeg(JsonObject d) {
        JsonObject found = null;
        for (JsonElement e : arr(d, "legs")) if (!e.getAsJsonObject().has("endedAt")) found = e.getAsJsonObject();
        return found;
    }

    private void setState(JsonObject d, String state, String by) {
        d.addProperty("state", state);
        JsonArray h = arr(d, "stateHistory");
        JsonObject entry = obj("state", state, "date", iso(new Date()), "driverId", by);
        h.add(entry);
        d.add("stateHistory", h);
        // The driver's own state on the departure follows his changes.
        for (JsonElement e : arr(d, "drivers"))
            if (by != null && by.equals(s(e.getAsJsonObject(), "driverId"))) e.getAsJsonObject().addProperty("state", state);
    }

    /** Fills the fields a departure copies from its route and vehicle, keeping counters already set. */
    private void fillDeparture(JsonObject d, JsonObject route, JsonObject vehicle) {
        d.addProperty("routeId", s(route, "_id"));
        d.addProperty("routeName", s(route, "name"));
        d.addProperty("name", s(route, "name"));
        d.add("communities", strings(cid()));
        d.addProperty("superCommunityId", cid());
        if (route.has("internal")) d.add("internal", route.get("internal"));
        for (String k : new String[]{"tickets", "boardings", "unboardings", "rounds"}) if (!d.has(k)) d.addProperty(k, 0);
        for (String k : new String[]{"active", "scheduled", "odd", "canResume", "previouslyActive"}) if (!d.has(k)) d.addProperty(k, false);
        if (!d.has("state")) d.addProperty("state", "pending");
        if (!d.has("direction")) d.addProperty("direction", "");
        if (!d.has("oddType")) d.addProperty("oddType", "");
        JsonObject driver = col("drivers").get(s(d, "driverId"));
        if (driver != null) {
            d.addProperty("driverName", s(driver, "name"));
            d.addProperty("driverCode", s(driver, "code"));
            JsonArray drivers = new JsonArray();
            JsonObject dd = obj("driverId", s(driver, "_id"), "state", s(d, "state"), "stateDate", iso(new Date()));
            dd.addProperty("isActive", true);
            drivers.add(dd);
            d.add("drivers", drivers);
        }
        if (vehicle != null) {
            int cap = vehicle.getAsJsonObject("category").get("capacity").getAsInt();
            d.addProperty("vehicleId", s(vehicle, "_id"));
            d.addProperty("vehiclePlate", s(vehicle, "plate"));
            d.addProperty("busCode", s(vehicle, "code"));
            d.add("vehicleCategory", vehicle.get("category").deepCopy());
            if (!d.has("capacity") || d.get("capacity").getAsInt() < 0) d.addProperty("capacity", cap);
            d.addProperty("startCapacity", Math.max(cap, d.get("capacity").getAsInt()));
            JsonArray seats = new JsonArray();
            JsonObject layout = vehicle.getAsJsonObject("category").getAsJsonObject("layout");
            for (JsonElement f : layout == null ? new JsonArray() : arr(layout, "floorLayouts"))
                for (JsonElement sp : arr(f.getAsJsonObject(), "spaces")) {
                    JsonObject space = sp.getAsJsonObject();
                    if (!b(space, "enabled")) continue;
                    JsonObject seat = obj("_id", oid(), "seat", s(space, "seatNumber"));
                    seat.addProperty("available", true);
                    seats.add(seat);
                }
            if (arr(d, "enabledSeats").size() == 0) d.add("enabledSeats", seats);
            for (JsonElement r : arr(d, "reservations")) {
                JsonObject res = r.getAsJsonObject();
                JsonObject seat = res.has("seat") ? findIn(arr(d, "enabledSeats"), x -> s(res, "seat").equals(s(x, "seat"))) : null;
                if (seat != null) {
                    seat.addProperty("available", false);
                    seat.addProperty("userId", s(res, "userId"));
                }
            }
        } else {
            if (!d.has("capacity")) d.addProperty("capacity", -1);
            if (!d.has("startCapacity")) d.addProperty("startCapacity", d.get("capacity").getAsInt());
            if (!d.has("vehicleId")) d.addProperty("vehicleId", "");
        }
        if (!d.has("validations")) d.add("validations", new JsonArray());
        if (!d.has("reservations")) d.add("reservations", new JsonArray());
        if (vehicle != null) {
            // The service the departure runs: its vehicle's seats, which the assistant counts, and the departure's reservations.
            JsonObject service = d.has("service") && d.get("service").isJsonObject() ? d.getAsJsonObject("service") : obj("_id", oid());
            JsonObject resource = obj("_id", oid()), onBoard = obj("vehicleId", s(vehicle, "_id"));
            onBoard.addProperty("capacity", vehicle.getAsJsonObject("category").get("capacity").getAsInt());
            resource.add("vehicle", onBoard);
            JsonArray resources = new JsonArray();
            resources.add(resource);
            service.add("resources", resources);
            d.add("service", service);
            setReservations(d, d.get("reservations"));
        }
        JsonArray coords = new JsonArray();
        for (JsonElement e : arr(route, "stops")) {
            JsonArray pair = new JsonArray();
            pair.add(e.getAsJsonObject().get("lon"));
            pair.add(e.getAsJsonObject().get("lat"));
            coords.add(pair);
        }
        JsonObject wp = new JsonObject();
        wp.add("coordinates", coords);
        d.add("waypoints", wp);
    }

    /** The departure's reservations, which its service holds as well (the app reads the service's list first). */
    private static void setReservations(JsonObject d, JsonElement reservations) {
        d.add("reservations", reservations);
        if (d.has("service") && d.get("service").isJsonObject()) d.getAsJsonObject("service").add("reservations", reservations);
    }

    private void freeSeat(JsonObject d, String userId) {
        for (JsonElement e : arr(d, "enabledSeats")) {
            JsonObject seat = e.getAsJsonObject();
            if (userId != null && userId.equals(s(seat, "userId"))) {
                seat.addProperty("available", true);
                seat.remove("userId");
            }
        }
    }

    private JsonObject departureFor(Session s, JsonObject body) {
        String id = body.has("departureId") ? s(body, "departureId") : s(body, "serviceId");
        JsonObject d = id != null ? col("departures").get(id) : activeDeparture(s);
        if (d == null || !b(d, "active")) throw new Fail(409, "pb_driver_action_departure", "Debe iniciar una salida antes de validar");
        return d;
    }

    private JsonObject activeDeparture(Session s) {
        return find(col("departures"), d -> b(d, "active") && mine(s, d));
    }

    private JsonObject lastDeparture(Session s) {
        JsonObject last = null;
        for (JsonObject d : col("departures").values()) if (mine(s, d) && d.has("startedAt")) last = d;
        return last;
    }

    private boolean mine(Session s, JsonObject d) {
        JsonObject acc = account(s);
        return switch (s.kind) {
            case "driver" -> s.id.equals(s(d, "driverId"));
            case "device" -> s.id.equals(s(d, "deviceId")) || acc.has("vehicleId") && s(acc, "vehicleId").equals(s(d, "vehicleId"));
            case "external_device_linked" -> java.util.Objects.equals(s(acc, "driverId"), s(d, "driverId"));
            case "linked_vehicle" -> acc.has("vehicleId") && s(acc, "vehicleId").equals(s(d, "vehicleId"));
            default -> false;
        };
    }

    private JsonObject ownDeparture(Session s, String departureId) {
        JsonObject d = departureById(departureId);
        if (!mine(s, d) && !(s.kind.equals("device") && "".equals(s(d, "driverId")))) throw new Fail(403, "departure_not_assigned", "La salida no está asignada a esta cuenta");
        return d;
    }

    private JsonObject departureById(String id) {
        JsonObject d = id == null ? null : col("departures").get(id);
        if (d == null) throw new Fail(404, "departure_not_found", "No existe la salida");
        return d;
    }

    private JsonObject driverFor(Session s, JsonObject body) {
        if (s.kind.equals("driver")) return account(s);
        String code = s(body, "driverCode");
        JsonObject d = code == null ? null : find(col("drivers"), x -> code.equals(s(x, "code")));
        if (d == null) throw new Fail(400, "invalid_driver", "Código de conductor no válido");
        if (b(config.getAsJsonObject("privateBus"), "usesPin") && !s(d, "pin").equals(s(body, "pin")))
            throw new Fail(400, "invalid_pin", "PIN de conductor incorrecto");
        return d;
    }

    private JsonObject vehicleFor(Session s, JsonObject body, JsonObject route) {
        JsonObject v = null;
        if (body.has("vehicleId")) v = col("vehicles").get(s(body, "vehicleId"));
        else if (body.has("busCode")) v = find(col("vehicles"), x -> s(body, "busCode").equals(s(x, "code")) || s(body, "busCode").equals(s(x, "qrCode")));
        else if (body.has("plate")) v = find(col("vehicles"), x -> s(body, "plate").equalsIgnoreCase(s(x, "plate")));
        else if (account(s).has("vehicleId")) v = col("vehicles").get(s(account(s), "vehicleId"));
        if (v == null) throw new Fail(404, "vehicle_not_found", "No existe el vehículo");
        JsonArray allowed = arr(route, "vehicleIds");
        if (allowed.size() > 0 && !allowed.contains(new JsonPrimitive(s(v, "_id"))))
            throw new Fail(409, "vehicle_not_allowed", "El vehículo no opera en esta ruta");
        return v;
    }

    private JsonObject loginAnswer(Session s) {
        JsonObject acc = account(s);
        JsonObject auth = obj("_id", s.id, "name", s(acc, "name"), "email", s(acc, "email"), "code", s(acc, "code"),
                "communityId", cid(), "accessToken", s.access, "refreshToken", s.refresh, "rtlToken", rtl(s), "chatToken", s.chat);
        auth.add("communities", strings(cid()));
        auth.addProperty("active", true);
        auth.addProperty("hasToChangePassword", b(acc, "hasToChangePassword"));
        if (acc.has("avatar")) auth.add("personalInfo", obj("avatar", s(acc, "avatar")));
        if (acc.has("config")) auth.add("config", acc.get("config").deepCopy());
        for (String k : new String[]{"canCreateRoutes", "canReleaseReservations", "canUseActiveMode"}) if (acc.has(k)) auth.add(k, acc.get(k));
        String type = s.kind;
        switch (s.kind) {
            case "driver" -> {
                JsonObject ext = find(col("externalDevices"), e -> s.id.equals(s(e, "driverId")) && b(e, "linked"));
                if (acc.has("externalDeviceToken")) auth.add("externalDeviceToken", acc.get("externalDeviceToken"));
                if (ext != null) auth.add("externalDevice", device(ext, null, s(ext, "vehicleId")));
            }
            case "device" -> auth.add("device", device(acc, s, s(acc, "vehicleId")));
            case "external_device_linked" -> {
                auth.addProperty("externalDeviceToken", s(acc, "token"));
                auth.add("externalDevice", device(acc, s, s(acc, "vehicleId")));
                auth.addProperty("vehicleId", s(acc, "vehicleId"));
            }
            case "linked_vehicle" -> {
                type = "device_linked_vehicle";
                if (acc.has("vehicleId")) {
                    auth.add("vehicleId", acc.get("vehicleId"));
                    auth.add("vehicle", publicCopy(vehicle(s(acc, "vehicleId"))));
                }
            }
            default -> { }
        }
        JsonObject login = new JsonObject();
        login.addProperty("type", type);
        login.add("auth", auth);
        return login;
    }

    /** The realtime token (seeing other drivers, standby); an account seeded with "realtime": false gets none. */
    private String rtl(Session s) {
        JsonObject acc = account(s);
        return acc.has("realtime") && !b(acc, "realtime") ? null : s.rtl;
    }

    private JsonObject device(JsonObject acc, Session s, String vehicleId) {
        JsonObject dev = obj("_id", s(acc, "_id"), "communityId", cid(), "superCommunityId", cid(), "accessToken", s == null ? "" : s.access,
                "rtlToken", s == null ? null : s.rtl, "userFriendlyId", s(acc, "name"));
        dev.add("communities", strings(cid()));
        if (vehicleId != null && col("vehicles").containsKey(vehicleId)) {
            dev.addProperty("vehicleId", vehicleId);
            dev.add("vehicle", publicCopy(col("vehicles").get(vehicleId)));
        }
        return dev;
    }

    private Session open(String kind, String id) {
        Session s = new Session(kind, id);
        s.access = token("at");
        s.refresh = token("rt");
        s.expiresAt = System.currentTimeMillis() + ttlMillis;
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    private JsonObject account(Session s) {
        JsonObject acc = colOf(s.kind).get(s.id);
        if (acc == null) throw new Fail(401, "unauthorized", "Cuenta no encontrada");
        return acc;
    }

    private Map<String, JsonObject> colOf(String kind) {
        return col(switch (kind) {
            case "driver" -> "drivers";
            case "device" -> "devices";
            case "assistant" -> "assistants";
            case "supervisor" -> "supervisors";
            case "external_device_linked" -> "externalDevices";
            default -> "linkedVehicles";
        });
    }

    private JsonObject passengerByQr(String qr) {
        if (qr == null) return null;
        String code = qr.startsWith("null") ? qr.substring(4) : qr;
        JsonObject p = find(col("passengers"), x -> code.equals(s(x, "qrCode")));
        if (p == null && code.length() >= 152) p = col("passengers").get(code.substring(128, 152));
        return p;
    }

    /** The passenger an ID card names: the RUN read from its back (backCodeDNI) or the RUN of its civil registry QR's link. */
    private JsonObject passengerByIdCard(JsonObject body, String qr) {
        JsonObject back = body.has("backCodeDNI") && body.get("backCodeDNI").isJsonObject() ? body.getAsJsonObject("backCodeDNI") : null;
        Matcher link = Pattern.compile("(?i)[?&]run=([^&#]+)").matcher(qr == null ? "" : qr);
        String run = back != null ? s(back, "dni") : link.find() ? link.group(1) : null;
        return run == null ? null : find(col("passengers"), x -> sameValue("rut", s(x, "dni"), run));
    }

    /** Values of a passenger's field compared as the app looks them up: a RUT, RUN or DNI without its "-", in any case. */
    private static boolean sameValue(String key, String stored, String given) {
        if (stored == null || given == null) return false;
        if (!List.of("rut", "run", "dni").contains(String.valueOf(key).toLowerCase(Locale.ROOT))) return stored.equalsIgnoreCase(given);
        return stored.replace("-", "").trim().equalsIgnoreCase(given.replace("-", "").trim());
    }

    private JsonObject passenger(String id) {
        JsonObject p = id == null ? null : col("passengers").get(id);
        if (p == null) throw new Fail(404, "user_not_found", "No existe el pasajero");
        return p;
    }

    private boolean validated(JsonObject d, String userId) {
        return findIn(arr(d, "validations"), v -> userId.equals(s(v, "userId"))) != null;
    }

    private boolean hasPass(JsonObject p, String routeId) {
        JsonArray passes = arr(p, "passRoutes");
        return p.has("passRoutes") && (passes.size() == 0 || passes.contains(new JsonPrimitive(routeId)));
    }

    private void addPassenger(Map<String, JsonObject> out, String userId) {
        JsonObject p = userId == null ? null : col("passengers").get(userId);
        if (p == null || out.containsKey(userId)) return;
        JsonObject u = user(p);
        u.add("communities", u.getAsJsonArray("communities").get(0));
        out.put(userId, u);
    }

    private JsonObject user(JsonObject p) {
        JsonObject u = obj("_id", s(p, "_id"), "name", s(p, "name"), "avatar", s(p, "avatar"));
        JsonObject uc = obj("communityId", cid(), "DNIParam", s(p, "dni"));
        if (p.has("cardId")) uc.add("card", obj("cardId", s(p, "cardId")));
        uc.add("custom", arr(p, "custom").deepCopy());
        JsonArray cs = new JsonArray();
        cs.add(uc);
        u.add("communities", cs);
        if (p.has("socialServices")) u.add("socialServices", p.get("socialServices").deepCopy());
        return u;
    }

    private JsonObject route(String id) {
        JsonObject r = id == null ? null : col("routes").get(id);
        if (r == null) throw new Fail(404, "route_not_found", "No existe la ruta");
        return r;
    }

    private JsonObject vehicle(String id) {
        JsonObject v = id == null ? null : col("vehicles").get(id);
        if (v == null) throw new Fail(404, "vehicle_not_found", "No existe el vehículo");
        return v;
    }

    private JsonObject driverById(String id) {
        JsonObject d = id == null ? null : col("drivers").get(id);
        if (d == null) throw new Fail(404, "driver_not_found", "No existe el conductor");
        return d;
    }

    private void checkCommunity(String communityId) {
        if (!cid().equals(communityId)) throw new Fail(404, "community_not_found", "No existe la comunidad");
    }

    private String cid() {
        return s(community, "_id");
    }

    private Map<String, JsonObject> col(String name) {
        return cols.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private JsonArray values(String name) {
        JsonArray out = new JsonArray();
        for (JsonObject o : col(name).values()) out.add(publicCopy(o));
        return out;
    }

    private static boolean rejected(JsonElement params) {
        if (params == null || params.isJsonNull()) return false;
        if (params.isJsonObject()) return rejected(params.getAsJsonObject().get("ifExists")) || rejected(params.getAsJsonObject().get("ifNotExists"));
        for (JsonElement e : params.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("accepted") && !p.get("accepted").getAsBoolean()) return true;
        }
        return false;
    }

    private static JsonArray params(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = obj("name", s(p, "name"), "value", s(p, "value"), "observations", s(p, "observations"));
            if (p.has("accepted")) o.add("accepted", p.get("accepted"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject location(JsonObject body, String latKey, String lonKey) {
        if (body == null || !body.has(latKey) || !body.has(lonKey)) return null;
        JsonObject l = obj("_id", oid(), "internalId", "");
        l.addProperty("lat", body.get(latKey).getAsDouble());
        l.addProperty("lon", body.get(lonKey).getAsDouble());
        return l;
    }

    private static double[] latLon(JsonObject p) {
        if (p.has("lat") && p.has("lon")) return new double[]{p.get("lat").getAsDouble(), p.get("lon").getAsDouble()};
        JsonArray loc = arr(p, "loc");
        if (loc.size() == 2) return new double[]{loc.get(0).getAsDouble(), loc.get(1).getAsDouble()};
        throw new Fail(400, "invalid_point", "Punto sin coordenadas");
    }

    /** Path length in kilometres over points holding lat/lon or latitude/longitude. */
    private static double distance(JsonArray points) {
        double km = 0;
        double[] prev = null;
        for (JsonElement e : points) {
            JsonObject p = e.getAsJsonObject();
            double[] cur = p.has("latitude") ? new double[]{p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()} : latLon(p);
            if (prev != null) {
                double dLat = Math.toRadians(cur[0] - prev[0]), dLon = Math.toRadians(cur[1] - prev[1]);
                double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(prev[0])) * Math.cos(Math.toRadians(cur[0])) * Math.pow(Math.sin(dLon / 2), 2);
                km += 12742 * Math.asin(Math.sqrt(a));
            }
            prev = cur;
        }
        return Math.round(km * 1000) / 1000.0;
    }

    private static String legOr(JsonObject body, String dflt) {
        String t = s(body, "legType");
        return t == null || t.isEmpty() ? dflt : t;
    }

    private JsonObject publicCopy(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : new String[]{"password", "pin", "vehicleIds"}) c.remove(k);
        return c;
    }

    static <T> T find(Iterable<T> items, Predicate<T> p) {
        for (T t : items) if (p.test(t)) return t;
        return null;
    }

    static JsonObject find(Map<String, JsonObject> col, Predicate<JsonObject> p) {
        return find(col.values(), p);
    }

    static JsonObject findIn(JsonArray items, Predicate<JsonObject> p) {
        for (JsonElement e : items) if (e.isJsonObject() && p.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean b(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    static String token(String prefix) {
        return prefix + "-" + UUID.randomUUID().toString().replace("-", "");
    }

    /** A 24-hex id, the shape the app checks with isValidObjectId. */
    static String oid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static Date parseDate(String v) {
        if (v == null || v.isEmpty()) return null;
        if (v.chars().allMatch(Character::isDigit)) return new Date(Long.parseLong(v));
        for (String p : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd/MM/yyyy"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                return f.parse(v);
            } catch (java.text.ParseException ignored) {
            }
        }
        return null;
    }

    static JsonObject parse(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    String json(JsonElement e) {
        return gson.toJson(e);
    }

    /** Test hook: a vehicle as the server keeps it (e.g. the last position a driver in standby sent for it). */
    public synchronized JsonObject vehicleState(String vehicleId) {
        return vehicle(vehicleId).deepCopy();
    }

    /** Test hook: the quick-chat messages the server received on /newChat. */
    public synchronized List<JsonObject> chatMessages() {
        return new ArrayList<>(col("chat").values());
    }

    /** Test hook: the checkpoint controls supervisors recorded. */
    public synchronized List<JsonObject> controls() {
        return new ArrayList<>(col("controls").values());
    }

    /** Test hook: an external device as the server keeps it (its "linked" state). */
    public synchronized JsonObject externalDevice(String id) {
        return col("externalDevices").get(id).deepCopy();
    }

    /** Test hook: sets one value of the community config the apps download (dotted path, e.g. "privateBus.validation.timestamp"). */
    public synchronized void setConfig(String path, String json) {
        setPath(config, path, json);
    }

    /** Test hook: sets one value of a route as the apps download it (dotted path, e.g. "customParams.params.0.optional"). */
    public synchronized void setRoute(String routeId, String path, String json) {
        setPath(route(routeId), path, json);
    }

    /** Sets the value at a dotted path below [root]; a number names an element of a list. */
    private static void setPath(JsonObject root, String path, String json) {
        String[] names = path.split("\\.");
        JsonElement o = root;
        for (int i = 0; i < names.length - 1; i++) o = o.isJsonArray() ? o.getAsJsonArray().get(Integer.parseInt(names[i])) : o.getAsJsonObject().get(names[i]);
        o.getAsJsonObject().add(names[names.length - 1], JsonParser.parseString(json));
    }

    /** Test hook: sets one field of a departure as the apps download it (e.g. "assistantAssignsSeat"). */
    public synchronized void setDeparture(String departureId, String name, String json) {
        departureById(departureId).add(name, JsonParser.parseString(json));
    }
}
