/*
 * Workbench and view action that opens the send-file dialog with a SEPA file detector and a
 * localized title and message. Each selection change enables or disables the action according to
 * whether the current user may send files. The lifecycle hooks do nothing.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.sepa.api.SepaSendFileDetector;
import de.garvovio.banking.transfer.core.Api;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SepaFileTransferAction  implements IViewActionDelegate, IWorkbenchWindowActionDelegate {

    
    @Override
    public void run(IAction action) {
        
        // The first argument is passed as null. The title and message come from the SEPA message
        // bundle.
        Api.openSendFileDialog(null, new SepaSendFileDetector(), Messages.getString("SepaFileTransfer.dialogTitle"), Messages.getString("SepaFileTransfer.dialogMessage"));

    }

    @Override
    public void selectionChanged(IAction action, ISelection selection) {
        
        action.setEnabled(Util.isAllowedToSendFiles());

    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(IWorkbenchWindow window) {
    }

    @Override
    public void init(IViewPart part) {
    }
}
