package com.dalrivo.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that places a separator between each of its components.
 */
public class ZSeparatedPanel extends JPanel
{

	private JLabel separator = null;
	private CellRendererPane cellRendererPane;

	@SuppressWarnings("WeakerAccess")
	public ZSeparatedPanel(JLabel separator, LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
		this.separator = separator;
		if(layout instanceof FlowLayout) {
			((FlowLayout) layout).setHgap(0);
		}

		cellRendererPane = new CellRendererPane();
	}

	public ZSeparatedPanel(JLabel separator, LayoutManager layout)
	{
		this(separator, layout, true);
	}

	public ZSeparatedPanel(JLabel separator, boolean isDoubleBuffered)
	{
		this(separator, new FlowLayout(), isDoubleBuffered);
	}

	public ZSeparatedPanel(JLabel separator)
	{
		this(separator, true);
	}

	public ZSeparatedPanel()
	{
		this(new JLabel("-"), true);
	}

	/**
	 * Add separator between components.
	 */
	@Override
	public Component add(Component comp)
	{
		if(getComponentCount() != 0) {
			super.add(_getSeparatorForLayout());
		}
		return super.add(comp);
	}

	/**
	 * Add separator between components.
	 */
	@Override
	public Component add(Component comp, int index)
	{
		boolean after = false;
		if(getComponentCount() != 0) {
			if(index > 0) {
				super.add(_getSeparatorForLayout(), index * 2 - 1);
			} else {
				after = true;
			}
		}
		Component c = super.add(comp, index * 2);
		if(after) {
			super.add(_getSeparatorForLayout(), 1);
		}
		return c;
	}

	/**
	 * Warning: This also removes the separator next to the component.
	 */
	@Override
	public void remove(int index)
	{
		if(getComponentCount() == 1) {
			// This is the last component
			removeAll();
		} else if(index == 0) {
			super.remove(0);
			super.remove(0);
		} else {
			super.remove(index * 2);
			super.remove(index * 2 - 1);
		}
	}

	/**
	 * Warning: This also removes the separator next to the component.
	 */
	@Override
	public void remove(Component comp)
	{
		if(comp.getParent() == this) {
			remove(getComponentZOrder(comp) / 2);
		}
	}

	/**
	 * Don't use.
	 */
	@Override
	public void add(Component comp, Object constraints)
	{
		throw new UnsupportedOperationException("Cannot use this panels with constraints");
	}

	/**
	 * Don't use.
	 */
	@Override
	public void add(Component comp, Object constraints, int index)
	{
		throw new UnsupportedOperationException("Cannot use this panels with constraints");
	}

	@Override
	public void removeAll()
	{
		super.removeAll();
	}

	/**
	 * Update the component used to separate the sub components (load this component with the config you want).
	 */
	public void setSeparator(JLabel separator)
	{
		assert(separator != null);
		this.separator = separator;
	}

	/**
	 * Access to the separator (for styling only).
	 */
	public JLabel getSeparator() {return separator;}

	/**
	 * In order to make the layout happy, we need to add a component that has the required size
	 * of the separator.
	 */
	private JComponent _getSeparatorForLayout()
	{
		return new DummyComponent();
	}

	/**
	 * This component paints the separator and takes its size.
	 */
	private class DummyComponent extends JComponent
	{
		@Override
		protected void paintComponent(Graphics g)
		{
			Rectangle r = getBounds();
			cellRendererPane.paintComponent(g, separator, ZSeparatedPanel.this, 0, 0, r.width, r.height);
		}

		@Override
		public Dimension getMinimumSize()
		{
			return separator.getMinimumSize();
		}

		@Override
		public Dimension getMaximumSize()
		{
			return separator.getMaximumSize();
		}

		@Override
		public Dimension getPreferredSize()
		{
			return separator.getPreferredSize();
		}
	}
}
