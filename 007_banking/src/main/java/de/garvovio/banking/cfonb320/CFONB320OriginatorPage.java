/*
 * Wizard page for editing a CFONB320 originator. It adds address fields and a SIRET field, each
 * limited to an allowed character set and a maximum length. loadOriginatorInfo copies the field
 * values back into the originator. checkData marks the page complete once every field passes its
 * check.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OriginatorPage;
import de.garvovio.util.PaymentUtils;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public final class CFONB320OriginatorPage extends OriginatorPage<CFONB320Originator>
{
    
    public CFONB320OriginatorPage(CFONB320Originator originator)
    {
        super("CFONB320OriginatorPage",
              "CFONB320OriginatorPage",
              PaymentType.CFONB320,
              originator);
    }

    protected final String getContextHelpId()
    {
        return null;
    }

    protected void internalCreateControl(Composite composite)
    {
        final Label addressLabel = new Label(composite, SWT.NONE);
        addressLabel.setText(GeneralTexts.DEFAULT.ADDRESS);
        
        // Each address line accepts at most 35 characters matching the CFONB320 GUI pattern, the
        // same rule the name field gets below.
        createOriginatorName2TF(composite, CFONB320Payment.GUI_PATTERN, 35);
        setOriginatorName2(this.originator.getName2());
        new Label(composite, SWT.NONE);
        
        createOriginatorStreetTF(composite, CFONB320Payment.GUI_PATTERN, 35);
        setOriginatorStreet(this.originator.getStreet());
        new Label(composite, SWT.NONE);
        
        createOriginatorTownTF(composite, CFONB320Payment.GUI_PATTERN, 35);
        setOriginatorTown(this.originator.getTown());
        
        final Label numSiretLabel = new Label(composite, SWT.NONE);
        numSiretLabel.setText(Messages.getString("CFONB320Payment.numeroSIRET"));
        
        // The SIRET field accepts up to 14 characters of the digit pattern.
        createCFONBOriginatorIdTF(composite, false, true, CFONB320Payment.DIGITS, 14);
        setOriginatorId(this.originator.getNumeroSIRET());
    }

    protected Pattern getOriginatorNamePattern()
    {
        return CFONB320Payment.GUI_PATTERN;
    }

    protected int getOriginatorNameLength()
    {
        return 35;
    }

    /**
     * Copies the field contents into the originator, with the ID field becoming the SIRET number.
     */
    protected void loadOriginatorInfo()
    {
		this.originator.setName2(getOriginatorName2());
		this.originator.setStreet(getOriginatorStreet());
		this.originator.setTown(getOriginatorTown());		
        this.originator.setNumeroSIRET(getOriginatorId());
    }

    /**
     * The checks run in order and stop at the first failure, because && short-circuits. When all
     * pass, messages are cleared and the page is marked complete.
     */
    public void checkData()
    {

        if (isOriginatorNameValid() &&
                isOriginatorNameAllowed() &&
                isOriginatorName2Valid() &&
                isOriginatorStreetValid() &&
                isOriginatorTownValid() &&
                isOriginatorIdValid())
        {
            setErrorMessage(null);
            setMessage(null);
            setPageComplete(true);
        }
    }
    
    /**
     * Uses the same CFONB string helper as the bank property page.
     */
    protected String convertString(String s, final int length)
    {
        return PaymentUtils.getCFONBString(s, length);
    }

    @Override
    protected String getMessageOriginatorIdIsInvalid()
    {
        return Messages.getString("CFONB320Payment.numeroSIRETInvalidChars");
    }

    @Override
    protected String getMessageOriginatorIdIsMandatory()
    {
        return Messages.getString("CFONB320Payment.numeroSIRETIsMandatory");
    }

    
 }
