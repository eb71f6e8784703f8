/*
 * Holds one item to be signed. Bank, digest, order type, file name and file date are fixed at
 * construction, while signature, position, total and ticket are filled in later through setters.
 * equals compares only bank and digest. compareTo orders by digest hash first and falls back to
 * bank id.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

/**
 * Zu signierende Daten: Bank, Hashwert, Auftragsart und Datei, dazu Position, Anzahl, Signatur und Ticket.
 */
public final class DataToSign implements Comparable<DataToSign> {

	private final BankSettings bank;
	private final byte[] digest;
	private final String orderType;
	private final String fileName;
	private final Date fileDate;

	private byte[] signature;
	private int pos;
	private int total;
	private String ticket;

	/**
	 * Uses the literal name "filename" and the current time when no file is known.
	 */
	public DataToSign(BankSettings bank, byte[] digest, String orderType) {
		this(bank, digest, orderType, "filename", new Date());
	}
	
	public DataToSign(BankSettings bank, byte[] digest, String orderType, String filename) {
		this(bank, digest, orderType, filename, new Date());
	}

	/**
	 * Takes the name and last-modified time from the file. For a missing file, lastModified
	 * returns 0, which gives the epoch date.
	 */
	public DataToSign(BankSettings bank, byte[] digest, String orderType, File file) {
		this(bank, digest, orderType, file.getName(), new Date(file.lastModified()));
	}

	/**
	 * The digest array is stored as given, and getDigest returns that same array, so changes by
	 * the caller are visible here.
	 */
	private DataToSign(BankSettings bank, byte[] digest, String orderType, String filename, Date fileTime) {
		this.bank = bank;
		this.digest = digest;
		this.orderType = orderType;
		this.fileDate = fileTime;
		this.fileName = filename;
	}

	public BankSettings getBank() {
		return bank;
	}

	public byte[] getDigest() {
		return digest;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getFileName() {
		return fileName;
	}

	public Date getFileDate() {
		return fileDate;
	}

	@Override
	public int compareTo(DataToSign o) {
		// Equal digest contents fall back to comparing bank ids, which then must be non-null.
		// Otherwise the order follows the array hash values: {1} gives 31+1=32 and {2} gives 33,
		// so {1} sorts first.
		if (Arrays.equals(digest, o.digest)) {
			return bank.getBankId().compareTo(o.bank.getBankId());
		} else {
			return Integer.compare(Arrays.hashCode(digest), Arrays.hashCode(o.digest));
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		DataToSign other = (DataToSign) obj;
		if (bank == null) {
			if (other.bank != null) {
				return false;
			}
		} else if (!bank.equals(other.bank)) {
			return false;
		}
		if (!Arrays.equals(digest, other.digest)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Mixes bank, digest and order type into the usual 31-based hash starting from 1.
		result = prime * result + ((bank == null) ? 0 : bank.hashCode());
		result = prime * result + Arrays.hashCode(digest);
		result = prime * result + ((orderType == null) ? 0 : orderType.hashCode());
		return result;
	}

	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
