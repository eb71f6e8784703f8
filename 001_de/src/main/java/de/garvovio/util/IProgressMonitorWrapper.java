package de.garvovio.util;

/**
 * Progress monitor that work outside the GUI reports to
 */
public interface IProgressMonitorWrapper {

  void beginTask(String name, int totalWork);

  void subTask(String name);

  boolean isCanceled();

  void worked(int work);

  void done();

  /**
   * @return a monitor for a part of the work that counts as ticks of this one
   */
  IProgressMonitorWrapper newSubMonitor(int ticks);
}
