package de.garvovio.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logging helpers that build a message only when the level is logged.
 */
public class LogUtils {

  private LogUtils() {
  }

  public static void logp(Logger logger, Level level, String sourceClass, String sourceMethod, String message, Throwable thrown) {
    if (logger.isLoggable(level))
      logger.logp(level, sourceClass, sourceMethod, message, thrown);
  }

  /**
   * Logs the throwable with its own text as message.
   */
  public static void logp(Logger logger, Level level, String sourceClass, String sourceMethod, Throwable thrown) {
    logp(logger, level, sourceClass, sourceMethod, String.valueOf(thrown), thrown);
  }

  /**
   * Logs to the logger named after the class.
   */
  public static void logp(Class<?> sourceClass, Level level, String sourceMethod, String message, Throwable thrown) {
    logp(Logger.getLogger(sourceClass.getName()), level, sourceClass.getName(), sourceMethod, message, thrown);
  }

  /**
   * Logs to the logger named after the class of source.
   */
  public static void logp(Object source, Level level, String sourceMethod, String message, Throwable thrown) {
    logp(source.getClass(), level, sourceMethod, message, thrown);
  }
}
