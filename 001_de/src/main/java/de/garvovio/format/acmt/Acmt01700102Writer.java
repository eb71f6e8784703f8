/*
 * Builds an acmt.017 account mandate maintenance request for one account limit and writes it as
 * indented XML. write calls getDocument, which assembles the element tree from the order number,
 * reference, bank user ID and the AccountLimitInfo (BIC, IBAN, currency, amount, limit type), then
 * hands the Document root to XmlWriter. The fixed parts of the message (mandate and group IDs,
 * channel, bank operation code, issuer, modification codes) come from static constants. Each call
 * adds exactly one account, one mandate with one holder, and one group with one party. Both
 * message identifications share a single timestamp taken when the tree is built.
 */
package de.garvovio.format.acmt;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.iso20022.acmt01700102.AccountForAction1;
import de.garvovio.format.iso20022.acmt01700102.AccountIdentification4Choice;
import de.garvovio.format.iso20022.acmt01700102.AccountMandateMaintenanceRequestV02;
import de.garvovio.format.iso20022.acmt01700102.ActiveCurrencyAndAmount;
import de.garvovio.format.iso20022.acmt01700102.ActiveCurrencyCode;
import de.garvovio.format.iso20022.acmt01700102.Authorisation2;
import de.garvovio.format.iso20022.acmt01700102.BICFIIdentifier;
import de.garvovio.format.iso20022.acmt01700102.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.acmt01700102.BranchAndFinancialInstitutionIdentification5;
import de.garvovio.format.iso20022.acmt01700102.Channel2Choice;
import de.garvovio.format.iso20022.acmt01700102.Document;
import de.garvovio.format.iso20022.acmt01700102.FinancialInstitutionIdentification8;
import de.garvovio.format.iso20022.acmt01700102.FixedAmountOrUnlimited1Choice;
import de.garvovio.format.iso20022.acmt01700102.GenericOrganisationIdentification1;
import de.garvovio.format.iso20022.acmt01700102.Group2;
import de.garvovio.format.iso20022.acmt01700102.IBAN2007Identifier;
import de.garvovio.format.iso20022.acmt01700102.ISODateTime;
import de.garvovio.format.iso20022.acmt01700102.Max140Text;
import de.garvovio.format.iso20022.acmt01700102.Max15PlusSignedNumericText;
import de.garvovio.format.iso20022.acmt01700102.Max35Text;
import de.garvovio.format.iso20022.acmt01700102.Max3NumericText;
import de.garvovio.format.iso20022.acmt01700102.Max4AlphaNumericText;
import de.garvovio.format.iso20022.acmt01700102.MaximumAmountByPeriod1;
import de.garvovio.format.iso20022.acmt01700102.MessageIdentification1;
import de.garvovio.format.iso20022.acmt01700102.Modification1Code;
import de.garvovio.format.iso20022.acmt01700102.OperationMandate3;
import de.garvovio.format.iso20022.acmt01700102.Organisation14;
import de.garvovio.format.iso20022.acmt01700102.OrganisationIdentification8;
import de.garvovio.format.iso20022.acmt01700102.OrganisationIdentificationSchemeName1Choice;
import de.garvovio.format.iso20022.acmt01700102.PartyAndAuthorisation3;
import de.garvovio.format.iso20022.acmt01700102.PartyAndCertificate3;
import de.garvovio.format.iso20022.acmt01700102.PartyIdentification43;
import de.garvovio.format.iso20022.acmt01700102.PartyOrGroup1Choice;
import de.garvovio.format.iso20022.acmt01700102.ProprietaryBankTransactionCodeStructure1;
import de.garvovio.format.iso20022.acmt01700102.References4;
import de.garvovio.format.iso20022.acmt01700102.Unlimited9Text;
import de.garvovio.format.iso20022.acmt01700102.YesNoIndicator;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import org.xml.sax.SAXException;

/**
 * Stateless helper: it has only static members, so concurrent calls share nothing but the
 * immutable constants.
 */
public class Acmt01700102Writer {
	
	// Schema spezifische Konstanten
	
	private static final Max35Text EBICS = new Max35Text("EBICS");
	/**
	 * Mandate identifier of the single OperationMandate3; it has the same text as GROUP_I1 but is
	 * a separate Max35Text constant.
	 */
	private static final Max35Text OPERATION_MANDATE_I1 = new Max35Text("I1");
	/**
	 * Kept as a String because it is wrapped in Max15PlusSignedNumericText when the mandate is
	 * created.
	 */
	private static final String reqrdSgntrNb = "0"; // Anzahl der Unterschriften ist 0
	/**
	 * Wrapped in a YesNoIndicator and passed as the third OperationMandate3 constructor argument.
	 */
	private static final boolean sgntrOrdrInd = false; // Interpretation wann Unterschriften fehlen
	private static final Modification1Code MOD_CODE_MODI = new Modification1Code("MODI"); // Bei Änderungen am angelegten Mandant
	private static final Modification1Code MOD_CODE_NOCH = new Modification1Code("NOCH"); // Bei keinen Änderungen am angelegten Mandant
	/**
	 * Used twice: the mandate holder selects its group by this ID, and the Group2 added at the end
	 * carries the same ID, which links the holder to that group.
	 */
	private static final Max4AlphaNumericText GROUP_I1 = new Max4AlphaNumericText("I1"); // Gruppen ID der existierenden Benutzer unter diesem Mandant, z.B. 'I1' etc.
	private static final Max35Text CHANNEL_IPR = new Max35Text("IPR");
	private static final Max35Text BANK_OPERATION_CIP = new Max35Text("CIP");
	/**
	 * Written as the Nm of the only party in the group; it is not derived from bankUserId.
	 */
	private static final Max140Text DEFAULT_USER_ID = new Max140Text("*");
	/**
	 * Written as the NotLtd choice whenever the limit type is neither a transaction limit nor a
	 * day limit.
	 */
	private static final Unlimited9Text UNLIMITED = new Unlimited9Text("UNLIMITED");
	
	
	/**
	 * Writes the acmt.017 document for the given account limit.
	 * @param out Stream to write the file to.
	 */
	public static void write(OutputStream out, String orderNumber, String reference, String bankUserId, AccountLimitInfo account) throws IOException, SAXException
	{
		// The whole tree is built before any XmlWriter is created, so an exception during
		// construction happens before this method writes anything to out.
		BaseElement document = getDocument(orderNumber, reference, bankUserId, account);
		
		XmlWriter writer = new XmlWriter(out);
		// Switches on indentation of the XML output.
		writer.setIndenting(true);
		
		writer.writeDocument(document);			
	}

	
	/**
	 * Creates the document XML structure for the acmt.017 schema.
	 * @return root of the document structure.
	 */
	private static BaseElement getDocument(String orderNumber, String reference, String bankUserId, AccountLimitInfo account)
	{			
		// current timestamp
		ISODateTime timestamp = new ISODateTime(new Date());

		// header
		MessageIdentification1 messageId = new MessageIdentification1(new Max35Text(orderNumber), timestamp);
		// orderNumber becomes the first identification and reference the second; both reuse the
		// same timestamp, so they carry identical creation times.
		MessageIdentification1 auftragsId = new MessageIdentification1(new Max35Text(reference), timestamp);
		References4 reference4 = new References4(messageId, auftragsId);
		
		// bank
		Account accountEntry = account.getAccount();
		// Only the BICFI is set on the institution; no other identification fields are filled.
		FinancialInstitutionIdentification8 bankAccountBankInfos = new FinancialInstitutionIdentification8();
		bankAccountBankInfos.setBICFI(new BICFIIdentifier(accountEntry.getBic()));
		BranchAndFinancialInstitutionIdentification5 transactionCodeForAccount1 = new BranchAndFinancialInstitutionIdentification5(bankAccountBankInfos);
		
		// bank user
		GenericOrganisationIdentification1 othr = new GenericOrganisationIdentification1(new Max35Text(bankUserId));
		// Qualifies the bank user ID with the proprietary scheme name EBICS instead of a coded
		// scheme.
		othr.setSchmeNm(new OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice.C1.fromPrtry(EBICS)));
		OrganisationIdentification8 bankUserOrganisationId = new OrganisationIdentification8();
		bankUserOrganisationId.getOthrs().add(othr);
		// This organisation, built only from bankUserId, is the third constructor argument of the
		// request.
		Organisation14 KontoInhaber = new Organisation14(bankUserOrganisationId);
		
		// document
		AccountMandateMaintenanceRequestV02 iso4Msg = new AccountMandateMaintenanceRequestV02(reference4 ,transactionCodeForAccount1 , KontoInhaber);

		// The account is identified only by its IBAN.
		AccountIdentification4Choice.IdentificationChoice idChoice = AccountIdentification4Choice.IdentificationChoice.fromIBAN(new IBAN2007Identifier(accountEntry.getIban()));
		AccountIdentification4Choice accountIdentification4Choice = new AccountIdentification4Choice(idChoice);
		// The account currency from accountEntry is used here and again for the limit amount, so
		// the amount and the account always have the same currency.
		AccountForAction1 accountInformation = new AccountForAction1(accountIdentification4Choice, new ActiveCurrencyCode(accountEntry.getCurrencyCode()));
		iso4Msg.getAcctIds().add(accountInformation);		
		
		// Uses the fixed mandate ID, the signature count "0" and the indicator false from the
		// constants.
		OperationMandate3 operationMandate = new OperationMandate3(OPERATION_MANDATE_I1, new Max15PlusSignedNumericText(reqrdSgntrNb), new YesNoIndicator(sgntrOrdrInd));
		operationMandate.setModCd(MOD_CODE_MODI);

		Channel2Choice.ChannelChoice channelChoice = Channel2Choice.ChannelChoice.fromPrtry(CHANNEL_IPR);
		operationMandate.getAplblChanls().add(new Channel2Choice(channelChoice));

		Authorisation2 authorisationInfo = new Authorisation2();
		ActiveCurrencyAndAmount tmpAmountCurrency = new ActiveCurrencyAndAmount(account.getAmount(), new ActiveCurrencyCode(accountEntry.getCurrencyCode()));
		
		// Calling equals on the constant means a null limit type does not throw; it falls through
		// to the unlimited branch.
		if (LimitType.TRANSACTION_LIMIT.equals(account.getLimitType()))
		{
			authorisationInfo.setMaxAmtByTx(new FixedAmountOrUnlimited1Choice(FixedAmountOrUnlimited1Choice.AmtOrNotLtdChoice.fromAmt(tmpAmountCurrency)));
		}
		else if (LimitType.DAY_LIMIT.equals(account.getLimitType()))
		{
			// A day limit adds one MaxAmtByPrds entry with period text "1" and leaves MaxAmtByTx
			// unset; for example amount 500 EUR gives one entry of 500 EUR with period 1.
			MaximumAmountByPeriod1 maxAmt = new MaximumAmountByPeriod1(tmpAmountCurrency, new Max3NumericText(String.valueOf(1)));
			authorisationInfo.getMaxAmtByPrds().add(maxAmt);
		}
		else
		{
			// Covers NO_LIMIT, null and any other limit type: MaxAmtByTx gets the UNLIMITED text
			// and the amount built above is not written.
			authorisationInfo.setMaxAmtByTx(new FixedAmountOrUnlimited1Choice(FixedAmountOrUnlimited1Choice.AmtOrNotLtdChoice.fromNotLtd(UNLIMITED)));
		}

		PartyOrGroup1Choice partyOrGroupSelection = new PartyOrGroup1Choice(PartyOrGroup1Choice.PartyOrGroupSelection.fromGrpId(GROUP_I1));
		PartyAndAuthorisation3 secondBankUserInformation = new PartyAndAuthorisation3(partyOrGroupSelection, authorisationInfo);
		// The holder and the mandate carry MODI, while the group and its party below carry NOCH.
		secondBankUserInformation.setModCd(MOD_CODE_MODI);
		operationMandate.getMndtHldrs().add(secondBankUserInformation);
		
		// Vorgang definieren
		
		BankTransactionCodeStructure4 bankOperation = new BankTransactionCodeStructure4();
		ProprietaryBankTransactionCodeStructure1 oprsPtry = new ProprietaryBankTransactionCodeStructure1(BANK_OPERATION_CIP);		
		// The proprietary code CIP is issued under EBICS, the same text used for the bank user
		// scheme name.
		oprsPtry.setIssr(EBICS);
			
		bankOperation.setPrtry(oprsPtry);
		operationMandate.getBkOprs().add(bankOperation);
		iso4Msg.getMndts().add(operationMandate);
		
		// Benutzergruppe
		Group2 group = new Group2(GROUP_I1);
		group.setModCd(MOD_CODE_NOCH);

		PartyIdentification43 partyInformation = new PartyIdentification43();
		// The name is the only field set on this party.
		partyInformation.setNm(DEFAULT_USER_ID);
		PartyAndCertificate3 partyAndCertificateInformation = new PartyAndCertificate3(partyInformation);
		partyAndCertificateInformation.setModCd(MOD_CODE_NOCH);
		group.getPtys().add(partyAndCertificateInformation);
		iso4Msg.getGrps().add(group);
		
		// Wraps the request in the Document root element that XmlWriter serialises.
		return new Document(iso4Msg);
	}
}
