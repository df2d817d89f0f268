package com.dalrivo.swing;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * A Component that displays mutliple pages. It's very much like
 * a toggle buttons group but allows more complex interactions.
 * 
 */
@SuppressWarnings({"serial", "squid:MaximumInheritanceDepth"})
public class ZMultiplePagesPanel extends JComponent
{
	private List<Page> pages;
	private Page currentpage;
	private JPanel buttonspanel; // Panel with buttons and glue.
	private JPanel mainpanel;    // Panel (cardlayout) with pages components.
	private int pageUniqueIdCounter = 0;
	private int vgluepos = 1;
	
	public ZMultiplePagesPanel()
	{
		super();
		setLayout(new BorderLayout());
		setOpaque(true);
		setBackground(Color.pink);
		
		buttonspanel = new JPanel();
		buttonspanel.setLayout(new BoxLayout(buttonspanel, BoxLayout.PAGE_AXIS));
		buttonspanel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(0, 0, 0, 5),
				BorderFactory.createBevelBorder(BevelBorder.LOWERED)
			),
			BorderFactory.createEmptyBorder(2, 2, 2, 2)
		)
	);
		buttonspanel.setBackground(Color.white);
		buttonspanel.add(Box.createVerticalGlue());
		add(buttonspanel, BorderLayout.BEFORE_LINE_BEGINS);
		
		mainpanel = new JPanel(new CardLayout());
		add(mainpanel, BorderLayout.CENTER);
		
		pages = new ArrayList<Page>();
		currentpage = null;
	}
	
	public Page addPage(String label, Icon icon, JComponent component)
	{
		return this.addPage(label, icon, component, true);
	}
	
	public Page addPage(String label, Icon icon, JComponent component, boolean top)
	{
		Page page = new Page(this, label, icon, component);
		return this.addPage(page, top);
	}
	
	public Page addPage(Page page)
	{
		return this.addPage(page, true);
	}
	
	/**
	 * Add Page to panel
	 */
	public Page addPage(Page page, boolean top)
	{
		assert(page!=null);
		pages.add(page);
	
		int pos = top ? vgluepos++-1 : buttonspanel.getComponentCount();
		buttonspanel.add(page.getButton(), pos);
		mainpanel.add(page.getComponent()!=null?page.getComponent():new EmptyPanel(), page.getId());
		if(currentpage==null)
			page.select();
		return page;
	}
	
	/**
	 * return currently display page.
	 * @return
	 */
	public Page getCurrentPage()
	{
		return currentpage;
	}
	
	protected void actionPerformed(Page page, ActionEvent evt)
	{
		assert(page!=null);
		if(!page.isEnabled())
			return;
		if(!page.canBeShown())
			return;
		if(currentpage!=null
				&& currentpage.component instanceof MultiplePageComponent
				&& !((MultiplePageComponent)currentpage.component).losingMPFocus())
			return;
		// Create component if needed
		if(page.component instanceof DifferedCreation
				&& ! ((DifferedCreation)page.component).isCreated())
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			((DifferedCreation)page.component).create();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		// Set focus to new component
		page.actionPerformed(evt);
		if(currentpage!=null){
			if(currentpage.component instanceof MultiplePageComponent)
				((MultiplePageComponent)currentpage.component).lostMPFocus();
			currentpage.button.setSelected(false);
		}
		page.button.setSelected(true);
		if(page.component!=null)	{
			((CardLayout)mainpanel.getLayout()).show(mainpanel, page.getId());
			if(page.component instanceof MultiplePageComponent)
				((MultiplePageComponent)page.component).gainMPFocus();
		}
		currentpage = page;
	}
	
	public static class Page
	{
		protected Icon icon = null;
		protected String label = null;
		protected JComponent component = null;
		protected final JButton button;
		protected final String id;
		protected final ZMultiplePagesPanel panel;
		protected boolean enabled = true;
		
		public Page(final ZMultiplePagesPanel panel, String label, Icon icon, JComponent component)
		{
			if(panel==null) {
				throw new NullPointerException("Panel cannot be null");
			}
			this.panel = panel;
			id = String.valueOf(++panel.pageUniqueIdCounter);
			setComponent(component);
		
			JButton tmpButton = null;
			try {
				// Use reflection to detect the JideSoft library. Use it if present. Use a plain JButton otherwise.
				Class.forName("com.jidesoft.swing.JideButton");
				// If it hasn't failed, just use this
				tmpButton = new ZMultiplePagesPanelJideButton();
			} catch(Exception e) {
				// And if it has failed, just use a plain JButton.
				tmpButton = new JButton();
			} finally {
				button = tmpButton;
			}
			button.setDefaultCapable(false);
			button.setFocusPainted(false);
			button.setMargin(new Insets(5, 5, 5, 5));
			button.setActionCommand(this.id);
			button.setBorderPainted(false);
			button.setOpaque(false);
			button.setContentAreaFilled(true);
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setAlignmentX(Component.CENTER_ALIGNMENT);
			setIcon(icon);
			setLabel(label);
			button.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					panel.actionPerformed(Page.this, evt);
				}});
		}
		
		/**
		 * Simulate a click on button.
		 */
		public void select()
		{
			panel.actionPerformed(this, new ActionEvent(this, 0, getId()));
		}
		
		public Icon getIcon()
		{
			return icon;
		}
		
		public String getLabel()
		{
			return label;
		}
		
		public JComponent getComponent()
		{
			return component;
		}
		
		public String getId()
		{
			return id;
		}
		
		public boolean isEnabled()
		{
			return enabled;
		}
		
		/**
		 * Extension point. Called before button.actionPerformed is called (i.e. before re-layout).
		 * @param evt
		 */
		public void actionPerformed(ActionEvent evt){}
		
		public boolean canBeShown()
		{
			return true;
		}
		
		/**
		 * @return window's button. Normally you don't have to modify it.
		 */
		@SuppressWarnings("WeakerAccess")
		public AbstractButton getButton()
		{
			return button;
		}

		public void setIcon(Icon icon)
		{
			this.icon = icon;
			button.setIcon(icon);
		}

		public void setLabel(String label)
		{
			this.label = label;
			button.setText(label);
			button.setToolTipText(label);
		}

		public void setComponent(JComponent component)
		{
			this.component = component;
		}

		public void setEnabled(boolean enabled)
		{
			this.enabled = enabled;
			button.setEnabled(enabled);
			if(!enabled && panel.currentpage==this) {
				// FIXME : select first panel enabled...
			}
		}

	}
	
	public interface MultiplePageComponent
	{
		/**
		 * Called when gaining focus
		 */
		@SuppressWarnings("SameReturnValue")
		void gainMPFocus();
		
		/**
		 * Called when losing focus
		 */
		@SuppressWarnings("SameReturnValue")
		void lostMPFocus();
		
		/**
		 * Called when losing focus. If method return false means the component is not ready to lose focus
		 * (aka it is not possible to close this page).
		 * @return
		 */
		boolean losingMPFocus();
	}
	

	public interface DifferedCreation
	{
		@SuppressWarnings("SameReturnValue")
		void create();
		
		boolean isCreated();
	}
	
	private class EmptyPanel extends JPanel
	{
		public EmptyPanel()
		{
			super(new BorderLayout());
			add(new JLabel("EmptyPanel -- Should never be seen"));
		}
	}		
}
