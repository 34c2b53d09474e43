// Stand-in for the NPush lookup and push servers (NPushNetworkConfig's lookup host, replaced through
// the system property "NPUSH_LOOKUP_SERVER"): one socket server on 127.0.0.1 that answers the
// lookup with its own address, exchanges the session key, hands out a token per subscription and
// pushes the messages given to push().
package stubs.npush;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NPushServerStub {

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Connection> subscribers = new ConcurrentHashMap<>();
    private final List<String> acknowledged = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger ids = new AtomicInteger();
    private ServerSocket server;

    /** Starts listening; returns "127.0.0.1:port" for NPUSH_LOOKUP_SERVER. */
    public String start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    Thread t = new Thread(new Connection(socket), "npush-stub-conn");
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException e) {
                // closed
            }
        }, "npush-stub");
        accept.setDaemon(true);
        accept.start();
        return "127.0.0.1:" + server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    /** The token given to the app package for the target, or null before it subscribed. */
    public String tokenOf(String target, String app) {
        return tokens.get(target + "/" + app);
    }

    /** Sends a message to the subscribed app; false when nobody subscribed the target. */
    public boolean push(String target, String app, String message) throws IOException, JSONException {
        Connection connection = subscribers.get(target + "/" + app);
        if (connection == null) {
            return false;
        }
        String cmdId = "e" + ids.incrementAndGet();
        connection.send(new JSONObject().put("command", 36356).put("transid", 0)
                .put("parameter", new JSONArray().put("NOTI").put(cmdId).put(target).put(app).put(message)));
        return true;
    }

    /** The event ids the app acknowledged. */
    public List<String> acknowledged() {
        return acknowledged;
    }

    private final class Connection implements Runnable {
        private final Socket socket;
        private SecretKeySpec key;
        private boolean encrypt;

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int length = in.readInt();
                    byte flag = in.readByte();
                    byte[] body = new byte[length];
                    in.readFully(body);
                    if (flag == 1) {
                        body = crypt(Cipher.DECRYPT_MODE, body);
                    }
                    handle(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                }
            } catch (IOException | JSONException | GeneralSecurityException e) {
                subscribers.values().remove(this);
            }
        }

        private void handle(JSONObject request) throws IOException, JSONException, GeneralSecurityException {
            int command = request.getInt("command");
            JSONObject reply = new JSONObject().put("command", command).put("transid", request.optInt("transid")).put("result", 0);
            JSONArray params = request.optJSONArray("parameter");
            switch (command) {
            case 3400:
                reply.put("parameter", new JSONArray().put("127.0.0.1").put(server.getLocalPort()));
                break;
            case 3585:
                reply.put("parameter", new JSONArray().put("c" + ids.incrementAndGet()));
                break;
            case 3595:
                int radix = request.getInt("radix");
                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                        new BigInteger(request.getString("mod"), radix), new BigInteger(request.getString("exp"), radix)));
                byte[] raw = new byte[16];
                new SecureRandom().nextBytes(raw);
                key = new SecretKeySpec(raw, "AES");
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, publicKey);
                reply.put("key", new BigInteger(1, rsa.doFinal(raw)).toString(radix));
                break;
            case 3566:
                send(reply);
                encrypt = true;
                return;
            case 3587:
                JSONArray granted = new JSONArray();
                JSONArray keys = params.getJSONArray(4);
                for (int i = 0; i < keys.length(); i++) {
                    JSONArray entry = keys.getJSONArray(i);
                    String name = entry.getString(0) + "/" + entry.getString(1);
                    tokens.putIfAbsent(name, UUID.randomUUID().toString());
                    subscribers.put(name, this);
                    granted.put(new JSONArray().put(entry.getString(0)).put(entry.getString(1)).put(tokens.get(name)));
                }
                reply.put("parameter", granted);
                break;
            case 3588:
                JSONArray removed = params.getJSONArray(4);
                for (int i = 0; i < removed.length(); i++) {
                    subscribers.remove(removed.getJSONArray(i).getString(0) + "/" + removed.getJSONArray(i).getString(1));
                }
                break;
            case 36357:
                acknowledged.add(params.getString(2));
                return;
            default:
                break;
            }
            send(reply);
        }

        synchronized void send(JSONObject packet) throws IOException {
            byte[] body = packet.toString().getBytes(StandardCharsets.UTF_8);
            byte flag = 0;
            if (encrypt) {
                try {
                    body = crypt(Cipher.ENCRYPT_MODE, body);
                } catch (GeneralSecurityException e) {
                    throw new IOException(e);
                }
                flag = 1;
            }
            OutputStream out = socket.getOutputStream();
            out.write(ByteBuffer.allocate(5 + body.length).putInt(body.length).put(flag).put(body).array());
            out.flush();
        }

        private byte[] crypt(int mode, byte[] data) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (mode == Cipher.ENCRYPT_MODE) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                cipher.init(mode, key, new IvParameterSpec(iv));
                byte[] enc = cipher.doFinal(data);
                return ByteBuffer.allocate(16 + enc.length).put(iv).put(enc).array();
            }
            cipher.init(mode, key, new IvParameterSpec(data, 0, 16));
            return cipher.doFinal(data, 16, data.length - 16);
        }
    }
}
