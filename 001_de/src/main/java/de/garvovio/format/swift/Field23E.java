/*
 * Holds a field 23E instruction code plus optional additional information. writeTo delegates the
 * code's text to the InstructionCode, then appends '/' and the information only when it is
 * non-null.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Holds data from field 23E<br/>
 * Instruction Codes
 * <p>
 * Instruction type
 * 
 */
public class Field23E  extends SwiftElement {
	private static final long serialVersionUID = 1L;
	private InstructionCode instructionCode;
	private String additionalInformation;

	public Field23E(InstructionCode instructionCode) {
		this.instructionCode = instructionCode;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	public InstructionCode getInstructionCode() {
		return instructionCode;
	}

	public void setInstructionCode(InstructionCode instructionCode) {
		this.instructionCode = instructionCode;
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":23E:");
		// For example, code ABCD with information 'x' writes ':23E:ABCD/x' followed by CRLF.
		instructionCode.writeTo(out);
		if (additionalInformation!= null) {
			out.write('/');
			out.write(additionalInformation);
		}
		out.write("\r\n");
	}
}
