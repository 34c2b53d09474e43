package jp.quatenex.android.npush.library;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * The RSA key pair of the session-key exchange: the public key goes to the server as modulus and
 * exponent in radix 16, the server answers with the AES session key encrypted with it.
 */
public class RsaCrypto {

    private static final int RADIX = 16;

    private static RsaCrypto instance;

    private KeyPair keyPair;

    private RsaCrypto() {
    }

    public static synchronized RsaCrypto getInstance() {
        if (instance == null) {
            instance = new RsaCrypto();
        }
        return instance;
    }

    public synchronized void createKey() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
    }

    public synchronized String getPublicKeyModulus() {
        return keyPair != null ? ((RSAPublicKey) keyPair.getPublic()).getModulus().toString(RADIX) : "";
    }

    public synchronized String getPublicKeyExponent() {
        return keyPair != null ? ((RSAPublicKey) keyPair.getPublic()).getPublicExponent().toString(RADIX) : "";
    }

    public int getStringRadix() {
        return RADIX;
    }

    /** Decrypts a value the server encrypted with the public key, given in radix 16. */
    public synchronized byte[] decrypt(String encrypted) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        byte[] bytes = new BigInteger(encrypted, RADIX).toByteArray();
        int blockSize = (((RSAPublicKey) keyPair.getPublic()).getModulus().bitLength() + 7) / 8;
        byte[] block = new byte[blockSize];
        int copy = Math.min(bytes.length, blockSize);
        System.arraycopy(bytes, bytes.length - copy, block, blockSize - copy, copy);
        return cipher.doFinal(block);
    }
}
