package com.dalrivo.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that does not show highlighted border by default.
 * The default cell focus is hidden as well.
 * If not set as default cell renderer, uses :
 * <pre>
 * 	table.setDefaultRenderer(Object.class, new ZTableCellRenderer());
 * </pre>
 */
@SuppressWarnings({"WeakerAccess", "serial"})
public class ZTableCellRenderer extends DefaultTableCellRenderer
{
	public ZTableCellRenderer()
	{
		super();
	}

	@Override
	public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
	{
		if(!table.isEnabled()) {
			Color c = UIManager.getColor("ComboBox.disabledBackground");
			setForeground(table.getForeground());
			setFont(table.getFont());
			setBorder(noFocusBorder);
			setValue(value);
			if(this.getBackground() != c) {
				this.setBackground(c);
			}
		} else {
			if(this.getBackground() != table.getBackground()) {
				this.setBackground(table.getBackground());
			}
			super.setForeground(null); // UGLY : prevent setForegound to interact with the
			// already computed renderer.
			super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
		}
		return this;
	}

	/**
	 * Set the inset between the cell border and the text in it.
	 */
	@SuppressWarnings("MagicConstant")
	public static void setInnerCellSpacing(int top, int left, int bottom, int right)
	{

		// Use an empty border as focus border, so focused cells look like the others
		EmptyBorder border = new EmptyBorder(top, left, bottom, right);
		noFocusBorder = border;
		UIManager.put("Table.focusCellHighlightBorder", border);
		if(UIManager.get("Table.focusSelectedCellHighlightBorder") == null) {
			UIManager.put("Table.focusSelectedCellHighlightBorder", border);
		}
	}

	/**
	 * Set the color used to show the alternate lines.
	 */
	public static void setAlternateColor(Color c)
	{
		UIManager.put("Table.alternateRowColor", c);
	}

}
