/*
 * Renders a security status descriptor as text. The data is parsed into TLV objects, and each
 * top-level template, tags 0xA0 to 0xAB, names one security service. toString writes one line per
 * template, then appends that template's child objects through the two append overloads. These
 * decode the algorithm, PIN usage policy, command header, certificate file and PIN reference tags.
 * Instruction bytes are named through the ins resource bundle, which is loaded per instance.
 */
package de.garvovio.smartcardio;

import de.garvovio.util.HexTool;

import java.util.List;
import java.util.ResourceBundle;

/**
 * Security status descriptor, we have one entry per service
 * 
 * 
 */
public class SSD {

	private List<DataObject> dos;
	/**
	 * The bundle is keyed by the INS byte as upper-case hex; codes absent from it print as plain
	 * hex.
	 */
	private ResourceBundle insBundle=ResourceBundle.getBundle("de.garvovio.smartcardio.ins");

	public SSD(byte[] data) {
		dos = DataObject.fromBytes(data);
	}

	public SSD(List<DataObject> list) {
		dos = list;
	}

	private void append(StringBuffer buff,List<DataObject> list){
		for(DataObject o :list){
			append(buff, o);
		}
	}
	private void append(StringBuffer buff,DataObject o){
		byte[] val = o.getValue();
		switch (o.getTagId()) {
			case 0x81:
				buff.append(", Algorithm: ");
				buff.append(HexTool.toHex(val));
				break;
			case 0x5f2f: 
				buff.append(", PIN usage policy: ");
				// Only the second value byte is read: bit 0x10 picks the PIN format, and the low
				// four bits give the signatures allowed per PIN entry, 0 meaning unlimited. E.g.
				// 0x13 gives Format 2 PIN block with 3 signatures.
				byte b = o.getValue()[1];
				if((b&0x10)== 0) // ASCII-Numeric
					buff.append("ASCII (");
				else
					buff.append("Format 2 PIN block (");
					
				int cnt = b & 0x0f;
				if(cnt==0){
					buff.append("unlimited signatures after PIN)");
				}else{
					buff.append(cnt);
					buff.append(" signatures after PIN)");
				}
				break;
			// The value is a command header: the class and instruction bytes are always printed,
			// and P1 and P2 only when the value is long enough to hold them.
			case 0x80: 
				buff.append(", CLS: ");
				buff.append(Integer.toHexString(val[0]&0xff));
				buff.append(", INS: ");
				// The INS byte is looked up as upper-case hex, e.g. 0x2a becomes 2A.
				String k = Integer.toHexString(val[1]&0xff).toUpperCase();
				if(insBundle.containsKey(k))
					buff.append(insBundle.getString(k));
				else
					buff.append(k);
				if(val.length>2){
					buff.append(", P1:");
					buff.append(Integer.toHexString(val[2]&0xff));
					if(val.length>3){
						buff.append(", P2:");
						buff.append(Integer.toHexString(val[3]&0xff));
					}
				}
				break;
			case 0x85:
				buff.append(", FID base certificate file: ");
				buff.append(HexTool.toHex(val));
				break;
			case 0x86:
				buff.append(", FID CA certificate file: ");
				buff.append(HexTool.toHex(val));
				break;
			case 0x87:
				buff.append(", Certificate reference: ");
				buff.append(HexTool.toHex(val));
				break;
			case 0x8a: 
				buff.append(", PIN: ");
				// The top bit of the reference marks a specific PIN rather than a global one, and
				// the remaining seven bits give its number; e.g. 0x81 prints specific 1.
				if((val[0]&0x80) == 0x80){
					buff.append("specific ");
				}else
					buff.append("global ");
				buff.append(Integer.toHexString(val[0]&0x7f));
				break;
			default:
				buff.append(", unknown ");
				// Unrecognised child tags print their tag number in decimal.
				buff.append(o.getTagId());
				buff.append(", ");
		}
	}
	public String toString() {
		StringBuffer buff = new StringBuffer();
		for (DataObject o : dos) {
			switch (o.getTagId()) {
				case 0xA0:
					buff.append("User authentication service");
					break;
				case 0xA1:
					buff.append("Internal authentication service");
					break;
				case 0xA2:
					buff.append("External authentication service");
					break;
				case 0xA3:
					buff.append("External / Mutual authentication service");
					break;
				case 0xA4:
					buff.append("Digital signature computation service");
					break;
				case 0xA5:
					buff.append("Digital signature verification service");
					break;
				case 0xA6:
					buff.append("Certificate verification service");
					break;
				case 0xA7:
					buff.append("Checksum computation service");
					break;
				case 0xA8:
					buff.append("Checksum verification service");
					break;
				case 0xA9:
					buff.append("Encipherment service");
					break;
				case 0xAA:
					buff.append("Decipherment service");
					break;
				case 0xAB:
					buff.append("File management service");
					break;
				default:
					buff.append("UNKNOWN SERVICE!");
					// Unrecognised top-level tags are printed in full through DataObject.toString,
					// including any children.
					buff.append(o.toString());
					break;
			}
			// getSubObjects is null for primitive objects, so only constructed templates get their
			// child fields appended.
			if(o.getSubObjects() != null){
				append(buff, o.getSubObjects());
			}
			buff.append('\n');
		}
		return buff.toString();
	}
}
