/*
 * Holds the order-level result of a status report: identifiers and totals of the original message,
 * its group status and reasons, the rejected logical files, and reason texts keyed by a
 * four-character code. Static helpers turn reason codes into readable text through the SEPACodes
 * resource bundle. When no description exists, they fall back to the code itself or to the text
 * carried after it. getCurrency builds on each logical file's own getCurrency, so the order
 * currency becomes null as soon as the files disagree.
 */
package de.garvovio.format.sepa;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class RejectedSEPAOrder {

	private String orderType;

	private String orderNumber;
	
	/**
	 * PAIN002 Message Id
	 * PAIN008: BTD Header: 2. Ursprungsdateinummer
	 */
	private final String messageId;
	
	private final Date reportCreationDate;

	/**
	 * PAIN002: The BIC of the agent returning the status of the original payment instruction. 
	 * PAIN008: BTD Eigenschaft: Erzeugerinstitut
	 */
	private final String originatorBic;
	
	/**
	 * The identification of the original message, assigned by the original orderer, to which the status relates.
	 */
	private final String originalMessageId;

	/**
	 * The original message's name identification.
	 * PAIN002: 1st part "PAIN002tag"
	 * PAIN008: BTD Eigenschaft: BTD-Name
	 */
	private final String originalMessageName;

	private final List<StatusReason> statusReasons;

	private final int countTransactions;

	private final BigDecimal totalAmount;
	
	/**
	 * Used to indicate the status at the grouped payment information level. 
	 */
	private final String statusCode;
	
	/**
	 * Sum of all StatusTransactionInfo for this order
	 */
	private final List<StatusTransactionInfo> groupStatusTransactionInfos = new ArrayList<>();

	/**
	 * Unlike the logical file, this map keeps the texts for each key as separate parts and joins
	 * them only when they are read.
	 */
	private final Map<String, List<String>> vopLegalInfoMap = new LinkedHashMap<>();
	
	private final List<RejectedSEPALogicalFile> rejectedLogicalFiles = new ArrayList<>();

	RejectedSEPAOrder(String messageId, Date creationDate, String bic, String originalMessageId, String originalMessageName, BigDecimal totalAmount, int countTransactions, String statusCode, List<StatusReason> statusReasons) {
		this.messageId = messageId;
		this.reportCreationDate = creationDate;
		this.originatorBic = bic;
		this.countTransactions = countTransactions;
		this.totalAmount = totalAmount;
		this.originalMessageId = originalMessageId;
		this.originalMessageName = originalMessageName;
		this.statusCode = statusCode;
		this.statusReasons = statusReasons;
	}

	public List<StatusReason> getStatusReasons() {
		return statusReasons;
	}

	public String getMessageId() {
		return messageId;
	}
	
	public Date getReportCreationDate() {
		return reportCreationDate;
	}

	public String getOriginatorBic() {
		return originatorBic;
	}

	public String getOriginalMessageId() {
		return originalMessageId;
	}

	public String getOriginalMessageName() {
		return originalMessageName;
	}
	
	public int getCountTransactions() {
		return countTransactions;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	/**
	 * Takes the first non-null file currency and returns null once another file shows a different
	 * one. A file whose payments mix currencies reports null itself and is skipped, so it does not
	 * make the order currency null.
	 */
	public Currency getCurrency() {
		Currency ciso = null;
		boolean currencyConse = true;
		if (rejectedLogicalFiles != null) {
			for (RejectedSEPALogicalFile rejectedFile: rejectedLogicalFiles) {
				if (!currencyConse) break;
	
				if (ciso == null) {
					ciso = rejectedFile.getCurrency();
				} else {
					if (rejectedFile.getCurrency() != null) {
						if (!ciso.equals(rejectedFile.getCurrency())) {
							currencyConse = false;
							ciso = null;
						}
					}
				}
			}
		}

		return ciso;
	}

	public String getStatusCode() {
		return statusCode;
	}
	
	public List<RejectedSEPALogicalFile> getRejectedLogicalFiles() {
		return rejectedLogicalFiles;
	}
	
	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

    public void addGroupStatusTransactionInfo(StatusTransactionInfo sti) {
    	groupStatusTransactionInfos.add(sti);
    }
    
	public List<StatusTransactionInfo> getGroupStatusTransactionInfos() {
		return groupStatusTransactionInfos;
	}

	public void addVopLegalInfo(String vopLegalInfo) {
		String infoKey = vopLegalInfo.substring(0, 4);
		String infoText = vopLegalInfo.substring(5);
		
		// For a new key, getOrDefault returns a fresh list, which the put below stores. Key and
		// text are split as in the logical file, so the input needs at least five characters.
		List<String> existingText = vopLegalInfoMap.getOrDefault(infoKey, new ArrayList<>());
		existingText.add(infoText);
		vopLegalInfoMap.put(infoKey, existingText);
	}
	
	public String getVopLegalInfo(String infoKey) {
		List<String> infoList = vopLegalInfoMap.get(infoKey);
		if ((infoList == null) || (infoList.size() == 0)) return "";

		// parts of exactly 100 chars are joined without a separating blank
		boolean withSpace = infoList.get(0).length() != 100;
		StringBuilder txtBuilder = new StringBuilder();
		for (String info: infoList) {
			// Only the first part's length decides. Parts of 100, 100 and 40 characters are
			// concatenated directly, while parts of 80 and 40 characters are joined with one
			// blank, giving 121 characters in all.
			if (withSpace && (txtBuilder.length() > 0)) txtBuilder.append(" ");
			txtBuilder.append(info);
		}
		
		return txtBuilder.toString();
	}
	
	public static String getDescription(String additionalReason, Locale locale) {
		if (additionalReason == null) return null;
		
		// Any failure, whether a missing bundle or a missing key, returns the code itself. Callers
		// rely on that to detect that no description exists.
		try {
			ResourceBundle descriptionBundle = ResourceBundle.getBundle("de.garvovio.format.sepa.SEPACodes", locale);
			return descriptionBundle.getString(additionalReason);
		} catch (Exception e) {
			return additionalReason;
		}
	}
	
	/**
	 * Returns the VOP description of the code (key with suffix "_V") if there is one,
	 * otherwise the general description of the code.
	 */
	public static String getDescriptionVop(String additionalReason, Locale locale) {
		String description = getDescription(additionalReason + "_V", locale);
		// For AC01 this first looks up "AC01_V". Getting "AC01_V" back unchanged means there is no
		// VOP text, so the plain code is looked up instead.
		if ((description == null) || (description.equals(additionalReason + "_V"))) { //return default description if no VOP description
			description = getDescription(additionalReason, locale);
		}

		return description;
	}
	
	public static String getDescriptionFromTrxReasonInfo(String trxReasonInfo, Locale locale) {
		return getDescriptionFromTrxReasonInfo(trxReasonInfo, true, locale);
	}

	public static String getDescriptionFromTrxReasonInfoOrVOP(String trxReasonInfo, Locale locale) {
		// A leading underscore marks text that is returned verbatim, minus the underscore, with no
		// bundle lookup.
		if ((trxReasonInfo != null) && trxReasonInfo.startsWith("_")) {
			return trxReasonInfo.substring(1);
		}
		return getDescriptionFromTrxReasonInfo(trxReasonInfo, true, locale);
	}
	
	public static String getDescriptionFromTrxReasonInfo(String trxReasonInfo, boolean codeBeforeText, Locale locale) {
		// The first four characters are the code; shorter input yields null.
		if ((trxReasonInfo == null) || (trxReasonInfo.length() < 4)) return null;
		
		String code = trxReasonInfo.substring(0, 4);
		String text = code;
		// NARR is never looked up, so it always takes the free-text path below.
		if (!"NARR".equals(code)) {
			text = getDescription(code, locale);
		}
		// The lookup returned the code itself, meaning no description exists, so the text after
		// the code is used instead. "AC01_Wrong_IBAN" then gives "AC01 (Wrong IBAN)", or "Wrong
		// IBAN (AC01)" when codeBeforeText is false.
		if (code.equals(text)) {
			text = getAdditionalInfoFromTrxReasonInfo(trxReasonInfo);
		}
		
		if (text != null) {
			if (codeBeforeText) return code + " (" + text + ")";
			return text + " (" + code + ")";
		}
		
		// Reached when there is neither a description nor free text, for instance for exactly
		// "NARR".
		return code;
	}

	public static String getAdditionalInfoFromTrxReasonInfo(String trxReasonInfo) {
		if ((trxReasonInfo == null) || (trxReasonInfo.length() < 6)) return null;
		
		String toInterpret;
		// Without an underscore after the code the whole string is kept, code included, so
		// "AC01xyz" stays "AC01xyz". At least six characters are needed for any result.
		if (trxReasonInfo.charAt(4) != '_') toInterpret = trxReasonInfo;
		else toInterpret = trxReasonInfo.substring(5);
		
		return toInterpret.replace('_', ' ');
	}
}
