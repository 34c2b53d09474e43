/*
 * Maps each supported HMAC variant to the algorithm name that javax.crypto Mac and SecretKeySpec
 * accept.
 */
package unnamed;

public enum HmacAlgorithm
{
    HMAC_MD5("HmacMD5"),
    HMAC_SHA1("HmacSHA1");

    private String javaName;

    private HmacAlgorithm(String paramString)
    {
        this.javaName = paramString;
    }

    public final String getJavaName()
    {
        return this.javaName;
    }
}
