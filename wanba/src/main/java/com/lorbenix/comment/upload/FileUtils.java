/*
 * Static helpers for reading an input stream fully into a byte array, checking whether external
 * storage is mounted, formatting byte counts with 1024-based units, and closing output streams
 * while swallowing close errors.
 */
package com.lorbenix.comment.upload;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件操作工具包
 */
public class FileUtils {
    private FileUtils() {
        throw new AssertionError();
    }

    /**
     * Reads one byte per read() until -1 is returned. Null input yields null, and an IOException
     * prints its stack trace and yields null. The input stream is not closed here, so the caller
     * keeps ownership of it.
     */
    public static byte[] toBytes(InputStream in) {
        if (in == null) {
            return null;
        }

        ByteArrayOutputStream out = null;
        byte[] result = null;
        try {
            out = new ByteArrayOutputStream();
            int ch;
            while ((ch = in.read()) != -1) {
                out.write(ch);
            }
            result = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The buffer is closed in finally, whether reading succeeded or not.
            closeOutput(out);
        }

        return result;
    }

    /**
     * 检查是否存在SDCard
     */
    public static boolean isSDCardExist() {
        String sDCardStatus = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(sDCardStatus);
    }

    /**
     * 格式化单位
     */
    public static String formatSize(long size) {
        // The first unit below 1024 is used, e.g. 1536 gives "1.50KB". Size 0 gives "0.00B".
        // Sizes of 1024 G or more are still shown in G.
        double kiloByte = size / 1024.0d;
        if (size < 1024) {
            return new DecimalFormat("0.00").format((double) size) + "B";
        }
        if (kiloByte < 1024) {
            return new DecimalFormat("#.00").format(kiloByte) + "KB";
        }

        double megaByte = kiloByte / 1024.0d;
        if (megaByte < 1024) {
            return new DecimalFormat("#.00").format(megaByte) + "MB";
        }

        double gigaByte = megaByte / 1024.0d;
        if (gigaByte < 1024) {
            return new DecimalFormat("#.00").format(gigaByte) + "G";
        }

        return new DecimalFormat("#.00").format(gigaByte) + "G";
    }

    public static final String FILE_EXTENSION_SEPARATOR = ".";

    /**
     * close output
     */
    public static void closeOutput(OutputStream out) {
        // A null stream is accepted, and errors from close() are printed and not rethrown.
        if(out != null) {
            try {
                out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
