/*
 * Decodes a raw BLE advertisement into flags, local name, TX power, service UUIDs and manufacturer
 * data. parse walks the record as a chain of length-type-data structures, fills local variables
 * for the known types, and builds the immutable object only after the whole walk succeeds. Any
 * exception during the walk discards everything and returns null. parseUuids widens 16- and 32-bit
 * UUIDs to 128 bits using BASE_UUID. toString prints every field, using HexUtils for manufacturer
 * payloads.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class ScanRecord {

  /**
   * The base UUID for converting 16 bit and 32 bit UUIDs to 128 bit uuid.
   */
  private static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

  /**
   * Marks that no Flags structure was seen; real flags are masked to 0..255, so -1 cannot clash
   * with them.
   */
  private static final int FLAGS_UNKNOWN = -1;

  /**
   * Marks that no TX power structure was seen; real levels are single signed bytes in -128..127.
   */
  private static final int TX_POWER_LEVEL_UNKNOWN = Integer.MIN_VALUE;

  private final int flags;

  private final String deviceName;

  /**
   * Null when the record has no UUID list structure, which differs from an empty list;
   * getServiceUuids returns this field as it is.
   */
  private final List serviceUuids;

  private final int txPowerLevel;

  /**
   * Keyed by the 16-bit manufacturer ID, with byte[] payloads; a repeated ID keeps only the last
   * payload.
   */
  private final SparseArray manufacturerData;

  private ScanRecord(
      int flags,
      List serviceUuids,
      int txPowerLevel,
      String deviceName,
      SparseArray manufacturerData
  ) {
    this.flags = flags;
    this.serviceUuids = serviceUuids;
    this.txPowerLevel = txPowerLevel;
    this.deviceName = deviceName;
    this.manufacturerData = manufacturerData;
  }

  public final List getServiceUuids() {
    return serviceUuids;
  }

  public final String getDeviceName() {
    return deviceName;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("{");

    if (flags == FLAGS_UNKNOWN) {
      builder.append("flags=unknown");
    } else {
      // Prints at least two hex digits; for example, flags 6 prints "flags=0x06".
      builder.append("flags=0x").append(String.format("%02x", flags));
    }

    builder.append(", name=").append(deviceName);

    if (txPowerLevel == TX_POWER_LEVEL_UNKNOWN) {
      builder.append(", txPowerLevel=unknown");
    } else {
      builder.append(", txPowerLevel=").append(txPowerLevel);
    }

    // service uuids.
    builder.append(", serviceUuids=");

    if (serviceUuids == null) {
      builder.append("null");
    } else {
      builder.append("[");

      Iterator iterator = serviceUuids.iterator();

      while (iterator.hasNext()) {
        builder.append(((UUID) iterator.next()).toString()).append(", ");
      }

      // Removes the trailing ", " left after the last UUID. An empty list skips this step and
      // prints "[]".
      if (!serviceUuids.isEmpty()) {
        builder.delete(builder.length() - 2, builder.length());
      }

      builder.append("]");
    }

    builder.append(", manufacturerSpecificData=");

    if (manufacturerData == null) {
      builder.append("null");
    } else {
      builder.append("[");

      for (int i = 0; i < manufacturerData.size(); ++i) {
        int id = manufacturerData.keyAt(i);
        byte[] bytes = (byte[]) manufacturerData.valueAt(i);

        builder.append("{id=0x").append(Integer.toHexString(id));
        builder.append(", data=").append(HexUtils.toHexString(bytes)).append("}");
      }

      builder.append("]");
    }

    // done.
    builder.append("}");
    return builder.toString();
  }

  /**
   * スキャンレコードを解析し、各オブジェクトを生成します。
   * 解析できない場合は null を返却します。
   */
  public static ScanRecord parse(byte[] scanRecord) {
    if (scanRecord == null) return null;

    int currentPos = 0;
    int advDataLen;
    int fieldType;
    int flags = FLAGS_UNKNOWN;
    String localName = null;
    int txPowerLevel = TX_POWER_LEVEL_UNKNOWN;
    List serviceUuids = null;
    SparseArray manufacturerData = null;

    try {
      // Each structure is one length byte L, one type byte, then L-1 data bytes. Example: 02 01 06
      // reads L=2, type 0x01 and flags 0x06, and moves currentPos from 0 to 3.
      while (currentPos < scanRecord.length) {

        // Length.
        advDataLen = scanRecord[currentPos++] & 0xFF;
        // A zero length byte ends the walk, and any remaining bytes are ignored.
        if (advDataLen == 0) break;

        // Type.
        fieldType = scanRecord[currentPos++] & 0xFF;

        // Pointing at the start of data.
        int dataLen = advDataLen - 1;

        // Types not listed here pass through the switch untouched and are skipped by the cursor
        // advance below. That advance adds L-1 because the type byte has already been consumed.
        switch (fieldType) {
          case 0x01: // Flags
            // Only the first data byte is used.
            flags = scanRecord[currentPos] & 0xFF;
            break;

          case 0x02: // Incomplete List of 16-bit Service Class UUIDs
          case 0x03: // Complete List of 16-bit Service Class UUIDs
            if (serviceUuids == null) {
              serviceUuids = new ArrayList();
            }
            // Every UUID list type appends to the same list, so incomplete and complete lists of
            // any width are merged in record order.
            parseUuids(scanRecord, currentPos, dataLen, 2, serviceUuids);
            break;

          case 0x04: // Incomplete List of 32-bit Service Class UUIDs
          case 0x05: // Complete List of 32-bit Service Class UUIDs
            if (serviceUuids == null) {
              serviceUuids = new ArrayList();
            }
            parseUuids(scanRecord, currentPos, dataLen, 4, serviceUuids);
            break;

          case 0x06: // Incomplete List of 128-bit Service Class UUIDs
          case 0x07: // Complete List of 128-bit Service Class UUIDs
            if (serviceUuids == null) {
              serviceUuids = new ArrayList();
            }
            parseUuids(scanRecord, currentPos, dataLen, 16, serviceUuids);
            break;

          // Supported Tyes: Shortened Local Name, Complete Local Name.
          case 0x08: // Shortened Local Name
          case 0x09: // Complete Local Name
            localName = new String(copyBytes(scanRecord, currentPos, dataLen), TextEncoding.CHARSET);
            break;

          case 0x0A: // TX Power Level
            // Kept signed, without masking, so the byte 0xF4 gives -12.
            txPowerLevel = scanRecord[currentPos];
            break;

          case 0xFF: // Manufacturer Specific data
            // The first two octets are the Company ID codes.
            int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) +
                (scanRecord[currentPos] & 0xFF);
            // The payload is the remaining L-3 bytes. A structure too short to hold the ID gives
            // copyBytes a negative length, which throws and is turned into null by the catch
            // below.
            byte[] manufacturer = copyBytes(scanRecord, currentPos + 2, dataLen - 2);

            if (manufacturerData == null) {
              manufacturerData = new SparseArray();
            }

            manufacturerData.put(manufacturerId, manufacturer);
            break;
        }

        // Finally, move forward to next cursor for AD.
        currentPos += advDataLen - 1;
      }

      // Reached when the array is used up or a zero length byte is found. Fields never seen keep
      // their sentinels or null.
      return new ScanRecord(
          flags,
          serviceUuids,
          txPowerLevel,
          localName,
          manufacturerData
      );
    } catch (Exception e) {
      // As the record is invalid, ignore all the parsed results for this packet.
      Log.e("ScanRecord", "unable to parse scan record: " + Arrays.toString(scanRecord));
      // Null tells callers the packet was unreadable, which is distinct from a record that has no
      // fields.
      return null;
    }
  }

  // Parse UUIDs of the given size starting at offset.
  private static void parseUuids(
      byte[] scanRecord,
      int start,
      int dataLen,
      int lenPerUuid,
      List serviceUuids
  ) {
    int offset = start;

    // Walks the data in steps of lenPerUuid, and a trailing fragment shorter than one UUID is
    // skipped without error; for example, 5 bytes of 2-byte UUIDs give two UUIDs.
    while (dataLen > 0) {
      UUID uuid = null;
      long mostSigBits;
      long leastSigBits;

      if (scanRecord != null && dataLen >= lenPerUuid) {
        if (lenPerUuid == 16) {
          // Little endian.
          ByteBuffer bb = ByteBuffer.wrap(scanRecord, offset, lenPerUuid)
              .order(ByteOrder.LITTLE_ENDIAN);
          // 128-bit UUIDs are sent least significant byte first, so the first eight bytes, read as
          // a little-endian long, are the low half.
          leastSigBits = bb.getLong();
          mostSigBits = bb.getLong();
          uuid = new UUID(mostSigBits, leastSigBits);
        } else if (lenPerUuid == 4) {
          long uuidValue =
              (long) (scanRecord[offset] & 0xFF) +
                  ((scanRecord[offset + 1] & 0xFF) << 8) +
                  ((scanRecord[offset + 2] & 0xFF) << 16) +
                  ((scanRecord[offset + 3] & 0xFF) << 24);
          // The 32-bit value fills the top 32 bits of the base UUID's high half.
          mostSigBits = (uuidValue << 32) + BASE_UUID.getMostSignificantBits();
          leastSigBits = BASE_UUID.getLeastSignificantBits();
          uuid = new UUID(mostSigBits, leastSigBits);
        } else if (lenPerUuid == 2) {
          int uuidValue = (scanRecord[offset] & 0xFF) + ((scanRecord[offset + 1] & 0xFF) << 8);
          // Example: bytes 0F 18 give 0x180F, which shifted into bits 32-47 of the high half
          // yields 0000180f-0000-1000-8000-00805f9b34fb.
          mostSigBits = ((long) uuidValue) << 32L;
          mostSigBits += BASE_UUID.getMostSignificantBits();
          leastSigBits = BASE_UUID.getLeastSignificantBits();
          uuid = new UUID(mostSigBits, leastSigBits);
        } else {
          Log.e("ScanRecord", "unexpected uuid type.");
        }
      }

      if (uuid != null) {
        serviceUuids.add(uuid);
      }
      dataLen -= lenPerUuid;
      offset += lenPerUuid;
    }
  }

  private static byte[] copyBytes(byte[] data, int offset, int len) {
    // Always returns a new array. A negative len throws NegativeArraySizeException, and a range
    // past the end makes arraycopy throw; parse catches both.
    byte[] copy = new byte[len];
    System.arraycopy(data, offset, copy, 0, len);
    return copy;
  }
}
