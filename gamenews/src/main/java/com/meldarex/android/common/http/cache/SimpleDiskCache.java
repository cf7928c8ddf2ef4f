/*
 * Stores cache entries as files in one directory, one file per key, named by the key's hashCode.
 * String and byte puts are wrapped into streams and passed to the stream put, which replaces any
 * existing file and copies the data in. get opens that file for reading and remove deletes it. The
 * directory is created when the cache is constructed.
 */
package com.meldarex.android.common.http.cache;

import com.meldarex.android.common.http.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SimpleDiskCache implements DiskCache {

    private String cachePath;
    private File cacheDir;

    public SimpleDiskCache(String aCachePath){
        this.cachePath = aCachePath;
        ensureCacheDir();
    }

    /**
     * Creates the directory and any missing parents; any exception is swallowed, so construction
     * never fails here.
     */
    private void ensureCacheDir(){
        try{
           cacheDir = new File(cachePath);
           if(!cacheDir.exists() || !cacheDir.isDirectory()){
               cacheDir.mkdirs();
           }
        }catch(Exception e){

        }
    }

    public File getCacheDir(){
        return this.cacheDir;
    }


    /**
     * Closes inputStream in every case, so the caller hands the stream over. Returns false when
     * creating or copying the file throws, and true once the copy completes.
     */
    @Override
    public boolean put(String key,InputStream inputStream) throws IOException {

        try{
            // Example: key "a" has hashCode 97, so it is stored at <cacheDir>/97.
            String destCachePath = getCacheDir().getPath() + File.separator + key.hashCode();

            createFile(destCachePath);

            FileOutputStream fileOutputStream = new FileOutputStream(destCachePath);
            try {
                IOUtils.copyStream(fileOutputStream,inputStream);
            } finally {
                fileOutputStream.close();
            }

            return true;
        }catch (Exception e){
            return false;
        }
        finally {
            inputStream.close();
        }
    }

    /**
     * Deletes any existing file first so the new entry starts empty; a failure to create the file
     * is only printed.
     */
    private void createFile(String filePath){
        File destFile = new File(filePath);

        if(destFile.exists()){
            destFile.delete();
        }

        try{
            destFile.createNewFile();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no file exists for the key; otherwise the caller must close the returned
     * stream.
     */
    @Override
    public InputStream get(String key) {

        String destFilePath = getCacheDir().getPath() + File.separator + key.hashCode();

        InputStream inputStream = null;

        try{
            inputStream = new FileInputStream(destFilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return inputStream;
    }

    @Override
    public void remove(String key) {
        String destFilePath = getCacheDir().getPath() + File.separator + key.hashCode();

        File destFile = new File(destFilePath);

        if(destFile.exists()){
            destFile.delete();
        }
    }


    /**
     * Encodes the value with the platform default charset before storing it.
     */
    @Override
    public boolean put(String key, String value) throws IOException {

        byte[] data = value.getBytes();

        return this.put(key,data);
    }

    @Override
    public boolean put(String key, byte[] data) throws IOException {
        ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(data);

        return  this.put(key,arrayInputStream);
    }
}
