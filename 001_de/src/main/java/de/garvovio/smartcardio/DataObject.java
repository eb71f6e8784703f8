/*
 * Parses and holds TLV data objects as returned by a smart card. fromBytes walks a byte array and
 * yields one DataObject per tag with a non-empty value, and each object keeps its tag number and
 * raw value. The first tag byte, derived in the constructor, drives both the tag-class lookup and
 * the constructed check. Constructed objects parse their value again with fromBytes, caching the
 * children in getSubObjects on first use. toString and addString use the same recursion to print
 * an indented tree, with hex values only at the leaves.
 */
package de.garvovio.smartcardio;

import de.garvovio.util.HexTool;

import java.util.ArrayList;
import java.util.List;

public class DataObject {

	private byte tagFirstByte;
	private int tagId;
	private byte[] value;

	public static enum TagClass {
		UNIVERSAL, APPLICATION, CONTEXT, PRIVATE
	};

	/**
	 * The tag is shifted right one byte at a time until it fits in a byte, so a tag of 0x5f2f
	 * keeps 0x5f as its first byte.
	 */
	public DataObject(int tagId, byte[] value) {
		this.tagId = tagId;
		this.value = value;
		int nr = tagId;
		while (nr > 0xff)
			nr = nr >> 8;
		tagFirstByte = (byte) nr;
	}

	public TagClass getTagClass() {
		int nr = tagId;
		while (nr > 0xff)
			nr = nr >> 8;
		// The top two bits of the first tag byte select the class, e.g. 0x7b & 0xc0 = 0x40 gives
		// APPLICATION.
		switch (tagFirstByte & 0xc0) {
		case 0x00:
			return TagClass.UNIVERSAL;
		case 0x40:
			return TagClass.APPLICATION;
		case 0x80:
			return TagClass.CONTEXT;
		case 0xc0:
			return TagClass.PRIVATE;
		}
		return null;
	}

	public byte[] getValue() {
		return value;
	}

	/**
	 * returns the Tag Id
	 * 
	 * @return
	 */
	public int getTagId() {
		return tagId;
	}

	/**
	 * is this a BER-TLV encoded tag?
	 * 
	 * @return
	 */
	public boolean isBER_TLVencoded() {
		// Bit 0x20 of the first tag byte marks a constructed object whose value holds nested TLVs,
		// e.g. 0x62 has it and 0x82 does not.
		return (tagFirstByte & 0x20) == 0x20;
	}

	/**
	 * a constructed DataObject might have some ore more dataObjects as children.
	 * Those Objects are returned as List, if this tag is a BER-TLV encoded tag.
	 * 
	 * @return
	 */
	private List<DataObject> subObjects;

	/**
	 * The value is parsed only on the first call and the cached list is returned afterwards;
	 * primitive objects return null, which SSD.toString checks before appending children.
	 */
	public List<DataObject> getSubObjects() {
		if (isBER_TLVencoded()) {
			if (subObjects == null) {
				subObjects = fromBytes(value);
			}
			return subObjects;
		} else
			return null;
	}

	private static void addString(StringBuffer buff, DataObject o, String prefix) {
		buff.append('\n');
		buff.append(prefix);
		buff.append("TAG 0x");
		buff.append(Integer.toHexString(o.tagId));
		if (o.isBER_TLVencoded()) {
			// The child value is parsed again here rather than through getSubObjects, so printing
			// does not fill the children's caches.
			List<DataObject> dos = fromBytes(o.getValue());

			String p = prefix + "  ";
			for (DataObject child : dos) {
				addString(buff, child, p);
			}
		}
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer("TAG 0x" + Integer.toHexString(tagId));
		if (isBER_TLVencoded()) {
			String prefix = "  ";
			List<DataObject> dos = getSubObjects();
			for (DataObject o : dos) {
				addString(buff, o, prefix);
			}
		} else {
			buff.append(" = ");
			buff.append(HexTool.toHex(value));
		}
		return buff.toString();
	}

	/**
	 * decodes the bytes into a list of DataObjects, this works fine for BER-TLV encoded
	 * 
	 * @param data
	 * @return
	 */
	public static List<DataObject> fromBytes(byte[] data) {
		List<DataObject> dos = new ArrayList<DataObject>();

		for (int i = 0; i < data.length; i++) {
			// When the low five bits of the first byte are 0x1f, the tag number continues in the
			// following bytes. Each byte is appended with its top bit cleared, and a set top bit
			// means another byte follows; e.g. 5f 2f gives 0x5f2f.
			int id = (data[i]) & 0xff;
			if ((id & 0x1f) == 0x1f) {
				do {
					// next byte
					id = (id << 8) | (data[i + 1] & 0x7f);
					i += 1;
				} while ((data[i] & 0x80) == 0x80);
			}
			// length 1byte
			if (i + 1 >= data.length)
				return dos;
			// If no length byte remains after the tag, the objects parsed so far are returned.
			int length = data[i + 1];
			// A length byte of 0x81 to 0x84 says that many following bytes hold the length,
			// big-endian, and i is moved past them so the value still starts at i + 2; e.g. 82 01
			// 00 gives 256.
			if ((length & 0x8f) > 0x80) {// longer than 127
				switch (length & 0xff) {
				case 0x81:
					length = data[i + 2] & 0xff;
					i += 1;
					break;
				case 0x82:
					length = ((data[i + 2] & 0xff) << 8) | (data[i + 3] & 0xff);
					i += 2;
					break;
				case 0x83:
					length = ((data[i + 2] & 0xff) << 16) | ((data[i + 3] & 0xff) << 8) | (data[i + 4] & 0xff);
					i += 3;
					break;
				case 0x84:
					length = ((data[i + 2] & 0xff) << 24) | ((data[i + 3] & 0xff) << 16) | ((data[i + 4] & 0xff) << 8)
							| (data[i + 5] & 0xff);
					i += 4;
					break;
				}
			}

			// A length that runs past the array is reported on stderr and cut to the bytes left,
			// so the copy below stays in bounds.
			if (i + 2 + length > data.length) {
				System.err.println("Invalid DataObject length: " + length + " place for: " + (data.length - (i + 2)));
				length = data.length - (i + 2);
			}

			// Objects with zero length are not added to the list, though their bytes are still
			// skipped.
			if (length > 0) {
				// value
				byte[] value = new byte[length];
				System.arraycopy(data, i + 2, value, 0, length);
				dos.add(new DataObject(id, value));
			}
			// Together with the loop's own increment, this moves i past the length byte and the
			// value to the next tag at i + 2 + length.
			i += length + 1;
		}// (int i = 0; i < data.length; i++)

		return dos;
	}

}
