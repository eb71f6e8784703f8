/*
 * Models an account element by reading its account and bank identifiers, holder and usage order
 * types from SAX events and writing them back as XML. createChild picks the concrete value type
 * from the element name, and printValue later picks the element name from that runtime type, so
 * the national or international form survives a read and write. The id, currency and description
 * travel as attributes, and currency defaults to EUR both when read and when written. The child
 * slots passed to the parser shift with the document version, so the same code handles documents
 * up to H004 and later ones.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class AccountInfo extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Each account and bank code slot holds either an international or a national value type, and
	 * that concrete class decides the element name when printing.
	 */
	TextValue account, altAccount, bankCode, altBankCode;
	String currency = "EUR";
	TextValue accountHolder;
	String description = null;

	/**
	 * Typed as BaseElement because it holds either a ClassInstanceList of OrderType2 or a
	 * ServiceListPlain, depending on the version.
	 */
	BaseElement usageOrderTypes;
	String id;

	public AccountInfo() {
	}

	public AccountInfo(TextValue account, TextValue bankCode, String id) {
		this.account = account;
		this.bankCode = bankCode;
		this.id = id;
	}
	

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	


	/**
	 * @return the accountHolder
	 */
	public TextValue getAccountHolder() {
		return accountHolder;
	}

	/**
	 * @param accountHolder the accountHolder to set
	 */
	public void setAccountHolder(TextValue accountHolder) {
		this.accountHolder = accountHolder;
	}

	/**
	 * @return the altAccount
	 */
	public TextValue getAltAccount() {
		return altAccount;
	}

	/**
	 * @param altAccount the altAccount to set
	 */
	public void setAltAccount(TextValue altAccount) {
		this.altAccount = altAccount;
	}

	/**
	 * @return the altBankCode
	 */
	public TextValue getAltBankCode() {
		return altBankCode;
	}

	/**
	 * @param altBankCode the altBankCode to set
	 */
	public void setAltBankCode(TextValue altBankCode) {
		this.altBankCode = altBankCode;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency( String currency ) {
		// A null currency is stored as EUR, so addAttributes can compare against it without a null
		// check.
		this.currency = currency == null ? "EUR" : currency;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the usageOrderTypes
	 */
	public BaseElement getUsageOrderTypes() {
		return usageOrderTypes;
	}

	/**
	 * @param usageOrderTypes the usageOrderTypes to set
	 */
	public void setUsageOrderTypes(ListValue<OrderType2> usageOrderTypes) {
		this.usageOrderTypes = usageOrderTypes;
	}

	/**
	 * @param usageOrderTypes the usageOrderTypes to set
	 */
	public void setUsageOrderTypes(ServiceListPlain usageOrderTypes) {
		this.usageOrderTypes = usageOrderTypes;
	}

	/**
	 * @return the account
	 */
	public TextValue getAccount() {
		return account;
	}
	
	/**
	 * @return the bankCode
	 */
	public TextValue getBankCode() {
		return bankCode;
	}

	protected void addAttributes(XmlWriter writer) {
		writer.writeAttribute("ID", id );
		// EUR is the default and is left out, while any other code, such as CHF, is written as a
		// Currency attribute.
		if( ! "EUR".equals( currency ) ) {
			writer.writeAttribute("Currency", currency );
		}
		if( description != null ) {
			writer.writeAttribute("Description", description );
		}
	}
	
	public void printValue(XmlWriter writer) {
		// createChild makes an InternationalName for AccountNumber, so this mirrors parsing, and
		// any other type, such as FormattedText, is written as NationalAccountNumber.
		if( account instanceof InternationalName ) {
			account.printOut("AccountNumber", writer );
		} else {
			account.printOut("NationalAccountNumber", writer );	
		}

		if( altAccount != null ) {
			if( altAccount instanceof InternationalName ) {
				altAccount.printOut("AccountNumber", writer );
			} else {
				altAccount.printOut("NationalAccountNumber", writer );	
			}
		}

		if( bankCode != null ) {
			if( bankCode instanceof NameWithPrefix ) {
				bankCode.printOut("BankCode", writer );
			} else {
				bankCode.printOut("NationalBankCode", writer );
			}
		}
		
		if( altBankCode != null ) {
			if( altBankCode instanceof NameWithPrefix ) {
				altBankCode.printOut("BankCode", writer );
			} else {
				altBankCode.printOut("NationalBankCode", writer );
			}
		}
		
		if( accountHolder != null ) {
			accountHolder.printOut("AccountHolder", writer );
		}
		
		writer.writeChild("UsageOrderTypes", usageOrderTypes );
	}

	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		id = attributes.getMandatoryValue("ID");
		// getOrAddValue supplies EUR when the attribute is absent, which matches the field
		// default.
		currency = attributes.getOrAddValue("Currency", "EUR");
		description = attributes.getValue("Description");
	}

	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri( uri ) ) {
			if( localName.equals("AccountNumber") ) {
				// The same element name fills account when the parser allows slot 0, otherwise
				// altAccount when it allows slot 1; if neither check passes, control falls through
				// to the later checks.
				if( parser.allowChild( 0 ) ) {
					return account = new InternationalName();
				} else if( parser.allowChild( 1 ) ) {
					return altAccount = new InternationalName();
				}		
			} 
			
			if( localName.equals("NationalAccountNumber") ) {
				if( parser.allowChild( 0 ) ) {
					return account = new FormattedText();
				} else if( parser.allowChild( 1 ) ) {
					return altAccount = new FormattedText();
				}		
			}
			
			if( localName.equals("BankCode") ) {
				// BankCode is allowed anywhere from slot 0 to 2, and slot 3 routes it to
				// altBankCode instead.
				if( parser.allowChild( 0, 2 ) ) {
					return bankCode = new NameWithPrefix();
				} else if( parser.allowChild( 3 ) ) {
					return altBankCode = new NameWithPrefix();
				}		
			}
			
			if( localName.equals("NationalBankCode") ) {
				if( parser.allowChild( 0, 2 ) ) {
					return bankCode = new FormattedValue();
				} else if( parser.allowChild( 3 ) ) {
					return altBankCode = new FormattedValue();
				}		
			}
			
			EbicsVersion version = EbicsVersion.fromNamespace( uri );
			// A version that compares greater than H004 gets 0 as the lower slot, and H004 or
			// earlier gets 2; for example, under H004 AccountHolder is checked with allowChild(2,
			// 4).
			int index = version.compare( EbicsVersion.VERSION_H004) > 0 ? 0 : 2;
			
			if( localName.equals("AccountHolder") && parser.allowChild( index, 4 ) ) {
				return accountHolder = new TextValue();
			}
			
			if( localName.equals("UsageOrderTypes") && parser.allowChild( index, 5 ) ) {
				// Version numbers up to 4 use the OrderType2 list, and later versions use the
				// service list.
				if( version.getNumber() <= 4 ) {
					return usageOrderTypes = new ClassInstanceList<>( OrderType2.class );
				} else {
					return usageOrderTypes = new ServiceListPlain();
				}
			}
		} else {
			// An element from another namespace is checked against the parent's version and
			// skipped whole when the parser allows it in slots index to 6.
			EbicsVersion version = EbicsVersion.fromNamespace( parser.getParentUri() );
			int index = version.compare( EbicsVersion.VERSION_H004) > 0 ? 0 : 2;
			if( parser.allowOrIsChild( index, 6 ) ) {
				return SkipElementType.instance;
			}
		}
		
		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		EbicsVersion version = EbicsVersion.fromNamespace( parser.getParentUri() );
		int index = version.compare( EbicsVersion.VERSION_H004) > 0 ? 0 : 2;
		// Uses the same version-dependent index as createChild, so the mandatory check matches the
		// slots the parser accepted.
		parser.checkLastMandatory( index );
	}
	
}
