package com.meldarex.android.common.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * Deletes every file under dir (folders included, recursively) last modified before curTime.
	 * The folders themselves stay.
	 */
	public static void clearCacheFolder(File dir, long curTime) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				clearCacheFolder(file, curTime);
			} else if (file.lastModified() < curTime) {
				file.delete();
			}
		}
	}

	public static void closeInput(InputStream in) {
		close(in);
	}

	public static void closeOutput(OutputStream out) {
		close(out);
	}

	/**
	 * Null-safe close; a failure to close is only printed.
	 */
	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
