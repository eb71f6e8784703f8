package de.garvovio.smartcardio;

/**
 * The get... methods return the PINs entered, while the asking... methods return nothing and only
 * inform the user. zkaRetriesData is {maximum, left}. The change methods return {old, new}, and
 * the implementations here return null when entry is cancelled.
 */
public interface ZKACallback {

	/**
	 * Callback for requesting Transport-PIN
	 * @param zkaRetriesData
	 */
	public char[] getTransportPIN(byte[] zkaRetriesData);
	
	/**
	 * Callback for requesting Signature-PIN
	 * @param zkaRetriesData
	 */
	public char[] getSignaturePIN(byte[] zkaRetriesData);
	
	/**
	 * Callback for changing Signature-PIN
	 * @return result[0] Old PIN; result[1] New PIN
	 */
	public char[][] getOldAndNewSignaturePIN();
	
	/**
	 * Callback for changing Transport-PIN
	 * @return result[0] Old PIN; result[1] New PIN
	 */
	public char[][] getOldAndNewTransportPIN();
	
	/**
	 * Informational-Callback when Transport-PIN is requested
	 * @param zkaRetriesData Array of 2 Bytes: zkaRetriesData[0]: number of max retries for the PIN; zkaRetriesData[1]: number of retries left for the PIN 
	 */
	public void askingForTransportPIN(byte[] zkaRetriesData);
	
	/**
	 * Informational-Callback when Signature-PIN is requested
	 * @param zkaRetriesData Array of 2 Bytes: zkaRetriesData[0]: number of max retries for the PIN; zkaRetriesData[1]: number of retries left for the PIN
	 */
	public void askingForSignaturePIN(byte[] zkaRetriesData);
	
	/**
	 * Informational-Callback when Signature-PIN is requested to be changed
	 * @param zkaRetriesData Array of 2 Bytes: zkaRetriesData[0]: number of max retries for the PIN; zkaRetriesData[1]: number of retries left for the PIN
	 */
	public void askingForSignaturePINChange(byte[] zkaRetriesData);
	
	/**
	 * Informational-Callback when Transport-PIN is requested to be changed
	 * @param zkaRetriesData Array of 2 Bytes: zkaRetriesData[0]: number of max retries for the PIN; zkaRetriesData[1]: number of retries left for the PIN
	 */
	public void askingForTransportPINChange(byte[] zkaRetriesData);
	
}
