/*
 * Wraps one DTAZV transfer as a Payment of the payments framework. File-level data (instructed
 * bank code, customer number, four originator lines, creation and execution dates) lives in
 * paymentData. Transfer-level data (accounts, fees, recipient, bank, purpose, instruction codes)
 * lives in transactionData, which is also the only entry in paymentData's transaction list, so
 * every setter here changes what save writes and what print renders. An instance is built empty,
 * rebuilt from stored bytes through load, or cut from a multi-transaction file by copying that
 * file's header around one of its transactions. Many accessors turn numeric format fields into
 * strings and back, and the recipient IBAN is kept with a leading slash.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.dta.api.DtazvApi;
import de.garvovio.banking.dta.api.DtazvOriginatorData;
import de.garvovio.banking.dta.api.DtazvPaymentPrinter;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.format.dta.DTAReader;
import de.garvovio.format.dta.DTAWriter;
import de.garvovio.format.dta.DTAZVMessage;
import de.garvovio.format.dta.DTAZVTransaction;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DTAZVPayment extends Payment<DTAZVPayment> {

	/**
	 * File-level record whose transaction list holds transactionData; both are replaced together
	 * in load.
	 */
	private de.garvovio.format.dta.DTAZVPayment paymentData;

	/**
	 * The single transaction; the same object is in paymentData's list, so changes through either
	 * reference are shared.
	 */
	private DTAZVTransaction transactionData;

	/**
	 * Empty unless the copying constructor built it from the source file's sequential number and
	 * the transaction's position.
	 */
	private String reference = "";

	/**
	 * Starts an empty file record holding one empty transaction, so the transaction accessors have
	 * an object to work on from the start.
	 */
	public DTAZVPayment(final PaymentHandler<DTAZVPayment> paymentHandler) {
		super(paymentHandler);
		paymentData = new de.garvovio.format.dta.DTAZVPayment();
		transactionData = new DTAZVTransaction();
		paymentData.getTransactions().add(transactionData);
	}

	/**
	 * The two record fields are not set here; load fills them by parsing the stored bytes.
	 */
	public DTAZVPayment(final PaymentHandler<DTAZVPayment> paymentHandler,
			final BankSettings bankSettings, final String bankCode,
			final byte[] payment) throws PaymentException {
		super(paymentHandler, bankSettings, bankCode, payment);
	}

	/**
	 * Builds a payment for a single transaction taken from a larger file: the file header fields
	 * are copied into a fresh record, and that record gets only this transaction, so writing it
	 * produces a file with exactly one transaction.
	 */
	public DTAZVPayment(final PaymentHandler<DTAZVPayment> paymentHandler,
			final BankSettings bankSettings, final String name,
			final de.garvovio.format.dta.DTAZVPayment paymentData,
			final DTAZVTransaction transactionData, final int transactionNumber) {
		super(paymentHandler, bankSettings, name);
		this.paymentData = new de.garvovio.format.dta.DTAZVPayment();
		this.paymentData.setBlz(paymentData.getBlz());
		this.paymentData.setCustomerNumber(paymentData.getCustomerNumber());
		this.paymentData.setOriginator(paymentData.getOriginator());
		this.paymentData.setOriginator2(paymentData.getOriginator2());
		this.paymentData.setOriginator3(paymentData.getOriginator3());
		this.paymentData.setOriginator4(paymentData.getOriginator4());
		this.paymentData.setCreationDate(paymentData.getCreationDate());
		this.paymentData.setSequentialNumber(paymentData
				.getSequentialNumber());
		// A date set on the transaction wins over the source file's header date, so split-off
		// transfers keep their own execution dates.
		final Date transactionDate = transactionData.getExecutionDate();
		if (transactionDate != null)
			this.paymentData.setExecutionDate(transactionDate);
		else
			this.paymentData.setExecutionDate(paymentData.getExecutionDate());

		this.transactionData = transactionData;
		this.paymentData.getTransactions().add(this.transactionData);
		// For example, sequential number 7 and transaction number 3 give the reference "7/3".
		reference = paymentData.getSequentialNumber() + "/"
				+ transactionNumber;
	}

	/**
	 * Writes the whole record through a DTAWriter and then closes the caller's stream, so the
	 * stream cannot be reused afterwards.
	 */
	@Override
	public void save(final OutputStream out) throws IOException {
		final DTAWriter writer = new DTAWriter(out);
		// A creation date that is already set is replaced by the current time before writing; a
		// null creation date is written unchanged.
		if (paymentData.getCreationDate() != null) {
			paymentData.setCreationDate(new Date());
		}
		paymentData.writeTo(writer);
		out.close();
	}

	@Override
	public final PaymentTransferType.PmtType getPmtType() {
		return DtazvApi.getPmtType();
	}

	@Override
	public PaymentType getPaymentType() {
		return PaymentType.DTAZV;
	}

	@Override
	public void saveRecipient() {
		DTAZVRecipient.saveRecipientFromPayment(this);
	}

	@Override
	public void saveOriginator() {
		DTAZVOriginator.saveOriginatorFromPayment(this);
	}

	/**
	 * Parses the stored bytes into a new file record and points transactionData at its only
	 * transaction.
	 */
	@Override
	protected void load() throws PaymentException {
		DTAReader dtaReader = null;
		try {
			dtaReader = new DTAReader(new ByteArrayInputStream(
					getPaymentData()));
			paymentData = de.garvovio.format.dta.DTAZVPayment
					.readFrom(dtaReader);
			// Any count other than exactly one, including zero, is rejected, because every
			// accessor assumes a single transaction.
			if (paymentData.getTransactions().size() != 1) {
				throw new PaymentException(
						"Payment file contains more than 1 transaction");
			}
			transactionData = (DTAZVTransaction) paymentData.getTransactions()
					.get(0);

		} catch (final IOException e) {
			throw new PaymentException("Failed to load DTAZV payment!", e);
		} finally {
			// A failure to close the reader is logged and not thrown, so it cannot hide an earlier
			// exception or a finished load.
			try {
				if (dtaReader != null)
					dtaReader.close();
			} catch (final IOException e) {
				Activator
						.getDefault()
						.getLog()
						.log(new Status(IStatus.ERROR, "de.garvovio.banking.dta", 0,
								"Failed to close  DTAZV reader!", e));
			}
		}
	}

	/**
	 * Reads the bank code from the file header; getBlz reads the separate one on the transaction.
	 */
	public String getInstructedBankBlz() {
		return Integer.toString(paymentData.getBlz());
	}

	public void setInstructedBankBlz(final int blz) {
		paymentData.setBlz(blz);
	}

	public String getCustomerNumber() {
		return Long.toString(paymentData.getCustomerNumber());
	}

	public void setCustomerNumber(final long customerNumber) {
		paymentData.setCustomerNumber(customerNumber);
	}

	@Override
	public String getOriginator() {
		return getOriginator1();
	}

	public String getOriginator1() {
		return paymentData.getOriginator();
	}

	public void setOriginator1(final String originator) {
		paymentData.setOriginator(originator);
	}

	public String getOriginator2() {
		return paymentData.getOriginator2();
	}

	public void setOriginator2(final String originator) {
		paymentData.setOriginator2(originator);
	}

	public String getOriginator3() {
		return paymentData.getOriginator3();
	}

	public void setOriginator3(final String originator) {
		paymentData.setOriginator3(originator);
	}

	public String getOriginator4() {
		return paymentData.getOriginator4();
	}

	public void setOriginator4(final String originator) {
		paymentData.setOriginator4(originator);
	}

	/**
	 * The time part is reset, so comparisons work on whole days.
	 */
	public Date getExecutionDate() {
		return DateUtils.resetTimeStamp(paymentData.getExecutionDate());
	}

	/**
	 * The payment properties are ignored; the date goes to both the header and the transaction.
	 */
	@Override
	public void setExecutionDate(final Date date,
			final PaymentProperties properties) {
		setExecutionDate(date);
	}

	/**
	 * Both copies are kept equal, because the header and the transaction each carry their own
	 * execution date.
	 */
	protected void setExecutionDate(final Date date) {
		paymentData.setExecutionDate(date);
		transactionData.setExecutionDate(date);
	}

	public String getReference() {
		return reference;
	}

	/**
	 * After this, print passes an empty reference.
	 */
	public void resetReference() {
		reference = "";
	}

	public boolean getDoRelayMessage() {
		return paymentData.isBundesbankReport();
	}

	public String getFederalState() {
		return Byte.toString(paymentData.getCountryCode());
	}

	/**
	 * A company code of 0 counts as absent and gives null instead of "0".
	 */
	public String getCompanyNumber() {
		if (paymentData.getCompanyCode() == 0)
			return null;
		return Integer.toString(paymentData.getCompanyCode());
	}

	/**
	 * Looks up the originator's account by bank, transaction bank code, account number and, if
	 * known, the account currency; a missing or malformed currency gives a null code.
	 */
	@Override
	public Account getAccount() {
		String currencyCode = null;
		if (getAccCurrency() != null)
			currencyCode = getAccCurrency().getCurrencyCode();
		return Account.findGermanAccount(getBank(),
				String.valueOf(getBlz()),
				String.valueOf(getAccNumber()), currencyCode);
	}

	@Override
	public String getAccountRepresentation() {
		String currencyCode = null;
		if (getAccCurrency() != null)
			currencyCode = getAccCurrency().getCurrencyCode();
		final String account = Account.getGermanDisplayName(
				String.valueOf(getBlz()),
				String.valueOf(getAccNumber()), currencyCode, bank,
				true, false);
		return account;

	}

	/**
	 * Builds a throwaway Account only to format the recipient's BIC and IBAN; getRecipientAccount
	 * below differs only in the first display flag.
	 */
	public String getRecipientAccountRepresentation() {
		final Account recipientAccount = new Account();
		recipientAccount.setBic(getRecipientBic());
		recipientAccount.setIban(getRecipientIban());
		return Account.getInternationalDisplayName(recipientAccount,
				true, false, false);
	}

	public String getRecipientAccount() {
		final Account recipientAccount = new Account();
		recipientAccount.setBic(getRecipientBic());
		recipientAccount.setIban(getRecipientIban());
		return Account.getInternationalDisplayName(recipientAccount,
				false, false, false);
	}

	public int getBlz() {
		return transactionData.getBlz();
	}

	public void setBlz(final int blz) {
		transactionData.setBlz(blz);
	}

	/**
	 * Returns null unless the stored code has exactly three characters, so an empty or padded
	 * field does not reach Currency.getInstance.
	 */
	public Currency getAccCurrency() {
		if (transactionData.getAccountCurrency() == null
				|| transactionData.getAccountCurrency().length() != 3)
			return null;
		return Currency.getInstance(transactionData.getAccountCurrency());
	}

	public void setAccCurrency(final Currency accCurrency) {
		transactionData.setAccountCurrency(accCurrency.getCurrencyCode());
	}

	public long getAccNumber() {
		return transactionData.getAccount();
	}

	public void setAccNumber(final long accNumber) {
		transactionData.setAccount(accNumber);
	}

	public int getFeeBlz() {
		return transactionData.getFeeBlz();
	}

	public void setFeeBlz(final int feeBlz) {
		transactionData.setFeeBlz(feeBlz);
	}

	/**
	 * Same three-character check as the account currency; the code is read a second time for the
	 * lookup.
	 */
	public Currency getFeeCurrency() {
		final String feeCurrencyCode = transactionData.getFeeCurrency();
		if (feeCurrencyCode == null || feeCurrencyCode.length() != 3)
			return null;
		return Currency.getInstance(transactionData.getFeeCurrency());
	}

	/**
	 * Null clears the fee currency instead of failing on getCurrencyCode.
	 */
	public void setFeeCurrency(final Currency feeCurrency) {
		if (feeCurrency == null)
			transactionData.setFeeCurrency(null);
		else
			transactionData.setFeeCurrency(feeCurrency.getCurrencyCode());
	}

	public long getFeeAccNumber() {
		return transactionData.getFeeAccount();
	}

	public void setFeeAccNumber(final long feeAccNumber) {
		transactionData.setFeeAccount(feeAccNumber);
	}

	public String getRecipientBic() {
		return transactionData.getBic();
	}

	public void setRecipientBic(final String recipientBic) {
		transactionData.setBic(recipientBic);
	}

	public String getRecipientBankCountry() {
		return transactionData.getBankCountry();
	}

	public void setRecipientBankCountry(final String recipientBankCountry) {
		transactionData.setBankCountry(recipientBankCountry);
	}

	public String getRecipientBank1() {
		return transactionData.getBank();
	}

	public void setRecipientBank1(final String recipientBank1) {
		transactionData.setBank(recipientBank1);
	}

	public String getRecipientBank2() {
		return transactionData.getBank2();
	}

	public void setRecipientBank2(final String recipientBank2) {
		transactionData.setBank2(recipientBank2);
	}

	public String getRecipientBank3() {
		return transactionData.getBank3();
	}

	public void setRecipientBank3(final String recipientBank3) {
		transactionData.setBank3(recipientBank3);
	}

	public String getRecipientBank4() {
		return transactionData.getBank4();
	}

	public void setRecipientBank4(final String recipientBank4) {
		transactionData.setBank4(recipientBank4);
	}

	@Override
	public String getRecipient() {
		return getRecipient1();
	}

	public String getRecipientCountry() {
		return transactionData.getRecipientCountry();
	}

	public void setRecipientCountry(final String recipientCountry) {
		transactionData.setRecipientCountry(recipientCountry);
	}

	public String getRecipient1() {
		return transactionData.getRecipient();
	}

	public void setRecipient1(final String recipient1) {
		transactionData.setRecipient(recipient1);
	}

	public String getRecipient2() {
		return transactionData.getRecipient2();
	}

	public void setRecipient2(final String recipient2) {
		transactionData.setRecipient2(recipient2);
	}

	public String getRecipient3() {
		return transactionData.getRecipient3();
	}

	public void setRecipient3(final String recipient3) {
		transactionData.setRecipient3(recipient3);
	}

	public String getRecipient4() {
		return transactionData.getRecipient4();
	}

	public void setRecipient4(final String recipient4) {
		transactionData.setRecipient4(recipient4);
	}

	public String getOrderComment1() {
		return transactionData.getOrderComment();
	}

	public void setOrderComment1(final String orderComment1) {
		transactionData.setOrderComment(orderComment1);
	}

	public String getOrderComment2() {
		return transactionData.getOrderComment2();
	}

	public void setOrderComment2(final String orderComment2) {
		transactionData.setOrderComment2(orderComment2);
	}

	/**
	 * The format keeps the IBAN with a leading slash; this strips it, so a stored "/AB12" comes
	 * back as "AB12".
	 */
	public String getRecipientIban() {
		final String iban = transactionData.getIban();
		if (iban != null && iban.startsWith("/"))
			return iban.substring(1);
		return iban;
	}

	/**
	 * Adds the slash that the getter strips: "AB12" is stored as "/AB12", and null stays null.
	 */
	public void setRecipientIban(final String iban) {
		if (iban != null)
			transactionData.setIban("/" + iban);
		else
			transactionData.setIban(null);
	}

	/**
	 * Instruction code 4 is a byte, so a stored 91 becomes the string "91" and euro is returned
	 * even when the order currency is another one; getOrderCurrency always returns the stored
	 * code.
	 */
	public Currency getCurrency() {
		if ("91".equals(getInstructionCode4())) // counter value payment in euro
			return PaymentPage.EURO;
		return Currency.getInstance(transactionData.getCurrency());
	}

	public Currency getOrderCurrency() {
		return Currency.getInstance(transactionData.getCurrency());
	}

	public void setOrderCurrency(final Currency currency) {
		transactionData.setCurrency(currency.getCurrencyCode());
	}

	public BigDecimal getAmount() {
		return transactionData.getAmount();
	}

	public void setAmount(final BigDecimal amount) {
		transactionData.setAmount(amount);
	}

	@Override
	public String getPurpose() {
		return getPurpose1();
	}

	@Override
	public void setPurpose(final List<String> purpose) {

	}

	/**
	 * Uses the account's bank code for both the header and the transaction bank code, and its
	 * account number for both the customer number and the originator account number; non-numeric
	 * German codes throw NumberFormatException from the parse calls.
	 */
	@Override
	public void replaceOriginatorAccount(final Account account) {
		final int bankCode = Integer.parseInt(account
				.getGermanBankCode());
		final long accountNumber = Long.parseLong(account
				.getGermanAccountNumber());
		setBank(account.getBank());
		setInstructedBankBlz(bankCode);
		setCustomerNumber(accountNumber);
		setBlz(bankCode);
		setAccCurrency(Currency.getInstance(account
				.getCurrency()));
		setAccNumber(accountNumber);
	}

	/**
	 * Maps name, second name, street and town onto the four originator lines and sets the contact.
	 * An IOException is logged instead of thrown, and any lines set before it stay changed.
	 */
	@Override
	public void replaceOriginator(final PaymentOriginator originator) {
		try {
			final DtazvOriginatorData originatorData = new DtazvOriginatorData();
			originatorData.setPaymentOriginator(originator);
			setOriginator1(originatorData.getName());
			setOriginator2(originatorData.getName2());
			setOriginator3(originatorData.getStreet());
			setOriginator4(originatorData.getTown());
			setOriginatorContact(originatorData.getContact());
		} catch (final IOException e) {
			Activator.getDefault().getLog()
					.log(new Status(IStatus.ERROR, "de.garvovio.banking.dta", 0,
							"Failed to load DTAZV originator!", e));
		}

	}

	/**
	 * Uses String.replaceAll, so text is a regular expression and replacement may refer to groups
	 * with dollar signs; null or empty purpose lines are skipped.
	 */
	@Override
	public void replaceInPurpose(final String text, final String replacement) {
		String str = getPurpose1();
		if (str != null && str.length() > 0)
			setPurpose1(str.replaceAll(text, replacement));
		str = getPurpose2();
		if (str != null && str.length() > 0)
			setPurpose2(str.replaceAll(text, replacement));
		str = getPurpose3();
		if (str != null && str.length() > 0)
			setPurpose3(str.replaceAll(text, replacement));
		str = getPurpose4();
		if (str != null && str.length() > 0)
			setPurpose4(str.replaceAll(text, replacement));
	}

	public String getPurpose1() {
		return transactionData.getPurpose();
	}

	public void setPurpose1(final String purpose1) {
		transactionData.setPurpose(purpose1);
	}

	public String getPurpose2() {
		return transactionData.getPurpose2();
	}

	public void setPurpose2(final String purpose2) {
		transactionData.setPurpose2(purpose2);
	}

	public String getPurpose3() {
		return transactionData.getPurpose3();
	}

	public void setPurpose3(final String purpose3) {
		transactionData.setPurpose3(purpose3);
	}

	public String getPurpose4() {
		return transactionData.getPurpose4();
	}

	public void setPurpose4(final String purpose4) {
		transactionData.setPurpose4(purpose4);
	}

	public String getInstructionCode1() {
		return Byte.toString(transactionData.getInstructionCode());
	}

	/**
	 * A null or empty code is stored as 0 and is read back as "0"; values outside the byte range
	 * -128 to 127, such as "200", throw NumberFormatException.
	 */
	public void setInstructionCode1(final String instructionCode1) {
		if (instructionCode1 != null && instructionCode1.length() > 0)
			transactionData.setInstructionCode(Byte
					.parseByte(instructionCode1));
		else
			transactionData.setInstructionCode((byte) 0);
	}

	public String getInstructionCode2() {
		return Byte.toString(transactionData.getInstructionCode2());
	}

	public void setInstructionCode2(final String instructionCode2) {
		if (instructionCode2 != null && instructionCode2.length() > 0)
			transactionData.setInstructionCode2(Byte
					.parseByte(instructionCode2));
		else
			transactionData.setInstructionCode2((byte) 0);
	}

	public String getInstructionCode3() {
		return Byte.toString(transactionData.getInstructionCode3());
	}

	public void setInstructionCode3(final String instructionCode3) {
		if (instructionCode3 != null && instructionCode3.length() > 0)
			transactionData.setInstructionCode3(Byte
					.parseByte(instructionCode3));
		else
			transactionData.setInstructionCode3((byte) 0);
	}

	public String getInstructionCode4() {
		return Byte.toString(transactionData.getInstructionCode4());
	}

	public void setInstructionCode4(final String instructionCode4) {
		if (instructionCode4 != null && instructionCode4.length() > 0)
			transactionData.setInstructionCode4(Byte
					.parseByte(instructionCode4));
		else
			transactionData.setInstructionCode4((byte) 0);
	}

	public String getInstructions() {
		return transactionData.getInstructions();
	}

	public void setInstructions(final String instructions) {
		transactionData.setInstructions(instructions);
	}

	public String getFeeType() {
		return Byte.toString(transactionData.getFeeType());
	}

	/**
	 * Unlike the instruction codes, an empty or non-numeric fee type is not mapped to 0 and throws
	 * NumberFormatException.
	 */
	public void setFeeType(final String feeType) {
		transactionData.setFeeType(Byte.parseByte(feeType));
	}

	public String getDtazvPaymentType() {
		return Byte.toString(transactionData.getPaymentType());
	}

	/**
	 * Same parsing as setFeeType; the getter for this field is getDtazvPaymentType.
	 */
	public void setPaymentType(final String paymentType) {
		transactionData.setPaymentType(Byte.parseByte(paymentType));
	}

	public String getOriginatorReference() {
		return transactionData.getReference();
	}

	public void setOriginatorReference(final String originatorReference) {
		transactionData.setReference(originatorReference);
	}

	public String getOriginatorContact() {
		return transactionData.getContact();
	}

	public void setOriginatorContact(final String originatorContact) {
		transactionData.setContact(originatorContact);
	}

	/**
	 * Reads the report flag on the transaction, while getDoRelayMessage reads the one on the file
	 * header.
	 */
	public boolean getDoRestrictMessage() {
		return transactionData.isBundesbankReport();
	}

	public List<DTAZVMessage> getMessages() {
		return transactionData.getMessages();
	}

	/**
	 * True when the execution date minus 15 days is still after now. With today the 1st, an
	 * execution date on the 20th gives the 5th, so true; the 10th gives the 26th of the previous
	 * month, so false.
	 */
	public boolean isExecutionDateTooFarInFuture() {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(getExecutionDate());
		calendar.add(Calendar.DATE, -15);
		return calendar.getTimeInMillis() > System.currentTimeMillis();
	}

	public boolean isCounterValuePayment() {
		return "91".equals(getInstructionCode4());
	}

	/**
	 * True if any of the four bank lines or the bank country is non-empty.
	 */
	public boolean hasRecipientBankAddress() {
		return isNotEmpty(getRecipientBank1())
				|| isNotEmpty(getRecipientBank2())
				|| isNotEmpty(getRecipientBank3())
				|| isNotEmpty(getRecipientBank4())
				|| isNotEmpty(getRecipientBankCountry());
	}

	private boolean isNotEmpty(final String fieldName) {
		return fieldName != null && fieldName.length() > 0;
	}

	/**
	 * Both the stored order type field and the order type argument are passed to the printer,
	 * which prints the whole file record with the current reference.
	 */
	@Override
	public void print(final BLDocument document, final Send orderType,
			final Locale locale) throws PDFException {
		new DtazvPaymentPrinter(locale, CountriesLoader.getInstance(locale),
				this.orderType, orderType).printPayment(document,
				paymentData, reference);
	}

	@Override
	public String getLogicalFileKey() {
		return null;
	}

	@Override
	public String getRecipientISOCountry() {
		return getRecipientCountry();
	}

	@Override
	public boolean isExpressPayment() {
		// Only the order type "EUE" counts as express; any other value, including null, gives
		// false.
		return "EUE".equals(getOrderType());
	}

	@Override
	public void replaceAmount(final BigDecimal amount) {
		setAmount(amount);
	}

	/**
	 * Returns the live record, not a copy, so changes made through it affect later calls to save
	 * and print.
	 */
	public de.garvovio.format.dta.DTAZVPayment getDtazvPaymentData() {
		return paymentData;
	}
}
