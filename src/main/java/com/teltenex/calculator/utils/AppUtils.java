/*
 * Static helpers that read this app's version code and manifest meta-data, delete a stored APK,
 * read a network interface's hardware address, RSA-encrypt text into Base64 pieces, and open an
 * app-store page. The encryption path runs encryptByRsa, then splitUtf8, buildPublicKey and
 * rsaEncrypt for each piece; the key modulus is getRsaModulus followed by a literal tail. The
 * store path runs launchMarketByChannel, then getMetaData, getMarketPackage and
 * isPackageInstalled, and ends in startMarket or the goToMarket fallback. The class holds no
 * state, and many methods print and swallow their own exceptions, returning a default such as 0,
 * null or false.
 */
package com.teltenex.calculator.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class AppUtils {

    /**
     * Reads versionCode from this app's own PackageInfo; if the package manager can't find the
     * package, the trace is printed and 0 is returned.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Deletes "<versionCode>.apk" from an "apk" folder, looked up in app-specific external storage
     * when it is mounted and in the internal files dir otherwise. The folder is created when it is
     * absent. Any exception is printed and ignored.
     */
    public static void deleteApk(Context context,int versionCode) {
        String path;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File downLoadDir = context.getExternalFilesDir(null);
                path = downLoadDir + "/apk";
            } else {
                path = context.getFilesDir() + "/apk";
            }

            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }

            // Example: versionCode 42 targets "<dir>/apk/42.apk"; nothing happens if that file
            // doesn't exist.
            File apk = new File(file, versionCode + ".apk");
            if (apk.exists()) {
                apk.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries eth1 first, then wlan0. Returns the fixed default when neither interface exists, its
     * hardware address is hidden, or a SocketException occurs.
     */
    public static String getMacAddress() {
        // Fallback that is returned on every failure path; it is a fixed string, not a value read
        // from the device.
        String mac = "02:00:00:00:00:02";
        try {
            // eth1 wins whenever it exists, even if its hardware address turns out null. In that
            // case wlan0 is not tried and the fallback is returned.
            NetworkInterface ethInterface = NetworkInterface.getByName("eth1");
            byte[] macBytes;
            if (ethInterface != null) {
                // 获取MAC地址
                macBytes = ethInterface.getHardwareAddress();
            } else {
                NetworkInterface wlanInterface = NetworkInterface.getByName("wlan0");
                if (wlanInterface != null) {
                    // 获取MAC地址
                    macBytes = wlanInterface.getHardwareAddress();
                } else {
                    return mac;
                }
            }
            if (macBytes == null) {
                return mac;
            }

            StringBuilder builder = new StringBuilder();
            for (byte b : macBytes) {
                // %02X on a Byte prints it unsigned as two upper-case hex digits, so bytes {0x0A,
                // (byte) 0xFF} build "0A:FF:".
                builder.append(String.format("%02X:", b));
            }
            // Drops the trailing colon. The guard means an empty address array yields "" rather
            // than throwing.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            mac = builder.toString();

        } catch (SocketException e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Splits the text into pieces of at most 117 UTF-8 bytes and encrypts each with RSA PKCS#1 v1.5
     * padding. The pieces are joined as Base64 segments separated by '#', for example "a#b#c".
     * Returns null when a piece can't be encrypted.
     */
    public static String encryptByRsa(String info) {
        // Pieces are measured in UTF-8 bytes, not chars, so multi-byte text can't overflow one RSA
        // block. An empty info gives no pieces and the method returns "".
        String[] segmentDatas = splitUtf8(info, 117);
        // Order matters: the digits from getRsaModulus come first, this literal continues them,
        // and the joined string is parsed as one decimal number.
        String modulus = getRsaModulus() + "9698964389052882327233061858785853338606437118787689277792544747093568669774872422869948292029219307217272269334057896054436577619684897";
        // 65537 is the public exponent. If either string fails to parse, buildPublicKey returns
        // null.
        PublicKey pubKey = buildPublicKey(modulus, "65537");

        String result = "";
        try {
            for (String segmentData : segmentDatas) {
                // With a 117-byte limit every piece is non-empty and encodes to non-empty Base64.
                // So result is empty only before the first piece, and '#' appears only between
                // segments.
                if (result.equals("")) {
                    result = result + Base64.encodeToString(rsaEncrypt(segmentData.getBytes("UTF-8"), pubKey), Base64.NO_WRAP);
                } else {
                    result = result + "#";
                    result = result + Base64.encodeToString(rsaEncrypt(segmentData.getBytes("UTF-8"), pubKey), Base64.NO_WRAP);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Splits at character boundaries into pieces of at most maxBytes UTF-8 bytes each, so that ASCII
     * text splits as splitString does.
     */
    private static String[] splitUtf8(String string, int maxBytes) {
        List<String> pieces = new ArrayList<>();
        int start = 0;
        int bytes = 0;
        // Steps by code point rather than by char, so a surrogate pair is never split across two
        // pieces.
        for (int i = 0; i < string.length(); i = string.offsetByCodePoints(i, 1)) {
            int size = string.substring(i, string.offsetByCodePoints(i, 1)).getBytes(Charset.forName("UTF-8")).length;
            // Example with maxBytes 117: after 116 ASCII bytes, a 3-byte character gives 119 >
            // 117. The piece closes before that character, and the character starts the next piece
            // with bytes reset.
            if (bytes + size > maxBytes) {
                pieces.add(string.substring(start, i));
                start = i;
                bytes = 0;
            }
            bytes += size;
        }
        // Flushes the last partial piece. An empty input adds nothing and returns an empty array.
        if (start < string.length()) {
            pieces.add(string.substring(start));
        }
        return pieces.toArray(new String[0]);
    }

    /**
     * Cuts by char count, not bytes: x full pieces of len chars, plus one shorter remainder piece
     * when the length isn't a multiple of len. Example: 10 chars with len 4 gives x=2 and y=2, so
     * the pieces are [0,4), [4,8) and [8,10). An empty string yields an empty array, and len 0
     * throws ArithmeticException.
     */
    public static String[] splitString(String string, int len) {
        int x = string.length() / len;
        int y = string.length() % len;
        int z = 0;
        if (y != 0) {
            z = 1;
        }
        String[] strings = new String[x + z];
        for (int i = 0; i < x + z; i++) {
            String str;
            if (i == x + z - 1 && y != 0) {
                str = string.substring(i * len, i * len + y);
            } else {
                str = string.substring(i * len, i * len + len);
            }
            strings[i] = str;
        }
        return strings;
    }

    /**
     * Both arguments are decimal digit strings. A non-numeric string or a spec the RSA key factory
     * rejects is caught and printed, and the method returns null instead of throwing.
     */
    public static PublicKey buildPublicKey(String modulus,String exponent) {
        PublicKey publicKey = null;
        try {
            BigInteger m = new BigInteger(modulus);
            BigInteger e = new BigInteger(exponent);
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKey;
    }

    /**
     * Returns null for null or empty data, a null key, or any of the listed cipher failures.
     * PKCS#1 v1.5 padding is randomized, so the same input encrypts to different bytes on each
     * call. It also fits at most the key's byte length minus 11 bytes in one block, which is why
     * encryptByRsa splits its input first.
     */
    public static byte[] rsaEncrypt(byte[] plainTextData, Key pubKey) {
        if (plainTextData == null || plainTextData.length <= 0 || pubKey == null) {
            return null;
        }

        Cipher cipher;
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            return cipher.doFinal(plainTextData);
        } catch (NoSuchAlgorithmException
                | InvalidKeyException
                | BadPaddingException
                | IllegalBlockSizeException
                | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns only the leading decimal digits of the modulus; encryptByRsa appends the rest. The
     * fragments are joined in the order written, so changing, adding or reordering any fragment
     * changes the key.
     */
    public static String getRsaModulus() {

        StringBuilder modulus = new StringBuilder();
        modulus.append("11897").append("94998").
                append("213019").append("14185").
                append("9519984").append("56019941").
                append("8775").append("1589515").
                append("93166").append("251095").
                append("60414").append("154833").
                append("3489").append("29126").
                append("542511").append("17082").
                append("210488").append("19410").
                append("5324").append("342101").
                append("453178").append("28625801").
                append("071666").append("71387").
                append("58016").append("87486").
                append("12608").append("93726").
                append("330213").append("70666").
                append("9207120");
        return modulus.toString();
    }

    /**
     * Reads a string entry from the meta-data of this app's manifest application element. Returns
     * null for a null context, an empty key, a missing meta-data bundle, a missing key, or a value
     * not stored as a string.
     */
    public static String getMetaData(Context cxt, String key) {
        if (cxt == null || TextUtils.isEmpty(key)) {
            return null;
        }

        String value = null;
        try {
            PackageManager pm = cxt.getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(cxt.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    value = ai.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException nnfEx) {
            nnfEx.printStackTrace();
        }

        return value;
    }

    /**
     * Opens this app's page in the store app that matches the build's channel meta-data, but only
     * when that store is installed. When the channel is missing or empty, has no mapping, or its
     * store isn't installed, it falls back to goToMarket. An unmapped channel becomes "", which
     * matches no installed package.
     */
    public static void launchMarketByChannel(Context context) {
        String channel = AppUtils.getMetaData(context, "BaiduMobAd_CHANNEL");
        if (channel == null || channel.equals("")) {
            AppUtils.goToMarket(context);
            return;
        }
        String packageName = getMarketPackage(context,channel);
        if (isPackageInstalled(context, packageName)) {
            startMarket(context, context.getPackageName(), packageName);
        } else {
            AppUtils.goToMarket(context);
        }
    }

    /**
     * Whether a recommended app's row shows its "hit" badge. The key is the app's package name;
     * read plainly, the badge marks an app that is not installed on this device yet.
     */
    public static boolean shouldShowHit(Context context, String key) {
        return !TextUtils.isEmpty(key) && !isPackageInstalled(context, key);
    }

    /**
     * Does a linear search over the installed-package list; a null context gives false.
     * packageName must be non-null whenever a context is given, because equals is called on it.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = false;

        if (context != null) {
            List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);

            if (packageInfoList == null) {
                return false;
            }

            for (int i = 0; i < packageInfoList.size(); i++) {
                if (packageName.equals(packageInfoList.get(i).packageName)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 启动市场
     */
    private static boolean startMarket(Context context, String appPkg, String marketPkg) {
        Uri uri = Uri.parse("market://details?id=" + appPkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is required to start an activity from a context that is not an Activity, and
        // these helpers accept any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (marketPkg != null) {
            intent.setPackage(marketPkg);
        }

        boolean ret = true;
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    public static void goToMarket(Context context){

        //如果是三星，直接跳三星应用商店
        if (Build.MANUFACTURER.equals("samsung")) {
            openSamsungApps(context);
        } else {
            try {
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转三星应用商店方法
     */
    private static void openSamsungApps(Context context) {
        Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }




    /*渠道号对应跳转包名*/
    private static String getMarketPackage(Context context,String channel) {
        // Maps a channel name to its store app's package with a case-sensitive switch. channel
        // must be non-null, because switching on a null String throws; launchMarketByChannel
        // checks this first. Unlisted channels, including the two cases that fall through to
        // default, return "".
        String packageName = "";
        switch (channel) {
            case "xiaomi":
                packageName = "com.xiaomi.market";
                break;
            case "huawei":
                //华为
                packageName = "com.huawei.appmarket";
                break;
            case "meizu":
                packageName = "com.meizu.mstore";
                break;
            case "vivo":
                packageName = "com.bbk.appstore";
                break;
            case "baidu":
                packageName = "com.baidu.appsearch";
                break;

            case "yingyongbao":
                packageName = "com.tencent.android.qqdownloader";
                break;
            case "qihu360":
                packageName = "com.qihoo.appstore";
                break;
            case "oppo":
                packageName = "com.oppo.market";
                break;
            case "ChinaUnicom":
                //中国联通  无
            case "googlePlay":
                //google play  无
            default:
                break;
        }

        return  packageName;
    }

}
