/*
 * Turns a parsed ISO 20022 customer payment status report into a RejectedSEPAOrder tree:
 * order-level header data and status counts, then one RejectedSEPALogicalFile per original payment
 * block, each holding the RejectedSEPAPayment entries built from its transactions.
 * getRejectedOrder drives the walk and calls the small static converters, which map absent
 * optional elements to null, empty strings or zero. getPaymentData swaps the debtor and creditor
 * sides when the original message or the transaction itself marks a direct debit. Two public
 * predicates inspect the report before extraction: one looks at the local instrument of the first
 * transaction, the other at the group-level status counts. All methods are static and share no
 * state.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.iso20022.pain00200110.AccountIdentification4Choice;
import de.garvovio.format.iso20022.pain00200110.BranchAndFinancialInstitutionIdentification6;
import de.garvovio.format.iso20022.pain00200110.CashAccount38;
import de.garvovio.format.iso20022.pain00200110.ClearingSystemIdentification2Choice;
import de.garvovio.format.iso20022.pain00200110.CustomerPaymentStatusReportV10;
import de.garvovio.format.iso20022.pain00200110.DateAndDateTime2Choice;
import de.garvovio.format.iso20022.pain00200110.DecimalNumber;
import de.garvovio.format.iso20022.pain00200110.Document;
import de.garvovio.format.iso20022.pain00200110.ExternalPaymentGroupStatus1Code;
import de.garvovio.format.iso20022.pain00200110.ExternalPaymentTransactionStatus1Code;
import de.garvovio.format.iso20022.pain00200110.ExternalStatusReason1Code;
import de.garvovio.format.iso20022.pain00200110.FinancialInstitutionIdentification18;
import de.garvovio.format.iso20022.pain00200110.GenericPersonIdentification1;
import de.garvovio.format.iso20022.pain00200110.GroupHeader86;
import de.garvovio.format.iso20022.pain00200110.LocalInstrument2Choice;
import de.garvovio.format.iso20022.pain00200110.MandateRelatedInformation14;
import de.garvovio.format.iso20022.pain00200110.Max105Text;
import de.garvovio.format.iso20022.pain00200110.Max140Text;
import de.garvovio.format.iso20022.pain00200110.Max15NumericText;
import de.garvovio.format.iso20022.pain00200110.NumberOfTransactionsPerStatus5;
import de.garvovio.format.iso20022.pain00200110.OriginalGroupHeader17;
import de.garvovio.format.iso20022.pain00200110.OriginalPaymentInstruction32;
import de.garvovio.format.iso20022.pain00200110.OriginalTransactionReference28;
import de.garvovio.format.iso20022.pain00200110.Party40Choice;
import de.garvovio.format.iso20022.pain00200110.PartyIdentification135;
import de.garvovio.format.iso20022.pain00200110.PaymentTransaction105;
import de.garvovio.format.iso20022.pain00200110.PaymentTypeInformation27;
import de.garvovio.format.iso20022.pain00200110.StatusReason6Choice;
import de.garvovio.format.iso20022.pain00200110.StatusReasonInformation12;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SEPAReportExtractor00200110 {
	/**
	 * Expects the report, group header, message id, creation time and original group block to be
	 * present, because their values are read without null checks. The returned order owns every
	 * logical file and payment created here.
	 */
	protected static RejectedSEPAOrder getRejectedOrder(Document doc) {
		CustomerPaymentStatusReportV10 report = doc.getCstmrPmtStsRpt();
		GroupHeader86 header = report.getGrpHdr();
		
		String orderId = header.getMsgId().getValue();
		Date reportDate = header.getCreDtTm().getDate();
		
		String originatorBIC = getOriginatorBic(header);
		
		OriginalGroupHeader17 originalGroupHeader = report.getOrgnlGrpInfAndSts();
		
		String originalMessageId = originalGroupHeader.getOrgnlMsgId().getValue();
		String originalMessageNameId = originalGroupHeader.getOrgnlMsgNmId().getValue();
		// Marks a report on a direct debit initiation, so a name starting with pain.008 gives true
		// and a pain.001 name gives false; getPaymentData uses the flag to swap origin and
		// destination.
		boolean isRetoure = originalMessageNameId!=null && originalMessageNameId.startsWith("pain.008");
		
		RejectedSEPAOrder rejectedOrder = new RejectedSEPAOrder(orderId, reportDate, originatorBIC, 
				originalMessageId, originalMessageNameId,
				getCtrlSum(originalGroupHeader.getOrgnlCtrlSum()),
				getNbOfTxs(originalGroupHeader.getOrgnlNbOfTxs()),
				getStatusCode(originalGroupHeader.getGrpSts()),
				getStatusReasons(originalGroupHeader.getStsRsnInfs(), null));
		// Group-level breakdown: one StatusTransactionInfo per reported status, with its count and
		// control sum.
		for (NumberOfTransactionsPerStatus5 txPerStatus : originalGroupHeader.getNbOfTxsPerStss()) {
			int nbOfTxs = getNbOfTxs(txPerStatus.getDtldNbOfTxs());
			String statusCode = getStatusCode(txPerStatus.getDtldSts());
			BigDecimal ctrlSum = getCtrlSum(txPerStatus.getDtldCtrlSum());
			rejectedOrder.addGroupStatusTransactionInfo(new StatusTransactionInfo(statusCode, nbOfTxs, ctrlSum));
		}
		
		// The additional text lines of every group status reason are stored as VoP legal info on
		// the order, separately from the reason objects built by getStatusReasons above.
		for (StatusReasonInformation12 statusInfo : originalGroupHeader.getStsRsnInfs()) {
			for (Max105Text addInfo : statusInfo.getAddtlInfs()) {
				rejectedOrder.addVopLegalInfo(addInfo.getValue());
			}
		}
	
		List<OriginalPaymentInstruction32> originalLogicalFiles = report.getOrgnlPmtInfAndStss();
		// A null or empty list of payment blocks yields an order with no logical files.
		if (originalLogicalFiles!=null && originalLogicalFiles.size()>0) {
			// The order's own list is filled in place, so each file added below becomes part of
			// the returned order.
			List<RejectedSEPALogicalFile> rejectedLogicalFiles = rejectedOrder.getRejectedLogicalFiles();
			for (OriginalPaymentInstruction32 originalPayment : originalLogicalFiles) {
				String logicalFileId = originalPayment.getOrgnlPmtInfId().getValue();
				RejectedSEPALogicalFile rejectedLogicalFile = new RejectedSEPALogicalFile(logicalFileId, 
						getNbOfTxs(originalPayment.getOrgnlNbOfTxs()),
						getCtrlSum(originalPayment.getOrgnlCtrlSum()),
						getStatusCode(originalPayment.getPmtInfSts()),
						getStatusReasons(originalPayment.getStsRsnInfs(), null)
						);
				// Each logical file receives the group-level reason texts from the original group
				// header, not texts from its own payment block.
				for (StatusReasonInformation12 statusInfo : originalGroupHeader.getStsRsnInfs()) {
					for (Max105Text addInfo : statusInfo.getAddtlInfs()) {
						rejectedLogicalFile.addVopLegalInfo(addInfo.getValue());
					}
				}
				for (NumberOfTransactionsPerStatus5 txPerStatus : originalPayment.getNbOfTxsPerStss()) {
					int nbOfTxs = getNbOfTxs(txPerStatus.getDtldNbOfTxs());
					String statusCode = getStatusCode(txPerStatus.getDtldSts());
					BigDecimal ctrlSum = getCtrlSum(txPerStatus.getDtldCtrlSum());
					rejectedLogicalFile.addStatusTransactionInfo(new StatusTransactionInfo(statusCode, nbOfTxs, ctrlSum));
				}
				List<PaymentTransaction105> transactions = originalPayment.getTxInfAndStss();
				if (transactions!=null && transactions.size()>0) {
					for (PaymentTransaction105 transaction : transactions) {
						SEPAPaymentData origData = getPaymentData(transaction, isRetoure);
						// The raw transaction status is passed on because getStatusReasons routes
						// additional info differently when it is RVMC.
						String txsStatus = null;
						if (transaction.getTxSts()!=null) {
							txsStatus = transaction.getTxSts().getValue();
						}
						if (origData!=null) {
							RejectedSEPAPayment origPayment = new RejectedSEPAPayment(origData, 
								getStatusCode(transaction.getTxSts()),
								getStatusReasons(transaction.getStsRsnInfs(), txsStatus));
							rejectedLogicalFile.addPayment(origPayment);
						}
					}
				}
				rejectedLogicalFiles.add(rejectedLogicalFile);
			}
		}
		
		return rejectedOrder;
	}

	/**
	 * Prefers the debtor agent's BIC, then the creditor agent's BIC, and returns null if neither
	 * has one; an agent that is present is expected to carry a financial institution id.
	 */
	private static String getOriginatorBic(GroupHeader86 header) {
		if (header.getDbtrAgt()!=null && header.getDbtrAgt().getFinInstnId().getBICFI()!=null) {
			return header.getDbtrAgt().getFinInstnId().getBICFI().getValue();
		}
		if (header.getCdtrAgt()!=null && header.getCdtrAgt().getFinInstnId().getBICFI()!=null) {
			return header.getCdtrAgt().getFinInstnId().getBICFI().getValue();
		}
		return null;
	}
	
	
	/**
	 * A missing count gives 0, and any exception during parsing, such as a value beyond int range,
	 * is also turned into 0, so callers never see a failure from here.
	 */
	private static int getNbOfTxs(Max15NumericText source) {
		try {
			if (source==null) return 0;
			return Integer.valueOf(StringUtils.removeLeadingChars(source.getValue(), '0'));
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Unwraps the decimal and lets null pass through, so absent control sums stay null rather than
	 * zero.
	 */
	private static BigDecimal getCtrlSum(DecimalNumber source) {
		if (source!=null) return source.getValue();
		return null;
	}

	/**
	 * Group and transaction status codes come in distinct wrapper types, hence two overloads with
	 * the same null-passing behaviour.
	 */
	private static String getStatusCode(ExternalPaymentGroupStatus1Code source) {
		if (source!=null) return source.getValue();
		return null;
	}

	private static String getStatusCode(ExternalPaymentTransactionStatus1Code source) {
		if (source!=null) return source.getValue();
		return null;
	}
	
	/**
	 * Returns null, not an empty list, when there are no reason entries. A reason code is taken
	 * from the coded choice first and the proprietary choice second. Additional lines normally
	 * become additional info; for RVMC the first lines feed the actual name instead.
	 */
	private static List<StatusReason> getStatusReasons(List<StatusReasonInformation12> source, String txsStatus) {
		List<StatusReason> statusReasons = null;
		if (source!=null && source.size()>0) {
			statusReasons = new ArrayList<StatusReason>();
			for (StatusReasonInformation12 reasonInfo : source) {
				StatusReason statusReason = new StatusReason();
				StatusReason6Choice reason = reasonInfo.getRsn();
				if (reason!=null) {
					// Expects each reason to carry its inner choice object whenever the reason
					// itself is present.
					ExternalStatusReason1Code code = reason.getChoice1().getCd();
					if (code!=null) {
						statusReason.setStatusReasonCode(code.getValue());
					} else {
						if (reason.getChoice1().getPrtry()!=null) {
							statusReason.setStatusReasonCode(reason.getChoice1().getPrtry().getValue());
						}						
					}
				}
				List<Max105Text> addInfo = reasonInfo.getAddtlInfs();
				if (addInfo!=null && addInfo.size()>0) {
					if (!"RVMC".equals(txsStatus)) {
						for (Max105Text addtlInfo : addInfo) {
							statusReason.addAdditionalInfo(addtlInfo.getValue());
						}
					} else {
						// Caps the name parts at two: one line adds one part, three lines add the
						// first two and drop the third.
						int addSize = Integer.min(2, addInfo.size());
						for (int i=0; i<addSize; i++) {
							statusReason.addToActualName(addInfo.get(i).getValue());
						}
					}
				}
				// An entry is kept only if it has a code or additional info, so an RVMC entry
				// without a code, whose lines went to the actual name, is dropped.
				if (statusReason.getStatusReasonCode()!= null || statusReason.getAdditionalInfos().size()>0) statusReasons.add(statusReason);
			}
		}
		return statusReasons;
	}
	
	/**
	 * Builds the payment view of one transaction. The local retoure flag may still become true
	 * when the transaction carries a requested collection date, a creditor scheme id or mandate
	 * data. The vop name and IBAN stay null throughout.
	 */
	private static SEPAPaymentData getPaymentData(PaymentTransaction105 transaction, boolean retoure) {
		String vopName = null;
		String vopIban = null;
		String endToEndId = "";
		if (transaction.getOrgnlEndToEndId()!=null) {
			endToEndId = transaction.getOrgnlEndToEndId().getValue();
		}
		String txReference = "";
		if (transaction.getOrgnlInstrId()!=null) {
			txReference = transaction.getOrgnlInstrId().getValue();
		}
		OriginalTransactionReference28 txDetails = transaction.getOrgnlTxRef();
		// Without the original transaction reference only the end-to-end id and instruction id are
		// known, so the shorter constructor gets empty strings and nulls for everything else.
		if (txDetails==null) return new SEPAPaymentData(vopName, vopIban, "", "", "", "", "", "", "", "", null, null, "", null, endToEndId, txReference); 
		Date executionDate = null;
		// A requested collection date marks a direct debit; otherwise the date comes from the
		// requested execution date.
		if (txDetails.getReqdColltnDt()!=null) {
			executionDate = txDetails.getReqdColltnDt().getDate();
			retoure = true;
		} else {
			executionDate = getExecutionDate(txDetails.getReqdExctnDt());
		}
		// Party fields are read as debtor to origin and creditor to destination first; the swap
		// below may reverse them.
		String originName = getPartyName(txDetails.getDbtr());
		String originIban = getAccountNumber(txDetails.getDbtrAcct());
		String originBic = getBankCode(txDetails.getDbtrAgt());
		String destinationOriginName = getPartyName(txDetails.getUltmtDbtr());
		String destinationName = getPartyName(txDetails.getCdtr());
		String destinationIban = getAccountNumber(txDetails.getCdtrAcct());
		String destinationBic = getBankCode(txDetails.getCdtrAgt());
		String destinationDestinationName = getPartyName(txDetails.getUltmtCdtr());
		BigDecimal amount = null;
		// Only the instructed-amount form of the amount choice is read; any other form leaves
		// amount and currency null.
		if (txDetails.getAmt()!=null && txDetails.getAmt().getChoice1().getInstdAmt()!=null) amount = txDetails.getAmt().getChoice1().getInstdAmt().getValue();
		Currency currency = null;
		if (txDetails.getAmt()!=null && txDetails.getAmt().getChoice1().getInstdAmt()!=null && txDetails.getAmt().getChoice1().getInstdAmt().getCcy()!=null) currency = Currency.getInstance(txDetails.getAmt().getChoice1().getInstdAmt().getCcy().getValue());
		// Unstructured remittance lines are joined with no separator, so lines "AB" and "CD" give
		// "ABCD"; null lines are skipped.
		StringBuffer remittanceInfo = new StringBuffer();
		if (txDetails.getRmtInf()!=null) {
			List<Max140Text> info = txDetails.getRmtInf().getUstrds();
			if (info!=null && info.size()>0) {
				for (Max140Text txt : info) {
					if (txt!=null) remittanceInfo.append(txt.getValue());
				}
			}
		}
		String purposeCode = null;
		PaymentTypeInformation27 paymentType = txDetails.getPmtTpInf();
		// Only a coded category purpose is used; a proprietary one leaves the purpose code null.
		if (paymentType!=null && paymentType.getCtgyPurp()!=null && paymentType.getCtgyPurp().getChoice1().getCd()!=null) {
			purposeCode = paymentType.getCtgyPurp().getChoice1().getCd().getValue();
		}

		String localInstrumentCode = null; 
		String sequenceTypeCode = null;
		String creditorSchemeId = null;
		String mandateId = null;
		YYMMDD mandateDate = null;

		
		if (paymentType!=null) {
			if (paymentType.getLclInstrm()!=null && paymentType.getLclInstrm().getChoice1().getCd()!=null) {
				localInstrumentCode = paymentType.getLclInstrm().getChoice1().getCd().getValue();
			}
			if (paymentType.getSeqTp()!=null) {
				sequenceTypeCode = paymentType.getSeqTp().getValue();
			}
		}
		// The creditor scheme id is the first "other" entry of its private identification; its
		// list of entries is expected to be non-null.
		PartyIdentification135 creditorSchemdId = txDetails.getCdtrSchmeId();
		if (creditorSchemdId!=null) {
			retoure = true;
			if (creditorSchemdId.getId()!=null && txDetails.getCdtrSchmeId().getId().getChoice1().getPrvtId()!=null) {
				List<GenericPersonIdentification1> associations = creditorSchemdId.getId().getChoice1().getPrvtId().getOthrs();
				if (associations.size()>0) {
					creditorSchemeId = associations.get(0).getId().getValue();
				}
			}			
		}
		MandateRelatedInformation14 mandate = txDetails.getMndtRltdInf();
		if (mandate!=null) {
			retoure = true;
			if (mandate.getMndtId()!=null) mandateId = mandate.getMndtId().getValue();
			if (mandate.getDtOfSgntr()!=null) mandateDate = mandate.getDtOfSgntr().getDate();
		}
		if (retoure) {
			// for direct debits the creditor side is reported as origin
			String debtorName = originName;
			String debtorIban = originIban;
			String debtorBic = originBic;
			String ultimateDebtorName = destinationOriginName;
			originName = destinationName;
			originIban = destinationIban;
			originBic = destinationBic;
			destinationOriginName = destinationDestinationName;
			destinationName = debtorName;
			destinationIban = debtorIban;
			destinationBic = debtorBic;
			destinationDestinationName = ultimateDebtorName;
		}
		return new SEPAPaymentData(vopName, vopIban, originName, originIban, originBic, destinationOriginName, 
				destinationName, destinationIban, destinationBic, destinationDestinationName, amount, currency, executionDate, 
				remittanceInfo.toString(), purposeCode, endToEndId, txReference, localInstrumentCode, sequenceTypeCode, creditorSchemeId, mandateId, mandateDate);
	}


	/**
	 * Returns an empty string when the party or its name is absent; a present party is expected to
	 * hold its inner choice.
	 */
	private static String getPartyName(Party40Choice source) {
		if (source!=null) {
			Party40Choice.Party40Choice_C1 party = source.getChoice1();
			if (party.getPty()!=null && party.getPty().getNm()!=null) {
				return party.getPty().getNm().getValue();
			}
		}
		return "";
	}

	/**
	 * An IBAN wins over another account id; an absent account or id gives an empty string.
	 */
	private static String getAccountNumber(CashAccount38 source) {
		if (source!=null) {
			AccountIdentification4Choice.AccountIdentification4Choice_C1 accountId = source.getId().getChoice1();
			if (accountId.getIBAN()!=null) return accountId.getIBAN().getValue();
			if (accountId.getOthr()!=null) {
				return accountId.getOthr().getId().getValue();
			}
		}
		return "";
	}

	/**
	 * Fallback order is BIC, then another institution id, then the clearing system member id. A
	 * clearing code "C" with member "123" gives "C/123"; without a code only "123" is returned.
	 */
	private static String getBankCode(BranchAndFinancialInstitutionIdentification6 source) {
		if (source!=null) {
			FinancialInstitutionIdentification18 bank = source.getFinInstnId();
			if (bank.getBICFI()!=null) return bank.getBICFI().getValue();
			if (bank.getOthr()!=null) {
				return bank.getOthr().getId().getValue();
			}
			if (bank.getClrSysMmbId()!=null) {
				ClearingSystemIdentification2Choice cl = bank.getClrSysMmbId().getClrSysId();
				if (cl!=null && cl.getChoice1().getCd()!=null) {
					return cl.getChoice1().getCd().getValue()+"/"+bank.getClrSysMmbId().getMmbId().getValue();
				} else {
					return bank.getClrSysMmbId().getMmbId().getValue();
				}
				
			}
		}
		return "";
	}

	/**
	 * A plain date is preferred over a date-time; null when neither exists.
	 */
	private static Date getExecutionDate(DateAndDateTime2Choice source) {
		if (source!=null) {
			DateAndDateTime2Choice.DateAndDateTime2Choice_C1 date = source.getChoice1();
			if (date.getDt()!=null) return date.getDt().getDate();
			if (date.getDtTm()!=null) return date.getDtTm().getDate();
					
		}
		return null;
	}
	
	/**
	 * Judges the whole report by the first transaction of the first payment block only: true when
	 * its local instrument code equals the name of SEPALocalInstrument.INST. The payment block
	 * list is expected to be non-null.
	 */
	public static boolean isInstantPaymentReport(Document singleDocument) {
		List<OriginalPaymentInstruction32> payments = singleDocument.getCstmrPmtStsRpt().getOrgnlPmtInfAndStss();
		if (payments.size() > 0) {
			List<PaymentTransaction105> transactions = payments.get(0).getTxInfAndStss();
			if (transactions.size()>0) {
				if (transactions.get(0).getOrgnlTxRef()!=null && transactions.get(0).getOrgnlTxRef().getPmtTpInf()!=null) {
					LocalInstrument2Choice choice = transactions.get(0).getOrgnlTxRef().getPmtTpInf().getLclInstrm();
					if (choice != null && choice.getChoice1() != null && choice.getChoice1().getCd() != null) {
						return SEPALocalInstrument.INST.name().equals(choice.getChoice1().getCd().getValue());
					}
				}
			}
		}
		return false;
	}

	/**
	 * Walks the group status counts in order: any of the four listed codes returns true, PDNG is
	 * skipped, and any other code returns false at once. So [PDNG, RVNM] gives true and [ACCP,
	 * RCVC] gives false; an empty list or one with only PDNG returns defaultIfUnknown.
	 */
	public static boolean isVopReport(Document singleDocument, boolean defaultIfUnknown) {
		String[] vopStatusCodes = new String[] {"RCVC", "RVNM", "RVMC", "RVNA"};
		List<NumberOfTransactionsPerStatus5> list = singleDocument.getCstmrPmtStsRpt().getOrgnlGrpInfAndSts().getNbOfTxsPerStss();
		for (NumberOfTransactionsPerStatus5 statusInfo : list) {
			for (String vopStatusCode : vopStatusCodes) {
				if (vopStatusCode.equals(statusInfo.getDtldSts().getValue())) return true;
			}
			if (!"PDNG".equals(statusInfo.getDtldSts().getValue())) return false;
		}
		return defaultIfUnknown;
	}

}
