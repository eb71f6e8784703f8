/*
 * Turns a stream of one or more concatenated pain.002.001.02 status reports into protocol entries
 * for signature checks. The constructor parses every document up front into a queue. Each
 * nextEntry call removes documents from that queue until one yields an entry, so each document is
 * consumed once and entries come out in stream order.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.bcs.core.YYYYMMDDHHMMSS;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.SingleChildParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.format.ptk2.Action;
import de.garvovio.format.ptk2.OrderInfo;
import de.garvovio.format.ptk2.PTKEntry;
import de.garvovio.format.ptk2.PTKEnumeration;
import de.garvovio.format.ptk2.Result;
import de.garvovio.format.ptk2.SignatureResult;
import de.garvovio.format.sepa.MultipleInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.xml.sax.SAXException;

public class PSREngine implements PTKEnumeration {
	private LinkedList<Document> documents = new LinkedList<Document>();
	
	public PSREngine(InputStream in) throws SAXException, IOException {
		// Each document is parsed without validation. reopen advances to the next document in the
		// stream, and realClose releases the underlying stream only after the last one.
		MultipleInputStream mis = new MultipleInputStream(in);
		do {
			Document document = new Document();
			DocumentParser parser = new DocumentParser(new SingleChildParser("urn:iso:std:iso:20022:tech:xsd:pain.002.001.02", document));
			parser.setValidating(false);
			parser.parse(mis);
			documents.add(document);
		} while(mis.reopen());
		mis.realClose();
	}

	@Override
	public PTKEntry nextEntry() throws IOException, ParseException {
		Document document;
		while((document = documents.poll()) != null) {
			Pain_002_001_02 pib = document.getPain_002_001_02();
			GroupHeader5 grpHdr = pib.getGrpHdr();
			YYYYMMDDHHMMSS time = new YYYYMMDDHHMMSS(grpHdr.getCreDtTm().getDate().getTime());
			OriginalGroupInformation1 orgnlGrpInfAndSts = pib.getOrgnlGrpInfAndSts();
			Max35Text orgnlMsgId = orgnlGrpInfAndSts.getChoice1().getOrgnlMsgId();
			TransactionGroupStatus1Code grpSts = orgnlGrpInfAndSts.getGrpSts();
			// Documents that lack a group status or an original message id, or whose id is not
			// exactly four characters long, are skipped; an id such as ABCD passes, while ABC or
			// ABCDE does not.
			if( grpSts == null || orgnlMsgId == null || orgnlMsgId.getValue().length() != 4 )
				continue;
			OrderInfo info = new OrderInfo("FUL."+orgnlGrpInfAndSts.getOrgnlMsgNmId().getValue(), orgnlMsgId.getValue());
			// Only the group status RCVD counts as signatures OK; any other code maps to
			// SIGNATURES_NOK.
			Result res = "RCVD".equals(grpSts.getValue()) ? Result.SIGNATURES_OK : Result.SIGNATURES_NOK;	
			SignatureResult result = new SignatureResult(null, res, null, null, null, false);
			ArrayList<String> extra = new ArrayList<String>();
			extra.add(document.toString());
			TextValue initgPtyName = null;
			PartyIdentification8 initgPty = grpHdr.getInitgPty();
			Party2Choice id;
			// The initiating party's name comes from its organisation id, trying BIC, then BEI,
			// then the proprietary Id. If none is found it falls back to the party's Nm, and a
			// document with none of these is skipped.
			if( (id = grpHdr.getInitgPty().getId()) != null ) {
				OrganisationIdentification2 orgid = id.getChoice1().getOrgId();
				if( orgid != null ) {
					initgPtyName = orgid.getBIC();
					if( initgPtyName == null )
						initgPtyName = orgid.getBEI();
					if( initgPtyName == null ) {
						GenericIdentification3 genid = orgid.getPrtryId(); 
						if( genid != null )
							initgPtyName = genid.getId();
					}
				}
			}

			if( initgPtyName == null )
				if( (initgPtyName = initgPty.getNm()) == null )
					continue;
			
			return new PTKEntry(time, Action.SIGNATURE_CHECK, initgPtyName.getValue(), info, result, extra);
		}
		// Null signals that the queue is exhausted.
		return null;
	}
}
