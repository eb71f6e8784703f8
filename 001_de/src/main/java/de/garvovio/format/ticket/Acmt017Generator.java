/*
 * Parses an acmt.017 XML document into its bound Document type and wraps the account limit data
 * read from it in a display message for output.
 */
package de.garvovio.format.ticket;

import de.garvovio.ebics.ChildResolver;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.format.acmt.AccountLimitInfo;
import de.garvovio.format.acmt.Acmt01700102Reader;
import de.garvovio.format.acmt.Acmt017ProtocolMessage;
import de.garvovio.format.iso20022.acmt01700102.Document;
import de.garvovio.format.ptk2.DisplayMessage;

import java.io.InputStream;

public class Acmt017Generator implements DisplayMessageGenerator {

    public Acmt017Generator() {
    }

    @Override
    public DisplayMessage getMessage(final InputStream content) throws Exception {
        AccountLimitInfo path = getAccountLimitInfo(content);
        return new Acmt017ProtocolMessage(path);
    }

    public AccountLimitInfo getAccountLimitInfo(final InputStream content) throws Exception {
	  	final ChildResolver resolver = new ChildResolver();
	    // Registering Document with the resolver lets the parse result be cast to it on the next
	    // line.
	    resolver.addChildDescriptorFromClass(Document.class);
        Document doc = (Document) DocumentParser.parse(content, resolver);
        return Acmt01700102Reader.readAccountLimitInfo(doc);
    }
    

}
