package de.garvovio.format.cz;

import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.Writer;

/**
 * <p>CZ payment data.</p>
 */
public class CFAItem extends SwiftElement {
	
	private static final long serialVersionUID = 1L;
	
	String bankCode;
	int fileNumber;
	int itemNumber;
	String beneficiaryBic;
	char paymentType;
	String customerReference;
	Field32A field32A;
	String[] orderingPartyAddress;
	String orderingPartyAccount;
	String orderingPartyAccountCur;
	String feesAccount;
	String feesAccountCur;
	String statisticCode;
	String beneficiaryCountry;
	String beneficiaryBankCountry;
	String[] beneficiaryBankAddress;
	String beneficiaryAccount;
	String[] beneficiaryAddress;
	Field70 field70;
	String chargesCode;
	String contactPerson;
	String statisticDescription;
	String[] bankInformation;
	
	
	CFAItem() {
	}

	
	/**
	 * Constructor.
	 * 
	 * @param bankCode bank code of the sending bank
	 * @param fileNumber file number
	 * @param itemNumber item number
	 * @param beneficiaryBic BIC of beneficiary's bank (optional)
	 * @param paymentType type of payment
	 * @param customerReference customer reference number (optional)
	 * @param field32A field32A
	 * @param orderingPartyAddress address of the ordering party
	 * @param orderingPartyAccount account number of the ordering party
	 * @param orderingPartyAccountCur currency of the ordering party's account
	 * @param feesAccount account under which the fees are settled
	 * @param feesAccountCur currency of the fees account
	 * @param statisticCode CZ statistics code
	 * @param beneficiaryCountry country to which the payment goes
	 * @param beneficiaryBankCountry country of the beneficiary's bank
	 * @param beneficiaryBankAddress address of the beneficiary's bank
	 * @param beneficiaryAccount beneficiary's account
	 * @param beneficiaryAddress beneficiary's address
	 * @param field70 field70 (optional)
	 * @param chargesCode charges code ("OUR", "BN1" or "BN2")
	 * @param contactPerson contact person
	 * @param statisticDescription CZ statistics description
	 * @param bankInformation bank information
	 */
	public CFAItem(String bankCode, int fileNumber, int itemNumber,
			String beneficiaryBic, char paymentType,
			String customerReference, Field32A field32A,
			String[] orderingPartyAddress,
			String orderingPartyAccount, String orderingPartyAccountCur,
			String feesAccount,
			String feesAccountCur, String statisticCode,
			String beneficiaryCountry, String beneficiaryBankCountry, 
			String[] beneficiaryBankAddress,
			String beneficiaryAccount, String[] beneficiaryAddress, 
			Field70 field70, String chargesCode,
			String contactPerson, String statisticDescription,
			String[] bankInformation) {
		this.bankCode = bankCode;
		this.fileNumber = fileNumber;
		this.itemNumber = itemNumber;
		this.beneficiaryBic = beneficiaryBic;
		this.paymentType = paymentType;
		this.customerReference = customerReference;
		this.field32A = field32A;
		this.orderingPartyAddress = orderingPartyAddress;
		this.orderingPartyAccount = orderingPartyAccount;
		this.orderingPartyAccountCur = orderingPartyAccountCur;
		this.feesAccount = feesAccount;
		this.feesAccountCur = feesAccountCur;
		this.statisticCode = statisticCode;
		this.beneficiaryCountry = beneficiaryCountry;
		this.beneficiaryBankCountry = beneficiaryBankCountry;
		this.beneficiaryBankAddress = beneficiaryBankAddress;
		this.beneficiaryAccount = beneficiaryAccount;
		this.beneficiaryAddress = beneficiaryAddress;
		this.field70 = field70;
		this.chargesCode = chargesCode;
		this.contactPerson = contactPerson;
		this.statisticDescription = statisticDescription;
		this.bankInformation = bankInformation;
	}


	public String getBankCode() {
		return bankCode;
	}


	public int getFileNumber() {
		return fileNumber;
	}


	public int getItemNumber() {
		return itemNumber;
	}


	public String getBeneficiaryBic() {
		return beneficiaryBic;
	}


	public char getPaymentType() {
		return paymentType;
	}


	public String getCustomerReference() {
		return customerReference;
	}


	public Field32A getField32A() {
		return field32A;
	}


	public String[] getOrderingPartyAddress() {
		return orderingPartyAddress;
	}


	public String getOrderingPartyAccount() {
		return orderingPartyAccount;
	}


	public String getOrderingPartyAccountCur() {
		return orderingPartyAccountCur;
	}


	public String getFeesAccount() {
		return feesAccount;
	}


	public String getFeesAccountCur() {
		return feesAccountCur;
	}


	public String getStatisticCode() {
		return statisticCode;
	}


	public String getBeneficiaryCountry() {
		return beneficiaryCountry;
	}


	public String getBeneficiaryBankCountry() {
		return beneficiaryBankCountry;
	}


	public String[] getBeneficiaryBankAddress() {
		return beneficiaryBankAddress;
	}


	public String getBeneficiaryAccount() {
		return beneficiaryAccount;
	}


	public String[] getBeneficiaryAddress() {
		return beneficiaryAddress;
	}


	public Field70 getField70() {
		return field70;
	}


	public String getContactPerson() {
		return contactPerson;
	}


	public String getStatisticDescription() {
		return statisticDescription;
	}


	public String[] getBankInformation() {
		return bankInformation;
	}


	public String getChargesCode() {
		return chargesCode;
	}


	@Override
	public void writeTo(Writer w) throws IOException {
		// The basic header holds the 4-character bank code, a fixed filler, a 4-digit file number
		// and a 6-digit item number. For example, file 7 and item 12 give "00070000 12" without
		// the blank, i.e. "0007000012". The parser reads these at fixed offsets 6..28. So a bank
		// code of another length, or numbers above 9999 or 999999, shift every later field.
		w.write("{1:F01");
		w.write(bankCode);
		w.write("XXXXAXXX");
        w.write(String.format("%04d", fileNumber));
        w.write(String.format("%06d", itemNumber));
		w.write("}{2:I100");
		// The receiver takes 12 characters: eight BIC characters, an 'A', then three branch
		// characters. A null BIC becomes the all-X placeholder, which the parser turns back into
		// null. An 8-character BIC gets "AXXX". An 11-character BIC, such as ABCDEFGH123, becomes
		// ABCDEFGHA123.
		if (beneficiaryBic == null) {
			w.write("XXXXXXXXAXXX");
		} else {
			if (beneficiaryBic.length() == 8) {
				w.write(beneficiaryBic);
				w.write("AXXX");
			} else {
				w.write(beneficiaryBic.substring(0, 8));
				w.write('A');
				w.write(beneficiaryBic.substring(8));
			}
		}
		// The payment type must land at offset 48 and be followed by "1}{4:". That makes the 54
		// characters the parser requires as a minimum.
		w.write(paymentType);
		w.write("1}{4:");
		w.write("\r\n");
		w.write(":20:");
		if (customerReference != null) {
			w.write(customerReference);
		}
		w.write("\r\n");
		field32A.writeTo(w);
		w.write(":50:");
		for (int i = 0; i < orderingPartyAddress.length; i++) {
			w.write(orderingPartyAddress[i]);
			w.write("\r\n");
		}
		// :52D: is always four lines in this order. The parser requires exactly four lines. The
		// currency line has the form "CCC CCC" (7 characters) and the statistics line "SSS CC CC"
		// (9 characters).
		w.write(":52D:");
		w.write(orderingPartyAccount);
		w.write("\r\n");
		w.write(feesAccount);
		w.write("\r\n");
		w.write(orderingPartyAccountCur);
		w.write(' ');
		w.write(feesAccountCur);
		w.write("\r\n");
		w.write(statisticCode);
		w.write(' ');
		w.write(beneficiaryCountry);
		w.write(' ');
		w.write(beneficiaryBankCountry);
		w.write("\r\n");
		w.write(":57A:");
		// The tag is written even without a BIC. The parser then requires its value to be empty.
		if (beneficiaryBic != null) {
			w.write(beneficiaryBic);
		}
		w.write("\r\n");
		w.write(":57D:");
		for (int i = 0; i < beneficiaryBankAddress.length; i++) {
			w.write(beneficiaryBankAddress[i]);
			w.write("\r\n");
		}
		// The account follows a slash on the tag line. The address lines follow without a tag.
		w.write(":59:/");
		w.write(beneficiaryAccount);
		w.write("\r\n");
		for (int i = 0; i < beneficiaryAddress.length; i++) {
			w.write(beneficiaryAddress[i]);
			w.write("\r\n");
		}
		if (field70 != null) {
			field70.writeTo(w);
		}
		w.write(":71A:");
		w.write(chargesCode);
		w.write("\r\n");
		// The parser rejects :72: unless its first line is exactly this fixed value. Contact
		// person, statistics description and bank information must not be null.
		w.write(":72:00 00 00 00");
		w.write("\r\n");
		w.write(contactPerson);
		w.write("\r\n");
		w.write(statisticDescription);
		w.write("\r\n");
		for (int i = 0; i < bankInformation.length; i++) {
			w.write(bankInformation[i]);
			w.write("\r\n");
		}
		// No CRLF follows the trailer. CFAWriter puts the '$' item separator directly after it,
		// giving "-}$", which the trailer handler expects.
		w.write("-}");
	}

}
