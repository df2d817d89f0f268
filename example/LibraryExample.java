// A caller of the library: a window with two pages, a tag field with known tags and a table whose
// last column holds action buttons. Start it with: mvn -q compile exec:exec
import com.dalrivo.swing.ItemActionEvent;
import com.dalrivo.swing.TableButtonRenderer;
import com.dalrivo.swing.ZMultiplePagesPanel;
import com.dalrivo.swing.ZTable;
import com.dalrivo.swing.ZTagField;
import com.dalrivo.swing.ui.FlatProgressBarUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class LibraryExample {

	public static void main(String[] args) {
		// main hands show to invokeLater, so every component below is built and shown on the Event
		// Dispatch Thread.
		SwingUtilities.invokeLater(LibraryExample::show);
	}

	private static void show() {
		JLabel status = new JLabel(" ");
		// The range 0 to 5 matches the five known tags; the listener moves the bar one step per
		// event, so five added tags fill it and each removal takes one step back.
		JProgressBar tagCount = new JProgressBar(0, 5);
		tagCount.setUI(new FlatProgressBarUI());

		ZTagField<String> tags = new ZTagField<>(new ArrayList<>(Arrays.asList("red", "green", "blue", "grey", "black")));
		tags.addActionItemListener(e -> {
			// Removal is told apart only by comparing getType with ItemActionEvent.REMOVED; any
			// other type counts as an addition, both in this message and in the +1 step below.
			status.setText("Tag " + e.getNewItem() + (e.getType() == ItemActionEvent.REMOVED ? " removed" : " added"));
			tagCount.setValue(tagCount.getValue() + (e.getType() == ItemActionEvent.REMOVED ? -1 : 1));
		});
		JPanel tagPage = new JPanel(new BorderLayout(5, 5));
		tagPage.add(new JLabel("Type known colours separated by ';' (Tab accepts a hint):"), BorderLayout.NORTH);
		tagPage.add(new JScrollPane(tags), BorderLayout.CENTER);
		tagPage.add(tagCount, BorderLayout.SOUTH);

		// Values in the Action column are keys into the ActionMap built below; the row for Carol
		// holds null there instead of a key.
		DefaultTableModel model = new DefaultTableModel(
				new Object[][] {{"Alice", "Greet"}, {"Bob", "Greet"}, {"Carol", null}},
				new Object[] {"Name", "Action"});
		ZTable table = new ZTable(model);
		// Every cell edit reported by the table replaces the status text with the row index and
		// the old and new values.
		table.addCellValueChangeListener(e -> status.setText(
				"Row " + e.getRow() + ": " + e.getOldValue() + " -> " + e.getNewValue()));
		ActionMap actions = new ActionMap();
		actions.put("Greet", new AbstractAction("Greet") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The greeting reads the name from column 0 of whichever row is selected when the
				// button's action runs.
				status.setText("Hello, " + model.getValueAt(table.getSelectedRow(), 0) + "!");
			}
		});
		// Column 1 now turns each cell value into a button for the action of that key;
		// TableButtonRendererTest expects a value with no matching action to show no button.
		TableButtonRenderer.installColumn(table.getColumnModel().getColumn(1), actions);
		table.setRowHeight(26);

		ZMultiplePagesPanel pages = new ZMultiplePagesPanel();
		pages.addPage("Tags", null, tagPage);
		pages.addPage("People", null, new JScrollPane(table));

		JFrame frame = new JFrame("com.dalrivo.swing example");
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.add(pages, BorderLayout.CENTER);
		// The status label sits under both pages, so listeners on either page write to the same
		// line.
		frame.add(status, BorderLayout.SOUTH);
		frame.setSize(520, 320);
		// Passing null centres the frame on the screen.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
