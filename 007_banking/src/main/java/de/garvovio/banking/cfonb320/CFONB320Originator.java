/*
 * Represents a CFONB320 payment originator whose second name line, street, town and SIRET number
 * are kept in a properties block beside the stored originator record. The public getters and
 * setters delegate to a private data object created in createOriginatorData. loadOriginatorInfo
 * reads the values from the stored properties, and buildOriginatorInfo writes them back. The
 * static saveOriginatorFromPayment creates or updates an originator from an imported payment's
 * local party fields and saves it.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.OriginatorData;
import de.garvovio.banking.payments.core.AbstractOriginator;
import de.garvovio.banking.payments.core.BaseWizardPage;

import java.io.IOException;
import java.util.Properties;

public final class CFONB320Originator extends AbstractOriginator 
{
    
	/**
	 * Property keys for the extra fields. Changing a key string would make values saved under the
	 * old key unreadable.
	 */
	private enum OriginatorInfoPropKeys
	{
		NAME2("name2"),
		
		STREET("street"),

		TOWN("town"),

		SIRET("numeroSiret");

		private final String key;

		private OriginatorInfoPropKeys(final String key)
		{
			this.key = key;
		}

		public String getKey()
		{
			return key;
		}
	}
    
    /**
     * Holds the four extra fields in memory between loading and building the properties.
     */
    private final class Cfonb320OriginatorData extends OriginatorData
    {

		private String name2;
		
		private String street;
		
		private String town;
		
		private String numeroSiret;

    	/**
    	 * Does nothing, so no values are taken from properties passed here.
    	 */
    	public void loadFromMultiwebProperties(Properties properties)
    	{            
    	}
    	
        @Override
        public PaymentType getPaymentType()
        {
            return PaymentType.CFONB320;
        }

        @Override
        protected void loadOriginatorInfo() throws IOException
        {
            // A key missing from the stored properties leaves the matching field null.
            final Properties properties = loadOriginatorInfoProperties();
            this.name2 = properties.getProperty(OriginatorInfoPropKeys.NAME2.getKey());
            this.street = properties.getProperty(OriginatorInfoPropKeys.STREET.getKey());
            this.town = properties.getProperty(OriginatorInfoPropKeys.TOWN.getKey());
            this.numeroSiret = properties.getProperty(OriginatorInfoPropKeys.SIRET.getKey());
        }

        @Override
        protected void buildOriginatorInfo() throws IOException
        {

            // A new Properties object is built on each call, so only these four keys are written.
            final Properties properties = new Properties();
            setPropertyKey(properties, OriginatorInfoPropKeys.NAME2, this.name2);
            setPropertyKey(properties, OriginatorInfoPropKeys.STREET, this.street);
            setPropertyKey(properties, OriginatorInfoPropKeys.TOWN, this.town);
            setPropertyKey(properties, OriginatorInfoPropKeys.SIRET, this.numeroSiret);	
            setOriginatorInfoProperties(properties);
        }

		public String getName2() {
			return this.name2;
		}

		public void setName2(final String name) {
			this.name2 = name;
		}

		public String getStreet() {
			return this.street;
		}

		public void setStreet(final String street) {
			this.street = street;
		}
		
		public String getTown() {
			return this.town;
		}

		public void setTown(final String town) {
			this.town = town;
		}

		public String getNumeroSiret() {
			return this.numeroSiret;
		}

		public void setNumeroSiret(final String numeroSiret) {
			this.numeroSiret = numeroSiret;
		}
		
		/**
		 * A null value removes the key instead of storing it, because Properties cannot hold null
		 * values.
		 */
		private void setPropertyKey(final Properties properties, final OriginatorInfoPropKeys key, final String value)
		{
		    if (null == value)
		    {
		    	properties.remove(key.getKey());
		    }
		    else
		    {
		        properties.setProperty(key.getKey(), value);
		    }
		}
    }
    
    /**
     * A new originator record is tagged with the CFONB320 payment type before it is attached.
     */
    public CFONB320Originator()
    {
        super();
        final PaymentOriginator paymentOriginator = new PaymentOriginator();
        paymentOriginator.setPaymentType(PaymentType.CFONB320);        
        setPaymentOriginator(paymentOriginator);
    }
    
    /**
     * Wraps an existing stored originator and leaves its payment type unchanged.
     */
    public CFONB320Originator(final PaymentOriginator paymentOriginator)
    {
    	super();
        setPaymentOriginator(paymentOriginator);
    }
    protected BaseWizardPage[] getModifyPages()
    {
        return new BaseWizardPage[] { new CFONB320OriginatorPage(this)};
    }

    public PaymentType getPaymentType()
    {
        return PaymentType.CFONB320;
    }

    /**
     * The data object must be this inner class, because getCfonb320OriginatorData casts to it.
     */
    protected void createOriginatorData(PaymentOriginator paymentOriginator) throws IOException
    {
        this.originatorData = new Cfonb320OriginatorData();
        this.originatorData.setPaymentOriginator(paymentOriginator);
    }
    
    public String getName2()
    {
        return getCfonb320OriginatorData().getName2();
    }
    
    public String getStreet()
    {
        return getCfonb320OriginatorData().getStreet();
    }
    
    public String getTown()
    {
        return getCfonb320OriginatorData().getTown();
    }
    
    public String getNumeroSIRET()
    {
        return getCfonb320OriginatorData().getNumeroSiret();
    }
    
    public void setName2(final String name)
    {
    	getCfonb320OriginatorData().setName2(name);
    }

    public void setStreet(final String street)
    {
    	getCfonb320OriginatorData().setStreet(street);
    }

    public void setTown(final String town)
    {
    	getCfonb320OriginatorData().setTown(town);
    }

    public void setNumeroSIRET(final String numeroSiret)
    {
    	getCfonb320OriginatorData().setNumeroSiret(numeroSiret);
    }
    
    private Cfonb320OriginatorData getCfonb320OriginatorData()
    {
        return (Cfonb320OriginatorData)this.originatorData;
    }
    
    public static void saveOriginatorFromPayment(final CFONB320Payment payment)
    {
        final String[] localPartyInfo = payment.getLocalPartyArray();
        // The array needs at least five entries: name, second name line, street, town and SIRET at
        // indexes 0 to 4. A missing or shorter array saves nothing.
        if (localPartyInfo == null || localPartyInfo.length < 5)
        {
            return;
        }
        PaymentOriginator b;
        // The lookup uses the CFONB320 type, the name and the payment bank's tenant. A match is
        // updated; otherwise a new originator is created for that tenant.
        b = PaymentOriginator.findOriginatorByName(PaymentType.CFONB320, localPartyInfo[0], payment.getBank().getTenant());
        CFONB320Originator o = null;
        if (b == null)
        {
            o = new CFONB320Originator();
            o.setName(localPartyInfo[0]);
            o.setTenant(payment.getBank().getTenant()); 
        } 
        else
        {
            o = new CFONB320Originator(b);
        }
        // Entries 1 to 4 overwrite whatever the found originator held before.
        o.setName2(localPartyInfo[1]);
        o.setStreet(localPartyInfo[2]);
        o.setTown(localPartyInfo[3]);
        o.setNumeroSIRET(localPartyInfo[4]);
        o.save();
    }
}
