/*
 * Produces a device identifier and a hashed form of a hex string. getId returns the platform's
 * android_id setting, or a random UUID kept in private preferences when that setting is null, and
 * caches the result in a static field for the life of the process. udidHashed strips dashes from
 * its input, parses the hex digits into bytes in reverse order, hashes those bytes with SHA-256
 * and returns the digest as uppercase hex.
 */
package com.melrerel.internal.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceIdProducer {
  private static String DEVICE_ID;

  private static String bin2hex(byte[] bArr) {
    // Pads the output to two digits per byte so that leading zero bytes survive; for example,
    // bytes {0x00, 0x0F} give "000F".
    return String.format("%0" + (bArr.length * 2) + "X", new BigInteger(1, bArr));
  }

  /**
   * Used where the platform gives no id: a random id, kept in the SDK's storage so the device keeps
   * it across launches.
   */
  private static String createAndPersistRandomDeviceId(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("melrerel_device_id", Context.MODE_PRIVATE);
    String deviceId = preferences.getString("device_id", null);
    if (deviceId == null) {
      deviceId = UUID.randomUUID().toString();
      preferences.edit().putString("device_id", deviceId).apply();
    }
    return deviceId;
  }

  public static String getId(Context context) {
    // Only the first call reads the settings or the preferences; later calls return the cached
    // value, whatever context they pass.
    if (DEVICE_ID == null) {
      // get device id
      DEVICE_ID = Settings.Secure.getString(context.getContentResolver(), "android_id");

      boolean createId = (DEVICE_ID == null);

      if (createId) {
        DEVICE_ID = createAndPersistRandomDeviceId(context);
      }
    }
    return DEVICE_ID;
  }

  private static byte[] hexStringToReverseBytesArray(String hexString) {
    // This is true for an odd length, and the leading 0 keeps the digit pairs aligned; for
    // example, "abc" becomes "0abc" and yields the bytes {0xBC, 0x0A}.
    if (isEvenLength(hexString)) {
      hexString = "0" + hexString;
    }

    byte[] bytes = new byte[hexString.length() / 2];
    for (int i = 0; i < bytes.length; i++) {
      bytes[bytes.length - i - 1] = (byte) hexStringToValueChar(hexString.substring(2 * i, 2 * i + 2));
    }

    return bytes;
  }

  private static char hexStringToValueChar(String hexString) {
    int decode = Integer.decode("0x" + hexString);
    return (char) decode;
  }

  private static boolean isEvenLength(String hexString) {
    return hexString.length() % 2 != 0;
  }

  private static String removeDashes(String ign) {
    return ign.replace("-", "");
  }

  private static String sha256(byte[] ign) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.reset();
      return bin2hex(digest.digest(ign)).toLowerCase();
    } catch (NoSuchAlgorithmException ignored) {
      return null;
    }
  }

  public static String udidHashed(String ign) {
    return sha256(hexStringToReverseBytesArray(removeDashes(ign))).toUpperCase();
  }
}
