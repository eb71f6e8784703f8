/*
 * Reads a pain.001.001.02 Document and turns it into SEPAPaymentData objects, either grouped into
 * one SEPALogicalFile per payment instruction or as one flat list. Both entry points read the
 * message id and initiating party name from the group header first, then walk each payment
 * instruction and its credit transfer transactions in document order. Each instruction/transaction
 * pair goes to getPaymentData, which combines debtor data held once per instruction with creditor
 * data held per transaction. The small helpers take the IBAN, BIC, instructed amount or remittance
 * text from choice types and return null or "" when the other branch of the choice is used.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.format.stuzza.pain00100102at02.AmountType2Choice;
import de.garvovio.format.stuzza.pain00100102at02.CreditTransferTransactionInformation1;
import de.garvovio.format.stuzza.pain00100102at02.Document;
import de.garvovio.format.stuzza.pain00100102at02.FinancialInstitutionIdentification5Choice;
import de.garvovio.format.stuzza.pain00100102at02.GroupHeader1;
import de.garvovio.format.stuzza.pain00100102at02.Pain_001_001_02;
import de.garvovio.format.stuzza.pain00100102at02.PaymentInstructionInformation1;
import de.garvovio.format.stuzza.pain00100102at02.RB32_AccountIdentification3Choice;
import de.garvovio.format.stuzza.pain00100102at02.RB32_RemittanceInformation1;
import de.garvovio.util.Currency;

import java.util.ArrayList;
import java.util.List;

public class SEPAExtractorV2Stuzza {

	protected static List<SEPALogicalFile> getLogicalFiles(Document document) {

		Pain_001_001_02 message = document.getPain_001_001_02();
		GroupHeader1 header = message.getGrpHdr();

		String messageId = header.getMsgId().getValue();
		String initiator = TextValue.getNonNullValue(header.getInitgPty().getNm());

		List<SEPALogicalFile> logicalFiles = new ArrayList<SEPALogicalFile>();
		List<PaymentInstructionInformation1> instructions = message.getPmtInfs();
		for (PaymentInstructionInformation1 paymentInfo : instructions) {
			// The logical file is keyed by the instruction's PmtInfId, and every file from one
			// document carries the same message id.
			SEPALogicalFile logicalFile = new SEPALogicalFile(TextValue.getNonNullValue(paymentInfo.getPmtInfId()), messageId);

			List<CreditTransferTransactionInformation1> transactions = paymentInfo.getCdtTrfTxInfs();
			for (CreditTransferTransactionInformation1 transaction : transactions) {
				logicalFile.getTransactions().add(getPaymentData(messageId, initiator, paymentInfo, transaction));
			}

			logicalFiles.add(logicalFile);
		}

		return logicalFiles;
	}

	protected static List<SEPAPaymentData> getPayments(Document document) {

		Pain_001_001_02 message = document.getPain_001_001_02();
		GroupHeader1 header = message.getGrpHdr();

		String messageId = header.getMsgId().getValue();
		// Stays null when the header has no name, so that the loop below can fill in a fallback
		// for each payment.
		String initiator = null;
		if (header.getInitgPty().getNm() != null) {
			initiator = TextValue.getNonNullValue(header.getInitgPty().getNm());
		}

		List<SEPAPaymentData> list = new ArrayList<SEPAPaymentData>();
		List<PaymentInstructionInformation1> instructions = message.getPmtInfs();

		for (PaymentInstructionInformation1 paymentInfo : instructions) {
			List<CreditTransferTransactionInformation1> paymentData = paymentInfo.getCdtTrfTxInfs();
			for (CreditTransferTransactionInformation1 transaction : paymentData) {
				SEPAPaymentData paymentDataItem = getPaymentData(messageId, initiator, paymentInfo, transaction);
				// With no header name, each payment takes its own instruction's debtor name as
				// initiating party; e.g. two instructions with debtors "A" and "B" give payments
				// initiated by "A" and "B" respectively.
				if (initiator == null) {
					paymentDataItem.setInitiatingParty(paymentDataItem.getOriginator());
				}
				list.add(paymentDataItem);
			}
		}

		return list;
	}

	private static SEPAPaymentData getPaymentData(
		String messageId,
		String initiator,
		PaymentInstructionInformation1 paymentInfo,
		CreditTransferTransactionInformation1 transaction) {

		String originatorName = TextValue.getNonNullValue(paymentInfo.getDbtr().getNm());
		String originatorIban = getAccountIdentifier(paymentInfo.getDbtrAcct().getId());
		String originatorBic = getBankIdentifier(paymentInfo.getDbtrAgt().getFinInstnId().getChoice1());

		// The ultimate debtor of the instruction takes precedence; the transaction-level one is
		// read only when the instruction has none, and "" is kept when neither exists.
		String ultimateOriginator = "";
		if (paymentInfo.getUltmtDbtr() != null) {
			ultimateOriginator = TextValue.getNonNullValue(paymentInfo.getUltmtDbtr().getNm());
		} else if (transaction.getUltmtDbtr() != null) {
			ultimateOriginator = TextValue.getNonNullValue(transaction.getUltmtDbtr().getNm());
		}

		String recipientName = "";
		if (transaction.getCdtr() != null) {
			recipientName = TextValue.getNonNullValue(transaction.getCdtr().getNm());
		}
		// Null when the creditor account is identified by something other than an IBAN (see
		// getAccountIdentifier).
		String recipientIban = getAccountIdentifier(transaction.getCdtrAcct().getId());
		String recipientBank = getBankIdentifier(transaction.getCdtrAgt().getFinInstnId().getChoice1());

		String ultimateRecipient = "";
		if (transaction.getUltmtCdtr() != null) {
			ultimateRecipient = TextValue.getNonNullValue(transaction.getUltmtCdtr().getNm());
		}

		// Only the instructed-amount branch is handled; getCurrencyAndAmount returns null for the
		// other branch of the amount choice.
		CurrencyAndAmount currencyAndAmount = getCurrencyAndAmount(transaction.getAmt().getChoice1());
		YYMMDD executionDate = paymentInfo.getReqdExctnDt().getDate();

		String purpose = getPurpose(transaction.getRmtInf());

		// Same precedence as the ultimate debtor: the category purpose of the instruction wins
		// over that of the transaction.
		String paymentCategory = "";
		if (paymentInfo.getPmtTpInf() != null) {
			paymentCategory = TextValue.getNonNullValue(paymentInfo.getPmtTpInf().getCtgyPurp());
		} else if (transaction.getPmtTpInf() != null) {
			paymentCategory = TextValue.getNonNullValue(transaction.getPmtTpInf().getCtgyPurp());
		}

		String endToEndId = transaction.getPmtId().getEndToEndId().getValue();
		// The literal "NOTPROVIDED" is stored as an empty end-to-end id;
		// SEPAExtractorV3.getTransactions turns an empty id back into a generated or "NOTPROVIDED"
		// value when writing.
		if ("NOTPROVIDED".equals(endToEndId)) {
			endToEndId = "";
		}

		String instructionId = TextValue.getNonNullValue(transaction.getPmtId().getInstrId());

		SEPAPaymentData paymentData = new SEPAPaymentData(
			messageId, initiator,
			originatorName, originatorIban, originatorBic, ultimateOriginator,
			recipientName, recipientIban, recipientBank, ultimateRecipient,
			currencyAndAmount.getValue(), Currency.getInstance(currencyAndAmount.getCcy().getCurrencyCode()), executionDate,
			purpose, paymentCategory,
			endToEndId, instructionId);

		// A purpose code is set only when Purp exists and its first choice actually carries a
		// code; otherwise the payment keeps whatever SEPAPaymentData defaults to.
		if (transaction.getPurp() != null && transaction.getPurp().getChoice1().getCd() != null) {
			paymentData.setPurposeCode(transaction.getPurp().getChoice1().getCd().getValue());
		}

		return paymentData;
	}

	/**
	 * Returns null for accounts given by a non-IBAN identifier, so callers may receive null
	 * account fields.
	 */
	protected static String getAccountIdentifier(RB32_AccountIdentification3Choice accountIdentification) {
		if (accountIdentification.getIBAN() != null) {
			return accountIdentification.getIBAN().getValue();
		}
		return null;
	}

	/**
	 * Returns null when the institution is identified without a BIC.
	 */
	protected static String getBankIdentifier(FinancialInstitutionIdentification5Choice.FinancialInstitutionIdentification5Choice_C1 identification) {
		if (identification.getBIC() != null) {
			return identification.getBIC().getValue();
		}
		return null;
	}

	/**
	 * Converts the instructed amount into a CurrencyAndAmount, resolving the currency code through
	 * Currency.getInstance; returns null when the amount choice holds no instructed amount.
	 */
	protected static CurrencyAndAmount getCurrencyAndAmount(AmountType2Choice.AmountType2Choice_C1 amount) {
		AmountType2Choice.AmountType2Choice_C1.AmountType2Choice_C1_L1 amountOfMoney = amount.getInstdAmt();
		if (amountOfMoney != null) {
			return new CurrencyAndAmount(Currency.getInstance(amountOfMoney.getCcy().getValue()), amountOfMoney.getValue());
		}
		return null;
	}

	/**
	 * Unstructured text is preferred; a structured remittance yields only its creditor reference,
	 * and a missing remittance block yields "".
	 */
	protected static String getPurpose(RB32_RemittanceInformation1 remittanceInformation) {
		if (remittanceInformation != null) {
			StringBuffer sb = new StringBuffer();
			RB32_RemittanceInformation1.RB32_RemittanceInformation1_C1 choice = remittanceInformation.getChoice1();
			if (choice.getUstrd() != null) {
				sb.append(TextValue.getNonNullValue(choice.getUstrd()));
			} else if (choice.getStrd() != null) {
				sb.append(TextValue.getNonNullValue(choice.getStrd().getCdtrRefInf().getCdtrRef()));
			}
			return sb.toString();
		}
		return "";
	}
}
