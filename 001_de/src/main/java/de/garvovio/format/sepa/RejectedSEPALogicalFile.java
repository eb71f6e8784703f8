/*
 * Collects the rejection status of one payment information group from a status report: the group's
 * own totals and status, the rejected payments added one by one, and reason texts keyed by a
 * four-character code. addPayment sorts each payment into a list for its individual status code,
 * or into a separate list when it has none. It also adds the payment to a per-code
 * StatusTransactionInfo, which supplies the currency and total amount for that code.
 * StatusTransactionInfo objects passed to addStatusTransactionInfo are kept apart from the
 * computed ones and only feed getStatusCode.
 */
package de.garvovio.format.sepa;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RejectedSEPALogicalFile {
	/**
	 * Identification assigned by the original orderer of the payment instruction and sent to the next Party in the order
	 * chain to unambiguously identify the payment information group that has been rejected. 
	 */
	private final String originalPmtInfId;
	
	/**
	 * Number of transactions contained within the batch.
	 */
	private final int countTransactions;

	/**
	 * Total amount contained within the batch.
	 */
	private final BigDecimal totalAmount;
	
	/**
	 * Used to indicate the status at the grouped payment information level. 
	 */
	private final String statusCode;
	
	private String uniqueTransactionStatusCode;

	private final List<StatusReason> statusReasons;

	/**
	 * status transaction infos collected for this file
	 */
	private final List<StatusTransactionInfo> statusTransactionInfos = new ArrayList<>();

	private final List<RejectedSEPAPayment> rejectedPaymentsWithoutIndividualStatusCode = new ArrayList<>();

	/**
	 * Insertion ordered, so status-code groups come out in the order in which their first payment
	 * was added.
	 */
	private Map<String, List<RejectedSEPAPayment>> statusCodePaymentsMap = new LinkedHashMap<>();

	/**
	 * statusReason data from rejected payments
	 */
	private final Map<String, StatusTransactionInfo> calculatedStatusTransactionInfoMap = new LinkedHashMap<>();

	/**
	 * Maps a four-character info key to its texts joined by newlines; see addVopLegalInfo.
	 */
	private final Map<String, String> vopLegalInfoMap = new LinkedHashMap<>();

	RejectedSEPALogicalFile(String originalPmtInfId, int countTransactions, BigDecimal totalAmount, String statusCode, List<StatusReason> statusReasons) {
		this.originalPmtInfId = originalPmtInfId;
		this.countTransactions = countTransactions;
		this.totalAmount = totalAmount;
		this.statusCode = statusCode;
		this.statusReasons = statusReasons;
	}

	void addPayment(RejectedSEPAPayment rejectedSEPAPayment) {
		String paymentStatusCode = rejectedSEPAPayment.getStatusCode();
		if (paymentStatusCode != null) {
			List<RejectedSEPAPayment> pList = statusCodePaymentsMap.get(paymentStatusCode);
			if (pList == null) {
				pList = new ArrayList<>();
				statusCodePaymentsMap.put(paymentStatusCode, pList);
			}
			pList.add(rejectedSEPAPayment);
		} else {
			this.rejectedPaymentsWithoutIndividualStatusCode.add(rejectedSEPAPayment);
		}

		// Runs for every payment, including one with a null code, so getCurrency(null) and
		// getTotalAmount(null) describe the payments without an individual status code.
		StatusTransactionInfo trx = calculatedStatusTransactionInfoMap.get(paymentStatusCode);
		if (trx == null) {
			trx = new StatusTransactionInfo(paymentStatusCode);
			calculatedStatusTransactionInfoMap.put(paymentStatusCode, trx);
		}
		trx.addPayment(rejectedSEPAPayment.getPayment());
	}

	public String getLogicalFileId() {
		return originalPmtInfId;
	}

	/**
	 * Builds a new list on each call: first the coded groups in first-seen order, then the
	 * payments without a code.
	 */
	public List<RejectedSEPAPayment> getRejectedPayments() {
		List<RejectedSEPAPayment> allList = new ArrayList<>();

		for (Map.Entry<String, List<RejectedSEPAPayment>> entry: statusCodePaymentsMap.entrySet()) {
			allList.addAll(entry.getValue());
		}
		allList.addAll(rejectedPaymentsWithoutIndividualStatusCode);

		return allList;
	}
	
	public List<RejectedSEPAPayment> getRejectedPaymentsWithoutIndividualStatusCode() {
		return rejectedPaymentsWithoutIndividualStatusCode;
	}
	
	public Map<String, List<RejectedSEPAPayment>> getStatusCodePaymentsMap() {
		return statusCodePaymentsMap;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	/**
	 * Returns the currency shared by the rejected payments, or null if there are none or they
	 * disagree. Payments with no payment object or no currency are skipped. For EUR, EUR, null,
	 * USD the second comparison fails, so the result becomes null and the loop stops.
	 */
	public Currency getCurrency() {
		Currency ciso = null;
		boolean currencyConse = true;
		List<RejectedSEPAPayment> plist = getRejectedPayments();
		if (plist != null) {
			for (RejectedSEPAPayment rejectedPayment: plist) {
				if (!currencyConse) break;
	
				if (ciso == null) {
					if (rejectedPayment.getPayment() != null) ciso = rejectedPayment.getPayment().getCurrency();
				} else {
					if ((rejectedPayment.getPayment() != null) && (rejectedPayment.getPayment().getCurrency() != null)) {
						if (!ciso.equals(rejectedPayment.getPayment().getCurrency())) {
							currencyConse = false;
							ciso = null;
						}
					}
				}
			}
		}

		return ciso;
	}

	public Currency getCurrency(String paymentStatusCode) {
		StatusTransactionInfo trx = calculatedStatusTransactionInfoMap.get(paymentStatusCode);
		if ((trx != null) && (trx.getCurrency() != null)) return trx.getCurrency();
		
		return null;
	}

	public BigDecimal getTotalAmount(String paymentStatusCode) {
		StatusTransactionInfo trx = calculatedStatusTransactionInfoMap.get(paymentStatusCode);
		if (trx != null) return trx.getTotalAmount();

		return null;
	}

	public int getCountTransactions() {
		return countTransactions;
	}

	public String getStatusCode() {
		// Falls back to the code of the single added StatusTransactionInfo only when the group
		// carries no code and exactly one such info exists; with zero or several it returns null.
		if ((statusCode == null) && (statusTransactionInfos.size() == 1)) {
			return statusTransactionInfos.get(0).getStatusCode();
		}
		return statusCode;
	}
	
	public String getUniqueTransactionStatusCode() {
		return uniqueTransactionStatusCode;
	}

	public void setUniqueTransactionStatusCode(String uniqueTransactionStatusCode) {
		this.uniqueTransactionStatusCode = uniqueTransactionStatusCode;
	}

    public List<StatusReason> getStatusReasons() {
		return statusReasons;
	}

    public void addStatusTransactionInfo(StatusTransactionInfo sti) {
    	statusTransactionInfos.add(sti);
    }
    
	public List<StatusTransactionInfo> getStatusTransactionInfos() {
		return statusTransactionInfos;
	}

	public void addVopLegalInfo(String vopLegalInfo) {
		// The input must have at least five characters, or substring throws. The key is the first
		// four characters and the character at index 4 is dropped, so "ABCD text" gives key "ABCD"
		// and text "text".
		String infoKey = vopLegalInfo.substring(0, 4);
		String infoText = vopLegalInfo.substring(5);
		
		String existingText = vopLegalInfoMap.get(infoKey);
		// Repeated keys accumulate, with each new text on its own line.
		String appendText = existingText == null ? "" : existingText + "\n";
		vopLegalInfoMap.put(infoKey, appendText + infoText);
	}
	
	public String getVopLegalInfo(String infoKey) {
		// Unknown keys give an empty string rather than null.
		return vopLegalInfoMap.getOrDefault(infoKey, "");
	}
}
