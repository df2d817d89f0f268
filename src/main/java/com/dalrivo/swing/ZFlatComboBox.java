/*
 * Combo box built on clComboBox that always installs FlatComboUI as its UI delegate. The UI class
 * is registered with UIManager when the class loads, and again in updateUI on every UI refresh.
 * Each constructor calls updateUI after building the model.
 */
package com.dalrivo.swing;

import com.dalrivo.swing.ui.FlatComboUI;

import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class ZFlatComboBox
     extends clComboBox
     implements Serializable {

	/**
	 * Key under which the UI class name is registered; getUIClassID returns the same string.
	 */
	private static final String uiClassID = "FlatComboUI";

	static {
		UIManager.getDefaults().put(uiClassID, "com.dalrivo.gui.FlatComboUI");
		// This later put under the same key is the mapping that remains.
		UIManager.getDefaults().put(uiClassID, "com.dalrivo.swing.ui.FlatComboUI");
	}

 	/**
	 * Constructor.
	 */
  public ZFlatComboBox()
  {
  	this.updateUI();
  }

  /**
   * Constructor.
   *
   * @param   Items        Array of items, numerical indices for the combobox
   * @param   Labels       Array of labels, items are selected by using this string
   * @exception  IllegalArgumentException    The items and labels are rejected by the model.
   */
  public ZFlatComboBox(Object Items[], JLabel Labels[]) throws IllegalArgumentException
  {
    super(new clComboBoxModel(Items, Labels));
    this.updateUI();
  }

  /**
   * Constructor.
   *
   * @param   Items        Array of items, numerical indices for the combobox
   * @param   Labels       Array of labels, items are selected by using this string
   * @exception  IllegalArgumentException    The items and labels are rejected.
   */
  public ZFlatComboBox(int Items[], JLabel Labels[]) throws IllegalArgumentException
  {
    // The int items are passed through makeInteger before reaching the superclass constructor.
    super(makeInteger(Items), Labels);
    this.updateUI();
  }

  /**
   * Constructor.
   *
   * @param   model   clComboBox model.
   */
  public ZFlatComboBox(clComboBoxModel model)
  {
    super(model);
    this.updateUI();
  }

  @Override
  public String getUIClassID() {
    return uiClassID;
  }

  /**
   * Get the UI and sets to panel using the id from the PLAF.
   */
  @Override
  public void updateUI() {
    // The renderer is cleared before the new UI is installed, so any renderer set earlier does not
    // survive a UI refresh.
    this.setRenderer(null);
    // The mapping is written again on each refresh with UIManager.put; developer defaults set this
    // way survive a look-and-feel change.
    UIManager.put(uiClassID, "com.dalrivo.swing.ui.FlatComboUI");
    // UIManager.getUI looks up the class registered for getUIClassID; the cast throws if that
    // class is not a FlatComboUI.
    this.setUI( (FlatComboUI)UIManager.getUI(this) );
  }
}
