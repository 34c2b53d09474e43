/*
 * Builds a signed token from an issue time and a Base64-encoded secret, always using HMAC-SHA1.
 * The payload and the MAC are each Base64-encoded on one line, and every failure is rethrown
 * unchecked.
 */
package unnamed;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class JwtSigner
{
    private static final HmacAlgorithm algorithm = HmacAlgorithm.HMAC_SHA1;

    private static String encodeSegment(byte[] paramArrayOfByte)
    {
        try
        {
            // NO_WRAP keeps the output on one line with standard padding, so no newline lands
            // inside the token.
            String str = new String(Base64.encode(paramArrayOfByte, Base64.NO_WRAP), "UTF-8");
            return str;
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
            throw new RuntimeException(localUnsupportedEncodingException);
        }
    }

    // Signs the encoded issue time with an HMAC keyed by the decoded secret.
    private static String buildToken(long paramLong, String paramString, HmacAlgorithm paramHmacAlgorithm)
    {
        try
        {
            // The payload is the text "iat: " plus the value and a line separator. For 1000 on
            // Android that is "iat: 1000\n", encoded as "aWF0OiAxMDAwCg==".
            String str1 = encodeSegment(String.format("iat: %s%n", new Object[] { String.valueOf(paramLong) }).getBytes("UTF-8"));
            String str2 = str1 + ".";
            // The secret string is Base64-decoded into raw key bytes. Malformed input fails in
            // decode and is rethrown through the final catch.
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(Base64.decode(paramString.getBytes("UTF-8"), Base64.DEFAULT), paramHmacAlgorithm.getJavaName());
            // A new Mac is created per call, since Mac instances keep state and would otherwise be
            // shared across threads.
            Mac localMac = Mac.getInstance(paramHmacAlgorithm.getJavaName());
            localMac.init(localSecretKeySpec);
            // The MAC covers the payload segment plus its trailing dot. The token then appends a
            // second dot before the encoded MAC.
            String str3 = encodeSegment(localMac.doFinal(str2.getBytes()));
            String str4 = str2 + "." + str3;
            return str4;
        }
        catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
        {
            throw new RuntimeException(localNoSuchAlgorithmException);
        }
        catch (InvalidKeyException localInvalidKeyException)
        {
            throw new RuntimeException(localInvalidKeyException);
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
            throw new RuntimeException(localUnsupportedEncodingException);
        }
        catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException)
        {
            throw new RuntimeException(localArrayIndexOutOfBoundsException);
        }
        catch (IOException localIOException)
        {
            throw new RuntimeException(localIOException);
        }
        catch (Exception localException)
        {
            // Any other exception is wrapped too, so callers only ever see RuntimeException.
            throw new RuntimeException(localException);
        }
    }

    public static String createToken(long paramLong, String paramString)
    {
        return buildToken(paramLong, paramString, algorithm);
    }
}
