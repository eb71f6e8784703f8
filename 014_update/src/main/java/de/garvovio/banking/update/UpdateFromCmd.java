/*
 * Implements the command-line update entry point, which updates without asking for confirmation.
 * canUpdate() passes true to AutomaticUpdate.canDoUpdates, whereas the workbench action passes
 * false. runUpdate() runs SetupUpdate synchronously inside a modal progress dialog and shows an
 * error dialog when the resulting status is an ERROR. When no download URL exists, it shows the
 * up-to-date message instead. All dialogs are opened with a null parent shell.
 */
package de.garvovio.banking.update;

import de.garvovio.banking.core.IUpdateFromCmd;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;

public class UpdateFromCmd implements IUpdateFromCmd {
    /**
     * Checks whether updates may be performed
     */
    @Override
    public boolean canUpdate() {
        return AutomaticUpdate.canDoUpdates( true );
    }

    /** perform the update without question */
    @Override
    public void runUpdate() {
        if ( AutomaticUpdate.downloadURL() != null ) {
            try {
                SetupUpdate update = new SetupUpdate( AutomaticUpdate.downloadURL(), true );
                ProgressMonitorDialog dialog = new ProgressMonitorDialog( null );
                // The update is forked to a worker thread and can be cancelled, but this call
                // blocks until it finishes.
                dialog.run( true, true, update );
                IStatus status = update.getStatus();
                // Only ERROR severity is logged and shown; warnings and other severities pass
                // silently. The exception text is appended directly after the message, with no
                // separator.
                if ( IStatus.ERROR == status.getSeverity() ) {
                    Activator.getDefault().getLog().log( status );
                    MessageDialog.openError(
                            null,
                            Messages.getString( "UpdateAction.error.title" ),
                            status.getException() == null ? status.getMessage() : ( status.getMessage()
                                    + status.getException().toString() ) );
                }
            } catch ( InvocationTargetException e ) {
                Activator.getDefault().getLog().log(
                        new Status( IStatus.ERROR, "de.garvovio.banking.update", "Error downloading update", e ) );
                // Shows the exception thrown by the update itself, not the
                // InvocationTargetException wrapper.
                MessageDialog.openError( null, Messages.getString( "UpdateAction.error.title" ), e.getCause()
                        .toString() );
            } catch ( InterruptedException e ) {
                Activator.getDefault().getLog().log(
                        new Status( IStatus.ERROR, "de.garvovio.banking.update", "Error downloading update", e ) );
                MessageDialog.openError( null, Messages.getString( "UpdateAction.error.title" ), e.toString() );
            }
        } else {
            MessageDialog.openInformation( null, Messages.getString( "UpdateAction.uptodate.title" ), Messages
                    .getString( "UpdateAction.uptodate.message" ) );
        }
    }
}
