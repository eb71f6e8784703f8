/*
 * Turns a direct-debit initiation document into a flat list of SEPAPaymentData records, one for
 * each transaction. getPayments reads the message id and initiating party name from the group
 * header once. It then hands them, together with each payment-information block and each of its
 * transactions, to getPaymentData. getPaymentData merges the block-level and transaction-level
 * fields and uses getBankIdentifier, getAddressData and setPurposeInformation for the BIC, postal
 * address and remittance parts. All methods are static and share no state.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.format.AddressData;
import de.garvovio.format.dk33.pain00800102.ActiveOrHistoricCurrencyAndAmountSEPA;
import de.garvovio.format.dk33.pain00800102.ActiveOrHistoricCurrencyCode;
import de.garvovio.format.dk33.pain00800102.AmendmentInformationDetailsSDD;
import de.garvovio.format.dk33.pain00800102.CountryCode;
import de.garvovio.format.dk33.pain00800102.CreditorReferenceInformationSEPA1;
import de.garvovio.format.dk33.pain00800102.CustomerDirectDebitInitiationV02;
import de.garvovio.format.dk33.pain00800102.DirectDebitTransactionInformationSDD;
import de.garvovio.format.dk33.pain00800102.Document;
import de.garvovio.format.dk33.pain00800102.FinancialInstitutionIdentificationSEPA3;
import de.garvovio.format.dk33.pain00800102.GroupHeaderSDD;
import de.garvovio.format.dk33.pain00800102.IBAN2007Identifier;
import de.garvovio.format.dk33.pain00800102.MandateRelatedInformationSDD;
import de.garvovio.format.dk33.pain00800102.Max140Text;
import de.garvovio.format.dk33.pain00800102.Max70Text;
import de.garvovio.format.dk33.pain00800102.PartyIdentificationSEPA2;
import de.garvovio.format.dk33.pain00800102.PartyIdentificationSEPA5;
import de.garvovio.format.dk33.pain00800102.PartySEPA2;
import de.garvovio.format.dk33.pain00800102.PaymentInstructionInformationSDD;
import de.garvovio.format.dk33.pain00800102.PaymentTypeInformationSDD;
import de.garvovio.format.dk33.pain00800102.PostalAddressSEPA;
import de.garvovio.format.dk33.pain00800102.RemittanceInformationSEPA1Choice;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SEPADebitExtractorDk33 {
	
	/**
	 * Records come out in document order: every transaction of the first block, then those of the
	 * next. Blocks without transactions add nothing, and a document without blocks yields an empty
	 * list.
	 */
	protected static List<SEPAPaymentData> getPayments(Document document) {
		CustomerDirectDebitInitiationV02 cdi = document.getCstmrDrctDbtInitn();
		GroupHeaderSDD grpHdr = cdi.getGrpHdr();
		
		String messageId = grpHdr.getMsgId().getValue();
		String messageOriginator = TextValue.getNonNullValue(grpHdr.getInitgPty().getNm());
		
		List<SEPAPaymentData> payments = new ArrayList<SEPAPaymentData>();
		
		for (PaymentInstructionInformationSDD pmtinfrmtn : cdi.getPmtInfs()) {
			for (DirectDebitTransactionInformationSDD ddti : pmtinfrmtn.getDrctDbtTxInfs()) {
				payments.add(getPaymentData(messageId, messageOriginator, pmtinfrmtn, ddti));
			}
		}
		
		return payments;
	}
	
	/**
	 * Builds one record from a block and one of its transactions. When both levels can carry a
	 * value, the order differs by field: ultimate creditor and category purpose prefer the block,
	 * while payment type and creditor scheme id prefer the transaction.
	 */
	private static SEPAPaymentData getPaymentData(String messageId, String messageOriginator, PaymentInstructionInformationSDD pmtinfrmtn, DirectDebitTransactionInformationSDD ddti) {
		Currency accountCurrency;
		
		PartyIdentificationSEPA5 cdtr = pmtinfrmtn.getCdtr();
		String originatorName = TextValue.getNonNullValue(cdtr.getNm());
		
		String originatorAccountNumber = pmtinfrmtn.getCdtrAcct().getId().getIBAN().getValue();
		String originatorBankIdentifier = getBankIdentifier(pmtinfrmtn.getCdtrAgt().getFinInstnId().getChoice1());
		
		// Stays null when the creditor account has no currency code. It is applied through the
		// setter after construction, not through the constructor.
		accountCurrency = null;
		ActiveOrHistoricCurrencyCode ccy = pmtinfrmtn.getCdtrAcct().getCcy();
		if (ccy != null) {
			accountCurrency = Currency.getInstance(ccy.getValue());
		}
		
		// A block-level ultimate creditor hides a transaction-level one. If neither is present,
		// the name stays empty.
		String ultimateRecipientName = "";
		if (pmtinfrmtn.getUltmtCdtr() != null) {
			ultimateRecipientName = TextValue.getNonNullValue(pmtinfrmtn.getUltmtCdtr().getNm());
		} else if (ddti.getUltmtCdtr() != null) {
			ultimateRecipientName = TextValue.getNonNullValue(ddti.getUltmtCdtr().getNm());
		}
		
		PartyIdentificationSEPA2 dbtr = ddti.getDbtr();
		String recipientName = TextValue.getNonNullValue(dbtr.getNm());
		String recipientAccountNumber = ddti.getDbtrAcct().getId().getIBAN().getValue(); 
		String recipientBankIdentifier = getBankIdentifier(ddti.getDbtrAgt().getFinInstnId().getChoice1());
		String ultimateOriginatorName = "";
		if (ddti.getUltmtDbtr() != null) {
			ultimateOriginatorName = TextValue.getNonNullValue(ddti.getUltmtDbtr().getNm());
		}
		
		ActiveOrHistoricCurrencyAndAmountSEPA amt = ddti.getInstdAmt();
		BigDecimal amount = amt.getValue();
		Currency currency = Currency.getInstance(amt.getCcy().getValue());
		// The requested collection date belongs to the block, so every transaction in one block
		// gets the same execution date.
		YYMMDD executionDate = pmtinfrmtn.getReqdColltnDt().getDate();
		
		// The block's category purpose is checked first, and the transaction's is used only when
		// the block has none. If both lack it, the code stays empty.
		String directDebitCategoryPurposeCode = "";
		if (pmtinfrmtn.getPmtTpInf() != null && pmtinfrmtn.getPmtTpInf().getCtgyPurp() != null) {
			directDebitCategoryPurposeCode = pmtinfrmtn.getPmtTpInf().getCtgyPurp().getCd().getValue();
		} else if (ddti.getPmtTpInf() != null && ddti.getPmtTpInf().getCtgyPurp() != null) {
			directDebitCategoryPurposeCode = ddti.getPmtTpInf().getCtgyPurp().getCd().getValue();
		}

		// "NOTPROVIDED" is the placeholder for a missing end-to-end id
		String endToEndId = ddti.getPmtId().getEndToEndId().getValue();
		if ("NOTPROVIDED".equals(endToEndId)) {
			endToEndId = "";
		}
		String instructionId = TextValue.getNonNullValue(ddti.getPmtId().getInstrId());
		
		String localInstrumentCode = "";
		String seqType = "";
		// The two payment type records are not merged. If the transaction has one, the block's is
		// ignored even for parts the transaction's record leaves out. If neither exists, the local
		// instrument and sequence type stay empty.
		PaymentTypeInformationSDD paymentTypeInformation = ddti.getPmtTpInf();
		if (paymentTypeInformation == null) {
			paymentTypeInformation = pmtinfrmtn.getPmtTpInf();
		}
		if (paymentTypeInformation != null) {
			localInstrumentCode = paymentTypeInformation.getLclInstrm().getCd().getValue();
			seqType = paymentTypeInformation.getSeqTp().getValue();
		}
		
		// The transaction's creditor scheme id wins over the block's. When neither is set, the
		// value ends up as an empty string rather than null.
		String creditorId = null;
		if (ddti.getDrctDbtTx().getCdtrSchmeId() != null) {
			creditorId = ddti.getDrctDbtTx().getCdtrSchmeId().getId().getPrvtId().getOthr().getId().getValue();
		} else if (pmtinfrmtn.getCdtrSchmeId() != null) {
			creditorId = pmtinfrmtn.getCdtrSchmeId().getId().getPrvtId().getOthr().getId().getValue();
		} else {
			creditorId = "";
		}
		
		MandateRelatedInformationSDD mndtRltdInf = ddti.getDrctDbtTx().getMndtRltdInf();
		String mandateId = mndtRltdInf.getMndtId().getValue();
		YYMMDD signatureDate = mndtRltdInf.getDtOfSgntr().getDate();
		
		SEPAPaymentData data = new SEPAPaymentData(messageId, messageOriginator, originatorName, originatorAccountNumber, originatorBankIdentifier, ultimateRecipientName,
				recipientName, recipientAccountNumber, recipientBankIdentifier, ultimateOriginatorName, amount, currency, executionDate, null, directDebitCategoryPurposeCode, endToEndId,
				instructionId, localInstrumentCode, seqType, creditorId, mandateId, signatureDate);
		
		data.setAccountCurrency(accountCurrency);

		// Amendment details are read only when the indicator is present and true; a missing
		// indicator counts as no amendment.
		if (mndtRltdInf.getAmdmntInd() != null && mndtRltdInf.getAmdmntInd().booleanValue()) {
			AmendmentInformationDetailsSDD amndmnt = mndtRltdInf.getAmdmntInfDtls();
			if (amndmnt != null) {
				if (amndmnt.getOrgnlCdtrSchmeId() != null) {
					if (amndmnt.getOrgnlCdtrSchmeId().getNm() != null) {
						data.setOriginalCreditor(amndmnt.getOrgnlCdtrSchmeId().getNm().getValue());
					}
					PartySEPA2 creditorId1 = amndmnt.getOrgnlCdtrSchmeId().getId();
					if (creditorId1 != null) {
						data.setOriginalCreditorId(creditorId1.getPrvtId().getOthr().getId().getValue());
					}
				}
				if (amndmnt.getOrgnlMndtId() != null) {
					data.setOriginalMandateId(amndmnt.getOrgnlMndtId().getValue());
				}
				// The original debtor account and the original debtor agent are handled as
				// alternatives. The agent's BIC is read only when no original account is given. If
				// the account is given but its id choice carries no IBAN, only the changed-account
				// flag is set.
				if (amndmnt.getOrgnlDbtrAcct() != null) {
					IBAN2007Identifier iban = amndmnt.getOrgnlDbtrAcct().getId().getChoice1().getIBAN();
					if (iban != null) {
						data.setOriginalRecipientIban(iban.getValue());
					} else {
						data.setRecipientAccountHasChanged(true);
					}
				} else if (amndmnt.getOrgnlDbtrAgt() != null) {
					data.setOriginalRecipientBic(amndmnt.getOrgnlDbtrAgt().getFinInstnId().getBIC().getValue());
				}
			}
		}

		// Remittance data is read after construction because it fills several setters at once.
		setPurposeInformation(ddti.getRmtInf(), data);
		if (ddti.getPurp() != null) {
			data.setPurposeCode(ddti.getPurp().getCd().getValue());
		}
		
		// Batch booking is inverted: true gives false, false gives true, and when it is absent the
		// record is not shown as a single booking.
		if (pmtinfrmtn.getBtchBookg() != null) {
			data.setDisplayAsSingleBooking(!pmtinfrmtn.getBtchBookg().booleanValue());
		} else {
			data.setDisplayAsSingleBooking(false);
		}
		
		if (cdtr.getPstlAdr() != null) {
			AddressData origAddr = getAddressData(cdtr.getPstlAdr());
			data.setOriginatorAddressData(origAddr);
		}
		if (dbtr.getPstlAdr() != null) {
			AddressData recAddr = getAddressData(dbtr.getPstlAdr());
			data.setRecipientAddressData(recAddr);
		}
		
		return data;
	}
	
	/**
	 * Returns the BIC, or null when the identification choice holds none. Callers pass that null
	 * on into the record unchanged.
	 */
	private static String getBankIdentifier(FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1 finInstnId) {
		if (finInstnId.getBIC() != null) {
			String bic = finInstnId.getBIC().getValue();
			return bic;
		}
		return null;
	}
	
	/**
	 * Builds a fresh AddressData for each call. The country is left unset when absent, and address
	 * lines are appended in document order.
	 */
	private static AddressData getAddressData(PostalAddressSEPA pstlAdr) {
		AddressData data = new AddressData();
		
		CountryCode ctry = pstlAdr.getCtry();
		if (ctry != null) {
			data.setCountry(ctry.getValue());
		}
		
		for (Max70Text adrLine : pstlAdr.getAdrLines()) {
			data.getAddressLines().add(adrLine.getValue());
		}
		
		return data;
	}
	
	/**
	 * Unstructured text takes priority. It marks the purpose as not structured and is stored both
	 * as a purpose line and as the purpose itself. The structured creditor reference and its type
	 * code are read only when there is no unstructured text. When no remittance information is
	 * given, the record is left untouched.
	 */
	private static void setPurposeInformation(RemittanceInformationSEPA1Choice rmtInf, SEPAPaymentData data) {
		if (rmtInf != null) {
			Max140Text ustrd = rmtInf.getChoice1().getUstrd();
			if (ustrd != null) {
				data.setHasStructuredPurpose(false);
				data.getUnstructuredPurposeLines().add(ustrd.getValue());
				data.setPurpose(ustrd.getValue());
			} else if (rmtInf.getChoice1().getStrd() != null) {
				CreditorReferenceInformationSEPA1 creditorReference = rmtInf.getChoice1().getStrd().getCdtrRefInf();
				if (creditorReference != null) {
					data.setPurposeReference(creditorReference.getRef().getValue());
					data.setPurposeReferenceTypeCode(creditorReference.getTp().getCdOrPrtry().getCd().getValue());
				}
			}
		}
		
	}

}
