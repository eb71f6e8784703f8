/*
 * Runs a send as a callback for an existing send order and, once it succeeds, links the new Send
 * to that order and its signed payments. The job carries the original send and payment list, and
 * the shared static callbackJob listener reads them back from the finished job. Because the
 * listener casts every job it sees, it must only be attached to CallbackSendJob instances.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.ebics.FulOrderParams;

import io.ebean.Transaction;

import java.util.List;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

public class CallbackSendJob extends SendJob {

	private final Send send;
	private final List<SignedPayment> signedPayments;

	public CallbackSendJob(Bank bank, IFileStore fileToSend, long lastPos, String displayText, FulOrderParams orderType, boolean useTestBank, SigningInfo callbackInfo,
			boolean isSalary, Send send, List<SignedPayment> signedPayments) {
		super(bank, fileToSend, lastPos, displayText, orderType, useTestBank, callbackInfo, isSalary);
		this.send = send;
		this.signedPayments = signedPayments;
		// send must not be null here, because its salary flag is read.
		this.isSalaryCallback = send.isWithSalaries();
	}

	public static JobChangeAdapter callbackJob = new JobChangeAdapter() {
		public void done(IJobChangeEvent event) {
			if (event.getResult().isOK()) {
				CallbackSendJob callbackSendJob = (CallbackSendJob) event.getJob();
				Send callbackSend = callbackSendJob.getItem().getSend();
				// All links are written in one transaction, so a failure before the commit leaves
				// none of them saved.
				try (Transaction transaction = DB.beginTransaction()) {
					if (callbackSendJob.send != null) {
						callbackSendJob.send.setCallback(callbackSend);
						callbackSendJob.send.save();
					}

					// An explicit payment list is updated one payment at a time; without one,
					// every payment of the send is pointed at the callback by its id in a single
					// call.
					if (callbackSendJob.signedPayments != null && callbackSendJob.signedPayments.size() > 0) {
						for (SignedPayment sp : callbackSendJob.signedPayments) {
							sp.setCallback(callbackSend);
							sp.save();
						}
					} else if (callbackSendJob.send != null) {
						SignedPayment.setCallbackForAllPayments(callbackSendJob.send, callbackSend.getId());
					}
					transaction.commit();
				}
			}
		};
	};
}
