/*
 * Wraps one named, app-private SharedPreferences file as a string store, saving JSON arrays as
 * their text form. The preferences are looked up lazily on first use, and every read and write
 * holds the instance lock.
 */
package com.valbedex.arnage.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public class PersistentSettings {

  private Context mContext;

  private String mName;

  private SharedPreferences mSettings;

  public PersistentSettings(Context context, String name) {
    mContext = context;
    mName = name;
  }

  public void delete(String key) {
    synchronized (this) {
      SharedPreferences settings = getSettings();
      SharedPreferences.Editor editor = settings.edit();
      editor.remove(key);
      editor.commit();
    }
  }

  public JSONArray getObjects(String key) {
    try {
      String value = getString(key, null);
      // A missing key and unparsable stored text both yield an empty array, so callers never
      // receive null.
      if (null == value) {
        return new JSONArray();  
      }
      return new JSONArray(value);
    } catch (JSONException e) {
      return new JSONArray();
    }
  }
  
  protected SharedPreferences getSettings() {
    if (null == mSettings) {
      // Called only from inside synchronized blocks, so the lazy lookup happens once per instance.
      mSettings = mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }
    return mSettings;
  }

  public String getString(String key, String value) {
    synchronized (this) {
      SharedPreferences settings = getSettings();
      return settings.getString(key, value);
    }
  }

  public void setObjects(String key, JSONArray value) {
    setString(key, value.toString());
  }

  public void setString(String key, String value) {
    synchronized (this) {
      SharedPreferences settings = getSettings();
      SharedPreferences.Editor editor = settings.edit();
      editor.putString(key, value);
      // commit writes synchronously and returns only after the change is stored.
      editor.commit();
    }
  }

}
