/*
 * Reads an account mandate maintenance request document into an AccountLimitInfo. It takes the
 * first account's IBAN and currency, the servicer's BIC when present, and a limit from the first
 * mandate's first holder. The limit type starts as NO_LIMIT. It is replaced by DAY_LIMIT when a
 * period maximum amount exists, or otherwise by TRANSACTION_LIMIT when a per-transaction amount
 * exists. The amount stays null for NO_LIMIT.
 */
package de.garvovio.format.acmt;

import de.garvovio.format.iso20022.acmt01700102.AccountForAction1;
import de.garvovio.format.iso20022.acmt01700102.Authorisation2;
import de.garvovio.format.iso20022.acmt01700102.BICFIIdentifier;
import de.garvovio.format.iso20022.acmt01700102.Document;
import de.garvovio.format.iso20022.acmt01700102.MaximumAmountByPeriod1;
import de.garvovio.format.iso20022.acmt01700102.OperationMandate3;
import de.garvovio.format.iso20022.acmt01700102.PartyAndAuthorisation3;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class Acmt01700102Reader {

	public static List<AccountLimitInfo> readAccountLimitInfos(Document document) throws IOException, SAXException {
		return null;
	}

	public static AccountLimitInfo readAccountLimitInfo(Document document) throws IOException, SAXException {
		String iban = null;
		String bicfi = null;
		String ccy = null;
		// Unlike Acmt01400102Reader, the default here is NO_LIMIT whatever the request contains,
		// so a document without a usable mandate still reports NO_LIMIT.
		LimitType limitType = LimitType.NO_LIMIT;
		BigDecimal amount = null;
		
		List<AccountForAction1> accountForAction = document.getAcctMndtMntncReq().getAcctIds();
		if (accountForAction != null && !accountForAction.isEmpty()) {
			iban = accountForAction.get(0).getId().getChoice1().getIBAN().getValue();
		}
		ccy = accountForAction.get(0).getCcy().getValue();
		
		List<OperationMandate3> OperationMandate3s = document.getAcctMndtMntncReq().getMndts();
		if (OperationMandate3s != null && !OperationMandate3s.isEmpty()) {
			OperationMandate3 operationMandate = OperationMandate3s.get(0);
			List<PartyAndAuthorisation3> partyAndAuthorisation3 = operationMandate.getMndtHldrs();
			if (partyAndAuthorisation3 != null && !partyAndAuthorisation3.isEmpty()) {
				PartyAndAuthorisation3 party = partyAndAuthorisation3.get(0);
				Authorisation2 authorisation2 = party.getAuthstn();
				// Period amounts win over a transaction amount, and only the first period entry's
				// maximum is used. For example, period entries of 300 and 900 yield DAY_LIMIT with
				// 300.
				if (authorisation2.getMaxAmtByPrds() != null && !authorisation2.getMaxAmtByPrds().isEmpty()) {
					limitType = LimitType.DAY_LIMIT;
					amount = authorisation2.getMaxAmtByPrds().get(0).getMaxAmt().getValue();
				} else if (authorisation2.getMaxAmtByTx() != null && authorisation2.getMaxAmtByTx().getChoice1().getAmt() != null) {
					limitType = LimitType.TRANSACTION_LIMIT;
					amount = authorisation2.getMaxAmtByTx().getChoice1().getAmt().getValue();
				}
			}
		}

		BICFIIdentifier bicfiv = document.getAcctMndtMntncReq().getAcctSvcrId().getFinInstnId().getBICFI();
		if (bicfiv != null) {
			bicfi = bicfiv.getValue();
		}

		// As in Acmt01300102Reader, the time comes from the process identification, and the
		// message id comes from this request's own message identification rather than an
		// acknowledged one.
		Date date = document.getAcctMndtMntncReq().getRefs().getPrcId().getCreDtTm().getDate();
		String msgId = document.getAcctMndtMntncReq().getRefs().getMsgId().getId().getValue();
		AccountLimitInfo accountLimitInfo = new AccountLimitInfo(new Account(iban, bicfi, ccy), limitType, amount);
		accountLimitInfo.setLimitTime(new Timestamp(date.getTime()));
		accountLimitInfo.setMsgId(msgId);
		return accountLimitInfo;
	}

}
