package com.dalrivo.swing;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Combination Editor/Renderer that allow static rendering with editing on a
 * click of the mouse.
 * <p>
 * While not explicitly required, the <code>editor</code> component is expected
 * to have a <code>propertyChange</code> notification of <code>value</code> when 
 * the <code>stopCellEditing</code> should be invoked on the table.
 *
 */
@Deprecated
public abstract class ClickableEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, PropertyChangeListener {
	/** Table that this editor/renderer is for. */
    protected  JTable      table;
    /** Component for editing values. */
    protected  JComponent editor;
    /** Component for rendering values. */
    protected  JComponent renderer;

    /**
     * Constructor for cell editor/renderer pairs.
     * @param table        the table the editor is for
     * @param editor       the component for editing values
     * @param renderer     the component for rendering values
     * @throws IllegalArgumentException if a PropertyChangeListener can not be
     * added to the <code>editor</code>
     */
    public 
    ClickableEditor(JTable table, JComponent editor, JComponent renderer) 
    	throws IllegalArgumentException
    {
    	assert table != null;
    	assert renderer != null;
    	assert editor != null;
    	
    	this.table    = table;
    	this.renderer = renderer;
    	this.editor   = editor;
    	
    	try {
    		Method m = this.editor.getClass().getMethod("addPropertyChangeListener", PropertyChangeListener.class);
    		m.invoke(this.editor, this);
    	}
    	catch (InvocationTargetException ex)
    	{
    		throw new IllegalArgumentException("Cannot add PropertyChangeListener to this renderer", ex.getTargetException());
    	}
    	catch (Exception ex) 
    	{
    		throw new IllegalArgumentException("Cannot add PropertyChangeListener to this renderer", ex);
    	}
    	
        table.addMouseListener(new MouseAdapter() {
        	@Override public void mouseClicked(MouseEvent e) { ClickableEditor.this.mouseClicked(e); }
        });
    }
    
    /**
     * Handles the additional requirement of stopping the editing
     * of the table.
     */
    @Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (    "value".equals(evt.getPropertyName())
			 && editor.equals(evt.getSource())) 
		{
			stopCellEditing();
		}
		
	}
    
    /**
     * Handles cell and row selection, editing the selected cell when its
     * renderer is of this editor's class.
     * @param e the mouse event that is active
     */
    public void mouseClicked(MouseEvent e) {
    	int row = table.getSelectedRow();
    	int col = table.getSelectedColumn();
    	if (   row == -1
    		|| col == -1)
    	{
    		return;
    	}
		if (this.getClass().isAssignableFrom(table.getCellRenderer(row, col).getClass())) {
    		table.editCellAt(row, col, e);
    	}
    }

    @Override	
    abstract public Object getCellEditorValue();
	
    @Override
	final public Component 
	getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
	{
		formatRender(editor, table, isSelected, true, row, column);
		setValue(editor, value);
		return editor;
	}

	@Override
	final public Component 
	getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		formatRender(renderer, table, isSelected, hasFocus, row, column);
		setValue(renderer, value);
		return renderer;
	}

	protected void formatRender(JComponent comp, JTable table, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		comp.setOpaque(true);
		if (isSelected) {
			comp.setBackground(table.getSelectionBackground());
		}
		else {
			comp.setBackground(table.getBackground());
		}
		if (hasFocus) {
			comp.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		}
		else {
			comp.setBorder(UIManager.getBorder("Table.cellNoFocusBorder"));
		}
		
	}

	abstract protected void setValue(JComponent comp, Object value);
}
