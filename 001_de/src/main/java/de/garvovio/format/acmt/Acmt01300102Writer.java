/*
 * Builds an account report request document and writes it as indented XML to a stream supplied by
 * the caller. getDocument assembles the tree from the bottom up. It builds the references from the
 * message id and user id, which share one creation time. It then adds the servicer from the
 * account's BIC, the requesting organisation from the customer id under a proprietary scheme name,
 * and a single account entry with IBAN and currency. write then hands the finished document to
 * XmlWriter.
 */
package de.garvovio.format.acmt;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.iso20022.acmt01300102.AccountForAction1;
import de.garvovio.format.iso20022.acmt01300102.AccountIdentification4Choice;
import de.garvovio.format.iso20022.acmt01300102.AccountReportRequestV02;
import de.garvovio.format.iso20022.acmt01300102.ActiveCurrencyCode;
import de.garvovio.format.iso20022.acmt01300102.BICFIIdentifier;
import de.garvovio.format.iso20022.acmt01300102.BranchAndFinancialInstitutionIdentification5;
import de.garvovio.format.iso20022.acmt01300102.Document;
import de.garvovio.format.iso20022.acmt01300102.FinancialInstitutionIdentification8;
import de.garvovio.format.iso20022.acmt01300102.GenericOrganisationIdentification1;
import de.garvovio.format.iso20022.acmt01300102.IBAN2007Identifier;
import de.garvovio.format.iso20022.acmt01300102.ISODateTime;
import de.garvovio.format.iso20022.acmt01300102.Max35Text;
import de.garvovio.format.iso20022.acmt01300102.MessageIdentification1;
import de.garvovio.format.iso20022.acmt01300102.OrganisationIdentification8;
import de.garvovio.format.iso20022.acmt01300102.OrganisationIdentificationSchemeName1Choice;
import de.garvovio.format.iso20022.acmt01300102.References4;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import org.xml.sax.SAXException;

public class Acmt01300102Writer {

	/**
	 * Shared proprietary scheme name attached to every customer identification this writer
	 * produces.
	 */
	private static final Max35Text EBICS = new Max35Text("EBICS");

	/**
	 * Nothing here closes the output stream, so the caller keeps ownership of it. messageId ends
	 * up in the message identification and userId in the process identification.
	 */
	public static void write(OutputStream outputStream, String messageId, String userId, String customerId, Account account)
			throws IOException, SAXException {
		BaseElement baseElement = getDocument(messageId, userId, customerId, account);
		final XmlWriter writer = new XmlWriter(outputStream);
		writer.setIndenting(true);
		writer.writeDocument(baseElement);
	}

	private static BaseElement getDocument(String messageId, String userId, String customerId, Account account) {
		// One timestamp, taken at build time, is reused for both the message and the process
		// identification, so both carry the same creation time.
		ISODateTime creDtTm = new ISODateTime(new Date());
		MessageIdentification1 msgId = new MessageIdentification1(new Max35Text(messageId), creDtTm);
		// Acmt01300102Reader later takes its limit time from this process identification's
		// creation time and its message id from msgId above.
		MessageIdentification1 prcId = new MessageIdentification1(new Max35Text(userId), creDtTm);
		References4 refs = new References4(msgId, prcId);

		FinancialInstitutionIdentification8 finInstId = new FinancialInstitutionIdentification8();
		finInstId.setBICFI(new BICFIIdentifier(account.getBic()));
		BranchAndFinancialInstitutionIdentification5 accountServiceProviderId = new BranchAndFinancialInstitutionIdentification5(finInstId);

		GenericOrganisationIdentification1 genericOrganisationIdentification = new GenericOrganisationIdentification1(new Max35Text(customerId));
		// Qualifies the customer id with the proprietary scheme held in EBICS instead of a coded
		// scheme name.
		genericOrganisationIdentification.setSchmeNm(
				new OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice.C1.fromPrtry(EBICS)));

		OrganisationIdentification8 organisationIdentification = new OrganisationIdentification8();
		organisationIdentification.getOthrs().add(genericOrganisationIdentification);

		AccountReportRequestV02 accountReportRequestV02 = new AccountReportRequestV02(refs, accountServiceProviderId, organisationIdentification);

		// Only the IBAN form of the account identification choice is used. Exactly one account
		// entry is added, and that is the entry Acmt01300102Reader reads at index 0.
		IBAN2007Identifier iBAN2007Identifier = new IBAN2007Identifier(account.getIban());
		AccountIdentification4Choice accountIdentification41Choice = new AccountIdentification4Choice(
				AccountIdentification4Choice.AccountIdentificationChoice.fromIBAN(iBAN2007Identifier));
		ActiveCurrencyCode activeCurrencyCode = new ActiveCurrencyCode(account.getCurrencyCode());
		AccountForAction1 accountForAction = new AccountForAction1(accountIdentification41Choice, activeCurrencyCode);
		accountReportRequestV02.getAcctIds().add(accountForAction);

		return new Document(accountReportRequestV02);
	}

}
