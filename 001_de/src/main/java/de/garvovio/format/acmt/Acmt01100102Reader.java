/*
 * Turns a parsed account request rejection document into an AccountLimitRejectionInfo holding the
 * account (IBAN, BIC, currency), the cleaned rejection reason texts and the message creation time.
 * Only the first listed account is read. IBAN and currency stay null when no account is listed,
 * and the BIC stays null when the servicer carries none.
 */
package de.garvovio.format.acmt;

import de.garvovio.format.iso20022.acmt01100102.AccountForAction1;
import de.garvovio.format.iso20022.acmt01100102.BICFIIdentifier;
import de.garvovio.format.iso20022.acmt01100102.Document;
import de.garvovio.format.iso20022.acmt01100102.Max350Text;
import de.garvovio.format.iso20022.acmt01100102.References6;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Acmt01100102Reader {

	public static AccountLimitRejectionInfo readErrorInfo(Document document) {
		String iban = null;
		String bicfi = null;
		String ccy = null;

		References6 refs = document.getAcctReqRjctn().getRefs();
		List<AccountForAction1> accountForAction = document.getAcctReqRjctn().getAcctIds();
		if (accountForAction != null && !accountForAction.isEmpty()) {
			iban = accountForAction.get(0).getId().getChoice1().getIBAN().getValue();
			ccy = accountForAction.get(0).getCcy().getValue();
		}

		BICFIIdentifier bicfiv = document.getAcctReqRjctn().getAcctSvcrId().getFinInstnId().getBICFI();
		if (bicfiv != null) {
			bicfi = bicfiv.getValue();
		}

		List<String> rejectionReason = new ArrayList<>();
		for (Max350Text max350Text : refs.getRjctnRsns()) {
			// Tabs and line breaks are deleted rather than turned into spaces, then runs of spaces
			// collapse to one. For example, "Limit\n   exceeded" becomes "Limit   exceeded" and
			// then "Limit exceeded".
			String text = max350Text.getValue()
					.replace("\t", "")
					.replace("\n", "")
					.replaceAll(" +", " ");
			
			rejectionReason.add(text);
		}

		// The limit time is the creation time of the message identification, carried over through
		// epoch milliseconds into a Timestamp.
		Date date = document.getAcctReqRjctn().getRefs().getMsgId().getCreDtTm().getDate();
		AccountLimitRejectionInfo errorInfo = new AccountLimitRejectionInfo(new Account(iban, bicfi, ccy), rejectionReason);
		errorInfo.setLimitTime(new Timestamp(date.getTime()));
		return errorInfo;
	}

}
