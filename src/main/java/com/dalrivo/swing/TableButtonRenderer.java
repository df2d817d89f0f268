/*
 * Table cell renderer and editor that shows a button whose Action is looked up in an ActionMap,
 * using the cell value as the key. Because it extends OneClickCellEditor, a single click puts the
 * editor button in place, and that button's action both runs the mapped Action and stops editing.
 * The static installColumn methods create one instance and set it as both the renderer and the
 * editor of a column.
 */
package com.dalrivo.swing;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Renderer and editor for tables that use actions in buttons in their cells. The cell value is used as
 * key in the {@link ActionMap}; cells without a matching action hide their button.
 * 	<p>The {@link ActionMap} to use can be set by column by using the method {@link #installColumn(javax.swing.table.TableColumn, javax.swing.ActionMap, javax.swing.AbstractButton, javax.swing.AbstractButton)} 	 
 */
public class TableButtonRenderer extends OneClickCellEditor {

	// Property key for 'row'
	public static final String CLICKEDROW_PROPERTY = "row";

	// Property key for 'column'
	public static final String CLICKEDCOLUMN_PROPERTY = "column";

	/** Current actions map. */
	protected ActionMap actions;

	
	/**
	 * Constructor with given action map and defaults renderer and editor as {@link JButton}
	 * 
	 * @param actions action map.
	 */
	public TableButtonRenderer(ActionMap actions) {
		// Two separate buttons are used, so painting the other cells never reconfigures the button
		// being edited.
		this(actions, new JButton(), new JButton());
	}
	
	/**
	 * Constructor with given action map and given button renderer and editor.
	 * 
	 * @param actions action map.
	 * @param renderer renderer button
	 * @param editor editor button
	 */
	public TableButtonRenderer(ActionMap actions, AbstractButton renderer, AbstractButton editor) {
		// The superclass registers this object as the editor button's action listener, which is
		// how a button press ends editing.
		super(editor, renderer);
		// Checked after super(), so the editor already has this listener attached when the
		// exception is thrown.
		if (actions == null)
			throw new NullPointerException("actions cannot be null");
		this.actions = actions;
	}
	
	/**
	 * Install to a table column the given actionmap with {@link AbstractButton} as renderer and editor. 
	 * 
	 * @param column column to be set as a renderer and editor for the given {@link ActionMap} acting on buttons.
	 * @param actions action map
	 * @param renderer The renderer button, needed if it must be different from editor.
	 * @param editor The editor {@link AbstractButton}
	 */
	public static void installColumn(TableColumn column, ActionMap actions, AbstractButton renderer, AbstractButton editor) {
		assert column != null;
		// One instance serves as both renderer and editor, so both share the same ActionMap.
		TableButtonRenderer r = new TableButtonRenderer(actions, renderer, editor);
		column.setCellRenderer(r);
		column.setCellEditor(r);
	}
	
	/**
	 * Install to a table column the given actionmap. The column will have {@link JButton} for renderer and editor
	 * 
	 * @param column the column to set the renderer to 
	 * @param actions the actionmap
	 */
	public static void installColumn(TableColumn column, ActionMap actions) {
		assert column != null;
		TableButtonRenderer r = new TableButtonRenderer(actions);
		column.setCellRenderer(r);
		column.setCellEditor(r);
	}
		
	/**
	 * Returns the action's button text.
	 */
	public Object getCellEditorValue() {
		// Returns the editor button's text, which setAction takes from the Action's NAME; JTable
		// passes this value to setValueAt when editing stops.
		return ((AbstractButton)this.editor).getText();
	}
	
	/**
	 * Format the renderer.
	 */
	protected void formatRendererEditor(
			JComponent comp, 
			JTable table, 
			Object value,
			boolean isSelected, 
			boolean hasFocus, 
			int row, 
			int column)
	{
		// The table colours and border are applied first, then the button is bound to the Action
		// for this cell's value.
		super.formatRendererEditor(comp, table, value, isSelected, hasFocus, row, column);
		// ActionMap.get also searches parent maps. When no Action matches, the button is given a
		// null action and hidden, leaving the cell blank.
		Action action = this.actions.get(value);
		((AbstractButton)comp).setAction(action);
		((AbstractButton)comp).setVisible(action !=null);
	}

	/**
	 * Format the editor.
	 */
	protected void formatEditor(JComponent editor, JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass hook does nothing.
		super.formatEditor(editor, table, value, isSelected, hasFocus, row, column);
		((AbstractButton)editor).getAction();
	}
}
