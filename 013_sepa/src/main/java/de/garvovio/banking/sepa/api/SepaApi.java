/*
 * Helpers for SEPA payment orders: choosing the pain message version for one payment or for a
 * whole batch, sorting payments into payment types, recipient types and order types, and checking
 * payment lists before they are sent. createBankOrders is the main path. It walks the order
 * payments once to gather flags and group them by logical-file key, settles one version for the
 * whole order, and may split groups into several files. Each file is written through
 * GeneralSEPAWriter into an encrypted order file and handed to the caller's callback. The check
 * methods either collect every problem and throw one KnownFormatException joined by newlines, or
 * throw on the first payment that fails. The static messageIdGenerator field is a hook that, once
 * set, replaces the built-in message id for every order created afterwards.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.api.AbstractLicenseHandler;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSchemeHandler;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType.FormatType;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Preference.ApplicationId;
import de.garvovio.banking.payments.api.AbstractBankOrder;
import de.garvovio.banking.payments.api.BankOrderCallback;
import de.garvovio.banking.payments.api.BankOrderPayment;
import de.garvovio.banking.payments.api.BicLoader.Service;
import de.garvovio.banking.payments.api.FileNumberHandler;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.sepa.PreferenceConstants;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.ChequeDeliveryCode;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.GeneralSEPAWriter.Version;
import de.garvovio.format.sepa.RegReporting;
import de.garvovio.format.sepa.RegReportingDetail;
import de.garvovio.format.sepa.SEPAFeeType;
import de.garvovio.format.sepa.SEPALocalInstrument;
import de.garvovio.format.sepa.SEPALogicalFile;
import de.garvovio.format.sepa.SEPAPaymentCategory;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAPurposeCode;
import de.garvovio.format.sepa.SEPAServiceLevel;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.format.sepa.SepaCountry;
import de.garvovio.format.sepa.at.AustrianFeeMessageHandler;
import de.garvovio.format.sepa.at.PostbarPurpose;
import de.garvovio.iban.IbanUtil;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;
import de.garvovio.zkasecurity.InvalidPasswordException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.SAXException;

public final class SepaApi {

	/**
	 * Currency codes are compared with this literal throughout, so any other code, such as CHF,
	 * counts as a foreign currency.
	 */
	private static final String EUR = "EUR";

	public static final int DEFAULT_MAX_EXECUTION_DATE = 15;

	/**
	 * the default number of days of lead-time for debits
	 */
	public static final int DEFAULT_LEAD_TIME_FOR_DEBITS = 1;
	/**
	 * Bounds of the numeric message id counter; getMsgId passes the same values, 1 and 9999, to
	 * FileNumberHandler as literals rather than through these constants.
	 */
	public static final int MIN_MSG_ID = 1;
	public static final int MAX_MSG_ID = 9999;

	/**
	 * Short order type codes, each paired with a "_BTF" string form; isCreditOrderType and
	 * isDebitOrderType handle the BTF strings through BtfFormatter and fall back to the arrays
	 * below.
	 */
	public static final String CCT = "CCT";
	public static final String CCT_BTF = "SCT_pain.001";
	public static final String CCU = "CCU";
	public static final String CCU_BTF = "XCT:DE:URG_pain.001";
	public static final String CIP = "CIP";
	public static final String CIP_BTF = "SCI:DE_pain.001";
	public static final String AXZ = "AXZ";
	public static final String AXZ_BTF = "XCT:DE_pain.001";
	public static final String RTX = "RTX";
	public static final String XCT = "XCT";
	public static final String XE2 = "XE2";
	public static final String CDD = "CDD";
	public static final String CDD_BTF = "SDD::COR_pain.008";
	public static final String CDB = "CDB";
	public static final String CDB_BTF = "SDD::B2B_pain.008";
	@Deprecated
	public static final String CD1 = "CD1";
	/**
	 * CD1 and CD1_BTF appear in none of the order type arrays below, so the array lookups never
	 * match them.
	 */
	@Deprecated
	public static final String CD1_BTF = "SDD:BIL:0CD1_pain.008";

	/*
	 * File types
	 */
	public static final String SEPA_2_x_CREDIT_FILE_TYPE = "pain.001.001.02.sct";
	public static final String SEPA_3_x_CREDIT_FILE_TYPE = "pain.001.001.03.sct";
	public static final String CORE_DEBIT_FILE_TYPE = "pain.008.001.01.sdd";
	public static final String B2B_DEBIT_FILE_TYPE = "pain.008.001.01.sbb";
	/*
	 * PmtTypes as arrays for payment recording
	 */
	public static final PmtType[] PmtTypesForCreditTransferRecording = new PmtType[] { PmtType.SEPA_TRANSFER };
	public static final PmtType[] PmtTypesForUrgentTransferRecording = new PmtType[] { PmtType.SEPA_URGENT_TRANSFER };
	public static final PmtType[] PmtTypesForInstantTransferRecording = new PmtType[] { PmtType.SEPA_INSTANT_TRANSFER };
	public static final PmtType[] PmtTypesForForeignTransferRecording = new PmtType[] { PmtType.SEPA_FOREIGN_TRANSFER };
	public static final PmtType[] PmtTypesForChequePaymentRecording = new PmtType[] { PmtType.SEPA_FOREIGN_CHEQUE };
	public static final PmtType[] PmtTypesForRelayTransferRecording = new PmtType[] { PmtType.RELAY_TRANSFER };
	public static final PmtType[] PostbarPmtTypes = new PmtType[] { PmtType.AUSTRIAN_POSTBAR_PAYMENT };
	public static final PmtType[] TaxOfficePmtTypes = new PmtType[] { PmtType.AUSTRIAN_TAX_PAYMENT };
	public static final PmtType[] PmtTypesForESRPaymentRecording = new PmtType[] { PmtType.SWISS_ESR_TRANSFER };
	public static final PmtType[] PmtTypesForES1PaymentRecording = new PmtType[] { PmtType.SWISS_ES1_TRANSFER };
	public static final PmtType[] PmtTypesForES2PaymentRecording = new PmtType[] { PmtType.SWISS_ES2_TRANSFER };
	public static final PmtType[] PmtTypesForSwissTransferRecording = new PmtType[] { PmtType.SWISS_DOMESTIC_TRANSFER_3 };

	/**
	 * Not final, so this array reference can be reassigned at runtime, unlike the neighbouring
	 * arrays.
	 */
	public static PmtType[] PmtTypesForDirectDebitRecording = new PmtType[] { //
			PmtType.SEPA_CORE_DIRECT_DEBIT, //
			PmtType.SEPA_B2B_DIRECT_DEBIT
	};
	/**
	 * Excludes the urgent and instant codes, which have their own arrays; the combined list used
	 * by isCreditOrderType includes all three groups plus the credit file types.
	 */
	public static final String[] CREDIT_ORDER_TYPES = new String[] { CCT, XCT, XE2, CCT_BTF };
	public static final String[] URGENT_CREDIT_ORDER_TYPES = new String[] { CCU, CCU_BTF };
	public static final String[] INSTANT_CREDIT_ORDER_TYPES = new String[] { CIP, CIP_BTF };

	/**
	 * Looked up by isForeignPayment; Arrays.asList gives a fixed-size list, so add and remove
	 * throw.
	 */
	public static final List<PmtType> PMT_TYPES_FOREIGN_PAYMENTS = Arrays.asList(new PmtType[] {
			PmtType.SEPA_FOREIGN_TRANSFER,
			PmtType.AUSTRIAN_FOREIGN,
			PmtType.SEPA_FOREIGN_CHEQUE,
			PmtType.AUSTRIAN_FOREIGN_SEPA_CHEQUE,
			PmtType.SEPA_URGENT_FOREIGN_TRANSFER
	});

	public static final String[] DEBIT_ORDER_TYPES = new String[] { CDD, CDB, CDD_BTF, CDB_BTF };
	public static final String[] CREDIT_FILE_TYPES = new String[] { SEPA_2_x_CREDIT_FILE_TYPE, SEPA_3_x_CREDIT_FILE_TYPE };
	public static final String[] DEBIT_FILE_TYPES = new String[] { CORE_DEBIT_FILE_TYPE, B2B_DEBIT_FILE_TYPE };
	public static final String[] CREDIT_ORDER_TYPES_AND_FILE_TYPES = new String[] { CCT, CCU, CIP, XCT, XE2, CCT_BTF, CCU_BTF, CIP_BTF, SEPA_2_x_CREDIT_FILE_TYPE,
			SEPA_3_x_CREDIT_FILE_TYPE };
	public static final String[] DEBIT_ORDER_TYPES_AND_FILE_TYPES = new String[] { CDD, CDB, CDD_BTF, CDB_BTF, CORE_DEBIT_FILE_TYPE, B2B_DEBIT_FILE_TYPE };

	/**
	 * Used by checkVersion: an urgent batch on any of these four versions is moved to
	 * GeneralSEPAWriter.DEFAULT_VERSION.
	 */
	private static final List<Version> OLD_SEPA_VERSIONS = Arrays.asList(new Version[] { Version.V24, Version.V25, Version.V24Iso, Version.V25Iso });

	/**
	 * Subset of the old versions that checkVersion replaces with the default version when a BIC is
	 * missing; V24Iso is handled separately there.
	 */
	private static final List<Version> OLD_DK_VERSIONS = Arrays.asList(new Version[] { Version.V24, Version.V25 });

	/**
	 * getRecipientTypes returns these for credit payments whose type has no more specific
	 * recipient list.
	 */
	public static final PaymentType[] CREDIT_RECIPIENT_TYPES = { PaymentType.SEPA, PaymentType.MANDATE };

	private static final PaymentType[] FOREIGN_RECIPIENT_TYPES = { PaymentType.SEPA_FOREIGN };

	private static final PaymentType[] CHEQUE_RECIPIENT_TYPES = { PaymentType.CHEQUE };

	private static final PaymentType[] AUSTRIAN_TAX_OFFICE_RECIPIENT_TYPES = { PaymentType.AUSTRIAN_TAX_OFFICE };

	private static final PaymentType[] AUSTRIAN_POSTBAR_RECIPIENT_TYPES = { PaymentType.AUSTRIAN_POSTBAR };

	private static final PaymentType[] SWISS_ESR_RECIPIENT_TYPES = { PaymentType.SWISS_ESR };

	private static final PaymentType[] SWISS_ES1_RECIPIENT_TYPES = { PaymentType.SWISS_POST_ACCOUNT };

	private static final PaymentType[] SWISS_ES2_RECIPIENT_TYPES = { PaymentType.SWISS_IID };

	/**
	 * Fixed marker date meaning "no execution date set", built once in the static block below.
	 */
	public static final Date NO_EXECUTION_DATE;

	/**
	 * Optional hook; when non-null, createBankOrders takes the message id from it instead of from
	 * getMessageId.
	 */
	public static MessageIdGenerator messageIdGenerator;

	static {
		final Calendar cal = Calendar.getInstance();
		// clear() zeroes every field, including the time of day, so the marker is the same instant
		// whenever the class loads (in the default time zone).
		cal.clear();
		cal.set(Calendar.YEAR, 1999);
		cal.set(Calendar.MONTH, Calendar.JANUARY);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		NO_EXECUTION_DATE = cal.getTime();
	}

	/**
	 * Display texts for the credit versions, each naming the pain message and the guideline range
	 * it covers.
	 */
	private static final String version30CreditText = "pain.001.001.03 (DK V 3.0 - V 3.6)";
	private static final String version27CreditText = "pain.001.003.03 (DK V 2.7 - V 2.9)";
	private static final String version25CreditText = "pain.001.002.03 (DK V 2.5)";
	private static final String version24CreditText = "pain.001.002.02 (DK V 2.4)";
	private static final String version25IsoCreditText = "pain.001.001.03 (ISO)";
	private static final String version24IsoCreditText = "pain.001.001.02 (ISO)";
	private static final String version30ChCreditText = "pain.001.001.03.ch.02 (CH)";

	private static final String version30DebitText = "pain.008.001.02 (DK V 3.0 - V 3.6)";
	private static final String version27DebitText = "pain.008.003.02 (DK V 2.7 - V 2.9)";
	private static final String version25DebitText = "pain.008.002.02 (DK V 2.5)";
	private static final String version24DebitText = "pain.008.002.01 (DK V 2.4)";
	private static final String version25IsoDebitText = "pain.008.001.02 (ISO)";
	private static final String version24IsoDebitText = "pain.008.001.01 (ISO)";

	/**
	 * @param version
	 * @return the readable text of the SEPA version
	 */
	public static String getCreditTextForSEPAVersion(final Version version) {
		// Versions without a text here, for example the newer Iso versions, return the empty
		// string; a null version fails in the switch with a NullPointerException.
		switch (version) {
			case V30:
				return version30CreditText;
			case V27:
				return version27CreditText;
			case V25:
				return version25CreditText;
			case V24:
				return version24CreditText;
			case V25Iso:
				return version25IsoCreditText;
			case V24Iso:
				return version24IsoCreditText;
			case V30Ch:
				return version30ChCreditText;
			default:
				return "";
		}
	}

	/**
	 * @param version
	 * @return the readable text of the SEPA version
	 */
	public static String getDebitTextForSEPAVersion(final Version version) {
		// Unlike the credit mapping there is no V30Ch case, so V30Ch returns the empty string
		// here.
		switch (version) {
			case V30:
				return version30DebitText;
			case V27:
				return version27DebitText;
			case V25:
				return version25DebitText;
			case V24:
				return version24DebitText;
			case V25Iso:
				return version25IsoDebitText;
			case V24Iso:
				return version24IsoDebitText;
			default:
				return "";
		}
	}

	/**
	 * @param credit
	 * @param bank
	 * @return the default SEPA version for credit or debit (file) orders for the specified bank
	 * @deprecated use {@link #getSEPAVersionForPayment(SEPAPaymentData, BankSettings)} or {@link SepaSchemeHandler}
	 */
	@Deprecated
	public static Version getSEPAVersion(final boolean credit, final BankSettings bank) {
		// Delegates to SepaSchemeHandler with no change of its own.
		return SepaSchemeHandler.getDefaultVersion(credit, bank);
	}

	/**
	 * Builds the version in steps, and a later step overrides an earlier one. Trace: a EUR credit
	 * with service level SEPA, no LEI, no addresses, not foreign or cheque, and a bank default of
	 * V30 stays at V30, and becomes V25Iso only if its payment category is proprietary.
	 */
	public static Version getSEPAVersionForPayment(final SEPAPaymentData payment, final BankSettings bank) {
		// A legal entity identifier on either side needs the newest ISO message, so that version
		// is returned at once and the rules below are skipped.
		if (StringUtils.checkNullAndTrim(payment.getOriginatorLei()).length() > 0
			|| StringUtils.checkNullAndTrim(payment.getRecipientLei()).length() > 0) {
			return payment.isCredit() ? Version.Iso00100109 : Version.Iso00800108;
		}
		Version version = SepaSchemeHandler.getDefaultVersion(payment.isCredit(), bank);
		// The else branch also catches a null service level, so a non-CH payment without a service
		// level gets V30Ch as well.
		if (!payment.isCHPayment() && payment.getServiceLevel() != null) {
			// Only a domestic-style SEPA payment keeps the bank default: service level SEPA, no
			// originator account type, not foreign and not a cheque.
			if (!payment.isForeignPayment()
				&& SEPAServiceLevel.SEPA.name().equals(payment.getServiceLevel())
				&& StringUtils.isEmpty(payment.getOriginatorAccountType())
				&& !payment.isChequePayment()) {
				// normal SEPA payment - nothing todo
			} else {
				version = getVersionForForeignPayments(version);
			}
		} else {
			version = Version.V30Ch;
		}
		// Mandate amendments force V30, though an instant payment or a non-EUR or address case
		// below can still replace it.
		if (payment.hasModifiedMandate()) {
			version = getVersionForMandateAmendments();
		}
		// Instant payments take precedence over the currency and address rule in the else branch.
		if (payment.isInstantPayment()) {
			version = getVersionForInstantPaymentsWithExecutionTime();
		} else if (!EUR.equals(payment.getCurrency().getCurrencyCode())
			|| payment.getOriginatorAddressData() != null
			|| payment.getRecipientAddressData() != null) {
			// A non-EUR currency or structured address data moves credits to Iso00100109, except
			// V30Ch, and moves debits always to Iso00800108.
			if (payment.isCredit()) {
				version = getVersionForForeignCurrencyOrInstantPayment(version);
			} else {
				version = Version.Iso00800108;
			}
		}
		// A proprietary payment category cannot stay on V30 and falls back to V25Iso; any other
		// version is left as it is.
		if (SEPAPaymentCategory.isProprietary(payment.getPaymentCategory()) && Version.V30.equals(version)) {
			version = Version.V25Iso;
		}
		return version;
	}

	/**
	 * Returns null if any argument is null; otherwise asks SEPAUtil for the earliest date under
	 * the bank's default debit version and its configured lead time.
	 */
	public static Date getEarliestExecutionDateForDebits(final BankSettings bank, final SepaDebitType type, final SepaSequenceType sequenceType) {
		if (bank == null || type == null || sequenceType == null) {
			return null;
		}
		final Version version = getSEPAVersion(false, bank);
		return SEPAUtil.getEarliestExecutionDate(version, false, type.name(), sequenceType.name(), getLeadTimeForDebits(bank));
	}

	/**
	 * A null bank gives the default of 1 day without reading any properties.
	 */
	public static int getLeadTimeForDebits(final BankSettings bank) {
		if (bank != null) {
			return getLeadTimeForDebits(PaymentProperties.findForBank(bank));
		}
		return DEFAULT_LEAD_TIME_FOR_DEBITS;
	}

	/**
	 * Uses the bank's configured lead time when one is stored; a missing properties record or an
	 * unset value both give DEFAULT_LEAD_TIME_FOR_DEBITS.
	 */
	public static int getLeadTimeForDebits(final PaymentProperties paymentProperties) {
		if (paymentProperties != null) {
			final Integer lead = paymentProperties.getSepaLeadTimeForDebits();
			if (lead != null) {
				return lead.intValue();
			}
		}
		return DEFAULT_LEAD_TIME_FOR_DEBITS;
	}

	/**
	 * Message id as text: the numeric id from getMsgId, followed by a space and the current local
	 * time when the user's SEPA preference asks for a timestamp, for example "270042 2024-05-01
	 * 10:15:00".
	 */
	public static String getMessageId(final BankUser user) {
		final DatabasePreferenceStore store = new DatabasePreferenceStore(ApplicationId.SEPA, user.getUser());
		if (store.getBoolean(PreferenceConstants.ADD_TIMESTAMP_TO_MSGID)) {
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return getMsgId(user) + " " + sdf.format(new Date());
		} else {
			return String.valueOf(getMsgId(user));
		}
	}

	/**
	 * @param debitType
	 * @return SDD or B2b or Cor1
	 */
	public static Service getDebitService(final String debitType) {
		// Maps the debit type name to a BIC loader service; unknown or null names give null.
		if (SepaDebitType.CORE.name().equals(debitType)) {
			return Service.Sdd;
		}
		if (SepaDebitType.B2B.name().equals(debitType)) {
			return Service.B2b;
		}
		if (SepaDebitType.COR1.name().equals(debitType)) {
			return Service.Cor1;
		}
		return null;
	}

	/**
	 * AXZ order types get no service level (null), the urgent CCU types get URGP, and every other
	 * value, including null, gets SEPA.
	 */
	public static String getServiceLevel(final String orderType) {
		if (AXZ.equals(orderType) || AXZ_BTF.equals(orderType)) {
			return null;
		} else {
			if (CCU.equals(orderType) || CCU_BTF.equals(orderType)) {
				return SEPAServiceLevel.URGP.name();
			} else { // standard
				return SEPAServiceLevel.SEPA.name();
			}
		}
	}

	/**
	 * @param user
	 * @return the message id, prefixed by a number derived from the first character of the order number.
	 * If the user has no order number, it is taken from the license and saved with the user.
	 */
	public static int getMsgId(final BankUser user) {
		// Draws the next counter value for this user, kept by FileNumberHandler within 1 to 9999.
		final int msgId = FileNumberHandler.getNumber(user, FileNumberHandler.FileNumber.SEPA_MESSAGE_ID, 1, 9999);
		char languageCode = 'A';
		// The prefix comes from the first character of the stored order number, or from the
		// license when none is stored, and stays 'A' if neither gives one.
		if (user.getOrderNumber() != null && user.getOrderNumber().length() > 0) {
			languageCode = user.getOrderNumber().charAt(0);
		} else {
			String ln = null;
			final AbstractLicenseHandler licenseHandler = AbstractLicenseHandler.getInstance();
			if (licenseHandler != null) {
				try {
					ln = licenseHandler.getLicenseProperties(user.getUser()).getProperty("ORDER_NUMBER");
				} catch (final IOException e) {
					throw new RuntimeException(e);
				}
			}
			// Stores the license order number on the user, so later calls take the first branch
			// and skip the license lookup.
			if (ln != null && ln.length() > 0) {
				languageCode = ln.charAt(0);
				user.setOrderNumber(ln);
				user.save();
			}
		}
		// Character.getNumericValue gives 10 for 'A' through 35 for 'Z' and 0 to 9 for digits. For
		// 'A' and counter 42: (10 - 9 + 26) * 10000 + 42 = 270042; for the digit '5': (5 - 9 + 26)
		// * 10000 + 42 = 220042.
		return msgId + ((Character.getNumericValue(languageCode) - 9 + 26) * 10000);
	}

	/**
	 * Consumes the iterator once and returns one map entry per written order file, mapping the
	 * order created by the callback to the open payments inside that file. The payment data
	 * objects may be replaced on the order payments (clone, character replacement, address
	 * conversion) before they are written.
	 */
	public static <BankOrderType extends AbstractBankOrder> Map<BankOrderType, List<OpenPayment>> createBankOrders(final BankUser user,
                                                                                                                   final PmtType type,
                                                                                                                   final String orderType,
                                                                                                                   final Iterator<BankOrderPayment<SEPAPaymentData>> iterator,
                                                                                                                   final BankOrderCallback<BankOrderType> callBack,
                                                                                                                   Locale locale) throws DisplayFileException, KnownFormatException, IOException, InvalidPasswordException, SAXException {
		// Insertion order keeps logical files in the order their keys first appear, so the written
		// file lists them in input order.
		final Map<String, List<BankOrderPayment<SEPAPaymentData>>> logicalFiles = new LinkedHashMap<>();
		String initiatingParty = null;
		boolean credit = true;
		boolean useSepaVersionFromOpenPayment = false;
		Version version = null;
		// Each flag only ever switches from false to true, so after the loop it records whether
		// any payment in the batch had that property.
		boolean bicMissing = false, modifiedMandate = false, nonEurCurrency = false, instantPayment = false, executionTBO = false, urgent = false, propietaryPaymentCategory = false,
			chPayment = false, foreignPayment = false, originatorAccountType = false, originatorAddressData = false, recipientAddressData = false, relayPayment = false;
		boolean convertCampAddressToDkSepaAddress = false;
		BankSettings bank = user.getBank();
		// This may be null when the bank has no stored properties; the urgent split condition
		// below checks for null before using it.
		PaymentProperties paymentProperties = PaymentProperties.findExistingForBank(bank);
		for (final Iterator<BankOrderPayment<SEPAPaymentData>> iter = iterator; iter.hasNext();) {
			final BankOrderPayment<SEPAPaymentData> orderPayment = iter.next();
			SEPAPaymentData payment;
			payment = orderPayment.getPaymentData();
			// For Austrian banks every payment is marked to carry its payment type information at
			// logical-file level.
			if (bank.isAustrianBank()) {
				payment.setPmtTpInfOnLFLevel(Boolean.TRUE);
			}
			if (SEPAPaymentCategory.isProprietary(payment.getPaymentCategory()) && !propietaryPaymentCategory) {
				propietaryPaymentCategory = true;
			}
			if (payment.isCHPayment() && !chPayment) {
				chPayment = true;
			}
			if (payment.isForeignPayment() && !foreignPayment) {
				foreignPayment = true;
			}
			if (payment.isRelayPayment() && !relayPayment) {
				relayPayment = true;
			}
			if (!StringUtils.isEmpty(payment.getOriginatorAccountType()) && !originatorAccountType) {
				originatorAccountType = true;
			}
			if (payment.isInstantPayment()) {
				if (!instantPayment) {
					instantPayment = true;
				}
				// executionTBO becomes true as soon as one instant payment has an execution time,
				// and then stays true.
				if (!executionTBO) {
					executionTBO = payment.hasExecutionTime();
				}
			}
			if (payment.isUrgentPayment() && !urgent) {
				urgent = true;
			}
			// A payment without a currency leaves the flag unchanged, so only an explicit non-EUR
			// code sets it.
			if (!nonEurCurrency) {
				final Currency currency = payment.getCurrency();
				if (currency != null) {
					nonEurCurrency = !EUR.equals(currency.getCurrencyCode());
				}
			}
			if (!bicMissing) {
				bicMissing = bicsAreMissing(payment.getOriginatorBic(), payment.getRecipientBic());
			}
			// Overwritten on every payment, so the credit/debit value handed to the writer is that
			// of the last payment.
			credit = payment.isCredit();
			// The version is settled by the first payment for which it resolves and is not
			// revisited inside the loop; batch-wide adjustments follow after it.
			if (version == null) {
				final OpenPayment openPayment = orderPayment.getOpenPayment();
				if (openPayment != null) {
					// A version tied to the open payment's type wins over the bank default and
					// routes the final adjustment through the useSepaVersionFromOpenPayment
					// branch.
					version = SepaSchemeHandler.getSepaVersion(bank, openPayment.getPmtType());
					if (version != null) {
						useSepaVersionFromOpenPayment = true;
					}
				}
				if (version == null) {
					version = SepaApi.getSEPAVersion(credit, bank);
				}
				if (openPayment != null) {
					// Address conversion is decided once from the first payment's type and
					// version, then applied to every payment that carries address data.
					convertCampAddressToDkSepaAddress = (Version.V30.equals(version) || Version.V25Iso.equals(version))
						&& (PmtType.SEPA_TRANSFER.equals(openPayment.getPmtType())
							|| PmtType.SEPA_URGENT_TRANSFER.equals(openPayment.getPmtType())
							|| PmtType.SEPA_CORE_DIRECT_DEBIT.equals(openPayment.getPmtType())
							|| PmtType.SEPA_B2B_DIRECT_DEBIT.equals(openPayment.getPmtType())
							|| PmtType.SEPA_INSTANT_TRANSFER.equals(openPayment.getPmtType())
							|| PmtType.AUSTRIAN_POSTBAR_PAYMENT.equals(openPayment.getPmtType())
							|| PmtType.AUSTRIAN_TAX_PAYMENT.equals(openPayment.getPmtType()));
				}
			}
			// Charge bearer for urgent payments depends on the version as known inside the loop:
			// SHAR for Iso00100109, SLEV for any other version, before the batch-wide adjustments
			// below.
			if (payment.isUrgentPayment() && Version.Iso00100109.equals(version)) {
				payment.setChargeBearer(SEPAFeeType.SHAR.name());
			}
			if (payment.isUrgentPayment() && !Version.Iso00100109.equals(version)) {
				payment.setChargeBearer(SEPAFeeType.SLEV.name());
			}
			if (payment.getOriginatorAddressData() != null) {
				if (!originatorAddressData) {
					originatorAddressData = true;
				}
				if (convertCampAddressToDkSepaAddress) {
					payment.setOriginatorAddressData(AddressData.convertToDKSepaAddress(payment.getOriginatorAddressData()));
				}
			}
			if (payment.getRecipientAddressData() != null) {
				if (!recipientAddressData) {
					recipientAddressData = true;
				}
				if (convertCampAddressToDkSepaAddress) {
					payment.setRecipientAddressData(AddressData.convertToDKSepaAddress(payment.getRecipientAddressData()));
				}
			}
			// Modified mandates count only for debits; checkVersion later maps them to the mandate
			// amendment version.
			if (!credit && !modifiedMandate && payment.hasModifiedMandate()) {
				modifiedMandate = true;
			}
			// The grouping key is read before any clone below, so replacing the payment object
			// does not change which logical file it joins.
			final String key = payment.getLogicalFileKey();
			// When the version does not allow DTAUS characters, the object returned by clone()
			// replaces the order payment's data, so the character replacement is done on that
			// object and it is what gets written.
			if (!GeneralSEPAWriter.allowDTAUSChars(version)) {
				payment = (SEPAPaymentData) orderPayment.getPaymentData().clone();
				orderPayment.setPaymentData(payment);
				if (orderPayment.getPaymentData().getPurpose() != null) {
					// Both message arguments are empty, so the text searched for is the template
					// with blank placeholders; any occurrence in the purpose is swapped for the
					// second message built the same way.
					String errorTxt = PaymentApiMessages.getString(locale, "PurposeTransform.message", new Object[] { "", "" });
					if (payment.getPurpose().contains(errorTxt)) {
						payment.setPurpose(payment.getPurpose().replaceAll(errorTxt, PaymentApiMessages.getString(locale, "PurposeTransform.message2", new Object[] { "", "" })));

					}
				}
				payment.replaceDTAUSChars();
			}

			// Foreign transfers get the foreign character replacement on a further clone of
			// whatever data the order payment holds at this point.
			final PmtType pmtType = orderPayment.getOpenPayment().getPmtType();
			if (pmtType == PmtType.SEPA_FOREIGN_TRANSFER || pmtType == PmtType.SEPA_URGENT_FOREIGN_TRANSFER) {
				payment = (SEPAPaymentData) orderPayment.getPaymentData().clone();
				orderPayment.setPaymentData(payment);
				payment.replaceSEPAForeignChars();
			}

			if (logicalFiles.containsKey(key)) {
				logicalFiles.get(key).add(orderPayment);
			} else {
				final List<BankOrderPayment<SEPAPaymentData>> logicalFile = new ArrayList<>();
				logicalFile.add(orderPayment);
				logicalFiles.put(key, logicalFile);
				// The initiating party is taken from the first payment of a new logical file, and
				// if that is null, from the first payment of the next new file.
				if (initiatingParty == null) {
					initiatingParty = payment.getInitiatingParty();
				}
			}
		}

		String messageId;
		if (messageIdGenerator != null) {
			messageId = messageIdGenerator.generate(user, orderType);
		} else {
			messageId = SepaApi.getMessageId(user);
		}

		// With a version from the open payment, only an execution time (forcing Iso00100109 unless
		// already Iso00100108 or Iso00100109) or a proprietary category on V30 (to V25Iso) changes
		// it.
		if (useSepaVersionFromOpenPayment) {
			if (executionTBO) {
				if (!Version.Iso00100108.equals(version) && !Version.Iso00100109.equals(version)) {
					version = getVersionForInstantPaymentsWithExecutionTime();
				}
			} else {
				if (propietaryPaymentCategory && Version.V30.equals(version)) {
					version = Version.V25Iso;
				}
			}
		} else {
			// Without a version from the open payment the first matching rule wins: proprietary
			// credit, credit with account type, CH, urgent, foreign, then the general checks.
			// Example: an urgent EUR batch on V30 ends as V25Iso before checkVersion is even
			// reached.
			if (credit && propietaryPaymentCategory) {
				if (!Version.Iso00100108.equals(version) && !Version.Iso00100109.equals(version)) {
					version = Version.V25Iso;
				}
			} else if (credit && originatorAccountType) {
				if (!Version.V30Ch.equals(version) && !Version.Iso00100109.equals(version)) {
					version = Version.V25Iso;
				}
			} else if (chPayment) {
				version = Version.V30Ch;
			} else if (urgent) {
				version = Version.V25Iso;
			} else if (foreignPayment && !Version.V25IsoATX.equals(version)) {
				version = getVersionForForeignPayments(version);
			} else {
				// The general path first applies checkVersion, then an execution time or any
				// non-EUR, instant or address flag raises the result; the last of these leaves
				// V25IsoATX unchanged.
				version = checkVersion(version, urgent, bicMissing, modifiedMandate);
				if (executionTBO) {
					version = getVersionForInstantPaymentsWithExecutionTime();
				} else {
					if ((nonEurCurrency || instantPayment || originatorAddressData || recipientAddressData) && !Version.V25IsoATX.equals(version)) {
						version = Version.V25Iso;
					}
				}
			}
		}
		final Map<BankOrderType, List<OpenPayment>> orders = new HashMap<>();
		final List<List<BankOrderPayment<SEPAPaymentData>>> payments;
		boolean massFiles = false;
		// Files are split for relay payments, or for urgent batches when the bank sets a positive
		// maximum of urgent payments per file.
		if (relayPayment || (urgent && paymentProperties != null && paymentProperties.getSepaMaxUrgentPaymentsPerFile() != null && paymentProperties.getSepaMaxUrgentPaymentsPerFile().intValue() > 0)) {
			final int max;
			if (relayPayment) {
				// Relay payments are written one per file.
				max = 1;
			} else {
				max = paymentProperties.getSepaMaxUrgentPaymentsPerFile().intValue();
			}
			// Relay batches are always written as separate files; urgent batches are when there is
			// more than one logical file, or when a group is split below.
			if (relayPayment || (logicalFiles.size() > 1 && max > 0)) {
				massFiles = true;
			}
			payments = new ArrayList<>(logicalFiles.size());
			for (final Iterator<List<BankOrderPayment<SEPAPaymentData>>> logicalFileIter = logicalFiles.values().iterator(); logicalFileIter.hasNext();) {
				final List<BankOrderPayment<SEPAPaymentData>> logicalFile = logicalFileIter.next();
				// Cuts a group into chunks of max. With max 3 and 7 payments the chunks are
				// indexes 0-2, 3-5 and 6, and the first two cuts set massFiles; a group of 3 or
				// fewer goes in whole.
				if (logicalFile.size() > max) {
					for (int i = 0; i < logicalFile.size(); i += max) {
						if (i + max < logicalFile.size()) {
							// subList returns views backed by the group list, which is not changed
							// afterwards.
							payments.add(logicalFile.subList(i, i + max));
							massFiles = true;
						} else {
							payments.add(logicalFile.subList(i, logicalFile.size()));
						}
					}
				} else {
					payments.add(logicalFile);
				}
			}
		} else {
			payments = new ArrayList<>(logicalFiles.values());
		}
		// create order files
		if (massFiles) {
			int fileNumber = 1;
			CountingFilterOutputStream os = null;
			for (final List<BankOrderPayment<SEPAPaymentData>> orderList : payments) {
				final File orderFile = AbstractBankOrder.createOrderFile(user.getBank().getUniqueKey(), orderType, null);
				final List<List<SEPAPaymentData>> logicalFiles1 = new ArrayList<>();
				final List<SEPAPaymentData> payments1 = new ArrayList<>();
				final List<OpenPayment> openPayments = new ArrayList<>();
				for (final BankOrderPayment<SEPAPaymentData> payment : orderList) {
					payments1.add(payment.getPaymentData());
					openPayments.add(payment.getOpenPayment());
				}
				logicalFiles1.add(payments1);
				try {
					// The counting wrapper records how many bytes pass into the encrypted stream,
					// and that count is passed to the callback after the stream is closed.
					os = new CountingFilterOutputStream(EncryptData.getInstance().openOutputStream(orderFile));
					GeneralSEPAWriter.write(version, credit, messageId + "-" + fileNumber++, initiatingParty, logicalFiles1, os);
				} finally {
					SystemUtils.close(os);
				}
				// The callback builds the caller's order object for the file; the returned order
				// is used as the map key, so the callback decides what makes two orders equal.
				final BankOrderType order = callBack.createBankOrder(user.getBank(), type, orderType, orderFile, os.getWritten());
				order.setCountPayments(openPayments.size());
				orders.put(order, openPayments);
			}
		} else {
			// Without splitting, all logical files go into one order file under the plain message
			// id.
			final List<List<SEPAPaymentData>> logicalFiles1 = new ArrayList<>();
			final List<OpenPayment> openPayments = new ArrayList<>();
			for (final List<BankOrderPayment<SEPAPaymentData>> orderList : payments) {
				// A new inner list is opened only for a non-empty group, so the index lookup below
				// always refers to the list opened for the current group.
				if (!orderList.isEmpty()) {
					logicalFiles1.add(new ArrayList<>());
				}
				for (final BankOrderPayment<SEPAPaymentData> payment : orderList) {
					logicalFiles1.get(logicalFiles1.size() - 1).add(payment.getPaymentData());
					openPayments.add(payment.getOpenPayment());
				}
			}
			final File orderFile = AbstractBankOrder.createOrderFile(user.getBank().getUniqueKey(), orderType, null);
			CountingFilterOutputStream os = null;
			try {
				os = new CountingFilterOutputStream(EncryptData.getInstance().openOutputStream(orderFile));
				GeneralSEPAWriter.write(version, credit, messageId, initiatingParty, logicalFiles1, os);
			} finally {
				SystemUtils.close(os);
			}
			final BankOrderType order = callBack.createBankOrder(user.getBank(), type, orderType, orderFile, os.getWritten());
			order.setCountPayments(openPayments.size());
			orders.put(order, openPayments);
		}
		return orders;
	}

	/**
	 * True when either side lacks a usable BIC.
	 */
	public static boolean bicsAreMissing(final String originatorBic, final String recipientBic) {
		return bicIsMissing(originatorBic) || bicIsMissing(recipientBic);
	}

	public static boolean bicIsMissing(final String bic) {
		// A null BIC, or one shorter than 8 characters after trimming, counts as missing; for
		// example "ABCDEFG" (7 characters) is missing.
		return bic == null || bic.trim().length() < 8;
	}

	/**
	 * A modified mandate returns the amendment version at once. Otherwise urgency on an old
	 * version is checked before a missing BIC, so a missing BIC only matters when the urgent rule
	 * did not apply.
	 */
	public static Version checkVersion(Version version, final boolean urgent, final boolean bicMissing, final boolean modifiedMandate) {
		if (modifiedMandate) {
			return getVersionForMandateAmendments();
		}
		if (urgent && OLD_SEPA_VERSIONS.contains(version)) {
			version = GeneralSEPAWriter.DEFAULT_VERSION;
		} else if (bicMissing) {
			if (OLD_DK_VERSIONS.contains(version)) {
				version = GeneralSEPAWriter.DEFAULT_VERSION;
			} else if (Version.V24Iso == version) {
				version = Version.V25Iso;
			}
		}
		return version;
	}

	public static Version getVersionForForeignCurrencyOrInstantPayment(final Version version) {
		// A Swiss version is kept; every other version becomes Iso00100109.
		if (Version.V30Ch.equals(version)) {
			return Version.V30Ch;
		}
		return Version.Iso00100109;
	}

	/**
	 * The parameter is not used; the result is Iso00100109 whatever is passed.
	 */
	public static Version getVersionForForeignPayments(final Version version) {
		return Version.Iso00100109;
	}

	public static Version getVersionForMandateAmendments() {
		return Version.V30;
	}

	public static Version getVersionForInstantPaymentsWithExecutionTime() {
		return Version.Iso00100109;
	}

	/**
	 * Specific payment types map to their own recipient lists; any other type, or null, gives the
	 * general SEPA/mandate list for credits and null for debits.
	 */
	public static PaymentType[] getRecipientTypes(final PmtType pmtType, final boolean credit) {
		if (pmtType != null) {
			switch (pmtType) {
				case SWISS_ESR_TRANSFER:
					return SWISS_ESR_RECIPIENT_TYPES;
				case SWISS_ES1_TRANSFER:
					return SWISS_ES1_RECIPIENT_TYPES;
				case SWISS_ES2_TRANSFER:
					return SWISS_ES2_RECIPIENT_TYPES;
				case AUSTRIAN_TAX_PAYMENT:
				case AUSTRIAN_URGENT_TAX_PAYMENT:
					return AUSTRIAN_TAX_OFFICE_RECIPIENT_TYPES;
				case AUSTRIAN_POSTBAR_PAYMENT:
					return AUSTRIAN_POSTBAR_RECIPIENT_TYPES;
				case SEPA_FOREIGN_TRANSFER:
				case SEPA_URGENT_FOREIGN_TRANSFER:
				case RELAY_TRANSFER:
					return FOREIGN_RECIPIENT_TYPES;
				case SEPA_FOREIGN_CHEQUE:
					return CHEQUE_RECIPIENT_TYPES;
				default:
					break;
			}
		}
		if (credit) {
			return CREDIT_RECIPIENT_TYPES;
		}
		return null;
	}

	public static PmtType getPmtType(final SEPAPaymentData payment) {
		return getPmtType(payment, null, null);
	}

	public static PmtType getPmtType(final SEPAPaymentData payment, final String country) {
		return getPmtType(payment, null, country);
	}

	public static PmtType getPmtType(final SEPAPaymentData payment, final PmtType pmtType) {
		return getPmtType(payment, pmtType, null);
	}

	/**
	 * Classification runs in a fixed order: relay, debit instruments, cheques, the Swiss types,
	 * then the domestic/SEPA branch and finally the foreign branch. A passed-in pmtType only
	 * steers the cheque choice and the foreign handling.
	 */
	public static PmtType getPmtType(final SEPAPaymentData payment, final PmtType pmtType, final String country) {
		if (payment.isRelayPayment()) {
			return PmtType.RELAY_TRANSFER;
		}
		// Only the exact code "AT" counts as Austria; a null country behaves like any non-Austrian
		// country.
		final boolean austria = "AT".equals(country);
		final String debitType = payment.getDebitType();
		if (SEPALocalInstrument.CORE.name().equals(debitType)) {
			return PmtType.SEPA_CORE_DIRECT_DEBIT;
		}
		if (SEPALocalInstrument.B2B.name().equals(debitType)) {
			return PmtType.SEPA_B2B_DIRECT_DEBIT;
		}
		if (SEPALocalInstrument.COR1.name().equals(debitType)) {
			return PmtType.SEPA_COR1_DIRECT_DEBIT;
		}
		// A cheque becomes Austrian when the caller passed the Austrian cheque type or the country
		// is Austria.
		if (payment.isChequePayment()) {
			if (PmtType.AUSTRIAN_FOREIGN_SEPA_CHEQUE.equals(pmtType) || austria) {
				return PmtType.AUSTRIAN_FOREIGN_SEPA_CHEQUE;
			}
			return PmtType.SEPA_FOREIGN_CHEQUE;
		}
		if (payment.isESRPayment()) {
			return PmtType.SWISS_ESR_TRANSFER;
		}
		if (payment.isES1Payment()) {
			return PmtType.SWISS_ES1_TRANSFER;
		}
		if (payment.isES2Payment()) {
			return PmtType.SWISS_ES2_TRANSFER;
		}
		if (payment.isSwissDomesticTransfer()) {
			return PmtType.SWISS_DOMESTIC_TRANSFER_3;
		}
		final Currency currency = payment.getCurrency();
		final String serviceLevel = StringUtils.checkNullAndTrim(payment.getServiceLevel());
		// This branch runs for payments not flagged foreign and with no foreign transfer type
		// passed in.
		if (!payment.isForeignPayment() && !PmtType.SEPA_FOREIGN_TRANSFER.equals(pmtType) && !PmtType.SEPA_URGENT_FOREIGN_TRANSFER.equals(pmtType)) {
			// an empty or SEPA service level with a non-EUR currency is a foreign currency transfer
			if (serviceLevel.length() != 0 && !SEPAServiceLevel.SEPA.name().equals(serviceLevel) || currency == null || EUR.equals(currency.getCurrencyCode())) {
				// Instant payments are settled before the Austrian, urgent and EU checks.
				if (payment.isInstantPayment()) {
					return PmtType.SEPA_INSTANT_TRANSFER;
				}
				if (isAustrianTaxOfficePayment(payment)) {
					// Austrian tax payment
					if (SEPAServiceLevel.URGP.name().equals(serviceLevel)) {
						return PmtType.AUSTRIAN_URGENT_TAX_PAYMENT;
					}
					return PmtType.AUSTRIAN_TAX_PAYMENT;
				}
				if (isAustrianPostbarPayment(payment)) {
					// Austrian postbar payment
					return PmtType.AUSTRIAN_POSTBAR_PAYMENT;
				}
				// Urgent EUR payments become urgent transfers, the confidential variant when
				// SEPAUtil sees a salary payment.
				if (EUR.equals(currency.getCurrencyCode()) && SEPAServiceLevel.URGP.name().equals(serviceLevel)) {
					if (SEPAUtil.isSalaryPayment(payment.getPaymentCategory(), payment.getPurposeCode())) {
						return PmtType.SEPA_URGENT_CONFIDENTAL_TRANSFER;
					}
					return PmtType.SEPA_URGENT_TRANSFER;
				}
				// EU payment?
				boolean euCountry;
				// The SEPA service level counts as an EU payment directly; for Austria with a
				// blank service level the recipient IBAN's country decides; any other case is
				// non-EU.
				if (SEPAServiceLevel.SEPA.name().equals(serviceLevel)) {
					euCountry = true;
				} else {
					if (austria && serviceLevel.length() == 0) {
						final String recipientIban = payment.getRecipientIban();
						// An empty or null IBAN, or one whose country code cannot be read, makes
						// the payment non-EU.
						euCountry = recipientIban != null && !recipientIban.isEmpty()
							&& IbanUtil.getCountryCode(recipientIban) != null
							&& SepaCountry.isSepaCountry(IbanUtil.getCountryCode(recipientIban));
					} else {
						euCountry = false;
					}
				}
				if (euCountry) {
					if (SEPAUtil.isSalaryPayment(payment.getPaymentCategory(), payment.getPurposeCode())) {
						return PmtType.SEPA_CONFIDENTAL_TRANSFER;
					} else {
						return PmtType.SEPA_TRANSFER;
					}
				} else {
					// Non-EU payments: URGP gives the urgent foreign type, otherwise Austria gets
					// AUSTRIAN_FOREIGN and everyone else SEPA_FOREIGN_TRANSFER.
					if (SEPAServiceLevel.URGP.name().equals(serviceLevel)) {
						return PmtType.SEPA_URGENT_FOREIGN_TRANSFER;
					}
					if (austria) {
						return PmtType.AUSTRIAN_FOREIGN;
					} else {
						return PmtType.SEPA_FOREIGN_TRANSFER;
					}
				}
			}
			// Reached when the service level is blank or SEPA and the currency is set to a code
			// other than EUR.
			return PmtType.SEPA_FOREIGN_CURRENCY_TRANSFER;
		}
		// foreign payment
		if (PmtType.AUSTRIAN_FOREIGN.equals(pmtType)) {
			return PmtType.AUSTRIAN_FOREIGN;
		}
		if (!PmtType.SEPA_FOREIGN_TRANSFER.equals(pmtType) && !PmtType.SEPA_URGENT_FOREIGN_TRANSFER.equals(pmtType)) {
			// Without a foreign type passed in, an urgent payment in EUR or with no currency is
			// treated as an urgent SEPA transfer rather than a foreign one.
			if (payment.isUrgentPayment() && (currency == null || EUR.equals(currency.getCurrencyCode()))) {
				if (SEPAUtil.isSalaryPayment(payment.getPaymentCategory(), payment.getPurposeCode())) {
					return PmtType.SEPA_URGENT_CONFIDENTAL_TRANSFER;
				}
				return PmtType.SEPA_URGENT_TRANSFER;
			}
			if (SEPAServiceLevel.URGP.name().equals(serviceLevel)) {
				return PmtType.SEPA_URGENT_FOREIGN_TRANSFER;
			}
			if (austria) {
				return PmtType.AUSTRIAN_FOREIGN;
			}
			return PmtType.SEPA_FOREIGN_TRANSFER;
		}
		// A foreign type was passed in; only the URGP service level separates urgent from normal
		// foreign transfers.
		if (SEPAServiceLevel.URGP.name().equals(serviceLevel)) {
			return PmtType.SEPA_URGENT_FOREIGN_TRANSFER;
		}
		return PmtType.SEPA_FOREIGN_TRANSFER;
	}

	public static boolean isAustrianTaxOfficePayment(final SEPAPaymentData payment) {
		// Purpose code TAXS with an empty purpose or one that AustrianFeeMessageHandler accepts as
		// a valid pattern.
		return ("TAXS".equals(payment.getPurposeCode())
			&& (payment.getPurpose() == null || payment.getPurpose().isEmpty() || AustrianFeeMessageHandler.isValidPattern(payment.getPurpose())));
	}

	public static boolean isAustrianUrgentTaxOfficePaymentAllowed(final Account account) {
		// A null account is allowed.
		if (account != null) {
			return isAustrianUrgentTaxOfficePaymentAllowed(account.getIban());
		}
		return true;
	}

	public static boolean isAustrianUrgentTaxOfficePaymentAllowed(final String iban) {
		// Only Austrian IBANs are restricted, by the bank code taken from the IBAN; any other
		// IBAN, or null, is allowed.
		if (iban != null && iban.startsWith("AT")) {
			return !StringUtils.isContainedInArray(IbanUtil.getBankCode(iban), bankCodesWithoutUrgentTaxOfficePaymentSupport);
		}
		return true;
	}

	private static final String[] bankCodesWithoutUrgentTaxOfficePaymentSupport = new String[] {
			"14000",
			"60000",
			"14200",
			"14900"
	};


	public static boolean isAustrianPostbarPayment(SEPAPaymentData payment) {
		// Needs payment category CPPP and a purpose that PostbarPurpose recognises.
		return "CPPP".equals(payment.getPaymentCategory())
			&& PostbarPurpose.isPostbarPurpose(payment.getPurpose());
	}

	public static boolean isCreditOrderType(final String orderType) {
		// For BTF strings the message name is compared with the dots removed, so "pain.001"
		// matches as "pain001"; if no service entry or message name is found, the array lookup
		// decides.
		if (BtfFormatter.isBtf(orderType)) {
			final ServiceEntry orderTypeInfo = BtfFormatter.toServiceEntry(orderType);
			if (orderTypeInfo != null && orderTypeInfo.getMsgName() != null) {
				return FormatType.pain001.toString().equals(orderTypeInfo.getMsgName().getValue().replace(".", ""));
			}
		}
		return StringUtils.isContainedInArray(orderType, CREDIT_ORDER_TYPES_AND_FILE_TYPES);
	}

	public static boolean isPain001OrPain008PmtType(final PmtType pmtType) {
		// Null-safe wrapper: null gives false before the two format type checks dereference the
		// type.
		if (pmtType != null) {
			return (isCreditPmtType(pmtType) || isDebitPmtType(pmtType));
		}
		return false;
	}

	public static boolean isCreditPmtType(final PmtType pmtType) {
		// Dereferences pmtType, so a null argument throws; isPain001OrPain008PmtType checks for
		// null first.
		return (FormatType.pain001.equals(pmtType.getFormatType()));
	}

	/**
	 * @param bank
	 * @param urgent
	 * @param currency currency as String
	 * @return the SEPA order type depending on the bank and currency
	 * @deprecated
	 */
	@Deprecated
	public static String getCreditOrderType(final BankSettings bank, final boolean urgent, final String currency) {
		// Checked in order: urgent wins over a Swiss bank, which wins over a non-EUR currency; for
		// example a Swiss bank with EUR gives XE2.
		if (urgent) {
			return CCU;
		}
		if (bank.isSwissBank()) {
			return XE2;
		}
		if (!EUR.equals(currency)) {
			return XCT;
		}
		return CCT;
	}

	public static String getInstantCreditPaymentOrderType(final BankSettings bank) {
		// The bank is not consulted; the result is CIP for every bank.
		return CIP;
	}

	public static boolean isInstantCreditPaymentType(final PmtType pmtType) {
		return PmtType.SEPA_INSTANT_TRANSFER.equals(pmtType);
	}

	public static boolean isForeignPayment(final PmtType pmtType) {
		// Membership in PMT_TYPES_FOREIGN_PAYMENTS; null gives false.
		return PMT_TYPES_FOREIGN_PAYMENTS.contains(pmtType);
	}

	public static boolean isChequePayment(final PmtType pmtType) {
		return PmtType.SEPA_FOREIGN_CHEQUE.equals(pmtType) || PmtType.AUSTRIAN_FOREIGN_SEPA_CHEQUE.equals(pmtType);
	}

	public static boolean isInstantCreditPaymentOrderType(final String orderType) {
		return StringUtils.isContainedInArray(orderType, INSTANT_CREDIT_ORDER_TYPES);
	}

	public static boolean isDebitOrderType(final String orderType) {
		if (BtfFormatter.isBtf(orderType)) {
			final ServiceEntry orderTypeInfo = BtfFormatter.toServiceEntry(orderType);
			if (orderTypeInfo != null && orderTypeInfo.getMsgName() != null) {
				return FormatType.pain008.toString().equals(orderTypeInfo.getMsgName().getValue().replace(".", ""));
			}
		}
		return StringUtils.isContainedInArray(orderType, DEBIT_ORDER_TYPES_AND_FILE_TYPES);
	}

	public static boolean isDebitPmtType(final PmtType pmtType) {
		return (FormatType.pain008.equals(pmtType.getFormatType()));
	}

	public static boolean isCoreDirectDebit(final String orderType) {
		return CDD.equals(orderType) || CDD_BTF.equals(orderType);
	}

	public static boolean isCoreDirectDebit(final PmtType pmtType) {
		return (PmtType.SEPA_CORE_DIRECT_DEBIT.equals(pmtType) || PmtType.SWISS_SEPA_CORE_DIRECT_DEBIT.equals(pmtType));
	}

	public static boolean isUrgent(final PmtType pmtType) {
		// Covers the urgent transfer, the COR1 debit and the urgent Austrian tax payment;
		// SEPA_URGENT_FOREIGN_TRANSFER is not included.
		return PmtType.SEPA_URGENT_TRANSFER.equals(pmtType) ||
			PmtType.SEPA_COR1_DIRECT_DEBIT.equals(pmtType) ||
			PmtType.AUSTRIAN_URGENT_TAX_PAYMENT.equals(pmtType);
	}

	/**
	 * @param orderType
	 * @return whether the order type is an urgent credit order type
	 * @deprecated use {@link #isSEPAExpressPayment(String)} instead
	 */
	@Deprecated
	public static boolean isUrgent(final String orderType) {
		return StringUtils.isContainedInArray(orderType, URGENT_CREDIT_ORDER_TYPES);
	}

	public static boolean isSEPAExpressPayment(final String orderType) {
		return StringUtils.isContainedInArray(orderType, URGENT_CREDIT_ORDER_TYPES);
	}

	public static boolean isSalaryPaymentType(final PmtType pmtType) {
		// Only the two confidential transfer types count as salary types; every other constant
		// falls through to false.
		switch (pmtType) {
			case SEPA_CONFIDENTAL_TRANSFER:
			case SEPA_URGENT_CONFIDENTAL_TRANSFER:
				return true;
		}
		return false;
	}

	public static String getPaymentReferenceOld(final SEPAPaymentData paymentData, final int index) {
		// an end-to-end id with at least two dashes enclosing a non-empty part is used as reference
		if (paymentData != null && paymentData.getEndToEndId() != null && paymentData.getEndToEndId().length() > 4) {
			final int start = paymentData.getEndToEndId().indexOf("-");
			final int end = paymentData.getEndToEndId().lastIndexOf("-");
			// Example: "AB-12-CD" has its first dash at 2 and its last at 5, at least one
			// character between them and two after, so it is returned; "-AB-CD" starts with a dash
			// and falls back to messageId/index.
			if (start > 0 && end > (start + 1) && paymentData.getEndToEndId().length() > end + 1) {
				return paymentData.getEndToEndId();
			}
		}
		return paymentData.getMessageId() + "/" + index;
	}

	/**
	 * Returns an internal reference for a SEPA payment.
	 *
	 * @param paymentData an {@link SEPAPaymentData}
	 * @param index index of paymentData within its corresponding payments
	 * @return the end-to-end reference of the payment or <code>messageId/index</code> if there is no defined end-to-end
	 *         reference
	 */
	public static String getPaymentReference(final SEPAPaymentData paymentData, final int index) {
		final String endToEndId = paymentData.getEndToEndId();
		// Any non-empty end-to-end id is returned unchanged; otherwise, with message id "MSG1" and
		// index 3, the result is "MSG1/3".
		if (endToEndId != null && endToEndId.length() > 0) {
			return endToEndId;
		}
		return paymentData.getMessageId() + "/" + index;
	}

	public static void doGeneralFileCheck(final List<SEPAPaymentData> payments, final Locale locale) throws KnownFormatException {
		// An empty list passes without checks; otherwise every problem found is collected and
		// thrown together in one exception.
		if (payments.size() > 0) {
			final List<String> problems = new ArrayList<>();
			for (final SEPAPaymentData pd : payments) {
				// Amounts of zero or below are rejected; a null amount would throw in compareTo.
				if (BigDecimal.ZERO.compareTo(pd.getAmount()) >= 0) {
					problems.add(SepaApiMessages.getString(locale, "extendedfilecheck.amountInvalid", PaymentUtils.formatAmount(pd.getAmount(), pd.getCurrency(), locale),
						PaymentUtils.formatAmount(BigDecimal.ZERO, pd.getCurrency(), locale)));
				}
			}
			// The first payment's service level decides whether the whole list gets the urgent BIC
			// checks.
			if (SEPAServiceLevel.URGP.name().equals(payments.get(0).getServiceLevel())) {
				// Read with a null user, so the IBAN-only setting is application-wide rather than
				// per user.
				final DatabasePreferenceStore pref = new DatabasePreferenceStore(ApplicationId.SEPA, null);
				if (!pref.getBoolean(PreferenceConstants.URGENT_PAYMENT_ALLOWS_IBAN_ONLY)) {
					for (final SEPAPaymentData pd : payments) {
						if (!isBicPresent(pd.getRecipientBic())) {
							problems.add(SepaApiMessages.getString(locale, "extendedfilecheck.recipientBicIsMandatoryForCCU", pd.getRecipient(), pd.getRecipientIban()));
						}
						if (!isBicPresent(pd.getOriginatorBic())) {
							problems.add(SepaApiMessages.getString(locale, "extendedfilecheck.originatorBicIsMandatoryForCCU", pd.getOriginator(), pd.getOriginatorIban()));
						}
					}
				}
			}
			if (!problems.isEmpty()) {
				throw new KnownFormatException(String.join("\n", problems));
			}
		}
	}

	/**
	 * Checks the payments for non-sepa-compliant characters or other violations.
	 *
	 * @param payments
	 * @param type may be null
	 * @param locale
	 * @throws KnownFormatException
	 */
	public static void doExtendedFileCheck(final List<SEPAPaymentData> payments, PmtType type, final Locale locale) throws KnownFormatException {
		if (payments.size() > 0) {
			final List<String> problems = new ArrayList<>();
			// The first payment decides for the whole list whether it is a credit, which selects
			// the debit-only checks and the originator/payee field labels.
			final boolean originator = payments.get(0).isCredit();
			// the following checks only apply for debit payments
			if (!originator) {
				for (final SEPAPaymentData pd : payments) {
					final String recipientIban = pd.getRecipientIban();
					// Only recipient IBANs that pass the IBAN check are tested for a mandatory
					// debtor address.
					if (IbanUtil.checkIban(recipientIban)) {
						final String countryCode = IbanUtil.getCountryCode(recipientIban);
						if (SepaCountry.isDebtorAddressMandatory(countryCode)) {
							if (pd.getRecipientAddressData() == null) {
								// When no localised country name is found, the bare country code
								// goes into the message.
								String countryName = CountriesLoader.getInstance(locale).getCountryName(countryCode);
								if (countryName == null) {
									countryName = countryCode;
								}
								problems.add(SepaApiMessages.getString(locale, "extendedfilecheck.payerAddressMandatory", pd.getRecipient(), pd.getRecipientIban(), countryName));
							}
						}
					}
					final String mandateRef = pd.getMandateId();
					if (!SEPAUtil.checkMandateReference(mandateRef)) {
						problems.add(SepaApiMessages.getString(locale, "extendedfilecheck.invalidMandateReference", pd.getRecipient(), mandateRef));
					}
				}
			}
			final GeneralMessages messages = GeneralMessages.getInstance(locale);
			for (final SEPAPaymentData pd : payments) {
				// When no type is passed, it is derived from the first payment and then reused for
				// every later payment, since the parameter is reassigned.
				if (type == null) {
					type = getPmtType(pd);
				}
				checkForInvalidCharacters(pd.getOriginator(), originator ? messages.ORIGINATOR : messages.PAYEE, false, type, problems, locale);
				checkForInvalidCharacters(pd.getUltimateOriginator(), originator ? messages.ULTIMATE_ORIGINATOR : messages.ULTIMATE_PAYEE, true, type, problems, locale);
				checkForInvalidCharacters(pd.getRecipient(), originator ? messages.RECIPIENT : messages.PAYER, false, type, problems, locale);
				checkForInvalidCharacters(pd.getUltimateRecipient(), originator ? messages.ULTIMATE_RECIPIENT : messages.ULTIMATE_PAYER, true, type, problems, locale);
				// Originator and recipient names are mandatory and are checked even when empty;
				// the ultimate parties and the purpose are skipped when empty.
				checkForInvalidCharacters(pd.getPurpose(), messages.PURPOSE, true, type, problems, locale);
				checkForInvalidCharacters(pd.getOriginatorAddressData(), BankingApiMessages.getString(locale, originator ? "Affiliation.originator" : "Affiliation.payee", new Object[0]), type, problems,
					locale);
				checkForInvalidCharacters(pd.getRecipientAddressData(), BankingApiMessages.getString(locale, originator ? "Affiliation.recipient" : "Affiliation.payer", new Object[0]), type, problems,
					locale);
				checkForInvalidCharacters(pd.getRecipientBankAddressData(), BankingApiMessages.getString(locale, "Affiliation.recipientBank", new Object[0]), type, problems, locale);
				if (pd.getRegReportings() != null) {
					for (final RegReporting regReporting : pd.getRegReportings()) {
						checkForInvalidCharacters(regReporting, type, problems, locale);
					}
				}
				String invalidChar;
				// The end-to-end id is tested with the general non-SEPA character check whatever
				// the payment type.
				if ((invalidChar = PaymentUtils.containsNonSepaChar(pd.getEndToEndId())) != null) {
					problems.add(SepaApiMessages.getString(locale, "extendedfilecheck.fieldContainsInvalidCharacter", messages.END_TO_END_REFERENCE, pd.getEndToEndId(), invalidChar));
				}
				final String purposeCode = pd.getPurposeCode();
				// Urgent payments are checked against the urgent purpose code list; Austrian tax
				// office payments are exempt because their purpose code is not the one actually
				// used.
				if (purposeCode != null && !purposeCode.isEmpty()
					&& !isAustrianTaxOfficePayment(pd) // do not use actual purpose code for austrian tax office payment
					&& !Arrays.asList(pd.isUrgentPayment() ? SEPAPurposeCode.getUrgentPaymentPurposeCodes(true) : SEPAPurposeCode.getPurposeCodes(true)).contains(purposeCode)) {
					problems.add(SepaApiMessages.getString(locale, "extendedfilecheck.purposeCodeInvalid", pd.getPurposeCode()));
				}
			}
			if (!problems.isEmpty()) {
				throw new KnownFormatException(String.join("\n", problems));
			}
		}
	}

	private static void checkForInvalidCharacters(final String text, final String affiliation, final boolean optional, final PmtType type, final List<String> problems, final Locale locale) {
		// Optional fields are skipped when null or empty; mandatory ones are always passed on to
		// the character check.
		if (optional && (text == null || text.length() == 0)) {
			return;
		}
		String invalidChar;
		// The allowed character set follows the payment type: SEPA foreign rules, Austrian foreign
		// rules, or the SEPA plus DTAUS set for everything else, including a null type.
		if (type == PmtType.SEPA_FOREIGN_TRANSFER || type == PmtType.SEPA_URGENT_FOREIGN_TRANSFER) {
			invalidChar = PaymentUtils.containsNonSepaForeignChar(text);
		} else if (type == PmtType.AUSTRIAN_FOREIGN || type == PmtType.AUSTRIAN_FOREIGN_SEPA_CHEQUE) {
			invalidChar = PaymentUtils.containsNonAustrianForeignChar(text);
		} else {
			invalidChar = PaymentUtils.containsNonSepaAndDtausChar(text);
		}
		if (invalidChar != null) {
			problems.add(SepaApiMessages.getString(locale, "extendedfilecheck.fieldContainsInvalidCharacter", affiliation, text, invalidChar));
		}
	}

	private static void checkForInvalidCharacters(final AddressData addressData, final String affiliation, final PmtType type, final List<String> problems, final Locale locale) {
		// Each field label gets the affiliation appended after a space, for example "Street
		// Originator", so a message names both the field and the party.
		final String aff = (" " + affiliation);
		if (addressData == null) {
			return;
		}
		checkForInvalidCharacters(addressData.getStreetName(), BankingApiMessages.getString(locale, "GeneralMessages.street", new Object[0]) + aff, true, type, problems, locale);
		checkForInvalidCharacters(addressData.getSubDepartment(), BankingApiMessages.getString(locale, "GeneralMessages.subDepartement", new Object[0]) + aff, true, type, problems, locale);
		checkForInvalidCharacters(addressData.getBuildingName(), BankingApiMessages.getString(locale, "GeneralMessages.buildingName", new Object[0]) + aff, true, type, problems, locale);
		checkForInvalidCharacters(addressData.getBuildingNumber(), BankingApiMessages.getString(locale, "GeneralMessages.buildingNumber", new Object[0]) + aff, true, type, problems, locale);
		checkForInvalidCharacters(addressData.getCountrySubDivision(), BankingApiMessages.getString(locale, "GeneralMessages.subCountry", new Object[0]) + aff, true, type, problems, locale);
		checkForInvalidCharacters(addressData.getDepartment(), BankingApiMessages.getString(locale, "GeneralMessages.departement", new Object[0]) + aff, true, type, problems, locale);
		checkForInvalidCharacters(addressData.getDistrictName(), BankingApiMessages.getString(locale, "GeneralMessages.districtName", new Object[0]) + aff, true, type, problems, locale);
		checkForInvalidCharacters(addressData.getFloor(), BankingApiMessages.getString(locale, "GeneralMessages.floor", new Object[0]) + aff, true, type, problems, locale);
		checkForInvalidCharacters(addressData.getPostBox(), BankingApiMessages.getString(locale, "GeneralMessages.postBox", new Object[0]) + aff, true, type, problems, locale);
		checkForInvalidCharacters(addressData.getPostCode(), BankingApiMessages.getString(locale, "GeneralMessages.postCode", new Object[0]) + aff, true, type, problems, locale);
		checkForInvalidCharacters(addressData.getRoom(), BankingApiMessages.getString(locale, "GeneralMessages.room", new Object[0]) + aff, true, type, problems, locale);
		checkForInvalidCharacters(addressData.getTownLocationName(), BankingApiMessages.getString(locale, "GeneralMessages.townLocationName", new Object[0]) + aff, true, type, problems, locale);
		checkForInvalidCharacters(addressData.getTownName(), BankingApiMessages.getString(locale, "GeneralMessages.town", new Object[0]) + aff, true, type, problems, locale);
		// Every free address line is checked under the same further-information label.
		for (final String furtherInfo : addressData.getAddressLines()) {
			checkForInvalidCharacters(furtherInfo, BankingApiMessages.getString(locale, "GeneralMessages.callbackOrders.furtherInfos", new Object[0]) + aff, true, type, problems, locale);
		}
	}

	private static void checkForInvalidCharacters(final RegReporting regReporting, final PmtType type, final List<String> problems, final Locale locale) {
		// A null entry is skipped; each detail's code, type and information lines are checked as
		// optional fields.
		if (regReporting == null) {
			return;
		}
		final String aff = (" " + BankingApiMessages.getString(locale, "Affiliation.regReporting", new Object[0]));
		checkForInvalidCharacters(regReporting.getAuthorityName(), BankingApiMessages.getString(locale, "GeneralMessages.authorityName", new Object[0]) + aff, true, type, problems, locale);
		for (final RegReportingDetail detail : regReporting.getDetails()) {
			checkForInvalidCharacters(detail.getCode(), BankingApiMessages.getString(locale, "GeneralMessages.code", new Object[0]) + aff, true, type, problems, locale);
			checkForInvalidCharacters(detail.getType(), BankingApiMessages.getString(locale, "GeneralMessages.type", new Object[0]) + aff, true, type, problems, locale);
			for (final String inf : detail.getInfs()) {
				checkForInvalidCharacters(inf, BankingApiMessages.getString(locale, "GeneralMessages.additionalInformation", new Object[0]) + aff, true, type, problems, locale);
			}
		}
	}

	public static boolean isOriginatorAddressMandatory(final String originatorIban, final String recipientIban) {
		final String originatorCountryCode = IbanUtil.getCountryCode(originatorIban);
		final String recipientCountryCode = IbanUtil.getCountryCode(recipientIban);
		// Only cross-border payments qualify: both IBAN country codes must be readable and
		// different, and then either country requiring the address is enough.
		if ((originatorCountryCode != null) && (recipientCountryCode != null) && !originatorCountryCode.equals(recipientCountryCode)) {
			return SepaCountry.isOriginatorAddressMandatory(originatorCountryCode) || SepaCountry.isOriginatorAddressMandatory(recipientCountryCode);
		}
		return false;
	}

	public static boolean isOriginatorAddressMandatoryForCheque(final ChequeDeliveryCode chequeDeliveryCode) {
		// True for the delivery codes MLDB, CRDB and RGDB; null gives false.
		return (chequeDeliveryCode != null) && (chequeDeliveryCode.equals(ChequeDeliveryCode.MLDB)
			|| chequeDeliveryCode.equals(ChequeDeliveryCode.CRDB)
			|| chequeDeliveryCode.equals(ChequeDeliveryCode.RGDB));
	}

	public static void checkOriginatorAddresses(final List<SEPAPaymentData> payments, final Locale locale)
		throws KnownFormatException {
		// Throws on the first credit that needs an originator address and lacks one; debits are
		// skipped.
		for (final SEPAPaymentData payment : payments) {
			if (payment.isCredit()) {
				if (isOriginatorAddressMandatory(payment.getOriginatorIban(), payment.getRecipientIban())
					&& payment.getServiceLevel().equals("SEPA")) {
					if (payment.getOriginatorAddressData() == null) {
						// The country named in the message is taken from the recipient IBAN, even
						// when it is the originator's country that requires the address.
						String countryCode = IbanUtil.getCountryCode(payment.getRecipientIban());
						String countryName = CountriesLoader.getInstance(locale).getCountryName(countryCode);
						if (countryName == null) {
							countryName = countryCode;
						}
						throw new KnownFormatException(
							SepaApiMessages.getString(locale, "extendedfilecheck.originatorAddressMandatory", countryName));
					}
				}
			}
		}
	}

	private static boolean isBicPresent(final String bic) {
		if (bic != null) {
			final String trimmed = bic.trim();
			// Blank values and the literal NOTPROVIDED both count as no BIC.
			return trimmed.length() != 0 && !"NOTPROVIDED".equals(trimmed);
		}
		return false;
	}

	public static void checkForBOM(final InputStream is, final Locale locale) throws KnownFormatException, IOException {
		// Reads up to the first three bytes and closes the stream whatever it finds, so callers
		// must pass a stream they no longer need.
		final byte[] buffer = new byte[3];
		is.read(buffer);
		is.close();
		// These three bytes are the UTF-8 byte order mark, which is rejected.
		if (buffer[0] == (byte) 0xEF && buffer[1] == (byte) 0xBB && buffer[2] == (byte) 0xBF) {
			throw new KnownFormatException(SepaApiMessages.getString("extendedfilecheck.bom", locale));
		}
	}

	public static void checkForInvalidCreditorIds(final List<SEPAPaymentData> payments, final Locale locale) throws KnownFormatException {
		// Only debit lists, judged by the first payment, are checked; the first invalid creditor
		// id stops the check with an exception.
		if (payments.size() > 0 && !payments.get(0).isCredit()) {
			for (final SEPAPaymentData payment : payments) {
				if (!SEPAUtil.checkCreditorId(payment.getCreditorId())) {
					throw new KnownFormatException(SepaApiMessages.getString(locale, "extendedfilecheck.invalidCreditorId", payment.getOriginator(), payment.getCreditorId()));
				}
			}
		}
	}

	public static void checkForNonSepaCountries(final List<SEPAPaymentData> payments, final Locale locale) throws KnownFormatException {
		for (final SEPAPaymentData payment : payments) {
			// Only payments with the SEPA service level and a valid recipient IBAN are checked;
			// the first non-SEPA country throws.
			if (SEPAServiceLevel.SEPA.name().equals(payment.getServiceLevel())) {
				final String recipientIban = payment.getRecipientIban();
				if (IbanUtil.checkIban(recipientIban)) {
					final boolean euCountry = SepaCountry.isSepaCountry(IbanUtil.getCountryCode(recipientIban));
					if (!euCountry) {
						throw new KnownFormatException(
							BankingApiMessages.getString(locale, "GeneralMessages.noSepaCountry", new Object[] { payment.getRecipientIban(), IbanUtil.getCountryCode(payment.getRecipientIban()) }));
					}
				}
			}
		}
	}

	public static void checkForNonEurCurrencies(final List<SEPAPaymentData> payments, final Locale locale) throws KnownFormatException {
		for (final SEPAPaymentData payment : payments) {
			// The first payment in a currency other than EUR throws, with a message chosen by
			// credit or debit.
			if (!EUR.equals(payment.getCurrency().getCurrencyCode())) {
				String message;
				if (payment.isCredit()) {
					message = "extendedfilecheck.nonEurCurrencyInCredit";
				} else {
					message = "extendedfilecheck.nonEurCurrencyInDebit";
				}
				throw new KnownFormatException(SepaApiMessages.getString(locale, message, payment.getRecipient(), payment.getCurrency().getCurrencyCode()));
			}
		}
	}

	/**
	 * Implementations get the bank user and order type and return the complete message id text
	 * used in the written file.
	 */
	public interface MessageIdGenerator {

		String generate(final BankUser bankUser, final String orderType);

	}

	private static String getFileType(final PaymentProperties paymentProperties, final String fileType) {
		if (paymentProperties == null) {
			return null;
		}
		// Either credit file type is replaced by the bank's credit file type; index 4 and 5 of
		// DEBIT_ORDER_TYPES_AND_FILE_TYPES are the core and B2B debit file types. Without a stored
		// override the type passed in is returned; without properties the result is null.
		if ((SEPA_2_x_CREDIT_FILE_TYPE.equals(fileType) || SEPA_3_x_CREDIT_FILE_TYPE.equals(fileType))
			&& paymentProperties.getSepaCreditFileType() != null) {
			return paymentProperties.getSepaCreditFileType();
		} else if (DEBIT_ORDER_TYPES_AND_FILE_TYPES[4].equals(fileType) && paymentProperties.getSepaCoreDebitFileType() != null) {
			return paymentProperties.getSepaCoreDebitFileType();
		} else if (DEBIT_ORDER_TYPES_AND_FILE_TYPES[5].equals(fileType) && paymentProperties.getSepaB2bDebitFileType() != null) {
			return paymentProperties.getSepaB2bDebitFileType();
		}
		return fileType;
	}

	/**
	 * Private constructor; the class only offers static members.
	 */
	private SepaApi() {
		// do nothing
	}

	public static List<SEPAPaymentData> getPaymentData(final boolean debit, final InputStream is) throws SAXException, IOException {
		final List<SEPAPaymentData> paymentList = new ArrayList<>();
		// Numbers are 1-based, and payment numbers restart in each logical file: files of 2 and 3
		// payments give (1,1), (1,2), (2,1), (2,2), (2,3), each payment also getting its file's
		// payment information id.
		int logicalFileNumber = 0;
		for (final SEPALogicalFile logicalFile : getLogicalFiles(debit, is)) {
			int paymentDataNumber = 0;
			logicalFileNumber++;
			for (final SEPAPaymentData payment : logicalFile.getTransactions()) {
				paymentDataNumber++;
				payment.setLogicalFile(logicalFileNumber);
				payment.setPaymentNumber(paymentDataNumber);
				payment.setPmtInfId(logicalFile.getPmtInfId());
				paymentList.add(payment);
			}
		}
		return paymentList;
	}

	private static List<SEPALogicalFile> getLogicalFiles(final boolean debit, final InputStream is) throws IOException, SAXException {
		// The flag picks the extractor for debit files or for credit transfer files.
		if (debit) {
			return GeneralSEPAExtractor.getLogicalFilesFromDebit(is);
		} else {
			return GeneralSEPAExtractor.getLogicalFilesFromCCT(is);
		}
	}
}
