/*
 * Parses one fixed-width line of a bank list into its fields by character position and exposes
 * them through getters. Mod turns the single change character into an enum value.
 */
package de.garvovio.account;

public class BankInfo {

	public enum Mod {
		Addition('A'),
		Modified('M'),
		Unchanged('U'),
		Deletion('D');

		private final char code;
		Mod(char code) {
			this.code = code;
		}

		/**
		 * Looks up by code rather than by constant name; an unknown character gives null, which
		 * the constructor then stores as the change.
		 */
		public static Mod valueOf(char code) {
			for(Mod m : Mod.values()) {
				if(m.code == code) {
					return m;
				}
			}
			return null;
		}

		@Override
		public String toString() {
			return String.valueOf(code);
		}
	}

	private final String bankCode;
	private final boolean leading;
	private final String longName;
	private final String plz;
	private final String city;
	private final String name;
	private int pan;
	private final String bicCode;
	private final String checkDigit;
	private final int bankId;
	private final Mod change;
	private final boolean toBeDeleted;
	private final String nextBankCode;
	private String ibanRule;

	/**
	 * The line must have at least 168 characters or substring throws. The IBAN rule is read only
	 * when the line has at least 174, so a 168-character line leaves it null. The bank id field
	 * must parse as an int, or a NumberFormatException is thrown.
	 */
	public BankInfo(String line) {
		bankCode = line.substring(0, 8);
		leading = line.subSequence(8, 9).equals("1");
		longName = line.substring(9, 9 + 58).trim();
		plz = line.substring(67, 72);
		city = line.substring(72, 72 + 35).trim();
		name = line.substring(107, 107 + 27).trim();
		// A blank five-character field leaves pan at 0 instead of failing in parseInt.
		String s_pan = line.substring(134, 134 + 5).trim();
		if(s_pan.length() > 0) {
			pan = Integer.parseInt(s_pan);
		}
		bicCode = line.substring(139, 139 + 11);
		checkDigit = line.substring(150, 150 + 2);
		bankId = Integer.parseInt(line.substring(152, 152 + 6));
		change = Mod.valueOf(line.charAt(158));
		toBeDeleted = line.charAt(159) == '1';
		nextBankCode = line.substring(160, 160 + 8);

		if(line.length() >= 174) {
			ibanRule = line.substring(168, 168 + 6);
		}
	}

	public String getName() {
		return this.name;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBicCode() {
		return bicCode;
	}

	public String getPlz() {
		return plz;
	}

	public String getCheckDigit() {
		return checkDigit;
	}

	public int getBankId() {
		return bankId;
	}

	public String getLongName() {
		return longName;
	}

	public String getCity() {
		return city;
	}

	public boolean isLeading() {
		return leading;
	}

	public int getPan() {
		return pan;
	}

	public Mod getChange() {
		return change;
	}

	public boolean isToBeDeleted() {
		return toBeDeleted;
	}

	public String getNextBankCode() {
		return nextBankCode;
	}

	/**
	 * gets the iban-rule from bank info.<br/>
	 * IBAN-rule is a 6-digit code.<br/>
	 * Note that this rule will be empty in older bank-files, so it's best to check if exisits.
	 * @return iban-rule or null
	 */
	public String getIBANRule() {
		return ibanRule;
	}

	/**
	 * nextBankCode is always eight characters, so endsWith here is the same as an equality test: a
	 * value of eight zeros means there is no next bank code.
	 */
	public boolean hasNextBankCode() {
		return !"00000000".endsWith(this.nextBankCode);
	}

	@Override
	public String toString() {
		return "BankCode: " + bankCode + ", BicCode: " + bicCode + ", Name: " + name + ", longName: " + longName + ", Plz: " + plz + ", City: " + city + ", CheckDigit: " + checkDigit + ", Bank ID: " + bankId +
				", nextBankCode: " + nextBankCode + ", pan: " + pan + ", IBAN-Rule" + ibanRule;
	}
}
