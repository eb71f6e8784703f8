/*
 * Cancels a batch of orders per bank as an Eclipse job. For each order it sends the signed request
 * with the digest of the order data, removes the order from the DS content provider and records it
 * locally as rejected. Errors are collected per bank and combined into the returned status.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.database.vo.DsOrderDetails;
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

public class DSCancelJob extends Job {

	private final Map<Bank, List<BaseOrderInfo>> details;
	private final Map<BaseOrderInfo, HvdResponseOrderData> datas;
	private final Map<BaseOrderInfo, File> dataFiles;
	private final DSContentProvider contentProvider;

	public DSCancelJob(Map<Bank, List<BaseOrderInfo>> details, Map<BaseOrderInfo, HvdResponseOrderData> datas, Map<BaseOrderInfo, File> dataFiles,
			DSContentProvider provider) {
		super(Messages.getString("DSCancelJob.title"));
		this.details         = details;
		this.datas           = datas;
		this.dataFiles       = dataFiles;
		this.contentProvider = provider;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// There is one work unit per order plus one per bank for opening the download client, so
		// two banks with 3 and 1 orders give 6.
		int numberOfCalls = 0;
		for(List<BaseOrderInfo> list : details.values()) {
			numberOfCalls += list.size();
		}
		numberOfCalls += details.size();
		
		List<IStatus> errors = new ArrayList<IStatus>();
		
		monitor.beginTask(BankingApiMessages.getString("GeneralMessages.cancelOrders"), numberOfCalls);
		
		for (Bank bank : details.keySet()) {
			// Cancellation is checked before each bank and each order and returns at once; orders
			// already sent stay as they are.
			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
			try {
				EbicsWorker worker = bank.getWorker();
				DownloadOrderClient downloader = new DownloadOrderClient(worker.getEbicsSession());
				
				monitor.worked(1);

				List<BaseOrderInfo> infos = details.get(bank);
				
				// The last entry is kept so that remove receives true only for the bank's final
				// order. An empty list makes get throw, which the generic catch turns into an
				// error status for that bank.
				BaseOrderInfo lastInfo = infos.get(infos.size() -1);
				
				for (BaseOrderInfo info : infos) {
					if (monitor.isCanceled()) {
						return Status.CANCEL_STATUS;
					}
					HvdResponseOrderData data = datas.get(info);
					// The worker is given the same digest that is then uploaded with the order's
					// request.
					worker.setVerifyDigest(data.getDataDigest().getValue());
					downloader.uploadSignedRequest(info, data.getDataDigest().getValue());
					contentProvider.remove(bank, info, info.equals(lastInfo));
					monitor.worked(1);
					// Adds the rejected order to the local content provider.
					File dataFile = null;
					// Data files are optional: a null map or a missing entry passes a null file.
					if (dataFiles != null) {
						dataFile = dataFiles.get(info);
					}
					LocalContentProviderHelper.add(bank.getBankSettings(), info, data, dataFile, true, DsOrderDetails.Type.REJECTED);
				}
				
				// fetchProtocol runs only when every order of the bank went through, because any
				// exception jumps to the catch blocks.
				fetchProtocol(bank);
				
			} catch (EbicsException e) {
				String message = BankingApiMessages.getErrorMessage(e);
				errors.add(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, NLS.bind(Messages.getString("DSSignJob.error"), message), e));
			} catch (Exception ex) {
				errors.add(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, NLS.bind(Messages.getString("DSSignJob.error"), ex.toString()), ex));
			}
		}
		
		monitor.done();
		
		// No errors gives OK, a single error is returned as it is, and several are wrapped in a
		// MultiStatus.
		if (errors.isEmpty()) {
			return Status.OK_STATUS;
		} else if (errors.size() == 1) {
			return errors.get(0);
		} else {
			MultiStatus multi = new MultiStatus("de.garvovio.banking.application", 0, Messages.getString("DSCancelJob.multiple.error"), null);
			for (IStatus status : errors) {
				multi.add(status);
			}
			return multi;
		}
	}
	
	
	/**
	 * Hook called after the orders of a bank were cancelled; does nothing here.
	 */
	protected void fetchProtocol(Bank bank) {
	}


}
