package de.garvovio.util;

/**
 * Logger for messages that the user or the administrator should see
 */
public interface BLLogger {

  void logInfo(String message);

  void logWarning(String message);

  void logWarning(String message, Throwable e);

  void logError(String message);

  void logError(String message, Throwable e);
}
