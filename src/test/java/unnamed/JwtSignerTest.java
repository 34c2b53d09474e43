package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JwtSignerTest
{
    @Test
    public void tokenCarriesIssueTimeAndHmacOfIt() throws Exception
    {
        byte[] key = "secret-key".getBytes("UTF-8");
        String secret = Base64.encodeToString(key, Base64.NO_WRAP);

        String token = JwtSigner.createToken(1000L, secret);

        String[] parts = token.split("\\.\\.");
        assertEquals(2, parts.length);
        assertEquals(String.format("iat: 1000%n"), new String(Base64.decode(parts[0], Base64.DEFAULT), "UTF-8"));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        byte[] expected = mac.doFinal((parts[0] + ".").getBytes("UTF-8"));
        assertEquals(Base64.encodeToString(expected, Base64.NO_WRAP), parts[1]);
    }
}
