/*
 * Collects the summary of one credit-transfer payment block and renders it as localized text
 * lines. The summary covers the debtor BIC, account, currency and name, the execution date or
 * timestamp, and the computed and given control sums and counts.
 * startPaymentInstructionInformation resets the running sum and count, and each handleTransaction
 * adds one amount. The endPaymentInstructionInformation variants fill in the debtor and date
 * fields, either from a parsed PaymentInstructionInformationSCT or from explicit values. ctrlSum
 * stays null until a start call, so that call must come before any handleTransaction and before
 * appendMost formats the sum.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.bcs.core.YYYYMMDDHHMMSS;
import de.garvovio.format.sepa.pain00100202.CreditTransferTransactionInformationSCT;
import de.garvovio.format.sepa.pain00100202.PaymentInstructionInformationSCT;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Standard-Implementierung fuer CCTTicketI 
 *
 */
public class CCTSingleTicket implements CCTTicketI {

	private static final long serialVersionUID = 1L;

	private String paymentInformationIdentification;
	private String debitorBIC;
	private String debitorAccount;
	/**
	 * The field is transient, so Java serialization does not carry the account currency.
	 */
	private transient String debitorAccountCcy;
	private String debitorName;
	private YYMMDD requestedExecutionDate;
	private YYYYMMDDHHMMSS requestedExecutionDateTime;
	/**
	 * ctrlSum and numberOfPayments are summed from the handled transactions. givenCtrlSum and
	 * givenNumberOfPayments are supplied by the caller and kept separately.
	 */
	private BigDecimal ctrlSum;
	private int numberOfPayments;
	/**
	 * Holds the currency of the first transaction that reports one.
	 */
	private Currency currency = null;
	/**
	 * This flag turns false once a transaction reports a currency other than the stored one, and
	 * it is never reset.
	 */
	private boolean hasUniqueCurrency = true;
	private BigDecimal givenCtrlSum;
	private int givenNumberOfPayments;
	private String paymentMethod;
	private String serviceLevel;
	private String localInstrument;
	private String instructionPriority;
	private String paymentCategory;
	
	/**
	 * Setzt die Zahlungsart.
	 * @param paymentMethod Zahlungsart
	 */
	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}
	
	/**
	 * Setzt die Service Ebene.
	 * @param serviceLevel Service Ebene
	 */
	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}
	
	/**
	 * Setzt den lokalen Instrumenten-Code.
	 * @param localInstrument lokaler Instrumenten-Code
	 */
	public void setLocalInstrument(String localInstrument) {
		this.localInstrument = localInstrument;
	}
	
	/**
	 * Setzt die Auftragsprioritaet.
	 * @param instructionPriority Auftragsprioritaet
	 */
	public void setInstructionPriority(String instructionPriority) {
		this.instructionPriority = instructionPriority;
	}
	
	/**
	 * Setzt die Zahlungskategorie.
	 * @param paymentCategory Zahlungskategorie
	 */
	public void setPaymentCategory(String paymentCategory) {
		this.paymentCategory = paymentCategory;
	}

	public void startPaymentInstructionInformation(PaymentInstructionInformationSCT paymentInstructionInfo) {
		// These are reset so each payment block totals from zero. The debtor fields are not
		// cleared here.
		this.ctrlSum = BigDecimal.ZERO;
		this.numberOfPayments = 0;
	}

	public void endPaymentInstructionInformation(PaymentInstructionInformationSCT paymentInstructionInfo) {
		de.garvovio.format.sepa.pain00100202.RestrictedIdentification2 pmtInfId = paymentInstructionInfo.getPmtInfId();
		// PmtInfId is optional, and when it is absent the previous identification stays.
		if (pmtInfId != null) {
			paymentInformationIdentification = pmtInfId.getValue();
		}
		// The BIC, IBAN, debtor name and date are read without null checks, unlike the
		// identification and the account currency.
		this.debitorBIC = paymentInstructionInfo.getDbtrAgt().getFinInstnId().getBIC().getValue();
		this.debitorAccount = paymentInstructionInfo.getDbtrAcct().getId().getIBAN().getValue();
		de.garvovio.format.sepa.pain00100202.CurrencyCode accCcy = paymentInstructionInfo.getDbtrAcct().getCcy();
		this.debitorAccountCcy = accCcy != null ? accCcy.getValue() : null;
		this.debitorName = paymentInstructionInfo.getDbtr().getNm().getValue();
		this.requestedExecutionDate = paymentInstructionInfo.getReqdExctnDt().getDate();
	}
	
	/**
	 * Behandelt das Abschliessen einer Transaktions-Information.
	 * @param paymentInformationIdentification Zahlungsreferenz
	 * @param debitorBIC BIC des Auftraggeber-Kontos
	 * @param debitorAccount Auftraggeber-Kontonummer (IBAN)
	 * @param debitorAccountCcy Waehrung des Auftraggeber-Kontos
	 * @param debitorName Auftraggeber-Kontoinhaber
	 * @param requestedExecutionDate Ausfuehrungsdatum
	 */
	public void endPaymentInstructionInformation(String paymentInformationIdentification, String debitorBIC,
			String debitorAccount, String debitorAccountCcy, String debitorName,
			YYMMDD requestedExecutionDate) {
		
		// This passes null as the given control sum and -1 as the given count.
		this.endPaymentInstructionInformation(paymentInformationIdentification,
				debitorBIC, debitorAccount, debitorAccountCcy, debitorName, requestedExecutionDate, null, -1);
	}
	
	/**
	 * Behandelt das Abschliessen einer Transaktions-Information mit angegebener Kontrollsumme und Anzahl Posten.
	 * @param paymentInformationIdentification Zahlungsreferenz
	 * @param debitorBIC BIC des Auftraggeber-Kontos
	 * @param debitorAccount Auftraggeber-Kontonummer (IBAN)
	 * @param debitorAccountCcy Waehrung des Auftraggeber-Kontos
	 * @param debitorName Auftraggeber-Kontoinhaber
	 * @param requestedExecutionDate Ausfuehrungsdatum
	 * @param givenCtrlSum Kontrollsumme
	 * @param givenNumberOfPayments Anzahl Zahlungen insgesamt
	 */
	public void endPaymentInstructionInformation(String paymentInformationIdentification, String debitorBIC,
			String debitorAccount, String debitorAccountCcy, String debitorName,
			YYMMDD requestedExecutionDate, BigDecimal givenCtrlSum, int givenNumberOfPayments) {
		
		this.paymentInformationIdentification = paymentInformationIdentification;
		this.debitorBIC = debitorBIC;
		this.debitorAccount = debitorAccount;
		this.debitorAccountCcy = debitorAccountCcy;
		this.debitorName = debitorName;
		this.requestedExecutionDate = requestedExecutionDate;
		this.givenCtrlSum = givenCtrlSum;
		this.givenNumberOfPayments = givenNumberOfPayments;
	}
	
	/**
	 * Behandelt das Abschliessen einer Transaktions-Information mit Ausfuehrungszeit.
	 * @param paymentInformationIdentification Zahlungsreferenz
	 * @param debitorBIC BIC des Auftraggeber-Kontos
	 * @param debitorAccount Auftraggeber-Kontonummer (IBAN)
	 * @param debitorAccountCcy Waehrung des Auftraggeber-Kontos
	 * @param debitorName Auftraggeber-Kontoinhaber
	 * @param requestedExecutionDateTime Ausfuehrungstermin
	 * @param givenCtrlSum Kontrollsumme
	 * @param givenNumberOfPayments Anzahl Zahlungen insgesamt
	 */
	public void endPaymentInstructionInformation(String paymentInformationIdentification, String debitorBIC,
			String debitorAccount, String debitorAccountCcy, String debitorName,
			YYYYMMDDHHMMSS requestedExecutionDateTime, BigDecimal givenCtrlSum, int givenNumberOfPayments) {
		
		this.paymentInformationIdentification = paymentInformationIdentification;
		this.debitorBIC = debitorBIC;
		this.debitorAccount = debitorAccount;
		this.debitorAccountCcy = debitorAccountCcy;
		this.debitorName = debitorName;
		// Only the timestamp is set here, so an earlier requestedExecutionDate remains. appendMost
		// prints that date in preference to the timestamp.
		this.requestedExecutionDateTime = requestedExecutionDateTime;
		this.givenCtrlSum = givenCtrlSum;
		this.givenNumberOfPayments = givenNumberOfPayments;
	}
	
	@Override
	public BigDecimal getCtrlSum() {
		return ctrlSum;
	}

	@Override
	public String getDebitorAccount() {
		return debitorAccount;
	}

	/**
	 * Liefert die ISO-Waehrung des Auftraggeber-Kontos.
	 * @return Waehrung (kann <code>null</code> sein)
	 */
	@Override
	@Deprecated
	public Currency getDebitorAccountCcy() {
		// A Currency is built from the stored code on each call, and null is returned when no code
		// was given.
		if (debitorAccountCcy != null) {
			return Currency.getInstance(debitorAccountCcy);
		} else { 
			return null;
		}
	}

	@Override
	public String getDebitorBIC() {
		return debitorBIC;
	}

	@Override
	public String getDebitorName() {
		return debitorName;
	}

	@Override
	public int getNumberOfPayments() {
		return numberOfPayments;
	}

	@Override
	public BigDecimal getGivenCtrlSum() {
		return givenCtrlSum;
	}

	@Override
	public int getGivenNumberOfPayments() {
		return givenNumberOfPayments;
	}

	public void handleTransaction(CreditTransferTransactionInformationSCT transactionInfo) {
		// Only the instructed amount is used, and no currency is tracked on this path.
		handleTransaction(transactionInfo.getAmt().getInstdAmt().getValue());
	}

	public void handleTransaction(BigDecimal amount) {
		// ctrlSum must already have been set to zero by startPaymentInstructionInformation.
		ctrlSum = ctrlSum.add(amount);
		numberOfPayments++;
	}

	/**
	 * Behandelt einen Zahlungsposten.
	 * @param transactionAmount Betrag des Zahlungsposten
	 * @param transactionCurrency Waehrung des Zahlungsposten
	 */
	public void handleTransaction(BigDecimal transactionAmount, Currency transactionCurrency) {
		handleTransaction(transactionAmount);
		// For example, with EUR, EUR, USD the stored currency stays EUR, and the flag turns false
		// at the third transaction.
		if (currency == null) {
			currency = transactionCurrency;
		}
		if (currency != null && !currency.equals(transactionCurrency)) {
			hasUniqueCurrency = false;
		}
	}
	
	@Override
	public void appendText(Locale locale, StringBuilder text) {
		// The Sepa resource bundle for the locale supplies every label. appendMost writes the
		// body, and MAIN_SEPARATOR closes the ticket.
		ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", locale);
		
		appendMost(bundle, locale, text);

		text.append(bundle.getString("MAIN_SEPARATOR"));
	}

	@Override
	public void appendMost(ResourceBundle bundle, Locale locale, StringBuilder text) {
		text.append(bundle.getString("MINOR_SEPARATOR"));
		text.append("\r\n");

		if (paymentInformationIdentification != null) {
			text.append(bundle.getString("SAMMLERREFERENZ"));
			text.append(paymentInformationIdentification);
			text.append("\r\n");
		}
		// The service-level line appears only when the level is non-blank, is neither SEPA nor
		// URGP, and the payment method is not CHK.
		boolean isCheckTransfer = SEPAPaymentMethod.CHK.name().equals(this.paymentMethod);
		String serviceLevelStr = StringUtils.checkNullAndTrim(this.serviceLevel);
		if (serviceLevelStr.length() > 0 && !GeneralSEPAExtractor.SEPA.equals(serviceLevelStr) &&
				!GeneralSEPAExtractor.URGP.equals(serviceLevelStr) && !isCheckTransfer) {
			text.append(bundle.getString("SERVICE_LEVEL"));
			text.append(serviceLevelStr);
			text.append("\r\n");
		}
		String localInstrumentStr = StringUtils.checkNullAndTrim(this.localInstrument);
		// This line and the next two are added only when their trimmed value is non-empty.
		if (localInstrumentStr.length() > 0) {
			text.append(bundle.getString("LOCAL_INSTRUMENT"));
			text.append(localInstrumentStr);
			text.append("\r\n");
		}
		String instructionPriorityStr = StringUtils.checkNullAndTrim(this.instructionPriority);
		if (instructionPriorityStr.length() > 0) {
			text.append(bundle.getString("INSTRUCTION_PRIORITY"));
			text.append(instructionPriorityStr);
			text.append("\r\n");
		}
		String paymentCategoryStr = StringUtils.checkNullAndTrim(this.paymentCategory);
		if (paymentCategoryStr.length() > 0) {
			text.append(bundle.getString("PAYMENT_CATEGORY"));
			text.append(paymentCategoryStr);
			text.append("\r\n");
		}
		if (debitorBIC != null) {
			text.append(bundle.getString("BANK_CODE"));
			text.append(debitorBIC);
			text.append("\r\n");
		}
		text.append(bundle.getString("KONTONUMMER"));
		text.append(debitorAccount);
		text.append("\r\n");
		if (debitorAccountCcy != null) {
			text.append(bundle.getString("KONTOWAEHRUNG"));
			text.append(debitorAccountCcy);
			text.append("\r\n");
		}
		
		String date = bundle.getString("AUFTRAGGEBERDATEN") + debitorName;
		// The label and debtor name are cut to 72 characters. For example, a 20-character label
		// plus a 60-character name gives 80 characters, so the name loses its last 8.
		if (date.length() > 72) {
			date = date.substring(0, 72);
		}
		text.append(date);
		text.append("\r\n");
		
		text.append(bundle.getString("ANZAHL_DER_ZAHLUNGSSAETZE"));
		text.append(numberOfPayments);
		text.append("\r\n");
		
		// A single currency that is EUR, or no currency at all, gets the plain sum label. Any
		// other single currency puts its code into the AW label, and mixed currencies use the OW
		// label.
		if (hasUniqueCurrency) {
			if (currency == null || currency.getCurrencyCode().equals("EUR")) {
				text.append(bundle.getString("SUMME_DER_BETRAEGE"));
			} else {
				text.append(MessageFormat.format(bundle.getString("SUMME_DER_BETRAEGE_AW"), currency.getCurrencyCode()));
			}
		} else {
			text.append(bundle.getString("SUMME_DER_BETRAEGE_OW"));
		}
		// The sum is formatted with two fixed decimals and grouping from the locale's symbols. For
		// example, 1234.5 becomes "1,234.50" in an English locale and "1.234,50" in a German one.
		DecimalFormat decFormatter = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(locale));
		text.append(decFormatter.format(ctrlSum));
		text.append("\r\n");
		
		// A date is preferred over a timestamp. Each uses its own bundle pattern.
		if (requestedExecutionDate != null) {
			text.append(bundle.getString("AUSFUEHRUNGSTERMIN"));
			SimpleDateFormat dateFormat = new SimpleDateFormat(bundle.getString("DATE_FORMAT"));
			text.append(dateFormat.format(requestedExecutionDate));
		} else if (requestedExecutionDateTime != null) {
			text.append(bundle.getString("AUSFUEHRUNGSZEIT"));
			SimpleDateFormat dateFormat = new SimpleDateFormat(bundle.getString("TIMESTAMP_FORMAT"));
			text.append(dateFormat.format(requestedExecutionDateTime));
		}
		// The line break is always appended, so an empty line ends the block when neither date is
		// set.
		text.append("\r\n");
	}

	@Override
	public String getPaymentInformationIdentification() {
		return paymentInformationIdentification;
	}

	/**
	 * Liefert das angeforderte Ausfuehrungsdatum.
	 * @return Ausfuehrungsdatum (kann <code>null</code> sein)
	 */
	@Override
	public YYMMDD getRequestedExecutionDate() {
		return requestedExecutionDate;
	}
	
	/**
	 * This is true unless handleTransaction has seen differing currencies.
	 */
	public boolean hasUniqueCurrency() {
		return hasUniqueCurrency;
	}

	public Currency getCurrency() {
		return currency;
	}
}
