package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AccountStatus3Code extends TextValue
	{

		private static final long serialVersionUID = 1L;

		/**
		 * Constructor for class AccountStatus3Code
		 * @param value
		 */
		public AccountStatus3Code(final String value)
		{
			super(value);
		}

		/**
		 * Constructor for class AccountStatus3Code
		 */
		public AccountStatus3Code()
		{
			super();
		}

		/**
		 * Filled once in the static block below with the four accepted codes; no other code in
		 * this class changes it.
		 */
		private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

		static
		{
			ALLOWED_VALUES.add("DELE");
			ALLOWED_VALUES.add("DISA");
			ALLOWED_VALUES.add("ENAB");
			ALLOWED_VALUES.add("FORM");

		}

		/**
		 * validate current element if schema defines specific values and pass on to
		 * ElementParser for parsing remaining elements.
		 *
		 * @throws SAXException if data is not allowed by schema
		 */
		@Override
		protected void endElement(final ElementParser parser) throws SAXException
		{
			// The base class handling runs before the value is tested.
			super.endElement(parser);

			// Needs an exact, case-sensitive match. Any other text, and also null, is rejected
			// with the parser's location.
			if(!ALLOWED_VALUES.contains(value))
				throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());

		}
	}
