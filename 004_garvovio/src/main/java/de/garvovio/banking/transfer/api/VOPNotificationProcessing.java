/*
 * Processes VOP status reports for notifications of type Pain002Vop and stores each transaction's
 * VOP result on the matching payment recipient. checkDocument rejects any document that is not a
 * VOP report, with a message naming the kind of report found and whether it came from an import or
 * a fetch. saveRecipientVopResults first collects into recipientIds the recipients of the send
 * order the notification belongs to, then updates one recipient per transaction and removes it
 * from that set; saveRemainingVopResults marks the recipients still left as RCVC. The set belongs
 * to the instance and is never cleared, so it carries over between notifications handled by the
 * same object.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.ebics.BaseElement;
import de.garvovio.format.sepa.GeneralSEPAReportExtractor;
import de.garvovio.format.sepa.StatusCode;
import de.garvovio.util.BLLogger;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Processes VOP reports.
 * 
 *
 */
public final class VOPNotificationProcessing extends SEPANotificationProcessing {

	/**
	 * Ids of recipients of the current send order that no transaction has matched yet;
	 * findAllRecipientIds adds to it and saveRecipientVopResult removes from it.
	 */
	Set<Integer> recipientIds = new HashSet<>();

	public VOPNotificationProcessing(BLLogger logger, EncryptData encryptData) {
		super(Notification.Type.Pain002Vop, logger, encryptData);
	}

	@Override
	public String getDescription() {
		return TransferApiMessages.getString(Locale.getDefault(), "VOPNotificationProcessing.description"); //$NON-NLS-1$
	}

	@Override
	protected void checkDocument(BaseElement document) throws IOException {
		String error = null;
		// A VOP report leaves error null; otherwise the debit and instant checks pick the message,
		// with the credit message as the fallback for every other kind.
		if (!GeneralSEPAReportExtractor.isVopReport(document, true)) {
			if (GeneralSEPAReportExtractor.isDebitReport(document)) {
				// Imported files get a plain message, while fetched ones name the bank, the fetch
				// type and this processor's description.
				if (startedByImport) {
					error = TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.importedFileContainsDebitNotifications"); //$NON-NLS-1$
				} else {
					error = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(),
							"SEPANoticationProcessing.fetchedFileContainsDebitNotifications"), bank.getDisplayName(), fetchType, //$NON-NLS-1$
							getDescription());
				}
			} else if (GeneralSEPAReportExtractor.isInstantPaymentReport(document)) {
				if (startedByImport) {
					error = TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.importedFileContainsInstantNotifications"); //$NON-NLS-1$
				} else {
					error = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(),
							"SEPANoticationProcessing.fetchedFileContainsInstantNotifications"), bank.getDisplayName(), fetchType, //$NON-NLS-1$
							getDescription());
				}
			} else {
				if (startedByImport) {
					error = TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationProcessing.importedFileContainsCreditNotifications"); //$NON-NLS-1$
				} else {
					error = MessageFormat.format(TransferApiMessages.getString(Locale.getDefault(),
							"SEPANoticationProcessing.fetchedFileContainsCreditNotifications"), bank.getDisplayName(), fetchType, //$NON-NLS-1$
							getDescription());
				}
			}
		}
		if (error != null)
			throw new IOException(error);
	}

	/**
	 * Save all available VOP results for each single recipient to the database.
	 * 
	 * @param notification - the notifications
	 */
	@Override
	protected void saveRecipientVopResults(Notification notification) {
		Send send = SEPANotificationUtil.findSEPASendOrder(notification, logger);
		if (send != null) {
			findAllRecipientIds(send);
		}
		// Each transaction has a VOP result for a recipient at this point in time.
		List<NotificationTrx> notificationTrxList = NotificationTrx.find(notification);
		for (NotificationTrx trx : notificationTrxList) {
			saveRecipientVopResult(trx, notification.getFetched());
		}
	}

	
	/**
	 * Find and set the VOP result for the given payment recipient transaction entry.
	 * @param trx - the payment recipient transaction entry from the notification
	 * @param fetched - the date from the notification
	 */
	private void saveRecipientVopResult(NotificationTrx trx, Timestamp fetched) {
		List<PaymentType> typeList = List.of(PaymentType.SEPA, PaymentType.MANDATE);
		String vopResult = trx.getTxSts();
		PaymentRecipient recipient = null;

		// With an account number the lookup uses name and account within the bank's tenant;
		// without one, a name match counts only when exactly one recipient has that name, so two
		// recipients sharing a name get no result.
		if (trx.getRecipientAccountNumber() != null) {
			recipient = PaymentRecipient.findRecipientByAccountInfo(typeList, trx.getRecipient(), trx.getRecipientAccountNumber(), null, java.util.List.of(bank.getTenant()));
		} else {
			List<PaymentRecipient> recipients = PaymentRecipient.findRecipientByName(typeList, trx.getRecipient(), trx.getNotification().getBank().getTenant());
			if (recipients != null && recipients.size() == 1) {
				recipient = recipients.get(0);
			}
		}
		
		// Only a result at least as new as the stored one is written, so a notification fetched
		// earlier than the stored VOP date leaves the recipient unchanged.
		if (recipient != null && (recipient.getVopDate() == null || recipient.getVopDate().compareTo(fetched) <= 0)) {
			recipient.setVopDate(fetched);
			if (vopResult != null) {
				// The status reason info is split on underscores; e.g. with RVNA and
				// "WXYZ_first_second" the reason becomes "WXYZ" and the additional info becomes
				// "first\nsecond".
				String[] info = trx.getStatusReasonInfo().split("_"); //$NON-NLS-1$
				// The first part becomes the reason only for RVNA and only when it is exactly four
				// characters long; every other case clears the reason.
				if (StatusCode.VopResultCodes.RVNA.name().equals(vopResult) && info.length > 0 && info[0].length() == 4) {
					recipient.setVopReason(info[0]);
				} else {
					recipient.setVopReason(null);
				}

				// Additional info is kept only for RVNA with at least two parts; any other result
				// stores null here.
				String additionalInfo = null; 
				if (info.length > 1) {
					// For RVMC the second part is stored as the name; with a single part the
					// stored name is left as it was.
					if (StatusCode.VopResultCodes.RVMC.name().equals(vopResult)) {
						recipient.setVopName(info[1]);
					} else if (StatusCode.VopResultCodes.RCVC.name().equals(vopResult)) {
						// remove any name retrieved in a previous check
						recipient.setVopName(null);
					} else if  (StatusCode.VopResultCodes.RVNA.name().equals(vopResult)) {
						additionalInfo = info[1];
						if (info.length > 2) {
							// add a line break between the parts
							if (additionalInfo.length() < 105 || info[2].length() < 105) {
								additionalInfo = additionalInfo + '\n'; 
							}
							additionalInfo = additionalInfo + info[2];
						}
					}
				}
				recipient.setVopAdditionalInfo(additionalInfo);
			}
			// The result is stored even when it is null, and in that case reason, name and
			// additional info keep their old values.
			recipient.setVopResult(vopResult);

			DB.save(recipient);
			// recipient has been processed, remove for now
			recipientIds.remove(recipient.getId());
		}
	}

	private void findAllRecipientIds(Send send) {
		// Recipients are looked up by the name on each signed payment; a name that matches no
		// recipient or several recipients adds nothing to the set.
		List<SignedPayment> signedPayments = SignedPayment.findBySend(send);
		List<PaymentType> typeList = new ArrayList<>();
		typeList.add(PaymentType.SEPA);
		typeList.add(PaymentType.MANDATE);
		for (SignedPayment signedPayment : signedPayments) {
			List<PaymentRecipient> recipients = PaymentRecipient.findRecipientByName(typeList, signedPayment.getRecipient(), signedPayment.getAccount().getBank().getTenant());
			if (recipients != null && recipients.size() == 1) {
				recipientIds.add(recipients.get(0).getId());
			}
		}
	}

	/**
	 * Save VOP result as sent for all recipients that haven't been identified.
	 * 
	 * @param since - update vop result for all recipients with no date set or a date older than fetched date
	 */
	private void saveRemainingVopResults(Timestamp since) {
		// Each remaining recipient gets RCVC and the given date, under the same rule that a newer
		// stored VOP date is kept.
		for (Integer id : recipientIds) {
			PaymentRecipient remainingRecipient = PaymentRecipient.findByIdAndTenants(id, java.util.List.of(bank.getTenant()));
			if (remainingRecipient != null && (remainingRecipient.getVopDate() == null || remainingRecipient.getVopDate().compareTo(since) <= 0)) {
				remainingRecipient.setVopResult("RCVC");
				remainingRecipient.setVopDate(since);
				DB.save(remainingRecipient);
			}
		}
	}
}
