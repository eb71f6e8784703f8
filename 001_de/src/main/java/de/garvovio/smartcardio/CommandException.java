package de.garvovio.smartcardio;

/**
 * a CardException transports error messages from the reader.<br/>
 * 
 * In contrast a CommandException transports error messages from the card.
 *  
 */
public class CommandException extends BLCardException {
	private static final long serialVersionUID = 1L;

	private Object response;
	private int sw;

	/**
	 * Response and sw are stored exactly as given, with no check. Response is an untyped object,
	 * so callers must cast it themselves.
	 */
	public CommandException(String message, Object response, int sw) {
		super(message);
		this.response = response;
		this.sw = sw;
	}
	public Object getResponse() {
		return response;
	}
	public int getSW() {
		return sw;
	}
}
