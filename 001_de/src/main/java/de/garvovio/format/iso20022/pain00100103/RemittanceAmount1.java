/*
 * Collects the amounts tied to a referred document: due, discount applied, credit note, tax, a
 * list of adjustments and the remitted amount. For each child start tag, createChild checks the
 * namespace, finds the name and asks the parser for permission at that child's position,
 * DuePyblAmt at 0, then 1 to 5 in the order above. It stores a new amount object in the field and
 * returns it to be filled. printValue writes the same fields in the same order, so the adjustments
 * list sits between TaxAmt and RmtdAmt.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Nachrichtenbausteine im Zusammenhang mit den Beträgen bezogen auf das Referenzdokument.
 *
 */

public class RemittanceAmount1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Fälliger Betrag des Referenzdokuments.
	 */
	private ActiveOrHistoricCurrencyAndAmount duePyblAmt;

	@SuppressWarnings("unused")
	public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() {
		return duePyblAmt;
	}

	@SuppressWarnings("unused")
	public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt) {
		this.duePyblAmt = duePyblAmt;
	}

	/**
	 * Angewendeter Skontobetrag des Referenzdokuments.
	 */
	private ActiveOrHistoricCurrencyAndAmount dscntApldAmt;

	@SuppressWarnings("unused")
	public ActiveOrHistoricCurrencyAndAmount getDscntApldAmt() {
		return dscntApldAmt;
	}

	@SuppressWarnings("unused")
	public void setDscntApldAmt(ActiveOrHistoricCurrencyAndAmount dscntApldAmt) {
		this.dscntApldAmt = dscntApldAmt;
	}

	/**
	 * Gutschriftsbetrag des Referenzdokuments.
	 */
	private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;

	@SuppressWarnings("unused")
	public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() {
		return cdtNoteAmt;
	}

	@SuppressWarnings("unused")
	public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt) {
		this.cdtNoteAmt = cdtNoteAmt;
	}

	/**
	 * Steuerbetrag, der sich auf das Referenzdokument bezieht.
	 */
	private ActiveOrHistoricCurrencyAndAmount taxAmt;

	@SuppressWarnings("unused")
	public ActiveOrHistoricCurrencyAndAmount getTaxAmt() {
		return taxAmt;
	}

	@SuppressWarnings("unused")
	public void setTaxAmt(ActiveOrHistoricCurrencyAndAmount taxAmt) {
		this.taxAmt = taxAmt;
	}

	/**
	 * Anpassungsbeträge und Gründe bezogen auf das Referenzdokument.
	 */
	private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>(0);

	/**
	 * Returns the live list, empty by default; there is no setter, so callers edit it in place.
	 */
	public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() {
		return adjstmntAmtAndRsns;
	}

	/**
	 * Überwiesener Betrag des referenzierten Dokuments.
	 */
	private ActiveOrHistoricCurrencyAndAmount rmtdAmt;

	@SuppressWarnings("unused")
	public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
		return rmtdAmt;
	}

	@SuppressWarnings("unused")
	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) {
		this.rmtdAmt = rmtdAmt;
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceUri, final String localname, final String qName) throws SAXException {

		if (!parser.isParentUri(namespaceUri)) {
			return null;
		}

		// Only DuePyblAmt uses the one-argument allowChild; the later amounts pass -1 with their
		// position.
		if ("DuePyblAmt".equals(localname)) {
			if (parser.allowChild(0)) {
				duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
				return duePyblAmt;
			}
			return null;
		}

		if ("DscntApldAmt".equals(localname)) {
			if (parser.allowChild(-1, 1)) {
				dscntApldAmt = new ActiveOrHistoricCurrencyAndAmount();
				return dscntApldAmt;
			}
			return null;
		}

		if ("CdtNoteAmt".equals(localname)) {
			if (parser.allowChild(-1, 2)) {
				cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
				return cdtNoteAmt;
			}
			return null;
		}

		if ("TaxAmt".equals(localname)) {
			if (parser.allowChild(-1, 3)) {
				taxAmt = new ActiveOrHistoricCurrencyAndAmount();
				return taxAmt;
			}
			return null;
		}

		if ("AdjstmntAmtAndRsn".equals(localname)) {
			// Each accepted AdjstmntAmtAndRsn appends a new DocumentAdjustment1 via
			// allowOrIsChild, so two tags give a two-entry list in document order.
			if (parser.allowOrIsChild(-1, 4)) {
				DocumentAdjustment1 child = new DocumentAdjustment1();
				adjstmntAmtAndRsns.add(child);
				return child;
			}
			return null;
		}

		if ("RmtdAmt".equals(localname)) {
			// RmtdAmt is position 5, after the repeatable adjustments; moving it would need the
			// same change to both this index and the write order in printValue.
			if (parser.allowChild(-1, 5)) {
				rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
				return rmtdAmt;
			}
			return null;
		}

		return null;
	}

	@Override
	protected void printValue(final XmlWriter writer) {

		writer.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
		writer.writeNamespacedElement(null, "DscntApldAmt", dscntApldAmt);
		writer.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
		writer.writeNamespacedElement(null, "TaxAmt", taxAmt);
		// The list goes to writeElements between TaxAmt and RmtdAmt, the same place as its parse
		// position 4.
		writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
		writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);


	}

}
