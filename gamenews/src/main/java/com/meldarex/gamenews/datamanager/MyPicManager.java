/*
 * Keeps an in-memory list of picture URIs that can be added to, read back as the live list, or
 * trimmed by index.
 */
package com.meldarex.gamenews.datamanager;

import android.net.Uri;

import com.meldarex.gamenews.app.GlobalConstants;

import java.util.ArrayList;

public class MyPicManager implements GlobalConstants {
   private static MyPicManager instance;
   private ArrayList<Uri> uriList;


   private MyPicManager(){
       uriList = new ArrayList<Uri>();
   }

   public ArrayList<Uri> getUriList(){
      return uriList;
   }

    public void add(Uri uri){
        this.uriList.add(uri);
    }

    /**
     * The index must be within range, because get is called before the null check.
     */
    public void remove(int index){
        if(uriList.get(index) != null)
            uriList.remove(index);
    }

}
