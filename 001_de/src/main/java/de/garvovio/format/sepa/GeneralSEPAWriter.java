/*
 * Serializes SEPA payment data into XML payment initiation documents of a chosen format version.
 * Each write overload builds the document through its matching private getDocument, which chooses
 * first between credit and debit and then by the Version constant. The result is streamed with an
 * XmlWriter whose indenting follows the static prettyXML flag. The single-payment overload takes
 * one SEPAPaymentData that carries its own credit flag; the batch overload takes a message id, an
 * initiator name and a list of payment groups. Static predicates tell callers which features a
 * Version allows, and buildPmtInfId derives numbered payment-information ids.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.xml.sax.SAXException;

public class GeneralSEPAWriter {
	/**
	 * Each constant records whether its format needs structured addresses; only Iso00100109 and
	 * Iso00800108 are created with true.
	 */
	public enum Version {
		V24(false), V25(false), V27(false),
		
		V24Iso(false), V25Iso(false), V30(false), V30Ch(false),
		Iso00100108(false), Iso00100109(true),
		
		Iso00800108(true),
		V25IsoATX(false);
		
		private final boolean requiresStructuredAddress;
		Version(boolean requiresStructuredAddress){
			this.requiresStructuredAddress=requiresStructuredAddress;
		}
		public boolean requiresStructuredAddress(){
			return requiresStructuredAddress;
		}
	}
	public static final Version DEFAULT_VERSION = Version.V30;
	public static final Version DEFAULT_CREDIT_VERSION = Version.Iso00100109;
	public static final Version DEFAULT_FOREIGN_VERSION = Version.Iso00100109;
	public static final Version DEFAULT_DEBIT_VERSION = Version.Iso00800108;
	
	/**
	 * A single static setting that every later write call reads, whichever caller set it.
	 */
	private static boolean prettyXML=false;
	public static boolean isPrettyXML() {
		return prettyXML;
	}
	public static void setPrettyXML(boolean prettyXML) {
		GeneralSEPAWriter.prettyXML = prettyXML;
	}
	
	
	public static enum ServiceLevel{SEPA,URGP,INST}
	public static enum DebitType{CORE,B2B,COR1}
	
	/**
	 * True for every Version except V24, V25, V27 and V24Iso, so V25Iso already counts as 3.0 or
	 * newer here.
	 */
	public static boolean isVersion30orNewer(Version version){
		return !Version.V24.equals(version) && !Version.V25.equals(version) && !Version.V27.equals(version) && !Version.V24Iso.equals(version);
	}
	
	/**
	 * False only for V24, V24Iso, V25 and V25Iso; every other constant allows the extra
	 * characters.
	 */
	public static boolean allowDTAUSChars(Version version){
		return !Version.V24.equals(version) && !Version.V24Iso.equals(version) && !Version.V25.equals(version) && !Version.V25Iso.equals(version);
	}
	
	/**
	 * COR1 is reported as supported for V27 alone.
	 */
	public static boolean isCOR1Supported(Version version){
		return Version.V27.equals(version);
	}
	
	/**
	 * The credit or debit branch is chosen by data.isCredit(), not by the version, so a debit-only
	 * version passed with credit data still goes to a credit builder.
	 */
	public static void write(Version version, SEPAPaymentData data, OutputStream out) throws IOException{
		BaseElement document = getDocument(version, data);
		XmlWriter writer = new XmlWriter(out);
		writer.setIndenting(prettyXML);
		writer.writeDocument(document);
	}
	
	/**
	 * Versions without their own branch fall to the final else. On the credit side, V24Iso, V27
	 * and Iso00800108 go to SEPAExtractorV4. On the debit side, V24Iso, V27, V30Ch, V25IsoATX,
	 * Iso00100108 and Iso00100109 go to SEPADebitExtractorV4.
	 */
	private static BaseElement getDocument(Version version, SEPAPaymentData data) throws IOException{
		if (data.isCredit()){
			if (Version.V30.equals(version))
				return SEPAExtractorV5.getCreditDocument(data);
			if (Version.Iso00100108.equals(version))
				return SEPAExtractorV8Iso.getCreditDocument(data);
			if (Version.Iso00100109.equals(version))
				return SEPAExtractorV9Iso.getCreditDocument(data);
			if (Version.V25Iso.equals(version))
				return SEPAExtractorV3Iso.getCreditDocument(data);
			if (Version.V25IsoATX.equals(version))
				return SEPAExtractorV3Iso.getATXCreditDocument(data);
			if (Version.V30Ch.equals(version))
				return SEPAExtractorV3Ch.getCreditDocument(data);
			if (Version.V25.equals(version))
				return SEPAExtractorV3.getCreditDocument(data);
			if (Version.V24.equals(version))
				return SEPAExtractorV2.getCreditDocument(data);
			else
				return SEPAExtractorV4.getCreditDocument(data);
		}
		else {
			if (Version.Iso00800108.equals(version))
				return SEPADebitExtractorV8Iso.getDebitDocument(data);
			if (Version.V30.equals(version))
				return SEPADebitExtractorV5.getDebitDocument(data);
			if (Version.V25Iso.equals(version))
				return SEPADebitExtractorV3Iso.getDebitDocument(data);
			if (Version.V25.equals(version))
				return SEPADebitExtractorV3.getDebitDocument(data);
			if (Version.V24.equals(version))
				return SEPADebitExtractorV2.getDebitDocument(data);
			else
				return SEPADebitExtractorV4.getDebitDocument(data);
		}
	}

	public static void write(Version version, boolean isCredit,
			String messageId, String initiatorName,
			List<List<SEPAPaymentData>> paymentDatas, OutputStream out) throws IOException, SAXException {
		BaseElement document = getDocument(version, isCredit, messageId, initiatorName, paymentDatas);
		XmlWriter writer = new XmlWriter(out);
		writer.setIndenting(prettyXML);
		writer.writeDocument(document);
	}
	/**
	 * Baut eine PmtInfId aus der übergebenen Basis-PmtInfId und einer erhöhten Zahl
	 */
	public static String buildPmtInfId(String basePmtInfId, int n, int total){
		// Truncation reserves room for "-n-total", but only "-n" is appended. With base "ABC", n=3
		// and total=12, the result is "ABC-3". A 40-character base gives an end of "-3-12" (5
		// chars); 45 exceeds 35, so the base is cut to 30 characters and the id becomes 32
		// characters long.
		String end = "-" + n + "-" +total;
		// 35 is the length limit checked against the base plus the full suffix.
		if (basePmtInfId.length() + end.length() > 35){
			String base = basePmtInfId.substring(0, 35-end.length());
			return base + "-" +n;
		} else {
			return basePmtInfId + "-" + n;
		}
	}

	/**
	 * Unlike the single-payment overload, V24Iso has its own builders here (SEPAExtractorV2Iso and
	 * SEPADebitExtractorV2Iso). Any version not listed falls to the V4 builders, as it does there.
	 */
	private static BaseElement getDocument(Version version, boolean isCredit,
			String messageId, String initiatorName,
			List<List<SEPAPaymentData>> paymentDatas) throws IOException, SAXException {
		if (isCredit) {
			if (Version.V30.equals(version))
				return SEPAExtractorV5.getCreditDocument(messageId, initiatorName, paymentDatas);
			if (Version.V25.equals(version))
				return SEPAExtractorV3.getCreditDocument(messageId, initiatorName, paymentDatas);
			if (Version.V30Ch.equals(version))
				return SEPAExtractorV3Ch.getCreditDocument(messageId, initiatorName, paymentDatas);
			if (Version.V24.equals(version))
				return SEPAExtractorV2.getCreditDocument(messageId, initiatorName, paymentDatas);
			if (Version.V24Iso.equals(version))
				return SEPAExtractorV2Iso.getCreditDocument(messageId, initiatorName, paymentDatas);
			if (Version.V25Iso.equals(version))
				return SEPAExtractorV3Iso.getCreditDocument(messageId, initiatorName, paymentDatas);
			if (Version.V25IsoATX.equals(version))
				return SEPAExtractorV3Iso.getATXCreditDocument(messageId, initiatorName, paymentDatas);
			if (Version.Iso00100108.equals(version))
				return SEPAExtractorV8Iso.getCreditDocument(messageId, initiatorName, paymentDatas);
			if (Version.Iso00100109.equals(version))
				return SEPAExtractorV9Iso.getCreditDocument(messageId, initiatorName, paymentDatas);
			else
				return SEPAExtractorV4.getCreditDocument(messageId, initiatorName, paymentDatas);
		} else {
			if (Version.Iso00800108.equals(version))
				return SEPADebitExtractorV8Iso.getDebitDocument(messageId, initiatorName, paymentDatas);
			if (Version.V30.equals(version))
				return SEPADebitExtractorV5.getDebitDocument(messageId, initiatorName, paymentDatas);
			if (Version.V25.equals(version))
				return SEPADebitExtractorV3.getDebitDocument(messageId, initiatorName, paymentDatas);
			if (Version.V24.equals(version))
				return SEPADebitExtractorV2.getDebitDocument(messageId, initiatorName, paymentDatas);
			if (Version.V24Iso.equals(version))
				return SEPADebitExtractorV2Iso.getDebitDocument(messageId, initiatorName, paymentDatas);
			if (Version.V25Iso.equals(version))
				return SEPADebitExtractorV3Iso.getDebitDocument(messageId, initiatorName, paymentDatas);
			else
				return SEPADebitExtractorV4.getDebitDocument(messageId, initiatorName, paymentDatas);
		}
	}
}
