/*
 * Runs as a background job that signs pending orders for one or more banks. For each bank it opens
 * a DownloadOrderClient on the bank worker's EBICS session and uploads each order's data digest.
 * It then removes the order from the DSContentProvider and records it locally as SIGNED. Progress,
 * cancellation and errors are tracked per bank, so a failure stops only the rest of that bank's
 * orders. Errors are gathered and returned as OK, as a single status, or as a MultiStatus.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.ebics.DownloadOrderClient;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.HvdResponseOrderData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;

public final class DSSignJob extends Job {

    /**
     * Read once, when the job is created, so changing the preference during a run has no effect on
     * it.
     */
    private final boolean                 logPerformance   = Activator.getDefault().getPreferenceStore()
                                                               .getBoolean(PreferenceConstants.LOG_PERFORMANCE);

    /**
     * Orders to sign, grouped by bank; the order within each list decides upload order and which
     * entry counts as the bank's last.
     */
    private final Map<Bank, List<BaseOrderInfo>>      details;

    /**
     * Digest data per order; every order in details needs an entry here, or the lookup inside the
     * bank loop fails for that bank.
     */
    private final Map<BaseOrderInfo, HvdResponseOrderData> datas;

    /**
     * Optional order files, handed on to the local store; the whole map may be null.
     */
    private final Map<BaseOrderInfo, File>                dataFiles;

    private final DSContentProvider       provider;

    /**
     * @param details
     *            the details concerning the Bank to be signed
     * @param datas
     *            the OrderData that will be signed
     */
    public DSSignJob(Map<Bank, List<BaseOrderInfo>> details, Map<BaseOrderInfo, HvdResponseOrderData> datas,
                     Map<BaseOrderInfo, File> dataFiles, DSContentProvider provider) {
        super(Messages.getString("DSSignJob.title")); //$NON-NLS-1$
        this.details = details;
        this.datas = datas;
        this.dataFiles = dataFiles;
        this.provider = provider;
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        long startTimer = 0;
        long hveTimer = 0;
        long handlingTimer = 0;
        if (logPerformance) {
            startTimer = System.currentTimeMillis();
        }

        // Total work is one unit per bank plus one per order, e.g. two banks with 3 and 2 orders
        // give 5 + 2 = 7 units.
        int eventsToProcess = 0;
        for (List<BaseOrderInfo> list : details.values()) {
            eventsToProcess += list.size();
        }
        eventsToProcess += details.size();
        List<IStatus> exceptions = new ArrayList<IStatus>();

        monitor.beginTask(Messages.getString("DSSignJob.task"), eventsToProcess); //$NON-NLS-1$

        for (Bank bank : details.keySet()) {
            // Cancelling returns at once and drops any errors already collected for earlier banks.
            if (monitor.isCanceled())
                return Status.CANCEL_STATUS;
            // The try covers the whole bank, so an exception on one order skips that bank's
            // remaining orders but the loop goes on with the next bank.
            try {
                // Creating the order

                EbicsWorker worker = bank.getWorker();

                DownloadOrderClient orderClient = new DownloadOrderClient(worker.getEbicsSession());
                monitor.worked(1);

                List<BaseOrderInfo> olist = details.get(bank);
                // Taken before the loop so provider.remove is told, via equals, when the bank's
                // final order is handled; an empty list throws here and ends up as an error status
                // for that bank.
                BaseOrderInfo last = olist.get(olist.size() - 1);
                for (BaseOrderInfo orderInfo : olist) {
                    if (monitor.isCanceled())
                        return Status.CANCEL_STATUS;
                    HvdResponseOrderData data = datas.get(orderInfo);
                    // The digest is set on the worker before uploadOrder runs, so it is already in
                    // place during the upload of the same order.
                    worker.setVerifyDigest(data.getDataDigest().getValue());
                    orderClient.uploadOrder(orderInfo, data.getDataDigest().getValue());
                    if (logPerformance) {
                        hveTimer = System.currentTimeMillis();
                        Activator.getDefault()
                                .getLog()
                                .log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, //$NON-NLS-1$
                                                "PERFORMANCE: DSSignJob - HVE-Request took " + (hveTimer - startTimer) + " ms.", null)); //$NON-NLS-1$ //$NON-NLS-2$

                    }
                    // The order leaves the provider only after a successful upload; if uploadOrder
                    // throws, it stays listed.
                    provider.remove(bank, orderInfo, orderInfo.equals(last));
                    monitor.worked(1);

                    // Stays null when no file map was given or the order has no entry, and null is
                    // then passed on as is.
                    File dataFile = null;
                    if (dataFiles != null) {
                        dataFile = dataFiles.get(orderInfo);
                    }

                    LocalContentProviderHelper.add(bank.getBankSettings(), orderInfo, data, dataFile, true, DsOrderDetails.Type.SIGNED);
                    if (logPerformance) {
                        handlingTimer = System.currentTimeMillis();
                        Activator.getDefault()
                                .getLog()
                                .log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, //$NON-NLS-1$
                                                "PERFORMANCE: DSSignJob - Provider handling took " + (handlingTimer - hveTimer) + " ms.", null)); //$NON-NLS-1$ //$NON-NLS-2$

                    }
                }
            } catch (EbicsException ee) {
                // EBICS failures get a readable message from BankingApiMessages, while any other
                // exception is reported by its toString.
                String errorMessage = BankingApiMessages.getErrorMessage(ee);

                exceptions.add(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, NLS.bind( //$NON-NLS-1$
                                                            Messages.getString("DSSignJob.error"), //$NON-NLS-1$
                                                                                          errorMessage), ee));
            } catch (Exception ex) {
                exceptions.add(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, NLS.bind( //$NON-NLS-1$
                                                            Messages.getString("DSSignJob.error"), //$NON-NLS-1$
                                                                                          ex.toString()), ex));
            }
        }
        monitor.done();
        if (logPerformance) {
            long endTimer = System.currentTimeMillis();
            Activator.getDefault()
                    .getLog()
                    .log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, //$NON-NLS-1$
                                    "PERFORMANCE: DSSignJob - bank.save() took " + (endTimer - handlingTimer) + " ms.", null)); //$NON-NLS-1$ //$NON-NLS-2$
            Activator.getDefault()
                    .getLog()
                    .log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, //$NON-NLS-1$
                                    "PERFORMANCE: DSSignJob - run() - Total time " + (endTimer - startTimer) + " ms.", null)); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // No errors gives OK_STATUS, one error is returned as it is, and two or more are wrapped
        // as children of one MultiStatus.
        if (exceptions.isEmpty())
            return Status.OK_STATUS;
        if (exceptions.size() == 1)
            return exceptions.get(0);
        MultiStatus status = new MultiStatus("de.garvovio.banking.application", 0, Messages.getString("DSCancelJob.multiple.error"), //$NON-NLS-1$ //$NON-NLS-2$
                                             null);
        for (IStatus except : exceptions) {
            status.add(except);
        }
        return status;
    }
}
