package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Belastungsanweisung
 */
public class Garnishment1 extends BaseElement {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 1..1 Art der Eintreibung.
	 */
	private GarnishmentType1 tp;
	
	/**
	 * 0..1 Endgläubiger in der Auftraggeberrolle.
	 */
	private PartyIdentification43 grnshee;
	
	/**
	 * 0..1 Inkasso-Stelle.
	 */
	private PartyIdentification43 grnshmtAdmstr;
	
	/**
	 * 0..1 Unik Identifizierung des Eintreibungsfalles.
	 */
	private Max140Text refNb;
	
	/**
	 * 0..1 Datum, an dem der Eintreibungsfall dem Inkassobüro elektronisch zur Verfügung gestellt wurde.
	 */
	private ISODate dt;
	
	/**
	 * 0..1 Bei der Einrichtung des Eintreibungsfalles für das Inkassobüro reklamierte Forderung (Mahnbetrag) inkl. aller zugehörigen Entgelte, Gebühren, Zinsen etc. (fester, max. Betrag).
	 */
	private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
	
	/**
	 * 0..1 Gibt an, ob der Schuldner in einer Familien-Mitversicherung versichert und da er nur ein niedriges oder gar kein Gehalt bezieht zu den pfändungsfreien Beträgen keine Abzüge (= Selbstbehalt für den Schuldner) vorgenommen werden (d.h. das Gehalt wird komplett gepfändet).
	 */
	private TrueFalseIndicator fmlyMdclInsrncInd;
	
	/**
	 * 0..1 Gibt an, ob der Schuldner aufgrund der Höhe seines Gehaltes zwar umfassend pfändbar aber aufgrund der vorhandenen Unterhaltsverpflichtungen und der damit verbundenen hohen Pfändungsfreibeträge nie Abzüge erhält. Damit ist die betreffende Gehaltspfändung nur solange sinnvoll wie ihm gekündigt wird und er keine neue Stelle findet.
	 */
	private TrueFalseIndicator mplyeeTermntnInd;
	
	/**
	 * @return 1..1 Art der Eintreibung.
	 */
	public GarnishmentType1 getTp() {
		return this.tp;
	}
	
	/**
	 * @return 0..1 Endgläubiger in der Auftraggeberrolle.
	 */
	public PartyIdentification43 getGrnshee() {
		return this.grnshee;
	}
	
	/**
	 * Endgläubiger in der Auftraggeberrolle.
	 * @param grnshee 0..1
	 */
	public void setGrnshee(final PartyIdentification43 grnshee) {
		this.grnshee = grnshee;
	}
	
	/**
	 * @return 0..1 Inkasso-Stelle.
	 */
	public PartyIdentification43 getGrnshmtAdmstr() {
		return this.grnshmtAdmstr;
	}
	
	/**
	 * Inkasso-Stelle.
	 * @param grnshmtAdmstr 0..1
	 */
	public void setGrnshmtAdmstr(final PartyIdentification43 grnshmtAdmstr) {
		this.grnshmtAdmstr = grnshmtAdmstr;
	}
	
	/**
	 * @return 0..1 Unik Identifizierung des Eintreibungsfalles.
	 */
	public Max140Text getRefNb() {
		return this.refNb;
	}
	
	/**
	 * Unik Identifizierung des Eintreibungsfalles.
	 * @param refNb 0..1
	 */
	public void setRefNb(final Max140Text refNb) {
		this.refNb = refNb;
	}
	
	/**
	 * @return 0..1 Datum, an dem der Eintreibungsfall dem Inkassobüro elektronisch zur Verfügung gestellt wurde.
	 */
	public ISODate getDt() {
		return this.dt;
	}
	
	/**
	 * Datum, an dem der Eintreibungsfall dem Inkassobüro elektronisch zur Verfügung gestellt wurde.
	 * @param dt 0..1
	 */
	public void setDt(final ISODate dt) {
		this.dt = dt;
	}
	
	/**
	 * @return 0..1 Bei der Einrichtung des Eintreibungsfalles für das Inkassobüro reklamierte Forderung (Mahnbetrag) inkl. aller zugehörigen Entgelte, Gebühren, Zinsen etc. (fester, max. Betrag).
	 */
	public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
		return this.rmtdAmt;
	}
	
	/**
	 * Bei der Einrichtung des Eintreibungsfalles für das Inkassobüro reklamierte Forderung (Mahnbetrag) inkl. aller zugehörigen Entgelte, Gebühren, Zinsen etc. (fester, max. Betrag).
	 * @param rmtdAmt 0..1
	 */
	public void setRmtdAmt(final ActiveOrHistoricCurrencyAndAmount rmtdAmt) {
		this.rmtdAmt = rmtdAmt;
	}
	
	/**
	 * @return 0..1 Gibt an, ob der Schuldner in einer Familien-Mitversicherung versichert und da er nur ein niedriges oder gar kein Gehalt bezieht zu den pfändungsfreien Beträgen keine Abzüge (= Selbstbehalt für den Schuldner) vorgenommen werden (d.h. das Gehalt wird komplett gepfändet).
	 */
	public TrueFalseIndicator getFmlyMdclInsrncInd() {
		return this.fmlyMdclInsrncInd;
	}
	
	/**
	 * Gibt an, ob der Schuldner in einer Familien-Mitversicherung versichert und da er nur ein niedriges oder gar kein Gehalt bezieht zu den pfändungsfreien Beträgen keine Abzüge (= Selbstbehalt für den Schuldner) vorgenommen werden (d.h. das Gehalt wird komplett gepfändet).
	 * @param fmlyMdclInsrncInd 0..1
	 */
	public void setFmlyMdclInsrncInd(final TrueFalseIndicator fmlyMdclInsrncInd) {
		this.fmlyMdclInsrncInd = fmlyMdclInsrncInd;
	}
	
	/**
	 * @return 0..1 Gibt an, ob der Schuldner aufgrund der Höhe seines Gehaltes zwar umfassend pfändbar aber aufgrund der vorhandenen Unterhaltsverpflichtungen und der damit verbundenen hohen Pfändungsfreibeträge nie Abzüge erhält. Damit ist die betreffende Gehaltspfändung nur solange sinnvoll wie ihm gekündigt wird und er keine neue Stelle findet.
	 */
	public TrueFalseIndicator getMplyeeTermntnInd() {
		return this.mplyeeTermntnInd;
	}
	
	/**
	 * Gibt an, ob der Schuldner aufgrund der Höhe seines Gehaltes zwar umfassend pfändbar aber aufgrund der vorhandenen Unterhaltsverpflichtungen und der damit verbundenen hohen Pfändungsfreibeträge nie Abzüge erhält. Damit ist die betreffende Gehaltspfändung nur solange sinnvoll wie ihm gekündigt wird und er keine neue Stelle findet.
	 * @param mplyeeTermntnInd 0..1
	 */
	public void setMplyeeTermntnInd(final TrueFalseIndicator mplyeeTermntnInd) {
		this.mplyeeTermntnInd = mplyeeTermntnInd;
	}
	
	/**
	 * Konstruktor.
	 * @param tp Art der Eintreibung (1..1).
	 */
	public Garnishment1(final GarnishmentType1 tp) {
		// There is no setter for tp, so outside parsing this constructor is the only way to supply
		// the mandatory type.
		super();
		this.tp = tp;
	}
	
	/**
	 * Konstruktor. 
	 */
	public Garnishment1() {
		// Leaves tp null until a Tp element is parsed.
		super();
	}
	
	/**
	 * Maps a child element to a fresh object for the parser to fill. The object is also stored in
	 * its field, so a repeated element that is allowed replaces the earlier one.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// Elements outside the parent's namespace match nothing here and fall through to null.
		if ( parser.isParentUri(uri) ) {
			// Tp is the only 1..1 child and takes index 0, the same index endElement checks as
			// mandatory.
			if ( "Tp".equals(localName) && parser.allowChild(0) ) {
				return this.tp = new GarnishmentType1();
			}
			// Grnshee uses the one-argument form like Tp. The later optional elements pass 0
			// together with their own position, 2 up to 7, in the order printValue writes them.
			if ( "Grnshee".equals(localName) && parser.allowChild(1) ) {
				return this.grnshee = new PartyIdentification43();
			}
			if ( "GrnshmtAdmstr".equals(localName) && parser.allowChild(0, 2) ) {
				return this.grnshmtAdmstr = new PartyIdentification43();
			}
			if ( "RefNb".equals(localName) && parser.allowChild(0, 3) ) {
				return this.refNb = new Max140Text();
			}
			if ( "Dt".equals(localName) && parser.allowChild(0, 4) ) {
				return this.dt = new ISODate();
			}
			if ( "RmtdAmt".equals(localName) && parser.allowChild(0, 5) ) {
				return this.rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if ( "FmlyMdclInsrncInd".equals(localName) && parser.allowChild(0, 6) ) {
				return this.fmlyMdclInsrncInd = new TrueFalseIndicator();
			}
			if ( "MplyeeTermntnInd".equals(localName) && parser.allowChild(0, 7) ) {
				return this.mplyeeTermntnInd = new TrueFalseIndicator();
			}
		}
		// Null means the name is not a child of Garnishment1 or allowChild refused it at this
		// point.
		return null;
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 0 is Tp. The optional children need no check when the element closes.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// The write order must stay in step with the indices in createChild, from Tp at 0 to
		// MplyeeTermntnInd at 7.
		writer.writeNamespacedElement(null, "Tp", this.tp);
		writer.writeNamespacedElement(null, "Grnshee", this.grnshee);
		writer.writeNamespacedElement(null, "GrnshmtAdmstr", this.grnshmtAdmstr);
		writer.writeNamespacedElement(null, "RefNb", this.refNb);
		writer.writeNamespacedElement(null, "Dt", this.dt);
		writer.writeNamespacedElement(null, "RmtdAmt", this.rmtdAmt);
		writer.writeNamespacedElement(null, "FmlyMdclInsrncInd", this.fmlyMdclInsrncInd);
		writer.writeNamespacedElement(null, "MplyeeTermntnInd", this.mplyeeTermntnInd);
	}
	
}
