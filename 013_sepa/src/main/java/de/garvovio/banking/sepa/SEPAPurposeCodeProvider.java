package de.garvovio.banking.sepa;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.transfer.core.TypeProvider;
import de.garvovio.format.sepa.SEPAPurposeCode;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Single instance holding the SEPA purpose codes with an empty first entry. The list is rebuilt
 * whenever the salary permission changes.
 */
public class SEPAPurposeCodeProvider extends TypeProvider implements IPropertyChangeListener {

	private static SEPAPurposeCodeProvider myInstance;
	private String[] purposeCodes;
	
	/**
	 * Query the only existing instance of this provider.
	 * 
	 * @return SEPAPurposeCodeProvider
	 */
	public static SEPAPurposeCodeProvider getInstance()	{
		if( myInstance == null ) {
			myInstance = new SEPAPurposeCodeProvider();
			// purposeCodes must be filled before load(), because getDefaultTypes returns null
			// until then.
			myInstance.loadPurposeCodes();
			myInstance.load();
			// Add a listener to track whether entries in this provider
			// need to be reloaded. 
			Util.addPropertyChangeListener(myInstance);
		}
		return myInstance;
	}
	
	private SEPAPurposeCodeProvider() {
		super();
	}
	
	/**
	 * Load the purpose codes from those defined in de.garvovio.format.sepa.SEPAPurposeCode.
	 * A first 'empty' value is inserted.
	 */
	private void loadPurposeCodes() {
		 // Example: three codes from SEPAPurposeCode give an array of four, with "" at index 0 and
		 // the codes at 1 to 3.
		 String[] totalList = SEPAPurposeCode.getPurposeCodes(Util.displayOpenSalaries());
		 this.purposeCodes = new String[totalList.length+1];
		 this.purposeCodes[0] = "";
		 for (int i = 0; i < totalList.length; i++) {
			 this.purposeCodes[i+1] = totalList[i];
		}
	}
	
	/**
	 * React on a change of the global permission property. If that permission has been
	 * affected the purpose codes are loaded again and the instance forces to reload its TypeEntries.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Other property changes are ignored. The reload keeps the same order as on creation.
		if(Util.salaryPermissionHasChanged(event)) {
			this.loadPurposeCodes();
			this.load();
		}
	}

	/**
	 * Return the default list of purpose codes.
	 */
	@Override
	protected String[] getDefaultTypes() {
		return this.purposeCodes;
	}
	
	/**
	 * Query the proper descriptive text for the purpose codes.
	 */
	@Override
	protected String getDescription(String typeCode) {
		return SEPAPurposeCode.getDescription(typeCode);
	}

	/**
	 * Returns the name of the file containing customized data on the purpose codes.
	 */
	@Override
	protected String getFileName() {
		return "sepaPurposeCode.properties";
	}

}
