/*
 * Parses camt.029 resolution-of-investigation XML into element trees using the camt.029.001.06
 * Document model. It passes typed documents on to Camt029ExtractorV00106, which reads the creation
 * date or builds a Camt029Notification. getDocuments wraps the input in a MultipleInputStream and
 * parses one document per pass for as long as reopen() reports another. getNotification parses a
 * single document. A root of any other type yields a null date or an IOException.
 */
package de.garvovio.format.camt029;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.format.dk31.camt02900106.Document;
import de.garvovio.format.sepa.MultipleInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Wrapper around Camt029ExtractorV00106.
 */
public class Camt029Extractor {
	public static List<BaseElement> getDocuments(InputStream stream) throws IOException, SAXException {
		List<BaseElement> ret = new ArrayList<BaseElement>();

		MultipleInputStream multis = new MultipleInputStream(stream);

		// A new resolver and parser are built for each pass. The loop body runs at least once, so
		// even an empty stream reaches parse.
		do {
			ChildResolver resolver = new ChildResolver();
			resolver.addChildDescriptorFromClass(Document.class);

			DocumentParser parser = new DocumentParser(resolver);
			parser.setValidating(false);

			ret.add(parser.parse(multis));
		} while (multis.reopen());

		multis.realClose();

		return ret;
	}

	public static void addNameSpaceDecl(XmlWriter w, BaseElement doc) {
		w.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
	}

	private static BaseElement getDocument(InputStream stream) throws IOException, SAXException {
		ChildResolver resolver = new ChildResolver();
		resolver.addChildDescriptorFromClass(Document.class);

		return DocumentParser.parse(stream, resolver);
	}

	public static Date getCreationDate(BaseElement doc) {
		if (doc instanceof Document)
			return Camt029ExtractorV00106.getCreationDate((Document) doc);
		else
			return null;
	}

	public static Camt029Notification getNotification(InputStream stream) throws IOException, SAXException {
		BaseElement doc = getDocument(stream);
		if (doc instanceof Document)
			return Camt029ExtractorV00106.getNotification((Document) doc);
		else
			throw new IOException("Unsupported Camt029 version");
	}
}
