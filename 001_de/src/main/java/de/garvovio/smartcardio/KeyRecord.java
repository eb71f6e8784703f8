/*
 * Holds a key record as a flat list of TLV objects, either parsed with DataObject.fromBytes or
 * given directly. toString renders it by naming each known tag, mostly with hex values.
 */
package de.garvovio.smartcardio;

import de.garvovio.util.HexTool;

import java.util.List;

/**
 * Key/digital Signature record, describes a key used to sign files. It shows
 * which key can be used for what purpose. The key itself is not transferred
 * 
 * 
 */
public class KeyRecord {

	private List<DataObject> dos = null;

	public KeyRecord(byte[] data) {
		dos = DataObject.fromBytes(data);
	}
	
	public KeyRecord(List<DataObject> dos) {
		this.dos = dos;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		for (DataObject d : dos) {
			switch (d.getTagId()) {
			case 0x91:
				buf.append(" interface-mode: " + HexTool.toHex(d.getValue()));
				buf.append(' ');
				break;
			case 0x7b:
				buf.append(" SE: " + HexTool.toHex(d.getValue()));
				break;
			case 0x84:
				buf.append("name=" + HexTool.toHex(d.getValue()));
				buf.append(" ");
				break;
			case 0xc0:
				buf.append(" symetric key");
				break;
			case 0xd1:
				buf.append(" asymectic key " + HexTool.toHex(d.getValue()));
				break;
			case 0x90:
				// Tags 0x90, 0x93 and 0x83 read single bytes of the value; 0x93 reads two, the key
				// id unsigned and the version as a signed byte.
				buf.append(" error counter: " + d.getValue()[0]);
				break;
			case 0x93:
				buf.append(" key-id " + (d.getValue()[0]&0xff) );
				buf.append(" version " + d.getValue()[1]);
				break;
			case 0xd8:
				buf.append(" certificate " + HexTool.toHex(d.getValue()));
				break;
			case 0x83:
				buf.append(" key-id ");
				// An empty 0x83 value prints unknown instead of the key id and version.
				if(d.getValue().length >0) {
					buf.append(d.getValue()[0]&0xff);
					buf.append(" version " + d.getValue()[1]);
				}else{
					buf.append("unknown. ");
				}
				break;
			case 0xa1:
				buf.append(" tag: " + HexTool.toHex(d.getValue()));
				buf.append(' ');
				break;
			default:
				// Unrecognised tags print their tag number in decimal.
				buf.append("unknown: " + d.getTagId());
				break;
			}
		}
		return buf.toString();
	}

}
