/*
 * Holds one HUA payment item and writes it as a SWIFT-style message whose application header reads
 * I100. The output is a header block naming the bank, file and item numbers, then a text block of
 * tagged fields ending in -}. The fields are package-private with no setters, so only code in this
 * package fills them. Only customerReference and beneficiaryBic are null-checked when writing; the
 * other strings and arrays must be set, and field32A and field70 write their own parts.
 */
package de.garvovio.format.hu;

import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;

public class HUAItem extends SwiftElement {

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
	String feesAccount;
	String contraCurrency;
	BigDecimal contraAmount;
	String statisticCode;
	String beneficiaryCountry;
	String beneficiaryBankCountry;
	String[] beneficiaryBankAddress;
	String beneficiaryAccount;
	String[] beneficiaryAddress;
	Field70 field70;
	String chargesCode;
	String contactPerson;
	String[] bankInformation;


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

	public String getFeesAccount() {
		return feesAccount;
	}

	public String getContraCurrency() {
		return contraCurrency;
	}

	public BigDecimal getContraAmount() {
		return contraAmount;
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

	public String[] getBankInformation() {
		return bankInformation;
	}

	public String getChargesCode() {
		return chargesCode;
	}

	@Override
	public void writeTo(Writer writer) throws IOException {
		writer.write("{1:F01");
		writer.write(bankCode);
		writer.write("XXXX");
		// File and item numbers are zero-padded to four and five digits, e.g. file 7 and item 12
		// give 000700012; larger values widen the field.
		writer.write(String.format("%04d", fileNumber));
		writer.write(String.format("%05d", itemNumber));
		writer.write("}{2:I100");
		// The receiver slot takes 11 characters: eleven X when no BIC is known, or an 8-character
		// BIC padded with three spaces.
		if (beneficiaryBic == null)
			writer.write("XXXXXXXXXXX");
		else {
			writer.write(beneficiaryBic);
			if (beneficiaryBic.length() == 8)
				writer.write("   ");
		}
		// The slot is followed by X, the payment type character and a 1 before the text block
		// opens.
		writer.write('X');
		writer.write(paymentType);
		writer.write("1}{4:");
		writer.write("\r\n");
		writer.write(":20:");
		if (customerReference != null)
			writer.write(customerReference);
		writer.write("\r\n");
		field32A.writeTo(writer);
		writer.write(":50:");
		for (int i = 0; i < orderingPartyAddress.length; i++) {
			writer.write(orderingPartyAddress[i]);
			writer.write("\r\n");
		}
		// :52D: carries four lines: ordering account, fees account, contra currency directly
		// followed by the amount, and the statistic code with the two country codes separated by
		// spaces.
		writer.write(":52D:");
		writer.write(orderingPartyAccount);
		writer.write("\r\n");
		writer.write(feesAccount);
		writer.write("\r\n");
		writer.write(contraCurrency);
		writeDecimal(writer, contraAmount);
		writer.write("\r\n");
		writer.write(statisticCode);
		writer.write(' ');
		writer.write(beneficiaryCountry);
		writer.write(' ');
		writer.write(beneficiaryBankCountry);
		writer.write("\r\n");
		writer.write(":57A:");
		if (beneficiaryBic != null)
			writer.write(beneficiaryBic);
		writer.write("\r\n");
		writer.write(":57D:");
		// Each beneficiary bank address line ends with its own CRLF, as do the beneficiary address
		// lines under :59:.
		for (int i = 0; i < beneficiaryBankAddress.length; i++) {
			writer.write(beneficiaryBankAddress[i]);
			writer.write("\r\n");
		}
		writer.write(":59:/");
		writer.write(beneficiaryAccount);
		writer.write("\r\n");
		for (int i = 0; i < beneficiaryAddress.length; i++) {
			writer.write(beneficiaryAddress[i]);
			writer.write("\r\n");
		}
		field70.writeTo(writer);
		writer.write(":71A:");
		writer.write(chargesCode);
		writer.write("\r\n");
		// :72: opens with a fixed line, then the contact person and each bank information line.
		writer.write(":72:00 00 00 00");
		writer.write("\r\n");
		writer.write(contactPerson);
		writer.write("\r\n");
		for (int i = 0; i < bankInformation.length; i++) {
			writer.write(bankInformation[i]);
			writer.write("\r\n");
		}
		writer.write("-}");
	}

}
