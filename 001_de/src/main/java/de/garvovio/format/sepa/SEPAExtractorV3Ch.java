/*
 * Converts between the credit transfer initiation Document of the pain0010010302 package and the
 * program's SEPAPaymentData model, in both directions. Reading starts at getLogicalFiles or
 * getPayments. These walk every payment information block and every transaction inside it, and
 * getPaymentData and its reader helpers flatten each block and transaction pair into one
 * SEPAPaymentData. Writing starts at getCreditDocument, which turns each batch into a payment
 * information block through getLogicalFile and getTransactions, then adds a group header holding
 * the overall transaction count and control sum. Block-level values are taken from the first
 * payment of a batch when writing, and copied into every payment of the block when reading.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.format.AddressData;
import de.garvovio.format.ch.pain0010010302.AccountIdentification4Choice_CH;
import de.garvovio.format.ch.pain0010010302.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.ch.pain0010010302.ActiveOrHistoricCurrencyCode;
import de.garvovio.format.ch.pain0010010302.AmountType3Choice;
import de.garvovio.format.ch.pain0010010302.BatchBookingIndicator;
import de.garvovio.format.ch.pain0010010302.BICIdentifier;
import de.garvovio.format.ch.pain0010010302.BranchAndFinancialInstitutionIdentification4_CH;
import de.garvovio.format.ch.pain0010010302.BranchAndFinancialInstitutionIdentification4_CH_BicOrClrId;
import de.garvovio.format.ch.pain0010010302.CashAccount16_CH_Id;
import de.garvovio.format.ch.pain0010010302.CashAccount16_CH_IdTpCcy;
import de.garvovio.format.ch.pain0010010302.CashAccountType2;
import de.garvovio.format.ch.pain0010010302.CashAccountType4Code;
import de.garvovio.format.ch.pain0010010302.CategoryPurpose1_CH_Code;
import de.garvovio.format.ch.pain0010010302.ChargeBearerType1Code;
import de.garvovio.format.ch.pain0010010302.Cheque6_CH;
import de.garvovio.format.ch.pain0010010302.ChequeDelivery1Code;
import de.garvovio.format.ch.pain0010010302.ChequeDeliveryMethod1Choice;
import de.garvovio.format.ch.pain0010010302.ChequeType2Code;
import de.garvovio.format.ch.pain0010010302.ClearingSystemIdentification2Choice;
import de.garvovio.format.ch.pain0010010302.ClearingSystemMemberIdentification2;
import de.garvovio.format.ch.pain0010010302.CountryCode;
import de.garvovio.format.ch.pain0010010302.CreditTransferTransactionInformation10_CH;
import de.garvovio.format.ch.pain0010010302.CreditorReferenceInformation2;
import de.garvovio.format.ch.pain0010010302.CreditorReferenceType1Choice;
import de.garvovio.format.ch.pain0010010302.CreditorReferenceType2;
import de.garvovio.format.ch.pain0010010302.CustomerCreditTransferInitiationV03_CH;
import de.garvovio.format.ch.pain0010010302.DecimalNumber;
import de.garvovio.format.ch.pain0010010302.Document;
import de.garvovio.format.ch.pain0010010302.DocumentType3Code;
import de.garvovio.format.ch.pain0010010302.EquivalentAmount2;
import de.garvovio.format.ch.pain0010010302.ExternalCategoryPurpose1Code;
import de.garvovio.format.ch.pain0010010302.ExternalClearingSystemIdentification1Code;
import de.garvovio.format.ch.pain0010010302.ExternalLocalInstrument1Code;
import de.garvovio.format.ch.pain0010010302.ExternalPurpose1Code;
import de.garvovio.format.ch.pain0010010302.ExternalServiceLevel1Code;
import de.garvovio.format.ch.pain0010010302.FinancialInstitutionIdentification7_CH;
import de.garvovio.format.ch.pain0010010302.FinancialInstitutionIdentification7_CH_BicOrClrId;
import de.garvovio.format.ch.pain0010010302.GenericAccountIdentification1_CH;
import de.garvovio.format.ch.pain0010010302.GenericFinancialIdentification1_CH;
import de.garvovio.format.ch.pain0010010302.GroupHeader32_CH;
import de.garvovio.format.ch.pain0010010302.IBAN2007Identifier;
import de.garvovio.format.ch.pain0010010302.ISODate;
import de.garvovio.format.ch.pain0010010302.ISODateTime;
import de.garvovio.format.ch.pain0010010302.LocalInstrument2Choice;
import de.garvovio.format.ch.pain0010010302.Max10Text;
import de.garvovio.format.ch.pain0010010302.Max140Text;
import de.garvovio.format.ch.pain0010010302.Max15NumericText;
import de.garvovio.format.ch.pain0010010302.Max16Text;
import de.garvovio.format.ch.pain0010010302.Max34Text;
import de.garvovio.format.ch.pain0010010302.Max35Text;
import de.garvovio.format.ch.pain0010010302.Max35Text_Swift;
import de.garvovio.format.ch.pain0010010302.Max70Text;
import de.garvovio.format.ch.pain0010010302.PartyIdentification32_CH;
import de.garvovio.format.ch.pain0010010302.PartyIdentification32_CH_Name;
import de.garvovio.format.ch.pain0010010302.PartyIdentification32_CH_NameAndId;
import de.garvovio.format.ch.pain0010010302.PaymentIdentification1;
import de.garvovio.format.ch.pain0010010302.PaymentInstructionInformation3_CH;
import de.garvovio.format.ch.pain0010010302.PaymentMethod3Code;
import de.garvovio.format.ch.pain0010010302.PaymentTypeInformation19_CH;
import de.garvovio.format.ch.pain0010010302.PostalAddress6_CH;
import de.garvovio.format.ch.pain0010010302.Priority2Code;
import de.garvovio.format.ch.pain0010010302.Purpose2_CH_Code;
import de.garvovio.format.ch.pain0010010302.RegulatoryAuthority2;
import de.garvovio.format.ch.pain0010010302.RegulatoryReporting3;
import de.garvovio.format.ch.pain0010010302.RegulatoryReportingType1Code;
import de.garvovio.format.ch.pain0010010302.RemittanceInformation5_CH;
import de.garvovio.format.ch.pain0010010302.ServiceLevel8Choice;
import de.garvovio.format.ch.pain0010010302.StructuredRegulatoryReporting3;
import de.garvovio.format.ch.pain0010010302.StructuredRemittanceInformation7;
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
 * Stateless helper holding only static methods; the two public static flags are the only shared
 * state, and changing them affects every later write in the same JVM. Reader methods expect the
 * mandatory elements (message id, initiating party, debtor, debtor account and agent, amount,
 * execution date, payment method) to be present, since they are dereferenced without null checks.
 */
public class SEPAExtractorV3Ch {

	/**
	 * Whether the category purpose tag is written.
	 */
	public static boolean WRITE_CATEGORY = true;

	/**
	 * Whether the charge bearer tag is written.
	 */
	public static boolean WRITE_CHARGE_BEARER = true;

	/**
	 * Builds one SEPALogicalFile per payment information block, keyed by its PmtInfId and the
	 * group header's message id. The block's transactions are converted one by one, in document
	 * order. For example, a document with two blocks of three and one transactions yields two
	 * logical files holding three and one payments.
	 */
	protected static List<SEPALogicalFile> getLogicalFiles(Document document) {
		CustomerCreditTransferInitiationV03_CH cstmrCdtTrfInitn = document.getCstmrCdtTrfInitn();
		GroupHeader32_CH grpHdr = cstmrCdtTrfInitn.getGrpHdr();
		String messageId = grpHdr.getMsgId().getValue();
		// The initiating party name is read once and passed into every payment, so all payments of
		// the document share the same main originator name.
		String mainOriginatorName = TextValue.getNonNullValue(grpHdr.getInitgPty().getNm());
		List<SEPALogicalFile> result = new ArrayList<SEPALogicalFile>();
		for (PaymentInstructionInformation3_CH paymentInstructionInformation3 : cstmrCdtTrfInitn.getPmtInfs()) {
			SEPALogicalFile logicalFile = new SEPALogicalFile(TextValue.getNonNullValue(paymentInstructionInformation3.getPmtInfId()), messageId);
			// NbOfTxs and CtrlSum are optional at block level; they are copied only when present,
			// so a logical file may carry neither, either or both.
			setAdditionalFields(logicalFile, paymentInstructionInformation3.getNbOfTxs(), paymentInstructionInformation3.getCtrlSum());
			for (CreditTransferTransactionInformation10_CH creditTransferTransactionInformation10 : paymentInstructionInformation3.getCdtTrfTxInfs()) {
				logicalFile.getTransactions().add(getPaymentData(messageId, mainOriginatorName, paymentInstructionInformation3, creditTransferTransactionInformation10));
			}
			result.add(logicalFile);
		}
		// The version is stamped in a second pass after all blocks are built; every returned
		// logical file is marked as the V30Ch format, whatever the block contents.
		for (SEPALogicalFile logicalFile : result) {
			logicalFile.setVersion(GeneralSEPAWriter.Version.V30Ch);
		}
		return result;
	}

	private static void setAdditionalFields(SEPALogicalFile logicalFile, Max15NumericText nbOfTxs, DecimalNumber ctrlSum) {
		if (nbOfTxs != null) {
			// Long.parseLong throws NumberFormatException if the text is not a plain decimal
			// number, and that exception propagates out of getLogicalFiles.
			logicalFile.setNbOfTxs(Long.parseLong(nbOfTxs.getValue()));
		}
		if (ctrlSum != null) {
			logicalFile.setCtrlSum(ctrlSum.getValue());
		}
	}

	/**
	 * Same traversal as getLogicalFiles, but the block grouping is dropped and all transactions
	 * come back in one flat list. Two blocks of three and one transactions give a list of four
	 * payments, block by block, in document order.
	 */
	protected static List<SEPAPaymentData> getPayments(Document document) {
		CustomerCreditTransferInitiationV03_CH cstmrCdtTrfInitn = document.getCstmrCdtTrfInitn();
		GroupHeader32_CH grpHdr = cstmrCdtTrfInitn.getGrpHdr();
		String messageId = grpHdr.getMsgId().getValue();
		String mainOriginatorName = TextValue.getNonNullValue(grpHdr.getInitgPty().getNm());
		List<SEPAPaymentData> result = new ArrayList<SEPAPaymentData>();
		for (PaymentInstructionInformation3_CH paymentInstructionInformation3 : cstmrCdtTrfInitn.getPmtInfs()) {
			for (CreditTransferTransactionInformation10_CH creditTransferTransactionInformation10 : paymentInstructionInformation3.getCdtTrfTxInfs()) {
				result.add(getPaymentData(messageId, mainOriginatorName, paymentInstructionInformation3, creditTransferTransactionInformation10));
			}
		}
		return result;
	}

	/**
	 * Merges one payment information block with one of its transactions into a SEPAPaymentData.
	 * Block-level data (debtor, debtor account and agent, execution date, charge bearer, payment
	 * method, batch booking) is read from the block. Creditor-side data, the amount, purpose,
	 * cheque and regulatory reporting come from the transaction. When the block holds several
	 * transactions, each result repeats the same block values.
	 */
	private static SEPAPaymentData getPaymentData(String messageId, String mainOriginatorName, PaymentInstructionInformation3_CH paymentInstructionInformation3, CreditTransferTransactionInformation10_CH creditTransferTransactionInformation10) {
		PartyIdentification32_CH dbtr = paymentInstructionInformation3.getDbtr();
		String originator = TextValue.getNonNullValue(dbtr.getNm());
		String originatorAccountNo = null;
		// Defaults to true and keeps that value when the account id holds neither an IBAN nor an
		// Othr id; in that case the account number stays null.
		boolean isOriginatorIban = true;
		CashAccount16_CH_IdTpCcy dbtrAcct = paymentInstructionInformation3.getDbtrAcct();
		AccountNumberInfo accountNumberInfo = getAccountNumberInfo(dbtrAcct.getId().getChoice1());
		if (accountNumberInfo != null) {
			originatorAccountNo = accountNumberInfo.getAccountNumber();
			isOriginatorIban = accountNumberInfo.isFromIbanTag();
		}
		// The originator bank is reported as the BIC when present, otherwise as the clearing
		// system member id. A block written by getBankId with a short or missing BIC therefore
		// reads back as the text NOTPROVIDED.
		String originatorBankId = getBankIdentifier( paymentInstructionInformation3.getDbtrAgt().getFinInstnId() );

		String ultimateOriginator = "";
		// The block-level ultimate debtor wins. The transaction-level one is used only when the
		// block has none, and the result is an empty string when neither exists.
		if (paymentInstructionInformation3.getUltmtDbtr() != null) {
			ultimateOriginator = TextValue.getNonNullValue(paymentInstructionInformation3.getUltmtDbtr().getNm());
		} else if (creditTransferTransactionInformation10.getUltmtDbtr() != null) {
			ultimateOriginator = TextValue.getNonNullValue(creditTransferTransactionInformation10.getUltmtDbtr().getNm());
		}

		PartyIdentification32_CH_Name cdtr = creditTransferTransactionInformation10.getCdtr();
		String recipient = "";
		if (cdtr != null) {
			recipient = TextValue.getNonNullValue(cdtr.getNm());
		}
		String recipientAccountNo = null;
		boolean isRecipientIban = true;
		// The creditor account is optional at transaction level. Without it the recipient account
		// number is null and the IBAN flag stays at its default of true.
		if (creditTransferTransactionInformation10.getCdtrAcct() != null) {
			AccountNumberInfo recpAccountNumberInfo = getAccountNumberInfo(creditTransferTransactionInformation10.getCdtrAcct().getId().getChoice1());
			if (recpAccountNumberInfo != null) {
				recipientAccountNo = recpAccountNumberInfo.getAccountNumber();
				isRecipientIban = recpAccountNumberInfo.isFromIbanTag();
			}
		}
		String recipientBankId = null;
		FinancialInstitutionIdentification7_CH recipientBank = null;
		// Only a BIC is taken as the recipient bank id here. Clearing member ids, Othr ids and the
		// bank name are handled later by loadOtherRecipientBankData, using the same recipientBank
		// reference.
		if (creditTransferTransactionInformation10.getCdtrAgt() != null) {
			recipientBank = creditTransferTransactionInformation10.getCdtrAgt().getFinInstnId();
			recipientBankId = getRecipientBIC(recipientBank);
		}
		String ultimateRecipient = "";
		if (creditTransferTransactionInformation10.getUltmtCdtr() != null) {
			ultimateRecipient = TextValue.getNonNullValue(creditTransferTransactionInformation10.getUltmtCdtr().getNm());
		}
		// The amount comes from either InstdAmt or EqvtAmt. The counter value currency is set only
		// for EqvtAmt, so a plain instructed amount leaves it null. This mirrors how getAmt writes
		// the two forms.
		ActiveOrHistoricCurrencyAndAmount currencyAndAmount = getCurrencyAndAmount(creditTransferTransactionInformation10.getAmt().getChoice1());
		Currency currencyOfTransfer = getCounterValueCurrency(creditTransferTransactionInformation10.getAmt().getChoice1());
		YYMMDD dueDate = paymentInstructionInformation3.getReqdExctnDt().getDate();
		PaymentTypeInformation19_CH pmtTpInf = paymentInstructionInformation3.getPmtTpInf();
		PaymentTypeInformation19_CH txPmtTpInf = creditTransferTransactionInformation10.getPmtTpInf();

		// If no payment type information is given on the main level, use the one of the transaction level
		String category = null;
		String serviceLevel = null;
		// The transaction-level payment type information is consulted only when the block has none
		// at all. If the block has PmtTpInf without a category or service level, those stay null
		// even when the transaction carries them.
		if ( pmtTpInf != null ) {
			category = getPaymentCategory(pmtTpInf.getCtgyPurp());
			serviceLevel = getServiceLevel(pmtTpInf.getSvcLvl());
		}
		else if ( txPmtTpInf != null ) {
			if ( category == null )
				category = getPaymentCategory(txPmtTpInf.getCtgyPurp());
			if ( serviceLevel == null )
				serviceLevel = getServiceLevel(txPmtTpInf.getSvcLvl());
		}

		// The end-to-end id is mandatory and dereferenced directly. The literal NOTPROVIDED is
		// turned into an empty string, so that getTransactions generates a fresh id if the payment
		// is written again.
		String endToEndId = creditTransferTransactionInformation10.getPmtId().getEndToEndId().getValue();
		// unset endToEndId if "NOTPROVIDED"
		if ("NOTPROVIDED".equals(endToEndId)) {
			endToEndId = "";
		}
		String instructionId = TextValue.getNonNullValue(creditTransferTransactionInformation10.getPmtId().getInstrId());
		// The payment currency is always taken from the currency code of the amount element. For
		// an equivalent amount that is the inner amount's currency, not the currency of transfer.
		SEPAPaymentData result = new SEPAPaymentData(messageId, mainOriginatorName, originator, originatorAccountNo, originatorBankId, ultimateOriginator, recipient, recipientAccountNo, recipientBankId, ultimateRecipient, currencyAndAmount.getValue(), Currency.getInstance(currencyAndAmount.getCcy().getValue()), dueDate, null, category, endToEndId, instructionId, serviceLevel);
		result.setIsOriginatorIban(isOriginatorIban);
		result.setIsRecipientIban(isRecipientIban);
		result.setCounterValueCurrency(currencyOfTransfer);
		// The account currency and type are optional on the debtor account and become null when
		// missing; setAccountCurrencyAndType writes them back only when non-null or non-blank.
		result.setAccountCurrency(dbtrAcct.getCcy() != null ? Currency.getInstance(dbtrAcct.getCcy().getValue()) : null);
		result.setOriginatorAccountType(getAccountType(dbtrAcct));
		// Charge bearer is set explicitly to null when absent, so a reused data object never keeps
		// an earlier value.
		if (paymentInstructionInformation3.getChrgBr() != null) {
			result.setChargeBearer( paymentInstructionInformation3.getChrgBr().getValue() );
		} else {
			result.setChargeBearer(null);
		}
		//Sets the payment method (mandatory on main level)
		result.setPaymentMethod(paymentInstructionInformation3.getPmtMtd().getValue());
		//Brings the local instrument and instruction priority to the result,if exists
		String localInstrument = null;
		String instructionPriority = null;
		// Uses the same block-over-transaction precedence as the category and service level above:
		// the local instrument and instruction priority come from the block whenever it has
		// PmtTpInf.
		if ( pmtTpInf != null ) {
			localInstrument = getLocalInstrument(pmtTpInf.getLclInstrm());
			instructionPriority = TextValue.getNonNullValue(pmtTpInf.getInstrPrty());
		}
		else if ( txPmtTpInf != null ) {
			localInstrument = getLocalInstrument(txPmtTpInf.getLclInstrm());
			instructionPriority = TextValue.getNonNullValue(txPmtTpInf.getInstrPrty());
		}
		result.setLocalInstrument(localInstrument);
		result.setInstructionPriority(instructionPriority);
		//Extract purpose code
		if ( creditTransferTransactionInformation10.getPurp() != null && creditTransferTransactionInformation10.getPurp().getCd() != null )
			result.setPurposeCode(creditTransferTransactionInformation10.getPurp().getCd().getValue() );
		//Sets the display as single booking
		if ( paymentInstructionInformation3.getBtchBookg() != null ) {
			// The single-booking flag is the inverse of BtchBookg. BtchBookg true means false
			// here, BtchBookg false means true, and a missing element defaults to false.
			result.setDisplayAsSingleBooking( !paymentInstructionInformation3.getBtchBookg().booleanValue() );
		}
		else {
			result.setDisplayAsSingleBooking(false);
		}
		//Extract originator and recipient address
		if ( dbtr.getPstlAdr() != null )
			result.setOriginatorAddressData( getAddressData(dbtr.getPstlAdr() ) );
		// The creditor may be absent, so the null check on cdtr comes before reading its postal
		// address; recipient name then stays an empty string.
		if ( cdtr != null && cdtr.getPstlAdr() != null )
			result.setRecipientAddressData( getAddressData(cdtr.getPstlAdr() ) );
		//Set the purpose data
		setPurposeInformation(creditTransferTransactionInformation10.getRmtInf(), result);
		//Set the recipient bank data was supplied (e.g. recipient bank address)
		if ( recipientBank != null ) {
			// Bank name, clearing system data and bank address are read only when a creditor agent
			// was present, the same condition under which recipientBankId was filled.
			loadOtherRecipientBankData(recipientBank, result);
		}
		//In case this is a cheque, extracts the cheque data as well
		loadChequeInstructionData(creditTransferTransactionInformation10.getChqInstr(), result);
		//Extract the regulatory reporting tags in this payment
		List<RegulatoryReporting3> regulatoryReportings = creditTransferTransactionInformation10.getRgltryRptgs();
		// Each regulatory reporting element becomes one RegReporting, in document order; a missing
		// list adds nothing.
		if ( regulatoryReportings != null ) {
			for ( RegulatoryReporting3 reporting : regulatoryReportings ) {
				result.addRegReporting(getRegReporting(reporting));
			}
		}
		return result;
	}

	/**
	 * Copies the debit/credit indicator, authority name and country, and every structured detail.
	 * Each part is optional. A null input yields an empty RegReporting instead of null, so the
	 * caller always adds an entry.
	 */
	private static RegReporting getRegReporting(
			RegulatoryReporting3 _regRep
	) {
		RegReporting rep = new RegReporting();
		if ( _regRep != null ) {
			RegulatoryReportingType1Code dcInd = _regRep.getDbtCdtRptgInd();
			if ( dcInd != null )
				rep.setCreditDebitIndicator(dcInd.getValue());
			//Set authority data
			if ( _regRep.getAuthrty() != null ) {
				if ( _regRep.getAuthrty().getNm() != null )
					rep.setAuthorityName(_regRep.getAuthrty().getNm().getValue());
				if ( _regRep.getAuthrty().getCtry() != null )
					rep.setAuthorityCountry(_regRep.getAuthrty().getCtry().getValue());
			}
			//Extract structured reporting details
			List<StructuredRegulatoryReporting3> _details = _regRep.getDtlss();
			if ( _details != null ) {
				for ( StructuredRegulatoryReporting3 sreps : _details ) {
					rep.addDetail(getRegReportingDetail(sreps) );
				}
			}
		}
		return rep;
	}

	/**
	 * Copies amount, code, country, date, type and the free text lines of one structured detail;
	 * every field is optional and a null input returns an empty detail object.
	 */
	private static RegReportingDetail getRegReportingDetail(
			StructuredRegulatoryReporting3 _strep
	) {
		RegReportingDetail dtail = new RegReportingDetail();
		if ( _strep != null ) {
			if ( _strep.getAmt() != null )
				dtail.setAmount( _strep.getAmt().getValue() );
			if ( _strep.getCd() != null )
				dtail.setCode( _strep.getCd().getValue());
			if ( _strep.getCtry() != null )
				dtail.setCountry(_strep.getCtry().getValue());
			if ( _strep.getDt() != null )
				dtail.setDate(_strep.getDt().getDate());
			if ( _strep.getTp() != null )
				dtail.setType( _strep.getTp().getValue());
			if ( _strep.getInfs() != null ) {
				//Extract details
				for ( Max35Text txt : _strep.getInfs() ) {
					// Text lines keep their document order in the detail's info list.
					dtail.addInf(txt.getValue() );
				}
			}
		}
		return dtail;
	}

	/**
	 * Extracts the payment category from a given category choice
	 */
	public static String getPaymentCategory(CategoryPurpose1_CH_Code _category) {
		// Reads the category code only; a null choice gives null rather than an empty string,
		// which lets getPaymentData tell "no category" apart from an empty one.
		if ( _category != null )
			return TextValue.getNonNullValue( _category.getCd() );
		return null;
	}

	/**
	 * Builds a category choice from a category string
	 */
	private static CategoryPurpose1_CH_Code getPaymentCategory(String _category) {
		// Inverse of the public getPaymentCategory. Input that is null or trims to nothing yields
		// null, so getPaymentTypeInfo can skip the category element.
		String str = StringUtils.checkNullAndTrim(_category);
		if ( str.length() > 0 ) {
			ExternalCategoryPurpose1Code txt = new ExternalCategoryPurpose1Code(str);
			return new CategoryPurpose1_CH_Code(txt);
		}
		return null;
	}

	/**
	 * Reads the code of the first choice of the service level; a null service level gives null.
	 */
	public static String getServiceLevel(ServiceLevel8Choice svcLevel) {
		if ( svcLevel != null ) {
			return TextValue.getNonNullValue(svcLevel.getChoice1().getCd());
		}
		return null;
	}

	/**
	 * Builds the service level option from string
	 */
	private static ServiceLevel8Choice getServiceLevel(String _svidLel ) {
		// A blank service level produces no element. Otherwise the trimmed text is wrapped as the
		// code alternative of the service level choice.
		String str = StringUtils.checkNullAndTrim(_svidLel);
		if ( str.length() > 0 ) {
			ExternalServiceLevel1Code code = new ExternalServiceLevel1Code( str );
			return new ServiceLevel8Choice(ServiceLevel8Choice.ServiceLevel8Choice_C1.fromCd( code ));
		}
		return null;
	}

	/**
	 * The code alternative is preferred over the proprietary one. When the choice holds neither,
	 * the method falls through and returns null.
	 */
	public static String getLocalInstrument(LocalInstrument2Choice svcLevel) {
		if ( svcLevel != null ) {
			LocalInstrument2Choice.LocalInstrument2Choice_C1 choice1 = svcLevel.getChoice1(); 
			if ( choice1.getCd() != null ) {
				return choice1.getCd().getValue(); 
			}
			else if ( choice1.getPrtry() != null ) {
				return choice1.getPrtry().getValue(); 
			}
		}
		return null;
	}

	/**
	 * Builds the local instrument from string
	 */
	private static LocalInstrument2Choice getLocalInstrument(String _localInstrument ) {
		// SEPALocalInstrument decides whether the trimmed text is written as a proprietary value
		// or as an external code. Blank input returns null so that no local instrument element is
		// written.
		String str = StringUtils.checkNullAndTrim(_localInstrument);
		if ( str.length() > 0 ) {
			if ( SEPALocalInstrument.isProprietaryValue(str) ) {
				Max35Text shortStr = new Max35Text(str);
				LocalInstrument2Choice.LocalInstrument2Choice_C1 choice1 = LocalInstrument2Choice.LocalInstrument2Choice_C1.fromPrtry( shortStr );
				return new LocalInstrument2Choice(choice1);
			}
			else {
				ExternalLocalInstrument1Code code = new ExternalLocalInstrument1Code( str );
				LocalInstrument2Choice.LocalInstrument2Choice_C1 choice1 = LocalInstrument2Choice.LocalInstrument2Choice_C1.fromCd( code );
				return new LocalInstrument2Choice(choice1);
			}
		}
		return null;
	}

	/**
	 * The IBAN is checked first. The boolean in AccountNumberInfo records which element the number
	 * came from: true for IBAN, false for the Othr id. Null is returned when neither is present.
	 */
	protected static AccountNumberInfo getAccountNumberInfo(AccountIdentification4Choice_CH.AccountIdentification4Choice_CH_C1 accountIdentification4Choice_C1) {
		if (accountIdentification4Choice_C1.getIBAN() != null) {
			return new AccountNumberInfo(accountIdentification4Choice_C1.getIBAN().getValue(), true);
		} else if (accountIdentification4Choice_C1.getOthr() != null) {
			return new AccountNumberInfo(accountIdentification4Choice_C1.getOthr().getId().getValue(), false);
		}
		return null;
	}

	/**
	 * BIC takes precedence over the clearing system member id; returns null when the choice holds
	 * neither.
	 */
	protected static String getBankIdentifier(FinancialInstitutionIdentification7_CH_BicOrClrId bicOrClrId) {
		if (bicOrClrId.getBIC() != null) {
			return bicOrClrId.getBIC().getValue();
		}
		else if (bicOrClrId.getClrSysMmbId() != null) {
			return bicOrClrId.getClrSysMmbId().getMmbId().getValue();
		}
		return null;
	}

	/**
	 * Only the BIC element is considered. Clearing system and Othr identifiers on the creditor
	 * agent are deliberately left to loadOtherRecipientBankData.
	 */
	private static String getRecipientBIC(FinancialInstitutionIdentification7_CH financialInstitutionIdentification) {
		if (financialInstitutionIdentification.getBIC() != null) {
			return financialInstitutionIdentification.getBIC().getValue();
		}
		return null;
	}

	/**
	 * Extracts data from the recipient bank agent
	 */
	private static void loadOtherRecipientBankData(
			FinancialInstitutionIdentification7_CH financialInstitutionIdentification, 
			SEPAPaymentData result ) {
		//if a bic was supplied, no need to extract other data
		boolean allOtherBankData = (financialInstitutionIdentification.getBIC() == null);
		//extract bank name
		if ( financialInstitutionIdentification.getNm() != null )
			result.setRecipientBankName( financialInstitutionIdentification.getNm().getValue() );
		// Clearing and Othr data are read only when no BIC exists. The clearing member id is
		// stored in the recipient BIC field, together with a clearing system id taken from the
		// code or else the proprietary value. getCdtrAgt reverses this: a non-blank clearing
		// system id makes it write the BIC field back as a clearing member id.
		if ( allOtherBankData ) {
			//extract the rest of the possible data
			ClearingSystemMemberIdentification2 clSysMemberIdentification = financialInstitutionIdentification.getClrSysMmbId();
			if ( clSysMemberIdentification != null ) {
				//Extracts the clearing system identification tags
				if ( clSysMemberIdentification.getClrSysId() != null ) {
					ClearingSystemIdentification2Choice.ClearingSystemIdentification2Choice_C1 choice1 = clSysMemberIdentification.getClrSysId().getChoice1();
					if ( choice1.getCd() != null )
						result.setRecipientClearingSystemId( choice1.getCd().getValue() );
					else if ( choice1.getPrtry() != null )
						result.setRecipientClearingSystemId( choice1.getPrtry().getValue() );
				}
				result.setRecipientBic( clSysMemberIdentification.getMmbId().getValue() );
			}
			else {
				// Othr is read only when no clearing member id exists, and its NOTPROVIDED marker
				// is dropped, leaving the recipient BIC unset.
				if ( financialInstitutionIdentification.getOthr() != null ) {
					String othrVal = financialInstitutionIdentification.getOthr().getId().getValue();
					//an othr element with "NOTPROVIDED" means that no value was given
					if ( ! "NOTPROVIDED".equals(othrVal) )
						result.setRecipientBic(othrVal);
				}
			}
		}
		//Extract postal address data for the bank
		if ( financialInstitutionIdentification.getPstlAdr() != null ) {
			// The bank address is read regardless of whether a BIC was present.
			result.setRecipientBankAddressData( getAddressData(financialInstitutionIdentification.getPstlAdr()) );
		}
	}

	private static void loadChequeInstructionData(
			Cheque6_CH src,
			SEPAPaymentData result
	) {
		// Creates cheque data only when a cheque instruction exists. The delivery method is read
		// from the code, or from the proprietary text when no code is present.
		if ( src != null ) {
			ChequeInstructionData data = new ChequeInstructionData();
			if ( src.getChqTp() != null )
				data.setChequeType(src.getChqTp().getValue());
			if ( src.getDlvryMtd() != null ) {
				ChequeDelivery1Code cd = src.getDlvryMtd().getChoice1().getCd();
				if ( cd != null )
					data.setDeliveryMethod( cd.getValue() );
				else {
					Max35Text txt = src.getDlvryMtd().getChoice1().getPrtry();
					if ( txt != null )
						data.setDeliveryMethod( txt.getValue() );
				}
			}
			result.setChequeInstructionData(data);
		}
	}

	/**
	 * InstdAmt is preferred. For an EqvtAmt the inner amount, in its own currency, is returned;
	 * null means the choice held neither form.
	 */
	protected static ActiveOrHistoricCurrencyAndAmount getCurrencyAndAmount(AmountType3Choice.AmountType3Choice_C1 amountType3Choice_C1) {
		if (amountType3Choice_C1.getInstdAmt() != null) {
			return amountType3Choice_C1.getInstdAmt();
		} else if (amountType3Choice_C1.getEqvtAmt() != null ) {
			return amountType3Choice_C1.getEqvtAmt().getAmt();
		}
		return null;
	}

	/**
	 * Only an equivalent amount carries a currency of transfer. This value becomes the payment's
	 * counter value currency and drives getAmt's choice of EqvtAmt when writing.
	 */
	private static Currency getCounterValueCurrency(AmountType3Choice.AmountType3Choice_C1 amountType3Choice_C1) {
		if (amountType3Choice_C1.getEqvtAmt() != null) {
			return Currency.getInstance(amountType3Choice_C1.getEqvtAmt().getCcyOfTrf().getValue());
		}
		return null;
	}

	/**
	 * Wraps one payment into a complete one-block document. TempMessageId is used both as the
	 * message id and as the PmtInfId. Transaction count 1 and the payment's amount form the
	 * control sum. Generated end-to-end ids therefore look like TempMessageId-1, which
	 * getTransactions regenerates on a later write.
	 */
	public static Document getCreditDocument(SEPAPaymentData paymentData) throws IOException {
		List<SEPAPaymentData> singleton = new ArrayList<SEPAPaymentData>(1);
		singleton.add(paymentData);
		PaymentInstructionInformation3_CH paymentInstructionInformation = getLogicalFile("TempMessageId", paymentData.getBatchBooking(), singleton);
		GroupHeader32_CH groupHeader = getGroupHeader("TempMessageId", paymentData.getInitiatingParty(), 1L, paymentData.getAmount());

		CustomerCreditTransferInitiationV03_CH cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV03_CH(groupHeader);
		cstmrCdtTrfInitn.getPmtInfs().add(paymentInstructionInformation);

		return new Document(cstmrCdtTrfInitn);
	}

	/**
	 * Builds one payment information block per inner list and a group header over all of them.
	 * Each inner list must be non-null and non-empty, because getLogicalFile reads its first
	 * element. Example: batches of amounts [10.00, 5.50] and [2.25] give three transactions and a
	 * control sum of 17.75.
	 */
	public static Document getCreditDocument(String messageId, String initiatingParty, List<List<SEPAPaymentData>> paymentDataBatches) throws IOException, SAXException {
		int noOfTransactions = 0;
		BigDecimal controlSum = BigDecimal.ZERO;
		int noOfBatches = paymentDataBatches.size();
		List<PaymentInstructionInformation3_CH> paymentInstructionInformations = new ArrayList<PaymentInstructionInformation3_CH>(noOfBatches);
		for (int i = 0; i < noOfBatches; i++) {
			List<SEPAPaymentData> paymentDataList = paymentDataBatches.get(i);
			String pmtInfId = null;
			Boolean batchBooking = null;
			// Batch booking and PmtInfId come from the batch's first payment only; later payments
			// in the same batch are not consulted for these values.
			if (paymentDataList != null && paymentDataList.size() > 0) {
				batchBooking = paymentDataList.get(0).getBatchBooking();
				pmtInfId = paymentDataList.get(0).getPmtInfId();
			}
			if (pmtInfId == null) {
				// Without a given PmtInfId one is derived from the message id, the one-based batch
				// position and the batch size. The third of four batches with 5 payments calls
				// buildPmtInfId(messageId, 3, 5).
				pmtInfId = GeneralSEPAWriter.buildPmtInfId(messageId, i + 1, paymentDataList.size());
			}
			paymentInstructionInformations.add(getLogicalFile(pmtInfId, batchBooking, paymentDataList));

			// The header totals are accumulated per batch with BigDecimal, so no rounding occurs
			// when summing the amounts.
			noOfTransactions += paymentDataList.size();
			for (SEPAPaymentData paymentData : paymentDataList) {
				controlSum = controlSum.add(paymentData.getAmount());
			}
		}
		GroupHeader32_CH groupHeader = getGroupHeader(messageId, initiatingParty, noOfTransactions, controlSum);
		return new Document(new CustomerCreditTransferInitiationV03_CH(groupHeader, paymentInstructionInformations));
	}

	private static GroupHeader32_CH getGroupHeader(String messageId, String initiatingParty, long noOfTransactions, BigDecimal controlSum) {
		// The creation timestamp is the current time at the moment of the call. The transaction
		// count is written as its decimal string, for example 3 becomes "3".
		GroupHeader32_CH result = new GroupHeader32_CH(new Max35Text_Swift(messageId), new ISODateTime(new Date()), new Max15NumericText(String.valueOf(noOfTransactions)), getParty2(initiatingParty));
		result.setCtrlSum(new DecimalNumber(controlSum));
		return result;
	}

	/**
	 * All block-level elements come from the first payment: payment method, execution date,
	 * originator name and address, BIC, account, account currency and type, payment type
	 * information and charge bearer. The list is expected to share these values, because later
	 * payments are used only for their transactions and the block totals.
	 */
	private static PaymentInstructionInformation3_CH getLogicalFile(String pmtInfId, Boolean batchBooking, List<SEPAPaymentData> paymentDataList) {
		SEPAPaymentData firstTransaction = paymentDataList.get(0);
		PaymentMethod3Code paymentMethod = new PaymentMethod3Code(getPaymentMethodCode(firstTransaction));
		ISODate dueDate = new ISODate(new YYMMDD(firstTransaction.getExecutionDate().getTime()));
		PartyIdentification32_CH origin = getParty(firstTransaction.getOriginator(), firstTransaction.getOriginatorAddressData());
		BranchAndFinancialInstitutionIdentification4_CH_BicOrClrId branchAndFinancialInstitutionIdentification4_CH = getBankId(firstTransaction.getOriginatorBic());
		CashAccount16_CH_IdTpCcy cashAccount16_CH = getOriginatorAccountId(firstTransaction.getOriginatorIban());
		setAccountCurrencyAndType(cashAccount16_CH, firstTransaction.getAccountCurrency(), firstTransaction.getOriginatorAccountType());
		PaymentInstructionInformation3_CH result = new PaymentInstructionInformation3_CH(new Max35Text_Swift(pmtInfId), paymentMethod, dueDate, origin, cashAccount16_CH, branchAndFinancialInstitutionIdentification4_CH);
		result.setCdtTrfTxInfs(getTransactions(pmtInfId, paymentDataList));

		// set additional data
		BigDecimal controlSum = BigDecimal.ZERO;
		for (SEPAPaymentData paymentData : paymentDataList) {
			controlSum = controlSum.add(paymentData.getAmount());
		}
		result.setCtrlSum(new DecimalNumber(controlSum));
		result.setNbOfTxs(new Max15NumericText(String.valueOf(paymentDataList.size())));

		//Define if a value is provided for payment type information
		PaymentTypeInformation19_CH paymentTypeInfo = getPaymentTypeInfo(firstTransaction);
		// PmtTpInf is attached only when at least one of its parts is non-blank;
		// getPaymentTypeInfo returns null otherwise.
		if ( paymentTypeInfo != null ) {
			result.setPmtTpInf(paymentTypeInfo);
		}
		//In case the charge bearer should be written and data is available
		if ( WRITE_CHARGE_BEARER ) {
			// The charge bearer is written only while WRITE_CHARGE_BEARER is true and the trimmed
			// value is non-blank.
			String str = StringUtils.checkNullAndTrim(firstTransaction.getChargeBearer());
			if ( str.length() > 0 )
				result.setChrgBr( new ChargeBearerType1Code(str) );
		}
		//Defines the batch booking indicator if a booking was defined
		if ( batchBooking != null )
			result.setBtchBookg( new BatchBookingIndicator(batchBooking.booleanValue()) );
		return result;
	}

	/**
	 * Uses the trimmed payment method when non-blank. Otherwise it falls back to the TRF
	 * constant's name, so a payment without a method is written as a transfer.
	 */
	private static String getPaymentMethodCode(SEPAPaymentData firstTransaction) {
		String paymentMethod = firstTransaction.getPaymentMethod();
		if ( paymentMethod != null && paymentMethod.trim().length() > 0 )
			return paymentMethod.trim();
		return SEPAPaymentMethod.TRF.name();
	}

	/**
	 * Sets the account currency and type
	 */
	private static void setAccountCurrencyAndType(
			CashAccount16_CH_IdTpCcy cashAccount16,
			Currency accountCurrency, 
			String originatorAccountType
	) {
		// The currency is written only when set. The account type goes through SEPAAccountType to
		// choose the proprietary or the code alternative, and a blank type writes nothing.
		if ( accountCurrency != null )
			cashAccount16.setCcy(new ActiveOrHistoricCurrencyCode(accountCurrency.getCurrencyCode()));
		//Define the account type
		String str = StringUtils.checkNullAndTrim(originatorAccountType);
		if ( str.length() > 0 ) {
			if ( SEPAAccountType.isProprietaryValue(str) ) {
				Max35Text shortStr = new Max35Text(str);
				cashAccount16.setTp( new CashAccountType2( CashAccountType2.CashAccountType2_C1.fromPrtry( shortStr ) ) );
			}
			else {
				cashAccount16.setTp( new CashAccountType2( CashAccountType2.CashAccountType2_C1.fromCd( new CashAccountType4Code( str ) ) ) );
			}
		}
	}

	/**
	 * Unlike the other readers, this checks the proprietary value before the code. It returns null
	 * when the account has no type or the choice holds neither.
	 */
	private static String getAccountType(CashAccount16_CH_IdTpCcy cashAccount16 ) {
		if ( cashAccount16.getTp() != null ) {
			if ( cashAccount16.getTp().getChoice1().getPrtry() != null ) {
				return cashAccount16.getTp().getChoice1().getPrtry().getValue();
			}
			else if ( cashAccount16.getTp().getChoice1().getCd() != null ) {
				return cashAccount16.getTp().getChoice1().getCd().getValue();
			}
		}
		return null;
	}

	/**
	 * Creates the payment type element only when a first part is found. Service level, instruction
	 * priority, local instrument and, if WRITE_CATEGORY is true, category are each added only when
	 * non-blank, and the result stays null when none are.
	 */
	private static PaymentTypeInformation19_CH getPaymentTypeInfo(
			SEPAPaymentData firstTransaction
	) {
		PaymentTypeInformation19_CH result = null;
		ServiceLevel8Choice serviceLevel = getServiceLevel(firstTransaction.getServiceLevel());
		if ( serviceLevel != null ) {
			if ( result == null )
				result = new PaymentTypeInformation19_CH();
			result.setSvcLvl(serviceLevel);
		}
		String str = StringUtils.checkNullAndTrim(firstTransaction.getInstructionPriority());
		if ( str.length() > 0 ) {
			if ( result == null )
				result = new PaymentTypeInformation19_CH();
			result.setInstrPrty( new Priority2Code(str) );
		}
		LocalInstrument2Choice localInstrm = getLocalInstrument(firstTransaction.getLocalInstrument());
		if ( localInstrm != null ) {
			if ( result == null )
				result = new PaymentTypeInformation19_CH();
			result.setLclInstrm(localInstrm);
		}
		if ( WRITE_CATEGORY ) {
			CategoryPurpose1_CH_Code category = getPaymentCategory(firstTransaction.getPaymentCategory());
			if ( category != null ) {
				if ( result == null )
					result = new PaymentTypeInformation19_CH();
				result.setCtgyPurp(category);
			}
		}
		return result;
	}

	/**
	 * Converts each payment into one transaction, keeping list order. The counter i increases only
	 * when an id is generated. For pmtInfId P and end-to-end ids [null, "A", ""], the written ids
	 * are P-1, A and P-2.
	 */
	private static List<CreditTransferTransactionInformation10_CH> getTransactions(String pmtInfId, List<SEPAPaymentData> paymentDataList) {
		List<CreditTransferTransactionInformation10_CH> transactions = new ArrayList<CreditTransferTransactionInformation10_CH>(paymentDataList.size());
		int i = 1;
		for (SEPAPaymentData paymentData : paymentDataList) {
			String endToEndId = paymentData.getEndToEndId();
			// Ids starting with TempMessageId are treated as placeholders and replaced, so
			// documents first built by the single-payment getCreditDocument receive ids tied to
			// the real PmtInfId.
			if (endToEndId == null || endToEndId.length() == 0 || endToEndId.startsWith("TempMessageId")) {
				endToEndId = pmtInfId + "-" + i++;
			}
			PaymentIdentification1 paymentId = new PaymentIdentification1(new Max35Text_Swift(endToEndId));
			String instructionId = paymentData.getInstructionId();
			// The instruction id is written only when non-empty; it is not trimmed, so a blank
			// string of spaces is still written.
			if ( instructionId != null && instructionId.length() > 0 )
				paymentId.setInstrId(new Max35Text_Swift(instructionId));
			PartyIdentification32_CH_Name recipient = new PartyIdentification32_CH_Name(new Max70Text(paymentData.getRecipient()));

			PostalAddress6_CH postalAddress6 = saveAddress(paymentData.getRecipientAddressData());
			if ( postalAddress6 != null )
				recipient.setPstlAdr(postalAddress6);
			// A blank recipient IBAN gives a null account, and setCdtrAcct then leaves the
			// creditor account unset.
			CashAccount16_CH_Id cashAccount16_CH = getRecipientAccountId(paymentData.getRecipientIban());
			CreditTransferTransactionInformation10_CH transaction = new CreditTransferTransactionInformation10_CH(paymentId, getAmt(paymentData.getAmount(), paymentData.getCurrency(), paymentData.getCounterValueCurrency()));
			transaction.setCdtr(recipient);
			transaction.setCdtrAcct(cashAccount16_CH);

			// The creditor agent is omitted when the payment has no recipient BIC, bank name or
			// bank address.
			BranchAndFinancialInstitutionIdentification4_CH cdtrAgt = getCdtrAgt(paymentData);
			if ( cdtrAgt != null )
				transaction.setCdtrAgt( cdtrAgt );
			//Extracts the ultimately originator id
			String ultimatelyOriginator = paymentData.getUltimateOriginator();
			// The ultimate debtor is written at transaction level. getPaymentData reads it back
			// from here only when the block has no ultimate debtor of its own.
			if ( ultimatelyOriginator != null && ultimatelyOriginator.length() > 0 ) {
				transaction.setUltmtDbtr( getParty(ultimatelyOriginator, null) );
			}
			//Extracts the ultimately recipient id
			String ultimatelyRecipient = paymentData.getUltimateRecipient();
			if ( ultimatelyRecipient != null && ultimatelyRecipient.length() > 0 ) {
				transaction.setUltmtCdtr( new PartyIdentification32_CH_Name(new Max70Text(ultimatelyRecipient)) );
			}
			//In case a purpose code was defined, extract it as well
			String purposeCode = paymentData.getPurposeCode();
			// The trimmed purpose code is written as an external purpose code; blank or null codes
			// are skipped.
			if ( purposeCode != null && purposeCode.trim().length() > 0 ) {
				transaction.setPurp(new Purpose2_CH_Code( new ExternalPurpose1Code(purposeCode.trim() ) ) );
			}
			//In case regulatory reporting information
			//is available, extract it
			for ( RegReporting regReporting : paymentData.getRegReportings() ) {
				transaction.getRgltryRptgs().add(getRegulatoryReporting(regReporting) );
			}

			// Structured or unstructured remittance information is chosen by
			// getRemittanceInformation; null means no RmtInf element.
			RemittanceInformation5_CH remittanceInfo = getRemittanceInformation(paymentData);
			if ( remittanceInfo != null ) {
				transaction.setRmtInf(remittanceInfo);
			}

			//Extract cheque data if exists
			transaction.setChqInstr( getChqInstr(paymentData) );

			transactions.add(transaction);
		}
		return transactions;
	}

	/**
	 * Adds the authority, the debit/credit indicator and each detail, each only when present.
	 * Details that carry no usable data return null from getRegulatoryReportingDetail and are
	 * skipped.
	 */
	private static RegulatoryReporting3 getRegulatoryReporting(
			RegReporting rep
	) {
		RegulatoryReporting3 result = new RegulatoryReporting3();
		//In case an authority was informed
		RegulatoryAuthority2 auth = getRegAuthority(rep.getAuthorityCountry(),rep.getAuthorityName());
		if ( auth != null )
			result.setAuthrty( auth );
		//Defines the credit debit indicator, if available
		String str = StringUtils.checkNullAndTrim(rep.getCreditDebitIndicator());
		if ( str.length() > 0 )
			result.setDbtCdtRptgInd( new RegulatoryReportingType1Code(str) );
		//Add reporting details
		for ( RegReportingDetail dt : rep.getDetails()) {
			StructuredRegulatoryReporting3 detail = getRegulatoryReportingDetail(dt);
			if ( detail != null )
				result.getDtlss().add(detail);
		}
		return result;
	}

	/**
	 * The country is written only when it matches the country code expression. The name is trimmed
	 * and written when non-blank, and null is returned when neither applies.
	 */
	private static RegulatoryAuthority2 getRegAuthority(String _country, String _authorityName) {
		RegulatoryAuthority2 result = null;
		if ( _country != null && RegularExpressions.COUNTRY_CODE.matches(_country) ) {
			result = new RegulatoryAuthority2();
			result.setCtry(new CountryCode(_country));
		}
		//In case a name was provided for the authority
		String n = StringUtils.checkNullAndTrim(_authorityName);
		if ( n.length() > 0 ){
			if ( result == null )
				result = new RegulatoryAuthority2();
			result.setNm(new Max140Text(n));
		}
		return result;
	}

	/**
	 * Builds a detail lazily and returns null when no field has a value. An amount needs both the
	 * amount and its currency. A country must match the country code expression, and blank code,
	 * type and info lines are skipped.
	 */
	private static StructuredRegulatoryReporting3 getRegulatoryReportingDetail(
			RegReportingDetail _detail
	) {
		StructuredRegulatoryReporting3 result = null;
		if ( _detail.getAmount() != null && _detail.getCurrency() != null ) {
			result = new StructuredRegulatoryReporting3();
			result.setAmt( new ActiveOrHistoricCurrencyAndAmount(_detail.getAmount(), new ActiveOrHistoricCurrencyCode( _detail.getCurrency().getCurrencyCode())) );
		}
		String cod =  StringUtils.checkNullAndTrim(_detail.getCode());
		if ( cod.length() > 0 ) {
			if ( result == null )
				result = new StructuredRegulatoryReporting3();
			result.setCd( new Max10Text(cod ) );
		}
		if ( _detail.getCountry() != null && RegularExpressions.COUNTRY_CODE.matches(_detail.getCountry()) ) {
			if ( result == null )
				result = new StructuredRegulatoryReporting3();
			result.setCtry(new CountryCode(_detail.getCountry()));
		}
		if ( _detail.getDate() != null ) {
			if ( result == null )
				result = new StructuredRegulatoryReporting3();
			result.setDt( new ISODate( new YYMMDD(_detail.getDate().getTime()) ) );
		}
		cod =  StringUtils.checkNullAndTrim(_detail.getType());
		if ( cod.length() > 0 ) {
			if ( result == null )
				result = new StructuredRegulatoryReporting3();
			result.setTp( new Max35Text(cod) );
		}
		//Extract details
		for ( String inf : _detail.getInfs() ) {
			cod =  StringUtils.checkNullAndTrim(inf);
			if ( cod.length() > 0 ) {
				if ( result == null )
					result = new StructuredRegulatoryReporting3();
				result.getInfs().add(new Max35Text(inf) );
			}
		}
		return result;
	}

	/**
	 * A non-blank recipient BIC is written in one of three ways. With a clearing system id it
	 * becomes a clearing member id; without one, text matching the BIC expression becomes a BIC,
	 * and anything else becomes an Othr id. hasData tracks whether any element was set, so that an
	 * empty agent is never returned.
	 */
	private static BranchAndFinancialInstitutionIdentification4_CH getCdtrAgt(SEPAPaymentData data) {
		FinancialInstitutionIdentification7_CH finInstrId = new FinancialInstitutionIdentification7_CH();
		boolean hasData = false;
		// Set either BIC or national clearing system
		String str = StringUtils.checkNullAndTrim(data.getRecipientBic());
		if (str.length() > 0) {
			//depending on the clearing system id informed, we will extract the data as a bic or other
			String clrSysCode = StringUtils.checkNullAndTrim(data.getRecipientClearingSystemId());
			if ( clrSysCode.length() > 0 ) {
				ClearingSystemMemberIdentification2 clSysMemberIdentification = new ClearingSystemMemberIdentification2( new Max35Text(str) );
				ExternalClearingSystemIdentification1Code clSysCode = new ExternalClearingSystemIdentification1Code(clrSysCode);
				ClearingSystemIdentification2Choice clSysChoice = new ClearingSystemIdentification2Choice( ClearingSystemIdentification2Choice.ClearingSystemIdentification2Choice_C1.fromCd(clSysCode) );
				clSysMemberIdentification.setClrSysId(clSysChoice);
				finInstrId.setClrSysMmbId(clSysMemberIdentification);
			}
			else {
				if (RegularExpressions.BIC.matches(str)) {
					finInstrId.setBIC(new BICIdentifier(str));
				} 
				else {
					GenericFinancialIdentification1_CH other = new GenericFinancialIdentification1_CH(new Max35Text(str));
					finInstrId.setOthr(other);
				}
			}
			hasData = true;
		}
		// set bank name
		str = StringUtils.checkNullAndTrim(data.getRecipientBankName());
		if (str.length() > 0) {
			finInstrId.setNm(new Max70Text(str));
			hasData = true;
		}
		// set bank address
		PostalAddress6_CH address = saveAddress(data.getRecipientBankAddressData());
		if (address != null) {
			finInstrId.setPstlAdr(address);
			hasData = true;
		}

		if (hasData) {
			return new BranchAndFinancialInstitutionIdentification4_CH(finInstrId);
		} else {
			return null;
		}
	}

	/**
	 * Returns null when the payment has no cheque data. The delivery method is always written as a
	 * code, even though loadChequeInstructionData also accepts a proprietary value when reading.
	 */
	private static Cheque6_CH getChqInstr(
			SEPAPaymentData data
	) {
		ChequeInstructionData chqData = data.getChequeInstructionData();
		if ( chqData != null ) {
			Cheque6_CH result = new Cheque6_CH();
			String typeCode = StringUtils.checkNullAndTrim(chqData.getChequeType());
			//in case the cheque type was informed...
			if ( typeCode.length() > 0) {
				result.setChqTp(new ChequeType2Code(typeCode));
			}
			//in case information regarding the delivery method was provided
			String deliveryMethod = StringUtils.checkNullAndTrim(chqData.getDeliveryMethod());
			if (deliveryMethod.length() > 0) {
				// specify delivery method
				ChequeDeliveryMethod1Choice.ChequeDeliveryMethod1Choice_C1 deliveryMethodChoice = ChequeDeliveryMethod1Choice.ChequeDeliveryMethod1Choice_C1.fromCd( new ChequeDelivery1Code(deliveryMethod));
				result.setDlvryMtd( new ChequeDeliveryMethod1Choice(deliveryMethodChoice) );
			}
			return result;
		}
		else {
			return null;
		}
	}

	/**
	 * Structured payments get a creditor reference (when non-blank) and additional remittance
	 * lines. Other payments get their trimmed purpose as unstructured text. Null is returned when
	 * the chosen form has nothing to write.
	 */
	private static RemittanceInformation5_CH getRemittanceInformation(SEPAPaymentData data) {
		RemittanceInformation5_CH result = null;
		if (data.hasStructuredPurpose()) {
			StructuredRemittanceInformation7 strd = null;
			if ( StringUtils.checkNullAndTrim(data.getPurposeReference()).length() > 0 ) {
				CreditorReferenceInformation2 ref = new CreditorReferenceInformation2();
				// The emptiness check uses the trimmed reference, but the reference is written
				// untrimmed.
				ref.setRef(new Max35Text(data.getPurposeReference()));
				//Extract the reference type
				CreditorReferenceType2 purposeReferenceType = getPurposeReferenceType(data);
				if ( purposeReferenceType != null )
					ref.setTp( purposeReferenceType );

				strd = new StructuredRemittanceInformation7();
				strd.setCdtrRefInf(ref);
			}

			List<String> lines = data.getStructuredPurposeLines();
			if (lines.size() > 0) {
				if ( strd == null )
					strd = new StructuredRemittanceInformation7();
				for (String line : lines) {
					strd.getAddtlRmtInfs().add(new Max140Text(line));
				}
			}
			if ( strd != null ) {
				result = new RemittanceInformation5_CH();
				result.setStrd(strd);
			}
		}
		else {
			String purpose = StringUtils.checkNullAndTrim(data.getPurpose());
			if (purpose.length() > 0) {
				result = new RemittanceInformation5_CH();
				result.setUstrd(new Max140Text(purpose));
			}
		}
		return result;
	}

	/**
	 * The reference type code is preferred over the proprietary type; null when both are blank, so
	 * no type element is written.
	 */
	private static CreditorReferenceType2 getPurposeReferenceType(
			SEPAPaymentData data
	) {
		CreditorReferenceType1Choice choice = null;
		String cd = StringUtils.checkNullAndTrim(data.getPurposeReferenceTypeCode());
		if ( cd.length() > 0 ) {
			DocumentType3Code code = new DocumentType3Code(cd);
			choice = new CreditorReferenceType1Choice(CreditorReferenceType1Choice.CreditorReferenceType1Choice_C1.fromCd(code));
		}
		else {
			cd = StringUtils.checkNullAndTrim(data.getPurposeReferenceTypePrtry());
			if ( cd.length() > 0 ) {
				Max35Text txt = new Max35Text(cd);
				choice = new CreditorReferenceType1Choice(CreditorReferenceType1Choice.CreditorReferenceType1Choice_C1.fromPrtry(txt));
			}
		}
		if ( choice != null )
			return new CreditorReferenceType2(choice);
		return null;
	}

	/**
	 * Unstructured text wins over structured data. Structured lines are kept individually and also
	 * joined without separator into the purpose: lines "INV 1" and "INV 2" give "INV 1INV 2". It
	 * also copies the creditor reference and its code or proprietary type.
	 */
	private static void setPurposeInformation(
			RemittanceInformation5_CH remittanceInfo, 
			SEPAPaymentData data
	) {
		if (remittanceInfo != null) {
			if (remittanceInfo.getUstrd() != null) {
				data.setHasStructuredPurpose(false);
				data.setPurpose(remittanceInfo.getUstrd().getValue());
			}
			else if (remittanceInfo.getStrd() != null) {
				data.setHasStructuredPurpose(true);
				List<Max140Text> texts = remittanceInfo.getStrd().getAddtlRmtInfs();
				if (texts.size() > 0) {
					StringBuilder sb = new StringBuilder();
					for ( Max140Text txt : texts) {
						String line = txt.getValue();
						data.getStructuredPurposeLines().add(line);
						sb.append(line);
					}
					data.setPurpose(sb.toString());
				}
				CreditorReferenceInformation2 cdtrRef = remittanceInfo.getStrd().getCdtrRefInf();
				if ( cdtrRef != null ) {
					if ( cdtrRef.getRef() != null )
						data.setPurposeReference(cdtrRef.getRef().getValue());
					CreditorReferenceType2 purposeReferenceType = cdtrRef.getTp();
					if ( purposeReferenceType != null ) {
						CreditorReferenceType1Choice.CreditorReferenceType1Choice_C1 choice1 = purposeReferenceType.getCdOrPrtry().getChoice1();
						if ( choice1.getCd() != null )
							data.setPurposeReferenceTypeCode( choice1.getCd().getValue() );
						else if ( choice1.getPrtry() != null )
							data.setPurposeReferenceTypePrtry( choice1.getPrtry().getValue() );
					}
				}
			}
		}
	}

	/**
	 * Used for the initiating party in the group header; a null or empty name leaves the name
	 * unset rather than writing an empty element.
	 */
	private static PartyIdentification32_CH_NameAndId getParty2(String name) {
		PartyIdentification32_CH_NameAndId result = new PartyIdentification32_CH_NameAndId();
		if (name != null && !name.isEmpty()) {
			result.setNm(new Max70Text(name));
		}
		return result;
	}

	/**
	 * Used for the originator and the ultimate debtor; the address is attached only when
	 * saveAddress found at least one field.
	 */
	private static PartyIdentification32_CH getParty(String name, AddressData addressData) {
		PartyIdentification32_CH partyIdentification = new PartyIdentification32_CH();
		partyIdentification.setNm(new Max70Text(name));
		PostalAddress6_CH address = saveAddress(addressData);
		if (address != null) {
			partyIdentification.setPstlAdr(address);
		}
		return partyIdentification;
	}

	/**
	 * Returns null for null input, or when no field qualifies. A country is kept only when it is
	 * exactly two characters after trimming, so "CH " is accepted and "CHE" is dropped. Address
	 * lines are copied untrimmed; the other fields are trimmed and skipped when blank.
	 */
	private static PostalAddress6_CH saveAddress(
			AddressData addressData
	) {
		if (addressData != null) {
			PostalAddress6_CH address = null;
			// only if country code exists and consists of exactly two characters,
			// it is included in the PostalAddress6
			String co = addressData.getCountry();
			if (co != null && co.trim().length() == 2) {
				if ( address == null )
					address = new PostalAddress6_CH();
				CountryCode contryCode = new CountryCode(co.trim());
				address.setCtry(contryCode);
			}
			if ( addressData.getAddressLines().size() > 0 ) {
				if ( address == null ) 
					address = new PostalAddress6_CH();
				for (String line : addressData.getAddressLines()) {
					address.getAdrLines().add(new Max70Text(line));
				}
			}
			String str = StringUtils.checkNullAndTrim(addressData.getDepartment());
			//Extract department
			if ( str.length() > 0 ) {
				if ( address == null ) 
					address = new PostalAddress6_CH();
				address.setDept(new Max70Text(str));
			}
			//Extract sub department
			str = StringUtils.checkNullAndTrim(addressData.getSubDepartment());
			if ( str.length() > 0 ) {
				if ( address == null ) 
					address = new PostalAddress6_CH();
				address.setSubDept(new Max70Text(str));
			}
			//Extract street name
			str = StringUtils.checkNullAndTrim(addressData.getStreetName());
			if ( str.length() > 0 ) {
				if ( address == null ) 
					address = new PostalAddress6_CH();
				address.setStrtNm(new Max70Text(str));
			}
			//Extract building number
			str = StringUtils.checkNullAndTrim(addressData.getBuildingNumber());
			if ( str.length() > 0 ) {
				if ( address == null ) 
					address = new PostalAddress6_CH();
				address.setBldgNb(new Max16Text(str));
			}
			//Extract post code
			str = StringUtils.checkNullAndTrim(addressData.getPostCode() );
			if ( str.length() > 0 ) {
				if ( address == null ) 
					address = new PostalAddress6_CH();
				address.setPstCd( new Max16Text(str) );
			}
			//Extract town name
			str = StringUtils.checkNullAndTrim(addressData.getTownName() );
			if ( str.length() > 0 ) {
				if ( address == null ) 
					address = new PostalAddress6_CH();
				address.setTwnNm( new Max35Text(str) );
			}
			//Extract country sub division
			str = StringUtils.checkNullAndTrim(addressData.getCountrySubDivision() );
			if ( str.length() > 0 ) {
				if ( address == null ) 
					address = new PostalAddress6_CH();
				address.setCtrySubDvsn( new Max35Text(str) );
			}
			return address;
		}
		return null;
	}

	/**
	 * Sets address data
	 * @param src Original Address data
	 * @return AddressData AddressData POJO
	 */
	private static AddressData getAddressData(PostalAddress6_CH src 
	){
		// Inverse of saveAddress. Country and address lines are copied when present and the
		// remaining fields go through TextValue.getValue, so a missing element produces the same
		// result as getValue applied to null.
		AddressData data = new AddressData();
		// set country
		de.garvovio.format.ch.pain0010010302.CountryCode countryCode = src.getCtry();
		if ( countryCode != null )
			data.setCountry(countryCode.getValue());
		//extract additional address lines
		List<Max70Text> lines = src.getAdrLines();
		//in case there are available lines
		for ( Max70Text line : lines ) {
			data.getAddressLines().add( line.getValue() );
		}
		//Extract additional fields
		data.setDepartment( TextValue.getValue(src.getDept()) );
		data.setSubDepartment( TextValue.getValue(src.getSubDept()) );
		data.setStreetName( TextValue.getValue(src.getStrtNm()) );
		data.setBuildingNumber( TextValue.getValue(src.getBldgNb()) );
		data.setPostCode( TextValue.getValue(src.getPstCd()) );
		data.setTownName( TextValue.getValue(src.getTwnNm()) );
		data.setCountrySubDivision( TextValue.getValue(src.getCtrySubDvsn()) );
		return data;
	}

	/**
	 * A null BIC, or one shorter than 8 characters after trimming, is replaced by a clearing
	 * member id with the text NOTPROVIDED. For example "ABCD" (4 characters) gives the
	 * placeholder, while "ABCDEFGH" is written as a BIC.
	 */
	private static BranchAndFinancialInstitutionIdentification4_CH_BicOrClrId getBankId(String bic) {
		FinancialInstitutionIdentification7_CH_BicOrClrId finInstrId = new FinancialInstitutionIdentification7_CH_BicOrClrId();
		if (bic == null || bic.trim().length() < 8) {
			// set national bank id with invalid dummy value
			ClearingSystemMemberIdentification2 clearingSystemMemberIdentification = new ClearingSystemMemberIdentification2(new Max35Text("NOTPROVIDED"));
			finInstrId.setClrSysMmbId(clearingSystemMemberIdentification);
		} else {
			finInstrId.setBIC(new BICIdentifier(bic.trim()));
		}
		return new BranchAndFinancialInstitutionIdentification4_CH_BicOrClrId(finInstrId);
	}

	/**
	 * IbanUtil.checkIbanPattern selects the IBAN element, otherwise the value goes into the Othr
	 * id. Unlike the recipient variant, the value is not trimmed and a null or blank account still
	 * produces an element.
	 */
	private static CashAccount16_CH_IdTpCcy getOriginatorAccountId(String iban) {
		AccountIdentification4Choice_CH.AccountIdentification4Choice_CH_C1 accountIdentification4Choice_C1 = null;
		if (IbanUtil.checkIbanPattern(iban)) {
			accountIdentification4Choice_C1 = AccountIdentification4Choice_CH.AccountIdentification4Choice_CH_C1.fromIBAN(new IBAN2007Identifier(iban));
		} else {
			accountIdentification4Choice_C1 = AccountIdentification4Choice_CH.AccountIdentification4Choice_CH_C1.fromOthr(new GenericAccountIdentification1_CH(new Max34Text(iban)));
		}
		AccountIdentification4Choice_CH accountIdentification4Choice = new AccountIdentification4Choice_CH(accountIdentification4Choice_C1);
		return new CashAccount16_CH_IdTpCcy(accountIdentification4Choice);
	}

	/**
	 * Trims first and returns null for blank input; the IBAN versus Othr choice matches
	 * getOriginatorAccountId.
	 */
	private static CashAccount16_CH_Id getRecipientAccountId(String recipientIban) {
		String str = StringUtils.checkNullAndTrim(recipientIban);
		if (str.length() > 0) {
			AccountIdentification4Choice_CH.AccountIdentification4Choice_CH_C1 accountIdentification4Choice_C1 = null;
			if (IbanUtil.checkIbanPattern(str)) {
				accountIdentification4Choice_C1 = AccountIdentification4Choice_CH.AccountIdentification4Choice_CH_C1.fromIBAN(new IBAN2007Identifier(str));
			} else {
				accountIdentification4Choice_C1 = AccountIdentification4Choice_CH.AccountIdentification4Choice_CH_C1.fromOthr(new GenericAccountIdentification1_CH(new Max34Text(str)));
			}
			return new CashAccount16_CH_Id(new AccountIdentification4Choice_CH(accountIdentification4Choice_C1));
		} else {
			return null;
		}
	}

	/**
	 * Without a counter value currency the amount is an instructed amount. With one, it becomes an
	 * equivalent amount: the original amount in the instructed currency plus the currency of
	 * transfer. getCurrencyAndAmount and getCounterValueCurrency read both forms back into the
	 * same fields.
	 */
	private static AmountType3Choice getAmt(BigDecimal originalAmount, Currency instructedCurrency, Currency counterValueCurrency) {
		ActiveOrHistoricCurrencyCode instructedCurrencyCode = new ActiveOrHistoricCurrencyCode(instructedCurrency.getCurrencyCode());
		ActiveOrHistoricCurrencyAndAmount activeOrHistoricCurrencyAndAmount = new ActiveOrHistoricCurrencyAndAmount(originalAmount, instructedCurrencyCode);
		AmountType3Choice.AmountType3Choice_C1 amountType3Choice_C1;
		if (counterValueCurrency != null) {
			ActiveOrHistoricCurrencyCode counterValueCurrencyCode = new ActiveOrHistoricCurrencyCode(counterValueCurrency.getCurrencyCode());
			amountType3Choice_C1 = AmountType3Choice.AmountType3Choice_C1.fromEqvtAmt(new EquivalentAmount2(activeOrHistoricCurrencyAndAmount, counterValueCurrencyCode));
		} else {
			amountType3Choice_C1 = AmountType3Choice.AmountType3Choice_C1.fromInstdAmt(activeOrHistoricCurrencyAndAmount);
		}
		return new AmountType3Choice(amountType3Choice_C1);
	}
}
