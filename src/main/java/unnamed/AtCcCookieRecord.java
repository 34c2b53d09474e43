/*
 * Holds one cookie value for a mid and channel pair together with its expiration time. The setters
 * for the mutable parts can be chained, and equality compares all four fields. Its fields mirror
 * the columns of the table defined by AtCcCookieTable.
 */
package unnamed;

public final class AtCcCookieRecord {
   private String mid;

   private String channelId;

   private String atCc;

   private long expirationTime;

   /**
    * Starts with an empty atCc and an expirationTime of 0, so equals and hashCode work before any
    * value is set.
    */
   public AtCcCookieRecord(String mid, String channelId) {
      this.mid = mid;
      this.channelId = channelId;
      this.atCc = "";
   }

   public AtCcCookieRecord(String mid, String channelId, String atCc, long expirationTime) {
      this.mid = mid;
      this.channelId = channelId;
      this.atCc = atCc;
      this.expirationTime = expirationTime;
   }

   public final String getMid() {
      return this.mid;
   }

   public final String getChannelId() {
      return this.channelId;
   }

   public final String getAtCc() {
      return this.atCc;
   }

   /**
    * Returns this so calls can chain. Changing atCc or expirationTime changes hashCode, so a
    * record used as a hash key must not be changed.
    */
   public final AtCcCookieRecord setAtCc(String atCc) {
      this.atCc = atCc;
      return this;
   }

   public final long getExpirationTime() {
      return this.expirationTime;
   }

   public final AtCcCookieRecord setExpirationTime(long expirationTime) {
      this.expirationTime = expirationTime;
      return this;
   }

   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      // Matches the exact class rather than using instanceof. mid, channelId and atCc must be
      // non-null, or the equals calls below throw NullPointerException.
      if(other == null || this.getClass() != other.getClass()) {
         return false;
      }
      AtCcCookieRecord record = (AtCcCookieRecord)other;
      if(this.expirationTime != record.expirationTime) {
         return false;
      }
      if(!this.mid.equals(record.mid)) {
         return false;
      }
      if(!this.channelId.equals(record.channelId)) {
         return false;
      }
      return this.atCc.equals(record.atCc);
   }

   public final int hashCode() {
      // Combines the fields with the usual multiplier of 31 and folds the long by XOR of its high
      // and low halves. For example, 0x100000001 folds to 1 XOR 1, which is 0.
      return (((31 * this.mid.hashCode() + this.channelId.hashCode()) * 31 + this.atCc.hashCode()) * 31 + (int)(this.expirationTime ^ this.expirationTime >>> 32));
   }

   public final String toString() {
      return "AtCcCookieRecord{mid='" + this.mid + "', channelId='" + this.channelId + "', atCc='" + this.atCc + "', expirationTime=" + this.expirationTime + "}";
   }
}
