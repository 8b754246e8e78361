/*
 * Maps between localized country display names and ISO three-letter country codes by scanning
 * every locale the runtime reports. It also builds a sorted list of distinct display names. All
 * names come from getDisplayCountry in the default locale, so a name from getCountryNames looks up
 * correctly only under the same default locale.
 */
package fr.synonia.nrj.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class CountryUtils {

    private static ArrayList<String> countryNames;

    public static String getIso3Country(String country){
        Locale[] locales = Locale.getAvailableLocales();
        for (int i=0;i<locales.length; i++){
            Locale locale = locales[i];
            // The first locale whose display name matches wins. If getISO3Country throws because
            // no three-letter code exists, the scan moves on to later locales, and null is
            // returned when none succeeds.
            if(locale.getDisplayCountry().equals(country)) {
                try{
                    return locale.getISO3Country();
                }catch (Exception e){
                }
            }
        }
        return null;
    }

    public static String getDisplayCountry2(String iso3Country) {
        Locale[] locales = Locale.getAvailableLocales();
        for (int i = 0; i < locales.length; i++) {
            // Locales lacking a three-letter code throw here and are skipped; the first matching
            // code returns that locale's display name, otherwise null.
            try {
                if (locales[i].getISO3Country().equals(iso3Country)) {
                    return locales[i].getDisplayCountry();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static ArrayList<String> getCountryNames()
    {
        Locale[] locales = Locale.getAvailableLocales();
        countryNames = new ArrayList<String>();
        for ( int i=0;i<locales.length; i++)
        {
            Locale locale = locales[i];
            String country = locale.getDisplayCountry();
            // Language-only locales have an empty display country and are skipped. The contains
            // check drops repeats, such as one country shared by several languages.
            if(country.trim().length() > 0 && !countryNames.contains(country)) {
                countryNames.add(country);
            }
        }
        Collections.sort(countryNames);
        return countryNames;
    }
}
