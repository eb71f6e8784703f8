/*
 * Holds one MT101 payment as flat values and converts between that form and the SWIFT field
 * objects of sequences A and B. The four-argument constructor reads the fields. It picks among
 * field variants by their type and strips the bank-code prefix. When a 33B is present, amount and
 * currency take that original ordered amount and the 32B amount goes to the counter-value pair.
 * writeTo goes the other way through createSequenceB, which rebuilds a transaction sequence from
 * the stored values and puts the prefix back for non-BIC codes. getLogicalFileKey combines sender,
 * receiver, originator and execution date into one string, and save hands this payment to an
 * MT101LogicalFile.
 */
package de.garvovio.format.swift.mt101;

import de.garvovio.format.swift.AccountServicingInstitution;
import de.garvovio.format.swift.AccountWithInstitution;
import de.garvovio.format.swift.Beneficiary;
import de.garvovio.format.swift.Field21;
import de.garvovio.format.swift.Field23E;
import de.garvovio.format.swift.Field25A;
import de.garvovio.format.swift.Field32B;
import de.garvovio.format.swift.Field33B;
import de.garvovio.format.swift.Field36;
import de.garvovio.format.swift.Field50F;
import de.garvovio.format.swift.Field50G;
import de.garvovio.format.swift.Field50H;
import de.garvovio.format.swift.Field52A;
import de.garvovio.format.swift.Field56A;
import de.garvovio.format.swift.Field56C;
import de.garvovio.format.swift.Field57A;
import de.garvovio.format.swift.Field57C;
import de.garvovio.format.swift.Field59;
import de.garvovio.format.swift.Field59A;
import de.garvovio.format.swift.Field59F;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.Field71A;
import de.garvovio.format.swift.InstructionCode;
import de.garvovio.format.swift.Intermediary;
import de.garvovio.format.swift.OrderingCustomer;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Container für Zahlungen im MT101 Format.
 */
public class MT101PaymentData {
	/**
	 * String forms of the charge codes OUR, BEN and SHA, in that order. They are the same kind of
	 * string the constructor stores in feeType and createSequenceB passes back to
	 * Field71A.getInstance.
	 */
	public static final String[] FEE_TYPES = {Field71A.OUR.toString(), Field71A.BEN.toString(), Field71A.SHA.toString()};
	
	/**
	 * One format object shared by every instance, with a two-digit year, month and day.
	 * getExecutionDateAsDate uses it to parse executionDate and setExecutionDate(Date) uses it to
	 * format it.
	 */
	private static final SimpleDateFormat yyMMdd = new SimpleDateFormat("yyMMdd");
	/**
	 * Joins the nine parts of getLogicalFileKey.
	 */
	private static final String SEPARATOR = "|";
	public static final Pattern SWIFT = RegularExpressions.SWIFT.getPattern();
	
	/**
	 * Prefix of non-BIC bank codes in 56C and 57C. The constructor strips it so the fields hold
	 * the bare code, and createSequenceB adds it again, so //12345678 is stored as 12345678 and
	 * written back as //12345678.
	 */
	static final String BANKCODE_PREFIX = "//";
	
	/**
	 * These length limits and the amount ceiling are published for callers; no setter in this
	 * class checks them.
	 */
	public static final int MAX_LENGTH_SENDER_REFERENCE = 16;
	public static final int MAX_LENGTH_ADDITIONAL_INSTRUCTION_INFO = 30;
	public static final int MAX_LENGTH_ORIGINATOR_ACCOUNT_NUMER = 34;
	public static final int MAX_LENGTH_ORIGINATOR = 35;
	public static final int MAX_LENGTH_RECIPIENT_ACCOUNT_NUMER = 34;
	public static final int MAX_LENGTH_RECIPIENT = 35;
	/**
	 * Twelve integer digits and two decimal places.
	 */
	public static final BigDecimal MAX_AMOUNT = new BigDecimal("999999999999.99");
	public static final int MAX_LENGTH_PURPOSE = 35;
	
	private String senderBic;
	private String receiverBic;
	
	/* :50x: Auftraggeber */
	private String originatorBic;
	private String originatorAccount;
	/**
	 * Address lines read by position: getOriginatorName to getOriginatorTown read indices 0 to 3,
	 * and getLogicalFileKey reads the same four.
	 */
	private String[] originatorAddress;
	
	/* :59x: Empfänger */
	private String recipientAccount;
	/**
	 * Holds either a BIC or a bank code without the // prefix; createSequenceB tells the two apart
	 * with PaymentUtils.isBIC.
	 */
	private String recipientBankCode;
	private String[] recipientAddress;
	
	/**
	 * Same form as recipientBankCode: a BIC or a bank code without the prefix.
	 */
	private String intermediaryBankCode; /* :56x: ZwischenBank */
	private String senderReference; /* :20: SENDERS REFERENCE */
	/**
	 * Kept as the raw :30: string; the Date accessors read and write it in the yyMMdd form.
	 */
	private String executionDate; /* :30: REQUESTED EXECUTION DATE */
	private String transactionReference; /* :21: TRANSACTION REFERENCE */
	
	/**
	 * Passed unchanged into the rebuilt sequence B; isCounterValuePayment searches them for EQUI.
	 */
	private Field23E[] instructionCodes;
	
	private BigDecimal amount; /* :32B: TRANSACTION AMOUNT */
	private Currency currency; /* :32B: TRANSACTION AMOUNT */
	/**
	 * Non-null only when the payment was read with a 33B or filled by the setters. createSequenceB
	 * treats a non-null counterValueCurrency as the sign of a counter-value payment.
	 */
	private BigDecimal amountInCounterValueCurrency; /* :32B: TRANSACTION AMOUNT */
	private Currency counterValueCurrency; /* :32B: TRANSACTION AMOUNT */
	
	/**
	 * Filled from :36: only when a 33B field is present.
	 */
	private BigDecimal exchangeRate; /* :36: EXCHANGE RATE */
	
	/**
	 * Remittance lines of :70:; getPurpose to getPurpose4 read the first four by position.
	 */
	private String[] purposeArray;
	
	/**
	 * String form of the 71A value, turned back into a Field71A with Field71A.getInstance when
	 * writing.
	 */
	private String feeType; /* :71A: DETAILS OF CHARGES */
	private String feeAccount; /* :25A: CHARGES ACCOUNT */
	
	/**
	 *  Erzeugt ein MT101PaymentData Objekt.
	 */
	public MT101PaymentData() {};
	
	/**
	 * Erzeugt ein MT101PaymentData Objekt aus Sequenz A und B des gegebenen MT101 Dokuments.
	 */
	public MT101PaymentData(String senderBic, String receiverBic, MT101SequenceA sequenceA, MT101SequenceB sequenceB) {
		this.senderBic = senderBic;
		this.receiverBic = receiverBic;
		
		// The receiving bank is the default originator BIC. A 52A in either sequence replaces it
		// below, while any other 52 variant leaves this default.
		this.originatorBic = receiverBic;
		// Sequence A takes precedence over sequence B (see getOrderingCustomer). When neither
		// sequence has the field, the originator account and address stay null.
		OrderingCustomer orderingCustomer = this.getOrderingCustomer(sequenceA, sequenceB); /* :50x: ORDERING CUSTOMER */
		if(orderingCustomer != null) {
			// The generic account is taken first, so a variant not handled below still sets it;
			// the checks then overwrite it with the variant's own getter. Only 50F and 50H supply
			// an address, so 50G leaves originatorAddress null.
			this.originatorAccount = orderingCustomer.getAccount();
			
			if(orderingCustomer instanceof Field50F) {
				this.originatorAddress = ((Field50F)orderingCustomer).getAddress();
				this.originatorAccount = ((Field50F)orderingCustomer).getAccount();
			} else if(orderingCustomer instanceof Field50G) {
				this.originatorAccount = ((Field50G)orderingCustomer).getAccount();
			} else if(orderingCustomer instanceof Field50H) {
				this.originatorAddress = ((Field50H)orderingCustomer).getAddress();
				this.originatorAccount = ((Field50H)orderingCustomer).getAccount();
			}
		}

		// Uses the same rule as for the ordering customer: sequence A first, then sequence B.
		AccountServicingInstitution accountServicingInstitution = this.getAccountServicingInstitution(sequenceA, sequenceB); /* :52x: ACCOUNT SERVICING INSTITUTION */
		if(accountServicingInstitution != null) {
			if(accountServicingInstitution instanceof Field52A) {
				this.originatorBic = ((Field52A)accountServicingInstitution).getBIC();
			}
		}
		
		// 59 and 59F give account and address. 59A gives account and a BIC, which lands in
		// recipientBankCode. Any other or null beneficiary leaves all three unset.
		Beneficiary beneficiary = sequenceB.getBeneficiary(); /* :59x: BENEFICIARY CUSTOMER */
		if(beneficiary instanceof Field59) {
			this.recipientAccount = ((Field59)beneficiary).getAccount();
			this.recipientAddress = ((Field59)beneficiary).getAddress();
		} else if(beneficiary instanceof Field59A) {
			this.recipientAccount = ((Field59A)beneficiary).getAccount();
			this.recipientBankCode = ((Field59A)beneficiary).getBic();
		} else if(beneficiary instanceof Field59F) {
			this.recipientAccount = ((Field59F)beneficiary).getAccount();
			this.recipientAddress = ((Field59F)beneficiary).getAddress();
		}

		// The intermediary is read only from sequence B: a BIC from 56A or a bank code from 56C.
		Intermediary intermediary = sequenceB.getIntermediary(); /* :56x: INTERMEDIARY */
		if(intermediary instanceof Field56A) {
			this.intermediaryBankCode = ((Field56A)intermediary).getBIC();
		} else if(intermediary instanceof Field56C) {
			this.intermediaryBankCode = ((Field56C)intermediary).getBankcode();
		}
		// Drops the leading //, so //12345678 becomes 12345678; a value without the prefix passes
		// unchanged.
		if(this.intermediaryBankCode != null && this.intermediaryBankCode.startsWith(MT101PaymentData.BANKCODE_PREFIX)) {
			this.intermediaryBankCode = this.intermediaryBankCode.substring(MT101PaymentData.BANKCODE_PREFIX.length());
		}
		// A 57A or 57C overwrites any BIC already taken from 59A, so the account-with institution
		// wins. With neither present, the 59A BIC stays.
		AccountWithInstitution accountWithInstitution = sequenceB.getAccountWithInstitution(); /* :57x: ACCOUNT WITH INSTITUTION */
		if(accountWithInstitution instanceof Field57A) {
			this.recipientBankCode = ((Field57A)accountWithInstitution).getBIC();
		} else if(accountWithInstitution instanceof Field57C) {
			this.recipientBankCode = ((Field57C)accountWithInstitution).getBankcode();
		}
		if(this.recipientBankCode != null && this.recipientBankCode.startsWith(MT101PaymentData.BANKCODE_PREFIX)) {
			this.recipientBankCode = this.recipientBankCode.substring(MT101PaymentData.BANKCODE_PREFIX.length());
		}
		
		// Fields 20, 30, 21, 32B and 71A are dereferenced without null checks, so both sequences
		// must carry them or construction fails with a NullPointerException.
		this.senderReference = sequenceA.getSendersReference().getReference(); /* :20: SENDER REFERENCE */
		this.executionDate = sequenceA.getRequestedExecutionDate().getDate(); /* :30: REQUESTED EXECUTION DATE */
		this.transactionReference = sequenceB.getTransactionReference().getReference(); /* :21: TRANSACTION REFERENCE */
		
		Field32B transactionAmount = sequenceB.getTransactionAmount(); /* :32B: TRANSACTION AMOUNT */
		BigDecimal amount = transactionAmount.getAmount();
		Currency currency = transactionAmount.getCurrency();
		
		// With a 33B, amount and currency take the original ordered amount and the 32B values move
		// to the counter-value pair. For example, 33B EUR 100 and 32B USD 110 give amount 100 in
		// EUR and amountInCounterValueCurrency 110 in USD. Without a 33B the 32B amount is stored
		// directly.
		Field33B originalOrderedAmount = sequenceB.getOriginalOrderedAmount(); /* :33B: ORIGINAL ORDERED AMOUNT */
		if(originalOrderedAmount != null) {
			this.amount = originalOrderedAmount.getAmount();
			this.currency = originalOrderedAmount.getCurrency();
			this.amountInCounterValueCurrency = amount;
			this.counterValueCurrency = currency;
			
			// The exchange rate is only read together with a 33B; a :36: without a 33B is ignored.
			Field36 field36 = sequenceB.getExchangeRate();
			if(field36 != null) {
				this.exchangeRate = field36.getRate();
			}
		} else {
			this.amount = amount;
			this.currency = currency;
		}
		
		Field70 remittanceInformation = sequenceB.getRemittanceInformation();/* :70: REMITTANCE INFORMATION */
		if(remittanceInformation != null) {
			this.purposeArray = remittanceInformation.getInformation();
		}
		
		this.feeType = sequenceB.getDetailsOfCharges().toString(); /* :71A: DETAILS OF CHARGES */
		Field25A chargesAccount = sequenceB.getChargesAccount(); /* :25A: CHARGES ACCOUNT */
		if (chargesAccount != null) {
			this.feeAccount = chargesAccount.getAccount();
		}
		
		this.instructionCodes = sequenceB.getInstructionCodes(); /* :23E: INSTRUCTION CODES */
	}
	
	/**
	 * Returns the ordering customer of sequence A, or that of sequence B when A has none; the
	 * result is null when neither has one.
	 */
	private OrderingCustomer getOrderingCustomer(MT101SequenceA sequenceA, MT101SequenceB sequenceB) {
		if(sequenceA.getOrderingCustomer() != null) {
			return sequenceA.getOrderingCustomer();
		} else {
			// not present in sequence A, so take it from sequence B
			return sequenceB.getOrderingCustomer();
		}
	}
	
	/**
	 * Same rule for the account servicing institution: sequence A first, then sequence B.
	 */
	private AccountServicingInstitution getAccountServicingInstitution(MT101SequenceA sequenceA, MT101SequenceB sequenceB) {
		if(sequenceA.getAccountServicingInstitution() != null) {
			return sequenceA.getAccountServicingInstitution();
		} else {
			return sequenceB.getAccountServicingInstitution();
		}
	}
	
	/**
	 * Writes only the transaction sequence built from the current field values; sequence A and the
	 * outer message structure are not written here.
	 */
	public void writeTo(Writer writer, boolean excludeDuplicateInformationFromTransactionSequence) throws IOException {
		MT101SequenceB sequenceB = this.createSequenceB(excludeDuplicateInformationFromTransactionSequence);
		sequenceB.writeTo(writer);
	}
	
	/*
	 * MT101 Transaction Sequence (Sequence B)
	 */
	private MT101SequenceB createSequenceB(boolean excludeDuplicateInformationFromTransactionSequence) {
		
		// Rebuilds sequence B from the stored values. The mandatory 21, 32B, beneficiary and 71A
		// go to the constructor, and each optional field is set only when its value is present and
		// not blank.
		Field21 transactionReference = new Field21(this.transactionReference);
		
		// A counter-value payment is recognised by counterValueCurrency alone, not by the EQUI
		// code that isCounterValuePayment checks. For such a payment, 32B carries the
		// counter-value amount and the ordered amount goes to 33B below, e.g. USD 110 in 32B and
		// EUR 100 in 33B.
		boolean counterValuePayment = this.counterValueCurrency != null;
		Field32B transactionAmount = counterValuePayment? new Field32B(this.counterValueCurrency, this.amountInCounterValueCurrency) : new Field32B(this.currency, this.amount);
		
		Beneficiary beneficiary;
        // Any non-empty address becomes a 59F when MT101Util.isValidStructuredAddress accepts it,
        // and a 59 otherwise. With a null or empty address, a 59A is built from recipientBankCode,
        // which may itself be null.
        if (this.recipientAddress != null && this.recipientAddress.length > 0) {
        	// structured or non structured address
            if (MT101Util.isValidStructuredAddress(this.recipientAddress)) {
            	Field59F temp = new Field59F(this.recipientAddress);
            	temp.setAccount(this.recipientAccount);
            	beneficiary = temp;
            } else {
            	Field59 temp = new Field59(this.recipientAddress);
            	temp.setAccount(this.recipientAccount);
            	beneficiary = temp;
            }
        } else {
        	// BIC
        	Field59A temp = new Field59A(this.recipientBankCode);
        	temp.setAccount(this.recipientAccount);
        	beneficiary = temp;
        }
		// feeType goes back through Field71A.getInstance, the counterpart of the toString used
		// when reading.
		Field71A detailsOfCharges = Field71A.getInstance(this.feeType);
		
		MT101SequenceB sequenceB = new MT101SequenceB(transactionReference, transactionAmount, beneficiary, detailsOfCharges);
		
		if (this.instructionCodes != null) { // instruction codes
            sequenceB.setInstructionCodes(this.instructionCodes);
    	}
    	
        // The code is trimmed before the check and before writing. A BIC becomes 57A; anything
        // else becomes 57C with the // put back, so 12345678 is written as //12345678. In the 59A
        // case the same value is also the beneficiary BIC above.
        if(this.recipientBankCode != null && this.recipientBankCode.trim().length() > 0) {
        	// Account with institution
        	if(PaymentUtils.isBIC(this.recipientBankCode.trim())) {
        		sequenceB.setAccountWithInstitution(new Field57A(this.recipientBankCode.trim()));
        	} else {
        		sequenceB.setAccountWithInstitution(new Field57C(MT101PaymentData.BANKCODE_PREFIX + this.recipientBankCode.trim()));
        	}
        }
        // Same BIC-or-bank-code choice for the intermediary, written as 56A or 56C.
        if (this.intermediaryBankCode != null && this.intermediaryBankCode.trim().length() > 0) {
        	// Intermediary
        	if(PaymentUtils.isBIC(this.intermediaryBankCode.trim())) {
        		sequenceB.setIntermediary(new Field56A(this.intermediaryBankCode.trim()));
        	} else {
        		sequenceB.setIntermediary(new Field56C(MT101PaymentData.BANKCODE_PREFIX + this.intermediaryBankCode.trim()));
        	}
        }
	
        // A null or empty purpose array writes no :70:.
        if (this.purposeArray != null && this.purposeArray.length > 0) {
    		sequenceB.setRemittanceInformation(new Field70(this.purposeArray));
    	}
        
        if(counterValuePayment) {
        	sequenceB.setOriginalOrderedAmount(new Field33B(this.currency, this.amount));
        }
        
        // A blank fee account writes no 25A; otherwise the trimmed value is written.
        if(this.feeAccount != null && this.feeAccount.trim().length() > 0) {
        	sequenceB.setChargesAccount(new Field25A(this.feeAccount.trim()));
        }

        return sequenceB;
	}
	
	public String getSenderBic() {
		return senderBic;
	}

	public void setSenderBic(String senderBic) {
		this.senderBic = senderBic;
	}

	public String getReceiverBic() {
		return receiverBic;
	}

	public void setReceiverBic(String receiverBic) {
		this.receiverBic = receiverBic;
	}

	public String getSenderReference() {
		return senderReference;
	}

	public void setSenderReference(String senderReference) {
		this.senderReference = senderReference;
	}

	public String getOriginatorBic() {
		return originatorBic;
	}

	public void setOriginatorBic(String originatorBic) {
		this.originatorBic = originatorBic;
	}

	public String getOriginatorAccount() {
		return originatorAccount;
	}

	public void setOriginatorAccount(String originatorAccount) {
		this.originatorAccount = originatorAccount;
	}

	public String[] getOriginatorAddress() {
		return originatorAddress;
	}

	public void setOriginatorAddress(String[] originatorAddress) {
		this.originatorAddress = originatorAddress;
	}
	
	/**
	 * These four getters expose positions 0 to 3 of originatorAddress, in the order name, second
	 * name, street, town.
	 */
	public String getOriginatorName() {
		return StringUtils.getElement(this.originatorAddress, 0);
	}
	
	public String getOriginatorName2() {
		return StringUtils.getElement(this.originatorAddress, 1);
	}
	
	public String getOriginatorStreet() {
		return StringUtils.getElement(this.originatorAddress, 2);
	}
	
	public String getOriginatorTown() {
		return StringUtils.getElement(this.originatorAddress, 3);
	}

	public String[] getRecipientAddress() {
		return recipientAddress;
	}

	public void setRecipientAddress(String[] recipientAddress) {
		this.recipientAddress = recipientAddress;
	}
	
	/**
	 * Same positional reading for the recipient address.
	 */
	public String getRecipientName() {
		return StringUtils.getElement(this.recipientAddress, 0);
	}
	
	public String getRecipientName2() {
		return StringUtils.getElement(this.recipientAddress, 1);
	}
	
	public String getRecipientStreet() {
		return StringUtils.getElement(this.recipientAddress, 2);
	}
	
	public String getRecipientTown() {
		return StringUtils.getElement(this.recipientAddress, 3);
	}

	public String getRecipientAccount() {
		return recipientAccount;
	}

	public void setRecipientAccount(String recipientAccount) {
		this.recipientAccount = recipientAccount;
	}

	public String getRecipientBankCode() {
		return recipientBankCode;
	}

	public void setRecipientBankCode(String recipientBankCode) {
		this.recipientBankCode = recipientBankCode;
	}

	public String getIntermediaryBankCode() {
		return intermediaryBankCode;
	}

	public void setIntermediaryBankCode(String intermediaryBankCode) {
		this.intermediaryBankCode = intermediaryBankCode;
	}

	public String[] getPurposeArray() {
		return purposeArray;
	}

	public void setPurposeArray(String[] purposeArray) {
		this.purposeArray = purposeArray;
	}
	
	public String getPurpose() {
		return StringUtils.getElement(this.purposeArray, 0);
	}
	
	public String getPurpose2() {
		return StringUtils.getElement(this.purposeArray, 1);
	}
	
	public String getPurpose3() {
		return StringUtils.getElement(this.purposeArray, 2);
	}
	
	public String getPurpose4() {
		return StringUtils.getElement(this.purposeArray, 3);
	}
	
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}
	
	/**
	 * Looks only for an EQUI code among the instruction codes and returns false when there are
	 * none. It does not consult counterValueCurrency, which is what createSequenceB uses.
	 */
	public boolean isCounterValuePayment() {
		if(this.instructionCodes != null) {
			for(Field23E code : this.instructionCodes) {
				if(InstructionCode.EQUI.equals(code.getInstructionCode())) {
					return true;
				}
			}
		}
		return false;
	}

	public Currency getCounterValueCurrency() {
		return counterValueCurrency;
	}

	public void setCounterValueCurrency(Currency counterValueCurrency) {
		this.counterValueCurrency = counterValueCurrency;
	}

	public BigDecimal getAmountInCounterValueCurrency() {
		return amountInCounterValueCurrency;
	}

	public void setAmountInCounterValueCurrency(BigDecimal amountInCounterValueCurrency) {
		this.amountInCounterValueCurrency = amountInCounterValueCurrency;
	}

	public BigDecimal getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(BigDecimal exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getTransactionReference() {
		return transactionReference;
	}

	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	public String getExecutionDate() {
		return executionDate;
	}

	/**
	 * Stores the string without checking it. getExecutionDateAsDate later parses it as yyMMdd and
	 * throws ParseException when it does not match.
	 */
	@Deprecated
	public void setExecutionDate(String executionDate) {
		this.executionDate = executionDate;
	}

	public Date getExecutionDateAsDate() throws ParseException {
		return MT101PaymentData.yyMMdd.parse(this.executionDate);
	}

	/**
	 * Formats the date to six characters, two each for year, month and day.
	 */
	public void setExecutionDate(Date executionDate) {
		this.executionDate = MT101PaymentData.yyMMdd.format(executionDate);
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getFeeAccount() {
		return feeAccount;
	}

	public void setFeeAccount(String feeAccount) {
		this.feeAccount = feeAccount;
	}

	public Field23E[] getInstructionCodes() {
		return instructionCodes;
	}

	public void setInstructionCodes(Field23E[] instructionCodes) {
		this.instructionCodes = instructionCodes;
	}
	
	/**
	 * Builds one string per code: the code's string form, then a slash and the additional
	 * information when that is non-empty. A null or empty code array gives null, not an empty
	 * array.
	 */
	public String[] getInstructionCodeArray() {
		if (this.instructionCodes != null && this.instructionCodes.length > 0) {
			String[] codes = new String[this.instructionCodes.length];
			for(int i = 0; i < this.instructionCodes.length; i ++) {
				StringBuilder entry = new StringBuilder(this.instructionCodes[i].getInstructionCode().toString());
				String additionalInformation = this.instructionCodes[i].getAdditionalInformation();
				if (additionalInformation != null && additionalInformation.length() > 0) {
					entry.append('/');
					entry.append(additionalInformation);
				}
				codes[i] = entry.toString();
			}
			return codes;
		} else {
			return null;
		}
	}

	/**
	 * Wraps this single payment in a new MT101LogicalFile and passes all layout options through
	 * unchanged.
	 */
	public void save(OutputStream out, boolean generateOuterStructure, boolean useMultiTransactionSequence, int payloadLength, int blockLength) throws IOException {
		MT101LogicalFile logicalFile = new MT101LogicalFile(this);
		logicalFile.save(out, generateOuterStructure, useMultiTransactionSequence, payloadLength, blockLength);
	}
	
	/**
	 * Erzeugt einen Schlüssel aus Sender-BIC, Empfänger-BIC, Auftraggeber-Daten und Ausführungsdatum.
	 */
	public String getLogicalFileKey() {
		// Joins nine parts in a fixed order with eight separators, turning null values into empty
		// strings. Two payments get the same key only when all nine parts match as text.
		StringBuilder key = new StringBuilder();
		key.append(this.checkForNull(this.senderBic));
		key.append(MT101PaymentData.SEPARATOR);
		key.append(this.checkForNull(this.receiverBic));
		key.append(MT101PaymentData.SEPARATOR);
		key.append(this.checkForNull(this.originatorBic));
		key.append(MT101PaymentData.SEPARATOR);
		key.append(this.checkForNull(this.originatorAccount));
		key.append(MT101PaymentData.SEPARATOR);
		key.append(this.checkForNull(StringUtils.getElement(this.originatorAddress, 0)));
		key.append(MT101PaymentData.SEPARATOR);
		key.append(this.checkForNull(StringUtils.getElement(this.originatorAddress, 1)));
		key.append(MT101PaymentData.SEPARATOR);
		key.append(this.checkForNull(StringUtils.getElement(this.originatorAddress, 2)));
		key.append(MT101PaymentData.SEPARATOR);
		key.append(this.checkForNull(StringUtils.getElement(this.originatorAddress, 3)));
		key.append(MT101PaymentData.SEPARATOR);
		key.append(this.checkForNull(this.executionDate));
		return key.toString();
	}
	
	/**
	 * Keeps a null field from being appended as the text null.
	 */
	private String checkForNull(String value) {
		return value != null? value : "";
	}
}
