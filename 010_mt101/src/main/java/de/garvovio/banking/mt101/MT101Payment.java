/*
 * Wraps one MT101 transaction, held as an MT101PaymentData object, as a Payment; almost every
 * getter and setter reads or writes that one object, which is the state the class works on. That
 * object comes from the constructor argument, from a new empty instance, or from load(), which
 * parses the raw bytes held by the superclass. save() writes it back out, print() renders it into
 * a PDF document, and the replace methods rewrite the originator, the account, the purpose text
 * and the amount on it. Account lookups pick an IBAN or a national-account-number search from the
 * stored originator account.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.mt101.api.MT101Api;
import de.garvovio.banking.mt101.api.MT101OriginatorData;
import de.garvovio.banking.mt101.api.MT101PaymentPrinter;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.format.swift.Field23E;
import de.garvovio.format.swift.mt101.MT101Extractor;
import de.garvovio.format.swift.mt101.MT101LogicalFile;
import de.garvovio.format.swift.mt101.MT101PaymentData;
import de.garvovio.iban.IbanUtil;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.Status;

/**
 * Containerobjekt für ein MT101 Item. Dieses Containerobjekt enthält z.B. die Methode
 * <li>save(...).
 * <p>
 */
public class MT101Payment extends Payment<MT101Payment> {
	/**
	 * Backing data for nearly all accessors; it is also read directly by MT101PaymentHandler when
	 * building order files.
	 */
	protected MT101PaymentData mt101PaymentData;


	public MT101Payment(PaymentHandler<MT101Payment> handler) {
		super(handler);
		this.mt101PaymentData = new MT101PaymentData();
	}

	public MT101Payment(PaymentHandler<MT101Payment> handler, BankSettings bankSettings, String handlerKey, MT101PaymentData paymentData) {
		super(handler, bankSettings, handlerKey);
		this.mt101PaymentData = paymentData;
	}

	/**
	 * This constructor does not assign mt101PaymentData itself; the field stays null unless load()
	 * runs and parses the given bytes.
	 */
	public MT101Payment(PaymentHandler<MT101Payment> handler, BankSettings bankSettings, String handlerKey, byte[] paymentData) throws PaymentException {
		super(handler, bankSettings, handlerKey, paymentData);
	}

	@Override
	public void save(OutputStream out) throws IOException {
		// The flags and the two zero counts are passed unchanged to MT101PaymentData.save, so the
		// output format depends on that method alone.
		mt101PaymentData.save(out, false, true, 0, 0);
	}

	@Override
	protected void load() throws PaymentException {
		List<MT101LogicalFile> files;
		try {
			// Any exception from parsing, checked or unchecked, is wrapped into a PaymentException
			// with the cause kept.
			files = new MT101Extractor().getLogicalFiles(new ByteArrayInputStream(paymentData));
		} catch (Exception e) {
			throw new PaymentException("Failed to load MT101 payment!", e);
		}
		// A payment object stands for exactly one transaction, so input with zero logical files or
		// with several is rejected, not cut down to the first one.
		if (files.size() != 1) {
			throw new PaymentException("MT101 payment file should contain only 1 logical file, but it contains "+files.size()+" logical files");
		}
		List<MT101PaymentData> paymentDataList = files.get(0).getPayments();
		// The same one-only rule holds inside the logical file: a file holding two transactions
		// fails here.
		if (paymentDataList.size() != 1) {
			throw new PaymentException("MT101 logical file should contain only 1 transaction, but it contains "+paymentDataList.size()+" transactions");
		}
		
		this.mt101PaymentData = paymentDataList.get(0);
	}


	public void saveRecipient() {
		MT101Recipient.saveRecipientFromPayment(this);
	}

	public void saveOriginator() {
		MT101Originator.saveOriginatorFromPayment(this);
	}

	public final PaymentTransferType.PmtType getPmtType() {
		return MT101Api.getPmtType();
	}

	@Override
	public PaymentType getPaymentType() {
		return PaymentType.MT101;
	}
	
	@Override
	public Account getAccount() {
		// If the stored account string passes IbanUtil.checkIban, the bank's accounts are searched
		// by IBAN and BIC; otherwise by national account number and BIC. When no stored account
		// matches, a new Account carrying just that number is returned, so the result is never
		// null.
		Account pa = null;
		String accountNumber = getOriginatorAccount();
		String bic = getOriginatorBic();
		if (IbanUtil.checkIban(accountNumber)) {
			pa = Account.findAccountByIbanBic(bank, accountNumber, bic, null);
			if (pa == null) {
				pa = new Account();
				pa.setIban(accountNumber);
			}
		} else {
			pa = Account.findAccountByNationalAccountNumberBic(bank, bic, accountNumber, null);
			if (pa == null) {
				pa = new Account();
				pa.setNationalAccountNumber(accountNumber);
			}
		}
		return pa;
	}

	@Override
	public String getAccountRepresentation() {
		// Calls getAccount(), so each call repeats the account lookup.
		return Account.getMT101DisplayName(getAccount(), false);
	}

	
	
	public String getSenderBic() {
		return mt101PaymentData.getSenderBic();
	}
	public void setSenderBic(String value) {
		mt101PaymentData.setSenderBic(value);
	}
	public String getReceiverBic() {
		return mt101PaymentData.getReceiverBic();
	}
	public void setReceiverBic(String value) {
		mt101PaymentData.setReceiverBic(value);
	}
	public String getSenderReference() {
		return mt101PaymentData.getSenderReference();
	}







	public String getOriginatorBic() {
		return mt101PaymentData.getOriginatorBic();
	}
	public void setOriginatorBic(String value) {
		mt101PaymentData.setOriginatorBic(value);
	}

	public String getOriginatorAccount() {
		return mt101PaymentData.getOriginatorAccount();
	}
	public void setOriginatorAccount(String value) {
		mt101PaymentData.setOriginatorAccount(value);
	}

	public String[] getOriginatorAddress() {
		return mt101PaymentData.getOriginatorAddress();
	}
	public void setOriginatorAddress(String[] value) {
		mt101PaymentData.setOriginatorAddress(value);
	}
	
	/**
	 * Same value as getOriginatorName().
	 */
	public String getOriginator() {
		return getOriginatorName();
	}


	public String getOriginatorName() {
		return mt101PaymentData.getOriginatorName();
	}

	public String getOriginatorName2() {
		return mt101PaymentData.getOriginatorName2();
	}

	public String getOriginatorStreet() {
		return mt101PaymentData.getOriginatorStreet();
	}
	
	public String getOriginatorTown() {
		return mt101PaymentData.getOriginatorTown();
	}




	
	public String[] getRecipientAddress() {
		return mt101PaymentData.getRecipientAddress();
	}
	public void setRecipientAddress(String[] value) {
		mt101PaymentData.setRecipientAddress(value);
	}
	
	public String getRecipientName() {
		return mt101PaymentData.getRecipientName();
	}
	
	public String getRecipientName2() {
		return mt101PaymentData.getRecipientName2();
	}
	
	public String getRecipientStreet() {
		return mt101PaymentData.getRecipientStreet();
	}
	
	public String getRecipientTown() {
		return mt101PaymentData.getRecipientTown();
	}

	/**
	 * Same value as getRecipientName().
	 */
	public String getRecipient() {
		return mt101PaymentData.getRecipientName();
	}

	public String getRecipientAccount() {
		return mt101PaymentData.getRecipientAccount();
	}
	public void setRecipientAccount(String value) {
		mt101PaymentData.setRecipientAccount(value);
	}
	
	public String getRecipientBankCode() {
		return mt101PaymentData.getRecipientBankCode();
	}
	public void setRecipientBankCode(String value) {
		mt101PaymentData.setRecipientBankCode(value);
	}
	
	public String getIntermediaryBankCode() {
		return mt101PaymentData.getIntermediaryBankCode();
	}
	public void setIntermediaryBankCode(String value) {
		mt101PaymentData.setIntermediaryBankCode(value);
	}
	
	public String[] getPurposeArray() {
		return mt101PaymentData.getPurposeArray();
	}
	public void setPurposeArray(String[] value) {
		mt101PaymentData.setPurposeArray(value);
	}
	
	public String getPurpose() {
		return mt101PaymentData.getPurpose();
	}
	
	public String getPurpose2() {
		return mt101PaymentData.getPurpose2();
	}
	
	public String getPurpose3() {
		return mt101PaymentData.getPurpose3();
	}
	
	public String getPurpose4() {
		return mt101PaymentData.getPurpose4();
	}
	
	public void setPurpose(List<String> purpose) {
	}
	
	
	
	@Override
	public void replaceOriginatorAccount(Account account) {
		// The bank is replaced even when the account has no usable number; in that case the
		// originator account and BIC are left as they were.
		setBank(account.getBank());
		String accountNumber = getAccountNumber(account);
		if (accountNumber != null) {
			mt101PaymentData.setOriginatorAccount(accountNumber);
			mt101PaymentData.setOriginatorBic(account.getBic());
		}
	}

	/**
	 * Prefers a trimmed IBAN longer than four characters, then a trimmed non-empty national
	 * number, else null. Example: an IBAN of " DE12 " trims to length 4, so the national number is
	 * used instead.
	 */
	private String getAccountNumber(Account account) {
		String iban = account.getIban();
		if (iban != null && iban.trim().length() > 4) {
			return iban.trim();
		}
		String nan = account.getNationalAccountNumber();
		if (nan != null && nan.trim().length() > 0) {
			return nan.trim();
		}
		return null;
	}
	
	
	
	@Override
	public void replaceOriginator(PaymentOriginator originator) {
		try {
			MT101OriginatorData originatorData = new MT101OriginatorData();
			// Name, second name, street and town become the originator address with empty entries
			// removed, so a missing second name does not leave a blank address line.
			originatorData.setPaymentOriginator(originator);
			
			String[] o = removeEmptyLines(new String[]{
				originatorData.getName(),
				originatorData.getName2(),
				originatorData.getStreet(),
				originatorData.getTown()
			});
			mt101PaymentData.setOriginatorAddress(o);
			mt101PaymentData.setSenderBic(originatorData.getSenderBic());
			mt101PaymentData.setReceiverBic(originatorData.getReceiverBic());

		} catch (IOException e) {
			// The IOException is logged and not rethrown; any fields set before the failure keep
			// their new values and the rest keep their old ones.
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.mt101", 0, "Failed to load MT101 originator!", e));
		}
	}
	
	/**
	 * Returns null or an empty array unchanged; otherwise returns a new array without null or
	 * zero-length entries. Example: {"A", null, "", "B"} becomes {"A", "B"}. Lines holding only
	 * spaces are kept.
	 */
	private static final String[] removeEmptyLines(String[] lines) {
		if (lines == null || lines.length == 0) {
			return lines;
		}
		List<String> usedLines = new ArrayList<String>();
		for (String line : lines) {
			if (line != null && line.length() > 0) {
				usedLines.add(line);
			}
		}
		return usedLines.toArray(new String[0]);
	}
	
	
	/**
	 * oldText is used as a regular expression and newText as a replacement string, as
	 * String.replaceAll requires, so characters such as "." or "$" keep their special meaning. The
	 * results are written back into the array returned by getPurposeArray; setPurposeArray is not
	 * called.
	 */
	public void replaceInPurpose(String oldText, String newText) {
		String[] purposeLines = mt101PaymentData.getPurposeArray();
		if (purposeLines != null) {
			for (int i=0; i<purposeLines.length; i++) {
				if (purposeLines[i] != null) {
					purposeLines[i] = purposeLines[i].replaceAll(oldText, newText);
				}
			}
		}
	}

	/**
	 * An execution date that cannot be parsed is logged with its raw value and null is returned,
	 * so callers must handle null.
	 */
	public Date getExecutionDate() {
		try {
			return mt101PaymentData.getExecutionDateAsDate();
		} catch (ParseException e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.mt101", 0, "MT101 payment with invalid execution date = "+mt101PaymentData.getExecutionDate(), e));
			return null;
		}
	}

	public BigDecimal getAmount() {
		return mt101PaymentData.getAmount();
	}

	public void setAmount(BigDecimal amount) {
		mt101PaymentData.setAmount(amount);
	}
	
	public Currency getCurrency() {
		return mt101PaymentData.getCurrency();
	}
	
	public void setCurrency(Currency currency) {
		mt101PaymentData.setCurrency(currency);
	}
	
	public boolean isCounterValuePayment() {
		return mt101PaymentData.isCounterValuePayment();
	}
	
	public Currency getCounterValueCurrency() {
		return mt101PaymentData.getCounterValueCurrency();
	}
	
	public void setCounterValueCurrency(Currency counterValueCurrency) {
		mt101PaymentData.setCounterValueCurrency(counterValueCurrency);
	}
	
	public BigDecimal getAmountInCounterValueCurrency() {
		return mt101PaymentData.getAmountInCounterValueCurrency();
	}
	
	public void setAmountInCounterValueCurrency(BigDecimal counterValueAmount) {
		mt101PaymentData.setAmountInCounterValueCurrency(counterValueAmount);
	}
	
	public BigDecimal getExchangeRate() {
		return mt101PaymentData.getExchangeRate();
	}
	
	public void setExchangeRate(BigDecimal exchangeRate) {
		mt101PaymentData.setExchangeRate(exchangeRate);
	}

	public String getReference() {
		return mt101PaymentData.getTransactionReference();
	}

	public void resetReference() {
		mt101PaymentData.setTransactionReference("");
	}

	public void setReference(String value) {
		mt101PaymentData.setTransactionReference(value);
	}

	@Override
	public void setExecutionDate(Date date, PaymentProperties properties) {
		setExecutionDate(date);
	}

	public void setExecutionDate(Date date) {
		mt101PaymentData.setExecutionDate(date);
	}

	public String getFeeType() {
		return mt101PaymentData.getFeeType();
	}
	
	public void setFeeType(String feeType) {
		mt101PaymentData.setFeeType(feeType);
	}
	
	public String getFeeAccount() {
		return mt101PaymentData.getFeeAccount();
	}
	
	public void setFeeAccount(String feeAccount) {
		mt101PaymentData.setFeeAccount(feeAccount);
	}

	public Field23E[] getInstructionCodes() {
		return mt101PaymentData.getInstructionCodes();
	}
	
	public void setInstructionCodes(Field23E[] instructionCodes) {
		mt101PaymentData.setInstructionCodes(instructionCodes);
	}
	

	@Override
	public String getRecipientAccountRepresentation() {
		// A temporary Account built only for display: the recipient bank code is set as BIC and
		// the recipient account as IBAN, whatever form that account number has.
		Account account = new Account();
		account.setBic(getRecipientBankCode());
		account.setIban(getRecipientAccount());
		return Account.getInternationalDisplayName(account, true, false, false);
	}


	@Override
	public String getLogicalFileKey() {
		return mt101PaymentData.getLogicalFileKey();
	}
	

	@Override
	public void print(BLDocument pdfWriter, Send send, Locale locale) throws PDFException {
		MT101PaymentPrinter printer = new MT101PaymentPrinter(locale);
		// The fourth argument to printPayment is passed as null.
		printer.printPayment(pdfWriter, send, mt101PaymentData, null);
	}

	
	/**
	 * Has the same effect as setAmount.
	 */
	public void replaceAmount(BigDecimal newAmount) {
		mt101PaymentData.setAmount(newAmount);
	}


}
