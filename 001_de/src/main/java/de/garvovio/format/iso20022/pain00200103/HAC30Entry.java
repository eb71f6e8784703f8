/*
 * Represents one HAC entry. It records which Action took place, for which host, partner, user and
 * order, with which ISO reason code and at what time, and can also carry BTF descriptors and raw
 * OrgnlPmtInfAndSts bytes. Entries come from the public constructor or from package code that
 * fills the package-private fields after the two-argument constructor or through ensureBTF and
 * ensureBTFRef. Reason codes become text through the HACMessage bundle, which toString(Locale)
 * combines with the Protocol bundle for a localized report. isSuccess and getProbableFinalSuccess
 * judge an entry by the code expected for its action, and compareTo orders entries by time, then
 * action.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.CacheKeyCodec;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.format.ptk2.PTKParser;
import de.garvovio.license.UnsignedJarLicense;
import de.garvovio.util.LocalizableString;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.xml.sax.SAXException;

public class HAC30Entry implements LocalizableString, Serializable, Comparable<HAC30Entry>
{
	private static final long	serialVersionUID	= 1L;
	/**
	 * Runs once at class load: the resource is looked up through PTKParser's class, and a
	 * UnsignedJarLicense is built from it only when it exists; the built object is not kept.
	 */
	static
	{
		final InputStream lin = PTKParser.class.getResourceAsStream("/de/garvovio/format/iso20022/pain00200103/license");
		if (lin != null)
		{
			new UnsignedJarLicense(lin);
		}
	}
	/**
	 * Statuscodes der HAC-Eintraege mit ihren ISO-Codes.
	 */
	public enum ReasonCode
	{
		LIMIT_EXCEEDED("AM21"), /* DS-Limit ueberschritten */
		ELECTRONIC_SIGNATURES_CORRECT("DS01"), /* Elektronische Unterschriften waren korrekt. */
		ORDER_CANCELLED("DS02"), /* Der Auftrag wurde abgebrochen. */
		ORDER_NOT_CANCELLED("DS03"), /* Der Auftrag wurde nicht abgebrochen. */
		ORDER_REJECTED("DS04"), /* Nachbearbeitung: Der Auftrag wurde abgelehnt. */
		ORDER_FORWARDED_FOR_POSTPROCESSING("DS05"), /* Nachbearbeitung: Der Auftrag wurde zur Bearbeitung weitergeleitet. */
		TRANSFER_ORDER("DS06"), /* ****** Uebergabeauftrag! Kunde muss Zugferdatei, bzw. elektronische Unterschrift einreichen. */
		PROCESSING_OK("DS07"), /* Die Datei wurde zur Verarbeitung weitergegeben. */
		DECOMPRESSION_ERROR("DS08"), /* Die Dekomprimierung scheitert: Fehler bei der Dekomprimierung. */
		DECRYPTION_ERROR("DS09"), /* Fehler bei der Entschluesselung */
		SIGNER_1_CERTIFICATE_REVOKED("DS10"), /* Signaturpruefung 1.Unterz.: Zertifikat ist gesperrt. */
		SIGNER_1_CERTIFICATE_NOT_VALID("DS11"), /* Signaturpruefung 1.Unterz.: Zertifikat ist nicht gueltig. */
		INCORRECT_SIGNER_1_CERTIFICATE("DS12"), /* Signaturpruefung 1.Unterz.: Zertifikat ist fehlerhaft. */
		SIGNER_CERTIFICATION_AUTHORITY_SIGNER_1_NOT_VALID("DS13"), /* Signaturpruefung 1.Unterz.: Zertifizierungsstelle nicht gefunden. */
		USER_DOES_NOT_EXIST("DS14"),
		IDENTICAL_SIGNATURE_FOUND("DS15"), /* Signaturpruefung 1.Unterz.: Gleiche OS gefunden. */
		PUBLIC_KEY_VERSION_INCORRECT("DS16"), /* Signaturpruefung 1.Unterz.: Public-Key-Version nicht korrekt. */
		DIFFERENT_ORDER_DATA_IN_SIGNATURES("DS17"), /* Signaturpruefung 1.Unterz.: Unterschiedliche Bezugsgroessen in den OS gefunden. */
		REPEAT_ORDER("DS18"), /* Wiederholter Auftrag. Dieser wurde bereits erteilt. */
		ELECTRONIC_SIGNATURE_RIGHTS_INSUFFICIENT("DS19"), /* Signaturpruefungs-Richtlinie nicht erfuellt, vorzeitige Signaturpruefung gescheitert. */
		SIGNER_2_CERTIFICATE_REVOKED("DS20"), /* Signaturpruefung 2.Unterz.: Zertifikat ist gesperrt. */
		SIGNER_2_CERTIFICATE_NOT_VALID("DS21"), /* Signaturpruefung 2.Unterz.: Zertifikat ist nicht gueltig. */
		INCORRECT_SIGNER_2_CERTIFICATE("DS22"), /* Signaturpruefung 2.Unterz.: Zertifikat ist fehlerhaft. */
		SIGNER_CERTIFICATION_AUTHORITY_SIGNER_2_NOT_VALID("DS23"), /* Signaturpruefung 2.Unterz.: Zertifizierungsstelle nicht gefunden. */
		WAITING_TIME_EXPIRED("DS24"), /* Loeschung Auftrag nach Ablauf einer benutzerspezifischen Ausbietungszeit. */
		ORDER_FILE_DELETED("DS25"), /* Loeschung Auftrag: Auftragsdatei wurde vom Kunden geloescht. */
		USER_SIGNED_MULTIPLE_TIMES("DS26"), /* Signaturpruefung: Ein Unterzeichner hat mehrfach signiert. */
		USER_NOT_YET_ACTIVATED("DS27"), /* PartnerID und/oder UserID unbekannt bzw. UserID nicht freigeschaltet. */
		DATA_SIGN_REQUESTED("DS0A"), /* Datenauftrag */
		UNKNOWN_DATA_SIGN_FORMAT("DS0B"), /* Datenauftrag <AuftragsartDS> nicht mehr unterstuetzt */
		SIGNER_CERTIFICATE_REVOKED("DS0C"), /* Signaturpruefung: Zertifikat ist gesperrt. */
		SIGNER_CERTIFICATE_NOT_VALID("DS0D"), /* Signaturpruefung: Zertifikat ist nicht gueltig. */
		INCORRECT_SIGNER_CERTIFICATE("DS0E"), /* Signaturpruefung: Zertifikat ist fehlerhaft. */
		SIGNER_CERTIFICATION_AUTHORITY("DS0F"), /* Signaturpruefung: Zertifizierungsstelle nicht gefunden. */
		NOT_ALLOWED_PAYMENT("DS0G"), /* Kunde darf diesen Zahlungsverkehrsauftrag nicht geben. */
		NOT_ALLOWED_ACCOUNT("DS0H"), /* Auf das Kundenkonto darf nicht disponiert werden. */
		CORRESPONDING_ORIGINAL_FILE_STILL_NOT_SENT("ID01"), /* Entsprechende Originaldatei wurde noch nicht eingereicht. */
		TRANSMISSION_ABORTED("TA01"), /*
		 * Die Datenfernuebertragung
		 * wurde abgebrochen.
		 */
		NO_DATA_AVAILABLE("TD01"), /* Es sind keine Daten verfuegbar. */
		FILE_NON_READABLE("TD02"), /*
		 * Datei nicht lesbar oder Datei enthaelt
		 * Viren
		 */
		INCORRECT_FILE_STRUCTURE("TD03"), /* Die Dateistruktur ist fehlerhaft. */
		TRANSMISSION_SUCCESSFUL("TS01"), /*
		 * Datenfernuebertragung oder
		 * Einreichung erfolgreich
		 */
		TRANSFER_TO_SIGN_BY_HAND("TS04");
		private final String	isoCode;

		private ReasonCode(String isoCode)
		{
			this.isoCode = isoCode;
		}
		/**
		 * Linear, case-sensitive search over all constants; an unknown code or null yields null,
		 * while e.g. "DS07" yields PROCESSING_OK.
		 */
		public static ReasonCode getByIsoCode(String isoCodeToSearch)
		{
			for (ReasonCode codeEnum : values())
			{
				if (codeEnum.isoCode.equals(isoCodeToSearch))
				{
					return codeEnum;
				}
			}
			return null;
		}
		public String getIsoCode()
		{
			return isoCode;
		}
	}

	/**
	 * Declaration order matters: isSuccess(int) and getSymbolicActionName map an int to a constant
	 * by position (0 is FILE_UPLOAD, 12 is ORDER_HAC_FINAL), and compareTo breaks ties by it, so
	 * inserting or reordering constants changes all three.
	 */
	public enum Action
	{
		FILE_UPLOAD, FILE_DOWNLOAD, ES_UPLOAD, ES_DOWNLOAD, ES_VERIFICATION, VEU_FORWARDING, VEU_VERIFICATION, VEU_VERIFICATION_END, VEU_CANCEL_ORDER, ADDITIONAL, ORDER_HAC_FINAL_POS, ORDER_HAC_FINAL_NEG, ORDER_HAC_FINAL
	}

	public enum HACState
	{
		OK, NOK, CANCELLED, PROBABELY_OK, PROBABELY_NOK
	}

	private final String		hostID;
	private final Action		action;
	/**
	 * Set true when the public constructor receives a BTF or when either ensure method runs, and
	 * no shown code sets it back; getProbableFinalSuccess yields probable states only while it is
	 * true.
	 */
	boolean						h005;
	String						partnerID;
	String						userID;
	String						systemID;
	String						orderType;
	String						orderID;
	String						rsn;
	String						fileFormat;
	String						partnerIDRef;
	String						orderTypeRef;
	String						orderIDRef;
	String						timeStamp;
	String						addtlInfs;
	CacheKeyCodec				btf;
	CacheKeyCodec				btfRef;

	/**
	 * Raw XML of an OrgnlPmtInfAndSts element, parsed again by getOpiElement on every call.
	 */
	byte[]									opi;

	public HAC30Entry(String hostID, Action action, String partnerID, String userID, String orderType, String orderID, String rsn, String fileFormat, CacheKeyCodec btf, String timeStamp, String addtlInfs)
	{
		this.hostID = hostID;
		this.action = action;
		this.partnerID = partnerID;
		this.userID = userID;
		this.orderType = orderType;
		this.orderID = orderID;
		this.rsn = rsn;
		this.fileFormat = fileFormat;
		this.btf = btf;
		if (btf != null)
			h005 = true;
		this.timeStamp = timeStamp;
		this.addtlInfs = addtlInfs;
	}
	/**
	 * Leaves every other field at its default, to be filled through the package-private fields.
	 */
	HAC30Entry(String hostID, Action action)
	{
		this.hostID = hostID;
		this.action = action;
	}
	public Action getAction()
	{
		return action;
	}
	/**
	 * Reads the key ActionCode.<constant name>, e.g. ActionCode.ES_UPLOAD;
	 * ResourceBundle.getString throws MissingResourceException when that key is absent.
	 */
	private String getActionRepresentation(ResourceBundle b)
	{
		return b.getString("ActionCode." + action.toString());
	}
	public String getActionRepresentation(Locale locale)
	{
		return HACEntry.getActionRepresentation(locale, action.toString());
	}
	public static String getActionRepresentation(Locale locale, Action actionCode)
	{
		return HACEntry.getActionRepresentation(locale, actionCode.toString());
	}
	public String getHostID()
	{
		return hostID;
	}
	public String getPartnerID()
	{
		return partnerID;
	}
	public String getUserID()
	{
		return userID;
	}
	public String getSystemID()
	{
		return systemID;
	}
	public String getOrderType()
	{
		return orderType;
	}
	public String getOrderID()
	{
		return orderID;
	}
	public String getRsn()
	{
		return rsn;
	}
	public String getFileFormat()
	{
		return fileFormat;
	}
	public String getPartnerIDRef()
	{
		return partnerIDRef;
	}
	public String getOrderTypeRef()
	{
		return orderTypeRef;
	}
	public String getOrderIDRef()
	{
		return orderIDRef;
	}
	/**
	 * Gibt den geparsten Zeitstempel zurueck, oder null, falls keiner gesetzt
	 * ist. Falls dieser nicht geparst werden konnte, wird eine ParseException
	 * geworfen.
	 * 
	 * @return Zeitstempel
	 * @throws ParseException
	 *             falls das Zeitstempelformat nicht interpretiert werden konnte
	 */
	public Date getTimeStamp() throws ParseException
	{
		if (timeStamp == null)
			return null;
		return DateTime2.fromString(timeStamp);
	}
	public String getTimeStampString()
	{
		return timeStamp;
	}
	public String getAddtlInfs()
	{
		return addtlInfs;
	}
	public String getReasonMessage(Locale locale)
	{
		return getReasonMessage(ResourceBundle.getBundle("de.garvovio.format.iso20022.pain00200103.HACMessage", locale));
	}
	public static String getReasonMessage(Locale locale, String rsn, Action action)
	{
		return getReasonMessage(ResourceBundle.getBundle("de.garvovio.format.iso20022.pain00200103.HACMessage", locale), rsn, action);
	}
	public static String getReasonMessage(ResourceBundle b, String rsn, Action action)
	{
		if (rsn == null)
			return null;
		// TS01 and TA01 have one text per direction, chosen by suffix: FILE_DOWNLOAD gives _D,
		// ES_UPLOAD gives _S, any other action _U, so TS01 with ES_DOWNLOAD reads TS01_U; these
		// suffixed keys are read without the fallback below.
		if ("TS01".equals(rsn) || "TA01".equals(rsn))
		{
			switch (action)
			{
				case FILE_DOWNLOAD:
					return b.getString(rsn + "_D");
				case ES_UPLOAD:
					return b.getString(rsn + "_S");
				default:
					return b.getString(rsn + "_U");
			}
		}
		// Other codes are looked up as they are, and a code absent from the bundle is returned
		// unchanged, e.g. "XY99" yields "XY99".
		try
		{
			return b.getString(rsn);
		}
		catch (MissingResourceException e)
		{
			return rsn;
		}
	}
	private String getReasonMessage(ResourceBundle b)
	{
		return getReasonMessage(b, rsn, action);
	}
	private static void append(StringBuilder sb, String key, String value)
	{
		// Null values produce no line at all. The key is padded with spaces to 12 characters so
		// the colons line up: "Rsn" gets 9 spaces, "PartnerIDRef" (12 long) gets none; each line
		// ends with CRLF.
		if (value != null)
		{
			sb.append("    ").append(key);
			for (int i = key.length(); i < 12; i++)
				sb.append(' ');
			sb.append(": ").append(value).append("\r\n");
		}
	}
	public static boolean isSuccess(int action, String rsn)
	{
		// Maps a stored position back to an Action; with 13 constants only 0 to 12 are valid, and
		// any other value, e.g. -1 or 13, reports no success instead of throwing.
		Action a[] = Action.values();
		if (action < 0 || action >= a.length)
			return false;
		return isSuccess(a[action], rsn);
	}
	public static String getSymbolicActionName(int action)
	{
		// Out-of-range values come back as their decimal text, e.g. 42 gives "42".
		Action a[] = Action.values();
		if (action < 0 || action >= a.length)
			return String.valueOf(action);
		return a[action].name();
	}
	public static boolean isSuccess(Action action, String rsn)
	{
		// Each action succeeds on one expected code, except ES_VERIFICATION and VEU_VERIFICATION,
		// which also accept TS04; ADDITIONAL and ORDER_HAC_FINAL_POS succeed whatever the code,
		// and ORDER_HAC_FINAL_NEG and ORDER_HAC_FINAL fall to the default false.
		switch (action)
		{
			case FILE_UPLOAD:
			case FILE_DOWNLOAD:
			case ES_UPLOAD:
			case ES_DOWNLOAD:
				return "TS01".equals(rsn);
			case ES_VERIFICATION:
			case VEU_VERIFICATION:
				if ("TS04".equals(rsn))
					return true;
				return "DS01".equals(rsn);
			case VEU_FORWARDING:
				return "DS06".equals(rsn);
			case VEU_VERIFICATION_END:
				return "DS05".equals(rsn);
			case VEU_CANCEL_ORDER:
				return "DS03".equals(rsn);
			case ADDITIONAL:
			case ORDER_HAC_FINAL_POS:
				return true;
			default:
				return false;
		}
	}
	public boolean isSuccess()
	{
		return isSuccess(action, rsn);
	}
	/**
	 * Folds this entry into an order's running state, passed in as the state after the previous
	 * entry. Example: from null, ES_VERIFICATION with DS01 and h005 true gives PROBABELY_OK, a
	 * following ORDER_HAC_FINAL keeps PROBABELY_OK, and a following ORDER_HAC_FINAL_POS then gives
	 * OK.
	 */
	public HACState getProbableFinalSuccess(HACState state)
	{
		switch (action)
		{
			case ES_VERIFICATION:
			case VEU_VERIFICATION_END:
				// Without h005 the result is null, not the incoming state, so any earlier state is
				// dropped.
				return h005 ? (isSuccess() ? HACState.PROBABELY_OK : HACState.PROBABELY_NOK) : null;
			case VEU_CANCEL_ORDER:
				// A cancel result other than DS02 leaves the state as it was.
				if ("DS02".equals(rsn))
					return HACState.CANCELLED;
				break;
			case ORDER_HAC_FINAL_POS:
				// A positive final entry keeps an earlier cancellation instead of turning it into
				// OK.
				return state == HACState.CANCELLED ? HACState.CANCELLED : HACState.OK;
			case ORDER_HAC_FINAL_NEG:
				return HACState.NOK;
			case ORDER_HAC_FINAL:
				// A plain final entry lowers OK to PROBABELY_OK and raises PROBABELY_NOK to NOK;
				// CANCELLED and null pass through unchanged.
				if (state == HACState.PROBABELY_OK || state == HACState.OK)
					return HACState.PROBABELY_OK;
				if (state == HACState.PROBABELY_NOK || state == HACState.NOK)
					return HACState.NOK;
				return state;
		}
		// Actions without their own case, such as FILE_UPLOAD, return the incoming state
		// unchanged.
		return state;
	}
	@Override
	public String toString(Locale locale)
	{
		// Builds a multi-line report: a header line with date and action text, one labelled line
		// per non-null group, the reason text, then any additional info. Labels come from the
		// Protocol bundle; action and reason texts come from HACMessage.
		final StringBuilder sb = new StringBuilder();
		final ResourceBundle pri = ResourceBundle.getBundle("de.garvovio.format.ptk2.Protocol", locale);
		final ResourceBundle b = ResourceBundle.getBundle("de.garvovio.format.iso20022.pain00200103.HACMessage", locale);
		try
		{
			// The date pattern is read from the Protocol bundle under PTK_ENTRY_DATE, and an
			// unparseable timestamp is replaced by a fixed placeholder text.
			sb.append(new SimpleDateFormat(pri.getString("PTK_ENTRY_DATE")).format(getTimeStamp()));
			sb.append("HAC ");
		}
		catch (ParseException e)
		{
			sb.append("DATE INVALID          HAC ");
		}
		sb.append(getActionRepresentation(b));
		sb.append("\r\n");
		if (hostID != null)
		{
			sb.append(pri.getString("HOSTNAME"));
			sb.append(hostID);
			sb.append("\r\n");
		}
		if (orderType != null)
		{
			sb.append(pri.getString("ORDER"));
			sb.append(orderType);
			if (orderID != null)
				sb.append(" ").append(orderID);
			sb.append("\r\n");
		}
		if (partnerID != null)
		{
			sb.append(pri.getString("CUSTOMER"));
			sb.append(partnerID);
			if (userID != null)
				sb.append(" ").append(userID);
			if (systemID != null)
				sb.append(" (").append(systemID).append(")");
			sb.append("\r\n");
		}
		if (fileFormat != null)
		{
			// The file format line reuses the ORDER label and the order id, so an entry with both
			// orderType and fileFormat prints two order lines.
			sb.append(pri.getString("ORDER"));
			sb.append(fileFormat);
			if (orderID != null)
				sb.append(" ").append(orderID);
			sb.append("\r\n");
		}

		if (orderTypeRef != null)
		{
			sb.append(pri.getString("REFERENCE"));
			sb.append(orderTypeRef);
			if (orderIDRef != null)
				sb.append(" ").append(orderIDRef);
			if (partnerIDRef != null)
				sb.append(" (").append(partnerIDRef).append(")");
			sb.append("\r\n");
		}
		if (rsn != null)
		{
			sb.append(pri.getString("RESULT"));
			sb.append(getReasonMessage(b));
			sb.append("\r\n");
		}
		if (addtlInfs != null)
		{
			// Additional info follows an empty line and gets no trailing line break.
			sb.append("\r\n");
			sb.append(addtlInfs);
		}
		return sb.toString();
	}
	@Override
	public String toString()
	{
		// Plain dump in a fixed order through append, so null fields leave no line; BTF
		// descriptors are converted to blocks and formatted only when present.
		final StringBuilder sb = new StringBuilder();
		append(sb, "HostID", hostID);
		append(sb, "Action", action.name());
		append(sb, "TimeStamp", timeStamp);
		append(sb, "Rsn", rsn);
		append(sb, "PartnerID", partnerID);
		append(sb, "UserID", userID);
		append(sb, "SystemID", systemID);
		append(sb, "OrderType", orderType);
		append(sb, "FileFormat", fileFormat);
		append(sb, "OrderID", orderID);
		append(sb, "PartnerIDRef", partnerIDRef);
		append(sb, "OrderTypeRef", orderTypeRef);
		append(sb, "OrderIDRef", orderIDRef);
		if (btf != null)
			append(sb, "BTF", BtfFormatter.format(btf.toBlock()));
		if (btfRef != null)
			append(sb, "BTFRef", BtfFormatter.format(btfRef.toBlock()));
		// Additional info is appended as is, without key or padding.
		if (addtlInfs != null)
			sb.append(addtlInfs);
		return sb.toString();
	}
	@Override
	public int compareTo(HAC30Entry o)
	{
		// A null argument sorts before this entry.
		if (o == null)
			return 1;
		// Orders by timestamp, placing a missing or unparseable one before any valid one, then by
		// Action declaration order. Example: two entries without a usable timestamp, FILE_UPLOAD
		// and ES_UPLOAD, give cmp 0 and then FILE_UPLOAD first.
		Date tsA;
		try
		{
			tsA = getTimeStamp();
		}
		catch (ParseException e1)
		{
			tsA = null;
		}
		Date tsB;
		try
		{
			tsB = o.getTimeStamp();
		}
		catch (ParseException e)
		{
			tsB = null;
		}
		int cmp;
		if (tsA == null)
			cmp = tsB == null ? 0 : -1;
		else
		{
			if (tsB != null)
				cmp = tsA.compareTo(tsB);
			else
				cmp = 1;
		}
		if (cmp == 0)
			cmp = action.compareTo(o.action);
		return cmp;
	}

	public byte[] getOpi()
	{
		return opi;
	}

	public CacheKeyCodec getBTF()
	{
		return btf;
	}

	CacheKeyCodec ensureBTF()
	{
		// Sets the flag before the lazy creation, so the flag is set even if the codec already
		// existed, and repeated calls return the same object.
		h005 = true;
		if (btf == null)
			btf = new CacheKeyCodec();
		return btf;
	}
	CacheKeyCodec ensureBTFRef()
	{
		h005 = true;
		if (btfRef == null)
			btfRef = new CacheKeyCodec();
		return btfRef;
	}
	public CacheKeyCodec getBTFRef()
	{
		return btfRef;
	}

	/**
	 * The reference descriptor wins when both exist; with neither the result is null.
	 */
	public String getBTFString()
	{
		if (btfRef != null)
			return BtfFormatter.format(btfRef.toBlock());
		if (btf != null)
			return BtfFormatter.format(btf.toBlock());
		return null;
	}
	public String getOrderIdString()
	{
		// As with the BTF string, the reference value is preferred and the entry's own value is
		// the fallback.
		if (orderIDRef != null)
			return orderIDRef;
		return orderID;
	}
	public String getOrderTypeString()
	{
		if (orderTypeRef != null)
			return orderTypeRef;
		return orderType;
	}
	public OriginalPaymentInformation1 getOpiElement()
	{
		if (opi == null)
			return null;
		// A new resolver binds the root element OrgnlPmtInfAndSts, with no namespace, to
		// OriginalPaymentInformation1, and the bytes are parsed afresh, so each call returns a new
		// object.
		final ChildResolver cr = new ChildResolver();
		cr.addChildDescriptor(null, "OrgnlPmtInfAndSts", OriginalPaymentInformation1.class);
		try
		{
			return (OriginalPaymentInformation1) DocumentParser.parse(new ByteArrayInputStream(opi), cr, null);
		}
		catch (SAXException e)
		{
			throw new RuntimeException(e);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
