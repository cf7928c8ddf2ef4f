/*
 * Builds and signs the common parameters sent with requests. Profile fields from
 * UserTokenProvider, fixed app values and device data from Utils go into a HashMap. sign then
 * sorts the entries by key, joins each key and value, appends text from Sign.getAS, and stores the
 * uppercase hex MD5 of the result under the key sign. Signing goes ahead only when Sign.getSR
 * returns zero; otherwise no sign value is written, a toast is shown, and the map is still
 * returned.
 */
package com.meldarex.wanba.utils;

import android.content.Context;
import android.widget.Toast;

import com.meldarex.wanba.app.Sign;
import com.meldarex.wanba.base.provider.UserTokenProvider;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommParamsUtil {

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String PLATFORM = "1";
    /**
     * Evaluated once at class initialization: "1" when Utils.isRoot returns true, otherwise "0".
     */
    public static final String SOURCE = Utils.isRoot() ? "1" : "0";
    /**
     * "0" when Utils.isPhone returns true and "1" otherwise, the reverse of SOURCE's mapping.
     */
    public static final String MOCK = Utils.isPhone() ? "0" : "1";
    /**
     * Width and height joined by an asterisk; for example, 1080 and 1920 give "1080*1920".
     */
    public static final String SCREEN = Utils.getScreenWidth() + "*" + Utils.getScreenHeight();


    /**
     * Fills a new map with eleven entries before signing; each getUserBean(context).getProfile()
     * chain throws NullPointerException if either call returns null.
     */
    public static HashMap<String, String> getCommParamMap(Context context) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("logindomain", UserTokenProvider.getUserBean(context).getProfile().getLogindomain());
        paramMap.put("appkey", APP_KEY);
        paramMap.put("uno", UserTokenProvider.getUserBean(context).getProfile().getUno());
        paramMap.put("profileid", UserTokenProvider.getUserBean(context).getProfile().getProfileid());
        paramMap.put("pid", UserTokenProvider.getUserBean(context).getProfile().getProfileid());
        paramMap.put("channelid", Utils.getChanelId());
        paramMap.put("clientid", Utils.getDeviceIMEI());
        paramMap.put("platform", PLATFORM);
        paramMap.put("source", SOURCE);
        paramMap.put("mock", MOCK);
        paramMap.put("version", String.valueOf(Utils.getAppVersionName()));
        // Signing has to come last, because the signature covers only the entries present when
        // sign runs.
        boolean signRes = sign(context, paramMap);
        if (!signRes) {
            Toast.makeText(context, "签名失败", Toast.LENGTH_SHORT).show();
        }
        return paramMap;
    }


    /**
     * Writes into the caller's map and returns that same object, so extra request parameters are
     * signed too, and a caller value under a common key is overwritten. A sign entry left from
     * earlier signing is fed into the new text before it is replaced.
     */
    public static HashMap<String, String> getCommParamMap(Context context, HashMap<String, String> paramMap) {
        paramMap.put("logindomain", UserTokenProvider.getUserBean(context).getProfile().getLogindomain());
        paramMap.put("uno", UserTokenProvider.getUserBean(context).getProfile().getUno());
        paramMap.put("profileid", UserTokenProvider.getUserBean(context).getProfile().getProfileid());
        paramMap.put("pid", UserTokenProvider.getUserBean(context).getProfile().getProfileid());

        paramMap.put("appkey", APP_KEY);
        paramMap.put("channelid", Utils.getChanelId());
        paramMap.put("clientid", Utils.getDeviceIMEI());
        paramMap.put("platform", PLATFORM);
        paramMap.put("source", SOURCE);
        paramMap.put("mock", MOCK);
        paramMap.put("version", String.valueOf(Utils.getAppVersionName()));
        boolean signRes = sign(context, paramMap);
        if (!signRes) {
            Toast.makeText(context, "签名失败", Toast.LENGTH_SHORT).show();
        }
        return paramMap;
    }


    // 签名
    protected static boolean sign(Context context, HashMap<String, String> paramMap) {
        // HashMap order is unspecified, so entries are sorted by key with String.compareTo to make
        // the signed text reproducible.
        List<Map.Entry<String, String>> infoIds = new ArrayList<>(paramMap.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o1.getKey().toString().compareTo(o2.getKey()));
            }
        });
        boolean result = true;

        StringBuilder buffer = new StringBuilder();

        // Example: {appkey=k, pid=7} becomes "appkeykpid7"; nothing separates the pairs, and a
        // null value appends "null".
        for (int i = 0; i < infoIds.size(); i++) {
            java.util.Map.Entry<String, String> entry = infoIds.get(i);
            buffer.append(entry.getKey()).append(entry.getValue());
        }

        Sign signInfo = new Sign();

        String sMD5 = getMD5(signInfo.getS(context));

        // 判断SR是否被修改过
        int srInt = signInfo.getSR(context, sMD5);
        // Any nonzero result from getSR skips the signature and makes the method return false.
        if (srInt != 0) {
            result = false;
        } else {

            String bufferStr = buffer.toString();

            // getAS receives the sorted text itself, and its result is appended before hashing.
            bufferStr = bufferStr + signInfo.getAS(context, bufferStr);

            String bufferASMD5 = getMD5(bufferStr);

            paramMap.put("sign", bufferASMD5);

        }

        return result;
    }


    /**
     * 获取md5加密字符串
     *
     * @param input 您要加密的字符串
     * @return 加密后的字符串
     */
    public static String getMD5(String input) {
        String ret = "";
        try {
            if (StringUtils.isEmpty(input)) {
                ret = null;
            } else {
                // MD5 catches its own exceptions and returns null, so a hashing failure passes
                // null through here instead of "md5error".
                ret = MD5(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = "md5error";
        }
        return ret;
    }


    /**
     * 用于获取一个String的md5值
     *
     * @param sourse 您要加密的字符串
     * @return 加密后的字符串
     */
    public static String MD5(String sourse) {
        String s = null;
        try {
            // 用来将字节转换成 16 进制表示的字符
            char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                    '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            MessageDigest md = MessageDigest
                    .getInstance("MD5");
            // getBytes uses the platform default charset, which decides how non-ASCII input is
            // hashed.
            md.update(sourse.getBytes());
            byte tmp[] = md.digest(); // MD5 的计算结果是一个 128 位的长整数，
            // 用字节表示就是 16 个字节

            char str[] = new char[16 * 2]; // 每个字节再用 16 进制表示就是 2 个字符，
            // 所以表示成 16 进制需要 32 个字符

            int k = 0; // 表示转换结果中对应的字符位置
            for (int i = 0; i < 16; i++) { // 从第一个字节开始，对 MD5 的每一个字节
                // 转换成 16 进制字符的转换

                byte byte0 = tmp[i]; // 取第 i 个字节
                // byte0 is signed, so >>> sign-extends it first, but the 0xf mask still isolates
                // the high nibble: byte 0xAB (-85) gives 'A' here, then the next line gives 'B'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换
                str[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换

            }
            s = new String(str); // 换后的结果转换为字符串

        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
