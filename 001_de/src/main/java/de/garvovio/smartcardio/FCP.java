/*
 * Interprets file control parameters returned by a card: the bytes are parsed with
 * DataObject.fromBytes, and a single enclosing 0x62 template is unwrapped to its children.
 * getRecordLength reads the record length from the file descriptor (tag 0x82) and caches the
 * descriptor on first use. toString prints one line per tag, decoding the descriptor through
 * translateFileDescriptor.
 */
package de.garvovio.smartcardio;

import de.garvovio.util.HexTool;

import java.util.List;

/**
 * File Control parameter information
 * 
 */
public class FCP {

	private List<DataObject> dos;
	private byte[] fd = null; 

	public FCP(byte[] data) {
		this(DataObject.fromBytes(data));
	}

	public FCP(List<DataObject> list) {
		// The list is unwrapped only when it holds exactly one object with tag 0x62; otherwise it
		// is taken as the parameters themselves.
		if (list.size() == 1 && list.get(0).getTagId() == 0x62)
			dos = list.get(0).getSubObjects();
		else
			dos = list;
	}
	public int getRecordLength(){
		if(fd == null)
			for(DataObject d : dos){
				if(d.getTagId() == 0x82){
					fd = d.getValue();
					break;
				}
			}
		// The record length sits in descriptor bytes 4 and 5: one byte if exactly five bytes are
		// present, two bytes big-endian if there are more. E.g. 02 21 00 40 00 1e gives 30;
		// shorter descriptors give 0.
		if(fd.length>=5){
			int length = fd[4]&0xff;
			if(fd.length>5)
				length = length<<8 | (fd[5]&0xff);
			return length;
		}
		return 0;
	}

	private String translateFileDescriptor(byte[] b) {
		StringBuffer buf = new StringBuffer();
		if ((b[0] & 0x40) == 0x40)
			buf.append("shareable ");

		// When all of bits 0x38 are set, the low three bits choose between DF and TLV-structured
		// EF. Otherwise 0x08 marks an internal EF and 0x00 a plain EF, and the low three bits name
		// the structure.
		if ((b[0] & 0x38) == 0x38) {// DFs
			if ((b[0] & 0x07) == 0x00)
				buf.append("DF");
			else if ((b[0] & 0x07) == 0x01)
				buf.append("EF, BER-TLV objects");
			else if ((b[0] & 0x07) == 0x02)
				buf.append("EF, simple TLV objects");
			else
				buf.append("EF, unknown");
		} else {// EFs
			// EF
			if ((b[0] & 0x38) == 0x08) { // Internal
				buf.append("internal EF");
			} else {
				if ((b[0] & 0x38) == 0x00) { // external
					buf.append("EF");
				}
			}
			switch (b[0] & 0x07) {
				case 0x00:
					buf.append(" no info");
					break;
				case 0x01:
					buf.append(" transparent structure");
					break;
				case 0x02:
					buf.append(" linear structure, fixed size");
					break;
				case 0x03:
					buf.append(" linear structure, fixed size, TLV");
					break;
				case 0x04:
					buf.append(" linear structure, variable size");
					break;
				case 0x05:
					buf.append(" linear structure, variable size, TLV");
					break;
				case 0x06:
					buf.append(" cyclic structure, fixed size");
					break;
				case 0x07:
					buf.append(" cyclic structure, fixed size, TLV");
					break;
			}
		}
		// Bytes 2–3 and 4–5 are read the same way as in getRecordLength: one byte, or two
		// big-endian when a further byte exists.
		if(b.length>=3){
			int maxSize = b[2]&0xff;
			if(b.length>3)
				maxSize = maxSize<<8 | (b[3]&0xff);
			buf.append(" max: "+maxSize);
		}
		if(b.length>=5){
			int recCnt = b[4]&0xff;
			if(b.length>5)
				recCnt = recCnt<<8 | (b[5]&0xff);
			buf.append(" records: "+recCnt);
		}
		return buf.toString();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		for (DataObject d : dos) {
			switch (d.getTagId()) {
				// FCI
				case 0x82:
					buf.append("File-descriptor: "+translateFileDescriptor(d.getValue()));
					break;
				case 0x83:
					buf.append("File-id: "+HexTool.toHex(d.getValue()));
					break;
				case 0x88:
					buf.append("Short-File-Id: "+HexTool.toHex(d.getValue()));
					break;
				case 0x85:
					buf.append("Space (bytes): "+HexTool.toHex(d.getValue()));
					break;
				case 0xA1:
					buf.append("Access-Rules: "+HexTool.toHex(d.getValue()));
					break;
				// Any tag not listed is printed in full through DataObject.toString after the
				// marker.
				default:
					buf.append("UNKNOWN SERVICE!");
					buf.append(d.toString());
					break;
			}
			buf.append('\n');
		}
		return buf.toString();
	}

}
