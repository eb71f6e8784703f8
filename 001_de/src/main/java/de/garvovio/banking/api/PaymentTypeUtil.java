/*
 * Builds localized display names for banking orders and payments shown in overviews and reports.
 * Instance methods for each record kind (DS orders, sends, signed, open and periodic payments,
 * templates) read the payment type, order or file type and order number from the record and pass
 * them to shared static builders. The static builders map a PmtType to a message key: singular for
 * payments, plural for send orders, consolidated for reports. They then join that label with the
 * order type and number in parentheses. Two flags fixed at construction decide whether a typed
 * name or only the raw order identification is shown, and whether a suffix of internal codes is
 * appended.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOpenOrder;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.util.StringUtils;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * A utility class for determining the name of payment types or send type to be displayed in the UI.
 */
public class PaymentTypeUtil
{

	/**
	 * Locale handed to every message lookup made by the instance methods.
	 */
	private final Locale locale;

	/**
	 * When false, DS and send overviews skip the PmtType label and show only the plain order
	 * identification, such as order type and number.
	 */
	private final boolean displayOrdersAsText;

	/**
	 * When true, overview names get a parenthesised suffix with order type, file type and the
	 * PmtType enum name, built by appendInternalInfo.
	 */
	private final boolean displayInternalInfo;

	/**
	 * @param locale
	 *            Locale to use for name generation.
	 */
	public PaymentTypeUtil(Locale locale) {
		this.locale = locale;
		// Without a user, typed names are shown and the internal suffix stays off.
		displayOrdersAsText = true;//use true as default
		displayInternalInfo = false;//use false as default
	}

	/**
	 * @param user
	 *            User to read the personal preference from.
	 * @param locale
	 *            Locale to use for name generation.
	 */
	public PaymentTypeUtil(User user, Locale locale) {
		this.locale = locale;
		// Both flags are final and read once from the user's banking preferences, so a later
		// preference change only affects newly created instances.
		DatabasePreferenceStore prefStore = new DatabasePreferenceStore(Preference.ApplicationId.BANKING, user);
		displayOrdersAsText = prefStore.getBoolean(PreferenceConstants.DISPLAY_ORDERS_AS_TEXT);
		displayInternalInfo = prefStore.getBoolean(PreferenceConstants.DISPLAY_INTERNAL_INFO);
	}

	public String getNameForDSOverview(BankSettings bank, String fileType, String orderId) {
		// The payment type is derived from the bank settings and file type, then the same decision
		// path as the record overloads is used; a null result leads to the plain identification.
		return getNameForDSOverview(SendParameters.getPmtType(bank, fileType), fileType, orderId);
	}

	public String getNameForDSOverview(DsOrderDetails order) {
		return getNameForDSOverview(order.getPmtType(), order.getFileType(), order.getOrderId());
	}

	public String getNameForDSOverview(DsOpenOrder order) {
		return getNameForDSOverview(order.getPmtType(), order.getFileType(), order.getOrderId());
	}

	/**
	 * With displayOrdersAsText on, a known pmtType gives the plural send label plus file type and
	 * order id, and a null pmtType gives just "fileType orderId". The internal suffix is only
	 * added inside that branch. With the flag off, only the identification is returned.
	 */
	private String getNameForDSOverview(PaymentTransferType.PmtType pmtType, String fileType, String orderId) {
		String text = null;
		if (displayOrdersAsText) {
			if (pmtType != null) {
				text = getSendOrderName(locale, pmtType, fileType, orderId);
			}
			else {
				text = geOrderIdentification(fileType, orderId);
			}

			if (displayInternalInfo) {
				// The file type goes into the order type slot of the two-field suffix, so "Label
				// (XYZ A1)" becomes "Label (XYZ A1) (XYZ,SEPA_TRANSFER)".
				text = appendInternalInfo(text, fileType, pmtType);
			}

		}
		else {
			text = geOrderIdentification(fileType, orderId);
		}
		return text;

	}

	public String getNameForSendOverview(Send send) {
		// A non-null result means the send is described through that other order, wrapped in the
		// cancellation message; the display flags are not consulted in this branch.
		Send canceledOrder = Send.findCalledBackOrder(send);
		String text = null;
		if (canceledOrder != null) {
			PmtType cancelationPmttype = canceledOrder.getPmtType();
			if (cancelationPmttype != null) {
				// The cancelled order's own pmtType, original send type and order number build the
				// inner name, not those of the send passed in.
				text = BankingApiMessages.getString(locale, "PaymentTypeUtil.cancellationOf",
						getSendOrderName(locale, cancelationPmttype, canceledOrder.getOriginalSendType(), canceledOrder.getOrderNumber()));
			}
			else {
				// Without a pmtType the inner text falls back to the cancelled order's original
				// send type and order number.
				text = BankingApiMessages.getString(locale, "PaymentTypeUtil.cancellationOf", geOrderIdentification(canceledOrder));
			}

		}
		else {

			if (displayOrdersAsText) {
				PmtType pmtType = send.getPmtType();

				if (pmtType != null) {
					text = getSendOrderName(locale, pmtType, send.getOriginalSendType(), send.getOrderNumber());
				}
				else {
					// A send without pmtType is shown as "originalSendType orderNumber", either
					// part left out when null.
					text = geOrderIdentification(send);
				}

				if (displayInternalInfo) {
					// Sends use the three-field suffix, giving order type, file type or BTF, and
					// enum name.
					text = appendInternalInfo(text, send.getOrderType(), send.getFileTypeOrBTF(), pmtType);
				}
			}
			else {
				text = geOrderIdentification(send);
			}
		}
		return text;
	}

	/**
	 * Joins the plural label with the send type and number in parentheses. For example, label "L",
	 * send type "CCT" and number "A1" give "L (CCT A1)". The same inputs with a null pmtType,
	 * where the label is empty, give "CCT A1". Label "L", a null send type and number "A1" give "L
	 * (A1)".
	 */
	public static String getSendOrderName(Locale locale, PmtType pmtType, String originalSendType, String orderNumber) {
		String uniqueOrderType = getUniqueSendOrderName(locale, pmtType);
		// Shortcut when both parts are absent. An empty string does not take this path, but still
		// ends at the plain label below.
		if (originalSendType == null && orderNumber == null) {
			return uniqueOrderType;
		}

		String tempName = null;
		// An empty send type counts as absent. The opening parenthesis is only used when there is
		// a label to follow.
		if ((originalSendType != null) && !originalSendType.isEmpty()) {
			if (uniqueOrderType.isEmpty()) {
				tempName = originalSendType;
			}
			else {
				tempName = " (" + originalSendType;
			}
		}

		if ((orderNumber != null) && !orderNumber.isEmpty()) {
			// The number is joined to an existing send type with a space, so the parenthesis
			// opened above is reused.
			if (tempName != null) {
				tempName = tempName + " " + orderNumber;
			}
			else if (uniqueOrderType.isEmpty()) {
				tempName = orderNumber;
			}
			else {
				tempName = " (" + orderNumber;
			}
		}
		// Reached when both values were null or empty in some mix, for example "" and null; the
		// plain label is returned then.
		if (tempName == null) {
			return uniqueOrderType;
		}
		// The closing parenthesis matches the " (" opened above, which only happens when the label
		// is non-empty.
		if (!uniqueOrderType.isEmpty()) {
			tempName = tempName + ")";
		}
		return uniqueOrderType + tempName;
	}

	/**
	 * Signed payments always use the singular payment label around the send's identification. The
	 * send must be non-null because its send type and number are read in both branches.
	 */
	public String getNameForSignedPaymentOverview(SignedPayment signedPayment) {
		String text = null;
		PmtType pmtType = signedPayment.getPmtType();
		Send rawSend = signedPayment.getSend();
		if (pmtType != null) {
			// The label is built as "Label (CCT A1)" from the send's original send type and order
			// number.
			text = getSignedPaymentName(locale, pmtType, geOrderIdentification(rawSend));
		}
		else {
			text = geOrderIdentification(rawSend);
		}
		// Unlike the send overview, the suffix here does not depend on displayOrdersAsText.
		if (displayInternalInfo) {
			text = appendInternalInfo(text, rawSend.getOrderType(), rawSend.getFileTypeOrBTF(), pmtType);
		}
		return text;
	}

	public static String geOrderIdentification(Send rawSend) {
		// Different to geOrderIdentification(HacEntry) because we don't want to use generalizedOrderType
		return geOrderIdentification(rawSend.getOriginalSendType(), rawSend.getOrderNumber());
	}

	public static String geOrderIdentification(HacEntry hacEntry) {
		// Different to geOrderIdentification(Send) because we want to use generalizedOrderType
		return geOrderIdentification(hacEntry.getGeneralizedOrderType(), hacEntry.getOrderNumber());
	}

	/**
	 * Null parts are skipped and the space only separates two present parts. "CCT" and "A1" give
	 * "CCT A1", null and "A1" give "A1", and both null give "". An empty order type with "A1" also
	 * gives "A1", since the builder is still empty.
	 */
	public static String geOrderIdentification(String orderType, String orderNumber) {
		StringBuilder text = new StringBuilder();
		if (orderType != null) {
			text.append(orderType);
		}
		if (orderNumber != null) {
			if (!text.isEmpty()) {
				text.append(' ');
			}
			text.append(orderNumber);
		}
		return text.toString();
	}

	private static String getSignedPaymentName(Locale locale, PmtType pmtType, String orderIdentification) {
		// The parentheses are always added, so an empty identification yields "Label ()".
		return getUniquePaymentName(locale, pmtType) + " (" + orderIdentification + ")";
	}

	public String getNameForOpenPaymentOverview(OpenPayment openPayment) {
		return getNameForPaymentOverview(openPayment.getPmtType(), openPayment.getOrderType(), openPayment.getFileTypeOrBTF());
	}

	public String getNameForPeriodicPaymentOverview(PeriodicPayment periodicPayment) {
		return getNameForPaymentOverview(periodicPayment.getPmtType(), periodicPayment.getOrderType(), periodicPayment.getFileTypeOrBTF());
	}

	public String getNameForPaymentTemplateOverview(PaymentTemplate paymentTemplate) {
		return getNameForPaymentOverview(paymentTemplate.getPmtType(), paymentTemplate.getOrderType(), paymentTemplate.getFileTypeOrBTF());
	}

	/**
	 * Open, periodic and template payments have no order number. The name is the singular label
	 * when a pmtType exists, otherwise the raw order type. With the suffix on, the order type then
	 * appears again inside the parentheses.
	 */
	private String getNameForPaymentOverview(PmtType pmtType, String orderType, String fileTypeOrBtf) {

		String text = null;
		if (pmtType != null) {
			text = getUniquePaymentName(locale, pmtType);
		}
		else {
			text = orderType;
		}
		if (displayInternalInfo) {
			text = appendInternalInfo(text, orderType, fileTypeOrBtf, pmtType);
		}
		return text;
	}

	/**
	 * Maps each PmtType to a singular label key. Most keys take a format name such as "SEPA",
	 * "XML", "DTAZV", "MT101" or "CFONB160" as argument. Several types share a key and differ only
	 * in that argument, for example internationalTransfer with "XML", "MT101" or "CFONB320".
	 */
	public static String getUniquePaymentName(Locale locale, PmtType pmtType) {
		// A short version of payment type that is unique for each
		// PayType.
		String bankType = null;
		if (pmtType != null) {
			switch (pmtType) {
			case SEPA_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.transfer", "SEPA");
				break;
			case SEPA_CONFIDENTAL_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.salaryTransfer", "SEPA");
				break;
			case SEPA_URGENT_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.expressTransfer", "SEPA");
				break;
			case SEPA_URGENT_CONFIDENTAL_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.expressSalaryTransfer", "SEPA");
				break;
			case SEPA_INSTANT_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.instantTransfer", "SEPA");
				break;
			case SEPA_FOREIGN_CURRENCY_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.transferInForeignCurrency", "SEPA");
				break;
			case SEPA_NON_SEPA_COUNTRY_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.transferInNonSepaCountry", "SEPA");
				break;
			case SEPA_FOREIGN_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.internationalTransfer", "XML");
				break;
			case RELAY_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.internationalRelayTransfer", "XML");
				break;
			case SEPA_FOREIGN_CHEQUE:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.chequePaymentXML");
				break;
			case SEPA_URGENT_FOREIGN_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.internationalExpressTransfer", "XML");
				break;
			case SEPA_VIRTUAL_ACCOUNT_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.transferVirtualAccount", "SEPA");
				break;
			case SEPA_CORE_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.coreDirectDebit", "SEPA");
				break;
			case SEPA_COR1_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.cor1DirectDebit", "SEPA");
				break;
			case SEPA_B2B_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.b2bDirectDebit", "SEPA");
				break;
			case DTAZV_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.foreignTransfer", "DTAZV");
				break;
			case MT101_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.internationalTransfer", "MT101");
				break;
			case SWISS_ES1_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.swissES1Transfer");
				break;
			case SWISS_ES2_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.swissES2Transfer");
				break;
			case SWISS_ESR_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.swissESRTransfer");
				break;
			// Both Swiss types share the same label.
			case SWISS_DOMESTIC_TRANSFER_3:
			case SWISS_SEPA_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.swissDomesticTransfer");
				break;
			case AUSTRIAN_FOREIGN:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.austrianForeignPayment", "XML");
				break;
			case AUSTRIAN_FOREIGN_SEPA_CHEQUE:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.austrianForeignChkPayment", "XML");
				break;
			case AUSTRIAN_TAX_PAYMENT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.austrianTaxOfficePayment", "SEPA");
				break;
			case AUSTRIAN_URGENT_TAX_PAYMENT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.austrianUrgentTaxOfficePayment", "SEPA");
				break;
			case AUSTRIAN_POSTBAR_PAYMENT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.austrianPostbarPayment", "SEPA");
				break;
			case C55_CALLBACK:
				// The cancellation keys are the same ones used by the plural variant below, so
				// they read alike in both places.
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.cancellationCT", "SEPA");
				break;
			case C55_SDD_CALLBACK:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.cancellationDD", "SEPA");
				break;
			case CFONB160_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.domesticTransfer", "CFONB160");
				break;
			case CFONB160_URGENT_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.domesticExpressTransfer", "CFONB160");
				break;
			case CFONB160_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.directDomesticDebit", "CFONB160");
				break;
			case CFONB160_URGENT_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.directDomesticUrgentDebit", "CFONB160");
				break;
			case CFONB160_BILL_OF_EXCHANGE:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.billOfExchange", "CFONB160");
				break;
			case CFONB320_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.internationalTransfer", "CFONB320");
				break;
			case BBK_HBV_FOREIGN_TRANSFER_EUR:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkHBVForeignEURTransfer");
				break;
			case BBK_HBV_FOREIGN_TRANSFER_NON_EUR:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkHBVForeignNonEURTransfer");
				break;
			case BBK_HBV_TARGET2_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkTarget2Transfer");
				break;
			case BBK_HBV_DOMESTIC_SWIFT_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkHBVDomesticSwiftTransfer");
				break;
			case BBK_HBV_DOMESTIC_DTA_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkHBVDomesticDtaTransfer");
				break;
			case BBK_EMZ_DTA_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkEMZDtaTransfer");
				break;
			case BBK_EMZ_DTA_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkEMZDtaDirectDebit");
				break;
			case BBK_EMZ_STEP2_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkEMZStep2Transfer");
				break;
			case BBK_EMZ_PACKED_DTA_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkEMZPackedDtaTransfer");
				break;
			case BBK_EMZ_PACKED_DTA_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkEMZPackedDtaDirectDebit");
				break;
			case BBK_EMZ_PACKED_STEP2_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkEMZPackedStep2Transfer");
				break;
			default:
				// Types without their own case, such as AT_THM_PAYMENTS here, show their enum
				// string.
				bankType = pmtType.toString();
			}
		}
		else {
			// A null pmtType yields an empty label. getSendOrderName relies on this to drop the
			// parentheses.
			bankType = "";
		}

		return bankType;
	}

	/**
	 * Plural counterpart of getUniquePaymentName used for send and DS order names. The cases match
	 * that method except that AT_THM_PAYMENTS has its own key here, while SWISS_SEPA_TRANSFER has
	 * none and falls to the enum string.
	 */
	public static String getUniqueSendOrderName(Locale locale, PmtType pmtType) {
		// A short version of payment type that is unique for each
		// PayType.
		String bankType = null;
		if (pmtType != null) {
			switch (pmtType) {
			case SEPA_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.transfers", "SEPA");
				break;
			case SEPA_CONFIDENTAL_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.salaryTransfers", "SEPA");
				break;
			case SEPA_URGENT_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.expressTransfers", "SEPA");
				break;
			case SEPA_URGENT_CONFIDENTAL_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.expressSalaryTransfers", "SEPA");
				break;
			case SEPA_INSTANT_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.instantTransfers", "SEPA");
				break;
			case SEPA_FOREIGN_CURRENCY_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.transfersInForeignCurrency", "SEPA");
				break;
			case SEPA_NON_SEPA_COUNTRY_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.transfersInNonSepaCountry", "SEPA");
				break;
			case SEPA_FOREIGN_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.internationalTransfers", "XML");
				break;
			case RELAY_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.internationalRelayTransfers", "XML");
				break;
			case SEPA_FOREIGN_CHEQUE:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.chequePaymentsXML");
				break;
			case SEPA_URGENT_FOREIGN_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.internationalExpressTransfers", "XML");
				break;
			case SEPA_VIRTUAL_ACCOUNT_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.transfersVirtualAccount", "SEPA");
				break;
			case SEPA_CORE_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.coreDirectDebits", "SEPA");
				break;
			case SEPA_COR1_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.cor1DirectDebits", "SEPA");
				break;
			case SEPA_B2B_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.b2bDirectDebits", "SEPA");
				break;
			case DTAZV_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.foreignTransfers", "DTAZV");
				break;
			case MT101_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.internationalTransfers", "MT101");
				break;
			case SWISS_ES1_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.swissES1Transfers");
				break;
			case SWISS_ES2_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.swissES2Transfers");
				break;
			case SWISS_ESR_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.swissESRTransfers");
				break;
			case SWISS_DOMESTIC_TRANSFER_3:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.swissDomesticTransfers");
				break;
			case AUSTRIAN_FOREIGN:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.austrianForeignPayments", "XML");
				break;
			case AUSTRIAN_FOREIGN_SEPA_CHEQUE:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.austrianForeignChkPayments", "XML");
				break;
			case AUSTRIAN_TAX_PAYMENT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.austrianTaxOfficePayments", "SEPA");
				break;
			case AUSTRIAN_URGENT_TAX_PAYMENT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.austrianUrgentTaxOfficePayments", "SEPA");
				break;
			case AUSTRIAN_POSTBAR_PAYMENT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.austrianPostbarPayments", "SEPA");
				break;
			case C55_CALLBACK:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.cancellationCT", "SEPA");
				break;
			case C55_SDD_CALLBACK:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.cancellationDD", "SEPA");
				break;
			case CFONB160_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.domesticTransfers", "CFONB160");
				break;
			case CFONB160_URGENT_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.domesticExpressTransfers", "CFONB160");
				break;
			case CFONB160_DIRECT_DEBIT:
				// The direct debit entries reuse the same keys as the singular variant.
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.directDomesticDebit", "CFONB160");
				break;
			case CFONB160_URGENT_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.directDomesticUrgentDebit", "CFONB160");
				break;
			case CFONB160_BILL_OF_EXCHANGE:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.billsOfExchange", "CFONB160");
				break;
			case CFONB320_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.internationalTransfers", "CFONB320");
				break;
			case BBK_HBV_FOREIGN_TRANSFER_EUR:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkHBVForeignEURTransfers");
				break;
			case BBK_HBV_FOREIGN_TRANSFER_NON_EUR:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkHBVForeignNonEURTransfers");
				break;
			case BBK_HBV_TARGET2_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkTarget2Transfers");
				break;
			case BBK_HBV_DOMESTIC_SWIFT_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkHBVDomesticSwiftTransfers");
				break;
			case BBK_HBV_DOMESTIC_DTA_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkHBVDomesticDtaTransfers");
				break;
			case BBK_EMZ_DTA_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkEMZDtaTransfers");
				break;
			case BBK_EMZ_DTA_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkEMZDtaDirectDebits");
				break;
			case BBK_EMZ_STEP2_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkEMZStep2Transfers");
				break;
			case BBK_EMZ_PACKED_DTA_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkEMZPackedDtaTransfers");
				break;
			case BBK_EMZ_PACKED_DTA_DIRECT_DEBIT:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkEMZPackedDtaDirectDebits");
				break;
			case BBK_EMZ_PACKED_STEP2_TRANSFER:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkEMZPackedStep2Transfers");
				break;
			case AT_THM_PAYMENTS:
				bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.atThmPayments");
				break;
			default:
				// Unmapped types, for example SWISS_SEPA_TRANSFER in this method, are shown by
				// their enum string.
				bankType = pmtType.toString();
			}
		}
		else {
			bankType = "";
		}

		return bankType;
	}

	public static String getNameForSendReport(Locale locale, Send rawSend) {
		// Returns null for a send without pmtType, so report callers must handle a missing name.
		PmtType pmtType = rawSend.getPmtType();
		if (pmtType != null) {
			return getNameForSendReport(locale, pmtType);
		}
		return null;
	}

	/**
	 * Gives a consolidated report name in which related types share one label, such as all plain,
	 * salary, virtual-account and Austrian SEPA-style transfers. pmtType must be non-null, since a
	 * switch on a null enum throws NullPointerException. Types without a case, for example the
	 * CFONB160 ones or C55_SDD_CALLBACK, leave the name null.
	 */
	public static String getNameForSendReport(Locale locale, PmtType pmtType) {
		// Consolidated name of the order to be used in reports
		String orderTypeName = null;
		switch (pmtType) {
		case SEPA_TRANSFER:
		case SEPA_CONFIDENTAL_TRANSFER:
		case SEPA_FOREIGN_CURRENCY_TRANSFER:
		case SEPA_NON_SEPA_COUNTRY_TRANSFER:
		case SEPA_VIRTUAL_ACCOUNT_TRANSFER:
		case SWISS_SEPA_TRANSFER:
		case AUSTRIAN_TAX_PAYMENT:
		case AUSTRIAN_POSTBAR_PAYMENT:
		case SWISS_QR_TRANSFER:
			// The GeneralMessages pattern gets "SEPA" as its first argument through MessageFormat.
			orderTypeName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_TRANSFER_ORDER, "SEPA");
			break;
		case SEPA_URGENT_TRANSFER:
		case SEPA_URGENT_CONFIDENTAL_TRANSFER:
		case AUSTRIAN_URGENT_TAX_PAYMENT:
			orderTypeName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_EXPRESS_PAYMENT_ORDER, "SEPA");
			break;
		case SEPA_INSTANT_TRANSFER:
		case SEPA_INSTANT_CONFIDENTAL_TRANSFER:
			orderTypeName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_INSTANT_PAYMENT_ORDER, "SEPA");
			break;
		case SEPA_FOREIGN_TRANSFER:
		case RELAY_TRANSFER:
		case SEPA_URGENT_FOREIGN_TRANSFER:
		case AUSTRIAN_FOREIGN:
			orderTypeName = BankingApiMessages.getString(locale, "PaymentTypeUtil.reportName.foreignTransfer");
			break;
		case SEPA_FOREIGN_CHEQUE:
		case AUSTRIAN_FOREIGN_SEPA_CHEQUE:
		// SWISS_FOREIGN_TRANSFER is grouped with the cheque payments here and shares their report
		// name.
		case SWISS_FOREIGN_TRANSFER:
			orderTypeName = BankingApiMessages.getString(locale, "PaymentTypeUtil.reportName.chequePayment");
			break;
		case SEPA_CORE_DIRECT_DEBIT:
		case SEPA_COR1_DIRECT_DEBIT:
			orderTypeName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_BASE_DEBIT_ORDER, "SEPA");
			break;
		case SEPA_B2B_DIRECT_DEBIT:
			orderTypeName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_BUSINESS_DEBIT_ORDER, "SEPA");
			break;
		case DTAZV_TRANSFER:
			orderTypeName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_FOREIGN_TRANSFER_ORDER, "DTAZV");
			break;
		case MT101_TRANSFER:
			orderTypeName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_TRANSFER_ORDER, "MT101");
			break;
		case SWISS_ES1_TRANSFER:
			orderTypeName = BankingApiMessages.getString(locale, "PaymentTypeUtil.reportName.swissES1Transfer");
			break;
		case SWISS_ES2_TRANSFER:
			orderTypeName = BankingApiMessages.getString(locale, "PaymentTypeUtil.reportName.swissES2Transfer");
			break;
		case SWISS_ESR_TRANSFER:
			orderTypeName = BankingApiMessages.getString(locale, "PaymentTypeUtil.reportName.swissESRTransfer");
			break;
		case SWISS_DOMESTIC_TRANSFER_3:
		case SWISS_DOMESTIC_TRANSFER_4:
			orderTypeName = BankingApiMessages.getString(locale, "PaymentTypeUtil.reportName.domesticTransfer");
			break;
		case C55_CALLBACK:
			orderTypeName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_CANCELLATION_ORDER, "SEPA");
			break;
		case BBK_HBV_FOREIGN_TRANSFER_EUR:
		case BBK_HBV_FOREIGN_TRANSFER_NON_EUR:
			orderTypeName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_FOREIGN_TRANSFER_ORDER, "HBV");
			break;
		case BBK_HBV_DOMESTIC_SWIFT_TRANSFER:
			// The argument "HBV-SWIFT" distinguishes this domestic order from other domestic
			// transfer names.
			orderTypeName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_DOMESTIC_TRANSFER_ORDER, "HBV-SWIFT");
			break;
		}

		// Still null when no case matched. getOrderName treats that as the trigger for its
		// order-type fallbacks.
		return orderTypeName;
	}

	/**
	 * Chooses the report name first. When there is none, it checks the order type against two
	 * fixed code sets for container transfers and container debits, and otherwise uses a generic
	 * order name built from the order type. The number is always appended after a space: a type
	 * with no report name, order type "CCC" and number "A1" give the container transfer name
	 * followed by " A1".
	 */
	public static String getOrderName(PmtType pmtType, String orderType, String orderNumber, Locale locale) {
		String orderName;
		if ((pmtType != null) && (getNameForSendReport(locale, pmtType) != null)) {
			orderName = getNameForSendReport(locale, pmtType);
		}
		else if (StringUtils.isContainedInArray(orderType,
				new String[] { "CCC", "CCS", "VCS", "CCX", "VCX", "CXS", "CIS", "VIS", "CIX", "VIX" })) {
			orderName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_CONTAINER_TRANSFER_ORDER, "SEPA");
		}
		else if (StringUtils.isContainedInArray(orderType, new String[] { "C1C", "C1S", "C1X", "C2C", "C2S", "C2X", "CDC", "CDS", "CDX" })) {
			orderName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_CONTAINER_DEBIT_ORDER, "SEPA");
		}
		else {
			// Generic fallback that puts the raw order type into the order name pattern, so
			// unknown codes still produce a readable name.
			orderName = MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_ORDER, orderType);
		}
		return orderName + " " + orderNumber;
	}

	/**
	 * Appends internal infos (OrderType,FileType and PmtType) to <code>existingText</code>
	 */
	private static String appendInternalInfo(String existingText, String orderType, String fileType, PmtType pmtType) {
		// existingText must be non-null, because StringBuilder's String constructor throws on
		// null. A null orderType or fileType is appended as the text "null".
		StringBuilder tempName = new StringBuilder(existingText);
		tempName.append(" (");
		tempName.append(orderType);
		tempName.append(",");
		tempName.append(fileType);
		tempName.append(",");
		// A null pmtType leaves the last slot empty, for example "Name (CCT,XYZ,)".
		if (pmtType != null) {
			tempName.append(pmtType.name());
		}
		tempName.append(")");
		return tempName.toString();
	}

	/**
	 * Appends internal infos (OrderType and PmtType) to <code>existingText</code>
	 */
	private static String appendInternalInfo(String existingText, String orderType, PmtType pmtType) {
		// Same rules as the three-field overload. "Name" with "XYZ" and SEPA_TRANSFER becomes
		// "Name (XYZ,SEPA_TRANSFER)".
		StringBuilder tempName = new StringBuilder(existingText);
		tempName.append(" (");
		tempName.append(orderType);
		tempName.append(",");
		if (pmtType != null) {
			tempName.append(pmtType.name());
		}
		tempName.append(")");
		return tempName.toString();
	}

	/**
	 * Names a PaymentType, a different enum from PmtType, for display. Several cases reuse the
	 * singular PmtType label of a matching transfer type, and the others use their own keys. type
	 * must be non-null, since a switch on null throws NullPointerException.
	 */
	public static String getUniquePaymentTypeName(Locale locale, PaymentType type) {
		String bankType = null;
		switch (type) {
		// Don't change default case without additions for new PaymentTypes
		case DTAZV:
			bankType = getUniquePaymentName(locale, PmtType.DTAZV_TRANSFER);
			break;
		case SWIFT:
			// SWIFT has one generic HBV foreign label, while the PmtType mapping splits EUR and
			// non-EUR.
			bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.bbkHBVForeignTransfer");
			break;
		case MANDATE:
			// MANDATE is labelled as a SEPA direct debit through a key not used by the PmtType
			// mappings.
			bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.directDebit", "SEPA");
			break;
		case MT101:
			bankType = getUniquePaymentName(locale, PmtType.MT101_TRANSFER);
			break;
		case SEPA_FOREIGN:
			bankType = getUniquePaymentName(locale, PmtType.SEPA_FOREIGN_TRANSFER);
			break;
		case AUSTRIAN_TAX_OFFICE:
			bankType = getUniquePaymentName(locale, PmtType.AUSTRIAN_TAX_PAYMENT);
			break;
		case AUSTRIAN_POSTBAR:
			bankType = getUniquePaymentName(locale, PmtType.AUSTRIAN_POSTBAR_PAYMENT);
			break;
		case SWISS_ESR:
			bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.swissESRTransfer");
			break;
		case SWISS_POST_ACCOUNT:
			bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.swissES1Transfer");
			break;
		case SWISS_IID:
			bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.swissES2Transfer");
			break;
		case SWISS_DOMESTIC:
			bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.swissDomesticTransfer");
			break;
		case CHEQUE:
			bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.chequePayment");
			break;
		default:
			// Any other type becomes a transfer label with its enum name as the format argument,
			// for example a type named X gives the transfer text built with "X".
			bankType = BankingApiMessages.getString(locale, "PaymentTypeUtil.transfer", type.name());
		}
		return bankType;

	}

}
