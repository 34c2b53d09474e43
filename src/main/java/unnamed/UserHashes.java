package unnamed;

import java.security.MessageDigest;

public final class UserHashes {
    /**
     * SHA-1 of the user id in hex, or "" when no user id is set.
     */
    public static String getUserHash() {
        String userId = LineNoticeConfig.getUserId();
        if (NoticeTextUtils.isEmpty(userId)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(userId.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
