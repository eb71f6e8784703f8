package de.garvovio.banking.core;

/**
 * Register through HTDContentHandler.registerNewHtdContentHandlerListener.
 */
public interface HTDContentHandlerListener {

	/**
	 * This method will be called after a fetched HTD response has been
	 * processed. It is invoked synchronously on the thread performing the HTD
	 * fetch, so avoid doing expensive computations when implementing it.
	 */
	public void receivedNewHtdInformation();

}
