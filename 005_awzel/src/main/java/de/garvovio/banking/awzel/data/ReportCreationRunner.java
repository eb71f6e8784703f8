/*
 * Runs the shared report creation inside an Eclipse progress operation and supplies the SWT
 * dialogs that the base class calls back into. Both constructors pass the current user, the
 * bundle's logger and the default locale to the base class; the shell is kept only to parent
 * dialogs. run(IProgressMonitor) starts an indeterminate task and then delegates to the base run.
 * Overwrite questions block the worker thread until they are answered on the display thread, while
 * error messages are queued there without waiting.
 */
package de.garvovio.banking.awzel.data;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.Activator;
import de.garvovio.banking.awzel.AwzelReportContentProvider;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.api.ReportCreationRunnerApi;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AwzelExport;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class ReportCreationRunner extends ReportCreationRunnerApi implements IRunnableWithProgress {

    private final Shell shell;

    public ReportCreationRunner(Shell shell, File destinationFolder, ReportCreationInfo reportInfo) {
        super(destinationFolder, reportInfo, Util.getCurrentUser(), 
                Activator.getBLLogger(), Locale.getDefault(), true);
        
        this.shell = shell;
    }
    
    /**
     * Same as the first constructor, but also hands the base class a list of existing exports to
     * recreate.
     */
    public ReportCreationRunner(Shell shell, File destinationFolder, ReportCreationInfo reportInfo, List<AwzelExport> exportsToRecreate) {
        super(destinationFolder, reportInfo, Util.getCurrentUser(), 
                Activator.getBLLogger(), Locale.getDefault(), exportsToRecreate, true);
        
        this.shell = shell;
    }

    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // UNKNOWN as total work makes the progress bar indeterminate; the monitor is not passed to
        // super.run(), so no progress steps are reported after this call.
        monitor.beginTask(Messages.getString("ReportCreationRunner.progress"), IProgressMonitor.UNKNOWN);
        super.run();
    }

    @Override
    protected boolean askToOverwrite(final File exportFile) {
        // A final list serves as a mutable result holder, because the anonymous Runnable can only
        // capture final locals; it stays empty when the user answers No or closes the dialog.
        final List<Boolean> result = new ArrayList<Boolean>(1);
        // syncExec blocks the calling worker thread until the dialog on the UI thread has been
        // answered, so result is filled before it is read below.
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
                if (MessageDialog.openQuestion(shell, BankingApiMessages.getString("GeneralMessages.fileAlreadyExists.overwrite"), 
                                               MessageFormat.format(Messages.getString("ReportCreationRunner.fileExists.message"), exportFile.getName()))) {
                    result.add(true);
                }
            }
        });
                
        // An empty holder yields false, so the default is not to overwrite.
        return !result.isEmpty() && result.get(0);
    }

    @Override
    protected void notifyListenersForCreatedExportFile() {
        AwzelReportContentProvider.refreshTable();
    }

    @Override
    protected void handleError(final String message) {
        // asyncExec returns at once, so reporting an error never stalls the worker; message is
        // final so the Runnable can capture it.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                MessageDialog.openError(shell, BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), message);
            }
        });

    }

}
