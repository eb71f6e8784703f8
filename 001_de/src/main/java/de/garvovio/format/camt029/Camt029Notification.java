/*
 * Each of the five header values is set once by the constructor and has no setter. The two lists
 * start empty, and their getters return the fields themselves, so callers fill a notification by
 * adding to the lists they get back.
 */
package de.garvovio.format.camt029;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The content of one camt.029 resolution of investigation: the case assignment, the investigation
 * status and the logical files and transactions it answers.
 */
public class Camt029Notification {
	private final String assignmentId;
	private final String assigner;
	private final String assignee;
	private final Date creationDate;
	private final String status;
	/**
	 * Neither list is ever null. Entries keep the order in which they were added, and nothing here
	 * rejects duplicates or nulls.
	 */
	private final List<Camt029LogicalFile> logicalFiles = new ArrayList<Camt029LogicalFile>();
	private final List<Camt029Transaction> transactions = new ArrayList<Camt029Transaction>();

	public Camt029Notification(String assignmentId, String assigner, String assignee, Date creationDate, String status) {
		this.assignmentId = assignmentId;
		this.assigner = assigner;
		this.assignee = assignee;
		this.creationDate = creationDate;
		this.status = status;
	}

	public String getAssignmentId() {
		return assignmentId;
	}

	public String getAssigner() {
		return assigner;
	}

	public String getAssignee() {
		return assignee;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	/**
	 * Kept as plain text. Nothing in this class maps it to Camt029StatusCode or checks that it is
	 * one of those codes.
	 */
	public String getStatus() {
		return status;
	}

	public List<Camt029LogicalFile> getLogicalFiles() {
		return logicalFiles;
	}

	public List<Camt029Transaction> getTransactions() {
		return transactions;
	}
}
