/*
 * Stores app settings as a Java Properties file named config inside the private directory that
 * getDir("config") returns. Every read reloads the whole file. Each set or remove reloads it,
 * changes that copy and writes the whole file back, so the next get sees the change.
 */
package com.meldarex.android.common.property;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {

    private static final String CONFIG_DIR_NAME = "config";
    public static final String CHARSET = "utf-8";
    private static AppConfig instance;
    public static final int TIMEOUT_MS = 5000;
    private Context ctx;

    /**
     * The context from the first call is kept for the life of the instance; later contexts are
     * ignored.
     */
    public static AppConfig getAppConfig(Context context) {
        if (instance == null) {
            instance = new AppConfig();
            instance.ctx = context;
        }
        return instance;
    }

    public String get(String key) {
        Properties props = get();
        return (props != null) ? props.getProperty(key) : null;
    }

	/**
	 * Any failure, such as no file on first run, is swallowed and yields whatever was loaded,
	 * often nothing, so this never returns null.
	 */
	public Properties get() {
		FileInputStream fis = null;
		Properties props = new Properties();
		try {
			File propFile = ctx.getDir(CONFIG_DIR_NAME, Context.MODE_PRIVATE);
			String propPath = propFile.getPath() + File.separator + CONFIG_DIR_NAME;
			fis = new FileInputStream(propPath);
			props.load(fis);
		} catch (Exception e) {
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}
    
    /**
     * Write errors are printed and not rethrown, so set and remove give callers no sign of
     * failure.
     */
    private void saveProperties(Properties properties) {
        FileOutputStream fos = null;
        try {
        	File configFile1 =ctx.getDir(CONFIG_DIR_NAME, Context.MODE_PRIVATE);  
        	File configFile2 = new File(configFile1,CONFIG_DIR_NAME);  
        	fos = new FileOutputStream(configFile2);
            properties.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    public void set(Properties properties) {
        Properties props = get();
        props.putAll(properties);
        saveProperties(props);
    }

    public void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        saveProperties(props);
    }

    /**
     * Keys that are absent are skipped, but the file is rewritten anyway.
     */
    public void remove(String... key) {
        Properties props = get();
        for (String k : key)
            props.remove(k);
        saveProperties(props);
    }
}
