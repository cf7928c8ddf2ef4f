// Stand-in for the Umeng social SDK (not served by any registry): its logging switch.
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = false;
}
