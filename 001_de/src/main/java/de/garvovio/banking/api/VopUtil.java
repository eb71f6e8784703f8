package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.BankUserHtdInfo;
import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.banking.database.vo.OrderType.TransferType;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.StatusCode.VopResultCodes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers for verification-of-payee (VOP) results and the permission checks that decide whether
 * VOP or non-VOP sending is allowed.
 */
public class VopUtil {

	/**
	 * Filled on the first call to getVopInfoExpirationDate and kept for the life of the class, so
	 * later changes to the system property are not picked up.
	 */
	private static Date VOP_INFO_EXPIRATION_DATE = null;

	/**
	 * Gets the NotificationTRX for the given list of paymentDataSet and the given frdt value.
	 */
	public static List<NotificationTrx> getVopResults(List<SEPAPaymentData> paymentDataSet, String rangeFrdt) {
		// Results are appended per payment without deduplication, so a recipient and IBAN pair
		// that appears twice yields its notifications twice.
		List<NotificationTrx> allNotificationTrxs = new ArrayList<>();
		for(SEPAPaymentData paymentData : paymentDataSet) {
			String recipientName = paymentData.getRecipient();
			List<NotificationTrx> list = NotificationTrx.findVopNotifications(paymentData.getRecipientIban(), recipientName, rangeFrdt);
			allNotificationTrxs.addAll(list);
		}
		return allNotificationTrxs;
	}

	/**
	 * Gets the NotificationTrx for the given list of paymentDataSet and frdt values for search.
	 */
	public static List<NotificationTrx> getVopResults(List<SEPAPaymentData> paymentDataSet, Set<String> frdtSet) {
		List<NotificationTrx> allNotificationTrxs = new ArrayList<>();
		// The key is name and IBAN joined as text, so a null part becomes the text "null" in the
		// key.
		HashSet<String> nameAndIbanSet = new HashSet<String>();
		for(SEPAPaymentData paymentData : paymentDataSet) {
			String recipientName = paymentData.getRecipient();
			String recipientIban = paymentData.getRecipientIban();
			if(nameAndIbanSet.add(recipientName + recipientIban)) { // Only load database query once for same recipient and iban
				List<NotificationTrx> list = NotificationTrx.findVopNotifications(recipientIban, recipientName, frdtSet);
				allNotificationTrxs.addAll(list);
			}
		}
		return allNotificationTrxs;
	}

	/**
	 * Determines if the given list of paymentDataSet has notifications matching the frdt values.
	 */
	public static boolean hasVopResults(List<SEPAPaymentData> paymentDataSet, Set<String> frdtSet) {
		// Stops at the first recipient and IBAN pair with any notification; an empty payment list
		// returns false.
		HashSet<String> nameAndIbanSet = new HashSet<String>();
		for(SEPAPaymentData paymentData : paymentDataSet) {
			String recipientName = paymentData.getRecipient();
			String recipientIban = paymentData.getRecipientIban();
			if(nameAndIbanSet.add(recipientName + recipientIban)) { // Only load database query once for same recipient and iban
				List<NotificationTrx> list = NotificationTrx.findVopNotifications(recipientIban, recipientName, frdtSet);
				if(list.size() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Gets a set of all Vop result codes (FRDT codes, see {@link VopResultCodes}).
	 */
	public static Set<String> getVopResultCodes() {
		// Holds every constant name, PDNG included; use getNonPendingVopResultCodes to exclude it.
		Set<String> statusCodes = new HashSet<>();

		for(VopResultCodes vopResult: VopResultCodes.values()) {
			statusCodes.add(vopResult.name());
		}

		return statusCodes;
	}

	/**
	 * Gets a set of all possible non-pending VOP results.
	 */
	public static Set<String> getNonPendingVopResultCodes() {
		Set<String> nonPendingVopResults = new HashSet<>();
		for(VopResultCodes vopResult : VopResultCodes.values()) {
			if(!VopResultCodes.PDNG.equals(vopResult)) {
				nonPendingVopResults.add(vopResult.name());
			}
		}
		return nonPendingVopResults;
	}

	/**
	 * Checks if the VOP result code represents a full match result.
	 * @param frdt FRDT code (see {@link VopResultCodes})
	 */
	public static boolean isFullMatch(String frdt) {
		// Compares with the constant's name, so the match is case-sensitive and a null or unknown
		// code gives false; the same holds for the checks below.
		return VopResultCodes.RCVC.name().equals(frdt);
	}

	/**
	 * Checks if the VOP result code represents a close match result.
	 * @param frdt FRDT code (see {@link VopResultCodes})
	 */
	public static boolean isCloseMatch(String frdt) {
		return VopResultCodes.RVMC.name().equals(frdt);
	}

	/**
	 * Checks if the VOP result code represents a no match result.
	 * @param frdt FRDT code (see {@link VopResultCodes})
	 */
	public static boolean isNoMatch(String frdt) {
		return VopResultCodes.RVNM.name().equals(frdt);
	}

	/**
	 * Checks if the VOP result code represents a not applicable result.
	 * @param frdt FRDT code (see {@link VopResultCodes})
	 */
	public static boolean isNotApplicable(String frdt) {
		return VopResultCodes.RVNA.name().equals(frdt);
	}

	/**
	 * Checks if the transaction represents a pending VOP result.
	 * @param frdt FRDT code (see {@link VopResultCodes})
	 */
	public static boolean isPending(String frdt) {
		return VopResultCodes.PDNG.name().equals(frdt);
	}

	/**
	 * Determines whether the BankUser behind the User has VOP permissions.<br>
	 * If no HTD data is available for the user, the permission is granted<br>
	 * Otherwise the VOP permission is determined by the HTD data of the BUser.
	 */
	public static boolean hasVopPermission(User user, BankSettings bank, PmtType pmtType) {
		// A null type denies permission before any database lookup.
		if(pmtType == null) {
			// no pmtType given
			return false;
		}
		return hasVopPermission(user, bank, Collections.singletonList(pmtType));
	}

	/**
	 * Determines if VOP permission is available for one of the given payment Types for the User<br>
	 * If no HTD data is available for the user, the permission is granted<br>
	 * Otherwise the VOP permission is determined by the HTD data of the BUser
	 * for the first payment type that supports VOP.
	 */
	public static boolean hasVopPermission(User user, BankSettings bank, Collection<PmtType> pmtTypes) {
		BankUser bUser = BankUser.findBankUser(bank, user);
		// check if HTD info is available
		BankUserHtdInfo htdInfo = BankUserHtdInfo.findForBankUser(bUser);

		// A bank user without HTD info gets permission whatever payment types are passed, even an
		// empty collection.
		if (htdInfo == null) {
			// no HTD info available, permission is assumed
			return true;
		}
		// HTD info is available
		for (PmtType pmtType : pmtTypes) {
			// Only the first type that supports VOP decides the result; later types are never
			// consulted. If none supports VOP, or the collection is empty, the result is false.
			if (pmtType.supportsVop()) {
				// VOP is supported for payments of this pmt type
				String vopTransferType = SendParameters.getTransferTypeVopByBank(bank, pmtType);
				// An order type is checked as an order-type permission, anything else as a
				// file-format permission.
				if (Util.isOrderType(vopTransferType)) {
					return UserPermission.hasPermissionForOrderType(bUser, TransferType.SEND, vopTransferType);
				} else {
					return UserPermission.hasPermissionForFileFormat(bUser, TransferType.SEND, vopTransferType);
				}
			}
		}
		return false;
	}

	/**
	 * Determines whether the BankUser behind the User has non-VOP permission for the given payment types.
	 * Only the first given payment type is checked.
	 * @param pmtTypes    All PmtTypes that are subject to the test.
	 */
	public static boolean hasNonVopPermission(User user, BankSettings bank, PmtType ... pmtTypes) {
		BankUser bUser = BankUser.findBankUser(bank, user);
		// check if HTD info is available
		BankUserHtdInfo htdInfo = BankUserHtdInfo.findForBankUser(bUser);

		if (htdInfo == null) {
			// no HTD info available, permission is assumed
			return true;
		}
		// HTD info is available, check permission for the first payment type:
		for (PmtType pmtType : pmtTypes) {
			String nonVopTransferType = SendParameters.getTransferTypeByBank(bank, pmtType);
			if (Util.isOrderType(nonVopTransferType)) {
				return UserPermission.hasPermissionForOrderType(bUser, TransferType.SEND, nonVopTransferType);
			} else {
				return UserPermission.hasPermissionForFileFormat(bUser, TransferType.SEND, nonVopTransferType);
			}
		}
		return false;
	}

	/**
	 * Reads the system property vopInfoExpirationDate in the yyyyMMdd format, parsed in the
	 * default time zone.
	 */
	private static Date getVopInfoExpirationDate() {
		if (VOP_INFO_EXPIRATION_DATE == null) {
			String defaultExpDate = "20251201";
			String vopInf = System.getProperty("vopInfoExpirationDate", defaultExpDate);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			try {
				// An unparsable property falls back to the default value; if that also failed, the
				// field stays null and the next call tries again.
				VOP_INFO_EXPIRATION_DATE = sdf.parse(vopInf);
			} catch (Exception e) {
				try {
					VOP_INFO_EXPIRATION_DATE = sdf.parse(defaultExpDate);
				} catch (Exception e2) {}
			}
		}
		return VOP_INFO_EXPIRATION_DATE;
	}

	public static boolean showVopInfoOnLogin() {
		Date now = new Date();
		// Turns false from local midnight of the expiration day onward.
		return now.before(getVopInfoExpirationDate());
	}
}
