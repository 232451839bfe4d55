// Stand-in live-room socket: tracks who is in each room, pushes online counts, new comments and goods, signed like the app signs.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LiveSocket extends WebSocketServer {
    /** connection -> live_id of the room it entered */
    private final Map<WebSocket, String> rooms = new ConcurrentHashMap<>();

    LiveSocket(InetSocketAddress address) {
        super(address);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String room = rooms.remove(conn);
        if (room != null) pushOnline(room);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject m;
        try {
            m = JsonParser.parseString(message).getAsJsonObject();
        } catch (Exception e) {
            return;
        }
        String liveId = Store.s(m, "live_id");
        String action = Store.s(m, "action");
        if (!auth(liveId, Store.s(m, "user_id"), action, Store.l(m, "timestamp")).equals(Store.s(m, "auth"))) return;
        switch (action) {
            case "reg":
            case "enter":
                rooms.put(conn, liveId);
                pushOnline(liveId);
                break;
            case "leave":
                rooms.remove(conn);
                pushOnline(liveId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }

    int online(String liveId) {
        int n = 0;
        for (String r : rooms.values()) if (r.equals(liveId)) n++;
        return n;
    }

    private void pushOnline(String liveId) {
        broadcastRoom(liveId, "online", Store.o("online_count", online(liveId)));
    }

    /** a live comment added through REST, shown to everyone in the room */
    void pushComment(String liveId, String nickname, String message) {
        broadcastRoom(liveId, "comment", Store.o("comment", Store.o("nickname", nickname, "message", message)));
    }

    void broadcastRoom(String liveId, String action, JsonObject data) {
        long ts = Store.now();
        String uid = "0";
        JsonObject msg = Store.o("live_id", liveId, "user_id", uid, "action", action, "timestamp", ts,
                "auth", auth(liveId, uid, action, ts), "data", data);
        String text = Store.GSON.toJson(msg);
        for (Map.Entry<WebSocket, String> e : rooms.entrySet()) {
            if (e.getValue().equals(liveId) && e.getKey().isOpen()) e.getKey().send(text);
        }
    }

    /** md5("live_id-user_id-action-timestamp-digit sum of timestamp") */
    static String auth(String liveId, String userId, String action, long timestamp) {
        long sum = 0;
        for (long rest = timestamp; rest > 0; rest /= 10) sum += rest % 10;
        return md5(liveId + "-" + userId + "-" + action + "-" + timestamp + "-" + sum);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
