/*
 * Provides a Swing form and a command-line entry point for converting DTA files. In the window,
 * document listeners on the two path fields keep in and out current and toggle the convert button.
 * That button checks for overwriting, for content already converted (by MD5 hash) and for
 * zero-amount payments, then calls BundesbankDtaToDTAUSConverter. On the command line, the first
 * argument picks a mode: extracting to DTAUS, rendering M-type or SWIFT input, renumbering with
 * --sequenceA8, or the default conversion. The window and the default mode share the running file
 * number kept in user Preferences.
 */
package de.garvovio.format.dta;

import de.garvovio.format.dta.pdf.M3Converter;
import de.garvovio.format.dta.pdf.M6Converter;
import de.garvovio.format.dta.pdf.M7Converter;
import de.garvovio.format.dta.pdf.M8Converter;
import de.garvovio.format.dta.pdf.M9Converter;
import de.garvovio.format.dta.pdf.MBaseConverter;
import de.garvovio.format.dta.pdf.SwiftConverter;
import de.garvovio.io.NullOutputStream;
import de.garvovio.io.Streams;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.util.HexTool;
import de.garvovio.util.SystemUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Builds a four-row form plus a button row once in the constructor; main is the only code here
 * that shows it.
 */
public class ConverterGUI extends JPanel {
	private static final long serialVersionUID = 1L;

	private ConverterGUI() {
		super();
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		add(createEntryFields());
	}

	/**
	 * Lower and upper bounds handed to the converter for the running file number.
	 */
	static final int MIN_FILE_NUMBER = 1;

	static final int MAX_FILE_NUMBER = 1999;

	static final int GAP = 10;

	private JTextField inFile;

	private JTextField outFile;

	private JTextField number;

	private JButton searchInFile;

	private JButton searchOutFile;

	private JButton okButton;

	private JComboBox fileType;

	/**
	 * Current input file; it is null whenever inFile's text doesn't name a readable file, which
	 * keeps the convert button disabled.
	 */
	private File in;

	/**
	 * Output file taken verbatim from outFile's text; it need not exist yet.
	 */
	private File out;

	/**
	 * The chooser opens in the previous input's folder. The default-output test runs before in is
	 * replaced: the output is regenerated only if it is empty or still equals the old input path
	 * plus ".ebcdic", so a hand-picked output survives. Old input /a/x.txt with output
	 * /a/x.txt.ebcdic, then choosing /b/y.txt, gives output /b/y.txt.ebcdic.
	 */
	private void selectInFile() {
		JFileChooser chooser = new JFileChooser(in != null ? in
				.getParentFile() : null);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			boolean defaultOutFile = outFile.getText().length() == 0
					|| in != null
					&& outFile.getText().equals(in.getAbsolutePath() + ".ebcdic");
			in = chooser.getSelectedFile();
			// Setting the text also fires inUpdate, which rechecks readability and the button
			// state.
			inFile.setText(in.getAbsolutePath());
			if (defaultOutFile) {
				out = new File(in.getParent(), in.getName() + ".ebcdic");
				outFile.setText(out.getAbsolutePath());
			}
		}
	}

	private void selectOutFile() {
		JFileChooser chooser = new JFileChooser(out != null ? out
				.getParentFile() : null);
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			out = chooser.getSelectedFile();
			outFile.setText(out.getAbsolutePath());
		}
	}

	/**
	 * The button is disabled for the whole run and re-enabled in finally, so every early return
	 * after a declined dialog restores it too. Any exception, including a non-numeric file number,
	 * ends up in a message dialog.
	 */
	private void doIt() {
		okButton.setEnabled(false);
		try {
			if (out.exists()
					&& JOptionPane.showConfirmDialog(this, "Datei "
							+ out.getAbsolutePath() + " \u00fcberschreiben?") != JOptionPane.YES_OPTION) {
				return;
			}

			checkHash: {
				// checkHash records the input's digest as a side effect, so once it returns true
				// the same content is reported as already converted on the next run.
				if (!checkHash(in)
						&& JOptionPane
								.showConfirmDialog(
										this,
										"Datei "
												+ in.getAbsolutePath()
												+ " wurde schon einmal umgewandelt? Soll die Datei wirklich noch einmal umgewandelt werden?") != JOptionPane.YES_OPTION) {
					return;
				}
			}
			// An empty number field falls back to file number 1.
			int fileNumber = 1;
			if (number.getText().length() > 0) {
				fileNumber = Integer.parseInt(number.getText());
			}
			int zeroPayments = BundesbankDtaToDTAUSConverter
					.getCountZeroAmountPayments(in);
			if (zeroPayments > 0) {
				if (JOptionPane
						.showConfirmDialog(
								this,
								"Datei "
										+ in.getAbsolutePath()
										+ " enthaelt "
										+ zeroPayments
										+ " Zahlungssaetze mit Betrag 0. Diese werden nicht konvertiert. Soll die Konvertierung fortgesetzt werden ?") != JOptionPane.YES_OPTION) {
					return;
				}
			}
			// The converter returns the file number to use next; it replaces the field and is
			// saved with both paths so the next start of the form restores them.
			fileNumber = BundesbankDtaToDTAUSConverter.convertToBundesbankDta(
					"XG1", in, out, fileNumber, MIN_FILE_NUMBER,
					MAX_FILE_NUMBER, (String) fileType.getSelectedItem(), true);
			JOptionPane.showMessageDialog(this, "Datei umgewandelt.");
			Preferences prefs = Preferences.userNodeForPackage(ConverterGUI.class);
			prefs.put("infile", in.getAbsolutePath());
			prefs.put("outfile", out.getAbsolutePath());
			prefs.put("number", String.valueOf(fileNumber));
			number.setText(String.valueOf(fileNumber));
			prefs.flush();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.toString());
		} finally {
			okButton.setEnabled(true);
		}
	}

	/**
	 * Enabled only when the input is readable and out is set; after any outUpdate out is non-null,
	 * even for empty text.
	 */
	private void enableOKButton() {
		okButton.setEnabled(in != null && in.canRead() && out != null);
	}

	/**
	 * Creates the components for gathering parameters needed for processing.
	 * 
	 * @return The panel of the GUI that gathers components
	 */
	protected JComponent createEntryFields() {
		JPanel panel = new JPanel(new SpringLayout());

		String[] labels = { "Eingabedatei: ", "Ausgabedatei: ",
				"Laufende Nummer: ", "Dateityp" };
		JLabel[] jLabels = new JLabel[labels.length];
		// Arrays are indexed by row; rows without a browse button leave buttons[i] null and get an
		// empty label instead, so each row adds exactly three components.
		JComponent[] fields = new JComponent[labels.length];
		JButton[] buttons = new JButton[labels.length];
		int flds = 0;

		inFile = new JTextField();
		inFile.setColumns(20);
		inFile.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				inUpdate();
			}

			public void insertUpdate(DocumentEvent e) {
				inUpdate();
			}

			public void removeUpdate(DocumentEvent e) {
				inUpdate();
			}
		});
		searchInFile = new JButton("Durchsuchen...");
		searchInFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectInFile();
			}
		});
		buttons[flds] = searchInFile;
		fields[flds++] = inFile;

		outFile = new JTextField();
		outFile.setColumns(20);
		outFile.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				outUpdate();
			}

			public void insertUpdate(DocumentEvent e) {
				outUpdate();
			}

			public void removeUpdate(DocumentEvent e) {
				outUpdate();
			}
		});
		searchOutFile = new JButton("Durchsuchen...");
		searchOutFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectOutFile();
			}
		});
		buttons[flds] = searchOutFile;
		fields[flds++] = outFile;

		NumberFormat format = NumberFormat.getIntegerInstance();
		format.setGroupingUsed(false);
		number = new JFormattedTextField(format);
		fields[flds++] = number;

		// The null entry means no type is passed to the converter.
		fileType = new JComboBox(new String[] { null, "GT" });
		fields[flds++] = fileType;

		for (int i = 0; i < labels.length; i++) {
			jLabels[i] = new JLabel(labels[i], SwingConstants.TRAILING);
			jLabels[i].setLabelFor(fields[i]);
			panel.add(jLabels[i]);
			panel.add(fields[i]);
			if (buttons[i] != null) {
				panel.add(buttons[i]);
			} else {
				panel.add(new JLabel(""));
			}
		}

		// okButton must exist before the saved values are written into the fields below, because
		// those writes fire listeners that call enableOKButton.
		okButton = new JButton("Umwandeln");
		enableOKButton();
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doIt();
			}
		});
		// Restoring the saved paths fires the document listeners, so in and out are set from them
		// exactly as if typed.
		Preferences prefs = Preferences.userNodeForPackage(ConverterGUI.class);
		inFile.setText(prefs.get("infile", ""));
		outFile.setText(prefs.get("outfile", ""));
		number.setText(prefs.get("number", "1"));
		// An empty cell on each side puts the button in the middle column of a fifth row, giving
		// the 5 x 3 grid that makeCompactGrid expects.
		panel.add(new JLabel(""));
		panel.add(okButton);
		panel.add(new JLabel(""));

		// Lay out the panel.
		makeCompactGrid(panel, labels.length + 1, 3, // rows, cols
				GAP, GAP, // initX, initY
				GAP, GAP / 2);// xPad, yPad

		return panel;
	}

	/**
	 * Assumes components were added row by row: index row * cols + col, so in this three-column
	 * form row 4, column 1 is index 13, the convert button.
	 */
	private static SpringLayout.Constraints getConstraintsForCell(int row,
			int col, Container parent, int cols) {
		SpringLayout layout = (SpringLayout) parent.getLayout();
		Component c = parent.getComponent(row * cols + col);
		return layout.getConstraints(c);
	}

	/**
	 * Gives each column the width of its widest cell and each row the height of its tallest,
	 * separated by the pads; the parent must use SpringLayout and hold rows * cols components in
	 * row order.
	 */
	private static void makeCompactGrid(Container parent, int rows, int cols,
			int initialX, int initialY, int xPad, int yPad) {
		SpringLayout layout;
		try {
			layout = (SpringLayout) parent.getLayout();
		} catch (ClassCastException exc) {
			System.err
					.println("The first argument to makeCompactGrid must use SpringLayout.");
			return;
		}

		// Align all cells in each column and make them the same width.
		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++) {
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows; r++) {
				width = Spring.max(width, getConstraintsForCell(r, c, parent,
						cols).getWidth());
			}
			for (int r = 0; r < rows; r++) {
				SpringLayout.Constraints constraints = getConstraintsForCell(r,
						c, parent, cols);
				constraints.setX(x);
				constraints.setWidth(width);
			}
			// The next column starts after this width plus xPad, so the final x includes one
			// trailing pad.
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}

		// Align all cells in each row and make them the same height.
		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++) {
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++) {
				height = Spring.max(height, getConstraintsForCell(r, c, parent,
						cols).getHeight());
			}
			for (int c = 0; c < cols; c++) {
				SpringLayout.Constraints constraints = getConstraintsForCell(r,
						c, parent, cols);
				constraints.setY(y);
				constraints.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}

		// Set the parent's size.
		SpringLayout.Constraints pCons = layout.getConstraints(parent);
		// Pinning the parent's south and east edges to the summed springs gives the panel the
		// preferred size that pack uses.
		pCons.setConstraint(SpringLayout.SOUTH, y);
		pCons.setConstraint(SpringLayout.EAST, x);
	}

	/**
	 * Create the GUI and show it. For thread safety, this method should be
	 * invoked from the event dispatch thread.
	 */
	private static void createAndShowGUI() {
		// Create and set up the window.
		JFrame frame = new JFrame("ASCII --> EBCDIC Converter");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Add content to the window.
		frame.add(new ConverterGUI());

		// Display the window.
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * With fewer than two arguments it prints usage and opens the window on the event thread;
	 * otherwise it runs one command-line mode and, on any exception, prints the stack trace and
	 * exits with status 1.
	 */
	public static void main(String[] args) throws Exception {
		if (args == null || args.length < 2) {
			System.out
					.println("Usage as a command line:\njava -jar converter.jar <in-file> <out-file> [<type> [<fileNumber>]]");
			System.out
					.println("as <type> you can use one of GB, LB, GK, LK or GT");
			System.out
					.println("The program returns 1 in case of any error and writes the error to Standard-Error.");
			System.out
					.println("The program returns 2 if the file was already converted (hash verification failed)");
			System.out
					.println("If everything is ok, the next <fileNumber> to be used is written to Standard-Out");
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					createAndShowGUI();
				}
			});
		} else {
			try {
				if (args[0].equalsIgnoreCase("--todtaus")
						|| args[0].equalsIgnoreCase("--todtausA4")) {
					// In this mode args[1] is the input, args[2] the destination file or
					// directory, and an optional args[3] the output name pattern.
					File destination = new File(args[2]);
					FileInputStream in = null;
					try {
						String namePattern = null;
						if (args.length > 3) {
							namePattern = args[3];
						}
						in = new FileInputStream(new File(args[1]));
						ConverterListener converterListener = new ConverterListener(
								destination, true, namePattern, args[0]
										.equalsIgnoreCase("--todtausA4"));
						byte[] mcv = new byte[5];
						byte[] mcvSub = new byte[3];
						// The first five bytes are read ahead to pick the extractor, then written
						// into it before the rest is copied, so the chosen extractor still sees
						// the whole input.
						Streams.readFully(in, mcv);
						OutputStream out = null;
						byte[] mcvStart = new byte[] { 0, (byte) 150, 0, 0,
								(byte) 193 };
						byte[] mcvStart3 = new byte[] { 0, (byte) 148,
								(byte) 193 };
						System.arraycopy(mcv, 0, mcvSub, 0, 3);
						// Any of three header checks selects McvExtractor: the five-byte pattern,
						// the first byte alone, or the three-byte pattern on the first three
						// bytes; anything else is parsed as SLF_4_UNCOMPRESSED Bundesbank data.
						if (Arrays.equals(mcv, mcvStart) || mcv[0] == -63
								|| Arrays.equals(mcvSub, mcvStart3)) {
							// MCV header
							out = new McvExtractor(converterListener);
						} else {
							out = new BundesbankDtaExtractor(converterListener,
									SLF.SLF_4_UNCOMPRESSED);
						}
						out.write(mcv);
						Streams.copy(in, out, true);
						// Closing the listener closes the last writer it still holds.
						converterListener.close();
					} finally {
						SystemUtils.close(in);
					}
				} else if (args[0].matches("--m[3,6,7,8,9]topdf")) {
					MBaseConverter converter = null;
					if (args[0].equalsIgnoreCase("--m3topdf")) {
						converter = new M3Converter();
					} else if (args[0].equalsIgnoreCase("--m6topdf")) {
						converter = new M6Converter();
					} else if (args[0].equalsIgnoreCase("--m7topdf")) {
						converter = new M7Converter();
					} else if (args[0].equalsIgnoreCase("--m8topdf")) {
						converter = new M8Converter();
					} else {
						converter = new M9Converter();
					}
					// The document uses the converter's page size, is opened on args[2], filled
					// from args[1] and then closed, in that order.
					BLDocument doc = PDFCreator.getInstance().createDocument(converter.getPageSize());
					doc.addMetaInformation("Notification",
							"Sample Vendor", "BL Bankrechner", true, true);
					doc.open(new FileOutputStream(args[2]));
					converter.addToDocument(new FileInputStream(args[1]), doc);
					doc.close();
				} else if (args[0].equalsIgnoreCase("--swifttopdf")) {
					// The converter is handed to the extractor as its target, and the input is
					// copied into the extractor; close finishes the output.
					SwiftConverter converter = new SwiftConverter(
							new FileOutputStream(args[2]));
					BundesbankSwiftExtractor ex = new BundesbankSwiftExtractor(
							converter, SLF.SLF_6_UNCOMPRESSED);
					Streams.copy(new FileInputStream(args[1]), ex);
					converter.close();
				} else if (args[0].equalsIgnoreCase("--swifttoascii")) {
					SwiftConverter converter = new SwiftConverter(
							new FileOutputStream(args[2]), true);
					BundesbankSwiftExtractor ex = new BundesbankSwiftExtractor(
							converter, SLF.SLF_6_UNCOMPRESSED);
					Streams.copy(new FileInputStream(args[1]), ex);
					converter.close();
				} else if (args[0].equalsIgnoreCase("--sequenceA8")) {
					writeSequenceNumber(args);
				} else {
					// The default mode accepts an optional --toebcdic or --toebcdicBank flag, and
					// offset shifts the positional arguments past it. For example, "--toebcdicBank
					// a b GT 5" reads a, writes b, passes type GT and file number 5, and uses bank
					// type QG1.
					int offset = 0;
					if (args[offset].equalsIgnoreCase("--toebcdic")
							|| args[offset].equalsIgnoreCase("--toebcdicBank")) {
						offset++;
					}

					Preferences prefs = Preferences.userNodeForPackage(ConverterGUI.class);
					// Without a fourth positional argument, the file number continues from the one
					// saved by the last run.
					int fileNo = Integer.parseInt(prefs.get("number", "1"));
					String type = null;
					if (args.length >= 3 + offset) {
						type = args[2 + offset];
					}
					if (args.length >= 4 + offset) {
						fileNo = Integer.parseInt(args[3 + offset]);
					}
					File in = new File(args[0 + offset]);
					// Exit status 2 tells the caller this content is already recorded in
					// hashes.properties.
					if (!checkHash(in)) {
						System.exit(2);
					}
					String banktype = "XG1";
					if (offset > 0
							&& args[offset - 1]
									.equalsIgnoreCase("--toebcdicBank")) {
						banktype = "QG1";
					}
					String num = String
							.valueOf(BundesbankDtaToDTAUSConverter
									.convertToBundesbankDta(banktype, in,
											new File(args[1 + offset]), fileNo,
											MIN_FILE_NUMBER, MAX_FILE_NUMBER,
											type));
					// The returned next number is saved and printed so that calling scripts can
					// pick it up.
					prefs.put("number", num);
					System.out.println(num);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(1);
			}
		}
	}

	/**
	 * Running counter across all files of one writeSequenceNumber call; it is loaded from and
	 * saved to the sequenceA8 preference.
	 */
	private static int SEQUENCE = 0;

	/**
	 * Rewrites each file named after args[0] in place. Each file is parsed, every logical file
	 * gets the next sequence number, and the result is written to a temporary file in the same
	 * folder. That file is then moved over the original, or copied if the rename fails.
	 */
	private static void writeSequenceNumber(String[] args) throws Exception {
		Preferences prefs = Preferences.userNodeForPackage(ConverterGUI.class);
		SEQUENCE = Integer.parseInt(prefs.get("sequenceA8", "1"));
		for (int i = 1; i < args.length; i++) {
			File in = new File(args[i]);
			File temp = File.createTempFile("SequenceA8", ".tmp", in.getParentFile());
			FileOutputStream out = new FileOutputStream(temp);
			final DTAUSWriter writer = new DTAUSWriter(out);
			DTAUSExtractor ex = new DTAUSExtractor(
					new DTAUSExtractor.DTAUSListener() {
						public void endLogicalFile(DTAUSLogicalFile lf) {
							try {
								writer.closeLogicalFile();
							} catch (IOException e) {
								throw new RuntimeException(e);
							}
						}

						public void handleItem(DTAUSItem item) {
							try {
								writer.write(item);
							} catch (IOException e) {
								throw new RuntimeException(e);
							}
						}

						public void startLogicalFile(DTAUSLogicalFile lf) {
							// The number is assigned before the increment and wraps after 9999:
							// with SEQUENCE at 9999, this logical file gets 9999 and the counter
							// becomes 1.
							lf.setFileNumber(SEQUENCE++);
							if (SEQUENCE > 9999) {
								SEQUENCE = 1;
							}
							try {
								writer.startLogicalFile(lf);
							} catch (IOException e) {
								throw new RuntimeException(e);
							}
						}

						public void handleWarning(InvalidFileException e)
								throws InvalidFileException {
							throw e;
						}

						public void consumeError(InvalidFileException e)
								throws InvalidFileException {
							throw e;
						}
					});
			Streams.copy(new FileInputStream(in), ex);
			writer.close();
			if (!temp.renameTo(in)) {
				SystemUtils.copyFile(temp, in);
			}
			// The counter is stored after each file, and the flush at the end forces it to the
			// backing store.
			prefs.putInt("sequenceA8", SEQUENCE);
		}
		prefs.flush();
	}

	/**
	 * Reports whether f's MD5 digest is new. Known digests come from hashes.properties in the
	 * working directory, which maps each hex digest to a path; if that file is missing, none are
	 * known. A new digest is added and the whole set rewritten before returning true; a known one
	 * returns false and writes nothing.
	 */
	private static boolean checkHash(File f) throws IOException,
			GeneralSecurityException {
		Properties p = new Properties();
		File hashFile = new File("hashes.properties");
		if (hashFile.exists()) {
			FileInputStream in = new FileInputStream(hashFile);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		}

		FileInputStream in = new FileInputStream(f);
		MessageDigest digest = MessageDigest.getInstance("MD5");
		DigestInputStream digestStream = new DigestInputStream(in, digest);
		// Copying into a discarding sink only serves to push every byte through the digest.
		Streams.copy(digestStream, new NullOutputStream(), true);
		String digestString = HexTool.toHex(digestStream.getMessageDigest()
				.digest());
		if (p.containsKey(digestString)) {
			return false;
		}
		p.put(digestString, f.getAbsolutePath());
		FileOutputStream out = new FileOutputStream(hashFile);
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
		return true;
	}

	/**
	 * Keeps in null unless the typed path is readable, so the button follows what is on disk at
	 * each edit.
	 */
	private void inUpdate() {
		String in = inFile.getText();
		File inFile = new File(in);
		if (inFile.canRead()) {
			this.in = inFile;
		} else {
			this.in = null;
		}
		enableOKButton();
	}

	/**
	 * Any text, even empty, becomes the output file; whether it exists is checked only when
	 * converting, by the overwrite prompt.
	 */
	private void outUpdate() {
		String out = outFile.getText();
		File outFile = new File(out);
		this.out = outFile;
		enableOKButton();
	}

}
