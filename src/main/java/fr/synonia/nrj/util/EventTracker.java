/*
 * Offers static screen, event and error tracking entry points whose bodies are empty, so every
 * call returns with no effect.
 */
package fr.synonia.nrj.util;

public class EventTracker {

  public static void trackScreen(String screenName, final String origin) {
  }

  public static void trackEvent(String action, final String label) {
  }

  public static void trackError(String error, final String origin) {
  }
}
