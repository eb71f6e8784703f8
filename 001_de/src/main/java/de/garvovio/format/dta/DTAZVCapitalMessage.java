package de.garvovio.format.dta;

import java.io.IOException;

/**
 * Represents the "W Kapitalertragsteuerbescheinigung" record of DTZV.
 */
public class DTAZVCapitalMessage extends DTAZVMessage {

		public static char SERVICE_TYPE = '2';

		public static char CAPITAL_INCOME_TYPE = '4';

		/**
		 * The header characters for this record type.
		 */
		protected static byte[] W_HEADER = "0256W".getBytes();

		/**
		 * The reserve of this record.
		 */
		protected static byte[] W_RESERVE = (
						"                                                                           "
				).getBytes();

		private String country;

		private String description; //Bezeichnung der Kapitalanlage

		private String investmentCountry;

		private char voucherType;

		private int serviceCode;

		private long amount; //in cent

		public void setAmount(long amount) {
				this.amount = amount;
		}

		public long getAmount()
		{
				return amount;
		}

		public void setCountry(String country)
		{
				this.country = country;
		}

		public String getCountry()
		{
				return country;
		}

		public void setDescription(String description)
		{
				this.description = description;
		}

		public String getDescription()
		{
				return description;
		}

		public void setInvestmentCountry(String investmentCountry)
		{
				this.investmentCountry = investmentCountry;
		}

		public String getInvestmentCountry()
		{
				return investmentCountry;
		}

		public void setServiceCode(int serviceCode)
		{
				this.serviceCode = serviceCode;
		}

		public int getServiceCode()
		{
				return serviceCode;
		}

		public void setVoucherType(char voucherType)
		{
				this.voucherType = voucherType;
		}

		public char getVoucherType()
		{
				return voucherType;
		}

		/**
		 * Reads a Kapitalertragsteuer record from the DTAReader and
		 * returns it as DTAZVCapitalMessage instance.
		 * The stream will be left at the end of the sequence, i.e. at the end of the
		 * 256 characters.
		 * @param r The data source.
		 * @return A DTAZVCapitalMessage instance that represents the data.
		 * @throws IOException if there's an I/O error.
		 */
		public static DTAZVCapitalMessage readFrom(DTAReader r) throws IOException
		{
				// This reads the fields that follow the 5 header characters, so the caller must
				// already have consumed "0256W".
				DTAZVCapitalMessage message = new DTAZVCapitalMessage();
				message.voucherType = r.readChar();
				message.serviceCode = r.readInt(3);
				//skip country lineIndex (not used in this context)
				r.skip(7);
				//read the real country
				message.country = r.readString(3);
				//skip investment country lineIndex (not used in this context)
				r.skip(7);
				//read the real investment country
				message.investmentCountry = r.readString(3);
				// The amount is 12 digits in cents.
				message.amount = r.readLong(12);
				message.description = r.readString(140);
				// The reserve fills the record up to 256 characters.
				r.skip(W_RESERVE.length);
				return message;
		}

		/**
		 * Writes the Kapitalertragsteuer data for this record to the
		 * DTAWriter.
		 * @param w The data target destination.
		 * @throws IOException if there's an I/O error.
		 */
		@Override
		public void writeTo(DTAWriter w) throws IOException {
				//ZahlungsBlock fields
				w.write(W_HEADER);
				w.write(voucherType);
				w.write(serviceCode, 3);

				//country lineIndex
				String countryLDA = getCountry(country);
				// The index is derived from the code, and the field order here must match readFrom
				// exactly.
				w.write(countryLDA, 7);
				w.write(country, 3);

				String investmentCountryLDA = getCountry(investmentCountry);
				w.write(investmentCountryLDA, 7);
				w.write(investmentCountry, 3);

				// The amount is written in cents. For example, 123.45 is written as 12345.
				w.write(amount, 12);

				//UeberweisungsBlock fields
				w.write(description, 140);

				w.write(W_RESERVE);
		}
}
