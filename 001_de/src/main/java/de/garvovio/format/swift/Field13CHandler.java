package de.garvovio.format.swift;

import java.util.List;

public abstract class Field13CHandler extends SwiftHandler {
	protected Field13C field13C;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":13C:/") ? block : null;
	}

	@Override
	public void handle(List<String> block) {
		// substring(5) strips only ":13C:", so the stored indicator starts with '/'.
		field13C = new Field13C(block.get(0).substring(5));
	}

	@Override
	public int getMaxBlockLength() {
		return 1;
	}

}
