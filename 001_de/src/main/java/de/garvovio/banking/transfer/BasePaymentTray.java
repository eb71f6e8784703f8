/*
 * Tracks a position over payment items spread across several logical files, keeping a flat index
 * and a file and item pair in step. Subclasses must fill logicalFiles, currentLogicalFile and
 * totalCountItems before navigation, and each move ends in updateCurrent.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.database.vo.BankSettings;

import java.util.List;

public abstract class BasePaymentTray extends PaymentTray {
	protected List<LogicalFile>logicalFiles;
	
	protected LogicalFile currentLogicalFile=null;

	protected int logicalFileIndex=0;
	
	protected int itemIndex=0;
	
	protected int totalItemIndex=0;
	
	protected int totalCountItems=0;

	protected BasePaymentTray(BankSettings bankSettings) {
		super(bankSettings);
	}

	@Override
	protected void next() {
		totalItemIndex++;
		// At the last item of the current file, moves to item 0 of the next file; calling this on
		// the very last item overall makes logicalFiles.get go past the end.
		if (itemIndex<currentLogicalFile.getCountItems()-1) {
			itemIndex++;
		} else {
			logicalFileIndex++;
			currentLogicalFile=logicalFiles.get(logicalFileIndex);
			itemIndex=0;
		}
		updateCurrent();
	}
	
	@Override
	protected void previous() {
		totalItemIndex--;
		if (itemIndex>0) {
			itemIndex--;
		} else {
			logicalFileIndex--;
			currentLogicalFile=logicalFiles.get(logicalFileIndex);
			itemIndex=currentLogicalFile.getCountItems()-1;
		}
		updateCurrent();
	}
	
	@Override
	protected int getSize() {
		return totalCountItems;
	}
	
	@Override
	protected int getPosition() {
		return totalItemIndex;
	}
	
	@Override
	protected void setPosition(int newIndex) {
		// Walks the files subtracting their sizes; for sizes 3 and 2 and newIndex 4, the first
		// file leaves till at 1, so file 1, item 1 is selected.
		totalItemIndex=newIndex;
		int till=newIndex;
		logicalFileIndex=0;
		for(LogicalFile logicalFile:logicalFiles) {
			if (till<logicalFile.getCountItems()) {
				currentLogicalFile=logicalFile;
				itemIndex=till;
				break;
			} else {
				logicalFileIndex++;
				till=till-logicalFile.getCountItems(); 
			}
		}
		updateCurrent();
	}

	public interface LogicalFile {
		
		public int getCountItems();
		
	}
}
