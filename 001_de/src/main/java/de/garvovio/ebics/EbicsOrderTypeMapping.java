/*
 * Holds a two-way lookup between file-format codes and EBICS service descriptions, split into two
 * tables. Each table has a forward map from format to ServiceEntry and a reverse map from
 * ServiceEntry to format. The Inbound-named public methods all work on the outbound-named maps,
 * and the Outbound-named methods work on the inbound-named maps. registerInbound writes through
 * putOutbound, and registerOutbound writes through putInbound. The constructor loads a fixed
 * table, and the put methods refuse to bind one ServiceEntry to a second format. EbicsFileTransfer
 * reads this class when building BTU and BTD parameters.
 */
package de.garvovio.ebics;

import java.util.HashMap;
import java.util.Map;

public class EbicsOrderTypeMapping {
	/**
	 * Forward map filled by putOutbound and registerInbound and read by getOutboundDetails;
	 * lookups depend on FileFormat's equals and hashCode.
	 */
	private final Map<FileFormat, ServiceEntry> inboundDetailsByOrder = new HashMap<>();
	/**
	 * Reverse of inboundDetailsByOrder, keyed by ServiceEntry equality. putOutbound uses it to
	 * detect a ServiceEntry that is already bound to another format.
	 */
	private final Map<ServiceEntry, FileFormat> inboundOrderByDetails = new HashMap<>();
	/**
	 * Forward map filled by putInbound and registerOutbound and read by getInboundDetails.
	 */
	private final Map<FileFormat, ServiceEntry> outboundDetailsByOrder = new HashMap<>();
	/**
	 * Reverse of outboundDetailsByOrder; putInbound checks it the same way.
	 */
	private final Map<ServiceEntry, FileFormat> outboundOrderByDetails = new HashMap<>();

	/**
	 * Loads the built-in table. Each registerInbound line goes into the inbound-named maps, which
	 * getOutboundDetails reads; each registerOutbound line goes into the outbound-named maps,
	 * which getInboundDetails reads. If two lines in one table bind an equal ServiceEntry to
	 * different formats, the constructor throws IllegalStateException.
	 */
	public EbicsOrderTypeMapping() {
		registerInbound("pain.xxx.240.oth.cba", "frfc240", "CBA", "FR", null, null, null, null);
		registerInbound("pain.xxx.240.oth.cbm", "frfc240", "CBT", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.stm.xbs", "cfonb240", "CCP", "FR", null, null, null, null);
		registerOutbound("camt.xxx.frfc240.fcb", "frfc240", "FCB", "FR", null, null, null, null);
		registerOutbound("camt.xxx.frfcv240.fcb.fcb", "frfcv240", "FCB", "FR", null, null, null, null);
		registerOutbound("camt.xxx.240.dri.icb", "240", "RCA", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.dri.rcb", "cfonb240", "REP", "FR", "RCBT", null, null, null);
		registerOutbound("camt.xxx.vcom080.dri", "vcom080", "REP", "BIL", "XXXRFAE", null, null, null);
		registerOutbound("camt.xxx.vcom160.dri", "vcom160", "REP", "BIL", "XXXRECH", null, null, null);
		registerOutbound("camt.xxx.240.dri.acb", "240", "REP", "BIL", "RCBA", null, null, null);
		registerInbound("pain.xxx.chtlm320.ech", "chtlm320", "CHQ", "FR", null, null, null, null);
		registerInbound("pain.xxx.cfonb320.tch", "cfonb320", "CHQ", "FR", null, null, null, null);
		registerInbound("pain.xxx.cfonb240.ech", "cfonb240", "ECH", "FR", null, null, null, null);
		registerInbound("pain.xxx.cfonb160.scl", "cfonb160", "ECH", "FR", null, null, null, null);
		registerInbound("pain.xxx.lchq240.lch", "lchq240", "LCH", "BIL", null, null, null, null);
		registerOutbound("camt.xxx.br15120.ach", "br15120", "ACH", "BIL", null, null, null, null);
		registerOutbound("camt.xxx.br16120.ach", "br16120", "ACH", "BIL", null, null, null, null);
		registerOutbound("camt.xxx.cfonb120.ach", "cfonb120", "ACH", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.ach", "cfonb240", "ACH", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb560.ech", "cfonb560", "ACH", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb120.ech", "cfonb120", "ECH", "FR", null, null, null, null);
		registerOutbound("camt.xxx.bri9240.rch", "bri9240", "RCH", "BIL", null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.rch", "cfonb240", "RCH", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb587.rch", "cfonb587", "RCH", "BIL", null, null, null, null);
		registerInbound("pain.xxx.cfonb160.dvd", "cfonb160", "DVD", "FR", null, null, null, null);
		// Example: this line builds a MsgName acmt02z with version 01, variant 001 and format XML,
		// under service ASW with scope FR and no option. It is stored under file format
		// acmt.02z.001.01.asw in the outbound-named maps.
		registerOutbound("acmt.02z.001.01.asw", "acmt02z", "ASW", "FR", null, "01", "001", "XML");
		registerOutbound("acmt.02z.001.01.asw.mct", "acmt.02z", "ASW", "FR", "MCT", "01", "001", "XML");
		registerOutbound("acmt.02z.001.01.asw.sdd", "acmt.02z", "ASW", "FR", "SDD", "01", "001", "XML");
		registerOutbound("acmt.022.001.02.cai", "acmt.022", "CAI", null, null, "02", "001", "XML");
		registerOutbound("acmt.022.001.02.cai.cda", "acmt.022", "CAI", null, "SDD", "02", "001", "XML");
		registerOutbound("acmt.022.001.02.cai.cdv", "acmt.022", "CAI", null, "SCT", "02", "001", "XML");
		registerOutbound("camt.xxx.br23240.cai", "br23240", "CAI", "BIL", null, null, null, null);
		registerOutbound("camt.xxx.br83240.cai", "br83240", "CAI", "BIL", null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.cai.cor", "cfonb240", "CAI", "FR", "SCT", null, null, null);
		registerOutbound("camt.xxx.cfonb240.cai.dct", "cfonb240", "CAI", "FR", "SDD", null, null, null);
		registerOutbound("camt.xxx.cfonb240.cai.ipd", "cfonb240", "CAI", null, "SDD", null, null, null);
		registerInbound("pain.xxx.cfonb400.vct.omi", "cfonb400", "VCT", "FR", null, null, null, null);
		registerInbound("pain.xxx.payext912.vct", "payext912", "VCT", "FR", null, null, null, null);
		registerInbound("pain.xxx.payext96a.vct", "payext96a", "VCT", "FR", null, null, null, null);
		registerInbound("pain.xxx.vcom1000.vct", "vcom1000", "VCT", "FR", null, null, null, null);
		registerInbound("pain.xxx.vcom160.vct", "vcom160", "VCT", "FR", null, null, null, null);
		registerInbound("pain.xxx.vcom400.vct", "vcom400", "VCT", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.ara", "cfonb240", "PSR", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb560.ara", "cfonb560", "PSR", "FR", null, null, null, null);
		registerOutbound("pain.002.001.02.ara", "pain.002", "PSR", "FR", null, "02", "001", "XML");
		registerOutbound("pain.002.001.03.psr", "pain.002", "PSR", "FR", null, "03", "001", "XML");
		registerInbound("pain.xxx.cfonb240.bco", "cfonb240", "BCO", "FR", null, null, null, null);
		registerInbound("pain.xxx.cfonb240.bco.bal", "cfonb240", "BCO", "BIL", null, null, null, null);
		registerInbound("pain.xxx.apbw240.dco", "apbw240", "DCO", "FR", null, null, null, null);
		registerInbound("pain.xxx.cfonb160.dco", "cfonb160", "DCO", "FR", null, null, null, null);
		registerOutbound("camt.xxx.br33240.pco", "br33240", "PCO", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.pco", "cfonb240", "PCO", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.rco", "cfonb240", "RCO", "FR", null, null, null, null);
		registerInbound("pain.008.001.02.sbb", "pain.008", "SDD", null, "B2B", null, null, "XML");
		registerInbound("pain.008.001.02.sdd", "pain.008", "SDD", null, null, null, null, "XML");
		registerInbound("pain.008.001.02.sdd.urg", "pain.008", "SDD", null, "URG", null, null, "XML");
		registerOutbound("camt.054.001.02.add", "camt.054", "ADD", "FR", null, "02", "001", "XML");
		registerOutbound("camt.054.001.02.ard", "camt.054", "ARD", "FR", null, "02", "001", "XML");
		registerOutbound("camt.xxx.br25240.ard", "br25240", "BIL", null, null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.ard", "cfonb240", "ADD", "FR", null, null, null, null);
		registerOutbound("camt.054.001.02.rdd.ipp", "camt.054", "RDD", "FR", null, "02", "001", "XML");
		registerOutbound("camt.xxx.cfonb240.rdd", "cfonb240", "RDD", "FR", null, null, null, null);
		registerOutbound("camt.054.001.02.rsd", "camt.054", "RSD", "FR", null, "02", "001", "XML");
		registerOutbound("camt.054.001.02.rdd", "camt.054", "RSD", "FR", "BOOK", null, null, "XML");
		registerOutbound("camt.054.001.02.rdp", "camt.054", "RSD", "FR", "PNDG", null, null, "XML");
		registerOutbound("camt.053.001.02.stm.rlm", "camt.053", "EOP", null, "MTHY", "02", "001", "XML");
		registerOutbound("camt.fin.mt940.stm", "mt940", "EOP", null, null, null, null, null);
		registerOutbound("camt.xxx.br13120.stm", "br13120", "EOP", "BIL", null, null, null, null);
		registerOutbound("camt.xxx.cfonb120.stm", "cfonb120", "EOP", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb120.stm.ctd", "cfonb120", "EOP", "FR", "ACPO", null, null, null);
		registerOutbound("camt.xxx.cfonb120.stm.exm", "cfonb120", "EOP", "FR", "MTHY", null, null, null);
		registerOutbound("camt.fin.mt942.rep", "mt942", "STM", null, null, null, null, null);
		registerOutbound("camt.xxx.cfonb120.rep", "cfonb120", "STM", "FR", null, null, null, null);
		registerInbound("pain.xxx.cfonb160.dct", "cfonb160", "DCT", "FR", null, null, null, null);
		registerInbound("pain.001.001.03.ict", "pain.001", "ICT", "FR", null, null, null, "XML");
		registerInbound("pain.xxx.cfonb160.ict", "cfonb160", "ICT", "FR", null, null, null, null);
		registerInbound("pain.xxx.cfonb320.ict", "cfonb320", "ICT", "FR", null, null, null, null);
		registerInbound("pain.xxx.payord912.ict", "payord912", "ICT", "FR", null, null, null, null);
		registerInbound("pain.001.001.02.mct", "pain.001", "MCT", null, null, null, null, "XML");
		registerInbound("pain.xxx.cfonb320.mct", "cfonb320", "MCT", "FR", null, null, null, null);
		registerInbound("pain.fin.mt101.mct", "mt101", "RFT", null, null, null, null, null);
		registerInbound("pain.001.001.02.rft", "pain.001", "RFT", null, null, null, null, "XML");
		registerInbound("pain.xxx.cfonb320.rft", "cfonb320", "RFT", "FR", null, null, null, null);
		registerInbound("pain.001.001.03.sct", "pain.001", "SCT", null, null, null, null, "XML");
		registerInbound("pain.001.001.03.sct.tut", "pain.001", "SCT", "FR", "MORD", null, null, "XML");
		registerInbound("pain.001.001.03.sct.vcf", "pain.001", "SCT", null, "CFD", null, null, "XML");
		registerInbound("pain.xxx.brsc320.sct", "brsc320", "SCT", "BIL", null, null, null, null);
		registerInbound("pain.xxx.cfonb320.sct", "cfonb320", "SCT", "FR", null, null, null, null);
		registerInbound("pain.001.001.03.xct", "pain.001", "XCT", null, null, null, null, "XML");
		registerInbound("pain.xxx.cfonb320.xct", "cfonb320", "XCT", "FR", null, null, null, null);
		registerInbound("pain.xxx.cfonb320.xct.ttd", "cfonb320", "XCT", "FR", "ICT", null, null, null);
		registerInbound("pain.001.001.03.sct.inst", "pain.001", "SCI", null, null, null, null, "XML");
		registerOutbound("camt.054.001.01.act", "camt.054", "ACT", "FR", null, "01", "001", "XML");
		registerOutbound("camt.054.001.02.act", "camt.054", "ACT", "FR", null, "02", "001", "XML");
		registerOutbound("camt.xxx.brs4240.act", "brs4240", "ACT", "BIL", null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.act", "cfonb240", "ACT", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.act.pha", "cfonb240", "ACT", "BIL", null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.act.tut", "cfonb240", "ACT", "FR", "MORD", null, null, null);
		registerOutbound("camt.054.001.02.sct.vrc", "camt.054", "ACT", null, null, "02", "001", "XML");
		registerOutbound("camt.054.001.01.rct", "camt.054", "RCT", "FR", null, "01", "001", "XML");
		registerOutbound("camt.054.001.02.rct", "camt.054", "RCT", "FR", null, "02", "001", "XML");
		registerOutbound("camt.xxx.brs7240.rct", "brs7240", "RCT", "FR", null, null, null, null);
		registerOutbound("camt.xxx.cfonb240.rct", "cfonb240", "RCT", "FR", null, null, null, null);
		// This format key also appears in the next registerInbound line. The two calls write to
		// different tables, so neither replaces the other.
		registerOutbound("pain.xxx.sepamail.ack", "pain.014", "INV", "FR", "RUBIS", null, null, null);
		registerInbound("pain.xxx.sepamail.ack", "pain.013", "INV", "FR", "RUBIS", null, null, null);
		registerInbound("acmt.xxx.sepamail.ack", "acmt.023", "BAV", "FR", "DIAM", null, null, null);
		registerOutbound("acmt.xxx.sepamail.ack", "acmt.024", "BAV", "FR", "DIAM", null, null, null);
	}

	/**
	 * Reads outboundDetailsByOrder, which holds the entries from putInbound and registerOutbound.
	 * It returns null for an unknown format, and createFetchContext treats that as having no BTD
	 * mapping.
	 */
	public ServiceEntry getInboundDetails(FileFormat file_format) {
		return outboundDetailsByOrder.get(file_format);
	}

	/**
	 * Reverse lookup in the same table; returns null when the ServiceEntry is not registered.
	 */
	public FileFormat getInboundOrder(ServiceEntry order_details) {
		return outboundOrderByDetails.get(order_details);
	}

	/**
	 * Reads inboundDetailsByOrder, which is filled by putOutbound and registerInbound. A null
	 * result means createSendContext has no BTU mapping.
	 */
	public ServiceEntry getOutboundDetails(FileFormat file_format) {
		return inboundDetailsByOrder.get(file_format);
	}

	/**
	 * Reverse lookup in the inboundDetailsByOrder table.
	 */
	public FileFormat getOutboundOrder(ServiceEntry order_details) {
		return inboundOrderByDetails.get(order_details);
	}

	/**
	 * Writes the reverse entry first, so its previous value shows whether order_details already
	 * belongs to a different format. If it does, the previous entry is restored and
	 * IllegalStateException is thrown before the forward map is touched. Otherwise the forward
	 * entry is replaced, the reverse entry of the displaced ServiceEntry is removed, and the
	 * displaced entry is returned, or null if the format was new. Example: after putInbound(A,
	 * d1), calling putInbound(A, d2) returns d1; a later putInbound(B, d2) throws and leaves d2
	 * mapped to A.
	 */
	public ServiceEntry putInbound(FileFormat file_format, ServiceEntry order_details) {
		FileFormat order_type = outboundOrderByDetails.put(order_details, file_format);
		if (order_type != null && !order_type.equals(file_format)) {
			outboundOrderByDetails.put(order_details, order_type);
			throw new IllegalStateException("Mapping already exists to order type " + order_type);
		}
		ServiceEntry old_details = outboundDetailsByOrder.put(file_format, order_details);
		if (old_details != null)
			outboundOrderByDetails.remove(old_details);
		return old_details;
	}

	/**
	 * Removes the format and its reverse entry together and returns the removed ServiceEntry. If
	 * the format is unknown, it returns null and changes nothing.
	 */
	public ServiceEntry removeInbound(FileFormat file_format) {
		ServiceEntry order_details = outboundDetailsByOrder.remove(file_format);
		if (order_details != null)
			outboundOrderByDetails.remove(order_details);
		return order_details;
	}

	/**
	 * Follows the same steps as putInbound on the inbound-named maps. A ServiceEntry already bound
	 * to another format is restored and rejected with IllegalStateException; otherwise the
	 * previous ServiceEntry for this format is unlinked and returned.
	 */
	public ServiceEntry putOutbound(FileFormat file_format, ServiceEntry order_details) {
		FileFormat order_type = inboundOrderByDetails.put(order_details, file_format);
		if (order_type != null && !order_type.equals(file_format)) {
			inboundOrderByDetails.put(order_details, order_type);
			throw new IllegalStateException("Mapping already exists to order type " + order_type);
		}
		ServiceEntry old_details = inboundDetailsByOrder.put(file_format, order_details);
		if (old_details != null)
			inboundOrderByDetails.remove(old_details);
		return old_details;
	}

	/**
	 * Removes the format and its reverse entry from the inbound-named maps; returns null and
	 * changes nothing for an unknown format.
	 */
	public ServiceEntry removeOutbound(FileFormat file_format) {
		ServiceEntry order_details = inboundDetailsByOrder.remove(file_format);
		if (order_details != null)
			inboundOrderByDetails.remove(order_details);
		return order_details;
	}

	/**
	 * Builds a ServiceEntry from strings. Scope and option are set on the ServiceEntry, while the
	 * remaining optional values are set on its MsgName. Each null argument leaves its field unset.
	 */
	private static ServiceEntry buildDetails(String message_name, String service_name, String scope, String option, String message_version, String format_version, String format) {
		MsgName ms = new MsgName(message_name);
		ServiceEntry o = new ServiceEntry(new ServiceName(service_name), ms);
		if (scope != null)
			o.setScope(new Scope(scope));
		if (option != null)
			o.setServiceOption(new ServiceOption(option));
		// message_version becomes the MsgName version and format_version becomes its variant, so
		// the pair "02", "001" gives version 02 and variant 001.
		if (message_version != null)
			ms.setVersion(new NumericCode(message_version));
		if (format_version != null)
			ms.setVariant(new NumericCode(format_version));
		if (format != null)
			ms.setFormat(new MsgName.Format(format));
		return o;
	}

	/**
	 * Stores the built entry through putOutbound, so it lands in the maps that getOutboundDetails
	 * reads. The assert, which checks that the format key was new, runs only when assertions are
	 * enabled; without them, a repeated key replaces the earlier entry.
	 */
	private void registerInbound(String file_format, String message_name, String service_name, String scope, String option, String message_version, String format_version, String format) {
		ServiceEntry old_details = putOutbound(new FileFormat(file_format), buildDetails(message_name, service_name, scope, option, message_version, format_version, format));
		assert null == old_details;
	}

	/**
	 * Stores the built entry through putInbound, so it lands in the maps that getInboundDetails
	 * reads. The same assert rule applies as in registerInbound.
	 */
	private void registerOutbound(String file_format, String message_name, String service_name, String scope, String option, String message_version, String format_version, String format) {
		ServiceEntry old_details = putInbound(new FileFormat(file_format), buildDetails(message_name, service_name, scope, option, message_version, format_version, format));
		assert null == old_details;
	}
}
