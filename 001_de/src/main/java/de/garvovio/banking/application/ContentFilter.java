/*
 * Rewrites help pages as they are sent. Each response stream is wrapped so that a fixed search
 * token is replaced by the product name, and, when the product defines a downloadName, a download
 * path prefix is replaced by one ending in that name.
 */
package de.garvovio.banking.application;

import java.io.BufferedOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.core.runtime.Platform;
import org.eclipse.help.webapp.IFilter;

public class ContentFilter implements IFilter {
	private static byte[] SEARCH_TOKEN;
	private static byte[] REPLACE_CONTENT= null;
	private static byte[] SEARCH_TOKEN2;
	private static byte[] REPLACE_CONTENT2= null;
	
	static {
		try {
			SEARCH_TOKEN= "BL&nbsp;Banking".getBytes("UTF-8");
			REPLACE_CONTENT= Platform.getProduct().getName().getBytes("UTF-8");
			String filename= Platform.getProduct().getProperty("downloadName");
			if(filename != null && !filename.isEmpty()) {
				SEARCH_TOKEN2= "current/blbanking".getBytes("UTF-8");
				REPLACE_CONTENT2= ("current/"+filename).getBytes("UTF-8");
			}
		}catch (UnsupportedEncodingException e) {
		}
	}
	
	public OutputStream filter(HttpServletRequest request, OutputStream output) {
		return new MyOutputFilter(new BufferedOutputStream(output));
	}
	
	private static class MyOutputFilter extends FilterOutputStream {
		private int pos= 0;
		private int pos2= 0;

		public MyOutputFilter(OutputStream out) {
			super(out);
		}
		
		/**
		 * Matches byte by byte: pos and pos2 count how many leading bytes of each token are being
		 * held back, and a complete match writes the replacement instead. On a mismatch, the held
		 * bytes of both partial matches are written before the byte itself, so writing B, L, x
		 * emits BLx unchanged.
		 */
		public void write(int b) throws IOException {
			if(SEARCH_TOKEN[pos] == (byte)b) {
				pos++;
				if(pos == SEARCH_TOKEN.length) {
					out.write(REPLACE_CONTENT);
					pos= 0;
				}
			}else if(SEARCH_TOKEN2 != null && SEARCH_TOKEN2[pos2] == (byte)b) {
				pos2++;
				if(pos2 == SEARCH_TOKEN2.length) {
					out.write(REPLACE_CONTENT2);
					pos2= 0;
				}
			}else {
				if(pos2 > 0) {
					out.write(SEARCH_TOKEN2, 0, pos2);
					pos2= 0;
				}
				if(pos > 0) {
					out.write(SEARCH_TOKEN, 0, pos);
					pos= 0;
				}
				super.write(b);
			}			
		}
	}
}
