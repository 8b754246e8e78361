/*
 * Collects optional targeting data (gender, age, language, keyword and location) and turns it into
 * JSON with getJson. Unset values use sentinels: age -1 and gender MNGGenderUnknown.
 */
package com.soltebex.util;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class MNGPreference {
    private MNGGender mGender;
    private int mAge = -1;
    private String mLanguage;
    private String mKeyword = null;
    private Location mLocation;
    
    public MNGPreference() {
        mGender = MNGGender.MNGGenderUnknown;
    }

    public int getAge() {
        return mAge;
    }

    public MNGGender getGender() {
        return mGender;
    }
    
    /**
     * Builds a new object on each call. Age is written as a string and only when set, so 25
     * becomes "25". A null language or keyword leaves its key out, since JSONObject.put with null
     * removes the key. A JSONException is printed and the object built so far is returned.
     */
    public JSONObject getJson(){
        JSONObject json = new JSONObject();
        
        try {
            if (mAge != -1)
                json.put("age", "" + mAge);
            json.put("language", mLanguage);
            json.put("keyword", mKeyword);
            // Any gender other than male or female, including the default unknown, is sent as "U".
            switch (mGender) {
            case MNGGenderMale:
                 json.put("gender", "M");
                 break;
            case MNGGenderFemale:
                 json.put("gender", "F");
                 break;
            default:
                 json.put("gender", "U");
            }
            // The location key is always present: an empty object when no location is set,
            // otherwise lat and lon.
            JSONObject jsonLoc = new JSONObject();
            if (mLocation != null) {
                jsonLoc.put("lat", mLocation.getLatitude());
                jsonLoc.put("lon", mLocation.getLongitude());
            }
            json.put("location", jsonLoc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setAge(int age) {
        this.mAge = age;
    }

    public void setGender(MNGGender gender) {
        this.mGender = gender;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    public void setLocation(Location location) {
        this.mLocation = location;
    }
}
