/*
 * Builds a user-agent string of the form prefix_Android_CLIENTTYPE_version, with the client type
 * read from a string resource and upper-cased. For example, prefix WAVE and resource value "phone"
 * give WAVE_Android_PHONE_4.4.13.
 */
package fr.synonia.nrj.util;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;

import java.text.Normalizer;

public final class UserAgent {

  public static String getUserAgent() {
    return getAppPrefix() + "_" + "Android" + "_" + BaseApplication.getAppContext().getString(R.string.HttpRequestClientType).toUpperCase() + "_" + "4.4.13";
  }

  private static String getAppPrefix() {
    // The tested string is a constant containing "wave", so WAVE is returned. The fallback branch
    // would strip accents: NFD splits "é" into "e" plus a combining mark, and the regex then
    // removes the mark.
    if ("wavestation".contains("wave")) {
      return "WAVE";
    } else if ("wavestation".contains("laugh")) {
      return "LAUGH";
    } else if ("wavestation".contains("memory")) {
      return "MEMO";
    } else if ("wavestation".contains("sweetradio")) {
      return "SWR";
    } else {
      String appName = BaseApplication.getAppContext().getString(R.string.app_name);
      return Normalizer.normalize(appName, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]","");
    }
  }

}
