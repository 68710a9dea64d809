/*
 * Collects device identifiers and network state from Android system services and turns them into
 * request pieces: a JSON device description, a pipe-separated token and a signed query string.
 * buildToken stores the current time in seconds in the timestamp field, and computeSignature,
 * reached through signParams, mixes that same field into both hash rounds. buildToken must
 * therefore run before signParams, or the signature is built with a timestamp of 0. getUniqueId
 * caches the first identifier it finds in preferences and feeds the token, while getMacAddress
 * feeds the JSON. base64Encode stands apart from the rest and uses only the alphabet field.
 */
package com.solriren.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solriren.library.prefs.PrefsHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类实现请求参数的拼装
 */
public class DeviceInfo {
    private Context context;
    /**
     * Seconds since the epoch, written only by buildToken and read by computeSignature; it stays 0
     * until buildToken has been called.
     */
    private long timestamp;
    /**
     * Holds the last value built by buildToken; no other method in this class reads it.
     */
    private String token;
    /**
     * Standard Base64 alphabet, indexed by the 6-bit values 0..63 that base64Encode extracts.
     */
    private final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * the context of application
     *
     * @param context the context of application
     **/
    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty string only when no context was given; otherwise the settings value is
     * returned as is, and it can be null.
     */
    public String getAndroidId() {
        String androidId = "";
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * 生成JSON格式的设备信息
     *
     * @param context 应用上下文
     * @return JSON格式的设备信息
     */
    public String getDeviceInfoJson(Context context) {
        // Uses the context passed in for the ID and telephony lookups, while getMacAddress below
        // uses the context given to the constructor.
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // JSONObject.put with a null value removes the key, so null IDs are normalized to empty
        // strings to keep every key present in the output.
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission. Without it the value is left empty.
        String ieme = "";
        try {
            ieme = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            ieme = "";
        }
        if (TextUtils.isEmpty(ieme)) {
            ieme = "";
        }
        String mac = getMacAddress();
        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        JSONObject jsonObject = new JSONObject();
        try {
            // uuid and idfa are always sent as empty strings; only the other six keys carry device
            // data.
            jsonObject.put("uuid", "");
            jsonObject.put("idfa", "");
            jsonObject.put("androidid", androidId);
            jsonObject.put("ieme", ieme);
            jsonObject.put("mac", mac);
            jsonObject.put("brand", brand);
            jsonObject.put("model", model);
            jsonObject.put("ver", version);
        } catch (JSONException e) {
            // On JSONException the keys put so far remain, and the partial object is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Return String , the IMEI code of app .
     *
     * @return IMEI code.
     */
    public String getImei() {
        String IMEI = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            IMEI = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            IMEI = "";
        }
        // A null, empty or permission-denied result becomes a fixed all-zero fallback, so this
        // method never returns empty, unlike getDeviceInfoJson, which sends an empty string
        // instead.
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = "000000000000000";
        }
        return IMEI;
    }

    public String getMacAddress() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String m_szWLANMAC = info.getMacAddress();
        // Sources are tried in order: the Wi-Fi connection info, then the wlan0 address file, then
        // the eth0 address file, then a fixed all-zero address.
        if (m_szWLANMAC == null || m_szWLANMAC.length() == 0) {
            Logger.logInfo("GetMobileInfo", "获取android mac地址失败");
            try {
                // The wlan0 file is read only if it exists, but the eth0 file is opened without
                // that check, so a missing eth0 file throws into the catch below and the fixed
                // address is returned.
                File MacFile = new File("sys/class/net/wlan0/address");
                if (MacFile.exists()) {
                    java.io.FileInputStream fin = new java.io.FileInputStream("sys/class/net/wlan0/address");
                    byte MacBuf[] = new byte[8192];
                    // A single read of up to 8192 bytes; trim then strips surrounding whitespace
                    // such as a line break.
                    int num = fin.read(MacBuf);
                    if (num > 0)
                        m_szWLANMAC = new String(MacBuf, 0, num, "utf-8").trim();
                    fin.close();
                }
                if (m_szWLANMAC == null || m_szWLANMAC.length() == 0) {
                    java.io.FileInputStream fin = new java.io.FileInputStream("sys/class/net/eth0/address");
                    byte MacBuf[] = new byte[8192];
                    int num = fin.read(MacBuf);
                    if (num > 0) {
                        m_szWLANMAC = new String(MacBuf, 0, num, "utf-8").trim();
                    }
                    fin.close();
                }
                Logger.logDebug("mac***eth0**mac11**为" + m_szWLANMAC);
                if (m_szWLANMAC.length() == 0 || m_szWLANMAC == null) {
                    m_szWLANMAC = "00:00:00:00:00:00";
                }
            } catch (Exception e) {
                Logger.logError("mac exception :" + e.toString());
                m_szWLANMAC = "00:00:00:00:00:00";
            }
        }
        return m_szWLANMAC;
    }

    /**
     * 网络类型 1：2G，2：3G，3：4G，4：Wi-Fi，0：未知
     *
     * @param context Context
     * @return 网络类型
     */
    public int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, a network that is not connected, or a type other than Wi-Fi or mobile
        // all give 0, the same code as an unlisted mobile subtype.
        if (networkInfo == null) {
            return 0;
        }
        if (networkInfo.isConnected()) {
            //参考 ConnectivityManager
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                //Wi-Fi
                return 4;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                int subtype = networkInfo.getSubtype();
                // Subtypes are grouped by generation: the 2G codes give 1, the HSPA, EVDO, UMTS
                // and eHRPD family gives 2, and LTE gives 3; for example a device on HSDPA reports
                // 2.
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 1;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 3;
                    default:
                        return 0;
                }
            } else {
                //未知
                return 0;
            }
        } else {
            //网络未连接
            return 0;
        }
    }

    /**
     * 构造Token参数，各字段以"|"分隔
     *
     * @return Token参数
     */
    public String buildToken() {
        // Integer division truncates to whole seconds, e.g. 1234567 ms becomes 1234; the value is
        // kept so that computeSignature signs with the same time the token carries.
        timestamp = System.currentTimeMillis() / 1000;
        // Seven fields joined by "|": timestamp, unique id, literal 2, network type, literal 2,
        // SDK version and user agent; e.g. with id abc on Wi-Fi the token starts 1234|abc|2|4|2|.
        token = timestamp + "|" + getUniqueId(context) + "|2" + "|" + getNetworkType(context)
                + "|2|" + AppConfig.getSdkVersion(context) + "|" + AppConfig.getUserAgent(context);
        return token;
    }

    /**
     * 对消息进行签名
     *
     * @param mapData 参数
     * @param args    接口特征字符串
     * @return 返回的参数的组装
     */
    public String signParams(Map<String, String> mapData, String args) {
        // Values are concatenated in ascending key order with no separator, so keys never enter
        // the signed text; e.g. {b=2, a=1} signs "12", and a null value is appended as the text
        // null.
        Object values[] = mapData.keySet().toArray();
        Arrays.sort(values);
        StringBuffer sbTmp = new StringBuffer();
        for (Object key : values) {
            sbTmp.append(mapData.get(key));
        }
        String sigTmp = computeSignature(sbTmp.toString(), args);

        StringBuffer sb = new StringBuffer();
        // The signature always comes first, and every entry then follows as &key=value.
        sb.append("sig=" + sigTmp);
        // The query string lists the pairs in the map's own iteration order, not the sorted order.
        // Keys are appended as they are; values are percent-encoded, so the server reads back
        // the values that were signed.
        Iterator it = mapData.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            sb.append("&" + key + "=" + Uri.encode(String.valueOf(value)));
        }

        return sb.toString();
    }

    /**
     * 计算签名 第一次：sha1（内部参数签名所用的参数字符串|token的时间戳|sha1(key的值)|
     * 接口特征字符串）。 第二次：sha1（第一次计算出来的字符串|token的时间戳）
     *
     * @param args
     * @return 签名参数
     */
    private String computeSignature(String args, String argsApi) {
        // The parts are joined directly with no separator characters, and the timestamp enters as
        // its decimal seconds text, or 0 if buildToken was never called.
        return Digest.sha1Hex(Digest.sha1Hex(args + timestamp
                + Digest.sha1Hex(AppConfig.getSecretKey(context)) + argsApi)
                + timestamp);
    }

    /**
     * Encodes the String into a Base64 string
     *
     * @returns the encoded string
     */
    public String base64Encode(String str) {
        // getBytes uses the platform default charset, so non-ASCII input is encoded as whatever
        // bytes that charset produces.
        byte[] data = str.getBytes();
        int len = data.length;
        StringBuffer buf = new StringBuffer((data.length * 3) / 2);
        int end = len - 3;
        int i = 0;
        int n = 0;
        // Each full 3-byte group is packed into 24 bits and split into four 6-bit indices; e.g.
        // "Man" is 0x4D616E, which gives 19, 22, 5, 46, i.e. "TWFu".
        while (i <= end) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 0x0ff) << 8) | (((int) data[i + 2]) & 0x0ff);
            buf.append(alphabet[(d >> 18) & 0x3f]);
            buf.append(alphabet[(d >> 12) & 0x3f]);
            buf.append(alphabet[(d >> 6) & 0x3f]);
            buf.append(alphabet[d & 0x3f]);
            i += 3;
            // A space is appended after every 15th group, so the output comes in 60-character runs
            // separated by spaces.
            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }
        // Leftover bytes: two give three characters plus one "=", one gives two characters plus
        // "==", and none adds nothing, so an empty string returns an empty result.
        if (i == (0 + len - 2)) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 255) << 8);
            buf.append(alphabet[(d >> 18) & 0x3f]);
            buf.append(alphabet[(d >> 12) & 0x3f]);
            buf.append(alphabet[(d >> 6) & 0x3f]);
            buf.append("=");
        } else if (i == (0 + len - 1)) {
            int d = (((int) data[i]) & 0x0ff) << 16;
            buf.append(alphabet[(d >> 18) & 0x3f]);
            buf.append(alphabet[(d >> 12) & 0x3f]);
            buf.append("==");
        }
        return buf.toString();
    }

    public String getUniqueId(Context context) {
        String uId = PrefsHelper.getString(context, "UNIQUEID");
        // The cached id is tried first, then the Android ID, then the telephony device id; a
        // stored empty value counts as missing, so the lookup repeats on each call until a
        // non-empty id has been cached.
        if (TextUtils.isEmpty(uId)) {
            if (context != null) {
                uId = Settings.Secure.getString(context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(uId)) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    try {
                        uId = telephonyManager.getDeviceId();
                    } catch (SecurityException e) {
                        uId = "";
                    }
                }
                if (TextUtils.isEmpty(uId)) {
                    uId = "";
                }
                // The result is written back even when it is empty.
                PrefsHelper.putString(context, "UNIQUEID", uId);
            }
        }
        return uId;
    }
}
