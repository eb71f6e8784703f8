/*
 * Turns a parsed pain.002.001.02 payment status report into plain Java values. getOrderFromCRJ
 * reads the file creation date from the group header and takes either the original message id or
 * the network file name from the original group information. It then hands that group's status
 * reasons to getRejectionCodes, which reduces each reason to one code string. getPaymentData
 * flattens one transaction's original reference into a SEPAPaymentData object. All methods are
 * static and share no state.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.sepa.pain00200202.Document;
import de.garvovio.format.sepa.pain00200202.MandateRelatedInformationSEPA;
import de.garvovio.format.sepa.pain00200202.OriginalGroupInformationSEPA;
import de.garvovio.format.sepa.pain00200202.OriginalTransactionReferenceSEPA;
import de.garvovio.format.sepa.pain00200202.Pain_002_001_02;
import de.garvovio.format.sepa.pain00200202.PaymentTransactionInformationSEPA;
import de.garvovio.format.sepa.pain00200202.PaymentTypeInformationSEPA;
import de.garvovio.format.sepa.pain00200202.RemittanceInformationSEPAChoice;
import de.garvovio.format.sepa.pain00200202.RestrictedProprietaryReasonSEPA;
import de.garvovio.format.sepa.pain00200202.StatusReason1Choice;
import de.garvovio.format.sepa.pain00200202.StatusReasonInformationSEPA;
import de.garvovio.format.sepa.pain00200202.TransactionRejectReason2Code;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Achtung: Geht noch nicht, getOrderFromCRJ liefert noch kein Ergebnis.

public class SEPAReportExtractorV2 {
	/**
	 * Precondition: the chain from poDoc through report, group header, creation time and original
	 * group information is not null-checked, so if any getter in it returns null a
	 * NullPointerException is thrown.
	 */
	protected static RejectedSEPAOrder getOrderFromCRJ(Document poDoc) {
		
		Pain_002_001_02 vlReport = poDoc.getPain_002_001_02();  			// Zugriff auf den (Payment) Customer Report
		Date vlFileDate = vlReport.getGrpHdr().getCreDtTm().getDate();		// Erstellungsdatum der Datei
	
		OriginalGroupInformationSEPA vlOrgngrpinf = vlReport.getOrgnlGrpInfAndSts();  // Orignial Group Information

		String vlOriginalFileId = "";				// Dateinummer der CRJ
		String vlOriginalReference = "";			// Dateinummer/Referenz des Orders, um den es geht (Order ID)

		// The message id takes priority, and the file name is read only when the message id is
		// null. The two fill different variables, so at most one of them is taken from the report
		// and the other stays an empty string.
		if (vlOrgngrpinf.getChoice1().getOrgnlMsgId() != null)  // orignal msg. id. current
			vlOriginalReference = vlOrgngrpinf.getChoice1().getOrgnlMsgId().getValue();  // use this one
		else {
			if (vlOrgngrpinf.getChoice1().getNtwkFileNm() != null) // original file name current
				vlOriginalFileId = vlOrgngrpinf.getChoice1().getNtwkFileNm().getValue(); // use this one
		}

		// Rückmeldungen zusammensuchen:
		
		RejectedSEPAOrder vlRejectedOrder = null;
		List<StatusReasonInformationSEPA> vlStatusReason = vlOrgngrpinf.getStsRsnInfs();		// Liste aller Ablehnungsgründe
		// A null or empty reason list skips code extraction entirely.
		if (vlStatusReason != null && vlStatusReason.size() > 0) {
			
			List<String> vlRejectionCodes = getRejectionCodes (vlStatusReason);	
		}
		return null;
	}
	
		
	/**
	 * Produces one string per reason that has a StsRsn: the Cd code if present, otherwise the
	 * proprietary text. Reasons with neither, or with no StsRsn, are dropped, so the list can be
	 * shorter than the input. For example, three reasons (one with Cd, one with only Prtry, one
	 * without StsRsn) give two strings. A null input gives an empty list, never null.
	 */
	private static List<String> getRejectionCodes(List<StatusReasonInformationSEPA> poStatusReason) {
		List<String> voReturn = new ArrayList<String>();
		if (poStatusReason != null) {
			for (StatusReasonInformationSEPA vlIn : poStatusReason) {
				StatusReason1Choice vlStsRsn = vlIn.getStsRsn();
				if (vlStsRsn != null) {
					// getChoice1() is used without a null check, so a StsRsn lacking its choice
					// throws here.
					StatusReason1Choice.StatusReason1Choice_C1 vlstato = vlStsRsn.getChoice1();
					TransactionRejectReason2Code vlCode = vlstato.getCd();		// reason for rejection (code type)
					if (vlCode != null) {
						voReturn.add(vlCode.getValue());
					} else {
						RestrictedProprietaryReasonSEPA vlReason = vlstato.getPrtry();
						if (vlReason != null)
							voReturn.add(vlReason.getValue());
					}
				}
			}		
		}
		return voReturn;
	}

	/**
	 * Debtor and creditor name, IBAN, BIC and the instructed amount are read through unchecked
	 * getter chains, so they must be present. Ultimate parties, remittance, ids, payment type,
	 * scheme id and mandate are optional. Missing purpose, end-to-end id and instruction id become
	 * "", while the other optional fields stay null.
	 */
	private static SEPAPaymentData getPaymentData(PaymentTransactionInformationSEPA poTxInfo) {
		SEPAPaymentData voPayment = null;
		Date vlOrderDate = null;
		String vlOrderType = null;		// Geht hier nicht
		String vlOrderId = null;		// Geht hier nicht, da Referenz auf Batchlevel
	
		OriginalTransactionReferenceSEPA vlOrgntax = poTxInfo.getOrgnlTxRef();
		String vlDebitorName = vlOrgntax.getDbtr().getNm().getValue();				// Zahler
		String vlDebitorIban = vlOrgntax.getDbtrAcct().getId().getIBAN().getValue();
		String vlDebitorBic = vlOrgntax.getDbtrAgt().getFinInstnId().getBIC().getValue();
		
		String vlUltimateDebitorName = null;
		if (vlOrgntax.getUltmtDbtr() != null) 
			vlUltimateDebitorName = vlOrgntax.getUltmtDbtr().getNm().getValue();	// wirtschaftlicher Zahler
		
		String vlCreditorName = vlOrgntax.getCdtr().getNm().getValue();				// Empfänger
		String vlCreditorIban = vlOrgntax.getCdtrAcct().getId().getIBAN().getValue();
		String vlCreditorBic = vlOrgntax.getCdtrAgt().getFinInstnId().getBIC().getValue();

		String vlUltimateCreditorName = null;
		if (vlOrgntax.getUltmtCdtr() != null)
			vlUltimateCreditorName = vlOrgntax.getUltmtCdtr().getNm().getValue();	// wirtschaftlicher Empfänger

		// Betrag:
		BigDecimal vlAmount = vlOrgntax.getAmt().getInstdAmt().getValue();
		
		// Verwendungszweck:
		String vlPurpose = "";
		// Only unstructured remittance text becomes the purpose. A remittance with only a
		// structured part leaves the purpose as "", the same as having no remittance at all.
		if (vlOrgntax.getRmtInf() != null) {
			RemittanceInformationSEPAChoice.RemittanceInformationSEPAChoice_C1 vlInf = vlOrgntax.getRmtInf().getChoice1();
			if (vlInf.getUstrd() != null)	
				vlPurpose = vlInf.getUstrd().getValue();
			else {
				if (vlInf.getStrd() != null)
					vlPurpose = "";		// komplex
			}
		}
		
		// ID des TX:
		String vlEndToEndRef = "";
		if (poTxInfo.getOrgnlEndToEndId() != null)
			vlEndToEndRef = poTxInfo.getOrgnlEndToEndId().getValue();
		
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
		// Category purpose, local instrument and sequence type are each optional on their own.
		// Local instrument is read through its Cd without checking it.
		if (vlPaymentInfo != null) {			
			if (vlPaymentInfo.getCtgyPurp() != null)
				vlCategoryPurpose = vlPaymentInfo.getCtgyPurp().getValue();			// Category Purpose des Zahlungsvorgangs
			if (vlPaymentInfo.getLclInstrm() != null) 
				vlLocalInstrument = vlPaymentInfo.getLclInstrm().getCd().getValue();		
			if (vlPaymentInfo.getSeqTp() != null)
				vlSequenceType = vlPaymentInfo.getSeqTp().getValue();
		}
			
		// Creditor Scheme Id:
		
		if (vlOrgntax.getCdtrSchmeId() != null)
			vlCreditorSchemeId = vlOrgntax.getCdtrSchmeId().getId().getPrvtId().getOthrId().getId().getValue();

		// Mandate id and signature date are checked independently, so either may be set without
		// the other.
		MandateRelatedInformationSEPA vlMandate = vlOrgntax.getMndtRltdInf(); 
		if (vlMandate != null) {
			if (vlMandate.getMndtId() != null)
				vlMandateId = vlMandate.getMndtId().getValue();
			if (vlMandate.getDtOfSgntr() != null)
				vlSignature = vlMandate.getDtOfSgntr().getDate();
		}
		
		// All arguments are positional and many are Strings, so swapping two of them would still
		// compile but would put values in the wrong fields.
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
