/*
 * Queries a PC/SC reader for its feature list through a control command, and reports which PIN
 * features it supports and under which control codes. The list is a flat array of 6-byte entries:
 * byte 0 is the feature id, byte 1 is skipped, and bytes 2 to 5 form a big-endian control code.
 * The direct-PIN checks scan byte 0 of each entry. getCode and toString build a feature-to-code
 * map once and reuse it. A failing control command leaves an empty list, which isFeaturesEmpty
 * reports.
 */
package de.garvovio.smartcardio;

import java.util.HashMap;

import javax.smartcardio.Card;
import javax.smartcardio.CardException;

/**
 * represents the ReaderCapabilities of a DeviceControl Reader<br>
 */
public class Features {


	/**
	 * Builds the control code as each platform expects: on Windows, 0x31 in the third byte plus
	 * code shifted left by 2, elsewhere 0x42 in the top byte plus code. E.g. 3400 on Windows gives
	 * 0x310000 + 0x3520 = 0x313520.
	 */
	private static int SCARD_CTL_CODE(int code) {
		if(System.getProperty("os.name").startsWith("Windows"))
			return (0x31 * 256 * 256) + (code << 2);
		return (0x42 * 256 * 256 * 256) + code;
	}

	public static final int CM_IOCTL_GET_FEATURE_REQUEST = SCARD_CTL_CODE(3400);

	/**
	 * Each constant's ordinal equals its feature id, which the direct-PIN checks compare against
	 * and getById mirrors.
	 */
	public static enum FEATURE {
		NULL, VERIFY_PIN_START, VERIFY_PIN_FINISH, MODIFY_PIN_START, MODIFY_PIN_FINISH, GET_KEY_PRESSED,//
		VERIFY_PIN_DIRECT, MODIFY_PIN_DIRECT, MCT_READER_DIRECT, MCT_UNIVERSAL, IFD_PIN_PROPERTIES, ABORT,//
		SET_SPE_MESSAGE, VERIFY_PIN_DIRECT_APP_ID, MODIFY_PIN_DIRECT_APP_ID, WRITE_DISPLAY,//
		GET_KEY, IFD_DISPLAY_PROPERTIES, GET_TLV_PROPERTIES, CCID_ESC_COMMAND
	};

	private byte[] features = null;
	private HashMap<FEATURE, Integer> map; // just for performance

	public Features(Card card) {
		// An empty input buffer is sent; on a CardException the list becomes an empty array, so
		// later scans find nothing.
		try {
			features = card.transmitControlCommand(CM_IOCTL_GET_FEATURE_REQUEST, new byte[] {});
		} catch (CardException e) {
			features = new byte[] {};
		}
	}
	
	public Features(byte[] features) {
		this.features = features;
	}

	public boolean isVerifyPinDirect() {
		// The scan steps through 6-byte entries and compares only the id byte.
		for (int i = 0; i < features.length; i += 6) {
			if (features[i] == FEATURE.VERIFY_PIN_DIRECT.ordinal())
				return true;
		}
		return false;
	}

	public boolean isModifyPinDirect() {
		for (int i = 0; i < features.length; i += 6) {
			if (features[i] == FEATURE.MODIFY_PIN_DIRECT.ordinal())
				return true;
		}
		return false;
	}

	public boolean isFeaturesEmpty(){
		return features.length == 0;
	}
	private FEATURE getById(int id) {
		switch (id) {
		case 0x00:
			return FEATURE.NULL;
		case 0x01:
			return FEATURE.VERIFY_PIN_START;
		case 0x02:
			return FEATURE.VERIFY_PIN_FINISH;
		case 0x03:
			return FEATURE.MODIFY_PIN_START;
		case 0x04:
			return FEATURE.MODIFY_PIN_FINISH;
		case 0x05:
			return FEATURE.GET_KEY_PRESSED;
		case 0x06:
			return FEATURE.VERIFY_PIN_DIRECT;
		case 0x07:
			return FEATURE.MODIFY_PIN_DIRECT;
		case 0x08:
			return FEATURE.MCT_READER_DIRECT;
		case 0x09:
			return FEATURE.MCT_UNIVERSAL;
		case 0x0A:
			return FEATURE.IFD_PIN_PROPERTIES;
		case 0x0B:
			return FEATURE.ABORT;
		case 0x0C:
			return FEATURE.SET_SPE_MESSAGE;
		case 0x0D:
			return FEATURE.VERIFY_PIN_DIRECT_APP_ID;
		case 0x0E:
			return FEATURE.MODIFY_PIN_DIRECT_APP_ID;
		case 0x0F:
			return FEATURE.WRITE_DISPLAY;
		case 0x10:
			return FEATURE.GET_KEY;
		case 0x11:
			return FEATURE.IFD_DISPLAY_PROPERTIES;
		case 0x12:
			return FEATURE.GET_TLV_PROPERTIES;
		case 0x13:
			return FEATURE.CCID_ESC_COMMAND;
		default:
			return null;
		}
	}

	/**
	 * The map is built on first use, then the code stored for f is looked up.
	 */
	public int getCode(FEATURE f) {
		if (map == null)
			buildMap();
		return map.get(f);
	}

	private void buildMap() {
		if (map == null) {
			map = new HashMap<FEATURE, Integer>();
			for (int i = 0; i < features.length; i += 6) {
				// Bytes 2 to 5 of the entry are assembled big-endian, e.g. 42 33 00 12 gives
				// 0x42330012; ids outside 0x00 to 0x13 map to a null key through getById.
				int val = (features[i+2]&0xff)<<24;
				val |= (features[i+3]&0xff)<<16;
				val |= (features[i+4]&0xff)<<8;
				val |= (features[i+5]&0xff);
				map.put(getById(features[i]), val);
			}
		}
	}

	@Override
	public String toString() {
		// Because buildMap returns at once when the map exists, repeated calls reuse it; HashMap
		// iteration means features print in no fixed order.
		buildMap();
		StringBuffer buff=new StringBuffer(); 
		for (FEATURE f : map.keySet()) {
			buff.append(f); buff.append( "(0x"); buff.append( Integer.toHexString(map.get(f)) ); buff.append( ") ");
		}
		return buff.toString();
	}
}
