/*
 * Turns the stored state of a sent order (Send) or of one of its signed payments into localized
 * display text, an icon category and simple yes/no decisions. The extended methods check their
 * sources in a fixed order: bookings counted through SignedPayment, then the notification status
 * code (sts), then the VoP status (vopSts), and finally the plain send state via convertSendState.
 * Text results can get parenthesised suffixes for cancellation requests, existing notifications or
 * VoP results. The class also reads a cutoff date from a system property once and caches it. It
 * computes a hash of an order's file on first request and persists it on the Send.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.SendStateUtil;
import de.garvovio.banking.api.VopUtil;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.PaymentFilter;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.Preference.ApplicationId;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.Send.State;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.transfer.gui.PreferenceConstants;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.format.camt029.Camt029StatusCode;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.format.ptk2.Result;
import de.garvovio.util.HexTool;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class SendUtil {
	/**
	 * Cached result of getVopDate. It stays null until the first call and is never re-read after
	 * that, so changing the system property later has no effect.
	 */
	private static Date VOP_DATE = null;

	private static Date getVopDate() {
		if (VOP_DATE == null) {
			String key = "vopDate";
			String defaultDate = "20251005";
			// The system property "vopDate" in yyyyMMdd form overrides the built-in default. A
			// value that fails to parse, such as "abc", falls back to the default in the catch
			// below.
			String dateString = System.getProperty(key, defaultDate);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

			try {
				VOP_DATE = dateFormat.parse(dateString);
			} catch (Exception e) {
				try {
					VOP_DATE = dateFormat.parse(defaultDate);
				} catch (Exception e1) {
					// should never happened because it's a fix value
				}
			}
		}
		
		return VOP_DATE;
	}

	/**
	 * True while the current instant is strictly earlier than midnight, in the JVM's default time
	 * zone, at the start of the configured day; from that moment on it returns false.
	 */
	public static boolean isBeforeVopDate() {
		Date currentDate = new Date();
		return currentDate.before(getVopDate());
	}

	/**
	 * Icon category for a state; the methods below return null instead when no icon applies.
	 */
	public enum STATE_IMAGE {
		BOOKED,
		WARNING,
		INFO
	}

	/**
	 * Booking coverage of an order, derived by getBookedState from how many of its signed payments
	 * carry a booking.
	 */
	public enum BOOKED_STATE {
		COMPLETELY_BOOKED,
		PARTIALLY_BOOKED,
		NOT_BOOKED
	}

	public static String convertSendState(SignedPayment signedPayment, Locale locale) {
		return convertSendState(signedPayment.getSend(), signedPayment, locale);
	}
	
	public static String convertSendState(Send send, Locale locale) {
		return convertSendState(send, null, locale);
	}

	private static String convertSendState(Send send, SignedPayment signedPayment, Locale locale) {
		return convertSendState(send, signedPayment, false, locale);
	}
	
	/**
	 * A signed payment's own state wins over its order's state, and missing input or a null state
	 * yields an empty string. Unless ignoreNotificationsVopResults is set, a cancellation suffix
	 * is appended; getEbicsStateWithNotificationInfo sets it because its caller appends that
	 * suffix itself, which would otherwise appear twice.
	 */
	private static String convertSendState(Send send, SignedPayment signedPayment, boolean ignoreNotificationsVopResults, Locale locale) {
		if (send == null && signedPayment == null) {
			return "";
		}

		State state = null;
		if (signedPayment != null) {
			state = signedPayment.getState();
		} else {
			state = send.getState();
		}

		if (state == null) {
			return "";
		}

		// The send, not the signed payment, supplies the error code for FINISHED_ERROR. A null
		// text from a state without a case is returned without any suffix.
		String stateText = convertSendState(state, send, locale);

		if (stateText != null && !ignoreNotificationsVopResults) {
			if (signedPayment != null) {
				return addCancellationInfoForSignedPayment(stateText, signedPayment, locale);
			} else {
				return addCancellationInfoForSend(stateText, send, locale);
			}
		} else {
			return stateText;
		}
	}

	/**
	 * A non-null callback marks a cancellation request and the camt.029 status then decides: CNCL
	 * replaces the whole text with the recall message, RJCR appends "cancellation rejected", and
	 * any other value, including null, appends "cancellation requested".
	 */
	private static String addCancellationInfoForSignedPayment(String stateText, SignedPayment signedPayment, Locale locale) {
		if (signedPayment.getCallback() != null) {
			// Cancellation request exists
			String cancellationStatus = signedPayment.getCancellationStatus();
			if (Camt029StatusCode.CNCL.name().equals(cancellationStatus)) {
				// Order has been canceled (CNCL status code)
				return BankingApiMessages.getString(locale, "SendUtil.state.canceledByRecall");
			} else if (Camt029StatusCode.RJCR.name().equals(cancellationStatus)) {
				// Cancellation was rejected (RJCR status code from camt.029)
				return addCancellationInfo(stateText, BankingApiMessages.getString(locale, "SendUtil.state.cancellationRejected"));
			} else {
				// Cancellation is still running
				return addCancellationInfo(stateText, BankingApiMessages.getString(locale, "SendUtil.state.cancellationRequested"));
			}
		}
		return stateText;
	}

	/**
	 * Same decision as for a signed payment, except that a still-running cancellation is reported
	 * as requested or partially requested, depending on how many of the order's signed payments
	 * are flagged.
	 */
	private static String addCancellationInfoForSend(String stateText, Send send, Locale locale) {
		if (send.getCallback() != null) {
			// Cancellation request exists
			String cancellationStatus = send.getCancellationStatus();
			if (Camt029StatusCode.CNCL.name().equals(cancellationStatus)) {
				// Order has been canceled (CNCL status code)
				return BankingApiMessages.getString(locale, "SendUtil.state.canceledByRecall");
			} else if (Camt029StatusCode.RJCR.name().equals(cancellationStatus)) {
				// Cancellation was rejected (RJCR status code from camt.029)
				return addCancellationInfo(stateText, BankingApiMessages.getString(locale, "SendUtil.state.cancellationRejected"));
			} else {
				// Cancellation is still running
				return addCancellationInfo(stateText, send, locale);
			}
		}
		return stateText;
	}

	private static String addCancellationInfo(String stateText, Send send, Locale locale) {
		int countSignedPayments = SignedPayment.findCountBySend(send);
		int countWithCallbackFlag = SignedPayment.findCountBySendWithCallbackFlag(send);
		// Example: 3 signed payments with 3 flagged gives "requested", 3 with 1 flagged gives
		// "partially requested". An order without signed payments counts 0 and 0, which also reads
		// as requested.
		if (countSignedPayments == countWithCallbackFlag) {
			return addCancellationInfo(stateText, BankingApiMessages.getString(locale, "SendUtil.state.cancellationRequested"));
		} else {
			return addCancellationInfo(stateText, BankingApiMessages.getString(locale, "SendUtil.state.cancellationPartiallyRequested"));
		}
	}
	
	/**
	 * Produces "<stateText> (<cancelInfoText>)".
	 */
	private static String addCancellationInfo(String stateText, String cancelInfoText) {
		StringBuilder sb = new StringBuilder(stateText);
		sb.append(" (");
		sb.append(cancelInfoText);
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * Maps a state to its message text. Any state without a case returns null, and callers must
	 * handle that.
	 */
	public static String convertSendState(State state, Send send, Locale locale) {
		switch (state) {
			case CONFIRMED:
				return BankingApiMessages.getString(locale, "SendUtil.state.confirmed");
			case FINISHED_ERROR:
				String returnString = null;
				String errorCode = null;
				if (send != null) {
					errorCode = send.getErrorCode();
				}
				if (errorCode != null) {
					// Error codes starting with a digit are parsed as an integer and resolved
					// through Result; others are looked up as HAC30 reason codes for a file
					// upload. With no send, no code or no text found, the generic error message is
					// used.
					if (Character.isDigit(errorCode.charAt(0))) {
						returnString = Result.getInstance(Integer.valueOf(errorCode)).toString();
					} else {
						returnString = HAC30Entry.getReasonMessage(locale, errorCode, HAC30Entry.Action.FILE_UPLOAD);
					}
				}
				if (returnString == null) {
					return BankingApiMessages.getString(locale, "GeneralMessages.error");
				} else {
					return returnString;
				}
			case FINISHED_OK:
				return BankingApiMessages.getString(locale, "SendUtil.state.finishedOk");
			case SENT:
				return BankingApiMessages.getString(locale, "SendUtil.state.sent");
			case WAITING_IN_DS:
				return BankingApiMessages.getString(locale, "SendUtil.state.waitingInDS");
			case CANCELED:
				return BankingApiMessages.getString(locale, "SendUtil.state.canceled");
			case SIGNATURE_STILL_MISSING:
				return BankingApiMessages.getString(locale, "SendUtil.state.signatureStillMissing");
			case NOT_CONFIRMED:
				return BankingApiMessages.getString(locale, "SendUtil.state.notConfirmed");
		}

		return null;
	}

	/**
	 * Basic icon: WARNING only for FINISHED_ERROR or SIGNATURE_STILL_MISSING, otherwise null;
	 * bookings and notifications are not considered here.
	 */
	public static STATE_IMAGE getStateImage(Send send) {
		if (!Send.State.FINISHED_ERROR.equals(send.getState())
				&& !Send.State.SIGNATURE_STILL_MISSING.equals(send.getState())) {
			return null;
		} else {
			return STATE_IMAGE.WARNING;
		}
	}

	/**
	 * This method gets the state image of a send, respecting booked payments and notifications.
	 */
	public static STATE_IMAGE getExtendedStateImage(Send send) {
		// Full booking wins over everything, even an error state. Partial booking only matters
		// when the order has no status code.
		BOOKED_STATE bookedState = getBookedState(send);
		boolean partiallyBooked = false;
		if (BOOKED_STATE.COMPLETELY_BOOKED.equals(bookedState)) {
			return STATE_IMAGE.BOOKED;
		} else if (BOOKED_STATE.PARTIALLY_BOOKED.equals(bookedState)) {
			partiallyBooked = true;
		}
		
		// Warning states and rejected or partially rejected status codes all map to WARNING before
		// any booked code is considered.
		if (!Send.State.FINISHED_ERROR.equals(send.getState())
				&& !Send.State.SIGNATURE_STILL_MISSING.equals(send.getState())
				&& !SEPANotificationUtil.isStatusCodeRejected(send.getSts())
				&& !SEPANotificationUtil.isPartiallyRejected(send.getSts())) {
			String statusCode = send.getSts();
			if (statusCode != null && !statusCode.isEmpty()) {
				// Any non-empty code that is neither booked nor partially booked yields INFO.
				if (SEPANotificationUtil.isStatusCodeBooked(isInstantPaymentOrder(send), statusCode)
						|| SEPANotificationUtil.isPartiallyBooked(statusCode)) {
					return STATE_IMAGE.BOOKED;
				} else {
					return STATE_IMAGE.INFO;
				}
			} else {
				if (partiallyBooked) {
					return STATE_IMAGE.BOOKED;
				} else {
					return null;
				}
			}
		} else {
			return STATE_IMAGE.WARNING;
		}
	}

	public static STATE_IMAGE getStateImage(SignedPayment signedPayment) {
		return getStateImage(signedPayment.getSend());
	}

	/**
	 * This method gets the state image of a signed payment, respecting its booking and notifications.
	 */
	public static STATE_IMAGE getExtendedStateImage(SignedPayment signedPayment) {
		// A booking on the payment itself returns BOOKED without looking at states or codes.
		if (signedPayment.getBooking() != null) {
			return STATE_IMAGE.BOOKED;
		}

		Send send = signedPayment.getSend();
		// The warning check uses the parent order's state, not the signed payment's own state.
		if (!Send.State.FINISHED_ERROR.equals(send.getState()) && !Send.State.SIGNATURE_STILL_MISSING.equals(send.getState())) {
			String statusCode = signedPayment.getSts();
			if (statusCode != null && !statusCode.isEmpty()) {
				if (SEPANotificationUtil.isStatusCodeRejected(statusCode)) {
					return STATE_IMAGE.WARNING;
				} else if (SEPANotificationUtil.isStatusCodeBooked(isInstantPaymentOrder(send), statusCode)) {
					return STATE_IMAGE.BOOKED;
				} else {
					return STATE_IMAGE.INFO;
				}
			} else {
				return null;
			}
		} else {
			return STATE_IMAGE.WARNING;
		}
	}

	public static String getStateFilterText(PaymentFilter.State stateFilter, Locale locale) {
		return SendStateUtil.getStateFilterText(stateFilter, locale);
	}

	/**
	 * This method converts the send state into a human readable state.
	 * It gives extended state of notifications and vop results.
	 *
	 * It respects update notifications.
	 *
	 * @see SendUtil#getExtendedState(SignedPayment, Locale)
	 * @see SendUtil#convertSendState(Send, Locale)
	 */
	public static String getExtendedState(Send send, Locale locale) {
		if (send == null) {
			return null;
		}

		// Precedence: all payments booked, then the notification status code, then the VoP status,
		// then partial booking, then the plain send state. Example: with 2 of 4 payments booked
		// and a pending status code, the text is "pending", not "partially booked".
		BOOKED_STATE bookedState = getBookedState(send);
		boolean partiallyBooked = false;
		if (BOOKED_STATE.COMPLETELY_BOOKED.equals(bookedState)) {
			return addCancellationInfoForSend(BankingApiMessages.getString(locale, "GeneralMessages.booked"), send, locale);
		} else if (BOOKED_STATE.PARTIALLY_BOOKED.equals(bookedState)) {
			partiallyBooked = true;
		}

		String statusCode = send.getSts();
		String vopResult = send.getVopSts();
		String stateText = null;
		if (statusCode != null && !statusCode.isEmpty()) {
			if (SEPANotificationUtil.isStatusCodeRejected(statusCode)) {
				stateText = BankingApiMessages.getString(locale, "SendUtil.state.rejected");
			} else if (SEPANotificationUtil.isStatusCodeBooked(isInstantPaymentOrder(send), statusCode)) {
				stateText = BankingApiMessages.getString(locale, "GeneralMessages.booked");
			} else if (SEPANotificationUtil.isStatusCodeBookingInPreparation(statusCode)) {
				stateText = BankingApiMessages.getString(locale, "SendUtil.state.bookingInPreparation");
			} else if (SEPANotificationUtil.isStatusCodePending(statusCode)) {
				stateText = BankingApiMessages.getString(locale, "SendUtil.state.pending");
			} else if (SEPANotificationUtil.isPartiallyRejected(statusCode)) {
				stateText = BankingApiMessages.getString(locale, "SendUtil.state.rejectedPartially");
			} else if (SEPANotificationUtil.isPartiallyBooked(statusCode)) {
				stateText = BankingApiMessages.getString(locale, "SendUtil.state.bookedPartially");
			} else {
				// For an unrecognised code the plain state gets a "notifications exist" suffix;
				// the cancellation suffix is added once, in the return below.
				stateText = getEbicsStateWithNotificationInfo(send, null, locale);
			}
			return addCancellationInfoForSend(stateText, send, locale);
		} else if (vopResult != null && !vopResult.isEmpty()) {
			// VoP results are reported only when there is no status code; this path adds the
			// cancellation suffix itself.
			return getEbicsStateWithVopResultInfo(send, null, locale);
		} else {
			if (partiallyBooked) {
				stateText = BankingApiMessages.getString(locale, "SendUtil.state.bookedPartially");
				return addCancellationInfoForSend(stateText, send, locale);
			} else {
				return convertSendState(send, null, locale);
			}
		}
	}

	/**
	 * The counts come from two separate queries, and an order with no signed payments is
	 * NOT_BOOKED. Example: 4 payments with 4 booked gives COMPLETELY_BOOKED, 4 with 1 gives
	 * PARTIALLY_BOOKED, and 4 with 0 gives NOT_BOOKED.
	 */
	public static BOOKED_STATE getBookedState(Send send) {
		int countSignedPayments = SignedPayment.findCountBySend(send);
		if (countSignedPayments > 0) {
			int countBooked = SignedPayment.findCountBookedBySend(send);
			if (countBooked == countSignedPayments) {
				return BOOKED_STATE.COMPLETELY_BOOKED;
			} else if (countBooked > 0) {
				return BOOKED_STATE.PARTIALLY_BOOKED;
			}
		}
		return BOOKED_STATE.NOT_BOOKED;
	}

	/**
	 * This method converts the signed payment state into a human readable state.
	 * It gives extended state of notifications and vop results.
	 *
	 * It respects update notifications.
	 *
	 * @see SendUtil#getExtendedState(Send, Locale)
	 * @see SendUtil#convertSendState(SignedPayment, Locale)
	 */
	public static String getExtendedState(SignedPayment signedPayment, Locale locale) {
		// Same precedence as the order variant, but a single payment has no partially booked or
		// partially rejected case, only its own booking or none.
		if (signedPayment.getBooking() != null) {
			return addCancellationInfoForSignedPayment(BankingApiMessages.getString(locale, "GeneralMessages.booked"), signedPayment, locale);
		}

		String statusCode = signedPayment.getSts();
		String vopResult = signedPayment.getVopSts();
		String stateText = null;

		if (statusCode != null && !statusCode.isEmpty()) {
			if (SEPANotificationUtil.isStatusCodeRejected(statusCode)) {
				stateText = BankingApiMessages.getString(locale, "SendUtil.state.rejected");
			} else if (SEPANotificationUtil.isStatusCodeBooked(isInstantPaymentOrder(signedPayment.getSend()), statusCode)) {
				stateText = BankingApiMessages.getString(locale, "GeneralMessages.booked");
			} else if (SEPANotificationUtil.isStatusCodeBookingInPreparation(statusCode)) {
				stateText = BankingApiMessages.getString(locale, "SendUtil.state.bookingInPreparation");
			} else if (SEPANotificationUtil.isStatusCodePending(statusCode)) {
				stateText = BankingApiMessages.getString(locale, "SendUtil.state.pending");
			} else {
				stateText = getEbicsStateWithNotificationInfo(signedPayment.getSend(), signedPayment, locale);
			}
			return addCancellationInfoForSignedPayment(stateText, signedPayment, locale);
		} else if (vopResult != null && !vopResult.isEmpty()) {
			return getEbicsStateWithVopResultInfo(signedPayment.getSend(), signedPayment, locale);
		} else {
			return convertSendState(signedPayment.getSend(), signedPayment, locale);
		}
	}

	/**
	 * An order counts as instant if its payment type is SEPA_INSTANT_TRANSFER or, failing that,
	 * its order type is CIP or XIP.
	 */
	public static boolean isInstantPaymentOrder(Send send) {
		PmtType paymentType = send.getPmtType();
		if (paymentType != null && PmtType.SEPA_INSTANT_TRANSFER.equals(paymentType)) {
			return true;
		} else if ("CIP".equals(send.getOrderType()) || "XIP".equals(send.getOrderType())) {
			return true;
		}
		return false;
	}

	private static String getEbicsStateWithNotificationInfo(Send send, SignedPayment signedPayment, Locale locale) {
		// Passes true so no cancellation suffix is added here. The caller appends it after the
		// notification suffix, giving "<state> (<notifications>) (<cancellation>)".
		String state = convertSendState(send, signedPayment, true, locale);
		return addNotificationInfo(state, locale);
	}

	private static String addNotificationInfo(String stateText, Locale locale) {
		StringBuilder sb = new StringBuilder(stateText);
		sb.append(" (");
		sb.append(BankingApiMessages.getString(locale, "SendUtil.state.notificationsExist"));
		sb.append(")");
		return sb.toString();
	}

	private static String getEbicsStateWithVopResultInfo(Send send, SignedPayment signedPayment, Locale locale) {
		// Unlike the notification variant, the cancellation suffix comes first, so the result
		// reads "<state> (<cancellation>) (<VoP results>)".
		String state = convertSendState(send, signedPayment, false, locale);
		if (send == null && signedPayment == null) {
			return state;
		}

		State sendState = null;
		if (signedPayment != null) {
			sendState = signedPayment.getState();
		} else {
			sendState = send.getState();
		}

		// The VoP suffix is skipped for CONFIRMED, FINISHED_OK and a null state.
		if (sendState != null && sendState != State.CONFIRMED && sendState != State.FINISHED_OK) {
			return addVopResultInfo(state, locale);
		} else {
			return state;
		}
	}

	private static String addVopResultInfo(String stateText, Locale locale) {
		StringBuilder sb = new StringBuilder(stateText);
		sb.append(" (");
		sb.append(BankingApiMessages.getString(locale, "SendUtil.state.vopResultsExist"));
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Only SENT, CONFIRMED, WAITING_IN_DS and SIGNATURE_STILL_MISSING are cancellable; a null
	 * state gives false.
	 */
	public static boolean isCancellableState(State state) {
		if (!State.SENT.equals(state) && !State.CONFIRMED.equals(state)
				&& !State.WAITING_IN_DS.equals(state) && !State.SIGNATURE_STILL_MISSING.equals(state)) {
			return false;
		}
		return true;
	}

	/**
	 * Only NOT_CONFIRMED, CANCELED and FINISHED_ERROR allow deletion; a null state gives false.
	 */
	public static boolean isDeletableState(State state) {
		if (!State.NOT_CONFIRMED.equals(state) && !State.CANCELED.equals(state) && !State.FINISHED_ERROR.equals(state)) {
			return false;
		}
		return true;
	}

	/**
	 * Reads the user's DO_VOP_CHECK flag from the TRANSFER preferences stored in the database.
	 */
	public static boolean useVopByDefault(User user) {
		DatabasePreferenceStore preference = new DatabasePreferenceStore(ApplicationId.TRANSFER, user);
		return preference.getBoolean(PreferenceConstants.DO_VOP_CHECK);
	}

	/**
	 * True as soon as one bank linked to the user has VoP activated. When includePermissionCheck
	 * is set, VopUtil must also grant the user VoP permission at that bank, given the four payment
	 * types listed.
	 */
	public static boolean userHasAnyVopBanks(User user, boolean includePermissionCheck) {
		return BankUser.findBanksForUser(user).stream()
			.map(BankUser::getBank)
			.anyMatch(bank -> bank.isVopActivated()
			&& (!includePermissionCheck || VopUtil.hasVopPermission(user, bank,
				Arrays.asList(
					PmtType.SEPA_TRANSFER,
					PmtType.SEPA_INSTANT_TRANSFER,
					PmtType.AUSTRIAN_TAX_PAYMENT,
					PmtType.AUSTRIAN_POSTBAR_PAYMENT
				))));
	}

	/**
	 * Returns the stored hash when there is one. Otherwise it digests the order's workspace file
	 * read through EncryptData, stores the hex string on the send and saves it, so later calls
	 * skip reading the file. No file, a null digest or any exception yields null and nothing is
	 * saved.
	 */
	public static String getSignatureHash(Send send) {
		if (send.getSignatureHash() != null) {
			return send.getSignatureHash();
		}

		if (send.getFile() != null) {
			try {
				byte[] hash = DigestAlgorithm.SHA256_A005.digestStream(EncryptData.getInstance().openInputStream(WorkspaceFileSystem.getFile(send.getFile())));
				if (hash == null) {
					return null;
				}
				send.setSignatureHash(HexTool.toHex(hash));
				DB.save(send);
				return send.getSignatureHash();
			} catch (Exception e) {
				// intentionally left blank
			}
		}
		return null;
	}
}
