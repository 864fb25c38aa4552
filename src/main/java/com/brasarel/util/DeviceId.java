/*
 * Derives a per-install device identifier and caches it in a static UUID shared by all instances.
 * The constructor must run once with a Context before getDeviceId, which otherwise throws
 * NullPointerException. On first run the constructor builds the UUID from android_id, the
 * telephony device id or a random value, and stores it in shared preferences. Later runs read the
 * stored value back. getDeviceId returns the MD5 of the UUID's string form as 32 lowercase hex
 * digits.
 */
package com.brasarel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceId {
    /**
     * Volatile so that the double-checked lock below publishes the assigned UUID to other threads.
     */
    protected static volatile UUID deviceUuid;

    public DeviceId(Context context) {
        // Double-checked locking lets only the first construction do the lookup; later ones see
        // the cached UUID and return at once.
        if (deviceUuid == null) {
            synchronized (DeviceId.class) {
                if (deviceUuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences("taojin_device_id.xml", Context.MODE_PRIVATE);
                    // A stored value takes priority, so the identifier stays the same across
                    // restarts for as long as the preferences file survives.
                    String id = prefs.getString("device_id", null);
                    if (id != null) {
                        deviceUuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            // A missing android_id, or the listed value, is not used as a source; the
                            // telephony device id is tried instead, and a random UUID if that is null.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes builds a name-based UUID, so the same
                                // android_id always yields the same UUID.
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                // Only SecurityException-free paths complete here; an exception
                                // other than UnsupportedEncodingException propagates and leaves
                                // the cache unset.
                                String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                if (deviceId != null) {
                                    deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                                } else {
                                    deviceUuid = UUID.randomUUID();
                                }
                            }
                            // commit writes synchronously; once the value is persisted, later runs
                            // take the stored branch.
                            prefs.edit().putString("device_id", deviceUuid.toString()).commit();
                        } catch (UnsupportedEncodingException e) {
                            // Wraps the checked exception from getBytes so the constructor need
                            // not declare it.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }

    public static String getDeviceId() {
        return md5(deviceUuid.toString());
    }

    /**
     * Turns each digest byte into two lowercase hex digits. A byte of -1 becomes 255 and then
     * "ff", and 10 is padded to "0a", giving 32 characters for the 16-byte digest. If MD5 is
     * unavailable, the UUID string is returned unchanged.
     */
    private static String md5(String uuid) {
        String result = uuid;
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // A UUID string holds only hex digits and hyphens, which are plain ASCII.
            mdInst.update(uuid.getBytes());
            byte[] md = mdInst.digest();
            StringBuffer strBuf = new StringBuffer("");
            for (int i = 0; i < md.length; i++) {
                int temp = md[i];
                if (temp < 0) {
                    temp += 256;
                }
                if (temp < 16) {
                    strBuf.append("0");
                }
                strBuf.append(Integer.toHexString(temp));
            }
            result = strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
