/*
 * Process-wide facade over AppConfig. Each method looks up AppConfig with the stored context and
 * forwards the call, so all reads and writes reach the same properties file.
 */
package com.meldarex.android.common.property;

import android.content.Context;

import java.util.Properties;

public class Property {
	
	private static Property instance = null;
	private Context context;

	private Property() {}
	
    private Property(Context context) {
        this.context = context;
    }
    
    /**
     * Double-checked locking creates the instance once; later calls return it even when they pass
     * a different context.
     */
    public static Property getInstance(Context context) {
        if (instance == null) {
            synchronized(Property.class) {
                if (instance == null) {
                	instance = new Property(context);
                }
            }
        }
      
        return instance;
    }

    /**
     * Reloads the whole file to answer, so each check costs one file read.
     */
    public boolean containsProperty(String key){
        Properties props = getProperties();
        return props.containsKey(key);
    }

    public void setProperties(Properties p){
        AppConfig.getAppConfig(context).set(p);
    }

    public Properties getProperties(){
        return AppConfig.getAppConfig(context).get();
    }

    public void setProperty(String key,String value){
        AppConfig.getAppConfig(context).set(key, value);
    }

    public String getProperty(String key){
        return AppConfig.getAppConfig(context).get(key);
    }


    public void removeProperty(String... key){
        AppConfig.getAppConfig(context).remove(key);
    }
}
