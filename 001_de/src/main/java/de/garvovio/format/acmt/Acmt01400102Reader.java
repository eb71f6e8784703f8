/*
 * Reads an account report document into an AccountLimitInfo. Only the first report, its first
 * account identification, its first mandate and that mandate's first holder are inspected. A
 * period maximum amount yields DAY_LIMIT; otherwise a per-transaction amount yields
 * TRANSACTION_LIMIT. The message id returned is the first acknowledged message id, which links the
 * report back to the request it answers.
 */
package de.garvovio.format.acmt;

import de.garvovio.format.iso20022.acmt01400102.AccountIdentification4Choice;
import de.garvovio.format.iso20022.acmt01400102.AccountReport15;
import de.garvovio.format.iso20022.acmt01400102.Authorisation2;
import de.garvovio.format.iso20022.acmt01400102.BICFIIdentifier;
import de.garvovio.format.iso20022.acmt01400102.CustomerAccount5;
import de.garvovio.format.iso20022.acmt01400102.Document;
import de.garvovio.format.iso20022.acmt01400102.MaximumAmountByPeriod1;
import de.garvovio.format.iso20022.acmt01400102.MessageIdentification1;
import de.garvovio.format.iso20022.acmt01400102.OperationMandate2;
import de.garvovio.format.iso20022.acmt01400102.PartyAndAuthorisation1;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class Acmt01400102Reader {

	public static List<AccountLimitInfo> readAccountLimitInfos(Document document) throws IOException, SAXException {
		return null;
	}

	public static AccountLimitInfo readAccountLimitInfo(Document document) throws IOException, SAXException {
		String iban = null;
		String bicfi = null;
		String ccy = null;

		LimitType limitType = null;
		BigDecimal amount = null;

		// A request type of "VIEW" presets NO_LIMIT, and any mandate limit found below overrides
		// it. With any other request type, limitType stays null unless a mandate limit is found.
		if (document.getAcctRpt().getRefs().getReqTp().getValue().equals("VIEW")) {
			limitType = LimitType.NO_LIMIT;
		}

		List<AccountReport15> accountReport15s = document.getAcctRpt().getRpts();
		if (accountReport15s != null && !accountReport15s.isEmpty()) {
			AccountReport15 accountReport = accountReport15s.get(0);
			CustomerAccount5 customerAccount = accountReport.getAcct();

			List<AccountIdentification4Choice> accountIdentifications = customerAccount.getIds();
			if (accountIdentifications != null && !accountIdentifications.isEmpty()) {
				iban = accountIdentifications.get(0).getChoice1().getIBAN().getValue();
			}
			ccy = customerAccount.getCcy().getValue();

			List<OperationMandate2> OperationMandate2s = accountReport.getMndts();
			if (OperationMandate2s != null && !OperationMandate2s.isEmpty()) {
				OperationMandate2 operationMandate = OperationMandate2s.get(0);
				List<PartyAndAuthorisation1> partyAndAuthorisation1 = operationMandate.getMndtHldrs();
				if (partyAndAuthorisation1 != null && !partyAndAuthorisation1.isEmpty()) {
					PartyAndAuthorisation1 party = partyAndAuthorisation1.get(0);
					Authorisation2 authorisation2 = party.getAuthstn();
					// For example, a holder with a period maximum of 500 and a transaction maximum
					// of 100 yields DAY_LIMIT with amount 500. The transaction branch is checked
					// only when no period amount is listed.
					if (authorisation2.getMaxAmtByPrds() != null && !authorisation2.getMaxAmtByPrds().isEmpty()) {
						limitType = LimitType.DAY_LIMIT;
						amount = authorisation2.getMaxAmtByPrds().get(0).getMaxAmt().getValue();
					} else if (authorisation2.getMaxAmtByTx() != null && authorisation2.getMaxAmtByTx().getChoice1().getAmt() != null) {
						limitType = LimitType.TRANSACTION_LIMIT;
						amount = authorisation2.getMaxAmtByTx().getChoice1().getAmt().getValue();
					}
				}
			}
		}

		BICFIIdentifier bicfiv = document.getAcctRpt().getAcctSvcrId().getFinInstnId().getBICFI();
		if (bicfiv != null) {
			bicfi = bicfiv.getValue();
		}

		// The limit time here is the report's own message creation time. The request readers use
		// the process identification instead.
		Date date = document.getAcctRpt().getRefs().getMsgId().getCreDtTm().getDate();
		String msgId = null;
		// msgId stays null when the report acknowledges no message ids.
		List<MessageIdentification1> ackdMsgIds = document.getAcctRpt().getRefs().getAckdMsgIds();
		if (ackdMsgIds != null && !ackdMsgIds.isEmpty()) {
			msgId = ackdMsgIds.get(0).getId().getValue();
		}
		AccountLimitInfo accountLimitInfo = new AccountLimitInfo(new Account(iban, bicfi, ccy), limitType, amount);
		accountLimitInfo.setLimitTime(new Timestamp(date.getTime()));
		accountLimitInfo.setMsgId(msgId);
		return accountLimitInfo;
	}

}
