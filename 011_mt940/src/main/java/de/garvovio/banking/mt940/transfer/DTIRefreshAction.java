/*
 * Starts the DTI account information refresh. It works both as a workbench menu action and as a
 * command handler, and both run and execute schedule a new DTIRefreshJob as a user job. The menu
 * item is enabled or disabled on each selection change according to
 * Util.isAllowedToFetchAccountInfo.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.core.Util;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Action for fetching account HAA information.
 *
 */
public class DTIRefreshAction extends AbstractHandler implements IWorkbenchWindowActionDelegate {

  @Override
  public void dispose() {
    // Nothing to do here
  }

  @Override
  public void init(IWorkbenchWindow window) {
  }

  @Override
  public void run(IAction action) {
    Job fetchJob = new DTIRefreshJob();
    fetchJob.setUser(true);
    fetchJob.schedule();
  }

  @Override
  public void selectionChanged(IAction action, ISelection selection) {
    action.setEnabled(Util.isAllowedToFetchAccountInfo());
  }

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    // The command-handler path; it returns null because the handler produces no result.
    Job fetchJob = new DTIRefreshJob();
    fetchJob.setUser(true);
    fetchJob.schedule();
    return null;
  }

}
