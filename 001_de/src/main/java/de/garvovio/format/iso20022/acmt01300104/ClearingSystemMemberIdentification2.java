package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * MmbId is the only mandatory child, so the constructor takes just that. ClrSysId is optional and
 * has a setter.
 */
public class ClearingSystemMemberIdentification2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * <table>
	 * <caption>ClrSysId element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>ClearingSystemIdentification2Choice</td>
	 *   <td>[0..1]</td>
	 * </tr>
	 * </table> 
	 */
	private ClearingSystemIdentification2Choice clrSysId;
	
	/**
	 * @return the clrSysId
	 */
	public ClearingSystemIdentification2Choice getClrSysId() {
		return clrSysId;
	}

	/**
	 * @param clrSysId the clrSysId
	 */
	public void setClrSysId(ClearingSystemIdentification2Choice clrSysId) {
		this.clrSysId = clrSysId;
	}

	/**
	 * <table>
	 * <caption>MmbId element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>Max35Text</td>
	 *   <td>[1..1]</td>
	 * </tr>
	 * </table> 
	 */
	private Max35Text mmbId;
	
	/**
	 * @return the mmbId
	 */
	public Max35Text getMmbId() {
		return mmbId;
	}

	/**
	 * @param mmbId the mmbId
	 */
	public ClearingSystemMemberIdentification2(Max35Text mmbId) {
		this.mmbId = mmbId;
	}

	public ClearingSystemMemberIdentification2() {
		// empty constructor
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("ClrSysId".equals(localName) && parser.allowChild(0)) {
				return this.clrSysId = new ClearingSystemIdentification2Choice();
			} else if ("MmbId".equals(localName) && parser.allowChild(-1, 1)) {
				return this.mmbId = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of MmbId, the mandatory child.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// ClrSysId is written before MmbId, matching positions 0 and 1.
		writer.writeNamespacedElement(null, "ClrSysId", clrSysId);
		writer.writeNamespacedElement(null, "MmbId", mmbId);
	}

}
