/*
 * Abstract Swing cell component that serves as both the renderer and the editor of a table column,
 * with editing started by a single mouse click. The constructor hands the editor component to
 * setEditor, which uses reflection to register this object as its action listener. Any action
 * fired by the editor then stops editing, and JTable reads the subclass's getCellEditorValue. Both
 * render and edit paths share the colour and border formatting in formatRendererEditor; the editor
 * also gets the formatEditor hook. With hideOnNull set, null cells are drawn by a shared empty
 * DefaultTableCellRenderer instead.
 */
package com.dalrivo.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer and editor which starts editing on a single click.
 * An &quot;editor&quot; and a &quot;renderer&quot; component are specified; they may be
 * the same component or different ones.
 * <p>The editor component must provide <code>addActionListener</code> and
 * <code>removeActionListener</code> methods (for instance an {@link javax.swing.AbstractButton});
 * an action fired by the editor stops editing.
 * <p>Optionally, the cell can be shown empty when the value is null.
 */
public abstract class OneClickCellEditor 
	extends AbstractCellEditor 
	implements TableCellRenderer, TableCellEditor, ActionListener {

	/** Editor component. */
	protected JComponent editor;
	/** Render component. */
	protected JComponent renderer;
	
	private boolean hideOnNull = false;
	
	/**
	 * Static, so one empty renderer is shared by every instance and every table.
	 */
	private static final DefaultTableCellRenderer EMPTY_FIELD = new DefaultTableCellRenderer();
	
	/**
	 * The editor is set first, so an editor without addActionListener fails construction before
	 * the renderer is stored.
	 */
	public OneClickCellEditor(JComponent editor, JComponent renderer) 
	throws IllegalArgumentException {
		setEditor(editor);
		setRenderer(renderer);
	}

	/**
	 * Allows to get the editor component, before it has been 
	 * put in 'view', in order to add this or that configuration to the component. 
	 * 
	 * @return editor component.
	 */
	public JComponent getEditor() {
		return editor;
	}

	/**
	 * Allows to set the editor, may throws IllegalArgumentException.
	 * @param editor editor
	 * @throws IllegalArgumentException
	 */
	public void setEditor(JComponent editor) 
	throws IllegalArgumentException {
		// Unregisters from the previous editor so that its actions no longer stop this cell's
		// editing.
		if (this.editor != null) {
			try {
				Method m = this.editor.getClass().getMethod("removeActionListener",
						new Class[] { ActionListener.class }); 
				m.invoke(this.editor, new Object[]{this});
			}catch (InvocationTargetException ex) {
				// The exception thrown by the called method is unwrapped so that it becomes the
				// cause instead of the reflective wrapper.
				throw new IllegalArgumentException("Cannot removeActionListener to this renderer", ex.getTargetException());
			}catch (Exception ex) {
				throw new IllegalArgumentException("Cannot removeActionListener to this renderer", ex);
			}
		}
		// The field is replaced before the listener is added, so if adding fails the new component
		// is already stored.
		this.editor = editor;
		if (this.editor != null) {
			try {
				// getMethod only finds public methods, so the editor needs a public
				// addActionListener(ActionListener); otherwise a NoSuchMethodException is wrapped
				// below.
				Method m = this.editor.getClass().getMethod("addActionListener",
						new Class[] { ActionListener.class }); 
				m.invoke(this.editor, new Object[]{this});
			}catch (InvocationTargetException ex) {
				throw new IllegalArgumentException("Cannot add addActionListener to this renderer", ex.getTargetException());
			}catch (Exception ex) {
				throw new IllegalArgumentException("Cannot add addActionListener to this renderer", ex);
			}
		}
	}

	/**
	 * Allows to get the renderer component, so that the renderer component 
	 * can be tweaked in order to perfectly match what the editor 
	 * component looks like.
	 * @return the renderer
	 */
	public JComponent getRenderer() {
		return renderer;
	}

	/**
	 * Sets the renderer component.
	 * @param renderer the renderer to set
	 */
	public void setRenderer(JComponent renderer) {
		this.renderer = renderer;
	}
	
	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Ending editing makes JTable fetch getCellEditorValue and remove the editor component.
		this.fireEditingStopped();
	}

	/**
	 * Allows to get from the editor the value to use when updating.
	 */
	public abstract Object getCellEditorValue();

	/**
	 * Final, so subclasses change the look only through formatRendererEditor and formatEditor.
	 */
	public final Component getTableCellEditorComponent(
			JTable table,
			Object value,
			boolean isSelected,
			int row,
			int column)
	{
		if (hideOnNull && value == null) {
			// A null value yields the shared empty label, passing isSelected for hasFocus as well.
			return EMPTY_FIELD.getTableCellRendererComponent(table, null, isSelected, isSelected, row, column);
		}
		// The editor always gets the shared formatting with hasFocus true, then the editor-only
		// hook.
		this.formatRendererEditor(this.editor, table, value, isSelected, true, row, column);
		this.formatEditor(this.editor, table, value, isSelected, true, row, column);
		return this.editor;
	}

	public final Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
	{
		if (hideOnNull && value == null) {
			return EMPTY_FIELD.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		}
		this.formatRendererEditor(this.renderer, table, value, isSelected, hasFocus, row, column);
		return this.renderer;
	}
	
	/**
	 * Applies the table colors and border to the given component.
	 * @param table
	 */
	protected void formatRendererEditor(
			JComponent comp,
			JTable table,
			Object value, 
			boolean isSelected,
	        boolean hasFocus, 
	        int row, 
	        int column) {
		// Made opaque so the table colours set below are actually painted.
		comp.setOpaque(true);
		comp.setEnabled(table.isEnabled());

		if (!table.isEnabled()) {
			 comp.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
		     comp.setForeground(table.getForeground());
		} else if (isSelected) {
            comp.setBackground(table.getSelectionBackground());
        	comp.setForeground(table.getSelectionForeground());
        } else {
        	Color background = table.getBackground();
        	// Alternating row colours apply only when the table background is unset or comes from
        	// the look and feel; a colour set explicitly on the table is kept.
        	if (background == null || background instanceof UIResource) {
        		Color alternateColor = UIManager.getColor("Table.alternateRowColor");
        		// Odd rows get the alternate colour, as in the JDK's renderer: rows 1 and 3 do, rows
        		// 0, 2 and 4 keep the table background.
        		if (alternateColor != null && row % 2 != 0)
        			background = alternateColor;
        	}
    		comp.setForeground(table.getForeground());
            comp.setBackground(background);
        }
        // The no-focus border is always used, whatever hasFocus says.
        comp.setBorder(UIManager.getBorder("Table.cellNoFocusBorder"));
	}

	/**
	 * Hook for additional formatting of the editor component.
	 * @param table
	 */
	protected void formatEditor(		
			JComponent editor,
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
	{
	}
	
	/**
	 * This editor can only be used when clicking once on the cell.
	 */
	public final boolean isCellEditable(EventObject e)
	{
		// Only a mouse event with a click count of exactly 1 starts editing. Key events, a null
		// event, and the second event of a double click all return false.
		if (e instanceof MouseEvent && ((MouseEvent)e).getClickCount() == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Allows to hide the component when the value to be shown is null.
	 * @return if null should hide.
	 */
	public boolean isHideOnNull() {
		return this.hideOnNull;
	}
	
	/**
	 * @param hideOnNull
	 */
	public void setHideOnNull(boolean hideOnNull) {
		this.hideOnNull = hideOnNull;
	}
}
