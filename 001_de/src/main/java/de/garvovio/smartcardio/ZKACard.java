/*
 * Drives a chip card through javax.smartcardio. It finds cards in attached readers, identifies
 * each by a serial read from EF_GDO, reads public keys and retry counters, and runs signing,
 * authentication and decryption commands in the DF_SIG application. Most operations build raw APDU
 * bytes, send them on the card's basic channel and pass the reply to checkResponse, which turns
 * any status other than 9000 into an exception. A PIN comes either from a ZKACallback that
 * supplies the digits or from the reader's own keypad; hasKeypad chooses between them using the
 * reader's Features or a secoder probe. Each command depends on the file selected before it, so
 * methods select the application or file again before they act.
 */
package de.garvovio.smartcardio;

import de.garvovio.crypto.BCRSAPkcs1PaddingCipher;
import de.garvovio.ebics.CryptoContext;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.security.jce.Provider;
import de.garvovio.util.HexTool;
import de.garvovio.zkasecurity.A006PublicKey;
import de.garvovio.zkasecurity.E002PublicKey;
import de.garvovio.zkasecurity.X002PublicKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactory;

public class ZKACard {

	/**
	 * Identifiers sent in SELECT commands: DF_SIG is selected as an application ID through
	 * selectAppId, and the two-byte values are selected as file IDs under the master file or under
	 * DF_SIG.
	 */
	private static final byte[] DF_SIG = new byte[] { (byte) 0xD2, 0x76, 0x00, 0x00, 0x66, 0x01 };
	private static final byte[] EF_SDD = new byte[] { 0x1F, (byte) 0x00 };
	private static final byte[] EF_KEYD = new byte[] { 0x00, 0x13 };
	private static final byte[] EF_KEY = new byte[] { 0x00, 0x10 };
	private static final byte[] EF_CERT = new byte[] { 0x00, 0x19 };
	private static final byte[] EF_PK_CH_DS_CERT = new byte[] { 0x1C, 0x00 };
	private static final byte[] EF_FBZ = new byte[] { 0x00, 0x16 };
	private static final byte[] EF_GDO = new byte[] { 0x2F, 0x02 };
	private static final byte[] EF_PK_CH_AUT = new byte[] { 0x0E, 0x02 };
	private static final byte[] EF_PK_CH_KE = new byte[] { 0x0E, 0x03 };
	private static final byte[] EF_SE = new byte[] { 0x00, 0x33 };

	private static final byte[] EF_PK_CH_DS = new byte[] { 0x0E, 0x04 };

	/**
	 * Defaults to true and becomes false only when the system property is set to "true". hasKeypad
	 * reads it on every call, so a change affects later PIN prompts.
	 */
	public static boolean USE_KEYPAD = !Boolean.getBoolean("de.garvovio.smartcardio.ZKACard.noKeypad");

	/**
	 * Most APDUs go over this card's basic channel; keypad requests to ordinary readers go through
	 * transmitControlCommand instead.
	 */
	private final Card card;
	/**
	 * Built lazily by getFeatures; null means the reader has not been queried yet.
	 */
	private Features features = null;
	/**
	 * Cached by getSSD after the first read of EF_SDD.
	 */
	private SSD ssd = null;

	/**
	 * Hex serial cached by getICCSN, so only the first call sends commands to the card.
	 */
	private String ICCSN = null;
	/**
	 * Set only by checkForSecoder, which runs only when getFeatures finds an empty feature list;
	 * it stays false until getFeatures has run.
	 */
	private boolean isSecoder;
	/**
	 * Toggled whenever a keypad request is rejected for its length, and left toggled, so later
	 * requests keep using the layout that last worked.
	 */
	private boolean useLengthInPinRequests = true;

	public ZKACard(Card card) {
		super();
		this.card = card;
	}

	/**
	 * Collects the serial of each card present. It returns null when there is no terminal list and
	 * an empty list when no card is present. A terminal whose card raises CardException is
	 * skipped, while a BLCardException from the serial read ends the whole call.
	 */
	public static List<String> getICCSNofAnyCard() throws CardException, BLCardException {
		CardTerminals terminals = getCardTerminals();
		if (terminals == null) {
			return null;
		}
		List<CardTerminal> terminalList = terminals.list(CardTerminals.State.CARD_PRESENT);
		if (terminalList == null || terminalList.isEmpty()) {
			return Collections.emptyList();
		}
		List<String> iccsns = new ArrayList<String>();
		for (CardTerminal terminal : terminalList) {
			try {
				// "*" lets the terminal choose any protocol the card supports.
				Card card = terminal.connect("*");
				ZKACard zkaCard = new ZKACard(card);
				iccsns.add(zkaCard.getICCSN());
				// false disconnects without resetting the card.
				zkaCard.disconnect(false);
			} catch (CardException e) {
				// no zka card
			}
		}
		return iccsns;
	}

	/**
	 * Connects and reads the serial once as a probe, so a card whose EF_GDO can't be read yields
	 * null, after printing the stack trace, instead of an unusable object. The serial stays cached
	 * in the returned instance.
	 */
	public static ZKACard getCard(CardTerminal terminal) {
		try {
			if (!terminal.isCardPresent()) {
				return null;
			}
			Card card = terminal.connect("*");
			ZKACard zkaCard = new ZKACard(card);
			zkaCard.getICCSN();
			return zkaCard;
		} catch (CardException | BLCardException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null only when the default TerminalFactory is null; otherwise it returns the
	 * factory's terminal list without checking whether any reader is attached.
	 */
	public static CardTerminals getCardTerminals() {
		TerminalFactory tf = TerminalFactory.getDefault();
		if (tf == null) {
			return null;
		}
		CardTerminals terminals = tf.terminals();
		return terminals;
	}

	/**
	 * Returns the first present card whose hex serial equals iccsn exactly, or null. Any exception
	 * on a terminal, whether connecting or reading, just moves on to the next terminal.
	 */
	public static ZKACard getCard(String iccsn) throws CardException, BLCardException {
		TerminalFactory tf = TerminalFactory.getDefault();
		if (tf == null) {
			return null;
		}
		CardTerminals terminals = tf.terminals();
		if (terminals == null) {
			return null;
		}
		List<CardTerminal> terminalList = terminals.list(CardTerminals.State.CARD_PRESENT);
		if (terminalList == null || terminalList.isEmpty()) {
			return null;
		}
		for (CardTerminal terminal : terminalList) {
			try {
				Card card = terminal.connect("*");
				ZKACard zkaCard = new ZKACard(card);
				if (!zkaCard.getICCSN().equals(iccsn)) {
					continue;
				}
				return zkaCard;
			} catch (Exception e) {
				// can not find card with that iccsn
			}
		}
		return null;
	}

  public String getSecurityMedium() {
    return "0200";
  }
  
	/**
	 * The first call builds Features from the card and, only if that list is empty, probes for a
	 * secoder. This is the only place isSecoder gets set, so callers must go through here before
	 * reading it.
	 */
	public Features getFeatures() {
		if (features == null) {
			features = new Features(card);
			if (features.isFeaturesEmpty()) {
				checkForSecoder();
			}
		}
		return features;
	}

	/**
	 * Sends a fixed 10-byte command. checkForSecoder and smartCardDiagnostics parse the raw reply
	 * as data objects.
	 */
	public ResponseAPDU getSecoderBytes() throws CardException {
		CardChannel channel = card.getBasicChannel();
		byte[] secoderCmd = new byte[] { (byte) 0xFF, (byte) 0x91, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		return channel.transmit(new CommandAPDU(secoderCmd));
	}

	/**
	 * Builds the keypad verify request. Without a secoder the body length is 19 shared bytes plus
	 * 13 for the signature PIN (32), or plus 4 for the transport PIN (23), or plus 5 when
	 * useLengthInPinRequests adds a trailing length byte (24). With a secoder a 7-byte header is
	 * put in front, giving 39 bytes for the signature PIN.
	 */
	private byte[] buildVerifyPinRequest(boolean signature) {
		final int baseLength = 19;
		int length;
		if (signature) {
			length = baseLength + 13; // 13 additional bytes
		} else {
			length = baseLength + 4; // 4 additional bytes
			if (useLengthInPinRequests) {
				length++;
			}
		}
		int offset = 0;
		final byte[] request;
		// Secoder requests travel as an APDU on the channel, so they need this header; for the
		// signature PIN the fixed last header byte 0x20 equals length, 32.
		if (isSecoder) {
			request = new byte[length + 7];
			request[offset++] = (byte) 0xff;
			request[offset++] = (byte) 0x91;
			request[offset++] = 0; // id ?!
			request[offset++] = 1; // verification
			request[offset++] = 0;
			request[offset++] = 0;
			if (signature) {
				request[offset++] = 0x20;
			} else {
				request[offset++] = 0x18;
			}
		} else {
			request = new byte[length];
		}
		request[offset++] = 0; // bNumberMessage
		request[offset++] = 0; // wLangID lsb
		if (signature) {
			request[offset++] = (byte) 0x89;
			request[offset++] = 0x47;
			request[offset++] = 0x04;
			request[offset++] = 0x0c;
			request[offset++] = 0x06;	
		} else {
			request[offset++] = (byte) 0x82;
			request[offset++] = 0x0f;
			request[offset++] = 0x00;
			request[offset++] = 0x0f;
			request[offset++] = 0x01;
		}
		request[offset++] = 0x02; // bMsgIndex1
		request[offset++] = 0x01; // bMsgIndex2
		request[offset++] = 0x09; // bMsgIndex3
		request[offset++] = 0x04; // bTeoPrologue
		request[offset++] = 0; // bTeoPrologue
		request[offset++] = 0; // bTeoPrologue
		request[offset++] = 0; // bTeoPrologue
		request[offset++] = 0;
		// Holds length minus baseLength: 13 for the signature PIN, and 4 or 5 for the transport
		// PIN, depending on the length-byte toggle.
		request[offset++] = (byte) (length - baseLength); // what comes after this byte
		request[offset++] = 0x00; // what comes after this byte
		request[offset++] = 0x00; // what comes after this byte
		request[offset++] = 0x00; // what comes after this byte
		// Signature tail: six fixed bytes, then seven 0xFF bytes, giving the 13 bytes counted in
		// length.
		if (signature) {
			request[offset++] = 0x00;
			request[offset++] = 0x20; // before me: what length the ok-message is
			request[offset++] = 0;
			request[offset++] = (byte) 0x81;
			request[offset++] = 0x08;
			request[offset++] = 0x20; // what length the ok-message is
			request[offset++] = (byte) 0xFF; // length of pin-box
			request[offset++] = (byte) 0xFF; // length of pin-box
			request[offset++] = (byte) 0xFF; // length of pin-box
			request[offset++] = (byte) 0xFF; // length of pin-box
			request[offset++] = (byte) 0xFF; // length of pin-box
			request[offset++] = (byte) 0xFF; // length of pin-box
			request[offset++] = (byte) 0xFF; // length of pin-box
		} else {
			request[offset++] = (byte) 0x00;
			request[offset++] = 0x20; // before me: what length the ok-message is
			request[offset++] = 0;
			request[offset++] = 0x03;
			// The only byte that depends on useLengthInPinRequests; adding it keeps the array
			// length equal to the length computed above.
			if (useLengthInPinRequests) {
				request[offset++] = 0; // what comes after this byte
			}
		}
		return request;
	}

	/**
	 * Builds the keypad modify request in the same way as buildVerifyPinRequest. There are 27
	 * bytes before the tail, which is 18 bytes for the signature PIN (45 in total, 0x2D in the
	 * secoder header) or 1 byte, plus an optional length byte, for the transport PIN (28 or 29).
	 */
	private byte[] buildModifyPinRequest(boolean signature) {
		final int baseLength = 24;
		int length;
		if (signature) {
			length = baseLength + 21; // 21 additional bytes
		} else {
			length = baseLength + 4; // 4 additional bytes
			if (useLengthInPinRequests) {
				length++;
			}
		}
		int offset = 0;
		final byte[] request;
		if (isSecoder) {
			request = new byte[length + 7];
			request[offset++] = (byte) 0xff;
			request[offset++] = (byte) 0x91;
			request[offset++] = 1; // id ?!
			request[offset++] = 1; // write pin
			request[offset++] = 0;
			request[offset++] = 0;
			if (signature) {
				request[offset++] = 0x2D;
			} else {
				request[offset++] = 0x1D;
			}
		} else {
			request = new byte[length];
		}
		request[offset++] = 0; // bNumberMessage
		request[offset++] = 0; // wLangID lsb
		if (signature) {
			request[offset++] = (byte) 0x89;
			request[offset++] = 0x47;
			request[offset++] = 0x04;
			request[offset++] = 0x00;
			request[offset++] = 0x08;
			request[offset++] = 0x0c;
			request[offset++] = 0x05;
		} else {
			request[offset++] = (byte) 0x82;
			request[offset++] = 0x00;
			request[offset++] = 0x00;
			request[offset++] = 0x00;
			request[offset++] = 0x00;
			request[offset++] = 0x0f;
			request[offset++] = 0x01;
		}
		request[offset++] = 0x03; // bMsgIndex1
		request[offset++] = 0x02; // bMsgIndex2
		request[offset++] = 0x03; // bMsgIndex3
		request[offset++] = 0x09; // bTeoPrologue
		request[offset++] = 0x04; // bTeoPrologue
		request[offset++] = 0x00; // bTeoPrologue
		request[offset++] = 0x01; // bTeoPrologue
		if (signature) {
			request[offset++] = 0x02;
		} else {
			request[offset++] = 0x03;
		}
		request[offset++] = 0x00; // bTeoPrologue
		request[offset++] = 0x00; // bTeoPrologue
		request[offset++] = 0x00; // bTeoPrologue
		// Holds length minus baseLength: 21 for the signature PIN, and 4 or 5 for the transport
		// PIN.
		request[offset++] = (byte) (length - baseLength); // what comes after this byte
		request[offset++] = 0x00; // what comes after this byte
		request[offset++] = 0x00; // what comes after this byte
		request[offset++] = 0x00; // what comes after this byte
		request[offset++] = 0x00; // what comes after this byte
		request[offset++] = 0x24; // what comes after this byte
		request[offset++] = 0x00; // bMsgIndex3
		if (signature) {
			request[offset++] = (byte) 0x81;
			request[offset++] = (byte) 0x10;
			request[offset++] = 0x20; // length of new pine
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0x20; // length of new pine
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0xFF;
			request[offset++] = (byte) 0xFF;
		} else {
			request[offset++] = 0x03;
			if (useLengthInPinRequests) {
				request[offset++] = 0;
			}
		}
		return request;
	}

	/**
	 * Deciphers a cryptogram with the card's key. It sets up the security environment, sends the
	 * decipher command and, if the card refuses with 6982, verifies the transport PIN and sends
	 * the same command again. It returns the response data.
	 */
	public byte[] decrypt(byte[] buffer, ZKACallback callback) throws CardException, BLCardException {
		CardChannel channel = card.getBasicChannel();
		boolean hasPinPad = hasKeypad();
		// The counters and keypad check are taken before selecting DF_SIG because reading EF_FBZ
		// under the master file changes the current selection.
		byte[] counters = getNumberOfRetriesCSAPassword();
		boolean has_PK_CH_KE;
		// Only tests whether EF_PK_CH_KE can be selected; any BLCardException counts as "absent".
		// DF_SIG is then selected again because the probe left the EF selected.
		try {
			selectFile(channel, DF_SIG, EF_PK_CH_KE);
			has_PK_CH_KE = true;
		} catch (BLCardException e) {
			has_PK_CH_KE = false;
		}
		selectDF_SIG(channel);
		byte[] mseSet = new byte[] { 0, (byte) 0x22, 0x41, (byte) 0xB8, 0x09, (byte) 0x84, 0x03, (byte) 0x80, 0x02, (byte) 0xFF, (byte) 0x89, 0x02, 0x11, 0x30 };
		if (has_PK_CH_KE) {
			// Byte 8 of the environment payload is 0x02 by default and becomes 0x03 only when the
			// probe found the file.
			mseSet[8] = 0x03;
		}
		checkResponse(channel.transmit(new CommandAPDU(mseSet)));
		// The payload is 0x81 followed by the cryptogram; a 256-byte cryptogram gives 257 data
		// bytes.
		byte[] decipherCmdPl = new byte[buffer.length + 1];
		decipherCmdPl[0] = (byte) 0x81;
		System.arraycopy(buffer, 0, decipherCmdPl, 1, buffer.length);
		// With more than 255 data bytes CommandAPDU encodes an extended-length APDU. Ne equals the
		// cryptogram length.
		CommandAPDU decipherCmd = new CommandAPDU(0x00, 0x2A, 0x80, 0x86, decipherCmdPl, buffer.length);
		ResponseAPDU resp = channel.transmit(decipherCmd);
		// 6982 is the only status that triggers PIN entry; any other error goes straight to
		// checkResponse below.
		if (resp.getSW() == 0x6982) {
			// consult the callback for the card-holder authentication
			if (hasPinPad) {
				executePinVerificationWithPinPad(channel, false); // Transport-PIN
			} else {
				char[] pin = callback.getTransportPIN(counters);
				if (pin == null) {
					throw new NoPinException();
				}
				// The transport PIN is sent as the low byte of each char with no padding, so
				// "12345" gives Lc 5 and a 10-byte APDU.
				byte[] pinVerifyCommand = new byte[5 + pin.length];
				int offset = 0;
				pinVerifyCommand[offset++] = 0;
				pinVerifyCommand[offset++] = 0x20;
				pinVerifyCommand[offset++] = 0;
				pinVerifyCommand[offset++] = 0x03;
				pinVerifyCommand[offset++] = (byte) pin.length;
				for (int i = 0; i < pin.length; i++) {
					pinVerifyCommand[5 + i] = (byte) pin[i];
				}
				resp = checkResponse(channel.transmit(new CommandAPDU(pinVerifyCommand)));
			}
			// Reuses the same CommandAPDU object; its status decides the result after the PIN
			// step.
			resp = channel.transmit(decipherCmd);
		}
		resp = checkResponse(resp);
		return resp.getData();
	}

	public void disconnect(boolean reset) throws CardException {
		card.disconnect(reset);
	}

	/**
	 * Signs toBeSigned with the authentication key. It follows the same
	 * refuse-then-verify-transport-PIN retry as decrypt and returns the response data.
	 */
	public byte[] authenticate(byte[] toBeSigned, ZKACallback callback) throws CardException, BLCardException {
		CardChannel channel = card.getBasicChannel();
		boolean hasPinPad = hasKeypad();
		byte[] counters = getNumberOfRetriesCSAPassword();
		selectDF_SIG(channel);
		byte[] mseSet = new byte[] { 0, (byte) 0x22, 0x41, (byte) 0xA4, 0x09, (byte) 0x84, 0x03, (byte) 0x00, 0x02, (byte) 0xFF, (byte) 0x89, 0x02, 0x23, 0x13 };
		checkResponse(channel.transmit(new CommandAPDU(mseSet)));
		// The command is header 00 88 00 82, Lc, data and a trailing Le of 00, so a 32-byte input
		// gives a 38-byte array. Lc is a single byte, so the input must stay below 256 bytes.
		byte[] signCmdPl = new byte[6 + toBeSigned.length];
		int offset = 0;
		signCmdPl[offset++] = 0;
		signCmdPl[offset++] = (byte) 0x88;
		signCmdPl[offset++] = 0;
		signCmdPl[offset++] = (byte) 0x82;
		signCmdPl[offset++] = (byte) toBeSigned.length;
		System.arraycopy(toBeSigned, 0, signCmdPl, offset, toBeSigned.length);
		signCmdPl[signCmdPl.length - 1] = 0x00;
		CommandAPDU signCmd = new CommandAPDU(signCmdPl);
		ResponseAPDU resp = channel.transmit(signCmd);
		if (resp.getSW() == 0x6982) {
			// consult the callback for the card-holder authentication
			if (hasPinPad) {
				// With a keypad the callback is only told that a PIN is wanted; the reader
				// collects it.
				if (callback != null) {
					callback.askingForTransportPIN(counters);
				}
				executePinVerificationWithPinPad(channel, false); // Transport-PIN
			} else {
				char[] pin = callback.getTransportPIN(counters);
				if (pin == null) {
					throw new NoPinException();
				}
				byte[] pinVerifyCommand = new byte[5 + pin.length];
				int pinOffset = 0;
				pinVerifyCommand[pinOffset++] = 0;
				pinVerifyCommand[pinOffset++] = 0x20;
				pinVerifyCommand[pinOffset++] = 0;
				pinVerifyCommand[pinOffset++] = 0x03;
				pinVerifyCommand[pinOffset++] = (byte) pin.length;
				for (int i = 0; i < pin.length; i++) {
					pinVerifyCommand[5 + i] = (byte) pin[i];
				}
				resp = checkResponse(channel.transmit(new CommandAPDU(pinVerifyCommand)));
			}
			resp = channel.transmit(signCmd);
		}
		resp = checkResponse(resp);
		return resp.getData();
	}

	/**
	 * Signs a value that is already hashed. The cardholder PIN is verified before any signing
	 * command, then two environment commands are sent, the hash is passed in, and the signature is
	 * fetched with a separate command.
	 */
	public byte[] signA004(byte[] toBeSigned, ZKACallback callback) throws CardException, BLCardException {
		CardChannel channel = card.getBasicChannel();
		selectDF_SIG(channel);
		authenticateCardholder(channel, callback);
		byte[] mseSet1 = new byte[] { 0, (byte) 0x22, 0x41, (byte) 0xB6, 0x03, (byte) 0x80, 0x01, (byte) 0x21 };
		checkResponse(channel.transmit(new CommandAPDU(mseSet1)));
		byte[] mseSet2 = new byte[] { 0, (byte) 0x22, 0x41, (byte) 0xAA, 0x03, (byte) 0x80, 0x01, (byte) 0x20 };
		checkResponse(channel.transmit(new CommandAPDU(mseSet2)));
		// Lc is fixed at 0x16 and the inner length at 0x14, so toBeSigned must be exactly 20
		// bytes. Any other size makes the array disagree with Lc, and CommandAPDU rejects it with
		// IllegalArgumentException.
		byte[] signCmdPl = new byte[7 + toBeSigned.length];
		int offset = 0;
		signCmdPl[offset++] = 0;
		signCmdPl[offset++] = (byte) 0x2A;
		signCmdPl[offset++] = (byte) 0x90;
		signCmdPl[offset++] = (byte) 0xA0; // flag
		signCmdPl[offset++] = 0x16; // length + 2
		signCmdPl[offset++] = (byte) 0x90; // id
		signCmdPl[offset++] = 0x14; // length
		System.arraycopy(toBeSigned, 0, signCmdPl, offset, toBeSigned.length);
		CommandAPDU signCmd = new CommandAPDU(signCmdPl);
		checkResponse(channel.transmit(signCmd));
		// The signing step returns only a status; this second command with Le 00 returns the
		// signature bytes.
		byte[] getResponse = new byte[] { 0, (byte) 0x2A, (byte) 0x9E, (byte) 0x9A, 0x00 };
		ResponseAPDU resp = channel.transmit(new CommandAPDU(getResponse));
		resp = checkResponse(resp);
		return resp.getData();
	}

	/**
	 * Like signA004, but SHA-256 is applied to the input here, and the lengths come from the
	 * 32-byte digest instead of being fixed.
	 */
	public byte[] signA006(byte[] toBeSigned, ZKACallback callback) throws CardException, NoSuchAlgorithmException, BLCardException {
		toBeSigned = MessageDigest.getInstance("SHA-256").digest(toBeSigned);
		CardChannel channel = card.getBasicChannel();
		selectDF_SIG(channel);
		authenticateCardholder(channel, callback);
		byte[] mseSet1 = new byte[] { 0, (byte) 0x22, 0x41, (byte) 0xB6, 0x05, (byte) 0x89, 0x03, (byte) 0x13, 0x33, 0x30 };
		checkResponse(channel.transmit(new CommandAPDU(mseSet1)));
		byte[] mseSet2 = new byte[] { 0, (byte) 0x22, 0x41, (byte) 0xAA, 0x04, (byte) 0x89, 0x02, 0x14, 0x30 };
		checkResponse(channel.transmit(new CommandAPDU(mseSet2)));
		byte[] signCmdPl = new byte[7 + toBeSigned.length];
		int offset = 0;
		signCmdPl[offset++] = 0;
		signCmdPl[offset++] = (byte) 0x2A;
		signCmdPl[offset++] = (byte) 0x90;
		signCmdPl[offset++] = (byte) 0xA0; // flag
		// For the 32-byte digest this gives 34: the digest plus the 0x90 tag and its length byte.
		signCmdPl[offset++] = (byte) (toBeSigned.length + 2);
		signCmdPl[offset++] = (byte) 0x90; // id
		signCmdPl[offset++] = (byte) toBeSigned.length;
		System.arraycopy(toBeSigned, 0, signCmdPl, offset, toBeSigned.length);
		CommandAPDU signCmd = new CommandAPDU(signCmdPl);
		checkResponse(channel.transmit(signCmd));
		byte[] getResponse = new byte[] { 0, (byte) 0x2A, (byte) 0x9E, (byte) 0x9A, 0x00 };
		ResponseAPDU resp = channel.transmit(new CommandAPDU(getResponse));
		resp = checkResponse(resp);
		return resp.getData();
	}

	/**
	 * Reads a transparent file that sits directly under the master file.
	 */
	private byte[] readFile(byte[] mdfSnippet) throws CardException, BLCardException {
		CardChannel channel = card.getBasicChannel();
		selectFile(channel, mdfSnippet);
		return readCurrentFile(channel);
	}

	/**
	 * Selects the application whose ID is the first argument, then selects the second argument as
	 * a file ID inside it, then reads that file.
	 */
	private byte[] readFile(byte[] mdfSnippet, byte[] applicaitonID) throws CardException, BLCardException {
		CardChannel channel = card.getBasicChannel();
		selectAppId(channel, mdfSnippet);
		byte[] selectCmd = new byte[5 + applicaitonID.length];
		int offset = 0;
		selectCmd[offset++] = 0;
		selectCmd[offset++] = (byte) 0xA4;
		selectCmd[offset++] = 0x02;
		// P2 0x0C asks for no response data, so only the status word is checked.
		selectCmd[offset++] = 0xC;
		selectCmd[offset++] = (byte) applicaitonID.length;
		System.arraycopy(applicaitonID, 0, selectCmd, offset, applicaitonID.length);
		checkResponse(channel.transmit(new CommandAPDU(selectCmd)));
		return readCurrentFile(channel);
	}

	/**
	 * The first call reads EF_GDO. If the file starts with 0x5A it is parsed as data objects and
	 * the value of the first one becomes the serial; otherwise the whole file is hex-encoded.
	 * Later calls return the cached string.
	 */
	public String getICCSN() throws CardException, BLCardException {
		if (ICCSN == null) {
			byte[] gdo = readFile(EF_GDO);
			if (gdo[0] == (byte) 0x5A) {
				List<DataObject> dataObjects = DataObject.fromBytes(gdo);
				DataObject sdo = dataObjects.get(0);
				ICCSN = HexTool.toHex(sdo.getValue());
			} else {
				ICCSN = HexTool.toHex(gdo);
			}
		}
		return ICCSN;
	}

	/**
	 * Reads the selected transparent file with Le 00, so each read returns up to 256 bytes. A full
	 * 256-byte block means more may follow, so the next block is requested at offset 256 times n.
	 */
	private byte[] readCurrentFile(CardChannel channel) throws CardException, BLCardException {
		byte[] getResp = new byte[] { 0, (byte) 0xB0, 0x00, 0x00, 0x00 };
		ResponseAPDU resp = checkResponse(channel.transmit(new CommandAPDU(getResp)));
		if (resp.getData().length == 256) { // a full block was read, more data may follow
			try {
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				data.write(resp.getData());
				int offset = 1;
				do {
					// P1 carries the high byte of the offset and P2 the low byte: block n starts
					// at n*256, so a 600-byte file is read with P1 0, 1, 2 (256, 256 and 88
					// bytes).
					getResp = new byte[] { 0, (byte) 0xB0, (byte) offset++, 0x00, 0x00 };
					resp = channel.transmit(new CommandAPDU(getResp));
					// A failed follow-up read ends the loop without an exception, returning what
					// has been collected so far.
					if (resp.getSW() != 0x9000) {
						break;
					}
					data.write(resp.getData());
					if (resp.getData().length != 256) {
						break;
					}
					// if smaller 256 there is no more data coming
				} while (true);
				return data.toByteArray();
			} catch (IOException e) {
				throw new CardException(e);
			}
		}
		return resp.getData();
	}

	/**
	 * Changes the signature PIN either on the reader keypad or from an old and new PIN supplied by
	 * the callback. Both paths select DF_SIG just before the change command.
	 */
	public void changeSignaturePIN(ZKACallback callback) throws CardException, BLCardException {
		CardChannel channel = card.getBasicChannel();
		if (hasKeypad()) {
			if (callback != null) {
				callback.askingForSignaturePINChange(getNumberOfRetriesSignaturePIN()); // can be ignored
			}
			selectDF_SIG(channel);
			executePinModificationWithPin(channel, true);
		} else {
			if (callback == null) {
				throw new NoPinException();
			}
			char[][] oldNewPins = callback.getOldAndNewSignaturePIN();
			if (oldNewPins == null) {
				throw new NoPinException();
			}
			char[] oldPin = oldNewPins[0];
			char[] newPin = oldNewPins[1];
			selectDF_SIG(channel);
			// Five header bytes, then two 8-byte PIN blocks: old PIN at bytes 5 to 12, new PIN at
			// bytes 13 to 20. All digit bytes start as 0xFF.
			byte[] changeCmdPl = new byte[5 + 8 + 8];
			int offset = 0;

			changeCmdPl[offset++] = 0x00;
			changeCmdPl[offset++] = 0x24;
			changeCmdPl[offset++] = 0x00;
			changeCmdPl[offset++] = (byte) 0x81;
			changeCmdPl[offset++] = 0x10;

			// The high nibble is 2 and the low nibble is the PIN length, so a 5-digit PIN gives
			// 0x25.
			changeCmdPl[offset++] = (byte) (0x20 | (oldPin.length & 0x0f));
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) (0x20 | (newPin.length & 0x0f));
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) 0xFF;
			changeCmdPl[offset++] = (byte) 0xFF;
			// Rewinds to the first digit byte of the old block. Digits are packed two per byte and
			// an odd final digit is padded with F, so "12345" fills bytes 6 to 8 with 12 34 5F and
			// leaves the rest 0xFF.
			offset = 6;
			for (int i = 0; i < oldPin.length; i += 2) {
				changeCmdPl[offset] = (byte) (((byte) ((oldPin[i] - '0'))) << 4);
				if (i + 1 < oldPin.length) {
					changeCmdPl[offset] |= (byte) (oldPin[i + 1] - '0');
				} else {
					changeCmdPl[offset] |= 0x0F;
				}
				offset++;
			}
			// Same packing for the new PIN, starting after its length byte at index 13; the seven
			// bytes hold up to 14 digits.
			offset = 14;
			for (int i = 0; i < newPin.length; i += 2) {
				changeCmdPl[offset] = (byte) (((byte) ((newPin[i] - '0'))) << 4);
				if (i + 1 < newPin.length) {
					changeCmdPl[offset] |= (byte) (newPin[i + 1] - '0');
				} else {
					changeCmdPl[offset] |= 0x0F;
				}
				offset++;
			}
			checkResponse(channel.transmit(new CommandAPDU(changeCmdPl)));
		}
	}

	/**
	 * Changes the transport PIN on the keypad, or sends the old and new PINs one after the other
	 * as plain bytes.
	 */
	public void changeTransportPIN(ZKACallback callback) throws CardException, BLCardException {
		CardChannel channel = card.getBasicChannel();
		if (hasKeypad()) {
			if (callback != null) {
				callback.askingForTransportPINChange(getNumberOfRetriesCSAPassword()); // can be ignored
			}
			selectDF_SIG(channel);
			executePinModificationWithPin(channel, false);
		} else {
			char[][] oldNewPins = callback.getOldAndNewTransportPIN();
			if (oldNewPins == null) {
				throw new NoPinException();
			}
			char[] oldPin = oldNewPins[0];
			char[] newPin = oldNewPins[1];
			selectDF_SIG(channel);
			// For "1234" and "5678" this is a 13-byte APDU with Lc 8; the card receives both PINs
			// without a separator.
			byte[] changeCmdPl = new byte[5 + oldPin.length + newPin.length];
			int offset = 0;
			changeCmdPl[offset++] = 0;
			changeCmdPl[offset++] = 0x24;
			changeCmdPl[offset++] = 0;
			changeCmdPl[offset++] = 0x03;
			changeCmdPl[offset++] = (byte) (oldPin.length + newPin.length);
			for (int i = 0; i < oldPin.length; i++) {
				changeCmdPl[5 + i] = (byte) oldPin[i];
			}
			for (int i = 0; i < newPin.length; i++) {
				changeCmdPl[5 + oldPin.length + i] = (byte) newPin[i];
			}
			checkResponse(channel.transmit(new CommandAPDU(changeCmdPl)));
		}
	}

	/**
	 * P1 0x04 selects by application ID and P2 0x0C asks for no response data.
	 */
	public static void selectAppId(CardChannel channel, byte[] applicationID) throws CardException, BLCardException {
		byte[] selectCmd = new byte[5 + applicationID.length];
		int offset = 0;
		selectCmd[offset++] = 0;
		selectCmd[offset++] = (byte) 0xA4;
		selectCmd[offset++] = 0x04;
		selectCmd[offset++] = 0xC;
		selectCmd[offset++] = (byte) applicationID.length;
		System.arraycopy(applicationID, 0, selectCmd, offset, applicationID.length);
		checkResponse(channel.transmit(new CommandAPDU(selectCmd)));
	}

	private static void selectDF_SIG(CardChannel channel) throws CardException, BLCardException {
		selectAppId(channel, DF_SIG);
	}

	/**
	 * A null channel falls back to the basic channel. The application is selected first so the
	 * file ID is resolved inside it.
	 */
	private void selectFile(CardChannel channel, byte[] mdfSnippet, byte[] subID) throws CardException, BLCardException {
		if (channel == null) {
			channel = card.getBasicChannel();
		}
		selectAppId(channel, mdfSnippet);
		byte[] selectCmd = new byte[5 + subID.length];
		int offset = 0;
		selectCmd[offset++] = 0;
		selectCmd[offset++] = (byte) 0xA4;
		selectCmd[offset++] = 0x02;
		selectCmd[offset++] = 0xC;
		selectCmd[offset++] = (byte) subID.length;
		System.arraycopy(subID, 0, selectCmd, offset, subID.length);
		checkResponse(channel.transmit(new CommandAPDU(selectCmd)));
	}

	/**
	 * Sends a verify command with no data, which asks for the counter without using a try. A 63xx
	 * status returns the low nibble of SW2 (63C3 gives 3), 6700 returns -1, 9000 returns 0, and
	 * any other status throws from checkResponse.
	 */
	public static int getNumberOfRetries(CardChannel channel, byte pinReference) throws CardException, BLCardException {
		ResponseAPDU verify = channel.transmit(new CommandAPDU(new byte[] { 0, 0x20, 0, pinReference }));
		if (verify.getSW1() == 0x63) {
			return verify.getSW2() & 0x0F;
		}
		if (verify.getSW() == 0x6700) {
			return -1;
		}
		checkResponse(verify);
		return 0;
	}

	/**
	 * Returns record 1 of EF_FBZ inside DF_SIG as raw bytes; the caller decides how to read them.
	 */
	public byte[] getNumberOfRetriesSignaturePIN() throws CardException, BLCardException {
		CardChannel channel = card.getBasicChannel();
		selectFile(channel, DF_SIG, EF_FBZ);
		return readRecord(channel, 1);
	}

	/**
	 * Same as the signature counter, but EF_FBZ is selected under the master file.
	 */
	public byte[] getNumberOfRetriesCSAPassword() throws CardException, BLCardException {
		CardChannel channel = card.getBasicChannel();
		selectFile(channel, EF_FBZ);
		return readRecord(channel, 1);
	}

	/**
	 * getFeatures runs before isSecoder is read, and that is what sets isSecoder; reversing the
	 * operands would test the flag before any probe. Both ways are ignored when USE_KEYPAD is
	 * false.
	 */
	public boolean hasKeypad() {
		return USE_KEYPAD && (getFeatures().isVerifyPinDirect() || isSecoder);
	}

	/**
	 * Verifies the signature PIN. The counters are read first, because that selects EF_FBZ, and
	 * DF_SIG is then selected again right before the verify command.
	 */
	public void authenticateCardholder(CardChannel channel, ZKACallback callback) throws CardException, InvalidPinException, BLCardException {
		byte[] counters = getNumberOfRetriesSignaturePIN();
		boolean hasPinPad = hasKeypad();

		if (channel == null) {
			channel = card.getBasicChannel();
		}
		if (hasPinPad) {
			if (callback != null) {
				callback.askingForSignaturePIN(counters); // can be ignored
			}
			selectDF_SIG(channel);
			executePinVerificationWithPinPad(channel, true);
		} else {
			char[] pin = callback.getSignaturePIN(counters);
			if (pin == null) {
				throw new NoPinException();
			}
			selectDF_SIG(channel);
			// Thirteen bytes: header 00 20 00 81 08, then one PIN block. For "12345" the block is
			// 25 12 34 5F FF FF FF FF.
			byte[] verifyCmdPl = new byte[6 + 7];
			int offset = 0;

			verifyCmdPl[offset++] = 0;
			verifyCmdPl[offset++] = 0x20;
			verifyCmdPl[offset++] = 0;
			verifyCmdPl[offset++] = (byte) 0x81;
			verifyCmdPl[offset++] = 0x08;

			verifyCmdPl[offset++] = (byte) (0x20 | (pin.length & 0x0F));
			verifyCmdPl[offset++] = (byte) 0xFF;
			verifyCmdPl[offset++] = (byte) 0xFF;
			verifyCmdPl[offset++] = (byte) 0xFF;
			verifyCmdPl[offset++] = (byte) 0xFF;
			verifyCmdPl[offset++] = (byte) 0xFF;
			verifyCmdPl[offset++] = (byte) 0xFF;
			verifyCmdPl[offset++] = (byte) 0xFF;
			offset = 6;
			for (int i = 0; i < pin.length; i += 2) {
				verifyCmdPl[offset] = (byte) (((byte) ((pin[i] - '0'))) << 4);
				if (i + 1 < pin.length) {
					verifyCmdPl[offset] |= (byte) (pin[i + 1] - '0');
				} else {
					verifyCmdPl[offset] |= 0x0F;
				}
				offset++;
			}
			checkResponse(channel.transmit(new CommandAPDU(verifyCmdPl)));
		}
	}

	/**
	 * Parses EF_PK_CH_AUT into the package's PublicKey and rebuilds it as an RSAPublicKey from its
	 * modulus and exponent.
	 */
	public RSAPublicKey getAuthPubKey() throws CardException, GeneralSecurityException, BLCardException {
		PublicKey A006PK = getPublicKey(DF_SIG, EF_PK_CH_AUT);
		return Provider.buildKey(A006PK.getModulus(), A006PK.getExponent());
	}

	/**
	 * Decides by the size of the signature key: a 2048-bit modulus gives A006 and a 1024-bit one
	 * gives A004.
	 */
	public SignatureVersion getSignatureVersion() throws CardException, GeneralSecurityException, BLCardException {
		RSAPublicKey signatureKey = getSignatureKey();
		if (signatureKey.getModulus().bitLength() > 1024) {
			return SignatureVersion.VERSION_A006;
		} else {
			return SignatureVersion.VERSION_A004;
		}
	}

	/**
	 * When EF_PK_CH_KE can't be read, the authentication key is returned instead. decrypt makes
	 * the same test when it sets up its environment.
	 */
	public RSAPublicKey getEncrPubKey() throws CardException, GeneralSecurityException, BLCardException {
		try {
			PublicKey A006PK = getPublicKey(DF_SIG, EF_PK_CH_KE);
			return Provider.buildKey(A006PK.getModulus(), A006PK.getExponent());
		} catch (BLCardException e) {
			// some cards do not have this key
			return getAuthPubKey();
		}
	}

	public RSAPublicKey getSignatureKey() throws CardException, GeneralSecurityException, BLCardException {
		PublicKey A006PK = getPublicKey(DF_SIG, EF_PK_CH_DS);
		return Provider.buildKey(A006PK.getModulus(), A006PK.getExponent());
	}

	private PublicKey getPublicKey(byte[] file, byte[] subFile) throws CardException, BLCardException {
		byte[] data = readFile(file, subFile);
		return new PublicKey(data);
	}

	/**
	 * Cached after the first read of EF_SDD in DF_SIG.
	 */
	public SSD getSSD() throws CardException, BLCardException {
		if (ssd == null) {
			ssd = new SSD(readFile(DF_SIG, EF_SDD));
		}
		return ssd;
	}

	/**
	 * Unlike the plain select helpers, P2 0x04 asks the card to return the control parameters, so
	 * the array has a sixth header slot for Le 00. For a 2-byte ID it is 8 bytes, with Le at index
	 * 7.
	 */
	public FCP readFileControlParameter(byte[] file) throws CardException, BLCardException {
		CardChannel channel = card.getBasicChannel();
		selectMF(channel);
		int headerLength = 6;
		byte[] selectCmd = new byte[headerLength + file.length];
		int offset = 0;
		selectCmd[offset++] = 0;
		selectCmd[offset++] = (byte) 0xA4;
		selectCmd[offset++] = 0x02;
		selectCmd[offset++] = 0x04;
		selectCmd[offset++] = (byte) file.length;
		// Le goes in the last slot before the copy; the file ID lands at indexes 5 onward, so the
		// two never overlap.
		selectCmd[headerLength + file.length - 1] = 0x00;
		System.arraycopy(file, 0, selectCmd, 5, file.length);
		ResponseAPDU resp = checkResponse(channel.transmit(new CommandAPDU(selectCmd)));
		return new FCP(resp.getData());
	}

	/**
	 * Reads record 1 of file 0003 under the master file.
	 */
	public byte[] readEF_ID() throws CardException, BLCardException {
		CardChannel channel = card.getBasicChannel();
		selectFile(channel, new byte[] { 0x00, (byte) 0x03 });
		return readRecord(channel, 1);
	}

	/**
	 * Same as the single-argument form, but the file is looked up inside the given application
	 * instead of under the master file.
	 */
	public FCP readFileControlParameter(byte[] applicationID, byte[] file) throws CardException, BLCardException {
		CardChannel channel = card.getBasicChannel();
		selectAppId(channel, applicationID);
		int headerLength = 6;
		byte[] selectCmd = new byte[headerLength + file.length];
		int offset = 0;
		selectCmd[offset++] = 0;
		selectCmd[offset++] = (byte) 0xA4;
		selectCmd[offset++] = 0x02;
		selectCmd[offset++] = 0x04;
		selectCmd[offset++] = (byte) file.length;
		selectCmd[headerLength + file.length - 1] = 0x00;
		System.arraycopy(file, 0, selectCmd, 5, file.length);
		ResponseAPDU resp = checkResponse(channel.transmit(new CommandAPDU(selectCmd)));
		return new FCP(resp.getData());
	}

	/**
	 * Passes 9000 through. Every 63xx status becomes an InvalidPinException carrying SW2. Any
	 * other status is looked up by its upper-case hex form in the sw resource bundle (6A82 becomes
	 * key "6A82"), and the "unknown" message is used when the key is absent.
	 */
	public static ResponseAPDU checkResponse(ResponseAPDU response) throws BLCardException, InvalidPinException {
		if (response.getSW() != 0x9000) {
			if (response.getSW1() == 0x63) {
				throw new InvalidPinException(response.getSW2());
			}
			ResourceBundle sws = ResourceBundle.getBundle("de.garvovio.smartcardio.sw");
			String key = Integer.toHexString(response.getSW()).toUpperCase();
			if (sws.containsKey(key)) {
				throw new CommandException(sws.getString(key), response, response.getSW());
			}
			key = MessageFormat.format(sws.getString("unknown"), key);
			throw new CommandException(key, response, response.getSW());
		}
		return response;
	}

	/**
	 * Secoder requests go out as APDUs; other readers get a control command with the
	 * VERIFY_PIN_DIRECT code. Each path retries once with the length byte toggled when the request
	 * or reply is rejected for its length; a second failure propagates.
	 */
	private void executePinVerificationWithPinPad(CardChannel channel, boolean signaturePIN) throws CardException, BLCardException {
		if (isSecoder) {
			try {
				checkResponse(channel.transmit(new CommandAPDU(buildVerifyPinRequest(signaturePIN))));
			} catch (IllegalArgumentException e) { // length issue
				useLengthInPinRequests = !useLengthInPinRequests;
				checkResponse(channel.transmit(new CommandAPDU(buildVerifyPinRequest(signaturePIN))));
			}
		} else {
			int code = getFeatures().getCode(Features.FEATURE.VERIFY_PIN_DIRECT);
			try {
				checkResponse(new ResponseAPDU(card.transmitControlCommand(code, buildVerifyPinRequest(signaturePIN))));
			} catch (CommandException e) { // length issue 2
				// Only status 6700 counts as a length problem; any other command error, such as a
				// wrong PIN, is rethrown without a retry.
				if ((e.getSW() != 0x6700)) {
					throw e;
				}
				useLengthInPinRequests = !useLengthInPinRequests;
				checkResponse(new ResponseAPDU(card.transmitControlCommand(code, buildVerifyPinRequest(signaturePIN))));
			} catch (IllegalArgumentException e) {
				useLengthInPinRequests = !useLengthInPinRequests;
				checkResponse(new ResponseAPDU(card.transmitControlCommand(code, buildVerifyPinRequest(signaturePIN))));
			}
		}
	}

	/**
	 * Keypad PIN change; same transport choice and one-time length retry as the verify request,
	 * but using MODIFY_PIN_DIRECT and buildModifyPinRequest.
	 */
	private void executePinModificationWithPin(CardChannel channel, boolean signaturePIN) throws CardException, BLCardException {
		if (isSecoder) {
			try {
				checkResponse(channel.transmit(new CommandAPDU(buildModifyPinRequest(signaturePIN))));
			} catch (IllegalArgumentException e) { // length issue
				useLengthInPinRequests = !useLengthInPinRequests;
				checkResponse(channel.transmit(new CommandAPDU(buildModifyPinRequest(signaturePIN))));
			}
		} else {
			int code = getFeatures().getCode(Features.FEATURE.MODIFY_PIN_DIRECT);
			try {
				checkResponse(new ResponseAPDU(card.transmitControlCommand(code, buildModifyPinRequest(signaturePIN))));
			} catch (CommandException e) { // length issue 2
				if ((e.getSW() != 0x6700)) {
					throw e;
				}
				useLengthInPinRequests = !useLengthInPinRequests;
				checkResponse(new ResponseAPDU(card.transmitControlCommand(code, buildModifyPinRequest(signaturePIN))));
			} catch (IllegalArgumentException e) {
				useLengthInPinRequests = !useLengthInPinRequests;
				checkResponse(new ResponseAPDU(card.transmitControlCommand(code, buildModifyPinRequest(signaturePIN))));
			}
		}
	}

	/**
	 * Selects the master file, then the given file ID under it, so the result does not depend on
	 * any earlier selection.
	 */
	private static void selectFile(CardChannel channel, byte[] subID) throws CardException, BLCardException {
		selectMF(channel);
		byte[] selectCmd = new byte[5 + subID.length];
		int offset = 0;
		selectCmd[offset++] = 0;
		selectCmd[offset++] = (byte) 0xA4;
		selectCmd[offset++] = 0x02;
		selectCmd[offset++] = 0xC;
		selectCmd[offset++] = (byte) subID.length;
		System.arraycopy(subID, 0, selectCmd, offset, subID.length);
		checkResponse(channel.transmit(new CommandAPDU(selectCmd)));
	}

	/**
	 * P2 0x04 addresses the record by the absolute number in P1; numbers above 255 wrap because of
	 * the mask.
	 */
	private byte[] readRecord(CardChannel channel, int recordNumber) throws CardException, BLCardException {
		byte[] recordData = new byte[] { 0, (byte) 0xB2, (byte) (recordNumber & 0xFF), 0x04, 0x00 };
		return checkResponse(channel.transmit(new CommandAPDU(recordData))).getData();
	}

	/**
	 * Dumps EF_SE records from DF_SIG. The value returned by getRecordLength is used as the number
	 * of records to read, and nothing is printed when it is 0.
	 */
	public void printEF_SE() throws CardException, BLCardException {
		FCP fcp = readFileControlParameter(DF_SIG, EF_SE);
		if (fcp.getRecordLength() > 0) {
			CardChannel channel = card.getBasicChannel();
			selectFile(channel, DF_SIG, EF_SE);
			for (int i = 1; i <= fcp.getRecordLength(); i++) {
				byte[] record = readRecord(channel, i);
				System.out.println("EF_SE Record " + i + ": " + HexTool.toHex(record));
			}
		}
	}

	/**
	 * Same dump for EF_KEYD under the master file, with each record printed through
	 * KeyRecord.toString.
	 */
	public void printEF_KEYD() throws CardException, BLCardException {
		FCP fcp = readFileControlParameter(EF_KEYD);
		if (fcp.getRecordLength() > 0) {
			CardChannel channel = card.getBasicChannel();
			selectFile(channel, EF_KEYD);
			for (int i = 1; i <= fcp.getRecordLength(); i++) {
				byte[] record = readRecord(channel, i);
				System.out.println("EF_KEYD Record " + i + ": " + new KeyRecord(record));
			}
		}
	}

	private void printEF_KEY() throws CardException, BLCardException {
		FCP fcp = readFileControlParameter(EF_KEY);
		if (fcp.getRecordLength() > 0) {
			CardChannel channel = card.getBasicChannel();
			selectFile(channel, EF_KEY);
			for (int i = 1; i <= fcp.getRecordLength(); i++) {
				byte[] record = readRecord(channel, i);
				System.out.println("EF_KEY Record " + i + ": " + new KeyRecord(record));
			}
		}
	}

	private void printEF_CERT() throws CardException, BLCardException {
		FCP fcp = readFileControlParameter(EF_CERT);
		if (fcp.getRecordLength() > 0) {
			CardChannel channel = card.getBasicChannel();
			selectFile(channel, DF_SIG, EF_CERT);
			for (int i = 1; i <= fcp.getRecordLength(); i++) {
				byte[] record = readRecord(channel, i);
				System.out.println("EF_CERT Record " + i + ": " + new KeyRecord(record));
			}
		}
	}

	/**
	 * File ID 3F00 is the ISO master file; P1 0x00 selects it by that ID.
	 */
	private static void selectMF(CardChannel channel) throws CardException, BLCardException {
		checkResponse(channel.transmit(new CommandAPDU(new byte[] { 0, (byte) 0xA4, 0x00, 0x0C, 2, 0x3F, 0x00 })));
	}

	public void selectMF() throws CardException, BLCardException {
		selectMF(card.getBasicChannel());
	}

	/**
	 * Checks the reply to getSecoderBytes for a data object with tag 0x40 whose value equals the
	 * fixed byte array. Any exception, including an error status, leaves isSecoder false.
	 */
	private void checkForSecoder() {
		try {
			ResponseAPDU response = getSecoderBytes();
			checkResponse(response);

			byte[] secoder = new byte[] { 0x53, 0x65, 0x63, 0x6F, 0x64, 0x65, 0x72 };
			// getBytes includes the status word, so the parser sees it after the data objects.
			List<DataObject> objects = DataObject.fromBytes(response.getBytes());

			for (DataObject object : objects) {
				if ((object.getTagId() == 0x40) && (Arrays.equals(secoder, object.getValue()))) {
					isSecoder = true;
					return;
				}
			}

			isSecoder = false;
		} catch (Exception e) { // no secoder
			isSecoder = false;
		}
	}

	/**
	 * Reading the password counter serves as a probe: any exception means the card can't be used.
	 */
	public boolean isAvailable() {
		try {
			getNumberOfRetriesCSAPassword();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Manual test run: prints the reader diagnostics, looks up one card by its serial and runs the
	 * signature, authentication and decryption checks on it.
	 */
	public static void main(String[] arguments) throws Exception {
		System.out.println(smartCardDiagnostics());
		ZKACard card = ZKACard.getCard("6722394894800924725F");
		Path path = new File("/home/user/temp/enckey.bin").toPath();
		byte[] bytes = Files.readAllBytes(path);
		checkA006Signature(card);
		checkX002Signature(card);
		checkE002Encryption(card);
	}

	/**
	 * Encrypts a new AES key with the card's encryption key and lets the card decrypt it. Both hex
	 * strings are printed so they can be compared.
	 */
	private static void checkE002Encryption(ZKACard card) throws Exception {
		System.out.println();
		System.out.println("Testing E002");
		CryptoContext context = CryptoContext.AES;
		SecretKey secretKey = context.createSecretKey();
		System.out.println("secret key: " + HexTool.toHex(secretKey.getEncoded()));
		E002PublicKey e002PublicKey = new E002PublicKey("USERID", card.getEncrPubKey());
		byte[] e002 = e002PublicKey.encrypt(secretKey);
		System.out.println("encrypted key: " + HexTool.toHex(e002));
		byte[] decryptedKey = card.decrypt(e002, null);
		System.out.println("Decrypted key: " + HexTool.toHex(decryptedKey));
	}

	/**
	 * Has the card sign a SHA-256 digest with the authentication key, then applies RSA with the
	 * public key and removes the PKCS#1 padding to show the signed block.
	 */
	private static void checkX002Signature(ZKACard card) throws Exception {
		System.out.println();
		System.out.println("Testing X002");
		byte[] toBeSigned = X002PublicKey.digest(MessageDigest.getInstance("SHA-256"));
		System.out.println("toBeSigned: " + HexTool.toHex(toBeSigned));
		byte[] x002Signature = card.authenticate(toBeSigned, null);
		System.out.println("x002Signature: " + HexTool.toHex(x002Signature));
		BCRSAPkcs1PaddingCipher rsa = new BCRSAPkcs1PaddingCipher();
		rsa.init(Cipher.DECRYPT_MODE, card.getAuthPubKey());
		byte[] signedDigest = rsa.doFinal(x002Signature);
		System.out.println("signedDigest: " + HexTool.toHex(signedDigest));
	}

	/**
	 * Signs a digest, verifies it, and then verifies against a copy whose first byte is set to 0,
	 * which is expected to throw SignatureException.
	 */
	private static void checkA006Signature(ZKACard card) throws Exception {
		System.out.println();
		System.out.println("Testing A006");
		String message = "Hier ist ein Text und dies ist ein Test.";
		byte[] digest = DigestAlgorithm.SHA256_A006.digestStream(new ByteArrayInputStream(message.getBytes()));
		System.out.println("digest: " + HexTool.toHex(digest));
		System.out.println("Type in the password on the card-reader!");
		byte[] signature = card.signA006(digest, null);
		System.out.println("signature: " + HexTool.toHex(signature));
		A006PublicKey a006 = new A006PublicKey(card.getSignatureKey());
		a006.verify(signature, digest);
		System.out.println("Ok, no exception, the signature was correct.");
		byte[] wrongDigest = new byte[digest.length];
		System.arraycopy(digest, 0, wrongDigest, 0, digest.length);
		wrongDigest[0] = 0;
		try {
			byte[] recoveredDigest = a006.verify(signature, wrongDigest);
			System.out.println("Result: " + HexTool.toHex(recoveredDigest));
		} catch (SignatureException e) {
			System.out.println("got expected signature exception for invalid digest.");
		}
	}

	/**
	 * Tries every two-byte file ID inside DF_SIG. Only CommandException is caught, so any other
	 * failure ends the scan; misses print a dot and the index every 128 IDs.
	 */
	private static void readAllFiles(ZKACard card) throws CardException, BLCardException {
		for (int i = 0; i < 65536; i++) {
			try {
				byte[] fileID = new byte[2];
				// Splits i into high and low bytes: 7168 gives {0x1C, 0x00}.
				fileID[0] = (byte) (i >> 8);
				fileID[1] = (byte) (i & 0xFF);
				byte[] bytes = card.readFile(DF_SIG, fileID);
				System.out.println();
				System.out.println("got: " + i + " as " + HexTool.toHex(bytes));
			} catch (CommandException e) {
				System.out.print(".");
				if (i % 128 == 0) {
					System.out.println(i);
				}
			}
		}
	}

	/**
	 * Scans every file ID under the master file for control parameters, printing misses as in
	 * readAllFiles.
	 */
	private static void readAllFileControlParameter(ZKACard card) throws CardException, BLCardException {
		for (int i = 0; i < 65536; i++) {
			try {
				byte[] fileID = new byte[2];
				fileID[0] = (byte) (i >> 8);
				fileID[1] = (byte) (i & 0xFF);
				FCP fcp = card.readFileControlParameter(fileID);
				System.out.println();
				System.out.println("got: " + i + " as " + fcp);
			} catch (CommandException e) {
				System.out.print(".");
				if (i % 128 == 0) {
					System.out.println(i);
				}
			}
		}
	}

	/**
	 * Like readAllFileControlParameter, but inside DF_SIG, and it also dumps the records of each
	 * file found.
	 */
	private static void readAllFileControlParameterInDFSIG(ZKACard card) throws CardException, BLCardException {
		for (int i = 0; i < 65536; i++) {
			try {
				byte[] fileID = new byte[2];
				fileID[0] = (byte) (i >> 8);
				fileID[1] = (byte) (i & 0xFF);
				FCP fcp = card.readFileControlParameter(DF_SIG, fileID);
				System.out.println();
				System.out.println("got: " + i + " as " + fcp);
				// The select that returned the control parameters also made that file current, so
				// readRecord reads from it.
				CardChannel channel = card.card.getBasicChannel();
				for (int j = 1; j <= fcp.getRecordLength(); j++) {
					byte[] value = card.readRecord(channel, j);
					System.out.println("Record: " + j + ": " + HexTool.toHex(value));
				}

			} catch (CommandException e) {
				System.out.print(".");
				if (i % 128 == 0) {
					System.out.println(i);
				}
			}
		}
	}

	/**
	 * Builds a text report of the readers, the readers with a card, and per card its serial,
	 * counters, keypad state, features, secoder reply and key sizes. A failure partway through a
	 * card appends "not a ZKA card" after whatever was already written, and an outer failure
	 * appends the exception text.
	 */
	public static String smartCardDiagnostics() {
		StringBuilder builder = new StringBuilder();
		try {
			builder.append("Checking smartcard readers").append("\n");
			CardTerminals terminals = getCardTerminals();
			if (terminals == null) {
				builder.append("found no smartcard reader.").append("\n");

			} else {
				// List terminals
				List<CardTerminal> terminalsList = terminals.list();
				for (CardTerminal ct : terminalsList) {
					builder.append("found: ").append(ct.getName()).append("\n");
				}

				// List terminals with cards present
				builder.append("\n");
				builder.append("Checking smartcard readers with chipcard present").append("\n");
				terminalsList = terminals.list(CardTerminals.State.CARD_PRESENT);
				for (CardTerminal ct : terminalsList) {
					builder.append("found: ").append(ct.getName()).append("\n");

				}

				// Check for EC cards
				terminalsList = terminals.list(CardTerminals.State.CARD_PRESENT);
				// The terminals are listed again here, so a card inserted since the previous
				// listing is included.
				Card card;
				for (CardTerminal ct : terminalsList) {
					builder.append("\n");
					builder.append("connecting to ").append(ct.getName());
					try {
						card = ct.connect("*");
					} catch (Exception e1) {
						builder.append("... can not connect");
						continue;
					}
					ZKACard zkaCard = new ZKACard(card);
					try {
						builder.append("... found ZKA card with ICCSN: ").append(zkaCard.getICCSN());

						builder.append("\n").append("password error counter: ");
						addRetryCounter(builder, zkaCard.getNumberOfRetriesCSAPassword());
						builder.append("\n").append("SIG PIN error counter: ");
						addRetryCounter(builder, zkaCard.getNumberOfRetriesSignaturePIN());

						builder.append("\n").append("PinPad : ").append(zkaCard.hasKeypad());
						builder.append("\n").append("Feature: ").append(zkaCard.getFeatures());
						try {
							ResponseAPDU response = zkaCard.getSecoderBytes();
							builder.append("\n").append("Secoder-APDU: ").append(response);
							List<DataObject> objects = DataObject.fromBytes(response.getBytes());
							for (DataObject object : objects) {
								builder.append("\n").append("Secoder Object: ").append(object);
							}
						} catch (Exception e) { // no secoder
							builder.append("\n").append("no secoder.");
						}
						builder.append("\n").append("Public-Signature-Key Length: ").append(zkaCard.getSignatureKey().getModulus().bitLength());
						builder.append("\n").append("Public-Authentication-Key Length: ").append(zkaCard.getAuthPubKey().getModulus().bitLength());
						builder.append("\n").append("Public-Encryption-Key Length: ").append(zkaCard.getEncrPubKey().getModulus().bitLength());
					} catch (Exception e) {
						builder.append("... not a ZKA card.").append("\n");
					} finally {
						// Each card connected here is reset on disconnect, whether or not its
						// checks succeeded.
						card.disconnect(true);
					}
				}
			}
			builder.append("\n").append("done").append("\n");
		} catch (Exception e) {
			builder.append(e);
		}
		return builder.toString();
	}

	/**
	 * Writes the counter bytes joined by '/', so {3, 3} gives "3/3". Bytes are signed, so values
	 * above 127 print as negative numbers, and null writes nothing.
	 */
	private static void addRetryCounter(StringBuilder builder, byte[] counter) {
		if (counter != null) {
			for (int i = 0; i < counter.length; i++) {
				if (i > 0) {
					builder.append('/');
				}
				builder.append(String.valueOf(counter[i]));
			}
		}
	}

}
