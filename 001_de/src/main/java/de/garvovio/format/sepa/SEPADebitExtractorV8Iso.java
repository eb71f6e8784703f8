/*
 * Converts SEPA direct debit data in both directions between the pain00800108 document model and
 * the program's SEPAPaymentData and SEPALogicalFile objects. On the reading side, getLogicalFiles
 * and getPayments walk every payment instruction and every transaction inside it, and
 * getPaymentData flattens each instruction/transaction pair into one payment, falling back between
 * instruction-level and transaction-level elements where both may carry a value. On the writing
 * side, getDebitDocument turns lists of payments into payment instructions through getLogicalFile
 * and getTransactions, then adds a group header whose counts and sums are computed from those
 * payments. Every member is static and the class keeps no fields, so calls need no particular
 * order.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.AddressData;
import de.garvovio.format.iso20022.pain00800108.AccountIdentification4Choice;
import de.garvovio.format.iso20022.pain00800108.AccountIdentification4Choice.AccountIdentification4Choice_C1;
import de.garvovio.format.iso20022.pain00800108.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.pain00800108.ActiveOrHistoricCurrencyCode;
import de.garvovio.format.iso20022.pain00800108.AmendmentInformationDetails13;
import de.garvovio.format.iso20022.pain00800108.BICFIDec2014Identifier;
import de.garvovio.format.iso20022.pain00800108.BranchAndFinancialInstitutionIdentification6;
import de.garvovio.format.iso20022.pain00800108.CashAccount38;
import de.garvovio.format.iso20022.pain00800108.CategoryPurpose1Choice;
import de.garvovio.format.iso20022.pain00800108.CategoryPurpose1Choice.CategoryPurpose1Choice_C1;
import de.garvovio.format.iso20022.pain00800108.ChargeBearerType1Code;
import de.garvovio.format.iso20022.pain00800108.CreditorReferenceInformation2;
import de.garvovio.format.iso20022.pain00800108.CreditorReferenceType1Choice;
import de.garvovio.format.iso20022.pain00800108.CreditorReferenceType1Choice.CreditorReferenceType1Choice_C1;
import de.garvovio.format.iso20022.pain00800108.CreditorReferenceType2;
import de.garvovio.format.iso20022.pain00800108.CustomerDirectDebitInitiationV08;
import de.garvovio.format.iso20022.pain00800108.DecimalNumber;
import de.garvovio.format.iso20022.pain00800108.DirectDebitTransaction10;
import de.garvovio.format.iso20022.pain00800108.DirectDebitTransactionInformation23;
import de.garvovio.format.iso20022.pain00800108.Document;
import de.garvovio.format.iso20022.pain00800108.DocumentType3Code;
import de.garvovio.format.iso20022.pain00800108.ExternalCategoryPurpose1Code;
import de.garvovio.format.iso20022.pain00800108.ExternalLocalInstrument1Code;
import de.garvovio.format.iso20022.pain00800108.ExternalPurpose1Code;
import de.garvovio.format.iso20022.pain00800108.ExternalServiceLevel1Code;
import de.garvovio.format.iso20022.pain00800108.FinancialInstitutionIdentification18;
import de.garvovio.format.iso20022.pain00800108.GenericAccountIdentification1;
import de.garvovio.format.iso20022.pain00800108.GenericFinancialIdentification1;
import de.garvovio.format.iso20022.pain00800108.GenericPersonIdentification1;
import de.garvovio.format.iso20022.pain00800108.GroupHeader83;
import de.garvovio.format.iso20022.pain00800108.IBAN2007Identifier;
import de.garvovio.format.iso20022.pain00800108.ISODate;
import de.garvovio.format.iso20022.pain00800108.ISODateTime;
import de.garvovio.format.iso20022.pain00800108.LEIIdentifier;
import de.garvovio.format.iso20022.pain00800108.LocalInstrument2Choice;
import de.garvovio.format.iso20022.pain00800108.LocalInstrument2Choice.LocalInstrument2Choice_C1;
import de.garvovio.format.iso20022.pain00800108.MandateRelatedInformation14;
import de.garvovio.format.iso20022.pain00800108.Max15NumericText;
import de.garvovio.format.iso20022.pain00800108.Max34Text;
import de.garvovio.format.iso20022.pain00800108.OrganisationIdentification29;
import de.garvovio.format.iso20022.pain00800108.Party38Choice;
import de.garvovio.format.iso20022.pain00800108.Party38Choice.Party38Choice_C1;
import de.garvovio.format.iso20022.pain00800108.PartyIdentification135;
import de.garvovio.format.iso20022.pain00800108.PaymentIdentification6;
import de.garvovio.format.iso20022.pain00800108.PaymentInstruction29;
import de.garvovio.format.iso20022.pain00800108.PaymentTypeInformation29;
import de.garvovio.format.iso20022.pain00800108.PersonIdentification13;
import de.garvovio.format.iso20022.pain00800108.PersonIdentificationSchemeName1Choice;
import de.garvovio.format.iso20022.pain00800108.PersonIdentificationSchemeName1Choice.PersonIdentificationSchemeName1Choice_C1;
import de.garvovio.format.iso20022.pain00800108.PostalAddress24;
import de.garvovio.format.iso20022.pain00800108.Purpose2Choice;
import de.garvovio.format.iso20022.pain00800108.Purpose2Choice.Purpose2Choice_C1;
import de.garvovio.format.iso20022.pain00800108.RemittanceInformation16;
import de.garvovio.format.iso20022.pain00800108.SequenceType3Code;
import de.garvovio.format.iso20022.pain00800108.ServiceLevel8Choice;
import de.garvovio.format.iso20022.pain00800108.ServiceLevel8Choice.ServiceLevel8Choice_C1;
import de.garvovio.format.iso20022.pain00800108.StructuredRemittanceInformation16;
import de.garvovio.format.iso20022.pain00800108.TrueFalseIndicator;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * The readers dereference the group header, message id, initiating party, creditor account, debtor
 * account, agents, instructed amount and collection date without null checks, so a document
 * lacking any of these throws NullPointerException rather than yielding partial data.
 */
public class SEPADebitExtractorV8Iso {

	/**
	 * Builds one SEPALogicalFile per payment instruction, in document order. Each file is keyed by
	 * the instruction's PmtInfId and the group message id, and holds the converted transactions of
	 * that instruction only. The initiating party name is read once from the header and copied
	 * into every payment.
	 */
	protected static List<SEPALogicalFile> getLogicalFiles(Document document) {
		CustomerDirectDebitInitiationV08 customerDebitInitiation = document.getCstmrDrctDbtInitn();
		GroupHeader83 groupHeader = customerDebitInitiation.getGrpHdr();
		String messageReference = groupHeader.getMsgId().getValue();
		
		String initiatingParty = TextValue.getNonNullValue(groupHeader.getInitgPty().getNm());
		
		List<SEPALogicalFile> logicalFileList = new ArrayList<SEPALogicalFile>();
		List<PaymentInstruction29> paymentInformationList = customerDebitInitiation.getPmtInfs();
		for (PaymentInstruction29 paymentInformation : paymentInformationList) {
			SEPALogicalFile logicalFile = new SEPALogicalFile(TextValue.getNonNullValue(paymentInformation.getPmtInfId()), messageReference);			
			// NbOfTxs and CtrlSum are copied as the document declares them and are not recomputed
			// from the transactions, so any mismatch in the input passes through unchanged.
			setAdditionalFields(logicalFile, paymentInformation.getNbOfTxs(), paymentInformation.getCtrlSum());
			List<DirectDebitTransactionInformation23> transactionList = paymentInformation.getDrctDbtTxInfs();
			for (DirectDebitTransactionInformation23 transactionInformation : transactionList) {
				SEPAPaymentData payment = getPaymentData(messageReference, initiatingParty, paymentInformation, transactionInformation); 
				logicalFile.getTransactions().add(payment);
			}
			logicalFileList.add(logicalFile);
		}
		// The version is stamped in a second pass after all files are built; every file from this
		// reader gets Iso00800108.
		for (SEPALogicalFile logicalFile : logicalFileList) {
			logicalFile.setVersion(GeneralSEPAWriter.Version.Iso00800108);
		}
		
		return logicalFileList;
	}
	
	/**
	 * Both elements are optional, and an absent one leaves the logical file's own default in
	 * place. Long.parseLong throws NumberFormatException if the text is not a decimal integer
	 * within long range.
	 */
	private static void setAdditionalFields(SEPALogicalFile logicalFile, Max15NumericText nbOfTxs, DecimalNumber ctrlSum) {
		if (nbOfTxs != null) {
			logicalFile.setNbOfTxs(Long.parseLong(nbOfTxs.getValue()));
		}
		if (ctrlSum != null) {
			logicalFile.setCtrlSum(ctrlSum.getValue());
		}
	}
	
	/**
	 * Uses the same traversal as getLogicalFiles but flattens all transactions of all instructions
	 * into one list, so instruction grouping and the declared NbOfTxs and CtrlSum are dropped.
	 */
	protected static List<SEPAPaymentData> getPayments(Document document) {
		CustomerDirectDebitInitiationV08 customerDebitInitiation = document.getCstmrDrctDbtInitn();
		GroupHeader83 groupHeader = customerDebitInitiation.getGrpHdr();
		String messageReference = groupHeader.getMsgId().getValue();
		
		String initiatingParty = TextValue.getNonNullValue(groupHeader.getInitgPty().getNm());
		
		List<SEPAPaymentData> paymentList = new ArrayList<SEPAPaymentData>();
		List<PaymentInstruction29> paymentInformationList = customerDebitInitiation.getPmtInfs();
		for (PaymentInstruction29 paymentInformation : paymentInformationList) {
			List<DirectDebitTransactionInformation23> transactionList = paymentInformation.getDrctDbtTxInfs();
			for (DirectDebitTransactionInformation23 transactionInformation : transactionList) {
				SEPAPaymentData payment = getPaymentData(messageReference, initiatingParty, paymentInformation, transactionInformation); 
				paymentList.add(payment);
			}
		}
		
		return paymentList;
	}

	/**
	 * Merges creditor-side data, the collection date and the fallback scheme id from the
	 * instruction with debtor-side data, amount, identifiers and mandate data from the
	 * transaction. The precedence differs per element: ultimate creditor and category purpose
	 * prefer the instruction, while payment type information and the creditor scheme id prefer the
	 * transaction.
	 */
	private static SEPAPaymentData getPaymentData(String messageReference, String initiatingParty, PaymentInstruction29 paymentInformation, DirectDebitTransactionInformation23 transactionInformation) {
		String originator;
		String originatorIban = null;
		String originatorBic;
		String ultimateOriginator;
		String recipient;
		String recipientIban = null;
		String recipientBic;
		String ultimateRecipient;
		BigDecimal amount;
		Currency currency;
		String endToEndId;
		String instructionId;
		YYMMDD executionDate;
		String debitType;
		String sequenceType;
		String mandateId;
		YYMMDD mandateSignatureDate;
		String creditorId;
		Currency originatorCurrency;
		
		PartyIdentification135 creditor = paymentInformation.getCdtr();
		originator = TextValue.getNonNullValue(creditor.getNm());
		// The flag defaults to true and stays true when the account has neither an IBAN nor an
		// Othr id; in that case originatorIban stays null.
		boolean isOriginatorIban = true;
		AccountNumberInfo originatorAccountNumberInfo = getAccountNumberInfo(paymentInformation.getCdtrAcct().getId().getChoice1());
		if (originatorAccountNumberInfo != null) {
			originatorIban = originatorAccountNumberInfo.getAccountNumber();
			isOriginatorIban = originatorAccountNumberInfo.isFromIbanTag();
		}
		originatorBic = getBankIdentifier(paymentInformation.getCdtrAgt().getFinInstnId());
		// The account currency is optional and becomes null when absent; it is stored on the
		// payment as the account currency further down, separately from the transaction currency.
		originatorCurrency = getCurrency(paymentInformation.getCdtrAcct().getCcy());
		
		ultimateOriginator = "";
		// The instruction-level ultimate creditor wins, and the transaction-level one is used only
		// when the instruction has none; with neither, the value stays the empty string.
		if (paymentInformation.getUltmtCdtr() != null) {
			ultimateOriginator = TextValue.getNonNullValue(paymentInformation.getUltmtCdtr().getNm());
		}
		else if (transactionInformation.getUltmtCdtr() != null) {
			ultimateOriginator = TextValue.getNonNullValue(transactionInformation.getUltmtCdtr().getNm());	
		}
		
		PartyIdentification135 debitor = transactionInformation.getDbtr();
		recipient = TextValue.getNonNullValue(debitor.getNm());
		boolean isRecipientIban = true;
		AccountNumberInfo recipientAccountNumberInfo = getAccountNumberInfo(transactionInformation.getDbtrAcct().getId().getChoice1());
		if (recipientAccountNumberInfo != null) {
			recipientIban = recipientAccountNumberInfo.getAccountNumber();
			isRecipientIban = recipientAccountNumberInfo.isFromIbanTag();
		}
		// Through getBankIdentifier this is the BIC, the empty string when the agent carries the
		// Othr placeholder NOTPROVIDED, or null when the agent has neither BICFI nor Othr.
		recipientBic = getBankIdentifier(transactionInformation.getDbtrAgt().getFinInstnId());		
		
		ultimateRecipient = "";
		if (transactionInformation.getUltmtDbtr() != null) {
			ultimateRecipient = TextValue.getNonNullValue(transactionInformation.getUltmtDbtr().getNm());
		}
		
		ActiveOrHistoricCurrencyAndAmount transactionAmount = transactionInformation.getInstdAmt();
		amount = transactionAmount.getValue();
		currency = Currency.getInstance(transactionAmount.getCcy().getValue());		
		
		// Every transaction of an instruction gets the same execution date, because the requested
		// collection date exists only at instruction level.
		executionDate = paymentInformation.getReqdColltnDt().getDate();
		
		String categoryPurpose = "";
		// The instruction's category purpose is checked first here, the reverse of the payment
		// type lookup below, so one transaction can take its sequence type from its own PmtTpInf
		// while its category purpose still comes from the instruction.
		if (paymentInformation.getPmtTpInf() != null && paymentInformation.getPmtTpInf().getCtgyPurp() != null) {
			categoryPurpose = TextValue.getNonNullValue(paymentInformation.getPmtTpInf().getCtgyPurp().getChoice1().getCd());
		}
		else if (transactionInformation.getPmtTpInf() != null && transactionInformation.getPmtTpInf().getCtgyPurp() != null) {
			categoryPurpose = TextValue.getNonNullValue(transactionInformation.getPmtTpInf().getCtgyPurp().getChoice1().getCd());
		}
		
		endToEndId = transactionInformation.getPmtId().getEndToEndId().getValue();
		// The NOTPROVIDED placeholder becomes an empty id. When such a payment is written again,
		// getTransactions treats the empty id as missing and generates one, so under instruction
		// P1 the first such transaction gets P1-1.
		if ("NOTPROVIDED".equals(endToEndId)) {
			endToEndId = "";
		}
		instructionId = TextValue.getNonNullValue(transactionInformation.getPmtId().getInstrId());
		
		debitType = "";
		sequenceType = "";
		// Transaction-level payment type information is preferred, and the instruction's is used
		// only when the transaction has none. Local instrument and sequence type then both come
		// from the same chosen block.
		PaymentTypeInformation29 paymentTypeInfo = transactionInformation.getPmtTpInf();
		if (paymentTypeInfo == null) {
			paymentTypeInfo = paymentInformation.getPmtTpInf();
		}
		if (paymentTypeInfo != null) {
			debitType = getDebitType(paymentTypeInfo);
			sequenceType = TextValue.getNonNullValue(paymentTypeInfo.getSeqTp());
		}
		
		mandateSignatureDate = null;
		creditorId = "";
		// A scheme id inside the transaction's DrctDbtTx beats the instruction's. getCreditorId
		// yields the empty string unless the party has a private id with at least one Othr entry.
		if (transactionInformation.getDrctDbtTx() != null && transactionInformation.getDrctDbtTx().getCdtrSchmeId() != null) {
			creditorId = getCreditorId(transactionInformation.getDrctDbtTx().getCdtrSchmeId());
		}
		else if (paymentInformation.getCdtrSchmeId() != null) {
			creditorId = getCreditorId(paymentInformation.getCdtrSchmeId());
		}
		mandateId = "";
		MandateRelatedInformation14 mandateInformation = null;
		// Mandate data exists only per transaction; without DrctDbtTx or MndtRltdInf both the
		// mandate id and the signature date stay empty or null.
		if (transactionInformation.getDrctDbtTx() != null) {
			mandateInformation = transactionInformation.getDrctDbtTx().getMndtRltdInf();
		}
		if (mandateInformation != null) {
			mandateId = TextValue.getNonNullValue(mandateInformation.getMndtId());
			if (mandateInformation.getDtOfSgntr() != null) {
				mandateSignatureDate = mandateInformation.getDtOfSgntr().getDate();
			}
		}
			
		SEPAPaymentData payment = new SEPAPaymentData(messageReference, initiatingParty, 
				originator, originatorIban, originatorBic, ultimateOriginator, 
				recipient, recipientIban, recipientBic, ultimateRecipient, 
				amount, currency, executionDate, null, 
				categoryPurpose, endToEndId, instructionId, debitType, 
				sequenceType, creditorId, mandateId, mandateSignatureDate
				);
		
		// Because the flags default to true, a payment whose account had no identification at all
		// reads as IBAN-based.
		payment.setIsOriginatorIban(isOriginatorIban);
		payment.setIsRecipientIban(isRecipientIban);
		
		// Each LEI is null unless the party carries an organisation id with an LEI; a private id
		// yields null.
		payment.setOriginatorLei(getLegalEntityIdentifier(creditor.getId()));
		payment.setRecipientLei(getLegalEntityIdentifier(debitor.getId()));
		
		payment.setAccountCurrency(originatorCurrency);
				
		// Amendment details are read only when AmdmntInd is present and true, so AmdmntInfDtls
		// without the indicator are ignored. getTransactions always writes the two together.
		if (mandateInformation != null && mandateInformation.getAmdmntInd() != null && mandateInformation.getAmdmntInd().booleanValue()) {
			AmendmentInformationDetails13 amendmentInformation = mandateInformation.getAmdmntInfDtls();
			if (amendmentInformation != null) {
				if (amendmentInformation.getOrgnlCdtrSchmeId() != null) {
					if (amendmentInformation.getOrgnlCdtrSchmeId().getNm() != null) {
						payment.setOriginalCreditor(amendmentInformation.getOrgnlCdtrSchmeId().getNm().getValue());
					}
					if (amendmentInformation.getOrgnlCdtrSchmeId().getId() != null) {
						// Only the private id form and only its first Othr entry are read; an
						// organisation id under the original scheme id is skipped.
						PersonIdentification13 privateIdentification = amendmentInformation.getOrgnlCdtrSchmeId().getId().getChoice1().getPrvtId();
						if (privateIdentification != null && privateIdentification.getOthrs().size() > 0) {
							GenericPersonIdentification1 genericPersonIdentification = privateIdentification.getOthrs().get(0);
							genericPersonIdentification.getId();
							payment.setOriginalCreditorId(genericPersonIdentification.getId().getValue());
						}
					}
				}
				if (amendmentInformation.getOrgnlMndtId() != null) {
					payment.setOriginalMandateId(amendmentInformation.getOrgnlMndtId().getValue());
				}
				if (amendmentInformation.getOrgnlDbtrAcct() != null) {
					// An original IBAN is stored as given. Any non-IBAN identification, such as
					// the Othr SMNDA that getTransactions writes, only sets the account-changed
					// flag. Since the writer emits SMNDA for both the account-changed and the
					// bank-changed flag, both read back here as the account flag.
					AccountIdentification4Choice_C1 accountIdentification = amendmentInformation.getOrgnlDbtrAcct().getId().getChoice1();
					if (accountIdentification.getIBAN() != null) {
						payment.setOriginalRecipientIban(accountIdentification.getIBAN().getValue());
					} 
					else {
						payment.setRecipientAccountHasChanged(true);
					}
				}
				else if (amendmentInformation.getOrgnlDbtrAgt() != null) {
					FinancialInstitutionIdentification18 financialInstitutionIdentification = amendmentInformation.getOrgnlDbtrAgt().getFinInstnId();
					if (financialInstitutionIdentification.getBICFI() != null) {
						payment.setOriginalRecipientBic(financialInstitutionIdentification.getBICFI().getValue());
					}
					else {
						payment.setRecipientBankHasChanged(true);
					}
				}
			}
		}
		
		// The purpose code is read only at transaction level and only from its Cd branch.
		setPurposeInformation(transactionInformation.getRmtInf(), payment);
		if (transactionInformation.getPurp() != null) {
			if (transactionInformation.getPurp().getChoice1().getCd() != null) {
				payment.setPurposeCode(transactionInformation.getPurp().getChoice1().getCd().getValue());
			}
		}
		// The batch booking indicator is inverted: true gives false, and an absent indicator also
		// gives false, so only an explicit false marks the payment for single display.
		if (paymentInformation.getBtchBookg() != null) {
			payment.setDisplayAsSingleBooking(!paymentInformation.getBtchBookg().booleanValue());
		}
		else {
			payment.setDisplayAsSingleBooking(false);
		}
		
		// Each address is null when the party has no PstlAdr; otherwise every element is copied
		// through getAddress.
		payment.setOriginatorAddressData(getAddress(creditor.getPstlAdr()));
		payment.setRecipientAddressData(getAddress(debitor.getPstlAdr()));

		return payment;
	}

	/**
	 * Returns null when the party, its organisation id or its LEI is absent; a party identified by
	 * a private id also yields null.
	 */
	private static String getLegalEntityIdentifier(Party38Choice party) {
		String leiCode = null;
		if (party != null) {
			OrganisationIdentification29 organisationIdentification = party.getChoice1().getOrgId();
			if (organisationIdentification != null) {
				LEIIdentifier lei = organisationIdentification.getLEI();
				if (lei != null) {
					leiCode = lei.getValue();
				}
			}
		}
		return leiCode;
	}

	/**
	 * Prefers the IBAN over the Othr id and returns null when neither exists. The boolean records
	 * which tag supplied the number. The argument itself must not be null.
	 */
	public static AccountNumberInfo getAccountNumberInfo(AccountIdentification4Choice_C1 accountIdentification) {
		if (accountIdentification.getIBAN() != null) {
			return new AccountNumberInfo(accountIdentification.getIBAN().getValue(), true);
		}
		if (accountIdentification.getOthr() != null) {
			return new AccountNumberInfo(accountIdentification.getOthr().getId().getValue(), false); 
		}
		return null;
	}

	/**
	 * Returns the BICFI when present, otherwise the Othr id, and null when neither exists. The
	 * Othr placeholder NOTPROVIDED maps to the empty string; getBankId writes that placeholder for
	 * any BIC shorter than eight characters, so writing "ABC" and reading it back gives "".
	 */
	public static String getBankIdentifier(FinancialInstitutionIdentification18 financialInstitutionIdentification) {
		if (financialInstitutionIdentification.getBICFI() != null) {
			return financialInstitutionIdentification.getBICFI().getValue();
		}
		if (financialInstitutionIdentification.getOthr() != null) {
			String othrBic = financialInstitutionIdentification.getOthr().getId().getValue();
			if ("NOTPROVIDED".equals(othrBic)) {
				return "";
			}
			return othrBic; 
		}
		return null;
	}

	/**
	 * Only the first payment instruction is consulted. List.get(0) throws
	 * IndexOutOfBoundsException when the document has no instructions.
	 */
	public static XmlDateValue getDateSRZ(Document document) {
		PaymentInstruction29 firstPaymentInformation = document.getCstmrDrctDbtInitn().getPmtInfs().get(0);
		return firstPaymentInformation.getReqdColltnDt();
	}

	/**
	 * Reads only the first instruction's instruction-level local instrument, ignoring
	 * transaction-level values. Enum valueOf accepts only an exact constant name and throws
	 * IllegalArgumentException otherwise, so an instruction without a local instrument, which
	 * yields "", fails here.
	 */
	public static GeneralSEPAWriter.DebitType getDebitType(Document document) {
		PaymentInstruction29 firstPaymentInformation = document.getCstmrDrctDbtInitn().getPmtInfs().get(0);
		return GeneralSEPAWriter.DebitType.valueOf(getDebitType(firstPaymentInformation.getPmtTpInf()));
	}

	/**
	 * Returns "" when the block or its local instrument is absent; only the Cd branch of the
	 * choice is read, so a proprietary local instrument is not returned.
	 */
	public static String getDebitType(PaymentTypeInformation29 paymentTypeInfo) {
		if (paymentTypeInfo != null && paymentTypeInfo.getLclInstrm() != null) {
			return TextValue.getNonNullValue(paymentTypeInfo.getLclInstrm().getChoice1().getCd());
		}
		return "";
	}

	/**
	 * A null code gives a null currency, which lets callers treat the account currency as
	 * optional.
	 */
	private static Currency getCurrency(ActiveOrHistoricCurrencyCode currencyCode) {
		if (currencyCode != null) {
			return Currency.getInstance(currencyCode.getValue());
		}
		return null;
	}

	/**
	 * Returns the first Othr id of a private identification, or "" for a null party, a missing id,
	 * an organisation id or an empty Othr list. This is the inverse of getPartyFromId.
	 */
	private static String getCreditorId(PartyIdentification135 creditor) {
		if (creditor != null && creditor.getId() != null) {
			PersonIdentification13 personalIdentification = creditor.getId().getChoice1().getPrvtId();
			if (personalIdentification != null) {
				if (personalIdentification.getOthrs().size() > 0) {
					return TextValue.getNonNullValue(personalIdentification.getOthrs().get(0).getId());
				}
			}
		}
		return "";
	}

	/**
	 * Unstructured lines take precedence; structured data is read only when there are none, and
	 * then only from the first Strd block. Lines are concatenated with no separator, so "ABC" and
	 * "DEF" become the purpose "ABCDEF" while the line list keeps two entries. The structured flag
	 * is set even when the block has no AddtlRmtInf.
	 */
	private static void setPurposeInformation(RemittanceInformation16 remittanceInformation, SEPAPaymentData payment) {
		if (remittanceInformation != null) {
			List<de.garvovio.format.iso20022.pain00800108.Max140Text> unstructuredPurpose = remittanceInformation.getUstrds();
			List<StructuredRemittanceInformation16> structuredPurpose = remittanceInformation.getStrds();
			if (unstructuredPurpose != null && unstructuredPurpose.size() > 0) {
				payment.setHasStructuredPurpose(false);
				StringBuilder purposeBuilder = new StringBuilder();
				for (de.garvovio.format.iso20022.pain00800108.Max140Text unstrdPurposePart : unstructuredPurpose) {
					String unstrdPurposeLine = unstrdPurposePart.getValue();
					// Lines are appended to the payment's own list, which is still empty here
					// because the payment was just constructed.
					payment.getUnstructuredPurposeLines().add(unstrdPurposeLine);
					purposeBuilder.append(unstrdPurposeLine);
				}
				payment.setPurpose(purposeBuilder.toString());
			}
			else if (structuredPurpose != null && structuredPurpose.size() > 0){
				payment.setHasStructuredPurpose(true);
				StructuredRemittanceInformation16 structuredRemittance = structuredPurpose.get(0);
				List<de.garvovio.format.iso20022.pain00800108.Max140Text> strdPurposeList = structuredRemittance.getAddtlRmtInfs();
				if (strdPurposeList.size() > 0) {
					StringBuilder purposeBuilder = new StringBuilder();
					for (de.garvovio.format.iso20022.pain00800108.Max140Text srtdPurposePart : strdPurposeList) {
						String strdPurposeLine = srtdPurposePart.getValue();
						payment.getStructuredPurposeLines().add(strdPurposeLine);
						purposeBuilder.append(strdPurposeLine);
					}
					payment.setPurpose(purposeBuilder.toString());
				}
				// The creditor reference is read from the first structured block whether or not
				// that block had additional remittance lines.
				CreditorReferenceInformation2 creditorReferenceInformation = structuredRemittance.getCdtrRefInf();
				if (creditorReferenceInformation != null) {
					if (creditorReferenceInformation.getRef() != null) {
						payment.setPurposeReference(creditorReferenceInformation.getRef().getValue());
					}
					CreditorReferenceType2 creditorReferenceType = creditorReferenceInformation.getTp();
					if (creditorReferenceType != null) {
						// Cd takes precedence over Prtry, matching getPurposeReferenceType on the
						// writing side.
						CreditorReferenceType1Choice_C1 referenceTypeChoice = creditorReferenceType.getCdOrPrtry().getChoice1();
						if (referenceTypeChoice.getCd() != null) {
							payment.setPurposeReferenceTypeCode(referenceTypeChoice.getCd().getValue());
						}
						else if (referenceTypeChoice.getPrtry() != null) {
							payment.setPurposeReferenceTypePrtry(referenceTypeChoice.getPrtry().getValue());
						}
					}
				}
			}
		}
	}

	/**
	 * Wraps a single payment in a one-instruction document. Both the message id and the PmtInfId
	 * use the literal TempMessageId, NbOfTxs is 1 and CtrlSum is the payment's amount.
	 * getTransactions replaces end-to-end ids that are empty or start with TempMessageId, so such
	 * a payment gets TempMessageId-1.
	 */
	public static Document getDebitDocument(SEPAPaymentData singlePayment) throws IOException {
		List<SEPAPaymentData> paymentList = new ArrayList<SEPAPaymentData>(1);
		paymentList.add(singlePayment);
		PaymentInstruction29 paymentInformation = getLogicalFile("TempMessageId", singlePayment.getBatchBooking(), paymentList);
		GroupHeader83 groupHeader = getGroupHeader("TempMessageId", singlePayment.getInitiatingParty(), 1, singlePayment.getAmount());
		CustomerDirectDebitInitiationV08 customerDebit = new CustomerDirectDebitInitiationV08(groupHeader);
		customerDebit.getPmtInfs().add(paymentInformation);
		Document document = new Document(customerDebit);
		return document;
	}

	/**
	 * Each inner list becomes one payment instruction in list order. The PmtInfId comes from the
	 * list's first payment or, when that is null, from GeneralSEPAWriter.buildPmtInfId. The header
	 * totals span all lists: lists of 2 and 3 payments give NbOfTxs 5. Each inner list must be
	 * non-empty because getLogicalFile reads its first element.
	 */
	public static Document getDebitDocument(String messageReference, String initiatingParty, List<List<SEPAPaymentData>> paymentsList) throws IOException, SAXException {
		int nbOfTxs = 0;
		BigDecimal ctrlSum = BigDecimal.ZERO;

		List<PaymentInstruction29> paymentInformationList = new ArrayList<PaymentInstruction29>(paymentsList.size());
		
		// i + 1 numbers the generated instruction ids from 1, not 0.
		for (int i = 0; i < paymentsList.size(); i++) {
			List<SEPAPaymentData> paymentList = paymentsList.get(i);
			String pmtInfId = null;
			Boolean batchBooking = null;
			if (paymentList != null && paymentList.size() > 0) {
				batchBooking = paymentList.get(0).getBatchBooking();
				pmtInfId = paymentList.get(0).getPmtInfId();
			}
			if (pmtInfId == null) {
				pmtInfId = GeneralSEPAWriter.buildPmtInfId(messageReference, i + 1, paymentList.size());
			}
			
			PaymentInstruction29 paymentInformation = getLogicalFile(pmtInfId, batchBooking, paymentList);
			paymentInformationList.add(paymentInformation);
			
			// Header totals are accumulated here separately from the per-instruction sums in
			// getLogicalFile; both add the same amounts, so the header CtrlSum equals the sum of
			// the instruction CtrlSums.
			nbOfTxs += paymentList.size();
			for (SEPAPaymentData payment : paymentList) {
				ctrlSum = ctrlSum.add(payment.getAmount());
			}
		}
		
		GroupHeader83 groupHeader = getGroupHeader(messageReference, initiatingParty, nbOfTxs, ctrlSum);
		CustomerDirectDebitInitiationV08 customerDebit = new CustomerDirectDebitInitiationV08(groupHeader);
		customerDebit.getPmtInfs().addAll(paymentInformationList);
		Document document = new Document(customerDebit);
		return document;
	}

	/**
	 * The creation time is the moment of this call. The initiating party carries only a name, with
	 * no LEI, and getParty leaves Nm unset when the name is empty.
	 */
	private static GroupHeader83 getGroupHeader(String messageReference, String initiatingParty, long nbOfTxs, BigDecimal ctrlSum) {
		GroupHeader83 groupHeader = new GroupHeader83(new de.garvovio.format.iso20022.pain00800108.Max35Text(messageReference), new ISODateTime(new Date()), new Max15NumericText(String.valueOf(nbOfTxs)), getParty(initiatingParty));
		groupHeader.setCtrlSum(new DecimalNumber(ctrlSum));
		return groupHeader;
	}

	/**
	 * Instruction-level elements (collection date, creditor, creditor account and agent, account
	 * currency, payment type, scheme id and creditor address) all come from the first payment, so
	 * these values on later payments in the list are ignored. Payment method DD and charge bearer
	 * SLEV are fixed.
	 */
	private static PaymentInstruction29 getLogicalFile(String paymentInformationId, Boolean batchBooking, List<SEPAPaymentData> paymentList) {
		SEPAPaymentData firstPayment = paymentList.get(0);
		
		ISODate executionDate = getDate(firstPayment.getExecutionDate());
		PartyIdentification135 cdtr = getParty(firstPayment.getOriginator(), firstPayment.getOriginatorLei());
		CashAccount38 cdtrAcct = getAccountId(firstPayment.getOriginatorIban());
		BranchAndFinancialInstitutionIdentification6 cdtrAgt = getBankId(firstPayment.getOriginatorBic());
		
		if (firstPayment.getAccountCurrency() != null) {
			// The account currency is written only when the first payment has one, matching the
			// optional read in getPaymentData.
			cdtrAcct.setCcy(new ActiveOrHistoricCurrencyCode(firstPayment.getAccountCurrency().getCurrencyCode()));
		}
		
		PaymentInstruction29 paymentInformation = new PaymentInstruction29(new de.garvovio.format.iso20022.pain00800108.Max35Text(paymentInformationId), new de.garvovio.format.iso20022.pain00800108.PaymentMethod2Code("DD"), executionDate, cdtr, cdtrAcct, cdtrAgt);
		// The instruction id is passed down so that transactions lacking an end-to-end id get ids
		// derived from it.
		List<DirectDebitTransactionInformation23> transactionsList = getTransactions(paymentInformationId, paymentList);
		paymentInformation.getDrctDbtTxInfs().addAll(transactionsList);
		
		// The instruction CtrlSum and NbOfTxs describe this list only: amounts 10.00 and 5.50 give
		// a CtrlSum of 15.50 and an NbOfTxs of "2".
		BigDecimal ctrlSum = BigDecimal.ZERO;
		for (SEPAPaymentData payment : paymentList) {
			ctrlSum = ctrlSum.add(payment.getAmount());
		}
		
		paymentInformation.setCtrlSum(new DecimalNumber(ctrlSum));
		paymentInformation.setNbOfTxs(new Max15NumericText(String.valueOf(paymentList.size())));

		// Debit type, sequence type and category purpose are written only at instruction level,
		// never per transaction. The reader covers both placements through its fallbacks.
		paymentInformation.setPmtTpInf(getPaymentTypeInfo(firstPayment.getDebitType(), firstPayment.getSequenceType(), firstPayment.getPaymentCategory()));
		
		String creditorId = firstPayment.getCreditorId();
		// A blank creditor id leaves CdtrSchmeId out; otherwise the trimmed id is written as a
		// private Othr id.
		if (creditorId != null && creditorId.trim().length() > 0) {
			paymentInformation.setCdtrSchmeId(getPartyFromId(creditorId.trim()));
		}
		
		paymentInformation.setChrgBr(new ChargeBearerType1Code("SLEV"));
		
		// Batch booking is omitted when null, which the reader turns into displayAsSingleBooking
		// false.
		if (batchBooking != null) {
			paymentInformation.setBtchBookg(new de.garvovio.format.iso20022.pain00800108.BatchBookingIndicator(batchBooking.booleanValue()));
		}
		
		// The creditor address is attached only when saveAddress returns one, that is when both a
		// two-letter country and a town are present.
		PostalAddress24 originatorAddress = saveAddress(firstPayment.getOriginatorAddressData());
		if (originatorAddress != null) {
			cdtr.setPstlAdr(originatorAddress);
		}
		
		return paymentInformation;
	}

	/**
	 * Service level is always the GeneralSEPAExtractor.SEPA code, and the sequence type is always
	 * set, falling back to OOFF. The local instrument and category purpose are added only when
	 * non-empty.
	 */
	private static PaymentTypeInformation29 getPaymentTypeInfo(String debitTypes, String sequenceType, String paymentCategory) {
		PaymentTypeInformation29 paymentTypeInfo = new PaymentTypeInformation29();
		LocalInstrument2Choice localInstrument = getDebitType(debitTypes);
		if (localInstrument != null) {
			paymentTypeInfo.setLclInstrm(localInstrument);
		}
		SequenceType3Code sequenceTypeCode = getSequenceType(sequenceType);
		paymentTypeInfo.setSeqTp(sequenceTypeCode);
		ServiceLevel8Choice serviceLevel = new ServiceLevel8Choice(ServiceLevel8Choice_C1.fromCd(new ExternalServiceLevel1Code(GeneralSEPAExtractor.SEPA)));

		paymentTypeInfo.getSvcLvls().add(serviceLevel);
			if (paymentCategory != null && paymentCategory.length() > 0) {
				CategoryPurpose1Choice_C1 categoryCode = CategoryPurpose1Choice_C1.fromCd(new ExternalCategoryPurpose1Code(paymentCategory));
				paymentTypeInfo.setCtgyPurp(new CategoryPurpose1Choice(categoryCode));
			}
		return paymentTypeInfo;
	}

	/**
	 * Builds one transaction per payment. A missing, empty or TempMessageId-prefixed end-to-end id
	 * is replaced by the instruction id plus a counter that advances only on replacements: ids "",
	 * "X", "" under P1 become P1-1, X and P1-2.
	 */
	private static List<DirectDebitTransactionInformation23> getTransactions(String paymentInformationId, List<SEPAPaymentData> paymentList) {
		List<DirectDebitTransactionInformation23> transactions = new ArrayList<DirectDebitTransactionInformation23>(paymentList.size());
		int idSuffix = 1;
		for (SEPAPaymentData payment : paymentList) {
			String endToEndId = payment.getEndToEndId();
			if (endToEndId == null || endToEndId.length() == 0 || endToEndId.startsWith("TempMessageId")) {
				endToEndId = paymentInformationId + "-" + (idSuffix++);
			}
			PaymentIdentification6 paymentIdentification = new PaymentIdentification6(new de.garvovio.format.iso20022.pain00800108.Max35Text(endToEndId));

			String instructionId = payment.getInstructionId();
			// A non-blank instruction id is written untrimmed even though the blank check uses the
			// trimmed value.
			if (instructionId != null && instructionId.trim().length() > 0) {
				paymentIdentification.setInstrId(new de.garvovio.format.iso20022.pain00800108.Max35Text(instructionId));
			}

			ActiveOrHistoricCurrencyAndAmount transactionAmount = getCurrencyAndAmount(payment.getAmount(), payment.getCurrency());
			// The debtor carries its name and, when non-blank, an LEI. A BIC shorter than eight
			// characters becomes the NOTPROVIDED Othr placeholder.
			PartyIdentification135 debitor = getParty(payment.getRecipient(), payment.getRecipientLei());
			BranchAndFinancialInstitutionIdentification6 debitorBank = getBankId(payment.getRecipientBic());
			CashAccount38 debitorAccount = getAccountId(payment.getRecipientIban());
			DirectDebitTransactionInformation23 transaction = new DirectDebitTransactionInformation23(paymentIdentification, transactionAmount, debitorBank, debitor, debitorAccount);
			
			PostalAddress24 debitorAddress = saveAddress(payment.getRecipientAddressData());
			if (debitorAddress != null) {
				debitor.setPstlAdr(debitorAddress);
			}

			// This is null when the payment has neither a mandate id nor a signature date.
			DirectDebitTransaction10 directDebitTransaction = getMandateInfo(payment.getMandateId(), payment.getMandateSignDate());
			// An amendment creates the DrctDbtTx and MndtRltdInf containers when missing, so an
			// amendment can be written even without a mandate id or signature date.
			if (payment.hasModifiedMandate()) {
				if (directDebitTransaction == null) {
					directDebitTransaction = new DirectDebitTransaction10();
				}
				MandateRelatedInformation14 mandateRelatedInformation = directDebitTransaction.getMndtRltdInf();
				if (mandateRelatedInformation == null) {
					mandateRelatedInformation = new MandateRelatedInformation14();
					directDebitTransaction.setMndtRltdInf(mandateRelatedInformation);
				}
				AmendmentInformationDetails13 amendmentInformation = new AmendmentInformationDetails13();
				String orgCreditor = payment.getOriginalCreditor();
				String orgCreditorId = payment.getOriginalCreditorId();
				// The original creditor block holds the name and/or the id; the id is written as a
				// private Othr id with proprietary scheme name SEPA, the same form getPaymentData
				// reads back.
				if (orgCreditor != null || orgCreditorId != null) {
					PartyIdentification135 exactCreditor = new PartyIdentification135();
					if (orgCreditor != null) {
						exactCreditor.setNm(new de.garvovio.format.iso20022.pain00800108.Max140Text(orgCreditor));
					}
					if (orgCreditorId != null) {
						de.garvovio.format.iso20022.pain00800108.Max35Text genericPersonIdentification1Other = new de.garvovio.format.iso20022.pain00800108.Max35Text(orgCreditorId);
						GenericPersonIdentification1 genericPersonIdentification1 = new GenericPersonIdentification1(genericPersonIdentification1Other);
						genericPersonIdentification1.setSchmeNm(new PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1.fromPrtry(new de.garvovio.format.iso20022.pain00800108.Max35Text(GeneralSEPAExtractor.SEPA))));
						PersonIdentification13 personal = new PersonIdentification13();
						personal.getOthrs().add(genericPersonIdentification1);
						exactCreditor.setId(new Party38Choice(Party38Choice_C1.fromPrvtId(personal)));
					}
					amendmentInformation.setOrgnlCdtrSchmeId(exactCreditor);
				}
				if (payment.getOriginalMandateId() != null) {
					amendmentInformation.setOrgnlMndtId(new de.garvovio.format.iso20022.pain00800108.Max35Text(payment.getOriginalMandateId()));
				}
				// Either change flag writes the Othr account SMNDA, and this takes precedence over
				// any stored original IBAN or BIC. Without a change flag, an original IBAN is
				// written as the debtor account; an original BIC becomes the debtor agent only
				// when no original IBAN exists.
				boolean accountIsNowIndicatedAsNotUsedAnymore = false;
				if (payment.recipientAccountHasChanged() || payment.recipientBankHasChanged()) {
					accountIsNowIndicatedAsNotUsedAnymore = true;
				}
				if (accountIsNowIndicatedAsNotUsedAnymore) {
					GenericAccountIdentification1 smndaOtherAcctId = new GenericAccountIdentification1(new Max34Text("SMNDA"));
					amendmentInformation.setOrgnlDbtrAcct(new CashAccount38(new AccountIdentification4Choice(AccountIdentification4Choice_C1.fromOthr(smndaOtherAcctId))));
				}
				else {
					if (payment.getOriginalRecipientIban() != null) {
						IBAN2007Identifier iban = new IBAN2007Identifier(payment.getOriginalRecipientIban());
						amendmentInformation.setOrgnlDbtrAcct(new CashAccount38(new AccountIdentification4Choice(AccountIdentification4Choice_C1.fromIBAN(iban))));
					}
					else if (payment.getOriginalRecipientBic() != null) {
						BICFIDec2014Identifier bic = new BICFIDec2014Identifier(payment.getOriginalRecipientBic());
						FinancialInstitutionIdentification18 bicFinancialInstitution = new FinancialInstitutionIdentification18();
						bicFinancialInstitution.setBICFI(bic);
						
						amendmentInformation.setOrgnlDbtrAgt(new BranchAndFinancialInstitutionIdentification6(bicFinancialInstitution));
					}
				}
				// The indicator is set to true whenever the amendment block is written, even when
				// every element inside it was left empty.
				mandateRelatedInformation.setAmdmntInfDtls(amendmentInformation);
				mandateRelatedInformation.setAmdmntInd(new TrueFalseIndicator(true));
			}
			
			if (directDebitTransaction != null) {
				transaction.setDrctDbtTx(directDebitTransaction);
			}
			
			// Ultimate parties are written by name only, and only when non-empty.
			String ultimateOriginator = payment.getUltimateOriginator();
			if (ultimateOriginator != null && ultimateOriginator.length() > 0) {
				transaction.setUltmtCdtr(getParty(ultimateOriginator));
			}
			String ultimateRecipient = payment.getUltimateRecipient();
			if (ultimateRecipient != null && ultimateRecipient.length() > 0) {
				transaction.setUltmtDbtr(getParty(ultimateRecipient));
			}
			
			String purposeCode = payment.getPurposeCode();
			// The purpose code is trimmed, and a blank one leaves Purp out.
			if (purposeCode != null && purposeCode.trim().length() > 0) {
				transaction.setPurp(new Purpose2Choice(Purpose2Choice_C1.fromCd(new ExternalPurpose1Code(purposeCode.trim()))));
			}
			// getRemittanceInfo can return null, in which case RmtInf stays unset.
			transaction.setRmtInf(getRemittanceInfo(payment));

			transactions.add(transaction);
		}
		return transactions;
	}

	/**
	 * Writes structured remittance when the payment is flagged structured, otherwise a single
	 * unstructured line. The reader keeps the separate unstructured lines but this writer uses
	 * only the joined purpose: lines "ABC" and "DEF" are read as "ABCDEF" and written back as one
	 * Ustrd "ABCDEF". Returns null when nothing non-blank is found.
	 */
	private static RemittanceInformation16 getRemittanceInfo(SEPAPaymentData payment) {
		RemittanceInformation16 remittanceInformation = null;
		
		if (payment.hasStructuredPurpose()) {
			StructuredRemittanceInformation16 strdRemittanceInfo = null;
			// A creditor reference is written only when it is non-blank after trimming, but the
			// untrimmed value is stored.
			if (StringUtils.checkNullAndTrim(payment.getPurposeReference()).length() > 0) {
				CreditorReferenceInformation2 creditorReferenceInformation = new CreditorReferenceInformation2();
				creditorReferenceInformation.setRef(new de.garvovio.format.iso20022.pain00800108.Max35Text(payment.getPurposeReference()));
				
				CreditorReferenceType2 refType = getPurposeReferenceType(payment);
				if (refType != null) {
					creditorReferenceInformation.setTp(refType);
				}
				
				strdRemittanceInfo = new StructuredRemittanceInformation16();
				strdRemittanceInfo.setCdtrRefInf(creditorReferenceInformation);
			}
			
			List<String> structuredPurposeLines = payment.getStructuredPurposeLines();
			// Each stored structured line becomes one AddtlRmtInf entry; the joined purpose string
			// is not used on this path.
			if (structuredPurposeLines.size() > 0) {
				if (strdRemittanceInfo == null) {
					strdRemittanceInfo = new StructuredRemittanceInformation16();
				}
				for (String structuredPurposeLine : structuredPurposeLines) {
					strdRemittanceInfo.getAddtlRmtInfs().add(new de.garvovio.format.iso20022.pain00800108.Max140Text(structuredPurposeLine));
				}
			}
			
			if (strdRemittanceInfo != null) {
				remittanceInformation = new RemittanceInformation16();
				remittanceInformation.getStrds().add(strdRemittanceInfo);
			}
		}
		else {
			// Whitespace is trimmed, and an empty or null purpose leaves the remittance
			// information out.
			String unstructuredPurpose = StringUtils.checkNullAndTrim(payment.getPurpose());
			if (unstructuredPurpose.length() > 0) {
				remittanceInformation = new RemittanceInformation16();
				remittanceInformation.getUstrds().add(new de.garvovio.format.iso20022.pain00800108.Max140Text(unstructuredPurpose));
			}
		}
		return remittanceInformation;
	}

	/**
	 * Prefers the Cd type over the Prtry type and returns null when both are blank, in which case
	 * the reference is written without Tp.
	 */
	private static CreditorReferenceType2 getPurposeReferenceType(SEPAPaymentData payment) {
		CreditorReferenceType1Choice refTypeChoice = null;
		String refTypeCode = StringUtils.checkNullAndTrim(payment.getPurposeReferenceTypeCode());
		if (refTypeCode.length() > 0) {
			DocumentType3Code purposeReferenceTypeCode = new DocumentType3Code(refTypeCode);
			refTypeChoice = new CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1.fromCd(purposeReferenceTypeCode));
		}
		else {
			String refTypePrtry = StringUtils.checkNullAndTrim(payment.getPurposeReferenceTypePrtry());
			if (refTypePrtry.length() > 0) {
				de.garvovio.format.iso20022.pain00800108.Max35Text purposeReferenceTypePrtry = new de.garvovio.format.iso20022.pain00800108.Max35Text(refTypePrtry);
				refTypeChoice = new CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1.fromPrtry(purposeReferenceTypePrtry));
			}
		}
		if (refTypeChoice != null) {
			return new CreditorReferenceType2(refTypeChoice);
		}
		return null;
	}

	/**
	 * Returns null when there is neither a non-blank mandate id nor a signature date; otherwise it
	 * wraps whichever of the two exist. The id is trimmed.
	 */
	private static DirectDebitTransaction10 getMandateInfo(String mandateId, Date mandateDate) {
		MandateRelatedInformation14 mandateRelatedInformation = null;
		
		if (mandateId != null && mandateId.trim().length() > 0) {
			mandateRelatedInformation = new MandateRelatedInformation14();
			mandateRelatedInformation.setMndtId(new de.garvovio.format.iso20022.pain00800108.Max35Text(mandateId.trim()));
		}
		
		if (mandateDate != null) {
			if (mandateRelatedInformation == null) {
				mandateRelatedInformation = new MandateRelatedInformation14();
			}
			mandateRelatedInformation.setDtOfSgntr(getDate(mandateDate));
		}
		
		if (mandateRelatedInformation != null) {
			DirectDebitTransaction10 directDebitTransaction = new DirectDebitTransaction10();
			directDebitTransaction.setMndtRltdInf(mandateRelatedInformation);
			return directDebitTransaction;
		}
		
		return null;
	}

	private static PartyIdentification135 getParty(String partyName) {
		return getParty(partyName, null);
	}
	
	/**
	 * A name is set only when it is non-empty, and it is not trimmed. An LEI is added as an
	 * organisation id when it is non-blank after trimming, but it is written as given.
	 */
	private static PartyIdentification135 getParty(String partyName, String legalEntityIdentifier) {
		PartyIdentification135 party = new PartyIdentification135();
		if (partyName != null && ! partyName.isEmpty()) {
			party.setNm(new de.garvovio.format.iso20022.pain00800108.Max140Text(partyName));
		}
		if (!StringUtils.checkNullAndTrim(legalEntityIdentifier).isEmpty()) {
			OrganisationIdentification29 organisationIdentification = new OrganisationIdentification29();
			organisationIdentification.setLEI(new LEIIdentifier(legalEntityIdentifier));
			party.setId(new Party38Choice(Party38Choice_C1.fromOrgId(organisationIdentification)));
		}
		return party;
	}

	/**
	 * Creates a party with no name, only a private id whose first Othr holds the creditor id with
	 * proprietary scheme name SEPA; getCreditorId reads exactly this form back.
	 */
	private static PartyIdentification135 getPartyFromId(String creditorId) {
		GenericPersonIdentification1 genericId = new GenericPersonIdentification1(new de.garvovio.format.iso20022.pain00800108.Max35Text(creditorId));
		genericId.setSchmeNm(new PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1.fromPrtry(new de.garvovio.format.iso20022.pain00800108.Max35Text(GeneralSEPAExtractor.SEPA))));
		PersonIdentification13 personalIdentification = new PersonIdentification13();
		personalIdentification.getOthrs().add(genericId);
		PartyIdentification135 party = new PartyIdentification135();
		party.setId(new Party38Choice(Party38Choice_C1.fromPrvtId(personalIdentification)));
		return party;
	}

	/**
	 * Any value of at least eight characters after trimming is written as a BICFI. A shorter,
	 * blank or null value becomes the Othr placeholder NOTPROVIDED, so the agent element is never
	 * omitted.
	 */
	private static BranchAndFinancialInstitutionIdentification6 getBankId(String bankId) {
		FinancialInstitutionIdentification18 financialInstitutionIdentification18 = new FinancialInstitutionIdentification18();
		if (bankId != null && bankId.trim().length() >= 8) {
			financialInstitutionIdentification18.setBICFI(new BICFIDec2014Identifier(bankId.trim()));
		}
		else {
			financialInstitutionIdentification18.setOthr(new GenericFinancialIdentification1(new de.garvovio.format.iso20022.pain00800108.Max35Text("NOTPROVIDED")));
		}
		BranchAndFinancialInstitutionIdentification6 bankIdentification = new BranchAndFinancialInstitutionIdentification6(financialInstitutionIdentification18);
		return bankIdentification;
	}

	/**
	 * Values matching IbanUtil.checkIbanPattern are written as an IBAN; any other value is written
	 * unchanged as an Othr id.
	 */
	private static CashAccount38 getAccountId(String accountId) {
		AccountIdentification4Choice accountIdentification = null;
		
		AccountIdentification4Choice_C1 accountIdentification4Choice = null;
		
		if (IbanUtil.checkIbanPattern(accountId)) {
			IBAN2007Identifier iban = new IBAN2007Identifier(accountId);
			accountIdentification4Choice = AccountIdentification4Choice_C1.fromIBAN(iban);
		}
		else {
			GenericAccountIdentification1 localAccountId = new GenericAccountIdentification1(new Max34Text(accountId));
			accountIdentification4Choice = AccountIdentification4Choice_C1.fromOthr(localAccountId);
		}
		accountIdentification = new AccountIdentification4Choice(accountIdentification4Choice);

		
		CashAccount38 account = new CashAccount38(accountIdentification);
		return account;
	}

	/**
	 * The currency must not be null, since its code is read unconditionally.
	 */
	private static ActiveOrHistoricCurrencyAndAmount getCurrencyAndAmount(BigDecimal amount, Currency currency) {
		ActiveOrHistoricCurrencyCode currencyCode = new ActiveOrHistoricCurrencyCode(currency.getCurrencyCode());
		ActiveOrHistoricCurrencyAndAmount currencyAndAmount = new ActiveOrHistoricCurrencyAndAmount(amount, currencyCode);
		return currencyAndAmount;
	}

	/**
	 * The date is converted through its epoch milliseconds into a YYMMDD and wrapped as an
	 * ISODate; a null source throws NullPointerException.
	 */
	public static ISODate getDate(Date source) {
		return new ISODate(new YYMMDD(source.getTime()));
	}

	/**
	 * Returns null for a null or empty code so the local instrument is left out; any other code is
	 * written as given.
	 */
	private static LocalInstrument2Choice getDebitType(String debitType) {
		if (debitType != null && debitType.length() > 0) {
			LocalInstrument2Choice_C1 choice = LocalInstrument2Choice_C1.fromCd(new ExternalLocalInstrument1Code(debitType));
			return new LocalInstrument2Choice(choice);
		}
		return null;
	}

	/**
	 * Matches the four codes exactly and case-sensitively; anything else, including null or
	 * "rcur", becomes OOFF.
	 */
	private static SequenceType3Code getSequenceType(String sequenceType) {
		if ("FRST".equals(sequenceType)) {
			return new SequenceType3Code("FRST");
		}
		if ("RCUR".equals(sequenceType)) {
			return new SequenceType3Code("RCUR");
		}
		if ("FNAL".equals(sequenceType)) {
			return new SequenceType3Code("FNAL");
		}
		if ("RPRE".equals(sequenceType)) {
			return new SequenceType3Code("RPRE");
		}
		return new SequenceType3Code("OOFF");
	}
	
	/**
	 * Copies every address line, the country and each optional structured element; returns null
	 * when the party has no address.
	 */
	private static AddressData getAddress(PostalAddress24 address) {
		if (address != null) {
			AddressData addressData = new AddressData();
			for (de.garvovio.format.iso20022.pain00800108.Max70Text addressLine : address.getAdrLines()) {
				addressData.getAddressLines().add(addressLine.getValue());
			}
			de.garvovio.format.iso20022.pain00800108.CountryCode country = address.getCtry();
			if (country != null) {
				addressData.setCountry(country.getValue());
			}
			addressData.setDepartment(TextValue.getValue(address.getDept()));
			addressData.setSubDepartment(TextValue.getValue(address.getSubDept()));
			addressData.setStreetName(TextValue.getValue(address.getStrtNm()));
			addressData.setBuildingNumber(TextValue.getValue(address.getBldgNb()));
			addressData.setPostCode(TextValue.getValue(address.getPstCd()));
			addressData.setTownName(TextValue.getValue(address.getTwnNm()));
			addressData.setCountrySubDivision(TextValue.getValue(address.getCtrySubDvsn()));
			addressData.setBuildingName(TextValue.getValue(address.getBldgNm()));
			addressData.setFloor(TextValue.getValue(address.getFlr()));
			addressData.setRoom(TextValue.getValue(address.getRoom()));
			addressData.setPostBox(TextValue.getValue(address.getPstBx()));
			addressData.setTownLocationName(TextValue.getValue(address.getTwnLctnNm()));
			addressData.setDistrictName(TextValue.getValue(address.getDstrctNm()));
			return addressData;
		}
		return null;
	}

	/**
	 * Creates the address lazily on the first usable element. The country is kept only when it has
	 * exactly two characters after trimming, and the other single fields are trimmed and skipped
	 * when blank. With street and town but country "DEU", the country is dropped and the final
	 * check returns null.
	 */
	private static PostalAddress24 saveAddress(AddressData addressData) {
		if (addressData != null) {
			
			PostalAddress24 address = null;

			String country = addressData.getCountry();
			if (country != null) {
				country = country.trim();
				if (country.length() == 2) {
					if (address == null) {
						address = new PostalAddress24();
					}
					address.setCtry(new de.garvovio.format.iso20022.pain00800108.CountryCode(country));
				}
			}

			// Address lines are added as given, without trimming or skipping blank entries.
			if (addressData.getAddressLines().size() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				for (String addressLine : addressData.getAddressLines()) {
					address.getAdrLines().add(new de.garvovio.format.iso20022.pain00800108.Max70Text(addressLine));
				}
			}

			String department = StringUtils.checkNullAndTrim(addressData.getDepartment());
			if (department.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setDept(new de.garvovio.format.iso20022.pain00800108.Max70Text(department));
			}

			String subDepartment = StringUtils.checkNullAndTrim(addressData.getSubDepartment());
			if (subDepartment.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setSubDept(new de.garvovio.format.iso20022.pain00800108.Max70Text(subDepartment));
			}

			String streetName = StringUtils.checkNullAndTrim(addressData.getStreetName());
			if (streetName.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setStrtNm(new de.garvovio.format.iso20022.pain00800108.Max70Text(streetName));
			}

			String buildingNumber = StringUtils.checkNullAndTrim(addressData.getBuildingNumber());
			if (buildingNumber.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setBldgNb(new de.garvovio.format.iso20022.pain00800108.Max16Text(buildingNumber));
			}

			String postCode = StringUtils.checkNullAndTrim(addressData.getPostCode());
			if (postCode.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setPstCd(new de.garvovio.format.iso20022.pain00800108.Max16Text(postCode));
			}

			String townName = StringUtils.checkNullAndTrim(addressData.getTownName());
			if (townName.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setTwnNm(new de.garvovio.format.iso20022.pain00800108.Max35Text(townName));
			}
			
			String countrySubDivision = StringUtils.checkNullAndTrim(addressData.getCountrySubDivision());
			if (countrySubDivision.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setCtrySubDvsn(new de.garvovio.format.iso20022.pain00800108.Max35Text(countrySubDivision));
			}

			String buildingName = StringUtils.checkNullAndTrim(addressData.getBuildingName());
			if (buildingName.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setBldgNm(new de.garvovio.format.iso20022.pain00800108.Max35Text(buildingName));
			}

			String floor = StringUtils.checkNullAndTrim(addressData.getFloor());
			if (floor.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setFlr(new de.garvovio.format.iso20022.pain00800108.Max70Text(floor));
			}

			String room = StringUtils.checkNullAndTrim(addressData.getRoom());
			if (room.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setRoom(new de.garvovio.format.iso20022.pain00800108.Max70Text(room));
			}

			String postBox = StringUtils.checkNullAndTrim(addressData.getPostBox());
			if (postBox.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setPstBx(new de.garvovio.format.iso20022.pain00800108.Max16Text(postBox));
			}

			String townLocationName = StringUtils.checkNullAndTrim(addressData.getTownLocationName());
			if (townLocationName.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setTwnLctnNm(new de.garvovio.format.iso20022.pain00800108.Max35Text(townLocationName));
			}

			String districtName = StringUtils.checkNullAndTrim(addressData.getDistrictName());
			if (districtName.length() > 0) {
				if (address == null) {
					address = new PostalAddress24();
				}
				address.setDstrctNm(new de.garvovio.format.iso20022.pain00800108.Max35Text(districtName));
			}
			
			// A postal address is only written when both country and town are present
			if (address != null && (address.getCtry() == null || address.getTwnNm() == null)) {
				return null;
			}
			return address;
		}
		return null;
	}
}
