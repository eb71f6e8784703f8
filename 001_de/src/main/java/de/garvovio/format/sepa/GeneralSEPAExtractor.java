/*
 * Parses SEPA payment XML from a stream and turns it into flat payment lists or lists of logical
 * files, for whichever supported schema the root element belongs to. Each entry point first builds
 * a ChildResolver with the root types it will accept (credit, debit, container, or a mix) and lets
 * DocumentParser build the typed root. It then walks an instanceof chain that hands the root to
 * the matching version-specific extractor. Container roots are unpacked message by message, and
 * each embedded document goes back through the same credit or debit dispatch. Every call builds
 * its own resolver, and the class keeps no mutable state.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.format.sepa.containernnn00302.Conxml;
import de.garvovio.format.sepa.containernnn00302.MsgPain001;
import de.garvovio.format.sepa.containernnn00302.MsgPain008;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Holds only final String constants and static methods, so concurrent callers share nothing
 * mutable here.
 */
public class GeneralSEPAExtractor {

	public static final String TEMP_MESSAGE_ID = "TempMessageId";
	public static final String NOTPROVIDED = "NOTPROVIDED";

	/**
	 * Taken from the enum constants' names, so renaming an enum constant changes these strings as
	 * well.
	 */
	public static final String TRF = SEPAPaymentMethod.TRF.name();
	public static final String DD = SEPAPaymentMethod.DD.name();
	
	/**
	 * Service level names derived the same way; URGP is compared with a payment's service level in
	 * findHandlerKey.
	 */
	public static final String SEPA = SEPAServiceLevel.SEPA.name();
	public static final String URGP = SEPAServiceLevel.URGP.name();
	public static final String SDVA = SEPAServiceLevel.SDVA.name();
	public static final String NURG = SEPAServiceLevel.NURG.name();
	
	public static final String QRR = "QRR";
	public static final String SCOR = "SCOR";
	public static final String RF = "RF"; 
	
	public static final String EUR = "EUR";

	/**
	 * Expects exactly one payment in a credit transfer file. A null result, an empty list or two
	 * or more payments all end in the generic exception below, while parse errors surface as
	 * IOException or SAXException. Containers are not accepted here because the stream overload is
	 * called with the default false.
	 */
	public static SEPAPaymentData getPaymentFromCCT(InputStream is) throws Exception {
		List<SEPAPaymentData> payments = getPaymentsFromCCT(is);
		if (payments != null && payments.size() == 1) {
			return (SEPAPaymentData) payments.get(0);
		}
		throw new Exception("Payment file contains more than 1 payment");
	}

	/**
	 * Debit counterpart of getPaymentFromCCT: only a list of size exactly one is returned, and any
	 * other count throws the same generic exception.
	 */
	public static SEPAPaymentData getDebitPayment(InputStream is) throws Exception {
		List<SEPAPaymentData> payments = getDebitPayments(is);
		if (payments != null && payments.size() == 1) {
			return (SEPAPaymentData) payments.get(0);
		}
		throw new Exception("Payment file contains more than 1 payment");
	}

	/**
	 * Parses with the credit roots only; container roots are not registered with the resolver on
	 * this path.
	 */
	public static List<SEPAPaymentData> getPaymentsFromCCT(InputStream is)
			throws IOException, SAXException {
		return getPaymentsFromCCT(is, false);
	}
	
	/**
	 * With supportContainers the resolver also knows the container roots. The credit dispatch is
	 * tried first and, if it throws for any reason, the same parsed root is read as a container
	 * instead. A root that is neither a credit document nor a known container then yields an empty
	 * list, because the container path with its default flag returns the list it started with.
	 * Without the flag the original exception is rethrown unchanged.
	 */
	public static List<SEPAPaymentData> getPaymentsFromCCT(InputStream is, boolean supportContainers)
			throws IOException, SAXException {

		// The stream is parsed once and the fallback below reuses this root, so the input never
		// has to be read twice.
		BaseElement docCct = getCreditDocument(is, supportContainers);
		try {
			return getPaymentsFromCCT(docCct);
		} catch (Exception e) {
			if (supportContainers) {
				return getPaymentsFromContainer(docCct);
			}
			// Precise rethrow: only IOException or unchecked exceptions can reach this point, so
			// the declared throws clause still holds.
			throw e;
		}
	}
	
	/**
	 * ATX files use their own small resolver, which accepts pain.001.001.03 under the Document2
	 * type, pain.001.001.09, and one extra root identifier mapped onto the 001.09 model.
	 */
	public static SEPAPaymentData getPaymentFromATX(InputStream is) throws Exception {
		
		ChildResolver resolver = new ChildResolver();
		resolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00100103.Document2.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00100109.Document.class);
		// Maps the additional root identifier with element name Document onto the generic
		// pain.001.001.09 class, so such files are read by the same V9 extractor.
		resolver.addChildDescriptor("ISO.pain.001.001.09.austrian.006.N", "Document",
				de.garvovio.format.iso20022.pain00100109.Document.class);
		
		BaseElement bo = DocumentParser.parse(is, resolver);
		
		List<SEPAPaymentData> payments = null;
		// Document2 goes to the ATX-specific extractor, while 001.09 uses the ordinary V9
		// extractor; any other root is rejected before the payments are counted.
		if (bo instanceof de.garvovio.format.iso20022.pain00100103.Document2) {
			de.garvovio.format.iso20022.pain00100103.Document2 doc = (de.garvovio.format.iso20022.pain00100103.Document2) bo;
			payments = SEPAExtractorV3Iso.getATXPayments(doc);
		} else if (bo instanceof de.garvovio.format.iso20022.pain00100109.Document) {
			de.garvovio.format.iso20022.pain00100109.Document doc = (de.garvovio.format.iso20022.pain00100109.Document) bo;
			payments = SEPAExtractorV9Iso.getPayments(doc);
		} else {
			throw new IOException("Unsupported SEPA version for ATX payment!");
		}
		// As in the other single-payment methods, only a list of size exactly one is returned.
		if (payments != null && payments.size() == 1) {
			return (SEPAPaymentData) payments.get(0);
		}
		throw new Exception("Payment file contains more than 1 payment");
	}

	/**
	 * Maps each supported credit root class to its extractor, and the first matching instanceof
	 * wins. Any unmatched root raises IOException, including null because instanceof is false for
	 * null. Callers with container support treat this exception as the signal to try the container
	 * path.
	 */
	private static List<SEPAPaymentData> getPaymentsFromCCT(BaseElement docCct) throws IOException {

		if (docCct instanceof de.garvovio.format.sepa.pain00100103.Document) {
			de.garvovio.format.sepa.pain00100103.Document doc = (de.garvovio.format.sepa.pain00100103.Document) docCct;
			return SEPAExtractorV5.getPaymentsFromCCT(doc);
		} else if (docCct instanceof de.garvovio.format.sepa.pain00100203.Document) {
			de.garvovio.format.sepa.pain00100203.Document doc = (de.garvovio.format.sepa.pain00100203.Document) docCct;
			return SEPAExtractorV3.getPaymentsFromCCT(doc);
		} else if (docCct instanceof de.garvovio.format.sepa.pain00100303.Document) {
			de.garvovio.format.sepa.pain00100303.Document doc = (de.garvovio.format.sepa.pain00100303.Document) docCct;
			return SEPAExtractorV4.getPaymentsFromCCT(doc);
		} else if (docCct instanceof de.garvovio.format.sepa.pain00100202.Document) {
			de.garvovio.format.sepa.pain00100202.Document doc = (de.garvovio.format.sepa.pain00100202.Document) docCct;
			return SEPAExtractorV2.getPaymentsFromCCT(doc);
		} else if (docCct instanceof Pain00100102GrpDocument) {
			Pain00100102GrpDocument doc01 = (Pain00100102GrpDocument) docCct;
			return SEPAExtractor.getPaymentsFromCCT(doc01);
		} else if (docCct instanceof de.garvovio.format.iso20022.pain00100102.Document) {
			de.garvovio.format.iso20022.pain00100102.Document docIso = (de.garvovio.format.iso20022.pain00100102.Document) docCct;
			return SEPAExtractorV2Iso.getPayments(docIso);
		} else if (docCct instanceof de.garvovio.format.stuzza.pain00100102at02.Document) {
			de.garvovio.format.stuzza.pain00100102at02.Document docIso = (de.garvovio.format.stuzza.pain00100102at02.Document) docCct;
			return SEPAExtractorV2Stuzza.getPayments(docIso);
		} else if (docCct instanceof de.garvovio.format.iso20022.pain00100103.Document) {
			de.garvovio.format.iso20022.pain00100103.Document docIso = (de.garvovio.format.iso20022.pain00100103.Document) docCct;
			return SEPAExtractorV3Iso.getPayments(docIso);
		} else if (docCct instanceof de.garvovio.format.iso20022.pain00100108.Document) {
			de.garvovio.format.iso20022.pain00100108.Document docIso = (de.garvovio.format.iso20022.pain00100108.Document) docCct;
			return SEPAExtractorV8Iso.getPayments(docIso);
		} else if (docCct instanceof de.garvovio.format.iso20022.pain00100109.Document) {
			de.garvovio.format.iso20022.pain00100109.Document docIso = (de.garvovio.format.iso20022.pain00100109.Document) docCct;
			return SEPAExtractorV9Iso.getPayments(docIso);
		} else if (docCct instanceof de.garvovio.format.ch.pain0010010302.Document) {
			de.garvovio.format.ch.pain0010010302.Document doc = (de.garvovio.format.ch.pain0010010302.Document) docCct;
			return SEPAExtractorV3Ch.getPayments(doc);
		} else if (docCct instanceof de.garvovio.format.dk33.pain00100103.Document) {
			de.garvovio.format.dk33.pain00100103.Document doc = (de.garvovio.format.dk33.pain00100103.Document) docCct;
			return SEPAExtractorDk33.getPayments(doc);
		} else {
			throw new IOException("Unsupported SEPA version");
		}
	}

	
	/**
	 * Parses with the credit roots only and hands the root to the combined credit and debit
	 * logical-file dispatch.
	 */
	public static List<SEPALogicalFile> getLogicalFilesFromCCT(InputStream is)
		throws IOException, SAXException {

		BaseElement docCct = getCreditDocument(is);
		return getLogicalFiles(docCct);
	}

	/**
	 * Returns the typed credit root without any extraction; container roots are never registered
	 * on this path.
	 */
	public static BaseElement getCreditDocument(InputStream is)
		throws IOException, SAXException {
		
		return getCreditDocument(is, false);
	}

	/**
	 * Builds a fresh resolver on each call, and adds the container roots after the credit roots
	 * only when supportContainers is set.
	 */
	private static BaseElement getCreditDocument(InputStream is, boolean supportContainers)
		throws IOException, SAXException {
		
		ChildResolver resolver = new ChildResolver();
		addCreditRoots(resolver);
		if (supportContainers) {
			addContainerRoots(resolver);
		}
		
		return DocumentParser.parse(is, resolver);
	}

	/**
	 * The first two roots are registered as parser instances and the rest by class. The four
	 * identifier entries at the end map further root identifiers with element name Document onto
	 * the ISO pain.001.001.03 class, so those files reach SEPAExtractorV3Iso.
	 */
	private static void addCreditRoots(ChildResolver resolver) {
		
		resolver.addChild(new Pain00100102GrpDocument.Parser(null));
		resolver.addChild(new de.garvovio.format.sepa.pain00100202.Document.Parser(null));
		
		resolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00100102.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.stuzza.pain00100102at02.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00100103.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00100108.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00100109.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.sepa.pain00100203.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.sepa.pain00100303.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.sepa.pain00100103.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.ch.pain0010010302.Document.class);
		
		resolver.addChildDescriptor("ISO:pain.001.001.03:APC:STUZZA:payments:004:N", "Document", de.garvovio.format.iso20022.pain00100103.Document.class);
		resolver.addChildDescriptor("ISO:pain.001.001.03:APC:STUZZA:payments:004", "Document", de.garvovio.format.iso20022.pain00100103.Document.class);
		resolver.addChildDescriptor("ISO:pain.001.001.03:APC:STUZZA:payments:003:N", "Document", de.garvovio.format.iso20022.pain00100103.Document.class);
		resolver.addChildDescriptor("ISO:pain.001.001.03:APC:STUZZA:payments:003", "Document", de.garvovio.format.iso20022.pain00100103.Document.class);
	}
	
	/**
	 * Debit roots only; container roots are not registered with the resolver.
	 */
	public static List<SEPAPaymentData> getDebitPayments(InputStream is)
		throws IOException, SAXException {
	
		return getDebitPayments(is, false);
	}

	/**
	 * Follows the same pattern as the credit variant. The debit dispatch runs first, and with the
	 * flag any failure reinterprets the already parsed root as a container. A root matching
	 * neither yields an empty list, and without the flag the exception is rethrown.
	 */
	public static List<SEPAPaymentData> getDebitPayments(InputStream is, boolean supportContainers)
		throws IOException, SAXException {
		
		BaseElement docDirectDebit = getDebitDocument(is, supportContainers);
		try {
			return getDebitPayments(docDirectDebit);
		} catch (Exception e) {
			if (supportContainers) {
				return getPaymentsFromContainer(docDirectDebit);
			}
			throw e;
		}
	}

	/**
	 * Public so that callers already holding a parsed root can skip the parser. An unmatched root
	 * throws IOException, which also makes this the last resort in the container fallback.
	 */
	public static List<SEPAPaymentData> getDebitPayments(BaseElement docDirectDebit)
		throws IOException, SAXException {

		if (docDirectDebit instanceof de.garvovio.format.iso20022.pain00800108.Document) {
			de.garvovio.format.iso20022.pain00800108.Document doc = (de.garvovio.format.iso20022.pain00800108.Document) docDirectDebit;
			return SEPADebitExtractorV8Iso.getPayments(doc);

		} else if (docDirectDebit instanceof de.garvovio.format.sepa.pain00800102.Document) {
			de.garvovio.format.sepa.pain00800102.Document doc = (de.garvovio.format.sepa.pain00800102.Document) docDirectDebit;
			return SEPADebitExtractorV5.getPayments(doc);
			
		} else if (docDirectDebit instanceof de.garvovio.format.sepa.pain00800202.Document) {
			de.garvovio.format.sepa.pain00800202.Document doc = (de.garvovio.format.sepa.pain00800202.Document) docDirectDebit;
			return SEPADebitExtractorV3.getPayments(doc);
			
		} else if (docDirectDebit instanceof de.garvovio.format.sepa.pain00800302.Document) {
			de.garvovio.format.sepa.pain00800302.Document doc = (de.garvovio.format.sepa.pain00800302.Document) docDirectDebit;
			return SEPADebitExtractorV4.getPayments(doc);
			
		} else if (docDirectDebit instanceof de.garvovio.format.sepa.pain00800201.Pain00800201Document) {
			de.garvovio.format.sepa.pain00800201.Pain00800201Document doc = (de.garvovio.format.sepa.pain00800201.Pain00800201Document) docDirectDebit;
			return SEPADebitExtractorV2.getPayments(doc);
		
		} else if (docDirectDebit instanceof de.garvovio.format.iso20022.pain00800101.Document) {
			de.garvovio.format.iso20022.pain00800101.Document docIso = (de.garvovio.format.iso20022.pain00800101.Document) docDirectDebit;
			return SEPADebitExtractorV2Iso.getPayments(docIso);
		} else if (docDirectDebit instanceof de.garvovio.format.iso20022.pain00800102.Document) {
			de.garvovio.format.iso20022.pain00800102.Document docIso = (de.garvovio.format.iso20022.pain00800102.Document) docDirectDebit;
			return SEPADebitExtractorV3Iso.getPayments(docIso);
		} else if (docDirectDebit instanceof de.garvovio.format.dk33.pain00800102.Document) {
			de.garvovio.format.dk33.pain00800102.Document doc = (de.garvovio.format.dk33.pain00800102.Document) docDirectDebit;
			return SEPADebitExtractorDk33.getPayments(doc);
		} else {
			throw new IOException("Unsupported SEPA version");
		}
	}
	
	/**
	 * Parses with the debit roots only, then uses the combined logical-file dispatch that also
	 * covers credit roots.
	 */
	public static List<SEPALogicalFile> getLogicalFilesFromDebit(InputStream is)
		throws IOException, SAXException {

		BaseElement docCct = getDebitDocument(is);
		return getLogicalFiles(docCct);
	}
	
	/**
	 * Returns the typed debit root without extraction; no container roots are registered here.
	 */
	public static BaseElement getDebitDocument(InputStream is)
		throws IOException, SAXException {
		
		return getDebitDocument(is, false);
	}

	private static BaseElement getDebitDocument(InputStream is, boolean supportContainers)
		throws IOException, SAXException {
		
		ChildResolver resolver = new ChildResolver();
		addDebitRoots(resolver);
		if (supportContainers) {
			addContainerRoots(resolver);
		}

		return DocumentParser.parse(is, resolver);
	}
	
	/**
	 * The pain00800201 root is registered through a parser instance. The two identifier entries
	 * map further pain.008.001.02 root identifiers onto the ISO pain.008.001.02 class handled by
	 * SEPADebitExtractorV3Iso.
	 */
	private static void addDebitRoots(ChildResolver resolver) {
		
		resolver.addChild(new de.garvovio.format.sepa.pain00800201.Pain00800201Document.Parser(null));
		resolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00800108.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00800101.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00800102.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.sepa.pain00800202.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.sepa.pain00800302.Document.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.sepa.pain00800102.Document.class);
		
		resolver.addChildDescriptor("ISO:pain.008.001.02:APC:STUZZA:payments:003", "Document", de.garvovio.format.iso20022.pain00800102.Document.class);
		resolver.addChildDescriptor("ISO:pain.008.001.02:APC:STUZZA:payments:004", "Document", de.garvovio.format.iso20022.pain00800102.Document.class);
	}

	/**
	 * Accepts either a credit or a debit root by registering both root sets, debit first;
	 * containers are not registered here.
	 */
	public static List<SEPALogicalFile> getLogicalFiles(InputStream is)
		throws IOException, SAXException {

		ChildResolver resolver = new ChildResolver();
		addDebitRoots(resolver);
		addCreditRoots(resolver);

		return getLogicalFiles(DocumentParser.parse(is, resolver));
	}

	// ======================================================================== 
	// 
	// May only be used if all SEPA files contain payment files belonging to
	// the same SEPA handler
	// 
	// ======================================================================== 

	@Deprecated
	public static enum SepaHandlerKey { CCT, CCU, CDB, CDD, CD1, CIP, AXZ, XCT };
	
	/**
	 * 
	 * May only be used if all SEPA files contain payment files belonging to
	 * the same SEPA handler
	 * 
	 * @param files
	 * @return the common handler key, or null if the transactions need different handlers
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static SepaHandlerKey findHandlerKey(List<SEPALogicalFile> files) {
		
		// Holds the first non-null key seen, and stays null until some payment yields a key.
		SepaHandlerKey serviceLevel = null;
		
		// Every transaction of every file is classified and compared with the first key found. An
		// empty list, or files without transactions, therefore return null.
		for (SEPALogicalFile file : files) {
			for (SEPAPaymentData pd : file.getTransactions()) {
			
				SepaHandlerKey actualServiceLevel = null;
				// Debits are keyed by the local instrument name: CORE gives CDD, B2B gives CDB and
				// COR1 gives CD1. Any other value leaves the key null.
				if (! pd.isCredit()) {
					if (pd.getDebitType().equals(SEPALocalInstrument.CORE.name())) {
						actualServiceLevel = SepaHandlerKey.CDD;
					} else if (pd.getDebitType().equals(SEPALocalInstrument.B2B.name())) {
						actualServiceLevel = SepaHandlerKey.CDB;
					} else if (pd.getDebitType().equals(SEPALocalInstrument.COR1.name())) {
						actualServiceLevel = SepaHandlerKey.CD1;
					}
				} else {
					// Credits are checked in priority order: urgent service level, foreign,
					// instant, non-EUR currency, otherwise CCT. An instant EUR payment with
					// service level SEPA yields CIP. A non-urgent, non-foreign, non-instant USD
					// payment yields XCT.
					if (URGP.equals(pd.getServiceLevel())) {
						actualServiceLevel = SepaHandlerKey.CCU;
					} else if (pd.isForeignPayment()) {
						actualServiceLevel = SepaHandlerKey.AXZ;
					} else if (pd.isInstantPayment()) {
						actualServiceLevel = SepaHandlerKey.CIP;
					} else if (! SEPAPaymentData.EUR.equals(pd.getCurrency())) {
						actualServiceLevel = SepaHandlerKey.XCT;
					} else {
						actualServiceLevel = SepaHandlerKey.CCT;
					}
				}
				
				// While nothing is stored yet, a null key from an unrecognised debit type is
				// passed over. Once a key is stored, a later null compares unequal and the method
				// returns null. Example: CORE then CORE gives CDD. CORE then a standard EUR credit
				// gives CDD and then CCT, so the result is null.
				if (serviceLevel == null) {
					serviceLevel = actualServiceLevel;
				} else if (! serviceLevel.equals(actualServiceLevel)) {
					return null; // Does not match
				}
			}
		}
		return serviceLevel;
	}

	/**
	 * Dispatches both credit and debit roots into logical files and raises IOException for any
	 * unmatched root. The caller's resolver decides which of these roots can arrive here.
	 */
	private static List<SEPALogicalFile> getLogicalFiles(BaseElement bo)
			throws IOException, SAXException {

		List<SEPALogicalFile> temp;
		if (bo instanceof de.garvovio.format.iso20022.pain00800108.Document) {
			de.garvovio.format.iso20022.pain00800108.Document doc = (de.garvovio.format.iso20022.pain00800108.Document) bo;
			temp = SEPADebitExtractorV8Iso.getLogicalFiles(doc);
			
		} else if (bo instanceof de.garvovio.format.sepa.pain00100103.Document) {
			de.garvovio.format.sepa.pain00100103.Document doc = (de.garvovio.format.sepa.pain00100103.Document) bo;
			temp = SEPAExtractorV5.getLogicalFilesFromCCT(doc);

		} else if (bo instanceof de.garvovio.format.sepa.pain00100203.Document) {
			de.garvovio.format.sepa.pain00100203.Document doc = (de.garvovio.format.sepa.pain00100203.Document) bo;
			temp = SEPAExtractorV3.getLogicalFilesFromCCT(doc);
			
		} else if (bo instanceof de.garvovio.format.sepa.pain00100303.Document) {
			de.garvovio.format.sepa.pain00100303.Document doc = (de.garvovio.format.sepa.pain00100303.Document) bo;
			temp = SEPAExtractorV4.getLogicalFilesFromCCT(doc);
		
		} else if (bo instanceof de.garvovio.format.sepa.pain00100202.Document) {
			de.garvovio.format.sepa.pain00100202.Document doc = (de.garvovio.format.sepa.pain00100202.Document) bo;
			temp = SEPAExtractorV2.getLogicalFilesFromCCT(doc);

		} else if (bo instanceof Pain00100102GrpDocument) {
			Pain00100102GrpDocument doc01 = (Pain00100102GrpDocument) bo;
			temp = SEPAExtractor.getLogicalFilesFromCCT(doc01);
		
		} else if (bo instanceof de.garvovio.format.iso20022.pain00100102.Document) {
			de.garvovio.format.iso20022.pain00100102.Document doc = (de.garvovio.format.iso20022.pain00100102.Document) bo;
			temp = SEPAExtractorV2Iso.getLogicalFiles(doc);
		} else if (bo instanceof de.garvovio.format.stuzza.pain00100102at02.Document) {
			de.garvovio.format.stuzza.pain00100102at02.Document doc = (de.garvovio.format.stuzza.pain00100102at02.Document) bo;
			temp = SEPAExtractorV2Stuzza.getLogicalFiles(doc);
		} else if (bo instanceof de.garvovio.format.iso20022.pain00100103.Document) {
			de.garvovio.format.iso20022.pain00100103.Document docIso = (de.garvovio.format.iso20022.pain00100103.Document) bo;
			temp = SEPAExtractorV3Iso.getLogicalFiles(docIso);
		} else if (bo instanceof de.garvovio.format.iso20022.pain00100108.Document) {
			de.garvovio.format.iso20022.pain00100108.Document docIso = (de.garvovio.format.iso20022.pain00100108.Document) bo;
			temp = SEPAExtractorV8Iso.getLogicalFiles(docIso);
		} else if (bo instanceof de.garvovio.format.iso20022.pain00100109.Document) {
			de.garvovio.format.iso20022.pain00100109.Document docIso = (de.garvovio.format.iso20022.pain00100109.Document) bo;
			temp = SEPAExtractorV9Iso.getLogicalFiles(docIso);
		} else if (bo instanceof de.garvovio.format.ch.pain0010010302.Document) {
			de.garvovio.format.ch.pain0010010302.Document doc = (de.garvovio.format.ch.pain0010010302.Document) bo;
			temp = SEPAExtractorV3Ch.getLogicalFiles(doc);
		} else if (bo instanceof de.garvovio.format.sepa.pain00800102.Document) {
			de.garvovio.format.sepa.pain00800102.Document doc = (de.garvovio.format.sepa.pain00800102.Document) bo;
			temp = SEPADebitExtractorV5.getLogicalFiles(doc);

		} else if (bo instanceof de.garvovio.format.sepa.pain00800202.Document) {
			de.garvovio.format.sepa.pain00800202.Document doc = (de.garvovio.format.sepa.pain00800202.Document) bo;
			temp = SEPADebitExtractorV3.getLogicalFiles(doc);
			
		} else if (bo instanceof de.garvovio.format.sepa.pain00800201.Pain00800201Document) {
			de.garvovio.format.sepa.pain00800201.Pain00800201Document doc = (de.garvovio.format.sepa.pain00800201.Pain00800201Document) bo;
			temp = SEPADebitExtractorV2.getLogicalFiles(doc);
			
		} else if (bo instanceof de.garvovio.format.sepa.pain00800302.Document) {
			de.garvovio.format.sepa.pain00800302.Document doc = (de.garvovio.format.sepa.pain00800302.Document) bo;
			temp = SEPADebitExtractorV4.getLogicalFiles(doc);
		
		} else if (bo instanceof de.garvovio.format.iso20022.pain00800101.Document) {
			de.garvovio.format.iso20022.pain00800101.Document docIso = (de.garvovio.format.iso20022.pain00800101.Document) bo;
			temp = SEPADebitExtractorV2Iso.getLogicalFiles(docIso);
		} else if (bo instanceof de.garvovio.format.iso20022.pain00800102.Document) {
			de.garvovio.format.iso20022.pain00800102.Document docIso = (de.garvovio.format.iso20022.pain00800102.Document) bo;
			temp = SEPADebitExtractorV3Iso.getLogicalFiles(docIso);
		} else {
			throw new IOException("Unsupported SEPA version");
		}
		return temp;
	}

	
	// ======================================================================== 
	//
	// Containers
	//
	// ======================================================================== 

	public static List<SEPALogicalFile> getLogicalFilesFromContainer(InputStream is)
			throws SAXException, IOException {

		// Only the two sepa container classes are registered here, whereas addContainerRoots also
		// adds the dk36, dk37 and dk39 containers.
		ChildResolver resolver = new ChildResolver();
		resolver.addChildDescriptorFromClass(Conxml.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.sepa.containernnn00102.Conxml.class);
		
		BaseElement bo = DocumentParser.parse(is, resolver);
		
		// Any root other than these two containers leaves this list empty rather than raising an
		// error.
		List<SEPALogicalFile> logicalFiles = new ArrayList<SEPALogicalFile>();
		
		if (bo instanceof Conxml) {
			Conxml container = (Conxml) bo;
			
			// A null message list is skipped. Pain.001 messages are appended before pain.008
			// messages, so credit files come first in the result. An embedded document that no
			// dispatch branch matches aborts the whole call with IOException.
			if (container.getChoice1().getMsgPain001s() != null) {
				for (MsgPain001 msg : container.getChoice1().getMsgPain001s()) {
					logicalFiles.addAll(
							getLogicalFiles(msg.getDocument()));
				}
			}
			
			if (container.getChoice1().getMsgPain008s() != null) {
				for (MsgPain008 msg : container.getChoice1().getMsgPain008s()) {
					logicalFiles.addAll(
							getLogicalFiles(msg.getDocument()));
				}
			}
		} else if (bo instanceof de.garvovio.format.sepa.containernnn00102.Conxml) {
			de.garvovio.format.sepa.containernnn00102.Conxml container = (de.garvovio.format.sepa.containernnn00102.Conxml) bo;
			
			if (container.getChoice1().getMsgPain001s() != null) {
				for (de.garvovio.format.sepa.containernnn00102.MsgPain001 msg : container.getChoice1().getMsgPain001s()) {
					logicalFiles.addAll(
							getLogicalFiles(msg.getDocument()));
				}
			}
			
			if (container.getChoice1().getMsgPain008s() != null) {
				for (de.garvovio.format.sepa.containernnn00102.MsgPain008 msg : container.getChoice1().getMsgPain008s()) {
					logicalFiles.addAll(
							getLogicalFiles(msg.getDocument()));
				}
			}
		}
		return logicalFiles;
	}
	
	/**
	 * Container-only parsing; with the default flag, a root that is not a container returns an
	 * empty list.
	 */
	public static List<SEPAPaymentData> getPaymentsFromContainer(InputStream is)
		throws SAXException, IOException {
	
		return getPaymentsFromContainer(is, false);
	}

	/**
	 * With supportCctAndDebit the resolver also accepts plain credit and debit roots, and the
	 * private overload then extracts those directly.
	 */
	public static List<SEPAPaymentData> getPaymentsFromContainer(InputStream is, boolean supportCctAndDebit)
			throws SAXException, IOException {

		ChildResolver resolver = new ChildResolver();
		addContainerRoots(resolver);
		if (supportCctAndDebit) {
			addCreditRoots(resolver);
			addDebitRoots(resolver);
		}
		
		// The parsed root may be any container or, when the flag is set, a plain credit or debit
		// document.
		BaseElement bo = DocumentParser.parse(is, resolver);
		return getPaymentsFromContainer(bo, supportCctAndDebit);
	}

	private static List<SEPAPaymentData> getPaymentsFromContainer(BaseElement bo)
			throws SAXException, IOException {
		return getPaymentsFromContainer(bo, false);
	}
	
	/**
	 * Each container type is unpacked the same way. Its pain.001 messages go through the credit
	 * dispatch, then its pain.008 messages through the debit dispatch, all appended to one list.
	 * The dk39, dk37 and dk36 containers are tested before the two sepa ones, and the first
	 * instanceof match wins.
	 */
	private static List<SEPAPaymentData> getPaymentsFromContainer(BaseElement bo, boolean supportCctAndDebit)
			throws SAXException, IOException {
	
		List<SEPAPaymentData> payments = new ArrayList<SEPAPaymentData>();

		if (bo instanceof de.garvovio.format.dk39.containernnn001gbic5.Conxml) {
			de.garvovio.format.dk39.containernnn001gbic5.Conxml container = (de.garvovio.format.dk39.containernnn001gbic5.Conxml) bo;
			
			// A null message list is skipped. An embedded document with no matching extractor
			// throws IOException and discards what was collected so far.
			if (container.getChoice1().getMsgPain001s() != null) {
				for (de.garvovio.format.dk39.containernnn001gbic5.MsgPain001 msg : container.getChoice1().getMsgPain001s()) {
					payments.addAll(
							getPaymentsFromCCT(msg.getDocument()));
				}
			}
			
			if (container.getChoice1().getMsgPain008s() != null) {
				for (de.garvovio.format.dk39.containernnn001gbic5.MsgPain008 msg : container.getChoice1().getMsgPain008s()) {
					payments.addAll(
							getDebitPayments(msg.getDocument()));
				}
			}
		} else if (bo instanceof de.garvovio.format.dk37.containernnn001gbic4.Conxml) {
			de.garvovio.format.dk37.containernnn001gbic4.Conxml container = (de.garvovio.format.dk37.containernnn001gbic4.Conxml) bo;
			
			if (container.getChoice1().getMsgPain001s() != null) {
				for (de.garvovio.format.dk37.containernnn001gbic4.MsgPain001 msg : container.getChoice1().getMsgPain001s()) {
					payments.addAll(
							getPaymentsFromCCT(msg.getDocument()));
				}
			}
			
			if (container.getChoice1().getMsgPain008s() != null) {
				for (de.garvovio.format.dk37.containernnn001gbic4.MsgPain008 msg : container.getChoice1().getMsgPain008s()) {
					payments.addAll(
							getDebitPayments(msg.getDocument()));
				}
			}
		} else if (bo instanceof de.garvovio.format.dk36.containernnn00103.Conxml) {
			de.garvovio.format.dk36.containernnn00103.Conxml container = (de.garvovio.format.dk36.containernnn00103.Conxml) bo;
			
			if (container.getChoice1().getMsgPain001s() != null) {
				for (de.garvovio.format.dk36.containernnn00103.MsgPain001 msg : container.getChoice1().getMsgPain001s()) {
					payments.addAll(
							getPaymentsFromCCT(msg.getDocument()));
				}
			}
			
			if (container.getChoice1().getMsgPain008s() != null) {
				for (de.garvovio.format.dk36.containernnn00103.MsgPain008 msg : container.getChoice1().getMsgPain008s()) {
					payments.addAll(
							getDebitPayments(msg.getDocument()));
				}
			}
		} else if (bo instanceof Conxml) {
			Conxml container = (Conxml) bo;
			
			if (container.getChoice1().getMsgPain001s() != null) {
				for (MsgPain001 msg : container.getChoice1().getMsgPain001s()) {
					payments.addAll(
							getPaymentsFromCCT(msg.getDocument()));
				}
			}
			
			if (container.getChoice1().getMsgPain008s() != null) {
				for (MsgPain008 msg : container.getChoice1().getMsgPain008s()) {
					payments.addAll(
							getDebitPayments(msg.getDocument()));
				}
			}
		} else if (bo instanceof de.garvovio.format.sepa.containernnn00102.Conxml) {
			de.garvovio.format.sepa.containernnn00102.Conxml container = (de.garvovio.format.sepa.containernnn00102.Conxml) bo;
			
			if (container.getChoice1().getMsgPain001s() != null) {
				for (de.garvovio.format.sepa.containernnn00102.MsgPain001 msg : container.getChoice1().getMsgPain001s()) {
					payments.addAll(
							getPaymentsFromCCT(msg.getDocument()));
				}
			}
			
			if (container.getChoice1().getMsgPain008s() != null) {
				for (de.garvovio.format.sepa.containernnn00102.MsgPain008 msg : container.getChoice1().getMsgPain008s()) {
					payments.addAll(
							getDebitPayments(msg.getDocument()));
				}
			}
		} else if (supportCctAndDebit) {
			// A plain root is tried as credit first. Any exception there, including the
			// IOException for an unmatched class, switches to the debit dispatch. The debit
			// dispatch's own IOException then reaches the caller.
			try {
				return getPaymentsFromCCT(bo);
			} catch (Exception e) {
				return getDebitPayments(bo);
			}
		}
		
		// Reached for every container and, without the flag, for any other root, in which case the
		// empty list is returned.
		return payments;
	}
	
	/**
	 * Registers all five container root classes; callers add credit or debit roots alongside them
	 * as needed.
	 */
	private static void addContainerRoots(ChildResolver resolver) {
		resolver.addChildDescriptorFromClass(Conxml.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.sepa.containernnn00102.Conxml.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.dk36.containernnn00103.Conxml.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.dk37.containernnn001gbic4.Conxml.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.dk39.containernnn001gbic5.Conxml.class);
	}

}
