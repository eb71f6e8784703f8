package de.garvovio.ebics;

/**
 * The BTF message names of the order types the program knows (BtfOrderTypes and BtfFormatter), as
 * BTFDialog offers them for the MsgName of a BTF order.
 */
public enum FileFormat2 {
	CAMT_052("camt.052"),
	CAMT_053("camt.053"),
	CAMT_054("camt.054"),
	DOCUMENTS("documents"),
	EBILL_RCVD("ebill.rcvd"),
	INV_REP("inv.rep"),
	INV_STATUS("inv.status"),
	LOOKUP_REP("lookup.rep"),
	MT101("mt101"),
	MT192("mt192"),
	MT195("mt195"),
	MT196("mt196"),
	MT300("mt300"),
	MT305("mt305"),
	MT320("mt320"),
	MT330("mt330"),
	MT350("mt350"),
	MT506("mt506"),
	MT509("mt509"),
	MT513("mt513"),
	MT515("mt515"),
	MT516("mt516"),
	MT535("mt535"),
	MT536("mt536"),
	MT537("mt537"),
	MT544("mt544"),
	MT545("mt545"),
	MT546("mt546"),
	MT547("mt547"),
	MT548("mt548"),
	MT564("mt564"),
	MT566("mt566"),
	MT568("mt568"),
	MT590("mt590"),
	MT599("mt599"),
	MT600("mt600"),
	MT601("mt601"),
	MT608("mt608"),
	MT900("mt900"),
	MT910("mt910"),
	MT940("mt940"),
	MT941("mt941"),
	MT942("mt942"),
	MT950("mt950"),
	MT990("mt990"),
	PAIN_001("pain.001"),
	PAIN_002("pain.002"),
	PAIN_008("pain.008"),
	REG_STATUS("reg.status"),
	TA875("ta875"),
	YLLWB_RCVD("yllwb.rcvd");

	private final String messageName;

	private FileFormat2(String messageName) {
		this.messageName = messageName;
	}

	public String getMessageName() {
		return messageName;
	}
}
