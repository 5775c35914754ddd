/*
 * Holds one device's descriptive values as nine immutable strings plus an integer screen density.
 * It is built either from a key/value map, looked up by the internal device field names, or as the
 * shared placeholder NA. Equality, hashing and the text form all cover the same ten fields.
 */
package com.melrerel;

import androidx.annotation.NonNull;

import com.melrerel.internal.model.Device;

import java.util.Map;

public class DeviceInfo {

    /**
     * Shared placeholder for when no real device data is at hand; the private constructor sets
     * every string to "N/A" and density to 0.
     */
    public static final DeviceInfo NA = new DeviceInfo();

    public final String id;
    public final String appVersion;
    public final String sdkVersion;
    public final String locale;
    public final String timezone;
    public final String deviceModel;
    public final String manufacturer;
    public final String osVersion;
    public final String resolution;
    public final int density;

  /**
   * Each string field takes the map value under its internal field name, so any key missing from
   * the map leaves that field null.
   */
  public DeviceInfo(Map<String, String> deviceInfo) {
      id = deviceInfo.get(Device.InternalFieldsType.DEVICE_ID.getName());
      appVersion = deviceInfo.get(Device.InternalFieldsType.APP_VERSION.getName());
      sdkVersion = deviceInfo.get(Device.InternalFieldsType.SDK_VERSION.getName());
      locale = deviceInfo.get(Device.InternalFieldsType.LOCALE.getName());
      timezone = deviceInfo.get(Device.InternalFieldsType.TIME_ZONE.getName());
      deviceModel = deviceInfo.get(Device.InternalFieldsType.DEVICE_MODEL.getName());
      manufacturer = deviceInfo.get(Device.InternalFieldsType.MANUFACTURER.getName());
      osVersion = deviceInfo.get(Device.InternalFieldsType.OS_VERSION.getName());
      resolution = deviceInfo.get(Device.InternalFieldsType.RESOLUTION.getName());
      // The density entry must hold decimal text: "480" gives 480, while a missing or non-numeric
      // value makes Integer.valueOf throw NumberFormatException.
      density = Integer.valueOf(deviceInfo.get(Device.InternalFieldsType.DENSITY.getName()));
  }

  private DeviceInfo() {
      id = "N/A";
      appVersion = "N/A";
      sdkVersion = "N/A";
      locale = "N/A";
      timezone = "N/A";
      deviceModel = "N/A";
      manufacturer = "N/A";
      osVersion = "N/A";
      resolution = "N/A";
      density = 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DeviceInfo that = (DeviceInfo) o;
    // The cheap int density check runs first, then each string is compared by value.
    return density == that.density
      && id.equals(that.id)
      && appVersion.equals(that.appVersion)
      && sdkVersion.equals(that.sdkVersion)
      && locale.equals(that.locale)
      && timezone.equals(that.timezone)
      && deviceModel.equals(that.deviceModel)
      && manufacturer.equals(that.manufacturer)
      && osVersion.equals(that.osVersion)
      && resolution.equals(that.resolution);
  }

  @Override
  public int hashCode() {
    // Folds the same ten fields that equals compares, in a fixed order, multiplying by 31 at each
    // step, so equal objects give equal hashes; for NA the "N/A" hash is combined nine times and 0
    // is added last.
    int result = id.hashCode();
    result = 31 * result + appVersion.hashCode();
    result = 31 * result + sdkVersion.hashCode();
    result = 31 * result + locale.hashCode();
    result = 31 * result + timezone.hashCode();
    result = 31 * result + deviceModel.hashCode();
    result = 31 * result + manufacturer.hashCode();
    result = 31 * result + osVersion.hashCode();
    result = 31 * result + resolution.hashCode();
    result = 31 * result + density;
    return result;
  }

  @NonNull
  @Override
  public String toString() {
    // Strings appear in single quotes and density appears bare, so NA prints as
    // DeviceInfo{id='N/A', ..., density=0}.
    return "DeviceInfo{"
      + "id='" + id + '\''
      + ", appVersion='" + appVersion + '\''
      + ", sdkVersion='" + sdkVersion + '\''
      + ", locale='" + locale + '\''
      + ", timezone='" + timezone + '\''
      + ", deviceModel='" + deviceModel + '\''
      + ", manufacturer='" + manufacturer + '\''
      + ", osVersion='" + osVersion + '\''
      + ", resolution='" + resolution + '\''
      + ", density=" + density
      + '}';
  }
}
