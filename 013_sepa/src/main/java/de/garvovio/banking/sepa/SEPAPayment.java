/*
 * Adapts a SEPAPaymentData record to the generic Payment framework so one SEPA credit transfer,
 * instant or urgent transfer, direct debit, cheque or country-specific transfer can be built,
 * loaded, edited, checked, printed and written out. Nearly every accessor passes straight through
 * to the paymentData field, while the superclass flags isCredit, isExpressPayment,
 * isInstantPayment and isSalaryPayment are set in the constructors or load() and kept in step by a
 * few setters. Raw bytes from the superclass are parsed into paymentData in load(), and save()
 * writes it back as SEPA XML in a version taken from the data or the bank. The payment type is
 * resolved again on each getPmtType() call from the stored type, the data and the bank's country
 * code.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSchemeHandler;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.banking.sepa.api.SepaPaymentPrinter;
import de.garvovio.banking.sepa.at.PostbarRecipient;
import de.garvovio.banking.sepa.at.TaxOfficeRecipient;
import de.garvovio.banking.sepa.ch.ESRRecipient;
import de.garvovio.banking.sepa.ch.IIDRecipient;
import de.garvovio.banking.sepa.ch.PostAccountRecipient;
import de.garvovio.banking.transfer.core.TypeProvider;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.ChequeInstructionData;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.GeneralSEPAWriter.Version;
import de.garvovio.format.sepa.RegReporting;
import de.garvovio.format.sepa.SEPALocalInstrument;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.iban.IbanUtil;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.DateUtils;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.SystemUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SEPAPayment extends Payment<SEPAPayment>
{
	/**
	 * Type given at construction or by correct(); it may be null, and getPmtType() passes it to
	 * SepaApi together with the data instead of returning it directly.
	 */
	private PmtType pmtType;
	/**
	 * Holds all business fields of the payment. It hides the superclass field of the same name,
	 * which load() reads as super.paymentData to get the raw bytes.
	 */
	protected SEPAPaymentData paymentData;
	/**
	 * Stays empty unless the data-based constructor is given a positive refType; resetReference()
	 * empties it again.
	 */
	protected String reference = "";
	/**
	 * Only filled as a side effect of getPaymentTypes().
	 */
	private TypeProvider purposeCodeProvider;

	/**
	 * Builds an empty credit payment that is neither urgent nor instant, with an explicit payment
	 * type.
	 */
	public SEPAPayment(PaymentHandler<SEPAPayment> payH, PmtType pmtType)
	{
		this(payH, true, false, false, pmtType);
	}
	
	public SEPAPayment(PaymentHandler<SEPAPayment> payH, boolean credit, boolean urgent)
	{
		this(payH, credit, urgent, false);
	}
	
	public SEPAPayment(PaymentHandler<SEPAPayment> payH, boolean credit, boolean urgent, boolean instant)
	{
		this(payH, credit, urgent, instant, null);
	}
	
	/**
	 * Builds an empty payment from flags. Instant adds the INST local instrument and urgent adds
	 * the URGP service level; both can be set at once. Either foreign-transfer type switches the
	 * data to the international XML variant.
	 */
	public SEPAPayment(PaymentHandler<SEPAPayment> payH, boolean credit, boolean urgent, boolean instant, PmtType pmtType)
	{
		super(payH);
		this.pmtType = pmtType;
		isCredit = credit;
		isExpressPayment = urgent;
		isInstantPayment = instant;
		paymentData = new SEPAPaymentData();
		if (instant)
		{
			paymentData.setLocalInstrument(SEPALocalInstrument.INST.name());
		}
		if (urgent)
		{
			paymentData.setServiceLevel(GeneralSEPAExtractor.URGP);
		}
		if (pmtType == PmtType.SEPA_FOREIGN_TRANSFER || pmtType == PmtType.SEPA_URGENT_FOREIGN_TRANSFER)
		{
			paymentData.setInternationalXML(true);
		}
	}
	
	/**
	 * Parses raw payment bytes through the superclass constructor. The code dereferences
	 * this.paymentData right after super returns, so that constructor must leave it filled; load()
	 * is the method here that builds it from the bytes.
	 */
	public SEPAPayment(PaymentHandler<SEPAPayment> payH, PmtType pmtType, BankSettings settings, String orderType, byte[] paymentData) throws PaymentException
	{
		super(payH, settings, orderType, paymentData);
		this.pmtType = pmtType;
		if (pmtType == PmtType.SEPA_FOREIGN_TRANSFER || pmtType == PmtType.SEPA_URGENT_FOREIGN_TRANSFER)
		{
			this.paymentData.setInternationalXML(true);
		}
	}
	
	public SEPAPayment(PaymentHandler<SEPAPayment> payH, BankSettings settings, String orderType, SEPAPaymentData paymentData, int refType)
	{
		this(payH, settings, orderType, null, paymentData, refType);
	}
	
	/**
	 * Wraps data that has already been parsed. The stored type is resolved from the data, the
	 * given type and the bank country, and the credit, urgent, instant and salary flags are then
	 * derived from that type and from the data.
	 */
	public SEPAPayment(PaymentHandler<SEPAPayment> payH, BankSettings settings, String orderType, PmtType pmtType, SEPAPaymentData paymentData, int refType)
	{
		super(payH, settings, orderType);
		this.paymentData = paymentData;
		this.pmtType = SepaApi.getPmtType(paymentData, pmtType, settings == null ? null : settings.getCountryCode());
		this.isCredit = SepaApi.isCreditPmtType(this.pmtType);
		this.isExpressPayment = PmtType.SEPA_URGENT_TRANSFER.equals(this.pmtType) || PmtType.SEPA_URGENT_CONFIDENTAL_TRANSFER.equals(this.pmtType);
		this.isInstantPayment = paymentData.isInstantPayment();
		// A refType of zero or below leaves the reference empty.
		if (refType > 0)
		{
			this.reference = SepaApi.getPaymentReference(paymentData, refType);
		}
		this.isSalaryPayment = SEPAUtil.isSalaryPayment(paymentData.getPaymentCategory(), paymentData.getPurposeCode());
		// Tests the pmtType argument, not the resolved field, so a null argument never turns on
		// the international variant here, even if the data resolves to a foreign type.
		if (pmtType == PmtType.SEPA_FOREIGN_TRANSFER || pmtType == PmtType.SEPA_URGENT_FOREIGN_TRANSFER)
		{
			this.paymentData.setInternationalXML(true);
		}
	}
	
	/**
	 * Looks the debtor account up in the database, by IBAN when the originator value matches the
	 * IBAN pattern and otherwise by national account number plus BIC. If nothing is found, an
	 * unsaved Account is built from the same value. Its currency is the account currency, or the
	 * payment currency when no account currency is set.
	 */
	@Override
	public Account getAccount()
	{
		Currency accCurrency = getAccountCurrency();
		Account account = null;
		String debtorIban = getOriginatorIban();
		boolean isIban = IbanUtil.checkIbanPattern(debtorIban);
			
		if (isIban)
		{
			account = Account.findSEPAAccount(bank, debtorIban, accCurrency != null ? accCurrency.getCurrencyCode() : null, getCurrency().getCurrencyCode());
		} else
		{
			account = Account.findAccountByNationalAccountNumberBic(bank, getOriginatorBic(), debtorIban, accCurrency != null ? accCurrency.getCurrencyCode() : null, getCurrency().getCurrencyCode());
		}

		if (account == null)
		{
			account = new Account();
			if (isIban)
			{
				account.setIban(debtorIban);
			} else
			{
				account.setNationalAccountNumber(debtorIban);
			}
			if (accCurrency != null)
			{
				account.setCurrency(accCurrency.getCurrencyCode());
			} else
			{
				account.setCurrency(getCurrency().getCurrencyCode());
			}
		}
		return account;
	}
	
	@Override
	public String getAccountRepresentation()
	{
		return Account.getInternationalDisplayName(getAccount(), false, false, false);
	}

	@Override
	public String getRecipientAccountRepresentation()
	{
		if (PmtType.SEPA_FOREIGN_CHEQUE.equals(getPmtType()))
		{
			return "";
		}
		Account account = new Account();
		account.setIban(getRecipientIban());
		account.setBic(getRecipientBic());
		return Account.getInternationalDisplayName(account, true, false, false);
	}
	
	@Override
	public String getRecipientAccount()
	{
		if (PmtType.SEPA_FOREIGN_CHEQUE.equals(getPmtType()))
		{
			return "";
		}
		Account account = new Account();
		account.setIban(getRecipientIban());
		account.setBic(getRecipientBic());
		return Account.getInternationalDisplayName(account, false, false, false);
	}
	
	/**
	 * Re-resolved on every call, so the data can change the result; bank must be set before this
	 * is called.
	 */
	@Override
	public final PmtType getPmtType()
	{
		return SepaApi.getPmtType(paymentData, pmtType, bank.getCountryCode());
	}
	
	@Override
	public PaymentType getPaymentType()
	{
		return isCredit ? PaymentType.SEPA : PaymentType.MANDATE;
	}
	
	/**
	 * Uses the stored pmtType field rather than getPmtType(), so it does not depend on the data or
	 * the bank.
	 */
	@Override
	public PaymentType[] getRecipientTypes()
	{
		return SepaApi.getRecipientTypes(pmtType, isCredit);
	}
	
	public SEPAPaymentData getSEPAPaymentData()
	{
		return paymentData;
	}
	
	public void setPaymentData(SEPAPaymentData paymentData)
	{
		this.paymentData = paymentData;
	}

	public String getOriginator()
	{
		return paymentData.getOriginator();
	}

	public void setOriginator(String originator)
	{
		paymentData.setOriginator(originator);
	}

	public AddressData getOriginatorAddressData()
	{
		return paymentData.getOriginatorAddressData();
	}

	public void setOriginatorAddressData(AddressData originatorAddressData)
	{
		paymentData.setOriginatorAddressData(originatorAddressData);
	}

	public String getOriginatorIban()
	{
		return paymentData.getOriginatorIban();
	}

	public void setOriginatorIban(String originatorIban)
	{
		paymentData.setOriginatorIban(originatorIban);
	}

	public String getOriginatorBic()
	{
		return paymentData.getOriginatorBic();
	}

	public void setOriginatorBic(String originatorBic)
	{
		paymentData.setOriginatorBic(originatorBic);
	}
	
	public String getOriginatorLei()
	{
		return paymentData.getOriginatorLei();
	}

	public void setOriginatorLei(String originatorLei)
	{
		paymentData.setOriginatorLei(originatorLei);
	}
	
	public String getUltimateOriginator()
	{
		return paymentData.getUltimateOriginator();
	}

	public void setUltimateOriginator(String ultimateOriginator)
	{
		paymentData.setUltimateOriginator(ultimateOriginator);
	}

	/**
	 * For the Austrian postbar type the ultimate recipient stands in for the recipient name.
	 */
	public String getRecipient()
	{
		if (PmtType.AUSTRIAN_POSTBAR_PAYMENT.equals(pmtType))
		{
			return paymentData.getUltimateRecipient();
		}
		return paymentData.getRecipient();
	}

	public void setRecipient(String recipient)
	{
		paymentData.setRecipient(recipient);
	}

	public AddressData getRecipientAddressData()
	{
		return paymentData.getRecipientAddressData();
	}

	public void setRecipientAddressData(AddressData recipientAddressData)
	{
		paymentData.setRecipientAddressData(recipientAddressData);
	}

	public AddressData getRecipientBankAddressData()
	{
		return paymentData.getRecipientBankAddressData();
	}

	public void setRecipientBankAddressData(AddressData recipientBankAddressData)
	{
		paymentData.setRecipientBankAddressData(recipientBankAddressData);
	}

	public String getIntermediaryBic()
	{
		return paymentData.getIntermediaryBic();
	}

	public void setIntermediaryBic(String intermediaryBic)
	{
		paymentData.setIntermediaryBic(intermediaryBic);
	}
	
	public String getRecipientClearingSystemId()
	{
		return paymentData.getRecipientClearingSystemId();
	}

	public void setRecipientClearingSystemId(String clearingSystemId)
	{
		paymentData.setRecipientClearingSystemId(clearingSystemId);
	}
	
	public String getRecipientBankName()
	{
		return paymentData.getRecipientBankName();
	}

	public void setRecipientBankName(String recipientBankName)
	{
		paymentData.setRecipientBankName(recipientBankName);
	}

	public String getRecipientIban()
	{
		return paymentData.getRecipientIban();
	}

	public void setRecipientIban(String recipientIban)
	{
		paymentData.setRecipientIban(recipientIban);
	}

	public String getRecipientBic()
	{
		return paymentData.getRecipientBic();
	}

	public void setRecipientBic(String recipientBic)
	{
		paymentData.setRecipientBic(recipientBic);
	}
	
	public String getRecipientLei()
	{
		return paymentData.getRecipientLei();
	}

	public void setRecipientLei(String recipientLei)
	{
		paymentData.setRecipientLei(recipientLei);
	}
	
	public String getUltimateRecipient()
	{
		return paymentData.getUltimateRecipient();
	}

	public void setUltimateRecipient(String ultimateRecipient)
	{
		paymentData.setUltimateRecipient(ultimateRecipient);
	}

	public boolean displayAsSingleBooking()
	{
		return paymentData.displayAsSingleBooking();
	}

	public void setDisplayAsSingleBooking(boolean displayAsSingleBooking)
	{
		paymentData.setDisplayAsSingleBooking(displayAsSingleBooking);
	}

	public BigDecimal getAmount()
	{
		return paymentData.getAmount();
	}

	public void setAmount(BigDecimal amount)
	{
		paymentData.setAmount(amount);
	}
	
	public Currency getCurrency()
	{
		return paymentData.getCurrency();
	}

	public void setCurrency(Currency currency)
	{
		paymentData.setCurrency(currency);
	}
	
	public Currency getAccountCurrency()
	{
		return paymentData.getAccountCurrency();
	}

	public void setAccountCurrency(Currency currency)
	{
		paymentData.setAccountCurrency(currency);
	}
	
	public Currency getCounterValueCurrency()
	{
		return paymentData.getCounterValueCurrency();
	}

	public void setCounterValueCurrency(Currency currency)
	{
		paymentData.setCounterValueCurrency(currency);
	}
	
	public String getOriginatorAccountType()
	{
		return paymentData.getOriginatorAccountType();
	}

	public void setOriginatorAccountType(String originatorAccountType)
	{
		paymentData.setOriginatorAccountType(originatorAccountType);
	}
	
	public String getInstructionForDebtorAgent()
	{
		return paymentData.getInstructionForDebtorAgent();
	}

	public void setInstructionForDebtorAgent(String instructionForDebtorAgent)
	{
		paymentData.setInstructionForDebtorAgent(instructionForDebtorAgent);
	}
	
	/**
	 * With a structured purpose, this returns the first structured line, or the purpose reference
	 * when there are no lines. Otherwise it returns the plain purpose text.
	 */
	public String getPurpose()
	{
		if (paymentData.hasStructuredPurpose())
		{
			List<String> purposeLines = paymentData.getStructuredPurposeLines();
			if (null == purposeLines || purposeLines.size() <= 0)
			{
				return paymentData.getPurposeReference();
			}
			return purposeLines.get(0);
		}
		return paymentData.getPurpose();
	}

	/**
	 * Only the first line is kept, cut to 140 characters; a 150-character line keeps characters 0
	 * to 139. A null or empty list leaves the current purpose unchanged.
	 */
	public void setPurpose(List<String> purposeLines)
	{
		if (purposeLines != null && purposeLines.size() > 0)
		{
			String purpose = purposeLines.get(0);
			if (purpose.length() > 140)
			{
				paymentData.setPurpose(purpose.substring(0, 140));
			} else
			{
				paymentData.setPurpose(purpose);
			}
		}
	}

	/**
	 * Moves the payment to another debtor account and bank. A currency code that
	 * Currency.getInstance cannot parse leaves the account currency null, and getAccount() then
	 * falls back to the payment currency.
	 */
	@Override
	public void replaceOriginatorAccount(Account account)
	{
		bank = account.getBank();
		paymentData.setOriginatorBic(account.getBic());
		paymentData.setOriginatorIban(account.getIban());
		Currency currency = null;
		try
		{
			currency = Currency.getInstance(account.getCurrency());
		} catch (Exception e)
		{
		}
		paymentData.setAccountCurrency(currency);
	}
	
	/**
	 * The originator name is used both as debtor name and as initiating party.
	 */
	@Override
	public void replaceOriginator(PaymentOriginator originator)
	{
		paymentData.setOriginator(originator.getName());
		paymentData.setInitiatingParty(originator.getName());
	}
	
	@Override
	public void replaceAmount(BigDecimal amount)
	{
		paymentData.setAmount(amount);
	}
	
	/**
	 * Uses String.replaceAll, so string is read as a regular expression and replace as a
	 * replacement pattern in which $ and backslash are special. A null or empty purpose is left as
	 * it is.
	 */
	@Override
	public void replaceInPurpose(String string, String replace)
	{
		String purpose = paymentData.getPurpose();
		if (purpose != null && purpose.length() > 0)
		{
			purpose = purpose.replaceAll(string, replace);
			paymentData.setPurpose(purpose);
		}
	}
	
	public void setPurpose(String purpose)
	{
		paymentData.setPurpose(purpose);
	}
	
	public void setHasStructuredPurpose(boolean hasStructuredPurpose)
	{
		paymentData.setHasStructuredPurpose(hasStructuredPurpose);
	}
	
	public List<String> getUnstructuredPurposeLines()
	{
		return paymentData.getUnstructuredPurposeLines();
	}
	
	public List<String> getStructuredPurposeLines()
	{
		return paymentData.getStructuredPurposeLines();
	}
	
	public boolean hasStructuredPurpose()
	{
		return paymentData.hasStructuredPurpose();
	}
	
	public void setPurposeReference(String purposeReference)
	{
		paymentData.setPurposeReference(purposeReference);
	}
	
	public String getPurposeReference()
	{
		return paymentData.getPurposeReference();
	}
	
	public void setPurposeReferenceTypeCode(String typeCode)
	{
		paymentData.setPurposeReferenceTypeCode(typeCode);
	}
	
	public String getPurposeReferenceTypeCode()
	{
		return paymentData.getPurposeReferenceTypeCode();
	}
	
	public void setPurposeReferenceTypePrtry(String typePrtry)
	{
		paymentData.setPurposeReferenceTypePrtry(typePrtry);
	}
	
	public String getPurposeReferenceTypePrtry()
	{
		return paymentData.getPurposeReferenceTypePrtry();
	}

	@Override
	public String getReference()
	{
		return reference;
	}
	
	/**
	 * Clears the end-to-end id together with the reference so the two cannot disagree.
	 */
	@Override
	public void resetReference()
	{
		reference = "";
		paymentData.setEndToEndId("");
	}

	public String getPurposeCode()
	{
		return paymentData.getPurposeCode();
	}

	/**
	 * Salary status depends on both category and purpose code, so it is recomputed here and in
	 * setPaymentCategory().
	 */
	public void setPurposeCode(String purposeCode)
	{
		paymentData.setPurposeCode(purposeCode);
		this.isSalaryPayment = SEPAUtil.isSalaryPayment(paymentData.getPaymentCategory(), purposeCode);
	}
	
	public String getServiceLevel()
	{
		return paymentData.getServiceLevel();
	}

	public void setServiceLevel(String serviceLevel)
	{
		paymentData.setServiceLevel(serviceLevel);
	}
	
	public String getLocalInstrument()
	{
		return paymentData.getLocalInstrument();
	}

	public void setLocalInstrument(String localInstrument)
	{
		paymentData.setLocalInstrument(localInstrument);
	}
	
	public String getPaymentMethod()
	{
		return paymentData.getPaymentMethod();
	}

	public void setPaymentMethod(String paymentMethod)
	{
		paymentData.setPaymentMethod(paymentMethod);
	}
	
	public ChequeInstructionData getChequeInstructionData()
	{
		return paymentData.getChequeInstructionData();
	}

	public void setChequeInstructionData(ChequeInstructionData chequeInstructionData)
	{
		paymentData.setChequeInstructionData(chequeInstructionData);
	}
	
	public List<RegReporting> getRegReportings()
	{
		return paymentData.getRegReportings();
	}

	public String getPaymentCategory()
	{
		return paymentData.getPaymentCategory();
	}

	public void setPaymentCategory(String paymentCategory)
	{
		paymentData.setPaymentCategory(paymentCategory);
		this.isSalaryPayment = SEPAUtil.isSalaryPayment(paymentCategory, paymentData.getPurposeCode());
	}

	/**
	 * Writes the purpose code field of the data.
	 */
	public void setPaymentType(String paymentType)
	{
		paymentData.setPurposeCode(paymentType);
	}
	
	public String getInstructionPriority()
	{
		return paymentData.getInstructionPriority();
	}
	
	public void setInstructionPriority(String instructionPriority)
	{
		paymentData.setInstructionPriority(instructionPriority);
	}
	
	public String getChargeBearer()
	{
		return paymentData.getChargeBearer();
	}

	public void setChargeBearer(String chargeBearer)
	{
		paymentData.setChargeBearer(chargeBearer);
	}
	
	public String getEndToEndId()
	{
		return paymentData.getEndToEndId();
	}

	public void setEndToEndId(String endToEndId)
	{
		paymentData.setEndToEndId(endToEndId);
	}
	
	public String getInstructionId()
	{
		return paymentData.getInstructionId();
	}
	
	public void setInstructionId(String instructionId)
	{
		paymentData.setInstructionId(instructionId);
	}

	/**
	 * Matches the SepaApi.NO_EXECUTION_DATE value that setExecutionDate(null, ...) stores for
	 * Bundesbank originators.
	 */
	public boolean isNoExecutionDate(Date executionDate)
	{
		return SepaApi.NO_EXECUTION_DATE.equals(executionDate);
	}

	/**
	 * Turns the no-execution-date value into null, so callers see no date for such payments.
	 */
	public Date getExecutionDate()
	{
		Date executionDate = paymentData.getExecutionDate();
		if (isNoExecutionDate(executionDate))
		{
			return null;
		}
		return executionDate;
	}

	/**
	 * A given date is passed to SEPAUtil.getValidExecutionDate, which may move it. Version, credit
	 * flag, debit type (CORE when unset), sequence type (OOFF when unset) and the debit lead time
	 * from properties all feed into that call.
	 */
	public void setExecutionDate(Date executionDate, PaymentProperties properties)
	{
		if (executionDate != null)
		{
			final Version version = SepaApi.getSEPAVersion(isCredit, bank);
			paymentData.setExecutionDate(SEPAUtil.getValidExecutionDate(version, isCredit, getDebitType() != null ? getDebitType().name() : SepaDebitType.CORE.name(),
					getSequenceType() != null ? getSequenceType().name() : SepaSequenceType.OOFF.name(), executionDate, SepaApi.getLeadTimeForDebits(properties)));
		} else
		{
			if (PaymentUtils.isBundesbank(paymentData.getOriginatorIban()))
			{
				paymentData.setExecutionDate(SepaApi.NO_EXECUTION_DATE);
			} else
			{
				final Version version = SepaApi.getSEPAVersion(isCredit, bank);
				Date execDate = SEPAUtil.getEarliestExecutionDate(version, isCredit, getDebitType() != null ? getDebitType().name() : SepaDebitType.CORE.name(),
						getSequenceType() != null ? getSequenceType().name() : SepaSequenceType.OOFF.name(), SepaApi.getLeadTimeForDebits(properties));
				execDate = DateUtils.resetTimeStamp(execDate);
				paymentData.setExecutionDate(execDate);
			}
		}
	}

	public boolean hasExecutionTime()
	{
		return paymentData.hasExecutionTime();
	}

	public void setHasExecutionTime(boolean hasExecutionTime)
	{
		paymentData.setHasExecutionTime(hasExecutionTime);
	}

	/**
	 * Subtracts the bank's maximum day count from the execution date and tests the result against
	 * now. With 90 days, a date 100 days ahead gives 10 days ahead, which is true; a date exactly
	 * 90 days ahead at midnight gives today's midnight, which is already past, so false. With no
	 * date the result is false.
	 */
	public boolean isExecutionDateTooFarInFuture()
	{
		Date execDate = getExecutionDate();
		if (execDate != null)
		{
			Calendar testedDate = Calendar.getInstance();
			testedDate.setTime(execDate);
			testedDate.add(Calendar.DAY_OF_MONTH, -getMaxExecutionDate());
			return (testedDate.getTimeInMillis() > System.currentTimeMillis());
		}
		return false;
	}

	/**
	 * Read from the bank's payment properties on each call; the value is a number of days.
	 */
	public int getMaxExecutionDate()
	{
		PaymentProperties properties = PaymentProperties.findForBank(bank);
		return properties.getSepaMaxExecDate();
	}

	/**
	 * Uses the same version, type defaults and lead time as setExecutionDate; with no date the
	 * result is false.
	 */
	public boolean isExecutionDateTooOld(PaymentProperties properties)
	{
		Date execDate = getExecutionDate();
		if (execDate != null)
		{
			final Version version = SepaApi.getSEPAVersion(isCredit, bank);
			return SEPAUtil.isExecutionDateTooOld(version, isCredit, getDebitType() != null ? getDebitType().name() : SepaDebitType.CORE.name(),
					getSequenceType() != null ? getSequenceType().name() : SepaSequenceType.OOFF.name(), execDate, SepaApi.getLeadTimeForDebits(properties));
		}
		return false;
	}
	
	public void setInitiatingParty(String initiatingParty)
	{
		paymentData.setInitiatingParty(initiatingParty);
	}
	
	public String getForwardingAgentBic()
	{
		return paymentData.getForwardingAgentBic();
	}

	public void setForwardingAgentBic(String forwardingAgentBic)
	{
		paymentData.setForwardingAgentBic(forwardingAgentBic);
	}
	
	/**
	 * The data stores the enum name; a stored value that getByName does not match comes back as
	 * whatever it returns, and the execution-date methods treat null as CORE.
	 */
	public SepaDebitType getDebitType()
	{
		return SepaDebitType.getByName(paymentData.getDebitType());
	}
	
	public void setDebitType(SepaDebitType debitType)
	{
		paymentData.setDebitType(debitType.name());
	}
	
	public SepaSequenceType getSequenceType()
	{
		return SepaSequenceType.getByName(paymentData.getSequenceType());
	}
	
	public void setSequenceType(SepaSequenceType sequenceType)
	{
		paymentData.setSequenceType(sequenceType.name());
	}
	
	public String getCreditorId()
	{
		return paymentData.getCreditorId();
	}

	public void setCreditorId(String creditorId)
	{
		paymentData.setCreditorId(creditorId);
	}
	
	public String getMandateId()
	{
		return paymentData.getMandateId();
	}

	public void setMandateId(String mandateId)
	{
		paymentData.setMandateId(mandateId);
	}
	
	public Date getMandateSignDate()
	{
		return paymentData.getMandateSignDate();
	}

	public void setMandateSignDate(Date mandateSignDate)
	{
		paymentData.setMandateSignDate(mandateSignDate);
	}
	
	public String getOriginalCreditor()
	{
		return paymentData.getOriginalCreditor();
	}
	
	public void setOriginalCreditor(String originalCreditor)
	{
		paymentData.setOriginalCreditor(originalCreditor);
	}
	
	public String getOriginalCreditorId()
	{
		return paymentData.getOriginalCreditorId();
	}
	
	public void setOriginalCreditorId(String originalCreditorId)
	{
		paymentData.setOriginalCreditorId(originalCreditorId);
	}
	
	public String getOriginalMandateId()
	{
		return paymentData.getOriginalMandateId();
	}
	
	public void setOriginalMandateId(String originalMandateId)
	{
		paymentData.setOriginalMandateId(originalMandateId);
	}
	
	public boolean recipientAccountHasChanged()
	{
		return paymentData.recipientAccountHasChanged();
	}
	
	public void setRecipientAccountHasChanged(boolean recipientAccountHasChanged)
	{
		paymentData.setRecipientAccountHasChanged(recipientAccountHasChanged);
	}
	
	public boolean recipientBankHasChanged()
	{
		return paymentData.recipientBankHasChanged();
	}
	
	public void setRecipientBankHasChanged(boolean recipientBankHasChanged)
	{
		paymentData.setRecipientBankHasChanged(recipientBankHasChanged);
	}
	
	public String getOriginalRecipientIban()
	{
		return paymentData.getOriginalRecipientIban();
	}

	public void setOriginalRecipientBic(String originalRecipientBic)
	{
		paymentData.setOriginalRecipientBic(originalRecipientBic);
	}
	
	public String getOriginalRecipientBic()
	{
		return paymentData.getOriginalRecipientBic();
	}
	
	public void setOriginalRecipientIban(String originalRecipientIban)
	{
		paymentData.setOriginalRecipientIban(originalRecipientIban);
	}
	
	public boolean hasModifiedMandate()
	{
		return paymentData.hasModifiedMandate();
	}
	
	/**
	 * Clears every original-mandate field and both change flags.
	 */
	public void removeMandateModifications()
	{
		paymentData.setOriginalCreditor(null);
		paymentData.setOriginalCreditorId(null);
		paymentData.setOriginalMandateId(null);
		paymentData.setOriginalRecipientIban(null);
		paymentData.setOriginalRecipientBic(null);
		paymentData.setRecipientAccountHasChanged(false);
		paymentData.setRecipientBankHasChanged(false);
	}
	
	/**
	 * Calls with asPayment false, which for most foreign and Swiss types saves only purpose, fee
	 * or reference details. Types not covered by the switch still save the full recipient or
	 * mandate.
	 */
	public void saveRecipient()
	{
		saveRecipientFromPayment(this, false);
	}
	
	/**
	 * Dispatches on the resolved payment type to the matching recipient store. With asPayment true
	 * the full recipient is saved, and with false only purpose, fee type or reference details. The
	 * Austrian tax and postbar types always save in full. A null type, or one missing from the
	 * switch, reaches the fallback below.
	 */
	public static void saveRecipientFromPayment(SEPAPayment payment, boolean asPayment)
	{
		PaymentTransferType.PmtType type = payment.getPmtType();
		if (type != null)
		{
			switch (type)
			{
			case SEPA_FOREIGN_TRANSFER:
			case SEPA_URGENT_FOREIGN_TRANSFER:
			case RELAY_TRANSFER:
				if (asPayment)
				{
					SEPAForeignRecipient.saveRecipientFromPayment(payment);
				} else
				{
					SEPAForeignRecipient.saveRecipientPurposeAndFeeTypeFromPayment(payment);
				}
				return;
				
			case SEPA_FOREIGN_CHEQUE:
			case RELAY_CHEQUE:
				if (asPayment)
				{
					ChequeRecipient.saveRecipientFromPayment(payment);
				} else
				{
					ChequeRecipient.saveRecipientPurposeAndFeeTypeFromPayment(payment);
				}
				return;
				
			case SWISS_DOMESTIC_TRANSFER_3:
				if (asPayment)
				{
					SEPARecipient.saveRecipientFromPayment(payment);
				} else
				{
					SEPARecipient.saveRecipientPurposeAndReferenceFromPayment(payment);
				}
				return;
			
			case SWISS_ESR_TRANSFER:
				if (asPayment)
				{
					ESRRecipient.saveRecipientFromPayment(payment);
				} else
				{
					ESRRecipient.saveRecipientPurposeReferenceFromPayment(payment);
				}
				return;
			
			case SWISS_ES1_TRANSFER:
				if (asPayment)
				{
					PostAccountRecipient.saveRecipientFromPayment(payment);
				} else
				{
					PostAccountRecipient.saveRecipientPurposeFromPayment(payment);
				}
				return;
			
			case SWISS_ES2_TRANSFER:
				if (asPayment)
				{
					IIDRecipient.saveRecipientFromPayment(payment);
				} else
				{
					IIDRecipient.saveRecipientPurposeFromPayment(payment);
				}
				return;

			case AUSTRIAN_TAX_PAYMENT:
				TaxOfficeRecipient.saveRecipientFromPayment(payment);
				return;

			case AUSTRIAN_POSTBAR_PAYMENT:
				PostbarRecipient.saveRecipientFromPayment(payment);
				return;
			}
		}
		// Fallback: credit payments store a SEPA recipient, debits a mandate.
		if (payment.isCredit)
		{
			SEPARecipient.saveRecipientFromPayment(payment);
		} else
		{
			SEPAMandate.saveRecipientFromPayment(payment);
		}
	}
	
	public void saveOriginator()
	{
		SEPAOriginator.saveOriginatorFromPayment(this);
	}
	
	public int getLogicalFileNumber()
	{
		return paymentData.getLogicalFileNumber();
	}
	
	/**
	 * The logical file id is the payment-information id of the data.
	 */
	public final String getLogicalFileId()
	{
		return paymentData.getPmtInfId();
	}
	
	public int getPaymentNumber()
	{
		return paymentData.getPaymentNumber();
	}
	
	public String getLogicalFileKey()
	{
		return paymentData.getLogicalFileKey();
	}
	
	/**
	 * The printer works on the data and the reference directly, not on this object.
	 */
	public void print(BLDocument pdfDocument, SignedPayment signedPayment, Locale locale, boolean printAsReceipt)
	throws PDFException
	{
		new SepaPaymentPrinter(locale, getOrderType()).printPayment(pdfDocument, signedPayment, paymentData, reference, printAsReceipt);
	}

	/**
	 * The first two IBAN characters are the country, for example DE from DE89...; without an IBAN,
	 * characters 5 and 6 of the BIC are used, for example CH from XXXXCHYY. If neither is long
	 * enough, the superclass decides.
	 */
	@Override
	public final String getRecipientISOCountry()
	{
		if (getRecipientIban() != null && getRecipientIban().length() >= 2)
		{
			return getRecipientIban().substring(0,2);
		} else if (getRecipientBic() != null && getRecipientBic().length() >= 6)
		{
			return getRecipientBic().substring(4,6);
		}
		return super.getRecipientISOCountry();
	}
	
	/**
	 * Only a debit of type COR1 needs correcting, and only when the SEPA version the bank uses for
	 * COR1 debits is 3.0 or newer.
	 */
	@Override
	public boolean hasToBeCorrected(PaymentProperties properties)
	{
		if (!isCredit && SepaDebitType.COR1.equals(getDebitType()))
		{
			GeneralSEPAWriter.Version usedVersion = SepaSchemeHandler.getSepaVersion(bank, PmtType.SEPA_COR1_DIRECT_DEBIT);
			return GeneralSEPAWriter.isVersion30orNewer(usedVersion);
		}
		return false;
	}

	@Override
	public String getCorrectionMessage()
	{
		return PaymentApiMessages.getString("OpenPayments.conversion.sepaCor1ToCore");
	}

	/**
	 * Turns a COR1 debit into a CORE debit by updating the debit type, the order type and the
	 * stored payment type together, so getPmtType() and save() agree afterwards.
	 */
	@Override
	public void correct()
	{
		setDebitType(SepaDebitType.CORE);
		setOrderType("CDD");
		pmtType = PmtType.SEPA_CORE_DIRECT_DEBIT;
	}

	/**
	 * The order type decides between the credit-transfer and the direct-debit parser. Only the
	 * credit path sets the express and instant flags, so a debit keeps whatever values they
	 * already had. Any failure, including parse errors, is wrapped in a PaymentException.
	 */
	@Override
	protected void load() throws PaymentException
	{
		try
		{
			isCredit = !SepaApi.isDebitOrderType(orderType);
			if (isCredit)
			{
				isExpressPayment = SepaApi.isSEPAExpressPayment(orderType);
				paymentData = GeneralSEPAExtractor.getPaymentFromCCT(new ByteArrayInputStream(super.paymentData));
				isInstantPayment = paymentData.isInstantPayment();
			} else
			{
				paymentData = GeneralSEPAExtractor.getDebitPayment(new ByteArrayInputStream(super.paymentData));
			}
			isSalaryPayment = SEPAUtil.isSalaryPayment(paymentData.getPaymentCategory(), paymentData.getPurposeCode());
		} catch (Exception e)
		{
			throw new PaymentException("Failed to load SEPA payment!", e);
		}
	}

	/**
	 * Prefers the version stored in the data and otherwise derives one for this bank. The stream
	 * is closed in all cases, even when writing fails, so callers must not use it afterwards.
	 */
	@Override
	public void save(OutputStream out) throws IOException
	{
		Version version = paymentData.getSepaVersion();
		if (version == null)
		{
			version = SepaApi.getSEPAVersionForPayment(paymentData, bank);
		}
		try
		{
			GeneralSEPAWriter.write(version, paymentData, out);
		} finally
		{
			SystemUtils.close(out);
		}
	}

	public boolean isAustrianPostbarPayment()
	{
		return SepaApi.isAustrianPostbarPayment(paymentData);
	}
	
	public boolean isAustrianTaxOfficePayment()
	{
		return SepaApi.isAustrianTaxOfficePayment(paymentData);
	}

	public boolean isForeignPayment()
	{
		return paymentData.isForeignPayment();
	}

	@Override
	public List<String> getPaymentCategories()
	{
		TypeProvider categoryProvider = SEPAPaymentCategoryProvider.getInstance();
		List<String> paymentCategories = new ArrayList<String>();
		for (String value : categoryProvider.getValuesForGUI())
		{
			paymentCategories.add(value);
		}
		return paymentCategories;
	}

	/**
	 * Replaces the cached provider on every call, using the createPurposeCodeProvider() hook, and
	 * copies its GUI values into a new list.
	 */
	@Override
	public List<String> getPaymentTypes()
	{
		purposeCodeProvider = createPurposeCodeProvider();
		List<String> paymentTypes = new ArrayList<String>();
		for (String value : purposeCodeProvider.getValuesForGUI())
		{
			paymentTypes.add(value);
		}
		return paymentTypes;
	}

	/**
	 * Subclasses can override this to offer other purpose codes.
	 */
	protected TypeProvider createPurposeCodeProvider()
	{
		return SEPAPurposeCodeProvider.getInstance();
	}

	/**
	 * Batch booking is stored as the display-as-single-booking flag with the same truth value.
	 */
	@Override
	public void setBatchBooking(Boolean batchBooking)
	{
		setDisplayAsSingleBooking(batchBooking);
	}
}
