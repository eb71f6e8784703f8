/*
 * Reads an account report request document back into an AccountLimitInfo. It takes the first
 * listed account's IBAN and currency, the servicer's BIC when present, the message id and a limit
 * time. Limit type and amount are passed as null because this message carries no limit.
 */
package de.garvovio.format.acmt;

import de.garvovio.format.iso20022.acmt01300102.AccountForAction1;
import de.garvovio.format.iso20022.acmt01300102.BICFIIdentifier;
import de.garvovio.format.iso20022.acmt01300102.Document;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class Acmt01300102Reader {

	public static List<AccountLimitInfo> readAccountLimitInfos(Document document) throws IOException, SAXException {
		return null;
	}

	public static AccountLimitInfo readAccountLimitInfo(Document document) throws IOException, SAXException {
		String iban = null;
		String bicfi = null;

		List<AccountForAction1> accountForAction = document.getAcctRptReq().getAcctIds();
		if (accountForAction != null && !accountForAction.isEmpty()) {
			iban = accountForAction.get(0).getId().getChoice1().getIBAN().getValue();
		}
		String ccy = accountForAction.get(0).getCcy().getValue();

		BICFIIdentifier bicfiv = document.getAcctRptReq().getAcctSvcrId().getFinInstnId().getBICFI();
		if (bicfiv != null) {
			bicfi = bicfiv.getValue();
		}

		// The limit time comes from the process identification's creation time, while the message
		// id comes from the message identification. Both are set after construction because the
		// constructor takes only the account, type and amount.
		Date date = document.getAcctRptReq().getRefs().getPrcId().getCreDtTm().getDate();
		String msgId = document.getAcctRptReq().getRefs().getMsgId().getId().getValue();
		AccountLimitInfo accountLimitInfo = new AccountLimitInfo(new Account(iban, bicfi, ccy), null, null);
		accountLimitInfo.setLimitTime(new Timestamp(date.getTime()));
		accountLimitInfo.setMsgId(msgId);
		return accountLimitInfo;
	}

}
