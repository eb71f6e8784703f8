/*
 * Groups enum constants used as property keys and value names for bank, user and key bag settings,
 * plus signature and EBICS versions; the private constructor keeps the class from being
 * instantiated.
 */
package de.garvovio.banking.bank;

public final class PropertiesKeys
{
	public static enum Bank
	{
		DISPLAY_NAME,
		ICON,
		COUNTRY_CODE,
		HOST_ID,
		CUSTOMER_ID,
		E001,
		X001,
		E002,
		X002,
		E002_CERT,
		X002_CERT,
		_DIGEST,
		_EXP,
		_MOD,
		BANK_PARAMETER_TIME,
		BANK_PARAMETER,
		URL,
		EBICS_VERSION,
		PROTOCOL_VERSION;

		/**
		 * Only PROTOCOL_VERSION maps to custom text, "protocolVersion"; every other constant
		 * yields its name.
		 */
		public String toString()
		{
			if( PROTOCOL_VERSION == this )
				return "protocolVersion";
			else
				return super.toString();
		}
	};

	public static enum User
	{
		STATE,
		WITH_CERTS,
		DEFAULT_USER,
		ORDER_NUMBER
	};

	public static enum KeyBag
	{
		SIGNATURE_VERSION,
		SIGNATURE_KEY_LENGTH,
		ENCRYPTION_KEY_LENGTH,
		AUTHENTICATION_KEY_LENGTH
	};

	public static enum SignatureVersion
	{
		A004,
		A005,
		A006
	};

	public static enum EbicsVersion
	{
		EBICS_2_3( "2.3" ),
		EBICS_2_4( "2.4" ),
		EBICS_2_5( "2.5" ),
		EBICS_3_0( "3.0" );

		private final String versionString;

		/**
		 * Each EBICS version keeps its dotted number, for example EBICS_2_5 gives "2.5".
		 */
		EbicsVersion( String versionString )
		{
			this.versionString = versionString;
		}

		public String getVersionString()
		{
			return versionString;
		}
	}

	private PropertiesKeys()
	{
	}

}
