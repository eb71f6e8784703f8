package de.garvovio.banking.core;

import de.garvovio.util.BLLogger;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Logger that writes errors, warnings and infos into the eclipse log
 */
public class EclipseLogger implements BLLogger {

  private final ILog log;
  private final String pluginId;

  /**
   * Constructor, creates the logger
   * @param log - the eclipse ILog object
   * @param pluginId - the plugin ID as string
   */
  public EclipseLogger(final ILog log, final String pluginId) {
    this.log = log;
    this.pluginId = pluginId;
  }

  @Override
  public void logInfo(final String message) {
    // Info entries carry no code and no exception.
    log.log(new Status(IStatus.INFO, pluginId, message));
  }

  @Override
  public void logWarning(final String message) {
    // Delegates with a null throwable, so both overloads write the same status.
    logWarning(message, null);
  }

  @Override
  public void logWarning(final String message, final Throwable e) {
    // The status code is always 0, and e may be null.
    log.log(new Status(IStatus.WARNING, pluginId, 0, message, e));
  }

  @Override
  public void logError(final String message) {
    // Delegates with a null throwable, like logWarning.
    logError(message, null);
  }

  @Override
  public void logError(final String message, final Throwable e) {
    log.log(new Status(IStatus.ERROR, pluginId, 0, message, e));
  }

}
