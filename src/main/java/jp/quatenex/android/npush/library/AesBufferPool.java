package jp.quatenex.android.npush.library;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.npush.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bytes waiting to be written to the socket, and received bytes cut into whole packets.
 */
public class AesBufferPool {

    private static AesBufferPool instance;

    private final ByteArrayOutputStream sendBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream recvBuffer = new ByteArrayOutputStream();
    private List<JSONObject> jsonPacketLists = new ArrayList<JSONObject>();

    private AesBufferPool() {
    }

    public static synchronized AesBufferPool getInstance() {
        if (instance == null) {
            instance = new AesBufferPool();
        }
        return instance;
    }

    public synchronized void clearBufferPool() {
        sendBuffer.reset();
        recvBuffer.reset();
        jsonPacketLists = new ArrayList<JSONObject>();
    }

    public synchronized void addSendBuffer(byte[] packet) {
        sendBuffer.write(packet, 0, packet.length);
    }

    /** Everything queued so far, or null when nothing is; the queue is emptied. */
    public synchronized byte[] getSendBuffer() {
        if (sendBuffer.size() == 0) {
            return null;
        }
        byte[] bytes = sendBuffer.toByteArray();
        sendBuffer.reset();
        return bytes;
    }

    public synchronized void addRecvBuffer(byte[] data) {
        recvBuffer.write(data, 0, data.length);
        ByteBuffer buf = ByteBuffer.wrap(recvBuffer.toByteArray());
        while (buf.remaining() >= AesPacket.HEADER_SIZE) {
            int length = buf.getInt(buf.position());
            if (buf.remaining() < AesPacket.HEADER_SIZE + length) {
                break;
            }
            buf.getInt();
            byte flag = buf.get();
            byte[] body = new byte[length];
            buf.get(body);
            try {
                jsonPacketLists.add(JsonTranslator.toJson(AesPacket.getInstance().readBody(flag, body)));
            } catch (JSONException e) {
                Logger.e(e);
            }
        }
        recvBuffer.reset();
        recvBuffer.write(buf.array(), buf.position(), buf.remaining());
    }

    public synchronized List<JSONObject> getJsonPacketLists() {
        return jsonPacketLists;
    }

    public synchronized void removeAllPacketLists() {
        jsonPacketLists = new ArrayList<JSONObject>();
    }
}
