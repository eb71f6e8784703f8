/*
 * Turns a parsed camt.029.001.06 document into a Camt029Notification. getNotification reads the
 * case assignment header (message id, assignor, assignee, creation time) and the confirmation
 * status. It then walks every cancellation detail, adding one Camt029LogicalFile per original
 * payment information block and one Camt029Transaction per transaction entry that carries an
 * original transaction reference. Private helpers turn the schema's nested choice types into plain
 * strings, dates, StatusReason or SEPAPaymentData objects, and return null where an optional
 * element is absent.
 */
package de.garvovio.format.camt029;

import de.garvovio.format.dk31.camt02900106.AccountIdentification4Choice;
import de.garvovio.format.dk31.camt02900106.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.dk31.camt02900106.AmountType4Choice;
import de.garvovio.format.dk31.camt02900106.BICFIIdentifier;
import de.garvovio.format.dk31.camt02900106.BranchAndFinancialInstitutionIdentification5;
import de.garvovio.format.dk31.camt02900106.CancellationStatusReason2;
import de.garvovio.format.dk31.camt02900106.CancellationStatusReason2Choice;
import de.garvovio.format.dk31.camt02900106.CaseAssignment3;
import de.garvovio.format.dk31.camt02900106.CashAccount24;
import de.garvovio.format.dk31.camt02900106.Document;
import de.garvovio.format.dk31.camt02900106.FinancialInstitutionIdentification8;
import de.garvovio.format.dk31.camt02900106.InvestigationStatus3Choice;
import de.garvovio.format.dk31.camt02900106.MandateRelatedInformation10;
import de.garvovio.format.dk31.camt02900106.Max105Text;
import de.garvovio.format.dk31.camt02900106.Max140Text;
import de.garvovio.format.dk31.camt02900106.Max35Text;
import de.garvovio.format.dk31.camt02900106.OriginalPaymentInstruction17;
import de.garvovio.format.dk31.camt02900106.OriginalTransactionReference22;
import de.garvovio.format.dk31.camt02900106.Party12Choice;
import de.garvovio.format.dk31.camt02900106.PartyIdentification43;
import de.garvovio.format.dk31.camt02900106.PaymentCancellationRejection2Code;
import de.garvovio.format.dk31.camt02900106.PaymentTransaction67;
import de.garvovio.format.dk31.camt02900106.PaymentTypeInformation25;
import de.garvovio.format.dk31.camt02900106.ResolutionOfInvestigationV06;
import de.garvovio.format.dk31.camt02900106.UnderlyingTransaction14;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.StatusReason;
import de.garvovio.util.Currency;

import java.util.Date;
import java.util.List;

public class Camt029ExtractorV00106 {
	/**
	 * Reads the creation timestamp of the case assignment, the same value getNotification stores
	 * in the notification header.
	 */
	public static Date getCreationDate(Document d) {
		return d.getRsltnOfInvstgtn().getAssgnmt().getCreDtTm().getDate();
	}

	public static Camt029Notification getNotification(Document d) {
		ResolutionOfInvestigationV06 resOfInv = d.getRsltnOfInvstgtn();

		CaseAssignment3 assignment = resOfInv.getAssgnmt();
		String messageId = assignment.getId().getValue();
		String assignor = getPartyIdentification(assignment.getAssgnr().getChoice1());
		String assignee = getPartyIdentification(assignment.getAssgne().getChoice1());
		Date creationDate = assignment.getCreDtTm().getDate();
		String status = getStatus(resOfInv.getSts().getChoice1());

		Camt029Notification notification = new Camt029Notification(messageId, assignor, assignee, creationDate, status);

		// Logical files and transactions from all cancellation details are appended, in document
		// order, to the notification's two lists.
		for (UnderlyingTransaction14 cancellationDetail : resOfInv.getCxlDtlss()) {
			for (OriginalPaymentInstruction17 orgnlPmtInfAndSts : cancellationDetail.getOrgnlPmtInfAndStss()) {
				// Each original payment information block becomes a logical file keyed by its
				// original payment information id. It carries only the first of its cancellation
				// status reasons.
				Camt029LogicalFile logicalFile = new Camt029LogicalFile(orgnlPmtInfAndSts.getOrgnlPmtInfId().getValue());
				logicalFile.setStatusReasonInfo(getStatusReasonInfo(orgnlPmtInfAndSts.getCxlStsRsnInfs()));
				notification.getLogicalFiles().add(logicalFile);
			}

			for (PaymentTransaction67 txInfAndSts : cancellationDetail.getTxInfAndStss()) {
				OriginalTransactionReference22 orgnlTxRef = txInfAndSts.getOrgnlTxRef();

				Camt029Transaction transaction = new Camt029Transaction();

				if (txInfAndSts.getOrgnlEndToEndId() != null)
					transaction.setEndToEndId(txInfAndSts.getOrgnlEndToEndId().getValue());

				if (txInfAndSts.getOrgnlInstrId() != null)
					transaction.setEndToEndId(txInfAndSts.getOrgnlInstrId().getValue());

				if (txInfAndSts.getOrgnlTxId() != null)
					transaction.setEndToEndId(txInfAndSts.getOrgnlTxId().getValue());

				transaction.setStatusReasonInfo(getStatusReasonInfo(txInfAndSts.getCxlStsRsnInfs()));

				// Only entries with an original transaction reference are added to the
				// notification; an entry without one is built and then dropped.
				if (orgnlTxRef != null) {
					transaction.setPaymentData(getPaymentData(orgnlTxRef));

					notification.getTransactions().add(transaction);
				}
			}
		}

		return notification;
	}

	/**
	 * An agent is identified by its BIC and a party by its name. An agent without a BIC gives
	 * null, because the party branch is then not checked.
	 */
	private static String getPartyIdentification(Party12Choice.Party12Choice_C1 party) {
		if (party.getAgt() != null) {
			FinancialInstitutionIdentification8 fi = party.getAgt().getFinInstnId();
			if (fi.getBICFI() != null)
				return fi.getBICFI().getValue();
		} else if (party.getPty() != null && party.getPty().getNm() != null) {
			return party.getPty().getNm().getValue();
		}

		return null;
	}

	/**
	 * Only the confirmation code of the status choice is read; any other form of status yields
	 * null.
	 */
	private static String getStatus(InvestigationStatus3Choice.InvestigationStatus3Choice_C1 sts) {
		if (sts.getConf() != null)
			return sts.getConf().getValue();
		else
			return null;
	}

	/**
	 * A null or empty list gives null. Only the first reason entry is read. If its reason carries
	 * both a code and a proprietary value, the proprietary value is set last and is the one kept.
	 * All of the entry's additional info lines are copied in order.
	 */
	private static StatusReason getStatusReasonInfo(List<CancellationStatusReason2> statusReasonInfo) {
		if (statusReasonInfo != null && statusReasonInfo.size() > 0) {
			StatusReason ret = new StatusReason();

			CancellationStatusReason2 status = statusReasonInfo.get(0);

			CancellationStatusReason2Choice rsn = status.getRsn();
			if (rsn != null) {
				PaymentCancellationRejection2Code cd = rsn.getChoice1().getCd();
				if (cd != null)
					ret.setStatusReasonCode(cd.getValue());

				Max35Text prtry = rsn.getChoice1().getPrtry();
				if (prtry != null)
					ret.setStatusReasonCode(prtry.getValue());
			}

			for (Max105Text addInfo : status.getAddtlInfs())
				ret.addAdditionalInfo(addInfo.getValue());

			return ret;
		} else {
			return null;
		}
	}

	/**
	 * A requested collection date marks a direct debit. In that case creditor fields fill the
	 * originator side, debtor fields fill the recipient side, and mandate data is read too. In
	 * every other case, including when neither date is present, the reference is treated as a
	 * credit transfer with the debtor as originator. For example, a reference with ReqdColltnDt
	 * set, debtor name A and creditor name B gives originator B and recipient A.
	 */
	private static SEPAPaymentData getPaymentData(OriginalTransactionReference22 ref) {
		SEPAPaymentData ret = new SEPAPaymentData();

		boolean isDirectCredit = true;

		if (ref.getReqdColltnDt() != null) {
			ret.setExecutionDate(ref.getReqdColltnDt().getDate());
			isDirectCredit = false;
		} else if (ref.getReqdExctnDt() != null) {
			ret.setExecutionDate(ref.getReqdExctnDt().getDate());
		}

		if (isDirectCredit) {
			ret.setOriginator(getName(ref.getDbtr()));
			ret.setUltimateOriginator(getName(ref.getUltmtDbtr()));
			ret.setOriginatorIban(getAccountNumber(ref.getDbtrAcct()));
			ret.setOriginatorBic(getBankCode(ref.getDbtrAgt()));

			ret.setRecipient(getName(ref.getCdtr()));
			ret.setUltimateRecipient(getName(ref.getUltmtCdtr()));
			ret.setRecipientIban(getAccountNumber(ref.getCdtrAcct()));
			ret.setRecipientBic(getBankCode(ref.getCdtrAgt()));
		} else {
			ret.setOriginator(getName(ref.getCdtr()));
			ret.setUltimateOriginator(getName(ref.getUltmtCdtr()));
			ret.setOriginatorIban(getAccountNumber(ref.getCdtrAcct()));
			ret.setOriginatorBic(getBankCode(ref.getCdtrAgt()));

			ret.setRecipient(getName(ref.getDbtr()));
			ret.setUltimateRecipient(getName(ref.getUltmtDbtr()));
			ret.setRecipientIban(getAccountNumber(ref.getDbtrAcct()));
			ret.setRecipientBic(getBankCode(ref.getDbtrAgt()));

			extractDirectDebitFields(ret, ref);
		}

		// Amount, purpose and category are filled the same way for both payment kinds.
		extractAmountAndCurrency(ret, ref.getAmt());
		extractPurpose(ret, ref);

		ret.setPaymentCategory(getPaymentCategory(ref.getPmtTpInf()));

		return ret;
	}

	private static String getName(PartyIdentification43 name) {
		if (name != null && name.getNm() != null)
			return name.getNm().getValue();
		else
			return null;
	}

	/**
	 * The IBAN is preferred. An account given only by another identification returns that id, and
	 * a missing account returns null.
	 */
	private static String getAccountNumber(CashAccount24 account) {
		if (account != null) {
			AccountIdentification4Choice.AccountIdentification4Choice_C1 id = account.getId().getChoice1();

			if (id.getIBAN() != null)
				return id.getIBAN().getValue();
			else if (id.getOthr() != null)
				return id.getOthr().getId().getValue();
		}
		return null;
	}

	/**
	 * Only the BIC of the institution is used; an agent identified any other way gives null.
	 */
	private static String getBankCode(BranchAndFinancialInstitutionIdentification5 financialInstitutionIdentification) {
		if (financialInstitutionIdentification != null) {
			BICFIIdentifier bicfi = financialInstitutionIdentification.getFinInstnId().getBICFI();
			if (bicfi != null)
				return bicfi.getValue();
		}
		return null;
	}

	/**
	 * Only the instructed amount is copied, and the currency is set only when its code is present.
	 */
	private static void extractAmountAndCurrency(SEPAPaymentData data, AmountType4Choice amt) {
		if (amt != null) {
			// TODO: What is <EqvtAmt>?
			ActiveOrHistoricCurrencyAndAmount instdAmt = amt.getChoice1().getInstdAmt();
			if (instdAmt != null) {
				data.setAmount(instdAmt.getValue());

				if (instdAmt.getCcy() != null)
					data.setCurrency(Currency.getInstance(instdAmt.getCcy().getValue()));
			}
		}
	}

	/**
	 * Unstructured remittance lines are joined with no separator, so lines A and B give AB.
	 * Remittance information with no unstructured lines sets the purpose to an empty string.
	 * Without remittance information the purpose is left unset.
	 */
	private static void extractPurpose(SEPAPaymentData data, OriginalTransactionReference22 ref) {
		StringBuffer purpose = new StringBuffer();

		if (ref.getRmtInf() != null) {
			List<Max140Text> ustrds = ref.getRmtInf().getUstrds();
			if (ustrds != null && ustrds.size() > 0) {
				for (Max140Text purposeLine: ustrds)
					if (purposeLine != null)
						purpose.append(purposeLine.getValue());
			}

			data.setPurpose(purpose.toString());
			data.setHasStructuredPurpose(false);
		}
	}

	/**
	 * Returns the category purpose code, or null when the type information, the category purpose
	 * or its code is missing.
	 */
	private static String getPaymentCategory(PaymentTypeInformation25 pmtTpInf) {
		if (pmtTpInf != null && pmtTpInf.getCtgyPurp() != null && pmtTpInf.getCtgyPurp().getChoice1().getCd() != null) {
			return pmtTpInf.getCtgyPurp().getChoice1().getCd().getValue();
		}

		return null;
	}

	/**
	 * Called only for direct debits. It copies the local instrument code as the debit type, the
	 * sequence type, and the mandate id and signature date, each only when present.
	 */
	private static void extractDirectDebitFields(SEPAPaymentData data, OriginalTransactionReference22 ref) {
		PaymentTypeInformation25 pmtTpInf = ref.getPmtTpInf();
		if (pmtTpInf != null) {
			if (pmtTpInf.getLclInstrm() != null && pmtTpInf.getLclInstrm().getChoice1().getCd() != null)
				data.setDebitType(pmtTpInf.getLclInstrm().getChoice1().getCd().getValue());

			if (pmtTpInf.getSeqTp() != null)
				data.setSequenceType(pmtTpInf.getSeqTp().getValue());
		}

		MandateRelatedInformation10 mndtRltdInf = ref.getMndtRltdInf();
		if (mndtRltdInf != null) {
			if (mndtRltdInf.getMndtId() != null)
				data.setMandateId(mndtRltdInf.getMndtId().getValue());

			if (mndtRltdInf.getDtOfSgntr() != null)
				data.setMandateSignDate(mndtRltdInf.getDtOfSgntr().getDate());
		}
	}
}
