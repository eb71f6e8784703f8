/*
 * Holds the data of a camt.055 message and renders it through the key/value writer of
 * AbstractDisplayMessage. append renders into this object and then closes with a separator. The
 * output has a title, a section with request data and a section with the original order data.
 * Before each section the key column width is computed from the keys always written and enlarged
 * only for the optional keys present. The fields are package-private and set from the same
 * package.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;

/**
 * Anzeige Nachricht Class
 * 
 */
public class Camt055DisplayMessage extends AbstractDisplayMessage {

	private static final long	serialVersionUID		= 1L;

	String						assignmentId;
	String						assignerName;
	String						assigneeBic;
	Date						creationDateTime;

	String						caseId;

	String						caseCreatorBic;
	String						caseCreatorIban;

	String						originalLogicalFileId;

	String						originalMessageId;

	String						originalMessageName;

	/**
	 * Zero selects the logical-file titles; a positive value selects the transaction titles and
	 * shows the count and control sum.
	 */
	int							revokedNbOfTxs;

	/* optional */
	Long						originalNbOfTxs;
	BigDecimal					originalCtrlSum;

	String						reasonCode;
	String						additionalCallbackInfo;

	BigDecimal					ctrlSum					= null;

	@Override
	public void append() {
		append(this);
		mainSeparator();
	}

	protected void append(AbstractDisplayMessage out) {
		out.mainSeparator();

		// The title key depends on two things: whether transactions were revoked, and whether the
		// original message is pain.008 (debit), pain.001 (credit) or something else.
		if (revokedNbOfTxs == 0)
		{
			if ("pain.008".equals(originalMessageName)) {
				out.writeLine("CAMT055_DEBIT_LOGICAL_FILE");
			} else if ("pain.001".equals(originalMessageName)) {
				out.writeLine("CAMT055_CREDIT_LOGICAL_FILE");
			} else {
				out.writeLine("CAMT055_LOGICAL_FILE");
			}
		} else {
			if ("pain.008".equals(originalMessageName)) {
				out.writeLine("CAMT055_DEBIT_TRANSACTIONS");
			} else if ("pain.001".equals(originalMessageName)) {
				out.writeLine("CAMT055_CREDIT_TRANSACTIONS");
			} else {
				out.writeLine("CAMT055_TRANSACTIONS");
			}
		}

		out.minorSeparator();

		// Widths must be set before any key is written so the values line up; optional keys only
		// widen the column when they will actually appear.
		calculateKeyWidth("ASSIGNER_NAME", "ASSIGNEE_BIC", "FILE_ID", "CASE_ID", "TIMESTAMP");
		if (reasonCode != null)
			enlargeKeyWidth("CANCEL_REASON");
		if (additionalCallbackInfo != null)
			enlargeKeyWidth("ADDITIONAL_CALLBACK_INFO");
		if (revokedNbOfTxs > 0) {
			enlargeKeyWidth("NB_OF_TXS");
			if (ctrlSum != null) {
				enlargeKeyWidth("CTRL_SUM_EUR");
			}
		}

		out.writeKeyValue("ASSIGNER_NAME", assignerName);
		out.writeKeyValue("ASSIGNEE_BIC", assigneeBic);
		out.writeKeyValue("CANCEL_REASON", reasonCode);
		if (additionalCallbackInfo != null) {
			// The first piece is written under the key; any further pieces get an empty key so
			// they appear as continuation lines.
			String[] additionalCallbackInfoLines = StringUtils.getStringArrayFromString(additionalCallbackInfo, 45);
			if (additionalCallbackInfoLines != null) {
				for (int i = 0; i < additionalCallbackInfoLines.length; i++) {
					if (i == 0) {
						out.writeKeyValue("ADDITIONAL_CALLBACK_INFO", additionalCallbackInfoLines[i]);
					} else {
						out.writeRawKeyValue("", additionalCallbackInfoLines[i]);
					}
				}
			}
		}
		out.writeKeyValue("FILE_ID", assignmentId);
		out.writeKeyValue("CASE_ID", caseId);

		out.writeDate("TIMESTAMP", "TIMESTAMP_FORMAT", creationDateTime);

		// Uses grouping and exactly two decimals with the locale's symbols, e.g. 1234.5 becomes
		// "1,234.50" in an English locale.
		DecimalFormat dfc = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(locale));
		if (revokedNbOfTxs > 0) {
			out.writeKeyValue("NB_OF_TXS", Integer.toString(revokedNbOfTxs));
			if (ctrlSum != null) {
				out.writeKeyValue("CTRL_SUM_EUR", dfc.format(ctrlSum));
			}
		}

		out.minorSeparator();

		out.writeLine("ORIGINAL_ORDER_DATA");
		// The original-order section gets its own widths, computed from its own keys.
		calculateKeyWidth("FILE_ID", "PMT_INF_ID", "ACCOUNT_NUMBER");
		if (caseCreatorBic != null)
			enlargeKeyWidth("BANK_CODE");
		if (originalNbOfTxs != null)
			enlargeKeyWidth("NB_OF_TXS");
		if (originalCtrlSum != null)
			enlargeKeyWidth("CTRL_SUM_EUR");
		out.writeKeyValue("FILE_ID", originalMessageId);
		out.writeKeyValue("PMT_INF_ID", originalLogicalFileId);
		out.writeKeyValue("BANK_CODE", caseCreatorBic);
		out.writeKeyValue("ACCOUNT_NUMBER", caseCreatorIban);
		if (originalNbOfTxs != null) {
			out.writeKeyValue("NB_OF_TXS", originalNbOfTxs.toString());
		}
		if (originalCtrlSum != null) {
			out.writeKeyValue("CTRL_SUM_EUR", dfc.format(originalCtrlSum));
		}
	}

	/**
	 * True only when the original message name is exactly "pain.001".
	 */
	public boolean isCreditCallback() {
		return "pain.001".equals(originalMessageName);
	}

	public String getAssignmentId() {
		return assignmentId;
	}

	public String getAssignerName() {
		return assignerName;
	}

	public String getAssigneeBic() {
		return assigneeBic;
	}

	public Date getCreationDateTime() {
		return creationDateTime;
	}

	public String getCaseId() {
		return caseId;
	}

	public String getCaseCreatorBic() {
		return caseCreatorBic;
	}

	public String getCaseCreatorIban() {
		return caseCreatorIban;
	}

	public String getOriginalLogicalFileId() {
		return originalLogicalFileId;
	}

	public String getOriginalMessageId() {
		return originalMessageId;
	}

	public String getOriginalMessageName() {
		return originalMessageName;
	}

	public int getRevokedNbOfTxs() {
		return revokedNbOfTxs;
	}

	public Long getOriginalNbOfTxs() {
		return originalNbOfTxs;
	}

	public BigDecimal getOriginalCtrlSum() {
		return originalCtrlSum;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public BigDecimal getCtrlSum() {
		return ctrlSum;
	}

}
