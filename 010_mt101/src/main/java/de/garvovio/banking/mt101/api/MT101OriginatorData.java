/*
 * Keeps the MT101 originator fields name2, street, town, sender BIC and receiver BIC and moves
 * them to and from a Properties object. loadOriginatorInfo fills the fields from the properties
 * returned by loadOriginatorInfoProperties, and buildOriginatorInfo turns them back into
 * properties that it passes to setOriginatorInfoProperties. loadFromMultiwebProperties sets name,
 * street and town from a second kind of properties, keyed by MultiwebPropertiesKeys names.
 */
package de.garvovio.banking.mt101.api;

import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.OriginatorData;

import java.io.IOException;
import java.util.Properties;

/**
 * Originator data of MT101 payments: name extension, street, town and the sender and receiver BIC,
 * stored as properties in the originator info of the payment originator.
 */
public final class MT101OriginatorData extends OriginatorData {

	/**
	 * Keys for the originator data properties
	 */
	private static enum PropertiesKeys {
		/**
		 * The key strings are the names under which the fields are stored and read back, so
		 * changing one means values stored under the old key are no longer found.
		 */
		NAME2("name2"),
		STREET("street"),
		TOWN("town"),
		SENDER_BIC("senderBic"),
		RECEIVER_BIC("receiverBic");

		private final String key;

		private PropertiesKeys(String key) {
			this.key = key;
		}

		public String getKey() {
			return this.key;
		}
	}

	private String name2;

	private String street;

	private String town;

	private String senderBic;

	private String receiverBic;

	@Override
	public void loadFromMultiwebProperties(Properties mwProperties) {
		// The BICs are not part of these properties and keep their current values.
		setName(mwProperties.getProperty(MultiwebPropertiesKeys.NAME.name()));
		// MultiwebPropertiesKeys.CITY feeds the town field; a key absent from mwProperties sets
		// its field to null.
		setStreet(mwProperties.getProperty(MultiwebPropertiesKeys.STREET.name()));
		setTown(mwProperties.getProperty(MultiwebPropertiesKeys.CITY.name()));
	}

	@Override
	public PaymentType getPaymentType() {
		return PaymentType.MT101;
	}

	@Override
	protected void loadOriginatorInfo() throws IOException {
		Properties originatorProperties = loadOriginatorInfoProperties();
		// A key missing from the stored properties leaves its field null, and buildOriginatorInfo
		// then omits that key again, so a round trip keeps absent values absent.
		this.name2 = originatorProperties.getProperty(PropertiesKeys.NAME2.getKey());
		this.street = originatorProperties.getProperty(PropertiesKeys.STREET.getKey());
		this.town = originatorProperties.getProperty(PropertiesKeys.TOWN.getKey());
		this.senderBic = originatorProperties.getProperty(PropertiesKeys.SENDER_BIC.getKey());
		this.receiverBic = originatorProperties.getProperty(PropertiesKeys.RECEIVER_BIC.getKey());
	}

	@Override
	protected void buildOriginatorInfo() throws IOException {
		// Built from empty on each call, so the result holds exactly the non-null fields; for
		// example, with only street and town set it has two entries.
		Properties props = new Properties();
		setProperty(props, PropertiesKeys.NAME2, this.name2);
		setProperty(props, PropertiesKeys.STREET, this.street);
		setProperty(props, PropertiesKeys.TOWN, this.town);
		setProperty(props, PropertiesKeys.SENDER_BIC, this.senderBic);
		setProperty(props, PropertiesKeys.RECEIVER_BIC, this.receiverBic);
		setOriginatorInfoProperties(props);
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getSenderBic() {
		return senderBic;
	}

	public void setSenderBic(String senderBic) {
		this.senderBic = senderBic;
	}

	public String getReceiverBic() {
		return receiverBic;
	}

	public void setReceiverBic(String receiverBic) {
		this.receiverBic = receiverBic;
	}

	private void setProperty(Properties props, PropertiesKeys key, String value) {
		// Properties cannot hold null values, so a null field is left out.
		if (value == null) {
			props.remove(key.getKey());
		} else {
			props.setProperty(key.getKey(), value);
		}
	}
}
