package jp.quatenex.android.npush.library;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One packet on the NPush socket: a 4-byte length, a flag byte (1 = AES encrypted) and the body.
 * Once the session key is exchanged and switched on, bodies are AES/CBC encrypted with a 16-byte IV
 * in front.
 */
public class AesPacket {

    public static final int HEADER_SIZE = 5;

    private static AesPacket instance;

    private SecretKeySpec secretKey;
    private boolean useSecretKey;
    private byte[] packetBytes;

    private AesPacket() {
    }

    public static synchronized AesPacket getInstance() {
        if (instance == null) {
            instance = new AesPacket();
        }
        return instance;
    }

    /** Sets the session key the server sent; it is used once setAesSecretKey(true) is called. */
    public synchronized void setSecretKey(byte[] key) {
        secretKey = new SecretKeySpec(key, "AES");
    }

    /** Switches encryption of later packets on, or off (on a new connection). */
    public synchronized void setAesSecretKey(boolean use) {
        useSecretKey = use && secretKey != null;
        if (!use) {
            secretKey = null;
        }
    }

    public synchronized void createPacket(byte[] body) {
        byte flag = 0;
        byte[] data = body;
        if (useSecretKey) {
            data = crypt(Cipher.ENCRYPT_MODE, body);
            flag = 1;
        }
        packetBytes = ByteBuffer.allocate(HEADER_SIZE + data.length).putInt(data.length).put(flag).put(data).array();
    }

    public synchronized byte[] getPacketBytes() {
        return packetBytes;
    }

    /** The plain body of a received packet. */
    public synchronized byte[] readBody(byte flag, byte[] data) {
        return flag == 1 ? crypt(Cipher.DECRYPT_MODE, data) : data;
    }

    private byte[] crypt(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (mode == Cipher.ENCRYPT_MODE) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                cipher.init(mode, secretKey, new IvParameterSpec(iv));
                byte[] enc = cipher.doFinal(data);
                return ByteBuffer.allocate(iv.length + enc.length).put(iv).put(enc).array();
            }
            cipher.init(mode, secretKey, new IvParameterSpec(data, 0, 16));
            return cipher.doFinal(data, 16, data.length - 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
