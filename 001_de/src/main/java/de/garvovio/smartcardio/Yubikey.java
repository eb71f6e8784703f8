/*
 * Finds a card on a connected reader that holds a given application, then verifies a PIN and sends
 * data for signing over its basic channel. getYubikey is the only place an instance is built, so
 * each object holds a channel on which that application was already selected. In the main flow
 * authenticateUser runs before signA006, and retry counts are read through ZKACard helpers.
 */
package de.garvovio.smartcardio;

import de.garvovio.util.HexTool;
import de.garvovio.zkasecurity.A006PublicKey;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactory;

public class Yubikey {

	private CardChannel channel = null;
	/**
	 * Application identifier passed to ZKACard.selectAppId to test each card.
	 */
	private static byte[] APP_ID = new byte[] { (byte) 0xa0,0x00, 0x00, 0x03, 0x08, 0x00, 0x00, 0x10, 0x00};
	
	private Yubikey(CardChannel channel) throws CardException, BLCardException {
		super();
		this.channel = channel;
	}

	public static Yubikey getYubikey() throws CardException {
		TerminalFactory tf = TerminalFactory.getDefault();
		if (tf == null) {
			return null;
		}
		CardTerminals terminals = tf.terminals();
		if (terminals == null) {
			return null;
		}
		// Only readers that currently hold a card are listed; a null or empty list gives null.
		List<CardTerminal> list = terminals.list(CardTerminals.State.CARD_PRESENT);
		if (list == null || list.isEmpty()){
			return null;
		}
		for (CardTerminal cardTerminal : list) {
			// Connects with any protocol; a CardException from connecting propagates and ends the
			// search.
			Card card = cardTerminal.connect("*"); //$NON-NLS-1$
			CardChannel c = card.getBasicChannel();
			try {
				ZKACard.selectAppId(c, APP_ID);
				return new Yubikey(c);
			} catch (BLCardException e) {
				// application not present on this card, try the next terminal
			}
		}
		return null;
	}
	
	public int getNumberOfRetries() throws CardException, BLCardException {
		// Reference 0x80 is the same P2 value used by the VERIFY command in authenticateUser.
		return ZKACard.getNumberOfRetries(channel, (byte) 0x80);
	}
	
	public void authenticateUser(String pin) throws InvalidPinException, BLCardException, CardException {
		ResponseAPDU response = null;
		byte[] pinBytes = null;
		try {
			pinBytes = pin.getBytes("ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		// VERIFY with the PIN padded to 8 bytes with 0xff
		byte[] cmd = new byte[]{0,0x20,0x00,(byte) 0x80,0x08,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff};
		// Only the first 8 bytes are copied; longer PINs are cut and shorter ones keep the 0xff
		// padding, so 123456 gives 31 32 33 34 35 36 FF FF.
		System.arraycopy(pinBytes, 0, cmd, 5, Math.min(pinBytes.length, 8));
		response = channel.transmit(new CommandAPDU(cmd) );
		ZKACard.checkResponse(response);		
	}
	
	
	public byte[] signA006(byte[] data) throws InvalidPinException, BLCardException, CardException {
		ResponseAPDU response = null;
		
		// 253 is the inner length of the first block: 249 data bytes plus the four tag and length
		// bytes at offsets 7 to 10.
		int maxSize = 4+249;
		// first part of the data, sent as a chained command (CLA 0x10)
		byte[] cmd = new byte[260];
		cmd[0] = 0x10;
		cmd[1] = (byte) 0x87;
		cmd[2] = 0x07;
		cmd[3] = (byte) 0x9C;
		// Lc 0xFF counts the 255 bytes after the header: 7C, its length byte and the 253 inner
		// bytes, filling all 260 bytes.
		cmd[4] = (byte) 0xff;
		cmd[5] = 0x7C;
		cmd[6] = (byte) (maxSize);
		cmd[7] = (byte) 0x82;
		cmd[8] = 0x00;
		cmd[9] = (byte) 0x81;
		cmd[10] = (byte) (maxSize-4);
		// data must hold at least 249 bytes or this copy throws.
		System.arraycopy(data, 0, cmd, 11,  maxSize-4);
		response = channel.transmit(new CommandAPDU(cmd) );
		ZKACard.checkResponse(response);
		
		// remaining data
		cmd = new byte[5+data.length-maxSize+4];
		cmd[0] = 0x00;
		cmd[1] = (byte) 0x87;
		cmd[2] = 0x07;
		cmd[3] = (byte) 0x9C;
		cmd[4] = (byte) (data.length-maxSize+4);
		System.arraycopy(data, maxSize-4, cmd, 5,  cmd.length-5);
		response = channel.transmit(new CommandAPDU(cmd) );
		ZKACard.checkResponse(response);
	
		return null;		
	}

	public static void main(String[] args) throws Exception {
		Yubikey yk = Yubikey.getYubikey();
		if (yk!=null){
			CardChannel cc = yk.channel;
			System.out.println("Number of Retires:"+ZKACard.getNumberOfRetries(cc, (byte)0x80));
			yk.authenticateUser("123456");
			byte[] data = new byte[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32};
			byte[] dsi = A006PublicKey.getDSI(data, null, 2048);
			byte[] signature = yk.signA006(dsi);
			System.out.println("signature: "+HexTool.toHex(signature));
			System.out.println("Number of Retires:"+ZKACard.getNumberOfRetries(cc, (byte)0x80));
		}
	}

	private static List<X509Certificate> getCertificates(byte[] cert) throws CertificateException {
		// Skips the first four bytes of the input and parses one certificate from the rest.
		InputStream certsIS = new ByteArrayInputStream(cert, 4, cert.length-4);
		List<X509Certificate> l = new ArrayList<>();
		CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
		l.add((X509Certificate) certFactory.generateCertificate(certsIS));
		return l;
	}
	
	
	
}
