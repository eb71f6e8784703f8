/*
 * Parses a stream of MT103 messages and wraps each one in a BundesbankEMZSwiftItem, keeping parse
 * order. The parser calls handle back for each message, which appends it to the messages list;
 * getEMZSwiftItems replaces that list on every call.
 */
package de.garvovio.format.dta;

import de.garvovio.format.swift.mt103.MT103Listener;
import de.garvovio.format.swift.mt103.MT103Message;
import de.garvovio.format.swift.mt103.MT103Parser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BundesbankEMZSwiftItemHandler implements MT103Listener{
	
	private List<MT103Message> messages;
	
	public List<BundesbankEMZSwiftItem> getEMZSwiftItems(InputStream swiftMessages) throws Exception {
		messages = new ArrayList<MT103Message>();
		
		MT103Parser parser = new MT103Parser(this);
		parser.parse(swiftMessages);
		
		List<BundesbankEMZSwiftItem> emzMessages = new ArrayList<BundesbankEMZSwiftItem>();
		for (MT103Message msg : messages){
			emzMessages.add(new BundesbankEMZSwiftItem(msg));
		}
		return emzMessages;
	}


	/**
	 * Works only during getEMZSwiftItems, which creates the list this appends to.
	 */
	public void handle(MT103Message message) {
		messages.add(message);		
	}
}
