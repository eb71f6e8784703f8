package de.garvovio.format.dta;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents Bundesbank message containing one or more messages 
 * of the same type, e.g.
 * <br><tt>A (Start logical file) ,[ D (message block 1), D (message block 2) ... ], Z (End logical file)</tt>.
 * 
 */
public class BundesbankMessageFile {

	private static final long serialVersionUID = 1L;

	/** The start logical file, containing start AS block (block code A, header) */
	private DTAUSLogicalFile logicalFile;
	/** The message type (M3, M6, ...) */
	private String messageType;
	/** The list of Bundesbank messages. */
	private List<BundesbankMessage> messages;
	
	/**
	 * Constructor
	 * @param logicalFile The DTAUS logical file, representing a set of messages.
	 * @param messageType The message type (M3, M6 ...)
	 */
	public BundesbankMessageFile(DTAUSLogicalFile logicalFile, String messageType) {
		this.logicalFile = logicalFile;	
		this.messageType = messageType;
		// Starts empty. addMessage does not compare a message's type with messageType.
		this.messages = new ArrayList<BundesbankMessage>();
	}
	
	/**
	 * Adds a message.
	 * 
	 * @param message The message to be added.
	 */
	public void addMessage(BundesbankMessage message) {
		this.messages.add(message);
	}
	
	/**
	 * Gets the logical file.
	 * @return The logical file.
	 */
	public DTAUSLogicalFile getLogicalFile() {
		return logicalFile;
	}
			
	/**
	 * Gets the message type.
	 * @return The message type.
	 */
	public String getMessageType() {
		return messageType;
	}

	/**
	 * Gets the list of individual Bundesbank messages.
	 * @return The list of messages.
	 */
	public List<BundesbankMessage> getMessages() {
		// Returns the live list, so callers' changes affect this file.
		return messages;
	}
}
