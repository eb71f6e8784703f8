package de.garvovio.banking.transfer.core;

import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.ebics.BtfFormatter;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Maps an order type to a registered FileDetails extension, or to null when none matches.
 */
public class FileDetailsFinder {

	/**
	 * Searches for an extension that implements {@link FileDetails} for the given {@link BankSettings} and order type.
	 * 
	 * @param settings BankSettings the order type belongs to. Must not be null.
	 * @param orderType Order type to get the handler for. Must not be null.
	 * @return FileDetails.
	 * @throws CoreException if there occurs an exception.
	 */
	public static FileDetails getHandler(BankSettings settings, String orderType) throws CoreException {
		// For values BtfFormatter.isBtf accepts, a non-null key from SendParameters replaces the order type.
		// Otherwise the value is matched as given.
		if(BtfFormatter.isBtf(orderType)){
			String key = SendParameters.getHandlerKey(settings, orderType);
			if(key != null){
				orderType = key;
			}
		}		
		return getHandlerInternal(orderType);		
	}
	
	/**
	 * Iterates over the files details handler and returns the first occurring handler matching the orderType.
	 * 
	 * @param orderType to search for
	 * @return {@link FileDetails} or null if no handler is found
	 * @throws CoreException if there occurs an exception.
	 */
	private static FileDetails getHandlerInternal(String orderType) throws CoreException {
		
		IConfigurationElement[] configs = Platform.getExtensionRegistry().getConfigurationElementsFor("de.garvovio.banking.transfer", "filedetails");
		// Having no extensions gives null, just like having no match. Callers must handle null.
		if((configs == null) || (configs.length == 0)){
			return null;
		}		
		
		for(int i=0;i < configs.length;i++){
			// The first match in registry order wins. Extensions without an orderType attribute
			// never match. Each call creates a new handler instance.
			String orderTypeAtt = configs[i].getAttribute("orderType");		
			if((orderTypeAtt != null) && orderTypeAtt.equals(orderType)){
				return (FileDetails)configs[i].createExecutableExtension("class");
			}
		}
		return null;		
	}
}
