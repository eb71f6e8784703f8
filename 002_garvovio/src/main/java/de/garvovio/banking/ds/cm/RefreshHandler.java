package de.garvovio.banking.ds.cm;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * A handler to refresh all accounts
 */
public class RefreshHandler extends AbstractHandler
{
  /**
   * Executes the refresh action for all ready banks
   * 
   * @param event
   *          the command event (not used)
   */
  public Object execute(ExecutionEvent event) throws ExecutionException
  {
    // The action is created without init, and a null action makes it use the localized job title
    // for the fetch jobs.
    STAAction sta = new STAAction();
    sta.run(null);
    return null;
  }
}
