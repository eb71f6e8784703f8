/*
 * Runs the software update from the workbench. The action is enabled only when the current user's
 * preferences allow updates or the user is an admin. run() asks AutomaticUpdate whether updating
 * is permitted and warns if it is refused. If there is no download URL it reports that the
 * software is up to date; otherwise it asks for confirmation and then calls runWithoutAsking().
 * runWithoutAsking() schedules a background Job that hands the URL to SetupUpdate. When the
 * workbench drives the action, it calls init() first and then run(IAction), which records the
 * proxy action whose enabled state is toggled.
 */
package de.garvovio.banking.update;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.Util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Update action which checks whether updates are allowed and available
 * and then downloads and runs the update in a background job.
 * 
 */
public class UpdateAction extends Action implements IWorkbenchWindowActionDelegate {
    /**
     * Set by init(). When it is null, dialogs use the shell of the active workbench window
     * instead.
     */
    private IWorkbenchWindow window = null;
    /**
     * The menu or toolbar proxy passed to run(IAction); runWithoutAsking() falls back to this
     * action when none was given.
     */
    private IAction delegate = null;

    public UpdateAction() {
        // Enablement is decided once, at construction; run(IAction) and selectionChanged() copy it
        // to the proxy.
        setEnabled( PreferenceUtil.doAllowUpdates( Util.getCurrentUser() ) || Util.isAdminUser() );
    }

    /**
     * runs all update code without displaying confirmation dialog first
     */
    public void runWithoutAsking() {
        if ( delegate == null ) {
            delegate = this;
        }
        // Disabled while permission is checked so the update cannot be started twice; both
        // outcomes below re-enable it.
        delegate.setEnabled( false );
        Boolean b = AutomaticUpdate.canDoUpdates( false );
        AutomaticUpdate.showWarnings();
        // Only an explicit FALSE aborts; a null result proceeds as if updates were allowed.
        if ( Boolean.FALSE.equals( b ) ) {
            delegate.setEnabled( true );
            MessageDialog.openWarning(
                    window == null ? PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() : window.getShell(),
                    Messages.getString( "UpdateAction.noUpdate.title" ),
                    Messages.getString( "UpdateAction.noUpdate.message", Util.getLicenseNumber() ) );
            return;
        }
        delegate.setEnabled( true );
        try {
            if ( AutomaticUpdate.downloadURL() != null ) {
                // Download and setup run off the UI thread; the job returns the SetupUpdate
                // status, so the job framework reports failures inside the job.
                Job job = new Job( Messages.getString( "UpdateAction.jobtitle" ) ) {
                    @Override
                    protected IStatus run( IProgressMonitor monitor ) {
                        SetupUpdate update = new SetupUpdate( AutomaticUpdate.downloadURL(), false );
                        update.run( monitor );
                        return update.getStatus();
                    }
                };
                // Marks the job as user-initiated so its progress is shown to the user.
                job.setUser( true );
                job.schedule();
            } else {
                informNoUpdates();
            }
        } catch ( Exception e ) {
            // Covers failures while looking up the URL or scheduling the job, not failures inside
            // the job itself.
            Status status = new Status( IStatus.ERROR, "de.garvovio.banking.update", Messages
                    .getString( "UpdateAction.error.title" ), e );
            StatusManager.getManager().handle( status, StatusManager.LOG | StatusManager.SHOW );
        }
    }

    /**
     * Checks for updates and asks for confirmation before running them
     */
    @Override
    public void run() {
        Boolean b = AutomaticUpdate.canDoUpdates( false );
        AutomaticUpdate.showWarnings();
        if ( Boolean.FALSE.equals( b ) ) {
            MessageDialog.openWarning(
                    window == null ? PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() : window.getShell(),
                    Messages.getString( "UpdateAction.noUpdate.title" ),
                    Messages.getString( "UpdateAction.noUpdate.message", Util.getLicenseNumber() ) );
            return;
        }
        // A null download URL means no update is available.
        if ( AutomaticUpdate.downloadURL() == null ) {
            informNoUpdates();
        } else if ( new AutomaticUpdate.UpdateMessageDialog(
                window == null ? PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() : window.getShell(),
                false ).open() == Window.OK ) {
            // Permission is checked a second time inside runWithoutAsking(), now with the proxy
            // disabled during the check.
            runWithoutAsking();
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init( IWorkbenchWindow window ) {
        this.window = window;
    }

    @Override
    public void run( IAction delegate ) {
        this.delegate = delegate;
        // Runs only if the action was enabled at construction; otherwise it just syncs the proxy's
        // state.
        this.delegate.setEnabled( isEnabled() );
        if ( isEnabled() ) {
            run();
        }
    }

    @Override
    public void selectionChanged( IAction action, ISelection selection ) {
        if ( action != null ) {
            action.setEnabled( isEnabled() );
        }
    }

    /**
     * Displays the message to the user that no updates are available
     */
    private void informNoUpdates() {
        MessageDialog.openInformation(
                window == null ? PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() : window.getShell(),
                Messages.getString( "UpdateAction.uptodate.title" ), Messages
                .getString( "UpdateAction.uptodate.message" ) );
    }
}
