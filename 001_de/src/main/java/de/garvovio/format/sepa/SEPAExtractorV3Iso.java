/*
 * Converts ISO 20022 pain.001.001.03 credit-transfer documents into SEPAPaymentData objects and
 * builds such documents back from them. On the reading side, getLogicalFiles, getPayments and
 * getATXPayments walk every PmtInf block and its CdtTrfTxInf entries, and getPaymentData merges
 * the two levels into one payment using small field readers. On the writing side,
 * getCreditDocument and getATXCreditDocument go through getCreditDocumentContent, which builds a
 * group header plus one PmtInf per payment group via getLogicalFile, getTransactions and element
 * builders. Reader and writer helpers are paired so that a value written by one is read back by
 * the other, for example the "NOTPROVIDED" bank placeholder. All methods are static and share no
 * state, so any of them can be called in any order.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.format.AddressData;
import de.garvovio.format.iso20022.pain00100103.AccountIdentification4Choice;
import de.garvovio.format.iso20022.pain00100103.AccountIdentification4Choice.AccountIdentification4Choice_C1;
import de.garvovio.format.iso20022.pain00100103.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.pain00100103.ActiveOrHistoricCurrencyCode;
import de.garvovio.format.iso20022.pain00100103.AmountType3Choice;
import de.garvovio.format.iso20022.pain00100103.AmountType3Choice.AmountType3Choice_C1;
import de.garvovio.format.iso20022.pain00100103.BICIdentifier;
import de.garvovio.format.iso20022.pain00100103.BatchBookingIndicator;
import de.garvovio.format.iso20022.pain00100103.BranchAndFinancialInstitutionIdentification4;
import de.garvovio.format.iso20022.pain00100103.CashAccount16;
import de.garvovio.format.iso20022.pain00100103.CashAccountType2;
import de.garvovio.format.iso20022.pain00100103.CashAccountType4Code;
import de.garvovio.format.iso20022.pain00100103.CategoryPurpose1Choice;
import de.garvovio.format.iso20022.pain00100103.CategoryPurpose1Choice.CategoryPurpose1Choice_C1;
import de.garvovio.format.iso20022.pain00100103.ChargeBearerType1Code;
import de.garvovio.format.iso20022.pain00100103.Cheque6;
import de.garvovio.format.iso20022.pain00100103.ChequeDelivery1Code;
import de.garvovio.format.iso20022.pain00100103.ChequeDeliveryMethod1Choice;
import de.garvovio.format.iso20022.pain00100103.ChequeDeliveryMethod1Choice.ChequeDeliveryMethod1Choice_C1;
import de.garvovio.format.iso20022.pain00100103.ChequeType2Code;
import de.garvovio.format.iso20022.pain00100103.ClearingSystemIdentification2Choice;
import de.garvovio.format.iso20022.pain00100103.ClearingSystemIdentification2Choice.ClearingSystemIdentification2Choice_C1;
import de.garvovio.format.iso20022.pain00100103.ClearingSystemMemberIdentification2;
import de.garvovio.format.iso20022.pain00100103.CountryCode;
import de.garvovio.format.iso20022.pain00100103.CreditTransferTransactionInformation10;
import de.garvovio.format.iso20022.pain00100103.CreditorReferenceInformation2;
import de.garvovio.format.iso20022.pain00100103.CreditorReferenceType1Choice;
import de.garvovio.format.iso20022.pain00100103.CreditorReferenceType1Choice.CreditorReferenceType1Choice_C1;
import de.garvovio.format.iso20022.pain00100103.CreditorReferenceType2;
import de.garvovio.format.iso20022.pain00100103.CustomerCreditTransferInitiationV03;
import de.garvovio.format.iso20022.pain00100103.DecimalNumber;
import de.garvovio.format.iso20022.pain00100103.Document;
import de.garvovio.format.iso20022.pain00100103.Document2;
import de.garvovio.format.iso20022.pain00100103.DocumentType3Code;
import de.garvovio.format.iso20022.pain00100103.EquivalentAmount2;
import de.garvovio.format.iso20022.pain00100103.ExternalCategoryPurpose1Code;
import de.garvovio.format.iso20022.pain00100103.ExternalClearingSystemIdentification1Code;
import de.garvovio.format.iso20022.pain00100103.ExternalLocalInstrument1Code;
import de.garvovio.format.iso20022.pain00100103.ExternalPurpose1Code;
import de.garvovio.format.iso20022.pain00100103.ExternalServiceLevel1Code;
import de.garvovio.format.iso20022.pain00100103.FinancialInstitutionIdentification7;
import de.garvovio.format.iso20022.pain00100103.GenericAccountIdentification1;
import de.garvovio.format.iso20022.pain00100103.GenericFinancialIdentification1;
import de.garvovio.format.iso20022.pain00100103.GroupHeader32;
import de.garvovio.format.iso20022.pain00100103.IBAN2007Identifier;
import de.garvovio.format.iso20022.pain00100103.ISODate;
import de.garvovio.format.iso20022.pain00100103.ISODateTime;
import de.garvovio.format.iso20022.pain00100103.LocalInstrument2Choice;
import de.garvovio.format.iso20022.pain00100103.Max10Text;
import de.garvovio.format.iso20022.pain00100103.Max140Text;
import de.garvovio.format.iso20022.pain00100103.Max15NumericText;
import de.garvovio.format.iso20022.pain00100103.Max16Text;
import de.garvovio.format.iso20022.pain00100103.Max34Text;
import de.garvovio.format.iso20022.pain00100103.Max35Text;
import de.garvovio.format.iso20022.pain00100103.Max70Text;
import de.garvovio.format.iso20022.pain00100103.NameAndAddress10;
import de.garvovio.format.iso20022.pain00100103.PartyIdentification32;
import de.garvovio.format.iso20022.pain00100103.PaymentIdentification1;
import de.garvovio.format.iso20022.pain00100103.PaymentInstructionInformation3;
import de.garvovio.format.iso20022.pain00100103.PaymentMethod3Code;
import de.garvovio.format.iso20022.pain00100103.PaymentTypeInformation19;
import de.garvovio.format.iso20022.pain00100103.PostalAddress6;
import de.garvovio.format.iso20022.pain00100103.Priority2Code;
import de.garvovio.format.iso20022.pain00100103.Purpose2Choice;
import de.garvovio.format.iso20022.pain00100103.ReferredDocumentInformation3;
import de.garvovio.format.iso20022.pain00100103.RegulatoryAuthority2;
import de.garvovio.format.iso20022.pain00100103.RegulatoryReporting3;
import de.garvovio.format.iso20022.pain00100103.RegulatoryReportingType1Code;
import de.garvovio.format.iso20022.pain00100103.RemittanceInformation5;
import de.garvovio.format.iso20022.pain00100103.ServiceLevel8Choice;
import de.garvovio.format.iso20022.pain00100103.ServiceLevel8Choice.ServiceLevel8Choice_C1;
import de.garvovio.format.iso20022.pain00100103.StructuredRegulatoryReporting3;
import de.garvovio.format.iso20022.pain00100103.StructuredRemittanceInformation7;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Has no fields, so concurrent calls cannot interfere. Readers such as getAccountNumberInfo,
 * getBankIdentifier and getCurrencyAndAmount have writer counterparts (getAccountId, getBankId,
 * getAmt) that produce exactly the element shapes those readers accept.
 */
public class SEPAExtractorV3Iso {
	
	/**
	 * Keeps the PmtInf grouping of the document: one SEPALogicalFile per PmtInf, in document
	 * order, each holding one SEPAPaymentData per CdtTrfTxInf in that block. getPayments, by
	 * contrast, flattens the payments into one list.
	 */
	protected static List<SEPALogicalFile> getLogicalFiles(Document doc) {
		
        CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = doc.getCstmrCdtTrfInitn();

        GroupHeader32 groupHeader = cstmrCdtTrfInitn.getGrpHdr();
        
        String messageId = groupHeader.getMsgId().getValue();
        
        // Read once from the group header and handed to every payment, so all payments of one
        // document report the same initiating party.
        String initiatingPartyName = TextValue.getNonNullValue(groupHeader.getInitgPty().getNm());
        
        List<SEPALogicalFile> logicalFiles = new ArrayList<>();
	
		for (PaymentInstructionInformation3 logicalFile : cstmrCdtTrfInitn.getPmtInfs()) {
			// The PmtInfId of the block becomes the logical file's id, paired with the
			// document-wide MsgId.
			SEPALogicalFile sepaLogicalFile = new SEPALogicalFile(TextValue.getNonNullValue(logicalFile.getPmtInfId()), messageId);
			// NbOfTxs and CtrlSum are copied as declared in the document, not recounted, so they
			// can differ from the number and sum of transactions added in the loop below.
			setAdditionalFields(sepaLogicalFile, logicalFile.getNbOfTxs(), logicalFile.getCtrlSum());
			for (CreditTransferTransactionInformation10 cdtTrfTxInf : logicalFile.getCdtTrfTxInfs()) {
				SEPAPaymentData paymentData = getPaymentData(messageId, initiatingPartyName, logicalFile, cdtTrfTxInf);
				sepaLogicalFile.getTransactions().add(paymentData);
			}
			logicalFiles.add(sepaLogicalFile);
		}
		// The version is stamped on the logical files only. The payments inside keep whatever
		// version their constructor gives them, unlike in getATXPayments.
		for (SEPALogicalFile logicalFile : logicalFiles) {
			logicalFile.setVersion(GeneralSEPAWriter.Version.V25Iso);
		}
		return logicalFiles;
	}

	/**
	 * Both values are optional. An absent one leaves the logical file's field untouched. NbOfTxs
	 * is parsed with Long.parseLong, so "15" becomes 15L, while text that is not a plain decimal
	 * number or exceeds the long range throws NumberFormatException.
	 */
	private static void setAdditionalFields(SEPALogicalFile sepaLogicalFile, Max15NumericText max15NumericText, DecimalNumber ctrlSum) {
		if(max15NumericText != null){
			long nbOfTxs = Long.parseLong(max15NumericText.getValue());
			sepaLogicalFile.setNbOfTxs(nbOfTxs);
		}
		if(ctrlSum != null){
			sepaLogicalFile.setCtrlSum(ctrlSum.getValue());
		}
	}
	
	/**
	 * Flattens every PmtInf block into one list in document order. PmtInfId, NbOfTxs and CtrlSum
	 * of the blocks are not carried over, and no version is set on the payments.
	 */
	protected static List<SEPAPaymentData> getPayments(Document doc) {
		
        CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = doc.getCstmrCdtTrfInitn();

        GroupHeader32 groupHeader = cstmrCdtTrfInitn.getGrpHdr();
        
        String messageId = groupHeader.getMsgId().getValue();
        
        String initiatingPartyName = TextValue.getNonNullValue(groupHeader.getInitgPty().getNm());
        
		List<SEPAPaymentData> payments = new ArrayList<>();
		for (PaymentInstructionInformation3 logicalFile : cstmrCdtTrfInitn.getPmtInfs()) {
			for (CreditTransferTransactionInformation10 cdtTrfTxInf : logicalFile.getCdtTrfTxInfs()) {
				SEPAPaymentData paymentData = getPaymentData(messageId, initiatingPartyName, logicalFile, cdtTrfTxInf);
				payments.add(paymentData);
			}
		}
		return payments;
	}
	
	/**
	 * Reads the same structure as getPayments but from the Document2 root. It then tags every
	 * payment as V25IsoATX, so later code can tell these payments apart from ones read through
	 * getPayments.
	 */
	protected static List<SEPAPaymentData> getATXPayments(Document2 doc) {
		
        CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = doc.getCstmrCdtTrfInitn();

        GroupHeader32 groupHeader = cstmrCdtTrfInitn.getGrpHdr();
        
        String messageId = groupHeader.getMsgId().getValue();
        
        String initiatingPartyName = TextValue.getNonNullValue(groupHeader.getInitgPty().getNm());
        
		List<SEPAPaymentData> payments = new ArrayList<>();
		for (PaymentInstructionInformation3 logicalFile : cstmrCdtTrfInitn.getPmtInfs()) {
			for (CreditTransferTransactionInformation10 cdtTrfTxInf : logicalFile.getCdtTrfTxInfs()) {
				SEPAPaymentData paymentData = getPaymentData(messageId, initiatingPartyName, logicalFile, cdtTrfTxInf);
				payments.add(paymentData);
			}
		}
		for (SEPAPaymentData payment : payments) {
			payment.setSepaVersion(GeneralSEPAWriter.Version.V25IsoATX);
		}
		return payments;
	}
	
	/**
	 * Builds one payment from a transaction and its enclosing PmtInf. Debtor, debtor account,
	 * debtor agent, execution date and payment method come only from the PmtInf. Creditor data
	 * comes only from the transaction. Where both levels may carry a value (ultimate debtor,
	 * payment type information, charge bearer), the PmtInf value wins and the transaction value
	 * serves only as a fallback.
	 */
	private static SEPAPaymentData getPaymentData(String messageId, String initiatingPartyName, PaymentInstructionInformation3 logicalFile, CreditTransferTransactionInformation10 cdtTrfTxInf) {
		PartyIdentification32 debtor = logicalFile.getDbtr();
		
		String originator = TextValue.getNonNullValue(debtor.getNm());
		// Stays true, with originatorIban null, when the debtor account has neither an IBAN nor an
		// Othr id, because getAccountNumberInfo then returns null.
		boolean isOriginatorIban = true;
		String originatorIban = null;
		CashAccount16 debtorAccountId = logicalFile.getDbtrAcct();
		// DbtrAcct and its Id are dereferenced directly, so this method requires every PmtInf to
		// carry a debtor account.
		AccountNumberInfo originatorAccountInfo = getAccountNumberInfo(debtorAccountId.getId().getChoice1());
		if(originatorAccountInfo != null){
			originatorIban = originatorAccountInfo.getAccountNumber();
			isOriginatorIban = originatorAccountInfo.isFromIbanTag();   
		}
		// Uses getBankIdentifier, so the originator bank can come from a BIC, a clearing-system
		// member id or an Othr id. The "NOTPROVIDED" placeholder written by getBankId comes back
		// as an empty string.
		String originatorBic = getBankIdentifier(logicalFile.getDbtrAgt().getFinInstnId());
		
		// The PmtInf-level ultimate debtor takes precedence. The transaction-level one is read
		// only when the PmtInf has none, and an empty string remains when both are absent.
		String ultimateOriginator = "";
		if(logicalFile.getUltmtDbtr() != null) {
			ultimateOriginator = TextValue.getNonNullValue(logicalFile.getUltmtDbtr().getNm());
		}
		else if(cdtTrfTxInf.getUltmtDbtr() != null) {
			ultimateOriginator = TextValue.getNonNullValue(cdtTrfTxInf.getUltmtDbtr().getNm());
		}
		
		String recipient = "";
		boolean isRecipientIban = true;
		PartyIdentification32 creditor = cdtTrfTxInf.getCdtr();
		if(creditor != null) {
			recipient = TextValue.getNonNullValue(creditor.getNm());
		}
		String recipientIban = null;
		if(cdtTrfTxInf.getCdtrAcct() != null) {
			AccountIdentification4Choice cdtrAccountIdentification = cdtTrfTxInf.getCdtrAcct().getId();
			AccountNumberInfo recipientAccountInfo = getAccountNumberInfo(cdtrAccountIdentification.getChoice1());
			if(recipientAccountInfo != null) {
				recipientIban = recipientAccountInfo.getAccountNumber();
				isRecipientIban = recipientAccountInfo.isFromIbanTag();
			}
		}
		
		// Only a real BIC element fills recipientBic here. A clearing-system member id or an Othr
		// id is copied into the payment later by loadOtherRecipientBankData, after the payment
		// object exists.
		String recipientBic = null;
		FinancialInstitutionIdentification7 recipientFinancialInstitution = null;
		if(cdtTrfTxInf.getCdtrAgt() != null) {
			recipientFinancialInstitution = cdtTrfTxInf.getCdtrAgt().getFinInstnId();
			recipientBic = getRecipientBIC(recipientFinancialInstitution);
		}
		
		String ultimateRecipient = "";
		if(cdtTrfTxInf.getUltmtCdtr() != null) {
			ultimateRecipient = TextValue.getNonNullValue(cdtTrfTxInf.getUltmtCdtr().getNm());
		}
		
		// Example: InstdAmt 100.00 EUR gives amount 100.00, currency EUR and no counter-value
		// currency. EqvtAmt 100.00 EUR with CcyOfTrf USD gives amount 100.00, currency EUR and
		// counter-value currency USD.
		ActiveOrHistoricCurrencyAndAmount amount = getCurrencyAndAmount(cdtTrfTxInf.getAmt().getChoice1());
		Currency counterValueCurrency = getCounterValueCurrency(cdtTrfTxInf.getAmt().getChoice1());
		
		YYMMDD executionDate = logicalFile.getReqdExctnDt().getDate();
		
		PaymentTypeInformation19 paymentTypeInfoAtLogicalLevel = logicalFile.getPmtTpInf();
		PaymentTypeInformation19 paymentTypeInfoAtPaymentLevel = cdtTrfTxInf.getPmtTpInf();
		
		// Category and service level are resolved independently. Example: the PmtInf carries
		// SvcLvl "SEPA" but no CtgyPurp, and the transaction carries CtgyPurp "SALA". The result
		// is service level "SEPA" and category "SALA", and the transaction's own SvcLvl is
		// ignored.
		String paymentCategory = null;
		String serviceLevel = null;
		if(paymentTypeInfoAtLogicalLevel != null) {
			paymentCategory = getPaymentCategory(paymentTypeInfoAtLogicalLevel.getCtgyPurp());
			serviceLevel = getServiceLevel(paymentTypeInfoAtLogicalLevel.getSvcLvl());
		}
		if(paymentTypeInfoAtPaymentLevel != null) {
			if(paymentCategory == null) {
				paymentCategory = getPaymentCategory(paymentTypeInfoAtPaymentLevel.getCtgyPurp());
			}
			if(serviceLevel == null) { 
				serviceLevel = getServiceLevel(paymentTypeInfoAtPaymentLevel.getSvcLvl());
			}
		}
		
		PaymentIdentification1 paymentId = cdtTrfTxInf.getPmtId();
		String endToEndId = paymentId.getEndToEndId().getValue();
		// Mapping the "NOTPROVIDED" marker to an empty id means that, when this payment is written
		// again, getTransactions sees an empty id and generates "<PmtInfId>-<n>" instead of
		// repeating the marker.
		if("NOTPROVIDED".equals(endToEndId)) {
			endToEndId = "";
		}
		
		String instructionId = TextValue.getNonNullValue(paymentId.getInstrId());
		
		// The payment currency is the Ccy attribute of whichever amount getCurrencyAndAmount
		// picked. The execution date comes from the PmtInf, so all payments of one block share it.
		SEPAPaymentData paymentData = new SEPAPaymentData(messageId, initiatingPartyName, originator, originatorIban, originatorBic, ultimateOriginator, recipient, recipientIban, recipientBic, ultimateRecipient, amount.getValue(), Currency.getInstance(amount.getCcy().getValue()), executionDate, null, paymentCategory, endToEndId, instructionId, serviceLevel);
		paymentData.setIsOriginatorIban(isOriginatorIban);
		paymentData.setIsRecipientIban(isRecipientIban);	
		paymentData.setCounterValueCurrency(counterValueCurrency);
		// The account currency is set only when the debtor account carries a Ccy. Otherwise it is
		// explicitly null.
		paymentData.setAccountCurrency(debtorAccountId.getCcy() != null ?  Currency.getInstance(debtorAccountId.getCcy().getValue()) : null);
		paymentData.setOriginatorAccountType(getAccountType(debtorAccountId));
		if(debtor.getPstlAdr() != null) {
			paymentData.setOriginatorAddressData(getAddressData(debtor.getPstlAdr()));
		}
		if(creditor != null && creditor.getPstlAdr() != null) {
			paymentData.setRecipientAddressData(getAddressData(creditor.getPstlAdr()));
		}
		// PmtMtd is read without a null check, so a PmtInf without it fails here. The writer falls
		// back to TRF when the stored method is blank.
		paymentData.setPaymentMethod(logicalFile.getPmtMtd().getValue());
		
		// Uses the same precedence as category and service level: the PmtInf value first, then the
		// transaction value, each field resolved on its own.
		String localInstrument = null;
		String instructionPriority = null;
		if(paymentTypeInfoAtLogicalLevel != null) {
			localInstrument = getLocalInstrument(paymentTypeInfoAtLogicalLevel.getLclInstrm());
			instructionPriority = TextValue.getNonNullValue(paymentTypeInfoAtLogicalLevel.getInstrPrty());
		}
		if(paymentTypeInfoAtPaymentLevel != null) {
			if(localInstrument == null) {
				localInstrument = getLocalInstrument(paymentTypeInfoAtPaymentLevel.getLclInstrm());
			}
			if(instructionPriority == null) {
				instructionPriority = TextValue.getNonNullValue(paymentTypeInfoAtPaymentLevel.getInstrPrty());
			}
		}
		paymentData.setLocalInstrument(localInstrument);
		paymentData.setInstructionPriority(instructionPriority);
		
		if(cdtTrfTxInf.getPurp() != null) {
			// Only the coded form of the purpose is read.
			paymentData.setPurposeCode(TextValue.getNonNullValue(cdtTrfTxInf.getPurp().getChoice1().getCd()));
		}
		
		// Same precedence as the ultimate debtor. When neither level carries ChrgBr, the charge
		// bearer is explicitly set to null.
		if(logicalFile.getChrgBr() != null) {
			paymentData.setChargeBearer(logicalFile.getChrgBr().getValue());
		}
		else if(cdtTrfTxInf.getChrgBr() != null) {
			paymentData.setChargeBearer(cdtTrfTxInf.getChrgBr().getValue());
		}
		else {
			paymentData.setChargeBearer(null);
		}
		
		// The batch flag is inverted. BtchBookg true gives displayAsSingleBooking false, BtchBookg
		// false gives true, and a missing BtchBookg also gives false.
		if(logicalFile.getBtchBookg() != null) {
			paymentData.setDisplayAsSingleBooking(!logicalFile.getBtchBookg().booleanValue());
		}
		else {
			paymentData.setDisplayAsSingleBooking(false);
		}
		
		// A missing RmtInf leaves all purpose fields of the payment untouched.
		setPurposeInformation(cdtTrfTxInf.getRmtInf(), paymentData);
		
		// Recipient bank name, clearing data and address are read only when a CdtrAgt exists,
		// because recipientFinancialInstitution is set only in that case.
		if(recipientFinancialInstitution != null) {
			loadOtherRecipientBankData(recipientFinancialInstitution, paymentData);
		}

		loadChequeInstructionData(cdtTrfTxInf.getChqInstr(), paymentData);
		
		// Each RgltryRptg is converted and appended in document order. A null list adds nothing.
		List<RegulatoryReporting3> regulatoryReportings = cdtTrfTxInf.getRgltryRptgs();
		if(regulatoryReportings != null) {
			for (RegulatoryReporting3 regulatoryReporting : regulatoryReportings) {
				paymentData.addRegReporting(getRegReporting(regulatoryReporting));
			}
		}
		
		return paymentData;
	}
	
	/**
	 * Always returns an object, which is empty when the input is null. The indicator, the
	 * authority name and country, and the details are copied only where present.
	 */
	private static RegReporting getRegReporting(RegulatoryReporting3 regulatoryReporting) {
		RegReporting regReporting = new RegReporting();
		if(regulatoryReporting != null) {
			RegulatoryReportingType1Code code = regulatoryReporting.getDbtCdtRptgInd();
			if(code != null) {
				regReporting.setCreditDebitIndicator(code.getValue());
			}
			if(regulatoryReporting.getAuthrty() != null) {
				if(regulatoryReporting.getAuthrty().getNm() != null) {
					regReporting.setAuthorityName(regulatoryReporting.getAuthrty().getNm().getValue());
				}
				if(regulatoryReporting.getAuthrty().getCtry() != null) {
					regReporting.setAuthorityCountry(regulatoryReporting.getAuthrty().getCtry().getValue());
				}
			}
			List<StructuredRegulatoryReporting3> details = regulatoryReporting.getDtlss();
			if(details != null) {
				for (StructuredRegulatoryReporting3 structuredRegulatoryReporting : details) {
					regReporting.addDetail(getRegReportingDetail(structuredRegulatoryReporting));
				}
			}
		}
		return regReporting;
	}
	
	/**
	 * Copies each present field one by one. From Amt only the numeric value is taken here, and Inf
	 * lines are appended in document order.
	 */
	private static RegReportingDetail getRegReportingDetail(StructuredRegulatoryReporting3 structuredRegulatoryReporting) {
		RegReportingDetail reportingDetail = new RegReportingDetail();
		if(structuredRegulatoryReporting != null) {
			if(structuredRegulatoryReporting.getAmt() != null) {
				reportingDetail.setAmount(structuredRegulatoryReporting.getAmt().getValue());
			}
			if(structuredRegulatoryReporting.getCd() != null) {
				reportingDetail.setCode(structuredRegulatoryReporting.getCd().getValue());
			}
			if(structuredRegulatoryReporting.getCtry() != null) {
				reportingDetail.setCountry(structuredRegulatoryReporting.getCtry().getValue());
			}
			if(structuredRegulatoryReporting.getDt() != null) {
				reportingDetail.setDate(structuredRegulatoryReporting.getDt().getDate());
			}
			if(structuredRegulatoryReporting.getTp() != null) {
				reportingDetail.setType(structuredRegulatoryReporting.getTp().getValue());
			}
			if(structuredRegulatoryReporting.getInfs() != null) {
				for (Max35Text text : structuredRegulatoryReporting.getInfs()) {
					reportingDetail.addInf(text.getValue());
				}
			}
		}
		return reportingDetail;
	}

	/**
	 * Prefers the coded category (Cd) over the proprietary one (Prtry). It returns null when
	 * CtgyPurp is absent or holds neither. The String overload below builds the element in the
	 * opposite direction.
	 */
	public static String getPaymentCategory(CategoryPurpose1Choice ctgrPurpose) {
		if(ctgrPurpose != null) {
			ExternalCategoryPurpose1Code cd = ctgrPurpose.getChoice1().getCd();
			if(cd != null) {
				return TextValue.getNonNullValue(cd);
			}
			else if(ctgrPurpose.getChoice1().getPrtry() != null) {
				return ctgrPurpose.getChoice1().getPrtry().getValue();
			}
		}
		return null;
	}
	
	/**
	 * Returns null when the trimmed text is empty, so getPaymentTypeInfo writes no CtgyPurp. A
	 * value that SEPAPaymentCategory reports as proprietary goes into Prtry, and any other value
	 * goes into Cd.
	 */
	private static CategoryPurpose1Choice getPaymentCategory(String paymentCategory) {
		paymentCategory = StringUtils.checkNullAndTrim(paymentCategory);
		if(paymentCategory.length() > 0) {
			ExternalCategoryPurpose1Code cd = new ExternalCategoryPurpose1Code(paymentCategory);
			if(SEPAPaymentCategory.isProprietary(paymentCategory)) {
				CategoryPurpose1Choice_C1 choice1 = CategoryPurpose1Choice.CategoryPurpose1Choice_C1.fromPrtry(new Max35Text(paymentCategory));
				return new CategoryPurpose1Choice(choice1);
			}
			else {
				CategoryPurpose1Choice_C1 choice1 = CategoryPurpose1Choice.CategoryPurpose1Choice_C1.fromCd(cd);
				return new CategoryPurpose1Choice(choice1);
			}
		}
		return null;
	}
	
	/**
	 * Reads only the coded service level, so a proprietary SvcLvl is not picked up.
	 */
	public static String getServiceLevel(ServiceLevel8Choice serviceLevel) {
		if(serviceLevel != null) {
			return TextValue.getNonNullValue(serviceLevel.getChoice1().getCd());
		}
		return null;
	}
	
	/**
	 * Writes the trimmed service level always as a Cd. Returns null for blank input, so the
	 * element is omitted.
	 */
	private static ServiceLevel8Choice getServiceLevel(String serviceLevel) {
		serviceLevel = StringUtils.checkNullAndTrim(serviceLevel);
		if(serviceLevel.length() > 0) {
			ExternalServiceLevel1Code cd = new ExternalServiceLevel1Code(serviceLevel);
			ServiceLevel8Choice_C1 choice1 = ServiceLevel8Choice.ServiceLevel8Choice_C1.fromCd(cd);
			return new ServiceLevel8Choice(choice1);
		}
		return null;
	}
	
	/**
	 * Prefers Cd over Prtry, the same order as getPaymentCategory, and returns null when neither
	 * is set.
	 */
	public static String getLocalInstrument(LocalInstrument2Choice lclInstrm) {
		if(lclInstrm != null) {
			if(lclInstrm.getChoice1().getCd() != null) {
				return lclInstrm.getChoice1().getCd().getValue();
			}
			else if(lclInstrm.getChoice1().getPrtry() != null) {
				return lclInstrm.getChoice1().getPrtry().getValue();
			}
		}
		return null;
	}
	
	/**
	 * Mirrors the reader: values that SEPALocalInstrument reports as proprietary go into Prtry,
	 * all others into Cd. Blank input yields null.
	 */
	private static LocalInstrument2Choice getLocalInstrument(String localInstrument) {
		localInstrument = StringUtils.checkNullAndTrim(localInstrument);
		if(localInstrument.length() > 0) {
			LocalInstrument2Choice lclInstrm;
			if(SEPALocalInstrument.isProprietaryValue(localInstrument)) {
				lclInstrm = new LocalInstrument2Choice(LocalInstrument2Choice.LocalInstrument2Choice_C1.fromPrtry(new Max35Text(localInstrument)));
			}
			else {
				ExternalLocalInstrument1Code cd = new ExternalLocalInstrument1Code(localInstrument);
				lclInstrm = new LocalInstrument2Choice(LocalInstrument2Choice.LocalInstrument2Choice_C1.fromCd(cd));
			}
			return lclInstrm;
		}
		return null;
	}
	
	/**
	 * An IBAN is flagged true and an Othr id false, so the caller knows which element the number
	 * came from. The writer getAccountId makes that choice from the IBAN pattern. Returns null
	 * when the choice holds neither.
	 */
	protected static AccountNumberInfo getAccountNumberInfo(final AccountIdentification4Choice_C1 accountIdentification) {
		if(accountIdentification.getIBAN() != null) {
			return new AccountNumberInfo(accountIdentification.getIBAN().getValue(), true);
		}
		else if(accountIdentification.getOthr() != null) {
			return new AccountNumberInfo(accountIdentification.getOthr().getId().getValue(), false);
		}
		return null;
	}
	
	/**
	 * Checks in this order: BIC, then the clearing-system member id (only MmbId, the
	 * clearing-system code is dropped), then the Othr id. An Othr id of "NOTPROVIDED", the
	 * placeholder getBankId writes for short or missing BICs, becomes an empty string. Returns
	 * null when none is present.
	 */
	protected static String getBankIdentifier(FinancialInstitutionIdentification7 financialInstitution) {
		if(financialInstitution.getBIC() != null) {
			return financialInstitution.getBIC().getValue();
		}
		else if(financialInstitution.getClrSysMmbId() != null) {
			return financialInstitution.getClrSysMmbId().getMmbId().getValue();
		}
		else if(financialInstitution.getOthr() != null) {
			String othrValue = financialInstitution.getOthr().getId().getValue();
			if("NOTPROVIDED".equals(othrValue)) {
				return "";
			}
			return othrValue;
		}
		return null;
	}
	
	/**
	 * Unlike getBankIdentifier, only a BIC element counts here. The other identifications are
	 * handled by loadOtherRecipientBankData.
	 */
	private static String getRecipientBIC(FinancialInstitutionIdentification7 financialInstitution) {
		if(financialInstitution.getBIC() != null) {
			return financialInstitution.getBIC().getValue();
		}		
		return null;
	}

	/**
	 * The clearing-member and Othr branches run only when the agent has no BIC, so a BIC stored by
	 * getPaymentData is never overwritten. A member id is stored as recipientBic, with its system
	 * code (Cd preferred over Prtry) as recipientClearingSystemId. getCdtrAgt reverses this
	 * pairing. An Othr id of "NOTPROVIDED" is skipped, so recipientBic stays null.
	 */
	private static void loadOtherRecipientBankData(FinancialInstitutionIdentification7 recipientFinancialInstitution, SEPAPaymentData paymentData) {
		boolean isBICMissing = recipientFinancialInstitution.getBIC() == null;
		
		if(recipientFinancialInstitution.getNm() != null) {
			paymentData.setRecipientBankName(recipientFinancialInstitution.getNm().getValue());
		}
		
		if(isBICMissing) {
			if(recipientFinancialInstitution.getClrSysMmbId() != null) {
				if(recipientFinancialInstitution.getClrSysMmbId().getClrSysId() != null) {
					ClearingSystemIdentification2Choice_C1 clearingSystemId = recipientFinancialInstitution.getClrSysMmbId().getClrSysId().getChoice1();
					if(clearingSystemId.getCd() != null) {
						paymentData.setRecipientClearingSystemId(clearingSystemId.getCd().getValue());
					}
					else if(clearingSystemId.getPrtry() != null) {
						paymentData.setRecipientClearingSystemId(clearingSystemId.getPrtry().getValue());
					}
				}
				paymentData.setRecipientBic(recipientFinancialInstitution.getClrSysMmbId().getMmbId().getValue());
			}
			else if(recipientFinancialInstitution.getOthr() != null) {
				String othrValue = recipientFinancialInstitution.getOthr().getId().getValue();
				if(!"NOTPROVIDED".equals(othrValue)) {
					paymentData.setRecipientBic(othrValue);
				}
			}
		}
		
		if(recipientFinancialInstitution.getPstlAdr() != null) {
			paymentData.setRecipientBankAddressData(getAddressData(recipientFinancialInstitution.getPstlAdr()));
		}
	}
	
	/**
	 * Creates cheque data only when ChqInstr is present. The delivery method is read from Cd, or
	 * from Prtry when Cd is absent. DlvrTo requires its Nm, since the name is dereferenced
	 * directly.
	 */
	private static void loadChequeInstructionData(Cheque6 chequeInstructions, SEPAPaymentData paymentData) {
		if(chequeInstructions != null) {
			ChequeInstructionData chequeInstructionData = new ChequeInstructionData();
			if(chequeInstructions.getChqTp() != null) {
				chequeInstructionData.setChequeType(chequeInstructions.getChqTp().getValue());
			}
			if(chequeInstructions.getDlvryMtd() != null) {
				ChequeDelivery1Code cd = chequeInstructions.getDlvryMtd().getChoice1().getCd();
				if(cd != null) {
					chequeInstructionData.setDeliveryMethod(cd.getValue());
				}
				else {
					Max35Text prtry = chequeInstructions.getDlvryMtd().getChoice1().getPrtry();
					if(prtry != null) {
						chequeInstructionData.setDeliveryMethod(prtry.getValue());
					}
				}
			}
			if(chequeInstructions.getDlvrTo() != null) {
				NameAndAddress10 deliverTo = chequeInstructions.getDlvrTo();
				if(deliverTo != null) {
					chequeInstructionData.setDeliverToName(deliverTo.getNm().getValue());
					chequeInstructionData.setDeliverToAddress(getAddressData(deliverTo.getAdr()));
				}
			}
			paymentData.setChequeInstructionData(chequeInstructionData);
		}
	}

	/**
	 * Prefers InstdAmt. For EqvtAmt it returns the inner amount, whose currency is the amount's
	 * own Ccy and not CcyOfTrf. Returns null when neither is set.
	 */
	protected static ActiveOrHistoricCurrencyAndAmount getCurrencyAndAmount(AmountType3Choice_C1 choice1) {
		if(choice1.getInstdAmt() != null) {
			return choice1.getInstdAmt();
		}
		else if(choice1.getEqvtAmt() != null) {
			return choice1.getEqvtAmt().getAmt();
		}
		return null;
	}
	
	/**
	 * A counter-value currency exists only with EqvtAmt, namely its CcyOfTrf. getAmt writes
	 * EqvtAmt exactly when a counter-value currency is set.
	 */
	private static Currency getCounterValueCurrency(AmountType3Choice_C1 choice1) {
		if(choice1.getEqvtAmt() != null) {
			return Currency.getInstance(choice1.getEqvtAmt().getCcyOfTrf().getValue());
		}
		return null;
	}
	
	/**
	 * Unstructured lines take precedence and are joined without a separator, so ["ABC", "DEF"]
	 * gives "ABCDEF". Only when there are none are the referred-document numbers of all Strd
	 * entries joined the same way. A null RmtInf gives an empty string. Both lists are queried for
	 * size, so they must not be null.
	 */
	protected static String getPurpose(RemittanceInformation5 remittanceInformation) {
		if(remittanceInformation != null) {
			StringBuffer strBuff = new StringBuffer();
			List<Max140Text> lines = remittanceInformation.getUstrds();
			if(lines.size() > 0) {
				for (Max140Text max140Text : lines) {
					strBuff.append(TextValue.getNonNullValue(max140Text));
				}
			}
			else {
				List<StructuredRemittanceInformation7> structuredRemittanceInfo = remittanceInformation.getStrds();
				if(structuredRemittanceInfo.size() > 0) {
					for (StructuredRemittanceInformation7 structuredRemittanceInformation : structuredRemittanceInfo) {
						List<ReferredDocumentInformation3> referredDocumentInformations = structuredRemittanceInformation.getRfrdDocInfs();
						if(referredDocumentInformations != null) {
							for (ReferredDocumentInformation3 referredDocumentInformation : referredDocumentInformations) {
								strBuff.append(TextValue.getNonNullValue(referredDocumentInformation.getNb()));
							}
						}
					}
				}
			}
			return strBuff.toString();
		}
		return "";
	}
	
	/**
	 * Builds a one-payment, one-PmtInf document under the Document root. getATXCreditDocument
	 * builds the same content under Document2.
	 */
	public static Document getCreditDocument(SEPAPaymentData paymentData) throws IOException {
		CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = getCreditDocumentContent(paymentData);
		return new Document(cstmrCdtTrfInitn);
	}
	
	/**
	 * "TempMessageId" serves as both MsgId and PmtInfId. An empty end-to-end id therefore becomes
	 * "TempMessageId-1". Group NbOfTxs is 1 and the group CtrlSum equals the payment amount, so
	 * the header matches the PmtInf totals.
	 */
	private static CustomerCreditTransferInitiationV03 getCreditDocumentContent(SEPAPaymentData paymentData) {
		String tempMessageId = "TempMessageId";
		List<SEPAPaymentData> paymentList = new ArrayList<>(1);
		paymentList.add(paymentData);
		PaymentInstructionInformation3 logicalFileInfo = getLogicalFile(tempMessageId, paymentData.getBatchBooking(), paymentList);
		GroupHeader32 groupHeader = getGroupHeader(tempMessageId, paymentData.getInitiatingParty(), 1L, paymentData.getAmount());
		CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV03(groupHeader);
		cstmrCdtTrfInitn.getPmtInfs().add(logicalFileInfo);
		return cstmrCdtTrfInitn;
	}

	/**
	 * Content is identical to getCreditDocument. Only the root wrapper differs.
	 */
	public static Document2 getATXCreditDocument(SEPAPaymentData paymentData) throws IOException {
		CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = getCreditDocumentContent(paymentData);
		return new Document2(cstmrCdtTrfInitn);
	}
	
	/**
	 * Each inner list becomes one PmtInf. Example: lists [10.00, 5.50] and [2.25] give PmtInf sums
	 * 15.50 and 2.25, group NbOfTxs 3 and group CtrlSum 17.75. Every inner list needs at least one
	 * payment, because getLogicalFile reads its first element.
	 */
	private static CustomerCreditTransferInitiationV03 getCreditDocumentContent(String messageId, String initiatingParty, List<List<SEPAPaymentData>> logicalFilePayments) {
		int nbOfTxs = 0;
		BigDecimal ctrlSum = BigDecimal.ZERO;
		int logicalFileCount = logicalFilePayments.size();
		List<PaymentInstructionInformation3> logicalFiles = new ArrayList<>(logicalFileCount);
		for (int lfIndex = 0; lfIndex < logicalFileCount; lfIndex++) {
			List<SEPAPaymentData> logicalFileData = logicalFilePayments.get(lfIndex);
			String pmtInfId = null;
			// Batch booking and PmtInfId come from the first payment of the group only. Values on
			// later payments are ignored.
			Boolean batchBooking = null;
			if(logicalFileData != null && logicalFileData.size() > 0) {
				batchBooking = logicalFileData.get(0).getBatchBooking();
				pmtInfId = logicalFileData.get(0).getPmtInfId();
			}
			if(pmtInfId == null) {
				// The logical-file index passed to buildPmtInfId is 1-based, so the first group
				// gets 1 together with its payment count.
				pmtInfId = GeneralSEPAWriter.buildPmtInfId(messageId, lfIndex + 1, logicalFileData.size());
			}
			PaymentInstructionInformation3 logicalFileInfo = getLogicalFile(pmtInfId, batchBooking, logicalFileData);
			logicalFiles.add(logicalFileInfo);
			nbOfTxs += logicalFileData.size();
			for (SEPAPaymentData sepaPaymentData : logicalFileData) {
				ctrlSum = ctrlSum.add(sepaPaymentData.getAmount());	
			}
		}		
		GroupHeader32 groupHeader = getGroupHeader(messageId, initiatingParty, nbOfTxs, ctrlSum);
		CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV03(groupHeader, logicalFiles);
		return cstmrCdtTrfInitn;
	}
	
	public static Document getCreditDocument(String messageId, String initiatingParty, List<List<SEPAPaymentData>> logicalFilePayments) throws IOException, SAXException {
		CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = getCreditDocumentContent(messageId, initiatingParty, logicalFilePayments);
		return new Document(cstmrCdtTrfInitn);
	}

	public static Document2 getATXCreditDocument(String messageId, String initiatingParty, List<List<SEPAPaymentData>> logicalFilePayments) throws IOException, SAXException {
		CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = getCreditDocumentContent(messageId, initiatingParty, logicalFilePayments);
		return new Document2(cstmrCdtTrfInitn);
	}
	
	/**
	 * CreDtTm is the time of the call, so building the same data twice yields different headers.
	 * NbOfTxs is written as a decimal string, for example 3 as "3". Only the initiating party's
	 * name is written.
	 */
	private static GroupHeader32 getGroupHeader(String messageId, String initiatingParty, long nbOfTxs, BigDecimal ctrlSum) {
		GroupHeader32 groupHeader = new GroupHeader32(new Max35Text(messageId), new ISODateTime(new Date()), new Max15NumericText(String.valueOf(nbOfTxs)), getParty(initiatingParty));
		groupHeader.setCtrlSum(new DecimalNumber(ctrlSum));
		return groupHeader;
	}
	
	/**
	 * Every PmtInf-level field (method, execution date, debtor, debtor agent, debtor account with
	 * its currency and type, payment type information, charge bearer) comes from the first
	 * payment. Callers must therefore group together payments that share these values. The
	 * pmtInfId also seeds generated end-to-end ids.
	 */
	private static PaymentInstructionInformation3 getLogicalFile(String pmtInfId, Boolean batchBooking, List<SEPAPaymentData> logicalFileData) {
		SEPAPaymentData firstPayment = logicalFileData.get(0);
		PaymentMethod3Code paymentMethodCode = getPaymentMethodCode(firstPayment);
		// The execution date is converted through its millisecond time into the YYMMDD form that
		// ISODate wraps.
		ISODate dueDate = new ISODate(new YYMMDD(firstPayment.getExecutionDate().getTime()));
		PartyIdentification32 originatorParty = getParty(firstPayment.getOriginator(), firstPayment.getOriginatorAddressData());
		// A missing originator BIC, or one shorter than 8 characters, becomes the "NOTPROVIDED"
		// Othr placeholder.
		BranchAndFinancialInstitutionIdentification4 brafi = getBankId(firstPayment.getOriginatorBic());
		CashAccount16 acctId = getAccountId(firstPayment.getOriginatorIban());
		setAccountCurrencyAndType(acctId, firstPayment.getAccountCurrency(), firstPayment.getOriginatorAccountType());
		
		PaymentInstructionInformation3 logicalFileInfo = new PaymentInstructionInformation3(new Max35Text(pmtInfId), paymentMethodCode, dueDate, originatorParty, acctId, brafi, getTransactions(pmtInfId, logicalFileData));
		
		// Recomputed from the amounts rather than trusted from input. BigDecimal addition keeps
		// the scale, so 1.5 + 2.25 gives 3.75.
		BigDecimal ctrlSum = BigDecimal.ZERO;
		for (SEPAPaymentData sepaPaymentData : logicalFileData) {
			ctrlSum = ctrlSum.add(sepaPaymentData.getAmount());	
		}
		logicalFileInfo.setCtrlSum(new DecimalNumber(ctrlSum));
		logicalFileInfo.setNbOfTxs(new Max15NumericText(String.valueOf(logicalFileData.size())));
		
		PaymentTypeInformation19 paymentTypeInformation = getPaymentTypeInfo(firstPayment);
		if(paymentTypeInformation != null) {
			logicalFileInfo.setPmtTpInf(paymentTypeInformation);
		}
		
		// ChrgBr is written only when non-blank, so an absent charge bearer leaves the element
		// out.
		String chargeBearer = StringUtils.checkNullAndTrim(firstPayment.getChargeBearer());
		if(chargeBearer.length() > 0) {
			logicalFileInfo.setChrgBr(new ChargeBearerType1Code(chargeBearer));
		}
		
		// A null batch flag omits BtchBookg, which the reader then turns into
		// displayAsSingleBooking false.
		if(batchBooking != null) {
			logicalFileInfo.setBtchBookg(new BatchBookingIndicator(batchBooking.booleanValue()));
		}
		
		return logicalFileInfo;
	}
	
	/**
	 * Uses the trimmed stored method, or the name of SEPAPaymentMethod.TRF when it is null or
	 * blank.
	 */
	private static PaymentMethod3Code getPaymentMethodCode(SEPAPaymentData firstPayment) {
		String paymentMethodStr = firstPayment.getPaymentMethod();
		if(paymentMethodStr != null && paymentMethodStr.trim().length() > 0) {
			return new PaymentMethod3Code(paymentMethodStr.trim());
		}
		return new PaymentMethod3Code(SEPAPaymentMethod.TRF.name());
	}

	/**
	 * The account currency is written as its ISO code. A non-blank type goes into Prtry when
	 * SEPAAccountType reports it as proprietary, otherwise into Cd. getAccountType reads both
	 * forms back.
	 */
	private static void setAccountCurrencyAndType(CashAccount16 creditorAccount, Currency currency, String type) {
		if(currency != null) {
			creditorAccount.setCcy(new ActiveOrHistoricCurrencyCode(currency.getCurrencyCode()));
		}
		type = StringUtils.checkNullAndTrim(type);
		if(type.length() > 0) {
			if(SEPAAccountType.isProprietaryValue(type)) {
				creditorAccount.setTp(new CashAccountType2(CashAccountType2.CashAccountType2_C1.fromPrtry(new Max35Text(type))));
			}
			else {
				creditorAccount.setTp(new CashAccountType2(CashAccountType2.CashAccountType2_C1.fromCd(new CashAccountType4Code(type))));
			}
		}
	}
	
	/**
	 * Unlike the other choice readers in this class, this one checks Prtry before Cd. Returns null
	 * when the account has no Tp.
	 */
	private static String getAccountType(CashAccount16 creditorAccount) {
		if(creditorAccount.getTp() != null) {
			if(creditorAccount.getTp().getChoice1().getPrtry() != null) {
				return creditorAccount.getTp().getChoice1().getPrtry().getValue();
			}
			else if(creditorAccount.getTp().getChoice1().getCd() != null) {
				return creditorAccount.getTp().getChoice1().getCd().getValue();
			}
		}
		return null;
	}
	
	/**
	 * The element is created only when at least one of service level, local instrument, category
	 * or priority is non-blank. With none it returns null, and getLogicalFile then omits PmtTpInf.
	 */
	private static PaymentTypeInformation19 getPaymentTypeInfo(SEPAPaymentData firstPayment) {
		PaymentTypeInformation19 paymentTypeInformation = null;

		ServiceLevel8Choice serviceLevel = getServiceLevel(firstPayment.getServiceLevel());
		if(serviceLevel != null) {
			if(paymentTypeInformation == null) {
				paymentTypeInformation = new PaymentTypeInformation19();
			}
			paymentTypeInformation.setSvcLvl(serviceLevel);
		}
		
		LocalInstrument2Choice localInstrument = getLocalInstrument(firstPayment.getLocalInstrument());
		if(localInstrument != null) {
			if(paymentTypeInformation == null) {
				paymentTypeInformation = new PaymentTypeInformation19();
			}
			paymentTypeInformation.setLclInstrm(localInstrument);
		}
		
		CategoryPurpose1Choice categoryPurpose = getPaymentCategory(firstPayment.getPaymentCategory());
		if(categoryPurpose != null) {
			if(paymentTypeInformation == null) {
				paymentTypeInformation = new PaymentTypeInformation19();
			}
			paymentTypeInformation.setCtgyPurp(categoryPurpose);
		}
		
		String instructionPriority = StringUtils.checkNullAndTrim(firstPayment.getInstructionPriority());
		if(instructionPriority.length() > 0) {
			if(paymentTypeInformation == null) {
				paymentTypeInformation = new PaymentTypeInformation19();
			}
			paymentTypeInformation.setInstrPrty(new Priority2Code(instructionPriority));
		}
		
		return paymentTypeInformation;
	}

	/**
	 * The messageId parameter receives the pmtInfId from getLogicalFile. The counter advances only
	 * when an id is generated. Example: with pmtInfId "PI1" and ids "", "ABC" and null, the
	 * results are "PI1-1", "ABC" and "PI1-2".
	 */
	private static List<CreditTransferTransactionInformation10> getTransactions(String messageId, List<SEPAPaymentData> logicalFileData) {
		List<CreditTransferTransactionInformation10> transactions = new ArrayList<>(logicalFileData.size());
		int counter = 1;
		for (SEPAPaymentData paymentData : logicalFileData) {
			String endToEndId = paymentData.getEndToEndId();
			// Ids beginning with "TempMessageId", as produced by the single-payment path, are
			// regenerated instead of being kept.
			if(endToEndId == null || endToEndId.length() == 0 || endToEndId.startsWith("TempMessageId")) {
				endToEndId = messageId + "-" + counter++;
			}
			PaymentIdentification1 payId = new PaymentIdentification1(new Max35Text(endToEndId));

			String instructionId = paymentData.getInstructionId();
			if(instructionId != null && instructionId.length() > 0) {
				payId.setInstrId(new Max35Text(instructionId));
			}
			
			PartyIdentification32 recipientParty = getParty(paymentData.getRecipient(), paymentData.getRecipientAddressData());
			
			// getAmt writes InstdAmt, or EqvtAmt when a counter-value currency is set.
			CreditTransferTransactionInformation10 paymentId = new CreditTransferTransactionInformation10(payId, getAmt(paymentData.getAmount(), paymentData.getCurrency(), paymentData.getCounterValueCurrency()));
			paymentId.setCdtr(recipientParty);
			// CdtrAcct is null when the recipient IBAN is blank. CdtrAgt is null when there is no
			// bank identifier, name or address.
			paymentId.setCdtrAcct(getAccountId(paymentData.getRecipientIban()));
			paymentId.setCdtrAgt(getCdtrAgt(paymentData));
			
			// Ultimate parties are written only at transaction level and only with a name. The
			// reader's PmtInf-level branch for the ultimate debtor is not fed by this writer.
			String ultimateOriginator = paymentData.getUltimateOriginator();
			if(ultimateOriginator != null && ultimateOriginator.length() > 0) {
				paymentId.setUltmtDbtr(getParty(ultimateOriginator));
			}
			
			String ultimateRecipient = paymentData.getUltimateRecipient();
			if(ultimateRecipient != null && ultimateRecipient.length() > 0) {
				paymentId.setUltmtCdtr(getParty(ultimateRecipient));
			}
			
			// The purpose code is trimmed and always written as a Cd, which matches the reader's
			// Cd-only access.
			String purposeCode = paymentData.getPurposeCode();
			if(purposeCode != null && purposeCode.trim().length() > 0) {
				paymentId.setPurp(new Purpose2Choice(Purpose2Choice.Purpose2Choice_C1.fromCd(new ExternalPurpose1Code(purposeCode.trim()))));
			}
			
			// Every reporting is added even when it converts to an empty element. Only empty
			// details are dropped, in getRegulatoryReporting.
			List<RegReporting> regReportings = paymentData.getRegReportings();
			for (RegReporting regReporting : regReportings) {
				paymentId.getRgltryRptgs().add(getRegulatoryReporting(regReporting));
			}
			
			RemittanceInformation5 remittanceInformation = getRemittanceInformation(paymentData);
			if(remittanceInformation != null) {
				paymentId.setRmtInf(remittanceInformation);
			}
			
			// ChqInstr is set unconditionally, and getChqInstr returns null when the payment has
			// no cheque data.
			paymentId.setChqInstr(getChqInstr(paymentData));
			
			transactions.add(paymentId);
		}
		return transactions;
	}
	
	/**
	 * Authority, indicator and details are each added only when present. Details that
	 * getRegulatoryReportingDetail returns as null are skipped, so an empty RegReportingDetail
	 * leaves no trace.
	 */
	private static RegulatoryReporting3 getRegulatoryReporting(RegReporting regReporting) {
		RegulatoryReporting3 regulatoryReporting = new RegulatoryReporting3();
		RegulatoryAuthority2 authority = getRegAuthority(regReporting.getAuthorityCountry(), regReporting.getAuthorityName());
		if(authority != null) {
			regulatoryReporting.setAuthrty(authority);
		}
		String ctrf = StringUtils.checkNullAndTrim(regReporting.getCreditDebitIndicator());
		if(ctrf.length() > 0) {
			regulatoryReporting.setDbtCdtRptgInd(new RegulatoryReportingType1Code(ctrf));
		}
		List<RegReportingDetail> details = regReporting.getDetails();
		for (RegReportingDetail detail : details) {
			StructuredRegulatoryReporting3 regulatoryReportingDetail = getRegulatoryReportingDetail(detail);
			if(regulatoryReportingDetail != null) {
				regulatoryReporting.getDtlss().add(regulatoryReportingDetail);
			}
		}
		return regulatoryReporting;
	}

	/**
	 * A country that does not match RegularExpressions.COUNTRY_CODE is dropped without error.
	 * Returns null when neither a valid country nor a non-blank name remains, so no Authrty
	 * element is written.
	 */
	private static RegulatoryAuthority2 getRegAuthority(String country, String name) {
		RegulatoryAuthority2 authrty = null;
		if(country != null && RegularExpressions.COUNTRY_CODE.matches(country)) {
			if(authrty == null) {
				authrty = new RegulatoryAuthority2();
			}
			authrty.setCtry(new CountryCode(country));
		}
		name = StringUtils.checkNullAndTrim(name);
		if(name.length() > 0) {
			if(authrty == null) {
				authrty = new RegulatoryAuthority2();
			}
			authrty.setNm(new Max140Text(name));
		}
		return authrty;
	}

	/**
	 * The element is created on first use, and null is returned when nothing is set. An amount is
	 * written only when both the amount and its currency exist. Inf lines are tested in trimmed
	 * form but added untrimmed, and blank ones are skipped.
	 */
	private static StructuredRegulatoryReporting3 getRegulatoryReportingDetail(RegReportingDetail regReportingDetail) {
		StructuredRegulatoryReporting3 regulatoryReportingDetail = null;
		if(regReportingDetail.getAmount() != null && regReportingDetail.getCurrency() != null) {
			regulatoryReportingDetail = new StructuredRegulatoryReporting3();
			regulatoryReportingDetail.setAmt(new ActiveOrHistoricCurrencyAndAmount(regReportingDetail.getAmount(), new ActiveOrHistoricCurrencyCode(regReportingDetail.getCurrency().getCurrencyCode())));
		}
		String code = StringUtils.checkNullAndTrim(regReportingDetail.getCode());
		if(code.length() > 0) {
			if(regulatoryReportingDetail == null) {
				regulatoryReportingDetail = new StructuredRegulatoryReporting3();
			}
			regulatoryReportingDetail.setCd(new Max10Text(code));
		}
		if(regReportingDetail.getCountry() != null && RegularExpressions.COUNTRY_CODE.matches(regReportingDetail.getCountry())) {
			if(regulatoryReportingDetail == null) {
				regulatoryReportingDetail = new StructuredRegulatoryReporting3();
			}
			regulatoryReportingDetail.setCtry(new CountryCode(regReportingDetail.getCountry()));
		}
		if(regReportingDetail.getDate() != null) {
			if(regulatoryReportingDetail == null) {
				regulatoryReportingDetail = new StructuredRegulatoryReporting3();
			}
			regulatoryReportingDetail.setDt(new ISODate(new YYMMDD(regReportingDetail.getDate().getTime())));
		}
		String type = StringUtils.checkNullAndTrim(regReportingDetail.getType());
		if(type.length() > 0) {
			if(regulatoryReportingDetail == null) {
				regulatoryReportingDetail = new StructuredRegulatoryReporting3();
			}
			regulatoryReportingDetail.setTp(new Max35Text(type));
		}
		List<String> infs = regReportingDetail.getInfs();
		for (String inf : infs) {
			if(StringUtils.checkNullAndTrim(inf).length() > 0) {
				if(regulatoryReportingDetail == null) {
					regulatoryReportingDetail = new StructuredRegulatoryReporting3();
				}
				regulatoryReportingDetail.getInfs().add(new Max35Text(inf));
			}
		}
		return regulatoryReportingDetail;
	}

	/**
	 * Example: bic "AAAABBCC" with clearing-system id "XX" gives ClrSysMmbId with MmbId "AAAABBCC"
	 * and a ClrSysId Cd of "XX". Without a clearing-system id, the value goes into BIC when it
	 * matches RegularExpressions.BIC, otherwise into Othr. Returns null when bic, bank name and
	 * address are all missing.
	 */
	private static BranchAndFinancialInstitutionIdentification4 getCdtrAgt(SEPAPaymentData paymentData) {
		FinancialInstitutionIdentification7 cdtrAgt = new FinancialInstitutionIdentification7();
		boolean any = false;
		String bic = StringUtils.checkNullAndTrim(paymentData.getRecipientBic());
		if(bic.length() > 0) {
			String clearingSystemId = StringUtils.checkNullAndTrim(paymentData.getRecipientClearingSystemId());
			if(clearingSystemId.length() > 0) {
				ClearingSystemMemberIdentification2 clrSysMmbId = new ClearingSystemMemberIdentification2(new Max35Text(bic));
				ExternalClearingSystemIdentification1Code code = new ExternalClearingSystemIdentification1Code(clearingSystemId); 
				clrSysMmbId.setClrSysId(new ClearingSystemIdentification2Choice(ClearingSystemIdentification2Choice.ClearingSystemIdentification2Choice_C1.fromCd(code)));
				cdtrAgt.setClrSysMmbId(clrSysMmbId);
			}
			else {
				if(RegularExpressions.BIC.matches(bic)) {
					cdtrAgt.setBIC(new BICIdentifier(bic));
				}
				else {
				    cdtrAgt.setOthr(new GenericFinancialIdentification1(new Max35Text(bic)));
				}
			}
			any = true;
		}
		String recipientBankName = StringUtils.checkNullAndTrim(paymentData.getRecipientBankName());
		if(recipientBankName.length() > 0) {
			cdtrAgt.setNm(new Max140Text(recipientBankName));
			any = true;
		}
		PostalAddress6 pstlAdr = saveAddress(paymentData.getRecipientBankAddressData());
		if(pstlAdr != null) {
			cdtrAgt.setPstlAdr(pstlAdr);
			any = true;
		}
		if(any) {
			return new BranchAndFinancialInstitutionIdentification4(cdtrAgt);
		}
		return null;
	}
	
	/**
	 * Returns null without cheque data. The delivery method is always written as a trimmed Cd,
	 * although the reader also accepts Prtry. DlvrTo is set even when getDlvrTo returns null.
	 */
	private static Cheque6 getChqInstr(SEPAPaymentData paymentData) {
		ChequeInstructionData chequeInstructionData = paymentData.getChequeInstructionData();
		if(chequeInstructionData != null) {
			Cheque6 chequeInstruction = new Cheque6();
			
			String chequeType = StringUtils.checkNullAndTrim(chequeInstructionData.getChequeType());
			if(chequeType.length() > 0) {
				chequeInstruction.setChqTp(new ChequeType2Code(chequeType));
			}

			String deliveryMethod = chequeInstructionData.getDeliveryMethod();
			if(deliveryMethod != null && deliveryMethod.trim().length() > 0) {
				ChequeDelivery1Code code = new ChequeDelivery1Code(deliveryMethod.trim());
				ChequeDeliveryMethod1Choice_C1 choice1 = ChequeDeliveryMethod1Choice.ChequeDeliveryMethod1Choice_C1.fromCd(code);
				chequeInstruction.setDlvryMtd(new ChequeDeliveryMethod1Choice(choice1));
			}
			
			NameAndAddress10 deliverTo = getDlvrTo(chequeInstructionData.getDeliverToName(), chequeInstructionData.getDeliverToAddress());
			
			chequeInstruction.setDlvrTo(deliverTo);
			
			return chequeInstruction;
		}
		return null;
	}
	
	/**
	 * DlvrTo needs both a name and an address. saveAddress may still return null for an address
	 * with no usable field.
	 */
	private static NameAndAddress10 getDlvrTo(String name, AddressData address) {
		NameAndAddress10 deliverTo = null;
		if(name != null && address != null) {
			deliverTo = new NameAndAddress10(new Max140Text(name), saveAddress(address));
		}
		return deliverTo;
	}
	
	/**
	 * hasStructuredPurpose selects the form. The structured form yields one Strd holding the
	 * creditor reference and/or the AddtlRmtInf lines, or nothing when both are missing. The
	 * unstructured form writes the whole trimmed purpose as a single Ustrd, even if the reader had
	 * joined it from several lines.
	 */
	private static RemittanceInformation5 getRemittanceInformation(SEPAPaymentData paymentData) {
		RemittanceInformation5 remittanceInformation = null;
		// Create structured purpose information or an unstructured ones
		if(paymentData.hasStructuredPurpose()) {
			//Create structured purpose lines
			StructuredRemittanceInformation7 remittanceInformation7 = null;
			String purposeReference = StringUtils.checkNullAndTrim(paymentData.getPurposeReference());
			if(purposeReference.length() > 0) {
				CreditorReferenceInformation2 refInfo = new CreditorReferenceInformation2();
				// The emptiness test uses the trimmed reference, but the untrimmed value is
				// written.
				refInfo.setRef(new Max35Text(paymentData.getPurposeReference()));
				CreditorReferenceType2 creditorRefType = getPurposeReferenceType(paymentData);
				if(creditorRefType != null) {
					refInfo.setTp(creditorRefType);
				}
				remittanceInformation7 = new StructuredRemittanceInformation7();
				remittanceInformation7.setCdtrRefInf(refInfo);
			}
			List<String> lines = paymentData.getStructuredPurposeLines();
			if(lines.size() > 0) {
				if(remittanceInformation7 == null) {
					remittanceInformation7 = new StructuredRemittanceInformation7();
				}
				for (String line : lines) {
					remittanceInformation7.getAddtlRmtInfs().add(new Max140Text(line));
				}
			}
			if(remittanceInformation7 != null) {
				remittanceInformation = new RemittanceInformation5();
				remittanceInformation.getStrds().add(remittanceInformation7);
			}
		}
		else {
			//Create unstructured purpose lines
			String purpose = StringUtils.checkNullAndTrim(paymentData.getPurpose());
			if(purpose.length() > 0) {
				remittanceInformation = new RemittanceInformation5();
				remittanceInformation.getUstrds().add(new Max140Text(purpose));
			}
		}
		return remittanceInformation;
	}
	
	/**
	 * A reference type code takes precedence over a proprietary type. Returns null when both are
	 * blank, and the caller then leaves Tp out.
	 */
	private static CreditorReferenceType2 getPurposeReferenceType(SEPAPaymentData paymentData) {
		CreditorReferenceType1Choice creditorReferenceType1Choice = null;
		String purposeReferenceTypeCode = StringUtils.checkNullAndTrim(paymentData.getPurposeReferenceTypeCode());
		if(purposeReferenceTypeCode.length() > 0) {
			DocumentType3Code cd = new DocumentType3Code(purposeReferenceTypeCode);
			creditorReferenceType1Choice = new CreditorReferenceType1Choice(CreditorReferenceType1Choice.CreditorReferenceType1Choice_C1.fromCd(cd));
		}
		else {
			String purposeReferenceTypePrtry = StringUtils.checkNullAndTrim(paymentData.getPurposeReferenceTypePrtry());
			if(purposeReferenceTypePrtry.length() > 0) {
				Max35Text prtry = new Max35Text(purposeReferenceTypePrtry);
				creditorReferenceType1Choice = new CreditorReferenceType1Choice(CreditorReferenceType1Choice.CreditorReferenceType1Choice_C1.fromPrtry(prtry));
			}
		}
		if(creditorReferenceType1Choice != null) {
			return new CreditorReferenceType2(creditorReferenceType1Choice);
		}
		return null;
	}

	/**
	 * Unstructured lines win. Each line is stored and all are joined without a separator as the
	 * purpose, so ["Inv 1", " and 2"] gives "Inv 1 and 2". Otherwise only the first Strd is read:
	 * its AddtlRmtInf lines form the purpose, and its creditor reference and type (Cd before
	 * Prtry) are copied.
	 */
	private static void setPurposeInformation(RemittanceInformation5 remittanceInformation5, SEPAPaymentData paymentData) {
		if(remittanceInformation5 != null) {
			List<Max140Text> ustrds = remittanceInformation5.getUstrds();
			List<StructuredRemittanceInformation7> strds = remittanceInformation5.getStrds();
			if(ustrds != null && ustrds.size() > 0) {
				paymentData.setHasStructuredPurpose(false);
				StringBuilder purposePart = new StringBuilder();
				for (Max140Text max140Text : ustrds) {
					String purposeLine = max140Text.getValue(); 
					paymentData.getUnstructuredPurposeLines().add(purposeLine);
					purposePart.append(purposeLine);
				}
				paymentData.setPurpose(purposePart.toString());
			}
			else if(strds != null && strds.size() > 0) {
				paymentData.setHasStructuredPurpose(true);
				StructuredRemittanceInformation7 structuredRemittanceInformation7 = strds.get(0);
				List<Max140Text> addtlRmtInfs = structuredRemittanceInformation7.getAddtlRmtInfs();
				if(addtlRmtInfs.size() > 0) {
					StringBuilder purposePart = new StringBuilder();
					for (Max140Text max140Text : addtlRmtInfs) {
						String purposeLine = max140Text.getValue();
						paymentData.getStructuredPurposeLines().add(purposeLine);
						purposePart.append(purposeLine);
					}
					paymentData.setPurpose(purposePart.toString());
				}
				CreditorReferenceInformation2 cdtrRefInf = structuredRemittanceInformation7.getCdtrRefInf();
				if(cdtrRefInf != null) {
					if(cdtrRefInf.getRef() != null) {
						paymentData.setPurposeReference(cdtrRefInf.getRef().getValue());
					}
					CreditorReferenceType2 creditorRefType2 = cdtrRefInf.getTp();
					if(creditorRefType2 != null) {
						CreditorReferenceType1Choice_C1 choice1 = creditorRefType2.getCdOrPrtry().getChoice1();
						if(choice1.getCd() != null) {
							paymentData.setPurposeReferenceTypeCode(choice1.getCd().getValue());
						}
						else if(choice1.getPrtry() != null) {
							paymentData.setPurposeReferenceTypePrtry(choice1.getPrtry().getValue());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Writes a party with only a name, as used for ultimate debtor and ultimate creditor.
	 */
	private static PartyIdentification32 getParty(String partyName) {
		return getParty(partyName, null);
	}
	
	/**
	 * An empty or null name leaves Nm unset, and PstlAdr is added only when saveAddress finds
	 * something to write.
	 */
	private static PartyIdentification32 getParty(String partyName, AddressData addressData) {
		PartyIdentification32 party = new PartyIdentification32();
		if(partyName != null && !partyName.isEmpty()) {
			party.setNm(new Max140Text(partyName));
		}
		PostalAddress6 pstlAdr = saveAddress(addressData);
		if(pstlAdr != null) {
			party.setPstlAdr(pstlAdr);
		}
		return party;
	}

	/**
	 * Builds the address lazily and returns null when no field qualifies, so callers omit PstlAdr.
	 * A country is accepted only when it has exactly two characters after trimming. Address lines
	 * are copied as they are, without any emptiness check.
	 */
	private static PostalAddress6 saveAddress(AddressData addressData) {
		if(addressData != null) {
			PostalAddress6 pstlAdr = null;
			
			String country = addressData.getCountry();
			if(country != null && country.trim().length() == 2) {
				if(pstlAdr == null) {
					pstlAdr = new PostalAddress6();
				}
				pstlAdr.setCtry(new CountryCode(country.trim()));
			}
			
			if(addressData.getAddressLines().size() > 0) {
				if(pstlAdr == null) {
					pstlAdr = new PostalAddress6();
				}
				for (String adrLine : addressData.getAddressLines()) {
					pstlAdr.getAdrLines().add(new Max70Text(adrLine));
				}
			}
			if(addressData.getDepartment() != null && !addressData.getDepartment().isEmpty()) {
				if(pstlAdr == null) {
					pstlAdr = new PostalAddress6();
				}
				pstlAdr.setDept(new Max70Text(addressData.getDepartment()));
			}
			if(addressData.getSubDepartment() != null && !addressData.getSubDepartment().isEmpty()) {
				if(pstlAdr == null) {
					pstlAdr = new PostalAddress6();
				}
				pstlAdr.setSubDept(new Max70Text(addressData.getSubDepartment()));
			}
			if(addressData.getStreetName() != null && !addressData.getStreetName().isEmpty()) {
				if(pstlAdr == null) {
					pstlAdr = new PostalAddress6();
				}
				pstlAdr.setStrtNm(new Max70Text(addressData.getStreetName()));
			}
			if(addressData.getBuildingNumber() != null && !addressData.getBuildingNumber().isEmpty()) {
				if(pstlAdr == null) {
					pstlAdr = new PostalAddress6();
				}
				pstlAdr.setBldgNb(new Max16Text(addressData.getBuildingNumber()));
			}
			if(addressData.getPostCode() != null && !addressData.getPostCode().isEmpty()) {
				if(pstlAdr == null) {
					pstlAdr = new PostalAddress6();
				}
				pstlAdr.setPstCd(new Max16Text(addressData.getPostCode()));
			}
			if(addressData.getTownName() != null && !addressData.getTownName().isEmpty()) {
				if(pstlAdr == null) {
					pstlAdr = new PostalAddress6();
				}
				pstlAdr.setTwnNm(new Max35Text(addressData.getTownName()));
			}
			if(addressData.getCountrySubDivision() != null && !addressData.getCountrySubDivision().isEmpty()) {
				if(pstlAdr == null) {
					pstlAdr = new PostalAddress6();
				}
				pstlAdr.setCtrySubDvsn(new Max35Text(addressData.getCountrySubDivision()));
			}
			
			return pstlAdr;
		}
		return null;
	}
	
	/**
	 * The first two address lines and the country go to AddressData.getStructuredAddress, with a
	 * fresh AddressData as fallback. Then all lines are appended and each non-empty structured
	 * element overwrites the matching field. getAdrLines is iterated without a null check.
	 */
	private static AddressData getAddressData(PostalAddress6 pstlAdr) {
		String country = null;
		CountryCode ctry = pstlAdr.getCtry();
		if(ctry != null) {
			country = ctry.toString();
		}
		String adrLine1 = null;
		String adrLine2 = null;
		if(pstlAdr.getAdrLines() != null && pstlAdr.getAdrLines().size() > 0) {
			adrLine1 = TextValue.getValue(pstlAdr.getAdrLines().get(0));
		}
		if(pstlAdr.getAdrLines() != null && pstlAdr.getAdrLines().size() > 1) {
			adrLine2 = TextValue.getValue(pstlAdr.getAdrLines().get(1));
		}
		
		AddressData addressData = AddressData.getStructuredAddress(adrLine1, adrLine2, country);
		
		if(addressData == null) {
			addressData = new AddressData();
		}
		
		if(country != null) {
			addressData.setCountry(country);
		}
		for (Max70Text adrLine : pstlAdr.getAdrLines()) {
			addressData.getAddressLines().add(adrLine.getValue());
		}
		
		String value = TextValue.getValue(pstlAdr.getDept());
		if(value != null && !value.isEmpty()) {
			addressData.setDepartment(value);
		}
		
		value = TextValue.getValue(pstlAdr.getSubDept());
		if(value != null && !value.isEmpty()) {
			addressData.setSubDepartment(value);
		}
		
		value = TextValue.getValue(pstlAdr.getStrtNm());
		if(value != null && !value.isEmpty()) {
			addressData.setStreetName(value);
		}
		
		value = TextValue.getValue(pstlAdr.getBldgNb());
		if(value != null && !value.isEmpty()) {
			addressData.setBuildingNumber(value);
		}
		
		value = TextValue.getValue(pstlAdr.getPstCd());
		if(value != null && !value.isEmpty()) {
			addressData.setPostCode(value);
		}
		
		value = TextValue.getValue(pstlAdr.getTwnNm());
		if(value != null && !value.isEmpty()) {
			addressData.setTownName(value);
		}
		
		value = TextValue.getValue(pstlAdr.getCtrySubDvsn());
		if(value != null && !value.isEmpty()) {
			addressData.setCountrySubDivision(value);
		}
		
		return addressData;
	}
	
	/**
	 * Example: "ABCD" or null gives Othr "NOTPROVIDED", while "  AAAABBCC " gives BIC "AAAABBCC".
	 * getBankIdentifier turns the placeholder back into an empty string.
	 */
	private static BranchAndFinancialInstitutionIdentification4 getBankId(String bic) {
		FinancialInstitutionIdentification7 finInstnId = new FinancialInstitutionIdentification7();
		if(bic == null || bic.trim().length() < 8) {
			finInstnId.setOthr(new GenericFinancialIdentification1(new Max35Text("NOTPROVIDED")));
		}
		else {
			finInstnId.setBIC(new BICIdentifier(bic.trim()));
		}
		return new BranchAndFinancialInstitutionIdentification4(finInstnId);
	}

	/**
	 * Returns null for blank input, so the account element is omitted. A value that passes
	 * IbanUtil.checkIbanPattern goes into IBAN, anything else into Othr. The untrimmed input is
	 * written in both cases.
	 */
	private static CashAccount16 getAccountId(String iban) {
		if(StringUtils.checkNullAndTrim(iban).length() > 0) {
	    	AccountIdentification4Choice_C1 choice1 = null;
	    	if(IbanUtil.checkIbanPattern(iban)) {
	    		choice1 = AccountIdentification4Choice.AccountIdentification4Choice_C1.fromIBAN(new IBAN2007Identifier(iban));
	    	}
	    	else {
	    		choice1 = AccountIdentification4Choice_C1.fromOthr(new GenericAccountIdentification1(new Max34Text(iban)));
	    	}
	    	return new CashAccount16(new AccountIdentification4Choice(choice1));
		}
		return null;
	}

	/**
	 * Example: amount 50.00 EUR with counter-value currency CHF gives EqvtAmt (50.00 EUR, CcyOfTrf
	 * CHF). Without a counter-value currency it gives InstdAmt 50.00 EUR. The currency must not be
	 * null, since its code is read first.
	 */
	private static AmountType3Choice getAmt(BigDecimal amount, Currency currency, Currency counterValueCurrency) {
		ActiveOrHistoricCurrencyCode theCurrency = new ActiveOrHistoricCurrencyCode(currency.getCurrencyCode());
		ActiveOrHistoricCurrencyAndAmount activeOrHistoricCurrencyAndAmount = new ActiveOrHistoricCurrencyAndAmount(amount, theCurrency);
		
		AmountType3Choice_C1 choice1;
		
		if(counterValueCurrency != null) {
			ActiveOrHistoricCurrencyCode ccyOfTrf = new ActiveOrHistoricCurrencyCode(counterValueCurrency.getCurrencyCode()); 
			EquivalentAmount2 eqvtAmt = new EquivalentAmount2(activeOrHistoricCurrencyAndAmount, ccyOfTrf);
			choice1 = AmountType3Choice_C1.fromEqvtAmt(eqvtAmt);
		}
		else {
			choice1 = AmountType3Choice_C1.fromInstdAmt(activeOrHistoricCurrencyAndAmount);
		}
		
		return new AmountType3Choice(choice1);
	}

}
