/*
 * Debug logging entry points whose bodies are empty, so calls do nothing.
 */
package com.android.SYEvlaTix.Extend.Hotel.TimesSquare.View;

final class Logr {

  public static void d(String message) {
  }

  public static void d(String fmt, Object... args) {
  }
}
