/*
 * Reads customer payment status reports (pain.002) from a stream and answers questions about them.
 * getDocuments parses one or more concatenated XML documents into typed objects of three schema
 * variants. The other static methods branch on the concrete variant with instanceof: some read the
 * group header or the original-message info directly, others hand off to a per-variant extractor
 * class. getRejectedOrders chains the two steps, parsing first and then turning each document into
 * one rejected-order record. No state is kept between calls.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ChildResolver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class GeneralSEPAReportExtractor {
	/**
	 * Returns one RejectedSEPAOrder per parsed document, in stream order. A document of any other
	 * type aborts the whole call with an IOException, so the caller gets no partial list.
	 */
	public static List<RejectedSEPAOrder> getRejectedOrders(
			InputStream inputStream) throws IOException, SAXException {
		List<RejectedSEPAOrder> rejectedSEPAOrders = new ArrayList<RejectedSEPAOrder>();
		List<BaseElement> documents = getDocuments(inputStream);
		for (BaseElement document : documents) {
			if (document instanceof de.garvovio.format.iso20022.pain00200110.Document) {
				rejectedSEPAOrders.add(SEPAReportExtractor00200110
						.getRejectedOrder((de.garvovio.format.iso20022.pain00200110.Document) document));
			} else if (document instanceof de.garvovio.format.sepa.pain00200103.Document) {
				rejectedSEPAOrders.add(SEPAReportExtractorV5
						.getRejectedOrder((de.garvovio.format.sepa.pain00200103.Document) document));
			} else if (document instanceof de.garvovio.format.iso20022.pain00200103.Document) {
				rejectedSEPAOrders.add(SEPAReportExtractorV3Iso
						.getRejectedOrder((de.garvovio.format.iso20022.pain00200103.Document) document));
			} else {
				throw new IOException("Unsupported SEPA version");
			}
		}
		return rejectedSEPAOrders;
	}

	/**
	 * Keeps parsing while reopen reports a further document. The do-while body runs at least once,
	 * so the parser is always called, even for a stream with no content.
	 */
	public static List<BaseElement> getDocuments(InputStream inputStream)
			throws IOException, SAXException {
		List<BaseElement> documents = new ArrayList<BaseElement>();
		MultipleInputStream input = new MultipleInputStream(inputStream);
		// the stream may hold several concatenated documents; parse each one
		do {
			// A fresh resolver and parser are built for each document, registering the same three
			// Document classes that the instanceof checks in this class recognize.
			ChildResolver resolver = new ChildResolver();
			resolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00200110.Document.class);
			resolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00200103.Document.class);
			resolver.addChildDescriptorFromClass(de.garvovio.format.sepa.pain00200103.Document.class);
			DocumentParser parser = new DocumentParser(resolver);

			// Schema validation is switched off for every parse.
			parser.setValidating(false);
			documents.add(parser.parse(input));
		} while (input.reopen());
		input.realClose();
		return documents;
	}

	/**
	 * Reads CreDtTm from the group header of whichever supported variant is given. It returns null
	 * for any other object, and also for null itself, since instanceof is false for null.
	 */
	public static Date getCreationDate(BaseElement document) {
		if (document instanceof de.garvovio.format.iso20022.pain00200110.Document) {
			return ((de.garvovio.format.iso20022.pain00200110.Document) document)
					.getCstmrPmtStsRpt().getGrpHdr().getCreDtTm().getDate();
		}
		if (document instanceof de.garvovio.format.iso20022.pain00200103.Document) {
			return ((de.garvovio.format.iso20022.pain00200103.Document) document)
					.getCstmrPmtStsRpt().getGrpHdr().getCreDtTm().getDate();
		}
		if (document instanceof de.garvovio.format.sepa.pain00200103.Document) {
			return ((de.garvovio.format.sepa.pain00200103.Document) document)
					.getCstmrPmtStsRpt().getGrpHdr().getCreDtTm().getDate();
		}
		return null;
	}

	/**
	 * Classifies a report by its original message name id: "pain.008.001.02" gives true and
	 * "pain.001.001.03" gives false. Unrecognized document types leave orgMsgId null and yield
	 * false.
	 */
	public static boolean isDebitReport(BaseElement document) {
		String orgMsgId = null;
		if (document instanceof de.garvovio.format.iso20022.pain00200110.Document) {
			orgMsgId = ((de.garvovio.format.iso20022.pain00200110.Document) document)
					.getCstmrPmtStsRpt().getOrgnlGrpInfAndSts().getOrgnlMsgNmId()
					.getValue();
		} else if (document instanceof de.garvovio.format.iso20022.pain00200103.Document) {
			orgMsgId = ((de.garvovio.format.iso20022.pain00200103.Document) document)
					.getCstmrPmtStsRpt().getOrgnlGrpInfAndSts().getOrgnlMsgNmId()
					.getValue();
		} else if (document instanceof de.garvovio.format.sepa.pain00200103.Document) {
			orgMsgId = ((de.garvovio.format.sepa.pain00200103.Document) document)
					.getCstmrPmtStsRpt().getOrgnlGrpInfAndSts().getOrgnlMsgNmId()
					.getValue();
		}
		return orgMsgId != null && orgMsgId.startsWith("pain.008");
	}

	/**
	 * Only the two iso20022 variants are handed off; the sepa.pain00200103 variant and any other
	 * object yield false.
	 */
	public static boolean isInstantPaymentReport(BaseElement document) {
		if (document instanceof de.garvovio.format.iso20022.pain00200110.Document) {
			return SEPAReportExtractor00200110
					.isInstantPaymentReport((de.garvovio.format.iso20022.pain00200110.Document) document);
		}
		if (document instanceof de.garvovio.format.iso20022.pain00200103.Document) {
			return SEPAReportExtractorV3Iso
					.isInstantPaymentReport((de.garvovio.format.iso20022.pain00200103.Document) document);
		}
		return false;
	}
	
	/**
	 * Only the pain00200110 variant can be reported as VoP; andDebitReport is passed through
	 * unchanged to its extractor.
	 */
	public static boolean isVopReport(BaseElement document, boolean andDebitReport) {
		if (document instanceof de.garvovio.format.iso20022.pain00200110.Document) {
			return SEPAReportExtractor00200110
					.isVopReport((de.garvovio.format.iso20022.pain00200110.Document) document, andDebitReport);
		}
		return false;
	}

	/**
	 * Declares the xsi prefix regardless of the element passed, so every document written this way
	 * gets the same declaration.
	 */
	public static void addNameSpaceDecl(XmlWriter writer,
			BaseElement baseElement) {
		writer.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
	}
}
