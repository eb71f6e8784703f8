/*
 * Writes one block of key=value lines per registered bank into the system summary. Every key is
 * prefixed with the bank's unique key, and every block ends with a "---" line. The signature
 * version and key lengths appear only for banks that have a bank user, while the four expected
 * digests are written for every bank.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.core.Bank;

import java.io.PrintWriter;

import org.eclipse.ui.about.ISystemSummarySection;

public class BankSummary implements ISystemSummarySection {

	@Override
	public void write(PrintWriter pWriter) {
		Bank[] allBanks = Bank.getBanks();
		// A null banks array writes nothing; an empty array also produces no lines.
		if (allBanks == null) return;
		for (Bank bank : allBanks) {
			String key = bank.getUniqueKey();
			pWriter.println(key + ".name=" + bank.getName());
			pWriter.println(key + ".url=" + bank.getUrl());
			pWriter.println(key + ".hostid=" + bank.getEbicsHostId());
			pWriter.println(key + ".protVersion=" + bank.getProtocolVersionAsString());
			// Without a bank user these four lines are left out of the block.
			if (bank.getBankUser() != null) {
				pWriter.println(key + ".sigVersion=" + bank.getBankUser().getSignatureVersion());
				pWriter.println(key + ".sigLength=" + bank.getBankUser().getSigKeyLength());
				pWriter.println(key + ".authLength=" + bank.getBankUser().getAuthKeyLength());
				pWriter.println(key + ".encrLength=" + bank.getBankUser().getEncrKeyLength());
			}
			pWriter.println(key + ".e001=" + bank.getBankSettings().getExpectedDigestE001());
			pWriter.println(key + ".e002=" + bank.getBankSettings().getExpectedDigestE002());
			pWriter.println(key + ".x001=" + bank.getBankSettings().getExpectedDigestX001());
			pWriter.println(key + ".x002=" + bank.getBankSettings().getExpectedDigestX002());
			pWriter.println("---");
		}
	}

}
