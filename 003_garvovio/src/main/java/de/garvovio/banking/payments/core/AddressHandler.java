package de.garvovio.banking.payments.core;

import de.garvovio.format.AddressData;

/**
 * This is a specialized handler for addresses in the target of a bank payment rail.
 * 
 */
public abstract class AddressHandler {
    private AddressData address;

    /**
     * This value is only stored here. Nothing in this class reads it.
     */
    private boolean isForSepaForeign;

    public AddressData getAddress()
    {
        return address;
    }

    /**
     * The value is stored before displayAddress runs, so getAddress already returns the new value
     * during display.
     */
    public void setAddress(AddressData address)
    {
        this.address = address;
        displayAddress(address);
    }
    
    public boolean isForSepaForeign()
    {
        return isForSepaForeign;
    }

    public void setIsForSepaForeign(boolean isForSepaForeign)
    {
        this.isForSepaForeign = isForSepaForeign;
    }

    /**
     * This method has to perform the actual display by changing the relevant SWT element.
     * 
     * @param data The address information.
     */
    protected abstract void displayAddress(AddressData data);
}
