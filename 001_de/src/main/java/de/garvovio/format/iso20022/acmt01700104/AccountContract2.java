/*
 * Holds three optional child values, a target go-live date, a target closing date and a yes/no
 * flag, which are filled while parsing and written back in the same order. createChild matches
 * each child by local name, but only in the parent's namespace. It stores a new instance in the
 * matching field and returns it so the parser can fill it. printValue then writes each field under
 * its element name.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 *XML type Acmt017_00104.AccountContract2.
 */
public class AccountContract2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	public ISODate getTrgtGoLiveDt() {
		return trgtGoLiveDt;
	}

	public void setTrgtGoLiveDt(ISODate trgtGoLiveDt) {
		this.trgtGoLiveDt = trgtGoLiveDt;
	}

	public ISODate getTrgtClsgDt() {
		return trgtClsgDt;
	}

	public void setTrgtClsgDt(ISODate trgtClsgDt) {
		this.trgtClsgDt = trgtClsgDt;
	}

	public YesNoIndicator getUrgcyFlg() {
		return urgcyFlg;
	}

	public void setUrgcyFlg(YesNoIndicator urgcyFlg) {
		this.urgcyFlg = urgcyFlg;
	}

	private ISODate trgtGoLiveDt;
	private ISODate trgtClsgDt;
	private YesNoIndicator urgcyFlg;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		// Children from any other namespace fall through to null, so none of the three fields is
		// created for them.
		if(parser.isParentUri(uri)){
			if("TrgtGoLiveDt".equals(localName)	&&	parser.allowChild(0)){
				return trgtGoLiveDt=new ISODate();
			}
			if("TrgtClsgDt".equals(localName)	&&	parser.allowChild(-1,1)){
				return trgtClsgDt=new ISODate();
			}
			if("UrgcyFlg".equals(localName)	&&	parser.allowChild(-1,2)){
				return urgcyFlg=new YesNoIndicator();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order TrgtGoLiveDt, TrgtClsgDt, UrgcyFlg follows the order in which
		// createChild tests the names.
		writer.writeNamespacedElement(null, "TrgtGoLiveDt", trgtGoLiveDt);
		writer.writeNamespacedElement(null, "TrgtClsgDt", trgtClsgDt);
		writer.writeNamespacedElement(null, "UrgcyFlg", urgcyFlg);
	}

}
