package de.garvovio.banking.transfer.core;

import de.garvovio.format.FetchOrderTypes;

/**
 * Provider to get the order type that can be fetched, including their descriptions.
 * 
 * 
 */
public class FetchOrderTypeProvider extends TypeProvider {
	private static FetchOrderTypeProvider myInstance = null;
	
	
	/**
	 * Returns the shared instance, which is created and loaded on first use.
	 */
	public static FetchOrderTypeProvider getInstance(){
		// Created and loaded on the first call. Later calls return the same instance without
		// reloading.
		if(myInstance == null){
			myInstance = new FetchOrderTypeProvider();
			myInstance.load();			
		}  
		return myInstance;
	}
	
	/**
	 * @see de.garvovio.banking.transfer.core.TypeProvider#getFileName()
	 */
	@Override
	protected String getFileName() {
		return "fetchOrderType.properties";
	}
	
	/**
	 * @see de.garvovio.banking.transfer.core.TypeProvider#getDefaultTypes()
	 */
	@Override
	protected String[] getDefaultTypes() {
		return FetchOrderTypes.FETCH_ORDER_TYPES;
	}
	
	/**
	 * @see de.garvovio.banking.transfer.core.TypeProvider#getDescription(java.lang.String)
	 */
	@Override
	protected String getDescription(String orderType){
		String desc = FetchOrderTypes.getDescription(orderType);
		if(desc != null){
			// A description D for "STA" gives "STA - D". Without a description the bare order type
			// is shown.
			return orderType + " - " + desc;
		}
		return orderType;
	}
}
