package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.DTAUtil;

/**
 * Base for QMA items held as an 81-byte fixed header followed by a SWIFT message, with the bank
 * code at offset 6 and the account at offset 14. Subclasses fill item, and QMAWriter writes what
 * getItem returns.
 */
public abstract class QMAItem implements BundesbankItem {
	private static final long serialVersionUID = 1L;
	
	public static enum Type { 
		MT942("942"), MT941("941"), MT920("920");
		
		String name;
		Type(String name){
			this.name = name;
		}
		public String getName() {
			return name;
		}
	};
	
	private static final int BLOCK_SIZE = 81;
	
	protected byte[] item;

	protected int computeBlockSize( String swiftMessage ){
		return BLOCK_SIZE + swiftMessage.getBytes().length;
	}
	
	public long getOriginatorAccount() {
		return Long.parseLong(new String(item,14,10));
	}
	
	public void setOriginatorAccount(long origin) {
		DTAUtil.setAccount(item, 14, origin);
	}
	
	public int getOriginatorBankcode() {
		return Integer.parseInt(new String(item,6,8));
	}
	
	public void setOriginatorBankcode(int origin) {
		DTAUtil.setBankcode(item, 6, origin);
	}
	
	@Override
	public byte[] getItem() {
		if(item == null) return null;
		// Prefixes a 6-byte length that includes itself; for example, a 100-byte item gives a
		// 106-byte result.
		byte b[] = new byte[item.length +6];
		DTAUtil.setNumericalField(b, 0, 6, b.length);
		System.arraycopy(item, 0, b, 6, item.length);
		return b;
	}
	
	public String getSwiftMessage() {
		return DTAUtil.getString(item, BLOCK_SIZE, item.length-BLOCK_SIZE);
	}
}
