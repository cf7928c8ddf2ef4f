/*
 * File and stream helpers. copy duplicates a file, or a whole directory tree, into a destination
 * folder, moving bytes through copyStream. writeToFile and readFromFile move whole byte arrays and
 * strings to and from files. I/O errors in writeToFile, readFromFile and readInStream are printed
 * or logged instead of thrown.
 */
package com.meldarex.android.common.http.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
	private final static int BUFFER_SIZE = 8196;

	public static void copy(File source, File dest) throws IOException {
		copy(source, dest, source.getName());
	}

	/**
	 * 递归复制文件/文件夹
	 * 
	 * @param source
	 *            源
	 * @param dest
	 *            目标文件夹
	 * @param name
	 *            保存名
	 * @throws IOException
	 */
	public static void copy(File source, File dest, String name)
			throws IOException {
		if (!source.exists()) {
			throw new FileNotFoundException();
		}

		// The destination folder is created with any missing parents. A null or empty name falls
		// back to the source's own name.
		if (!dest.exists() || !dest.isDirectory()) {
			dest.mkdirs();
		}

		if (TextUtils.isEmpty(name)) {
			name = source.getName();
		}

		// Example: copying folder a, which holds b.txt, into /out gives /out/a/b.txt, because each
		// child is copied into dest/name under its own name.
		if (source.isDirectory()) {
			File saveFolder = new File(dest + File.separator + name);
			File[] files = source.listFiles();

			for (File file : files) {
				copy(file, saveFolder);
			}
		} else {
			// Each stream is closed in its own finally block, so a failed copy still releases
			// both. Opening FileOutputStream overwrites an existing target.
			FileInputStream inputStream = new FileInputStream(source);
			try {
				File saveFile = new File(dest + File.separator + name);
				saveFile.createNewFile();
				FileOutputStream outputStream = new FileOutputStream(saveFile);
				try {
					copyStream(outputStream, inputStream);
					outputStream.flush();
				} finally {
					outputStream.close();
				}
			} finally {
				inputStream.close();
			}
		}
	}

	/**
	 * 复制输入流至输出流
	 * 
	 * @param os
	 * @param is
	 * @throws IOException
	 */
	public static void copyStream(OutputStream os, InputStream is, int bufferSize)
			throws IOException {
		byte[] buffer = new byte[bufferSize];
		int size;
		// The loop writes only the bytes actually read in each pass and stops when read returns a
		// non-positive count.
		while ((size = is.read(buffer)) > 0) {
			os.write(buffer, 0, size);
		}
	}

	public static void copyStream(OutputStream os, InputStream is)
			throws IOException {
		copyStream(os, is, BUFFER_SIZE);
	}

	public static void writeToFile(byte[] data, File file) {
		try {
			if (!file.exists()) {
				File dir = file.getParentFile();
				if (!dir.exists()) {
					dir.mkdirs();
				}
				file.createNewFile();
			}
			FileOutputStream os = new FileOutputStream(file);
			try {
				os.write(data);
				os.flush();
			} finally {
				os.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing or unopenable file gives an empty string; a read error inside readInStream gives
	 * null.
	 */
	public static String readFromFile(String filename) {
		String string;
		File file = new File(filename);
		if (!file.exists()) {
			string = "";
		} else {
			try {
				InputStream in = new FileInputStream(file);
				string = readInStream(in);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				string = "";
			}
		}

		return string;
	}

	// 从输入流中读取字符串
	public static String readInStream(InputStream inStream) {
		// All bytes are collected first, then decoded by ByteArrayOutputStream.toString with the
		// platform default charset. The input stream is closed on both the success and the error
		// path.
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
			inStream.close();

			return outStream.toString();
		} catch (IOException e) {
			try {
				inStream.close();
			} catch (IOException ignored) {
			}
			Log.i("FileTest", e.getMessage());
		}
		return null;

	}
}
