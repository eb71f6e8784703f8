/*
 * Models an element with up to nine single-valued children: six short text fields, a nested Prd
 * period, a nested TaxAmt element and a longer AddtlInf text. During parsing, createChild matches
 * each start tag's local name and checks with the parser that the tag may appear at its position.
 * It then stores a new child object in the matching field and returns it so the parser can fill
 * it. printValue writes the fields back in the same order, so positions and output stay aligned.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxRecord2 extends BaseElement {
	private static final long serialVersionUID = 1;
	private Max35Text tp;
	private Max35Text ctgy;
	private Max35Text ctgyDtls;
	private Max35Text dbtrSts;
	private Max35Text certId;
	private Max35Text frmsCd;
	private TaxPeriod2 prd;
	private TaxAmount2 taxAmt;
	private Max140Text addtlInf;
	public Max35Text getTp() {return tp;}
	public void setTp(Max35Text tp) {this.tp = tp;}
	public Max35Text getCtgy() {return ctgy;}
	public void setCtgy(Max35Text ctgy) {this.ctgy = ctgy;}
	public Max35Text getCtgyDtls() {return ctgyDtls;}
	public void setCtgyDtls(Max35Text ctgyDtls) {this.ctgyDtls = ctgyDtls;}
	public Max35Text getDbtrSts() {return dbtrSts;}
	public void setDbtrSts(Max35Text dbtrSts) {this.dbtrSts = dbtrSts;}
	public Max35Text getCertId() {return certId;}
	public void setCertId(Max35Text certId) {this.certId = certId;}
	public Max35Text getFrmsCd() {return frmsCd;}
	public void setFrmsCd(Max35Text frmsCd) {this.frmsCd = frmsCd;}
	public TaxPeriod2 getPrd() {return prd;}
	public void setPrd(TaxPeriod2 prd) {this.prd = prd;}
	public TaxAmount2 getTaxAmt() {return taxAmt;}
	public void setTaxAmt(TaxAmount2 taxAmt) {this.taxAmt = taxAmt;}
	public Max140Text getAddtlInf() {return addtlInf;}
	public void setAddtlInf(Max140Text addtlInf) {this.addtlInf = addtlInf;}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException{
		if(parser.isParentUri(namespaceUri)){
			// Tp is the first child and uses allowChild(0). Every later child passes -1 and its
			// position, from 1 for Ctgy to 8 for AddtlInf.
			if("Tp".equals(localName) && parser.allowChild(0))
				return tp=new Max35Text();
			if("Ctgy".equals(localName) && parser.allowChild(-1, 1))
				return ctgy=new Max35Text();
			if("CtgyDtls".equals(localName) && parser.allowChild(-1, 2))
				return ctgyDtls=new Max35Text();
			if("DbtrSts".equals(localName) && parser.allowChild(-1, 3))
				return dbtrSts=new Max35Text();
			if("CertId".equals(localName) && parser.allowChild(-1, 4))
				return certId=new Max35Text();
			if("FrmsCd".equals(localName) && parser.allowChild(-1, 5))
				return frmsCd=new Max35Text();
			// Prd, at position 6, builds a TaxPeriod2. Its own createChild then handles the Yr, Tp
			// and FrToDt tags nested inside it.
			if("Prd".equals(localName) && parser.allowChild(-1, 6))
				return prd=new TaxPeriod2();
			// TaxAmt, at position 7, returns a TaxAmount2, which the parser fills from the nested
			// tags.
			if("TaxAmt".equals(localName) && parser.allowChild(-1, 7))
				return taxAmt=new TaxAmount2();
			if("AddtlInf".equals(localName) && parser.allowChild(-1, 8))
				return addtlInf=new Max140Text();
		}
		// A tag from another namespace, an unknown name, or a name refused at its position ends
		// here with null, and no field changes.
		return null;
	}
		
	@Override
	protected void printValue(XmlWriter xml){
		// This order must match positions 0 to 8 in createChild. Moving a line here without
		// changing its position there would make output that this class's own position checks read
		// differently.
		xml.writeNamespacedElement(null, "Tp", tp);
		xml.writeNamespacedElement(null, "Ctgy", ctgy);
		xml.writeNamespacedElement(null, "CtgyDtls", ctgyDtls);
		xml.writeNamespacedElement(null, "DbtrSts", dbtrSts);
		xml.writeNamespacedElement(null, "CertId", certId);
		xml.writeNamespacedElement(null, "FrmsCd", frmsCd);
		xml.writeNamespacedElement(null, "Prd", prd);
		xml.writeNamespacedElement(null, "TaxAmt", taxAmt);
		xml.writeNamespacedElement(null, "AddtlInf", addtlInf);

	}
}
