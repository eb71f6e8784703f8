/*
 * Reads a parsed pain.002.001.03 customer payment status report. getRejectedOrder takes the file
 * creation date from the group header and the original message id from the original group
 * information. getRejectionCodes collects one reason code per status reason. getPaymentData
 * flattens one transaction's original reference into a SEPAPaymentData object, checking most party
 * elements for null before reading them. All methods are static and share no state.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.sepa.pain00200203.CustomerPaymentStatusReportV03;
import de.garvovio.format.sepa.pain00200203.Document;
import de.garvovio.format.sepa.pain00200203.MandateRelatedInformationSEPA;
import de.garvovio.format.sepa.pain00200203.OriginalTransactionReferenceSEPA;
import de.garvovio.format.sepa.pain00200203.PaymentTransactionInformationSEPA;
import de.garvovio.format.sepa.pain00200203.PaymentTypeInformationSEPA;
import de.garvovio.format.sepa.pain00200203.RemittanceInformationSEPA2Choice;
import de.garvovio.format.sepa.pain00200203.StatusReasonInformationSEPA;
import de.garvovio.format.sepa.pain00200203.StatusReasonSEPA;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Achtung: Erlaubt nur CRJ Version 3.

public class SEPAReportExtractorV3 {
	/**
	 * The report, group header, creation time, original group info and original message id are all
	 * read without null checks, with no fallback to a file name.
	 */
	protected static RejectedSEPAOrder getRejectedOrder(Document poDoc) {

		CustomerPaymentStatusReportV03 vlReport = poDoc.getCstmrPmtStsRpt();  	// Zugriff auf den (Payment) Customer Report
		Date vlFileDate = vlReport.getGrpHdr().getCreDtTm().getDate();		// Erstellungsdatum der Datei
	
		String vlOriginalFileId = vlReport.getOrgnlGrpInfAndSts().getOrgnlMsgId().getValue();		// Dateinummer der CRJ

		return null;
	}
	
	// <StsRsnInf> , es gibt auch noch originator und additional info
	private static List<String> getRejectionCodes(List<StatusReasonInformationSEPA> poStatusReason) {
		// Adds one Cd value for each reason that has an Rsn. Reasons without an Rsn are skipped,
		// but an Rsn with no Cd throws a NullPointerException. A null input gives an empty list.
		List<String> voReturn = new ArrayList<String>();
		if (poStatusReason != null) {
			for (StatusReasonInformationSEPA vlIn : poStatusReason) {
				StatusReasonSEPA vlStsRsn = vlIn.getRsn();
				if (vlStsRsn != null) {
					voReturn.add(vlStsRsn.getCd().getValue());
				}
			}		
		}
		return voReturn;
	}

	/**
	 * The amount is the only party-independent value read without a guard. The other fields stay
	 * null when absent, except purpose, end-to-end id and instruction id, which default to "".
	 */
	private static SEPAPaymentData getPaymentData(PaymentTransactionInformationSEPA poTxInfo) {
		SEPAPaymentData voPayment = null;
		Date vlOrderDate = null;
		String vlOrderType = null;		// kommt hier nicht, aber auf batchlevel
		String vlOrderId = null;		// kommt hier nicht, da Referenz auf Batchlevel
	
		OriginalTransactionReferenceSEPA vlOrgntax = poTxInfo.getOrgnlTxRef();
		String vlDebitorName = null;
		// Both the party and its Nm are checked, so a debtor without a name yields null instead of
		// failing.
		if (vlOrgntax.getDbtr() != null && vlOrgntax.getDbtr().getNm() != null)
			vlDebitorName = vlOrgntax.getDbtr().getNm().getValue();
		String vlDebitorIban = null;
		// Only the account is checked, so an account whose Id or IBAN is missing still throws.
		if (vlOrgntax.getDbtrAcct() != null)
			vlDebitorIban = vlOrgntax.getDbtrAcct().getId().getIBAN().getValue();
		// Optional
		String vlDebitorBic = null;
		// As with the account, only the agent is checked, not FinInstnId or BIC beneath it.
		if (vlOrgntax.getDbtrAgt() != null)
			vlDebitorBic = vlOrgntax.getDbtrAgt().getFinInstnId().getBIC().getValue();	// Optional
		// Optional:
		String vlUltimateDebitorName = null;
		
		if (vlOrgntax.getUltmtDbtr() != null) 
				vlUltimateDebitorName = vlOrgntax.getUltmtDbtr().getNm().getValue();
		
		String vlCreditorName = null;
		if (vlOrgntax.getCdtr() != null && vlOrgntax.getCdtr().getNm() != null)
			vlCreditorName = vlOrgntax.getCdtr().getNm().getValue();
		String vlCreditorIban = null;
		if (vlOrgntax.getCdtrAcct() != null)
			vlCreditorIban = vlOrgntax.getCdtrAcct().getId().getIBAN().getValue();
		// Optional
		String vlCreditorBic = null;
		if (vlOrgntax.getCdtrAgt() != null)
			vlCreditorBic = vlOrgntax.getCdtrAgt().getFinInstnId().getBIC().getValue();
		String vlUltimateCreditorName = null;
		
		if (vlOrgntax.getUltmtCdtr() != null) 
				vlUltimateCreditorName = vlOrgntax.getUltmtCdtr().getNm().getValue();
		
		// Mandatory
		BigDecimal vlAmount = vlOrgntax.getAmt().getInstdAmt().getValue();
		// Optional
		String vlPurpose = "";
		
		// Only unstructured text becomes the purpose. A structured-only remittance leaves it as
		// "", the same as no remittance.
		if (vlOrgntax.getRmtInf() != null) {
			RemittanceInformationSEPA2Choice.RemittanceInformationSEPA2Choice_C1 vlInf = vlOrgntax.getRmtInf().getChoice1();
			if (vlInf.getUstrd() != null)
				vlPurpose = vlInf.getUstrd().getValue();
			else {
				if (vlInf.getStrd() != null)
					vlPurpose = "";
			}
		}
		// Mandatory
		String vlEndToEndRef = "";
		
		// When the original end-to-end id is absent, the reference stays "" rather than null.
		if (poTxInfo.getOrgnlEndToEndId() != null)
			vlEndToEndRef = poTxInfo.getOrgnlEndToEndId().getValue();
		// Optional
		String vlInstructionId = "";
		
		if (poTxInfo.getOrgnlInstrId() != null)
			vlInstructionId = poTxInfo.getOrgnlInstrId().getValue();
		

		String vlCategoryPurpose = null;
		String vlLocalInstrument = null;
		String vlSequenceType = null;
		String vlCreditorSchemeId = null;
		String vlMandateId = null;
		YYMMDD vlSignature = null;


		// Category Purpose des Zahlungsvorgangs:

		PaymentTypeInformationSEPA vlPaymentInfo = vlOrgntax.getPmtTpInf();
		// Category purpose is read through its Cd code, and local instrument is read the same way.
		// Each of the three fields is optional on its own.
		if (vlPaymentInfo != null) {			
			if (vlPaymentInfo.getCtgyPurp() != null)
				vlCategoryPurpose = vlPaymentInfo.getCtgyPurp().getCd().getValue();
			if (vlPaymentInfo.getLclInstrm() != null) 
				vlLocalInstrument = vlPaymentInfo.getLclInstrm().getCd().getValue();
			if (vlPaymentInfo.getSeqTp() != null)
				vlSequenceType = vlPaymentInfo.getSeqTp().getValue();
		}

		// Optional
		if (vlOrgntax.getCdtrSchmeId() != null)
			vlCreditorSchemeId = vlOrgntax.getCdtrSchmeId().getId().getPrvtId().getOthr().getId().getValue();

		// Mandate id and signature date are checked independently, so either may be missing.
		MandateRelatedInformationSEPA vlMandate = vlOrgntax.getMndtRltdInf(); 
		if (vlMandate != null) {
			// Optional
			if (vlMandate.getMndtId() != null)
				vlMandateId = vlMandate.getMndtId().getValue();
			if (vlMandate.getDtOfSgntr() != null)
				vlSignature = vlMandate.getDtOfSgntr().getDate();
		}
		// Order id, order type and order date are passed as null. The arguments are positional, so
		// their order must match the constructor exactly.
		voPayment = new SEPAPaymentData (vlOrderId, vlOrderType, 
				vlDebitorName, vlDebitorIban, vlDebitorBic, vlUltimateDebitorName, 
				vlCreditorName, vlCreditorIban, vlCreditorBic, vlUltimateCreditorName, 
				vlAmount, vlOrderDate, vlPurpose, vlCategoryPurpose, 
				vlEndToEndRef, vlInstructionId, 
				vlLocalInstrument, vlSequenceType, 
				vlCreditorSchemeId, vlMandateId, vlSignature);
		return voPayment;	
	}
}
