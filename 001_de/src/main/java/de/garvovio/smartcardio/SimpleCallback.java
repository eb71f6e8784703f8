/*
 * Answers every PIN request with PINs fixed at construction and reports prompts on standard
 * output, so no user input is needed. The same currentPin serves as both transport and signature
 * PIN, and the change methods pair it with newPin.
 */
package de.garvovio.smartcardio;

public class SimpleCallback implements ZKACallback{

	private char[] currentPin = null;
	/**
	 * Stays null with the one-argument constructor, so the change methods then return the current
	 * PIN paired with null.
	 */
	private char[] newPin = null;
	
	public SimpleCallback(char[] pin) {
		currentPin = pin;	
	}

	public SimpleCallback(char[] oldPin, char[] newPin) {
		currentPin = oldPin;
		this.newPin = newPin;
	}
	
	@Override
	public char[] getTransportPIN(byte[] zkaRetriesData) {
		return currentPin;
	}

	@Override
	public char[] getSignaturePIN(byte[] zkaRetriesData) {
		return currentPin;
	}

	@Override
	public char[][] getOldAndNewSignaturePIN() {
		return new char[][]{currentPin, newPin};
	}

	@Override
	public char[][] getOldAndNewTransportPIN() {
		return new char[][]{currentPin, newPin};
	}

	@Override
	public void askingForTransportPIN(byte[] zkaRetriesData) {
		// Needs at least two bytes: index 1 is the retries left and index 0 the maximum, so {3,2}
		// prints 2 left out of 3.
		System.out.println("Type password. you have "+zkaRetriesData[1]+" left (out of "+zkaRetriesData[0]+")");
	}

	@Override
	public void askingForSignaturePIN(byte[] zkaRetriesData) {
		System.out.println("Type signature-pin.");
	}

	@Override
	public void askingForTransportPINChange(byte[] zkaRetriesData) {
		System.out.println("Type old password and twice new password. You have "+zkaRetriesData[1]+" left (out of "+zkaRetriesData[0]+")");
	}

	@Override
	public void askingForSignaturePINChange(byte[] zkaRetriesData) {
		System.out.println("Type old signature-pin and twice new signature-pin. You have "+zkaRetriesData[1]+" left (out of "+zkaRetriesData[0]+")");
	}

}
