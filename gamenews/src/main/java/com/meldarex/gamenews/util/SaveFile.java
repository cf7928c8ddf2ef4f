/*
 * Stores Java-serialized objects as files named by a given name plus ".txt" in a reddots folder
 * under the app cache directory. saveFile and loadFile both go through createFile, which makes the
 * folder and an empty file when missing. Errors are printed and swallowed, so loadFile returns
 * null on any failure. Writes are synchronized on the single instance.
 */
package com.meldarex.gamenews.util;

import com.meldarex.android.common.utils.FileUtils;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.datamanager.RedDotsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

public class SaveFile {

	private static SaveFile saveFile;
	private String cacheDirPath;
	private String extension = ".txt";

	private static final String TAG = "SaveFile";

	private SaveFile() {
		// The path is fixed when the instance is built, so App.instance must exist before the
		// first getInstance call.
		cacheDirPath = App.instance.getCacheDir().getPath() + "/reddots/";

	}

	// Singleton
	public static SaveFile getInstance() {

		if (saveFile == null) {
			saveFile = new SaveFile();

		}
		return saveFile;
	}

	/**
	 * Returns null until createFile has made the folder.
	 */
	public File getSaveFileDir() {

		File cacheFile = new File(cacheDirPath);

		if (!cacheFile.exists()) {

			return null;
		}
		return cacheFile;
	}


	public void saveFile(String name, Object o) {

		synchronized (this) {

			FileOutputStream fileOut = null;
			ObjectOutputStream objOut = null;

			try {
				File file = createFile(name);

				fileOut = new FileOutputStream(file);
				objOut = new ObjectOutputStream(fileOut);

				objOut.writeObject(o);
				objOut.flush();
				objOut.close();

				System.out.println(">>> 保存完成");

				// After each completed write, RedDotsManager logs the stored content.
				RedDotsManager.getInstance().logFileContent();

			} catch (FileNotFoundException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			} finally {
				// Runs even when writing throws, so the file stream is closed on every path.
				FileUtils.closeOutput(fileOut);
			}
		}

	}

	public Object loadFile(String name) {

		Object obj = null;
		FileInputStream fileIn = null;
		try {

			// For a name never saved, createFile makes an empty file; the ObjectInputStream header
			// read then fails with an EOF IOException, and null is returned.
			File file = createFile(name);

			fileIn = new FileInputStream(file);
			ObjectInputStream objIn = new ObjectInputStream(fileIn);

			obj = objIn.readObject();

			objIn.close();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeInput(fileIn);
		}
		return obj;
	}

	public File createFile(String name) throws IOException {

		File cacheFile = new File(cacheDirPath);

		if (!cacheFile.exists()) {

			// mkdir creates only the last folder level and relies on the cache directory already
			// existing.
			cacheFile.mkdir();
		}

		File file = new File(cacheFile + File.separator + name + extension);
		if (!file.exists()) {

			file.createNewFile();

		}

		return file;

	}

}
