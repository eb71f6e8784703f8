/*
 * Imports payment templates from a zip file chosen on one wizard page, doing the work in a
 * background job so the wizard can close at once. The constructor picks the page: a permission
 * notice when the current user may not record payments, otherwise the import page. On finish, an
 * anonymous PaymentTemplateImport reads the zip, turns each entry's stream into a single payment
 * through the handler chain for its payment type, and then stores the collected
 * template-to-payment map. The stored count is added to a running total kept on the wizard, and
 * success is reported on the UI thread.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.api.PaymentTemplateImport;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PaymentTemplateContentProvider;
import de.garvovio.io.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard for importing payment templates
 *
 */
public final class PaymentTemplateImportWizard extends Wizard implements IImportWizard {
    
    /** The total number of payments imported with this wizard */
    private int totalPaymentsImported = 0;
    /** Instance of the wizard page */
    private PaymentTemplateImportPage page;
    
    /**
     * Constructor 
     */
    public PaymentTemplateImportWizard() {

        String title = Messages.getString("PaymentTemplateImportPage.title");
        setWindowTitle(title);
        // When recording is not allowed, only the permission page is added and the page field
        // stays null. Returning here also skips enabling the progress monitor.
        if (!PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser())) {
            this.addPage(new NoPermissionPage(title));
            return;
        }
        
        this.page = new PaymentTemplateImportPage();
        this.addPage(page);
        setNeedsProgressMonitor(true);
    }

    /**
     * Nothing to initialize
     * 
     * @param workbench workbench of application
     * @param select current selection
     */
    public void init(IWorkbench workbench, IStructuredSelection select) {

    }

    @Override
    public boolean performFinish() {
        //Do import in own job
        Job importJob = new Job(Messages.getString("PaymentTemplateImportPage.title")) {

            @Override
            protected IStatus run(IProgressMonitor monitor) {
                
                PaymentTemplateImport importHandler = new PaymentTemplateImport<Payment>(Activator.getBLLogger()) {

                    @SuppressWarnings("unchecked")
                    @Override
                    protected Payment<?> loadPaymentFromStream(InputStream memStream, PaymentTransferType.PmtType type) throws IOException {
                        // Each failure path below logs an error and returns null instead of
                        // throwing, so the importer sees a missing payment for that entry rather
                        // than an exception.
                        if (type == null) {
                            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, 
                                    "de.garvovio.banking.payments", 0, "Import of payment template failed! (PmtType not provided)", null));
                            return null;
                        }
                        // The payment type selects the payment handler, and that handler supplies
                        // the import handler used to parse the entry.
                        PaymentHandler ph = OpenPaymentContentProvider.getPaymentHandler(type);
                        if (ph == null) {
                            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, 
                                    "No payment handler defined for handler key " + type.getHandlerKey(), null));
                            return null;
                        }
                        
                        ImportHandler ih = ph.getImportHandler(getShell());
                        if (ih == null) {
                            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, 
                                    "No import handler defined for handler key " + type.getHandlerKey(), null));
                            return null;
                        }
                        
                        //Configure import handler for payment template
                        ih.setPmtType(type);
                        // Both the order type and the transfer type are set from the same handler
                        // key of the payment type.
                        ih.setOrderType(type.getHandlerKey());
                        ih.setTransferType(type.getHandlerKey());
                        
                        // The import handler takes the data in one of two ways: as an output
                        // stream that the entry is copied into, or, when getOutputStream returns
                        // null, by reading the input stream itself.
                        OutputStream os = ih.getOutputStream(null);
                        if (os != null) {
                            Streams.copy(memStream, os, true);
                        } else {
                            ih.readFrom(memStream, null);
                        }

                        // A template entry must yield exactly one payment. Zero payments and two
                        // or more are both treated as failure.
                        if (ih.getImportedPayments() != 1) {
                            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, 
                                    "de.garvovio.banking.payments", 0, "Import of payment template failed!", null));
                            return null;
                        }
                        return (Payment) ih.getPayments().get(0);
                    }

                    @Override
                    protected int storePayments(Map<PaymentTemplate, Payment> paymentMap) {
                        try {
                            // The count returned by addPayments goes into the wizard's running
                            // total, but the method returns the map size to the importer, so the
                            // two numbers can differ if fewer entries are stored.
                            PaymentTemplateImportWizard.this.totalPaymentsImported += PaymentTemplateContentProvider.addPayments(paymentMap);
                        } catch (PaymentException e) {
                            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, 
                                    "de.garvovio.banking.payments", 0, "Failed to store the imported payment template!", null));
                            // A return of -1 signals to the importer that storing failed.
                            return -1;
                        }

                       return paymentMap.size();
                    }
                    
                };
                final int importCount;
                try {
                    importCount = importHandler.importFromZipFile(PaymentTemplateImportWizard.this.page.getImportFile());
                
                    // A negative count is reported as an error status with a localized message. An
                    // IOException yields an error status that carries the exception.
                    if (importCount < 0) {
                        return new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, 
                                Messages.getString("PaymentTemplateImportWizard.importFailed"), null);
                    }
                } catch (IOException e) {
                    return new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Import of payment templates failed!", e);
                }

                // The dialog must open on the UI thread because this job runs in the background.
                // asyncExec queues it without blocking the job, and importCount is final so the
                // Runnable can capture it.
                Display.getDefault().asyncExec(new Runnable() {

                    public void run() {
                        MessageDialog.openInformation(PaymentTemplateImportWizard.this.getShell(), Messages.getString("PeriodicPaymentImportWizard.importInfo"), //$NON-NLS-1$
                                MessageFormat.format(Messages.getString("PaymentTemplateImportWizard.importInfoSuccessful"), //$NON-NLS-1$
                                        importCount, PaymentTemplateImportWizard.this.page.getImportFile().getName()));
                        
                    }
                    
                });
                return Status.OK_STATUS;
            }
            
        };
        // Marking the job as user-initiated lets the platform show its progress to the user.
        importJob.setUser(true);
        importJob.schedule();



        // Returning true closes the wizard straight away, before the import finishes. Any failure
        // shows up only through the job's returned status.
        return true;
    }

}
