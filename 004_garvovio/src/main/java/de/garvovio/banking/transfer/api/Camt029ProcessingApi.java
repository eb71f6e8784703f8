/*
 * Stores the content of a camt.029 notification and links it to cancelled payments and send
 * orders. processNotification must run first: it saves the group status and creates one status row
 * per payment-information block and per transaction, all carrying that same status.
 * assignNotification then reads those rows back and matches them to cancelled signed payments, by
 * end-to-end id or by payment-information id. Within one database transaction it updates the
 * payments' cancellation status. When every payment of a single send order is covered, it also
 * updates that send's status.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.NotificationPmtInf;
import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.format.camt029.Camt029LogicalFile;
import de.garvovio.format.camt029.Camt029Notification;
import de.garvovio.format.camt029.Camt029Transaction;
import de.garvovio.util.BLLogger;

import io.ebean.Transaction;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Camt029ProcessingApi {

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds.
	 */
	private static final long ONE_DAY = 24 * 60 * 60 * 1000;

	public static void processNotification(Notification notification, Camt029Notification camt029Notification, BLLogger logger) throws Exception {
		String grpSts = camt029Notification.getStatus();
		notification.setGrpSts(grpSts);
		notification.save();
		for(Camt029LogicalFile pmtInf : camt029Notification.getLogicalFiles()) {
			NotificationPmtInf notiPmtInf = new NotificationPmtInf();
			notiPmtInf.setNotification(notification);
			notiPmtInf.setOrgnlPmtInfId(pmtInf.getPmtInfId());
			notiPmtInf.setPmtInfSts(grpSts);
			DB.save(notiPmtInf);
		}
		// A missing end-to-end id or instruction id leaves the corresponding field unset.
		for(Camt029Transaction trx : camt029Notification.getTransactions()) {
			NotificationTrx notiTrx = new NotificationTrx();
			notiTrx.setNotification(notification);
			String endToEndId = trx.getEndToEndId();
			if(endToEndId != null) {
				notiTrx.setOrgnlEndToEndId(endToEndId);
			}
			String instructionId = trx.getInstructionId();
			if(instructionId != null) {
				notiTrx.setOrgnlInstrId(instructionId);
			}
			notiTrx.setTxSts(grpSts);
			DB.save(notiTrx);
		}
	}

	public static void assignNotification(Notification notification, BLLogger logger) throws Exception {
		String cancellationStatus = notification.getGrpSts();
		Timestamp fetched = notification.getFetched();
		boolean allTransactionsAssigned = true;
		String commonNotificationStatus = null;

		// Collects the payments whose status this notification set. Because it is a Set, a payment
		// matched both through a transaction and through its payment-information block is counted
		// once.
		Set<SignedPayment> missingPayments = new HashSet<>();
		try(Transaction transaction = DB.beginTransaction()) {
			Set<Send> sends = new HashSet<>();

			// First pass: each transaction row is matched by end-to-end id. A single match is
			// linked, several matches are logged as ambiguous and skipped, and no match is
			// ignored.
			List<NotificationTrx> trxs = NotificationTrx.find(notification);
			if(trxs != null && trxs.size() > 0) {
				for(NotificationTrx notiTrx : trxs) {
					String endToEndId = notiTrx.getOrgnlEndToEndId();
					List<SignedPayment> payments = SignedPayment.findCancelledByEndToEndId(notification.getBank(), endToEndId);
					if(payments != null && payments.size() > 0) {
						if(payments.size() == 1) {
							SignedPayment payment = payments.get(0);
							Send send = payment.getSend();
							sends.add(send);
							notiTrx.setSend(send);
							notiTrx.setSignedPayment(payment);
							DB.update(notiTrx);
							Notification newest = Notification.findNewestCamt029Notification(payment);
							// A payment's status changes only when this notification has the same
							// fetched timestamp as the newest camt.029 notification for that
							// payment, so an older notification processed later does not overwrite
							// a newer status.
							if(fetched.equals(newest.getFetched())) {
								payment.setCancellationSatus(cancellationStatus);
								DB.update(payment);
								if(commonNotificationStatus == null) {
									commonNotificationStatus = cancellationStatus;
								} else if(!commonNotificationStatus.equals(cancellationStatus)) {
									allTransactionsAssigned = false;
								}
								if(allTransactionsAssigned) {
									missingPayments.add(payment);
								}
							}
						} else {
							logger.logWarning("Notification could not be assigned uniquely to one signed payment. Possible candidates with endToEndId = " + endToEndId);
							for(SignedPayment pay : payments) {
								logger.logWarning("Signed payment : " + pay.getPmtType() + " " + pay.getSend().getOrderNumber() + " " + pay.getPmtInfId());
							}
						}
					}
				}
			}

			// Second pass: a payment-information block is linked only when all cancelled payments
			// with its id belong to one send order. A new transaction row is then created for each
			// of those payments, using the payment's reference as the end-to-end id.
			List<NotificationPmtInf> pmtInfs = NotificationPmtInf.find(notification);
			if(pmtInfs != null && pmtInfs.size() > 0) {
				for(NotificationPmtInf notiPmtInf : pmtInfs) {
					String pmtInfId = notiPmtInf.getOrgnlPmtInfId();
					List<SignedPayment> payments = SignedPayment.findCancelledByPmtInfId(notification.getBank(), pmtInfId);
					if(payments != null && payments.size() > 0) {
						Set<Send> paymentSends = new HashSet<>();
						for(SignedPayment pay : payments) {
							paymentSends.add(pay.getSend());
						}
						// E.g. three payments that all come from send order A are linked; two from
						// A and one from B are only logged.
						if(paymentSends.size() == 1) {
							for(SignedPayment payment : payments) {
								Send send = payment.getSend();
								sends.add(send);
								NotificationTrx notiTrx = new NotificationTrx();
								notiTrx.setNotification(notification);
								notiTrx.setPmtInf(notiPmtInf);
								notiTrx.setTxSts(cancellationStatus);
								notiTrx.setSend(send);
								notiTrx.setSignedPayment(payment);
								notiTrx.setOrgnlEndToEndId(payment.getReference());
								DB.save(notiTrx);
								Notification newest = Notification.findNewestCamt029Notification(payment);
								if(fetched.equals(newest.getFetched())) {
									payment.setCancellationSatus(cancellationStatus);
									DB.update(payment);
									if(commonNotificationStatus == null) {
										commonNotificationStatus = cancellationStatus;
									} else if(!commonNotificationStatus.equals(cancellationStatus)) {
										allTransactionsAssigned = false;
									}
									if(allTransactionsAssigned) {
										missingPayments.add(payment);
									}
								}
							}
						} else {
							logger.logWarning("Notification could not be assigned uniquely to one send order. Possible candidates with pmtInfId = " + pmtInfId);
							for(Send send : paymentSends) {
								logger.logWarning("Send order : " + send.getPmtType() + " " + send.getOrderNumber() + " " + send.getSent());
							}
						}
					}
				}
			}
			// The notification is tied to a send only when exactly one send was touched across
			// both passes.
			if(sends.size() == 1) {
				Send send = sends.iterator().next();
				notification.setSend(send);
				DB.update(notification);
				if(allTransactionsAssigned) {
					int size = missingPayments.size();
					if(size > 0) {
						// The send gets the status only when the updated payments cover all of its
						// signed payments: with 4 signed payments in the send, 4 updated sets the
						// status and 3 leaves it unchanged.
						if(size == SignedPayment.findCountBySend(send)) {
							send.setCancellationSatus(commonNotificationStatus);
							DB.update(send);
						}
					}
				}
			}
			// If commit is not reached, the try-with-resources ends the transaction uncommitted.
			transaction.commit();
		}
	}
	
	/**
	 * Returns one day, in milliseconds, as the tolerance.
	 */
	public static long getClientServerTimeTolerance() {
		return ONE_DAY;
	}
}
