/*
 * Converts pain.008.001.02 direct-debit documents into flat SEPAPaymentData records and builds
 * such documents back from those records. Reading walks the group header, then each
 * payment-information block, then its transactions, and getPaymentData merges block-level values
 * (creditor, collection date, scheme id) with transaction-level ones. Writing groups payments into
 * blocks: getLogicalFile takes the shared block fields from the first payment of each list,
 * getTransactions builds one entry per payment, and the group header totals are summed over every
 * list. Every method is static and no field is kept between calls. On read the placeholder
 * "NOTPROVIDED" becomes an empty string; on write it is emitted where no usable BIC exists.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.format.AddressData;
import de.garvovio.format.iso20022.pain00800102.AccountIdentification4Choice;
import de.garvovio.format.iso20022.pain00800102.AccountIdentification4Choice.AccountIdentification4Choice_C1;
import de.garvovio.format.iso20022.pain00800102.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.pain00800102.ActiveOrHistoricCurrencyCode;
import de.garvovio.format.iso20022.pain00800102.AmendmentInformationDetails6;
import de.garvovio.format.iso20022.pain00800102.BICIdentifier;
import de.garvovio.format.iso20022.pain00800102.BatchBookingIndicator;
import de.garvovio.format.iso20022.pain00800102.BranchAndFinancialInstitutionIdentification4;
import de.garvovio.format.iso20022.pain00800102.CashAccount16;
import de.garvovio.format.iso20022.pain00800102.CategoryPurpose1Choice;
import de.garvovio.format.iso20022.pain00800102.CategoryPurpose1Choice.CategoryPurpose1Choice_C1;
import de.garvovio.format.iso20022.pain00800102.ChargeBearerType1Code;
import de.garvovio.format.iso20022.pain00800102.CountryCode;
import de.garvovio.format.iso20022.pain00800102.CreditorReferenceInformation2;
import de.garvovio.format.iso20022.pain00800102.CreditorReferenceType1Choice;
import de.garvovio.format.iso20022.pain00800102.CreditorReferenceType1Choice.CreditorReferenceType1Choice_C1;
import de.garvovio.format.iso20022.pain00800102.CreditorReferenceType2;
import de.garvovio.format.iso20022.pain00800102.CustomerDirectDebitInitiationV02;
import de.garvovio.format.iso20022.pain00800102.DecimalNumber;
import de.garvovio.format.iso20022.pain00800102.DirectDebitTransaction6;
import de.garvovio.format.iso20022.pain00800102.DirectDebitTransactionInformation9;
import de.garvovio.format.iso20022.pain00800102.Document;
import de.garvovio.format.iso20022.pain00800102.DocumentType3Code;
import de.garvovio.format.iso20022.pain00800102.ExternalCategoryPurpose1Code;
import de.garvovio.format.iso20022.pain00800102.ExternalLocalInstrument1Code;
import de.garvovio.format.iso20022.pain00800102.ExternalPurpose1Code;
import de.garvovio.format.iso20022.pain00800102.ExternalServiceLevel1Code;
import de.garvovio.format.iso20022.pain00800102.FinancialInstitutionIdentification7;
import de.garvovio.format.iso20022.pain00800102.GenericAccountIdentification1;
import de.garvovio.format.iso20022.pain00800102.GenericFinancialIdentification1;
import de.garvovio.format.iso20022.pain00800102.GenericPersonIdentification1;
import de.garvovio.format.iso20022.pain00800102.GroupHeader39;
import de.garvovio.format.iso20022.pain00800102.IBAN2007Identifier;
import de.garvovio.format.iso20022.pain00800102.ISODate;
import de.garvovio.format.iso20022.pain00800102.ISODateTime;
import de.garvovio.format.iso20022.pain00800102.LocalInstrument2Choice;
import de.garvovio.format.iso20022.pain00800102.LocalInstrument2Choice.LocalInstrument2Choice_C1;
import de.garvovio.format.iso20022.pain00800102.MandateRelatedInformation6;
import de.garvovio.format.iso20022.pain00800102.Max140Text;
import de.garvovio.format.iso20022.pain00800102.Max15NumericText;
import de.garvovio.format.iso20022.pain00800102.Max16Text;
import de.garvovio.format.iso20022.pain00800102.Max34Text;
import de.garvovio.format.iso20022.pain00800102.Max35Text;
import de.garvovio.format.iso20022.pain00800102.Max70Text;
import de.garvovio.format.iso20022.pain00800102.Party6Choice;
import de.garvovio.format.iso20022.pain00800102.Party6Choice.Party6Choice_C1;
import de.garvovio.format.iso20022.pain00800102.PartyIdentification32;
import de.garvovio.format.iso20022.pain00800102.PaymentIdentification1;
import de.garvovio.format.iso20022.pain00800102.PaymentInstructionInformation4;
import de.garvovio.format.iso20022.pain00800102.PaymentMethod2Code;
import de.garvovio.format.iso20022.pain00800102.PaymentTypeInformation20;
import de.garvovio.format.iso20022.pain00800102.PersonIdentification5;
import de.garvovio.format.iso20022.pain00800102.PersonIdentificationSchemeName1Choice;
import de.garvovio.format.iso20022.pain00800102.PersonIdentificationSchemeName1Choice.PersonIdentificationSchemeName1Choice_C1;
import de.garvovio.format.iso20022.pain00800102.PostalAddress6;
import de.garvovio.format.iso20022.pain00800102.Purpose2Choice;
import de.garvovio.format.iso20022.pain00800102.Purpose2Choice.Purpose2Choice_C1;
import de.garvovio.format.iso20022.pain00800102.RemittanceInformation5;
import de.garvovio.format.iso20022.pain00800102.SequenceType1Code;
import de.garvovio.format.iso20022.pain00800102.ServiceLevel8Choice;
import de.garvovio.format.iso20022.pain00800102.ServiceLevel8Choice.ServiceLevel8Choice_C1;
import de.garvovio.format.iso20022.pain00800102.StructuredRemittanceInformation7;
import de.garvovio.format.iso20022.pain00800102.TrueFalseIndicator;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Static helpers only; with no fields, calls may come in any order and from any number of callers.
 */
public class SEPADebitExtractorV3Iso {

  /**
   * Returns one SEPALogicalFile per PmtInf block, in document order. Each holds its transactions
   * as converted by getPaymentData, and each payment carries the group header's message id and
   * initiating-party name. The header and its MsgId must be present, because their values are read
   * directly.
   */
  protected static List<SEPALogicalFile> getLogicalFiles(Document document) {

	  CustomerDirectDebitInitiationV02 cstDdi2 =  document.getCstmrDrctDbtInitn();
	  
	  GroupHeader39 groupHeader39 = cstDdi2.getGrpHdr();  
	  String messageId = groupHeader39.getMsgId().getValue();
	  
	  // The InitgPty element must exist; only its optional name is passed through getNonNullValue.
	  PartyIdentification32 ip = groupHeader39.getInitgPty();
	  String initiatingParty = TextValue.getNonNullValue(ip.getNm());
	  
	  List<PaymentInstructionInformation4> pmtInf = cstDdi2.getPmtInfs();
	  
	  List <SEPALogicalFile> logicalFiles = new ArrayList<SEPALogicalFile>();
	  
	  // The raw Iterator returns Object, so each element is cast to the generated block type.
	  Iterator iter2 = pmtInf.iterator();
	  while (iter2.hasNext()) {
		  PaymentInstructionInformation4 logicalFile = (PaymentInstructionInformation4)iter2.next();
		  // The block id becomes the logical file name, and the message id links every file back
		  // to its header.
		  String logicalFileName = TextValue.getNonNullValue(logicalFile.getPmtInfId());
		  SEPALogicalFile sepaLogicalFile = new SEPALogicalFile(logicalFileName, messageId);
		  // NbOfTxs and CtrlSum are optional in a block; setAdditionalFields copies only the ones
		  // present.
		  setAdditionalFields(sepaLogicalFile, logicalFile.getNbOfTxs(),logicalFile.getCtrlSum());

		  // Transactions are added in document order, so list positions match the order of the XML
		  // entries.
		  List<DirectDebitTransactionInformation9> orders = logicalFile.getDrctDbtTxInfs();
		  Iterator iter3 = orders.iterator();
		  while (iter3.hasNext()){
			DirectDebitTransactionInformation9 payment = (DirectDebitTransactionInformation9)iter3.next();
			sepaLogicalFile.getTransactions().add(getPaymentData(messageId, initiatingParty, logicalFile,payment));
		  }
		  logicalFiles.add(sepaLogicalFile);
	  }
	  // Runs after all blocks are built and gives every returned file the same V25Iso version tag,
	  // whatever the block contains.
	  Iterator iter4=logicalFiles.iterator();
	  while (iter4.hasNext()){
		  SEPALogicalFile file = (SEPALogicalFile) iter4.next();
		  file.setVersion(GeneralSEPAWriter.Version.V25Iso);
	  }
	  
	  return logicalFiles;
  }
  
  /**
   * Copies the declared transaction count and control sum when present; an absent element leaves
   * the file's value untouched. A Max15NumericText value of up to 15 digits always fits in a long,
   * whose maximum has 19 digits.
   */
  private static void setAdditionalFields(SEPALogicalFile sepaLogicalFile, 
		  Max15NumericText nbOfTxts, DecimalNumber ctrlSum) {
	  
	  if (nbOfTxts != null) {
		  // Long.parseLong throws NumberFormatException if the text holds anything but an optional
		  // sign and digits.
		  sepaLogicalFile.setNbOfTxs(Long.parseLong(nbOfTxts.getValue()));
	  }
	  if (ctrlSum != null) {
		  sepaLogicalFile.setCtrlSum(ctrlSum.getValue());	  
	  }
  }

  /**
   * Performs the same per-transaction conversion as getLogicalFiles but flattens all blocks into
   * one list. Block grouping, declared counts and the version tag are not kept.
   */
  protected static List<SEPAPaymentData> getPayments(Document document) {
	  CustomerDirectDebitInitiationV02 cstDdi2 = document.getCstmrDrctDbtInitn();
	  
	  GroupHeader39 groupHeader39 = cstDdi2.getGrpHdr();
	  String messageId = groupHeader39.getMsgId().getValue();
	  String initiatingParty = TextValue.getNonNullValue(groupHeader39.getInitgPty().getNm());
	  
	  List<SEPAPaymentData>payments = new ArrayList<SEPAPaymentData>();
	  Iterator iter2 = cstDdi2.getPmtInfs().iterator();
	  while (iter2.hasNext()) {
		  PaymentInstructionInformation4 logicalFile = (PaymentInstructionInformation4) iter2.next();
		  Iterator iter3 = logicalFile.getDrctDbtTxInfs().iterator();
		  while (iter3.hasNext()) {
			  DirectDebitTransactionInformation9 payment = (DirectDebitTransactionInformation9) iter3.next();
			  payments.add(getPaymentData(messageId, initiatingParty, logicalFile, payment));
		  }
	  }
	  
	  return payments;
  }
  
  /**
   * Maps one transaction and its enclosing block to a SEPAPaymentData. Precedence differs per
   * field: ultimate creditor and category purpose prefer the block, while payment type information
   * and creditor scheme id prefer the transaction. Mandate data and amendments are read only from
   * the transaction.
   */
  private static SEPAPaymentData getPaymentData(String messageId, String initiatingParty, 
		  PaymentInstructionInformation4 logicalFile, DirectDebitTransactionInformation9 payment) {
	  //creditor data
	  PartyIdentification32 cdtrParty = logicalFile.getCdtr();
	  String originator = TextValue.getNonNullValue(cdtrParty.getNm());
	  // getAccountNumberInfo returns null when the account has neither IBAN nor Othr. In that case
	  // the IBAN stays null and the IBAN flag keeps its default of true.
	  AccountNumberInfo originatorAccountInfo = getAccountNumberInfo( logicalFile.getCdtrAcct().getId().getChoice1());	
	  String originatorIban = null;
	  boolean isOriginatorIban =  true;
	  if (originatorAccountInfo != null) {
		  originatorIban=originatorAccountInfo.getAccountNumber();
		  isOriginatorIban = originatorAccountInfo.isFromIbanTag();
	  }
	  // getBankIdentifier may return null, an empty string for the NOTPROVIDED placeholder, or the
	  // BIC.
	  String originatorBic= getBankIdentifier(logicalFile.getCdtrAgt().getFinInstnId());
	  Currency originatorCurrency=null;
	  ActiveOrHistoricCurrencyCode currencyCode = logicalFile.getCdtrAcct().getCcy();
	  // Account currency is optional; when absent, null is stored later through
	  // setAccountCurrency.
	  if (currencyCode != null ) {
		  originatorCurrency=Currency.getInstance(currencyCode.getValue());
	  }
	  // Starts as an empty string, so a missing ultimate creditor at both levels gives "" rather
	  // than null.
	  String ultimateOriginator="";
	  if (logicalFile.getUltmtCdtr()!=null) {
		  ultimateOriginator = TextValue.getNonNullValue(logicalFile.getUltmtCdtr().getNm());
	  } else if (payment.getUltmtCdtr()!=null) {
		  ultimateOriginator = TextValue.getNonNullValue(payment.getUltmtCdtr().getNm());
	  }
	  
	  //debtor data
	  PartyIdentification32 dbtrParty = payment.getDbtr(); 
	  // Debtor, debtor account and debtor agent must be present, since each is dereferenced
	  // without a check.
	  String recipient = TextValue.getNonNullValue(dbtrParty.getNm());
	  AccountNumberInfo recipientAccountInfo = getAccountNumberInfo( payment.getDbtrAcct().getId().getChoice1());
	  String recipientIban = null;
	  boolean isRecipientIban = true;
	  if (recipientAccountInfo != null) {
		  recipientIban=recipientAccountInfo.getAccountNumber();
		  isRecipientIban = recipientAccountInfo.isFromIbanTag();
	  }
	  String recipientBic= getBankIdentifier(payment.getDbtrAgt().getFinInstnId());
	  String ultimateRecipient = "";
	  if (payment.getUltmtDbtr() != null) {
		  ultimateRecipient = TextValue.getNonNullValue(payment.getUltmtDbtr().getNm());
	  }
	  //common data
	  ActiveOrHistoricCurrencyAndAmount instructedAmount = payment.getInstdAmt();
	  // The instructed amount and its currency are mandatory here; the amount keeps its BigDecimal
	  // scale.
	  BigDecimal amount = instructedAmount.getValue();
	  Currency currency= Currency.getInstance(instructedAmount.getCcy().getValue());
	  
	  // The block's requested collection date becomes the execution date of every payment in that
	  // block.
	  YYMMDD executionDate=logicalFile.getReqdColltnDt().getDate();
	  String paymentCategory = "";
	  if (logicalFile.getPmtTpInf()!=null && logicalFile.getPmtTpInf().getCtgyPurp()!=null) {
		  paymentCategory = TextValue.getNonNullValue(logicalFile.getPmtTpInf().getCtgyPurp().getChoice1().getCd());
	  } else if (payment.getPmtTpInf() !=null && payment.getPmtTpInf().getCtgyPurp()!=null) {
		  paymentCategory = TextValue.getNonNullValue(payment.getPmtTpInf().getCtgyPurp().getChoice1().getCd());
	  }
	  
	  // EndToEndId must exist. The NOTPROVIDED placeholder is turned into "", which makes
	  // getTransactions generate a fresh id when the record is written back.
	  String endToEndId = payment.getPmtId().getEndToEndId().getValue(); 
	  if ("NOTPROVIDED".equals(endToEndId)) {
		  endToEndId="";
	  }
	  String instructionId = TextValue.getNonNullValue(payment.getPmtId().getInstrId());
	  
	  String debitType = "";
	  String sequenceType = "";
	  // The transaction's PmtTpInf replaces the block's as a whole and not field by field. If the
	  // transaction has type info without SeqTp, the block's SeqTp is not consulted.
	  PaymentTypeInformation20 tpInf=payment.getPmtTpInf();
	  if (tpInf == null) {
		  tpInf=logicalFile.getPmtTpInf();
	  }
	  if (tpInf != null) {
		  debitType = getDebitType(tpInf);
		  sequenceType  = TextValue.getNonNullValue(tpInf.getSeqTp());
	  }
      String chargeBearer = null;
	  String creditorId = "";
      // A scheme id inside the transaction's DrctDbtTx wins over the block-level CdtrSchmeId.
      if (payment.getDrctDbtTx() != null  && payment.getDrctDbtTx().getCdtrSchmeId() != null ) {
          creditorId = getCreditorId(payment.getDrctDbtTx().getCdtrSchmeId());	  
      } else if (logicalFile.getCdtrSchmeId() != null) {
    	  creditorId = getCreditorId(logicalFile.getCdtrSchmeId());
      }
	  String mandateId = "";
	  YYMMDD mandateSignDate = null;
	  MandateRelatedInformation6 mandateInformation = null;
	  if (payment.getDrctDbtTx() != null ) {
		  mandateInformation =  payment.getDrctDbtTx().getMndtRltdInf();
	  }
	  
	  // With no mandate information, mandateId stays "" and the signature date stays null.
	  if (mandateInformation != null) {
		  mandateId=TextValue.getNonNullValue(mandateInformation.getMndtId());
		  if (mandateInformation.getDtOfSgntr() != null) {
			  mandateSignDate	=mandateInformation.getDtOfSgntr().getDate();
		  }
	  }
	  // The constructor takes 22 positional arguments, several of them Strings, so swapping two of
	  // them compiles but silently misplaces data.
	  SEPAPaymentData data = new SEPAPaymentData(messageId, initiatingParty, originator, originatorIban, originatorBic, ultimateOriginator, recipient, recipientIban, recipientBic, ultimateRecipient, amount, currency, executionDate, chargeBearer, paymentCategory, endToEndId, instructionId, debitType, sequenceType, creditorId, mandateId, mandateSignDate);
	  data.setIsOriginatorIban(isOriginatorIban);
	  data.setIsRecipientIban(isRecipientIban);
	  data.setAccountCurrency((originatorCurrency));
	  if (mandateInformation != null ) {
		  // Amendment details are read only when AmdmntInd is present and true; details without
		  // the indicator are ignored. The writer sets both together.
		  if ( mandateInformation.getAmdmntInd()!=null && mandateInformation.getAmdmntInd().booleanValue())  {
			  AmendmentInformationDetails6 amendment = mandateInformation.getAmdmntInfDtls();
			  if (amendment != null) { 
				  if (amendment.getOrgnlCdtrSchmeId() != null) {
					  if (amendment.getOrgnlCdtrSchmeId().getNm() != null) {
						  data.setOriginalCreditor(amendment.getOrgnlCdtrSchmeId().getNm().getValue());
					  }
					  if (amendment.getOrgnlCdtrSchmeId().getId() != null) {
						  // Only a private identification is read, and its first Othr id counts as
						  // the original creditor id, matching what getTransactions writes.
						  PersonIdentification5 personIdentification = amendment.getOrgnlCdtrSchmeId().getId().getChoice1().getPrvtId(); 
						  if (personIdentification != null ) {
							  if (personIdentification.getOthrs().size()>0) {
								  personIdentification.getOthrs().get(0).getId(); 
								  data.setOriginalCreditorId(personIdentification.getOthrs().get(0).getId().getValue());
							  }
						  }
					  }
				  }
				  if (amendment.getOrgnlMndtId() != null) {
					  data.setOriginalMandateId(amendment.getOrgnlMndtId().getValue());
				  }
				  // An original debtor account wins over an original debtor agent, so when both
				  // are present only the account is read. getTransactions writes an Othr account
				  // "SMNDA" whenever the account or the bank changed. On re-reading, either flag
				  // therefore returns as recipientAccountHasChanged.
				  if (amendment.getOrgnlDbtrAcct()!=null) {
					  CashAccount16 orgDbtAcct = amendment.getOrgnlDbtrAcct();
					  AccountIdentification4Choice accountIdentification = orgDbtAcct.getId();
					  AccountIdentification4Choice.AccountIdentification4Choice_C1 orgAccountIdentification =
						  accountIdentification.getChoice1();
					  IBAN2007Identifier orgIBAN = orgAccountIdentification.getIBAN();
					  if (orgIBAN != null) {
						  data.setOriginalRecipientIban(orgIBAN.getValue());
					  } else {
						  // set SMNDA
						  data.setRecipientAccountHasChanged(true);
					  }
				  } else if (amendment.getOrgnlDbtrAgt() != null) {
					  // Reached only when no original debtor account is present; a non-BIC agent
					  // marks the bank as changed.
					  BranchAndFinancialInstitutionIdentification4 branch=amendment.getOrgnlDbtrAgt();
					  FinancialInstitutionIdentification7 bankId = branch.getFinInstnId();
					  BICIdentifier bic=bankId.getBIC();
					  if (bic != null) {
						  data.setOriginalRecipientBic(bic.getValue());
					  } else {
						  //set SMNDA
						  data.setRecipientBankHasChanged(true);
					  }
				  }
			  }
		  }
	  }
	  // Fills purpose text, lines and creditor reference from the remittance block; an absent
	  // block leaves those fields unchanged.
	  setPurposeInformation(payment.getRmtInf(), data);
	  // Purp is optional, and only a Cd choice is copied.
	  if (payment.getPurp() != null && payment.getPurp().getChoice1().getCd()!= null) {
		  data.setPurposeCode(payment.getPurp().getChoice1().getCd().getValue());
	  }
	  // Inverts the batch flag: BtchBookg true gives false, BtchBookg false gives true, and an
	  // absent flag also gives false.
	  if (logicalFile.getBtchBookg() != null) {
		 data.setDisplayAsSingleBooking(!logicalFile.getBtchBookg().booleanValue());
	  } else {
		  data.setDisplayAsSingleBooking(false);
	  }
	  // The originator address comes from the block's creditor and the recipient address from the
	  // transaction's debtor; getAddress yields null when a party has no postal address.
	  data.setOriginatorAddressData(getAddress(cdtrParty.getPstlAdr()));
	  data.setRecipientAddressData(getAddress(dbtrParty.getPstlAdr()));
	  
	  return data;
  }

  /**
   * Prefers the IBAN, flagged true. Otherwise it takes the Othr id, flagged false. With neither,
   * it returns null. The argument itself must be non-null.
   */
  public static  AccountNumberInfo getAccountNumberInfo(AccountIdentification4Choice_C1 accountIdentification111) {
	  	AccountNumberInfo info=null;
	    if ( accountIdentification111.getIBAN()!= null) {
	      info = new AccountNumberInfo(accountIdentification111.getIBAN().getValue(),true);
	    } else if (accountIdentification111.getOthr() != null) {
	    		info = new AccountNumberInfo(accountIdentification111.getOthr().getId().getValue(),false);
	    }
	    return info;
	  }

  /**
   * Returns the BIC if present. Otherwise it returns the Othr id, with the NOTPROVIDED placeholder
   * that getBankId writes turned into "". With neither, it returns null.
   */
  public static String getBankIdentifier(FinancialInstitutionIdentification7 finInstId) {
	  if (finInstId.getBIC() != null) {
		  return finInstId.getBIC().getValue();
	  } else if (finInstId.getOthr() != null) {
		  String othr = finInstId.getOthr().getId().getValue();
		  if ("NOTPROVIDED".equals(othr)) {
			  othr="";
		  }
		  return othr;
	  }

	  return null;
  }
  
  /**
   * Reads the local instrument code of existing type info and returns "" when either is missing.
   * The String overload below does the reverse when writing.
   */
  public static String getDebitType(PaymentTypeInformation20 tpInf) {
	  if (tpInf != null && tpInf.getLclInstrm() != null) {
		  return TextValue.getNonNullValue(tpInf.getLclInstrm().getChoice1().getCd());
	  }
	  return "";
  }

  /**
   * Returns the first Othr id of a private identification. An absent party, an absent id, an
   * organisation identification or an empty Othr list all give "".
   */
  private static String getCreditorId(PartyIdentification32 cdtrSchmeId) {
	 if (cdtrSchmeId != null && cdtrSchmeId.getId() !=null) {
		 PersonIdentification5 personIdentification = cdtrSchmeId.getId().getChoice1().getPrvtId();
		 if (personIdentification != null && personIdentification.getOthrs().size() > 0) {
			 return TextValue.getNonNullValue(personIdentification.getOthrs().get(0).getId());
		 }
	 }
	 return "";
  }

  /**
   * Unstructured text wins when non-empty. Its lines are kept individually and also joined without
   * separator, so ["ABC","DEF"] gives the purpose "ABCDEF". Otherwise only the first structured
   * entry is read. With no remittance block, or with both lists empty, hasStructuredPurpose is not
   * touched.
   */
  private static void setPurposeInformation(RemittanceInformation5 rmtInf, SEPAPaymentData data) {
	  if (rmtInf != null) {
		  List<Max140Text> unstructured = rmtInf.getUstrds();
	   
		  List<StructuredRemittanceInformation7> structured = rmtInf.getStrds();
		  if (unstructured != null && unstructured.size()>0 ) {
			  data.setHasStructuredPurpose(false);
			  StringBuilder b = new StringBuilder();
			  Iterator <Max140Text>iter = unstructured.iterator();
			  while (iter.hasNext()){
				  Max140Text text = (Max140Text)iter.next();
				  String value=text.getValue();
				  data.getUnstructuredPurposeLines().add(value);
				  b.append(value);
	   	   	  }
			  data.setPurpose(b.toString());
		  } else if (structured != null  && structured.size() > 0) {
			  data.setHasStructuredPurpose(true);
			  StructuredRemittanceInformation7 strdRmtInf = structured.get(0);
			  List<Max140Text> addtlInfs = strdRmtInf.getAddtlRmtInfs();
			  // When the first structured entry has no additional lines, the purpose text is left
			  // as it was and only the creditor reference is read.
			  if (addtlInfs.size() > 0) {
				  StringBuilder b = new StringBuilder();
				  Iterator <Max140Text>iter = addtlInfs.iterator();
				  while (iter.hasNext()){
					  Max140Text text = (Max140Text)iter.next();
					  String value=text.getValue();
					  data.getStructuredPurposeLines().add(value);
					  b.append(value);
				  }
				  data.setPurpose(b.toString());
			  }
			  CreditorReferenceInformation2 creditorReferenceInformation = strdRmtInf.getCdtrRefInf();
			  if (creditorReferenceInformation != null) {
				  if (creditorReferenceInformation.getRef() != null) {
					  data.setPurposeReference(creditorReferenceInformation.getRef().getValue());
				  }
				  CreditorReferenceType2 type=creditorReferenceInformation.getTp();
				  if (type !=null) {
					  // A present Tp must carry its CdOrPrtry choice. A code is preferred over a
					  // proprietary value, and only one of the two is stored.
					  CreditorReferenceType1Choice_C1 choice=type.getCdOrPrtry().getChoice1();
					  if (choice.getCd() != null) {
						  data.setPurposeReferenceTypeCode(choice.getCd().getValue());
					  } else if (choice.getPrtry()!=null ) {
						  data.setPurposeReferenceTypePrtry(choice.getPrtry().getValue());
					  }
				  }
			  }
		  }
	  }
  }

  /**
   * Wraps one payment in a complete document. "TempMessageId" serves as both message id and block
   * id, so a generated end-to-end id reads "TempMessageId-1". getTransactions replaces any id
   * starting with that prefix when the record is written again. The header shows one transaction
   * whose control sum equals the payment amount.
   */
  public static Document getDebitDocument(SEPAPaymentData payment) throws IOException {
	  
	  List<SEPAPaymentData>logicalFilePayments = new ArrayList<SEPAPaymentData>( 1);
	  logicalFilePayments.add(payment);
	  // The payment's own batch-booking flag decides BtchBookg; null leaves it out.
	  PaymentInstructionInformation4 logicalFile = getLogicalFile("TempMessageId", payment.getBatchBooking(), logicalFilePayments);
	  
	  GroupHeader39 groupHeader = getGroupHeader("TempMessageId",payment.getInitiatingParty(),1,payment.getAmount());
	  
	  CustomerDirectDebitInitiationV02 creditTransfer = new CustomerDirectDebitInitiationV02(groupHeader);
      creditTransfer.getPmtInfs().add(logicalFile);
      Document document=new Document(creditTransfer);
	return document;
  }

  /**
   * Each inner list becomes one payment-information block, in list order. Every inner list must
   * hold at least one payment, because getLogicalFile reads its first element. The header count
   * and control sum add up every payment across all lists.
   */
  public static Document getDebitDocument(String messageId, String initiatingParty, List<List<SEPAPaymentData>> payments) throws IOException, SAXException {
		int SumOfTxs = 0;
		BigDecimal sumOfAmounts = BigDecimal.ZERO;
		int logicalFilesCount=payments.size();
		List<PaymentInstructionInformation4>logicalFiles = new ArrayList<PaymentInstructionInformation4>( logicalFilesCount);
		for (int i = 0; i < logicalFilesCount; i++) {
			List<SEPAPaymentData> transactions = payments.get(i);
			String paymentInformationId = null;
			Boolean containsOnlySingleBookings= null;
			if (transactions!=null && transactions.size()>0) {
				// The first payment's batch flag and PmtInfId stand for the whole block, and later
				// payments' values are not consulted.
				containsOnlySingleBookings = transactions.get(0).getBatchBooking();
				paymentInformationId = transactions.get(0).getPmtInfId();
			}
			if (paymentInformationId == null) {
				// Used only when the first payment has no PmtInfId. The block index is 1-based, so
				// the second list passes 2 with its own size.
				paymentInformationId = GeneralSEPAWriter.buildPmtInfId(messageId, i+1, transactions.size());
			}
			logicalFiles.add(getLogicalFile(paymentInformationId, containsOnlySingleBookings, transactions));
			// Example: lists of 2 and 3 payments give NbOfTxs "5", and CtrlSum adds all five
			// amounts via BigDecimal, with no rounding.
			SumOfTxs += transactions.size();
			Iterator<SEPAPaymentData> iter=transactions.iterator();
			while (iter.hasNext()){
				SEPAPaymentData payment =  (SEPAPaymentData) iter.next();
				sumOfAmounts = sumOfAmounts.add(payment.getAmount());  
			}
		}
		GroupHeader39 groupHeader = getGroupHeader(messageId,initiatingParty,SumOfTxs,sumOfAmounts);
		return new Document( new CustomerDirectDebitInitiationV02(groupHeader, logicalFiles ));
		
	}
  
  /**
   * The creation timestamp is the current time at build, so two builds of the same data differ in
   * CreDtTm. The count is written as plain decimal digits.
   */
  private static GroupHeader39 getGroupHeader(String messageId, String initiatingParty, long numberOfTransactions, BigDecimal amount) {
	  GroupHeader39 groupHeader39 = new GroupHeader39(new Max35Text(messageId),new ISODateTime(new Date()), new Max15NumericText(String.valueOf(numberOfTransactions)), getParty(initiatingParty));
	  groupHeader39.setCtrlSum(new DecimalNumber(amount));
	  return groupHeader39;
  }

  /**
   * Block-level values come from the first payment only: collection date, creditor name, IBAN,
   * BIC, account currency, debit type, sequence type, category, creditor id and creditor address.
   * Different values in later payments are dropped. Count and control sum cover every payment, and
   * the payment method is fixed at "DD".
   */
  private static PaymentInstructionInformation4 getLogicalFile(String logicalFileName, Boolean containsOnlySingleBookings, List<SEPAPaymentData>payments) {
	  SEPAPaymentData payment=payments.get(0);
	  ISODate executionDate = getDate(payment.getExecutionDate());
	  PartyIdentification32 party= getParty(payment.getOriginator()); 
	  CashAccount16 paymentId=getAccountId(payment.getOriginatorIban());
	  BranchAndFinancialInstitutionIdentification4 paymentProvider=getBankId(payment.getOriginatorBic());
	  if (payment.getAccountCurrency() != null) {
		// The account currency is added only when the first payment has one; otherwise the
		// creditor account carries no Ccy.
		paymentId.setCcy(new ActiveOrHistoricCurrencyCode(payment.getAccountCurrency().getCurrencyCode()));
	  }
	  PaymentInstructionInformation4 logicalFile=new PaymentInstructionInformation4(new Max35Text(logicalFileName),new PaymentMethod2Code("DD"), executionDate, party, paymentId, paymentProvider, getTransactions(logicalFileName, payments));
	  // Summed separately from getDebitDocument's total so that each block carries its own
	  // CtrlSum.
	  BigDecimal sum = BigDecimal.ZERO;
	  Iterator<SEPAPaymentData> iter = payments.iterator();
	  while(iter.hasNext()) {
		  SEPAPaymentData p = (SEPAPaymentData) iter.next();
		  sum = sum.add(p.getAmount());
	  }
	  
	  logicalFile.setCtrlSum(new DecimalNumber(sum));
	  logicalFile.setNbOfTxs(new Max15NumericText(String.valueOf(payments.size())));
	  logicalFile.setPmtTpInf(getPaymentTypeInfo(payment.getDebitType(), payment.getSequenceType(),payment.getPaymentCategory()));
	  
	  String creditorSchemeId = payment.getCreditorId();
	  // The id is trimmed before use; a null or blank id omits CdtrSchmeId, and the reader then
	  // returns "" as creditor id.
	  if (creditorSchemeId != null && creditorSchemeId.trim().length() >0) {
		  logicalFile.setCdtrSchmeId(getPartyFromId(creditorSchemeId.trim()));
	  }
	  // Charge bearer is always SLEV on write, whatever the payment's chargeBearer holds.
	  logicalFile.setChrgBr(new ChargeBearerType1Code("SLEV"));
	  // Omitted when null, which the reader then reports as displayAsSingleBooking false.
	  if (containsOnlySingleBookings != null) {
		  logicalFile.setBtchBookg(new BatchBookingIndicator(containsOnlySingleBookings.booleanValue()));
	  }	  
	  // saveAddress returns null when the address has no usable field, and the creditor party then
	  // stays without PstlAdr.
	  PostalAddress6 adr=saveAddress(payment.getOriginatorAddressData());
	  if (adr != null) {
		  party.setPstlAdr(adr);
	  }
	  return logicalFile;
  }
 
  /**
   * Local instrument is left out for a blank debit type. Sequence type is always set, falling back
   * to OOFF. Service level is always the SEPA code, and category purpose appears only when
   * non-empty.
   */
  private static PaymentTypeInformation20 getPaymentTypeInfo(String debitType, String sequenceType, String category){
		PaymentTypeInformation20 tpInf = new PaymentTypeInformation20();
		
		LocalInstrument2Choice localInstrument = getDebitType(debitType);
		
		if (localInstrument != null) {
			tpInf.setLclInstrm(localInstrument);
		}
		tpInf.setSeqTp(getSequenceType(sequenceType));
		
		tpInf.setSvcLvl(new ServiceLevel8Choice(ServiceLevel8Choice_C1.fromCd(new ExternalServiceLevel1Code(GeneralSEPAExtractor.SEPA))));
		if (category != null && category.length() > 0) {
			CategoryPurpose1Choice_C1 purp=CategoryPurpose1Choice_C1.fromCd(new ExternalCategoryPurpose1Code(category));
			tpInf.setCtgyPurp(new CategoryPurpose1Choice(purp));
		}
		return tpInf;
  }
  
  /**
   * Builds one transaction per payment, in list order. Missing end-to-end ids, and ids starting
   * with "TempMessageId", are generated as the block id, a dash, and a counter that advances only
   * on generated ids.
   */
  private static List<DirectDebitTransactionInformation9> getTransactions(String logicalFileId, List<SEPAPaymentData>payments) {
	  List<DirectDebitTransactionInformation9> transactions = new ArrayList<DirectDebitTransactionInformation9>(payments.size());
	  Iterator<SEPAPaymentData> iter = payments.iterator();
	  int i=1;
	  while(iter.hasNext()) {
		  SEPAPaymentData payment = iter.next();
		  String endToEndId = payment.getEndToEndId();
		  // Example: block "PMT1" with ids ["X", "", null] yields "X", "PMT1-1" and "PMT1-2".
		  if ( endToEndId == null || endToEndId.length() ==0 ||endToEndId.startsWith("TempMessageId")) {
			  endToEndId=logicalFileId+"-"+(i++);
		  }
		  PaymentIdentification1 paymentIdentification = new PaymentIdentification1(new Max35Text(endToEndId));
		  String instructionId = payment.getInstructionId();
		  // Blank instruction ids are left out; a non-blank one is written untrimmed, although the
		  // check uses the trimmed form.
		  if (instructionId != null && instructionId.trim().length()> 0) {
			  paymentIdentification.setInstrId(new Max35Text(instructionId));
		  }
		  ActiveOrHistoricCurrencyAndAmount amount = getCurrencyAndAmount(payment.getAmount(), payment.getCurrency());
		  PartyIdentification32 party = getParty(payment.getRecipient());
		  // getBankId writes the NOTPROVIDED placeholder when the BIC is missing or shorter than 8
		  // characters.
		  BranchAndFinancialInstitutionIdentification4 financialInstitution = getBankId(payment.getRecipientBic());
		  CashAccount16 account = getAccountId(payment.getRecipientIban());
		  DirectDebitTransactionInformation9 t = new DirectDebitTransactionInformation9(paymentIdentification, amount, financialInstitution, party, account);
		  PostalAddress6 address=saveAddress(payment.getRecipientAddressData());
		  if (address !=null) {
			  party.setPstlAdr(address);
		  }
		  
		  // Plain mandate id and signature date come first; amendment details are added to the
		  // same DrctDbtTx, creating the container and its MndtRltdInf if getMandateInfo returned
		  // null.
		  DirectDebitTransaction6 mandateInfo=getMandateInfo(payment.getMandateId(),payment.getMandateSignDate());
		  if (payment.hasModifiedMandate()) {
			  if (mandateInfo == null ) {
				  mandateInfo = new DirectDebitTransaction6();
			  }
			  MandateRelatedInformation6 mandateInfoData = mandateInfo.getMndtRltdInf();
			  if (mandateInfoData == null) {
				  mandateInfoData = new MandateRelatedInformation6();
				  mandateInfo.setMndtRltdInf(mandateInfoData);
			  }
			  AmendmentInformationDetails6 amendment = new AmendmentInformationDetails6();
			  String originalCreditor=payment.getOriginalCreditor();
			  String originalCreditorId = payment.getOriginalCreditorId();
			  // The original creditor party is emitted only when a name or an id is known. The id
			  // is stored as the first private Othr with scheme SEPA, which is where the reader
			  // looks.
			  if (originalCreditor != null || originalCreditorId != null ) {
				  PartyIdentification32 creditor=new PartyIdentification32();
				  if (originalCreditor != null) {
					creditor.setNm( new Max140Text(originalCreditor));
				  }
				  if (originalCreditorId != null ) {
					  Max35Text othrid=new Max35Text(originalCreditorId);
					  GenericPersonIdentification1 othr=new GenericPersonIdentification1(othrid);
					  PersonIdentificationSchemeName1Choice_C1 tmpChoice = PersonIdentificationSchemeName1Choice_C1.fromPrtry(new Max35Text(GeneralSEPAExtractor.SEPA));
					  PersonIdentificationSchemeName1Choice personIdentificationSchemeName1 = new PersonIdentificationSchemeName1Choice(tmpChoice);
					  othr.setSchmeNm(personIdentificationSchemeName1);
					  PersonIdentification5 pId=new PersonIdentification5();
					  pId.getOthrs().add(othr);
					  Party6Choice_C1 tmpChoice2 = Party6Choice_C1.fromPrvtId(pId);
					  Party6Choice party6 = new Party6Choice(tmpChoice2);
					  creditor.setId(party6);
				  }
				  amendment.setOrgnlCdtrSchmeId(creditor);
			  }
			  if (payment.getOriginalMandateId() != null ) {
				  amendment.setOrgnlMndtId(new Max35Text(payment.getOriginalMandateId()));
			  }
			  // Only one original-debtor detail is emitted. A changed account or bank wins, then
			  // the original IBAN, then the original BIC. Both change flags map onto the same
			  // SMNDA account.
			  if (payment.recipientAccountHasChanged() || payment.recipientBankHasChanged()) {
				  GenericAccountIdentification1 othr=new GenericAccountIdentification1(new Max34Text("SMNDA"));
				  AccountIdentification4Choice_C1 tmpChoice3=AccountIdentification4Choice_C1.fromOthr(othr);
				  AccountIdentification4Choice identification=new AccountIdentification4Choice(tmpChoice3);
				  amendment.setOrgnlDbtrAcct(new CashAccount16(identification));
			  } else if (payment.getOriginalRecipientIban() != null) {
				  IBAN2007Identifier iban=new IBAN2007Identifier(payment.getOriginalRecipientIban());
				  AccountIdentification4Choice_C1 tmpChoice4 = AccountIdentification4Choice_C1.fromIBAN(iban);
				  AccountIdentification4Choice identification=new AccountIdentification4Choice(tmpChoice4);
			  	  amendment.setOrgnlDbtrAcct(new CashAccount16(identification));
			  } else if (payment.getOriginalRecipientBic() != null) {
				  BICIdentifier bic = new BICIdentifier(payment.getOriginalRecipientBic());
				  FinancialInstitutionIdentification7 finInstnId = new FinancialInstitutionIdentification7();
				  finInstnId.setBIC(bic);
				  BranchAndFinancialInstitutionIdentification4 branch4=new BranchAndFinancialInstitutionIdentification4(finInstnId);
				  amendment.setOrgnlDbtrAgt(branch4);
			  }
			  
			  mandateInfoData.setAmdmntInfDtls(amendment);
			  // The indicator is set together with the details, since the reader ignores details
			  // unless AmdmntInd is true.
			  mandateInfoData.setAmdmntInd(new TrueFalseIndicator(true));
		  }
		  // DrctDbtTx is left out only when there is no mandate id, no signature date and no
		  // amendment.
		  if (mandateInfo != null) {
			  t.setDrctDbtTx(mandateInfo);
		  }

		  // Ultimate creditor and debtor are written per transaction. The reader also accepts the
		  // creditor at block level, but the writer never places it there.
		  String ultimateCreditorName=payment.getUltimateOriginator();
		  if (ultimateCreditorName != null && ultimateCreditorName.length()>0) {
			  t.setUltmtCdtr(getParty(ultimateCreditorName));
		  }
		  String ultimateDebitorName=payment.getUltimateRecipient();
		  if (ultimateDebitorName != null && ultimateDebitorName.length()>0) {
			  t.setUltmtDbtr(getParty(ultimateDebitorName));
		  }
			
		  // The purpose code is trimmed before being written; a blank code omits Purp.
		  String purposeCode = payment.getPurposeCode();
		  if (purposeCode != null && purposeCode.trim().length()>0) {
			  t.setPurp(new Purpose2Choice(Purpose2Choice_C1.fromCd(new ExternalPurpose1Code(purposeCode.trim()))));
		  }
		
		  // getRemittanceInfo returns null when the payment has no usable purpose data.
		  RemittanceInformation5 remittanceInfo = getRemittanceInfo(payment);
		  t.setRmtInf(remittanceInfo);
		
		  transactions.add(t);
	  }
	  return transactions;
  }

  /**
   * Structured payments produce at most one Strd entry, and none when they have neither reference
   * nor lines. Unstructured payments write the trimmed purpose string as a single Ustrd line and
   * not the separate lines stored in unstructuredPurposeLines, so "  Invoice 42 " is written as
   * "Invoice 42".
   */
  private static RemittanceInformation5 getRemittanceInfo(SEPAPaymentData payment) {
	RemittanceInformation5 remittanceInfo = null;
	List <String>purposeTexts;
	if (payment.hasStructuredPurpose()) {
		//3 ways to enter: 1. Cdtr.Ref + Addlt.Infs; 2.  Cdtr.Ref only;  3. Addtl.Infs only
		
		StructuredRemittanceInformation7 srmtInf7 = null;
		
		String reference=StringUtils.checkNullAndTrim(payment.getPurposeReference());
		
		if(reference.length() >0) {
			//1. and 2.
			CreditorReferenceInformation2 creditorReferenceInformation = new CreditorReferenceInformation2();
			// The emptiness check uses the trimmed reference, but the reference is written
			// untrimmed.
			creditorReferenceInformation.setRef(new Max35Text( payment.getPurposeReference()));
			
			CreditorReferenceType2 referenceType=getPurposeReferenceType(payment);
			if (referenceType != null) {
				creditorReferenceInformation.setTp(referenceType);
			}
			srmtInf7 = new StructuredRemittanceInformation7();
			srmtInf7.setCdtrRefInf(creditorReferenceInformation);
		} 
		purposeTexts=payment.getStructuredPurposeLines();
		if (purposeTexts.size() > 0) {
			// 1. + 3. or 3.
			if (srmtInf7 == null)  {
				srmtInf7 = new StructuredRemittanceInformation7();
			}
			
			Iterator<String> iter=purposeTexts.iterator();
			while (iter.hasNext()) {
				String line = iter.next();
				srmtInf7.getAddtlRmtInfs().add(new Max140Text(line));
			}
		}
		if (srmtInf7 != null) {
			remittanceInfo = new RemittanceInformation5();
			remittanceInfo.getStrds().add(srmtInf7);
		}
	} else {
		String purpose=StringUtils.checkNullAndTrim(payment.getPurpose());
		if (purpose.length()>0) {
			remittanceInfo=new RemittanceInformation5();
			remittanceInfo.getUstrds().add(new Max140Text(purpose));
		}
	}

	return remittanceInfo;  
  }

  /**
   * A reference type code is preferred over a proprietary type. When both are blank, null is
   * returned and the reference goes out without Tp.
   */
  private static CreditorReferenceType2 getPurposeReferenceType(SEPAPaymentData payment) {
		CreditorReferenceType1Choice reference = null;
		String referenceTypeCode = StringUtils.checkNullAndTrim(payment.getPurposeReferenceTypeCode());
		if (referenceTypeCode.length() > 0) {
			DocumentType3Code documentType = new DocumentType3Code(referenceTypeCode);
			CreditorReferenceType1Choice_C1 tmpChoice = CreditorReferenceType1Choice_C1.fromCd(documentType);
			reference = new CreditorReferenceType1Choice(tmpChoice);
		} else {
			String referenceTypePrtry = StringUtils.checkNullAndTrim(payment.getPurposeReferenceTypePrtry());
			if (referenceTypePrtry.length()>0) {
				Max35Text tmp = new Max35Text(referenceTypePrtry);
				CreditorReferenceType1Choice_C1 tmpChoice2 = CreditorReferenceType1Choice_C1.fromPrtry(tmp);
				reference = new CreditorReferenceType1Choice(tmpChoice2);
			}
		}
		
		if (reference != null) {
			return new CreditorReferenceType2(reference);
		}
		return null;
	}

/**
 * Either a non-blank mandate id, which is trimmed, or a signature date is enough to produce
 * mandate info. With both absent, null is returned and no DrctDbtTx is created for the mandate
 * alone.
 */
private static DirectDebitTransaction6 getMandateInfo(String mandateId, Date mandateSignDate) {
	  MandateRelatedInformation6 mandateInformation = null;
	  if (mandateId != null && mandateId.trim().length()>0) {
		  mandateInformation = new MandateRelatedInformation6();
		  mandateInformation.setMndtId(new Max35Text(mandateId.trim()));
	  }
	  if (mandateSignDate != null) {
		  if ( mandateInformation == null) {
			  mandateInformation = new MandateRelatedInformation6();
		  }
		  mandateInformation.setDtOfSgntr(getDate(mandateSignDate));
	  }
	  if (mandateInformation != null) {
		  DirectDebitTransaction6 mandateInfo = new DirectDebitTransaction6();
		  mandateInfo.setMndtRltdInf(mandateInformation);
		  return mandateInfo;
	  }
	  return null;
  }

  /**
   * Always returns a party object, even for a null or empty name, so callers can attach an address
   * or id without a null check.
   */
  private static PartyIdentification32 getParty(String name) {
	  PartyIdentification32 party=new  PartyIdentification32(); 
	  if (name != null && !name.isEmpty()) { 
		  party.setNm(new Max140Text(name));
	  }
	  return party;
  }

  /**
   * Wraps the id as the single private Othr with proprietary scheme SEPA, the same layout
   * getCreditorId reads back from its first Othr.
   */
  private static PartyIdentification32 getPartyFromId(String id) {
	  GenericPersonIdentification1 othr=new GenericPersonIdentification1(new Max35Text(id));
	  PersonIdentificationSchemeName1Choice_C1 tmpChoice = PersonIdentificationSchemeName1Choice_C1.fromPrtry(new Max35Text(GeneralSEPAExtractor.SEPA));
	  PersonIdentificationSchemeName1Choice schemeName = new PersonIdentificationSchemeName1Choice(tmpChoice);				  othr.setSchmeNm(schemeName);
	  PersonIdentification5 pId=new PersonIdentification5();
	  pId.getOthrs().add(othr);
	  
	  PartyIdentification32 party = new PartyIdentification32();
	  Party6Choice_C1 tmpChoice2 = Party6Choice_C1.fromPrvtId(pId);
	  Party6Choice pc = new Party6Choice(tmpChoice2);
	  party.setId(pc);
	return party;
  }
  
  /**
   * A trimmed value of 8 or more characters is taken as a BIC. Anything shorter, including null
   * and "", becomes the NOTPROVIDED placeholder, so a 7-character value is dropped. Example:
   * "ABCDEFGH" is written as BIC, "ABCDEFG" as NOTPROVIDED.
   */
  private static BranchAndFinancialInstitutionIdentification4 getBankId(String bankId) {
	  FinancialInstitutionIdentification7 finInstId=new FinancialInstitutionIdentification7();
	  if (bankId !=null && bankId.trim().length()>=8) {
		  finInstId.setBIC(new BICIdentifier(bankId.trim()));
	  } 
	  else{
		  finInstId.setOthr(new GenericFinancialIdentification1(new Max35Text("NOTPROVIDED")));
	  }
	  BranchAndFinancialInstitutionIdentification4 bankIdentifier=new BranchAndFinancialInstitutionIdentification4(finInstId);
	  return bankIdentifier;
  }
  
  /**
   * Values matching the IBAN pattern go into the IBAN element; any other value goes into Othr as
   * given, which the reader reports with the IBAN flag false.
   */
  private static CashAccount16 getAccountId(String iban) {
	  AccountIdentification4Choice_C1 accountId = null;
	  if (IbanUtil.checkIbanPattern(iban)) {
		  accountId = AccountIdentification4Choice_C1.fromIBAN(new IBAN2007Identifier(iban));
	  } else {
		  GenericAccountIdentification1 othr = new   GenericAccountIdentification1(new Max34Text(iban));
		  accountId = AccountIdentification4Choice_C1.fromOthr(othr);
	  }
	  CashAccount16 party=new CashAccount16(new AccountIdentification4Choice(accountId));
	  return party;
  }

  /**
   * The currency must be non-null, because its code is read directly. The amount is passed on with
   * its scale unchanged.
   */
  private static ActiveOrHistoricCurrencyAndAmount getCurrencyAndAmount(BigDecimal value, Currency c) {
	  ActiveOrHistoricCurrencyCode ccy=new ActiveOrHistoricCurrencyCode(c.getCurrencyCode());
	  ActiveOrHistoricCurrencyAndAmount instructedAmount=new  ActiveOrHistoricCurrencyAndAmount(value, ccy);
	  return instructedAmount;
  }
  
  /**
   * Converts through epoch milliseconds into YYMMDD, so the date must be non-null.
   */
  public static ISODate getDate(Date date) {
    return new ISODate(new YYMMDD(date.getTime()));
  }
  
  /**
   * Returns null for a null or empty debit type, so getPaymentTypeInfo leaves out LclInstrm; any
   * other value is used as the code unchecked.
   */
  private static LocalInstrument2Choice getDebitType(String debitType) {
	  if (debitType != null && debitType.length()>0) {
		  LocalInstrument2Choice_C1  code=LocalInstrument2Choice_C1.fromCd(new ExternalLocalInstrument1Code(debitType));
		  LocalInstrument2Choice  lclInstm=new LocalInstrument2Choice(code);
		  return lclInstm;
	  }
	  
	  return null;
  }
  
  /**
   * Matching is exact and case-sensitive. Only FRST, RCUR and FNAL are kept; null, "" or "frst"
   * all become OOFF.
   */
  private static SequenceType1Code getSequenceType(String sequenceType) {
	  if ("FRST".equals(sequenceType)) {
		  return new SequenceType1Code("FRST");
	  }
	  if ("RCUR".equals(sequenceType)) {
		  return new SequenceType1Code("RCUR");
	  }
	  if ("FNAL".equals(sequenceType)) {
		  return new SequenceType1Code("FNAL");
	  }
	  return new SequenceType1Code("OOFF");
  }	  
  
  /**
   * Copies address lines in order, the country when present, and each optional structured part
   * through TextValue.getValue. Returns null when the party has no postal address.
   */
  private static AddressData getAddress(PostalAddress6 postalAddress) {
	  if (postalAddress != null) {
		  AddressData adr = new   AddressData();
		  Iterator iter=postalAddress.getAdrLines().iterator();
		  while (iter.hasNext()) {
			  Max70Text line=(Max70Text) iter.next();
			  adr.getAddressLines().add(line.getValue());
		  }
		  CountryCode cntryCode = postalAddress.getCtry();
		  if (cntryCode !=null) { 
			  adr.setCountry(cntryCode.getValue());
		  }
		  adr.setDepartment(TextValue.getValue(postalAddress.getDept()));
		  adr.setSubDepartment(TextValue.getValue(postalAddress.getSubDept()));

		  adr.setStreetName(TextValue.getValue(postalAddress.getStrtNm()));
		  adr.setBuildingNumber(TextValue.getValue(postalAddress.getBldgNb()));
		  adr.setPostCode(TextValue.getValue(postalAddress.getPstCd()));
		  adr.setTownName(TextValue.getValue(postalAddress.getTwnNm()));
		  adr.setCountrySubDivision(TextValue.getValue(postalAddress.getCtrySubDvsn()));
		  return adr;
	  }
	  return null;
  }

  /**
   * Creates the PostalAddress6 only once the first usable field appears, so an address with no
   * usable field gives null. The country is kept only when exactly 2 characters after trimming:
   * "DE " becomes "DE" and "DEU" is dropped. Other fields are written untrimmed whenever
   * non-empty.
   */
  private static PostalAddress6 saveAddress(AddressData adr) {
	  if (adr != null) {
		  PostalAddress6 postalAddress=null;
		  String country = adr.getCountry();
		  if (country != null && country.trim().length() == 2) {
			  if (postalAddress== null)  {
				  postalAddress = new PostalAddress6();
			  }
			  postalAddress.setCtry(new CountryCode(country.trim()));
		  }
		  // Every stored address line is written, including empty ones, in the order they are
		  // kept.
		  if (adr.getAddressLines().size() > 0) {
			  if (postalAddress== null)  {
				  postalAddress = new PostalAddress6();
			  }
			  Iterator iter=adr.getAddressLines().iterator();
			  while (iter.hasNext()) {
				  String line=(String) iter.next();
				  postalAddress.getAdrLines().add(new Max70Text(line));
			  }
		  }
		  if (adr.getDepartment() != null && !adr.getDepartment().isEmpty()) {
			  if (postalAddress== null)  {
				  postalAddress = new PostalAddress6();
			  }
			  postalAddress.setDept(new Max70Text(adr.getDepartment()));
		  }
		  if (adr.getSubDepartment() != null && !adr.getSubDepartment().isEmpty()) {
			  if (postalAddress== null)  {
				  postalAddress = new PostalAddress6();
			  }
			  postalAddress.setSubDept(new Max70Text(adr.getSubDepartment()));
		  }

		  if (adr.getStreetName() != null && !adr.getStreetName().isEmpty()) {
			  if (postalAddress== null)  {
				  postalAddress = new PostalAddress6();
			  }
			  postalAddress.setStrtNm(new Max70Text(adr.getStreetName()));
		  }
		  if (adr.getBuildingNumber() != null && !adr.getBuildingNumber().isEmpty()) {
			  if (postalAddress== null)  {
				  postalAddress = new PostalAddress6();
			  }
			  postalAddress.setBldgNb(new Max16Text(adr.getBuildingNumber()));
		  }
		  if (adr.getPostCode() != null && !adr.getPostCode().isEmpty()) {
			  if (postalAddress== null)  {
				  postalAddress = new PostalAddress6();
			  }
			  postalAddress.setPstCd(new Max16Text(adr.getPostCode()));
		  } 
		  if (adr.getTownName() != null && !adr.getTownName().isEmpty()) {
			  if (postalAddress== null)  {
				  postalAddress = new PostalAddress6();
			  }
			  postalAddress.setTwnNm(new Max35Text(adr.getTownName()));
		  } 
		  if (adr.getCountrySubDivision() != null && !adr.getCountrySubDivision().isEmpty()) {
			  if (postalAddress== null)  {
				  postalAddress = new PostalAddress6();
			  }
			  postalAddress.setCtrySubDvsn(new Max35Text(adr.getCountrySubDivision()));
		  }
		  return postalAddress;
	  }
	 return null; 
  }
  
}
