/*
 * Renders each combo box cell from the JLabel that the combo's clComboBoxModel holds for its
 * value, keeping DefaultListCellRenderer's selection colours and font.
 */
package com.dalrivo.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

public class clComboBoxRenderer<V> extends DefaultListCellRenderer {
  protected final clComboBox<V> comboBox;

  public clComboBoxRenderer(clComboBox<V> comboBox) {
    this(comboBox, SwingConstants.CENTER);
  }
  
  public clComboBoxRenderer(clComboBox<V> comboBox, int alignement) {
    this.comboBox = comboBox;
    if (alignement != SwingConstants.CENTER && 
        alignement != SwingConstants.LEFT && 
        alignement != SwingConstants.RIGHT)
      alignement = SwingConstants.CENTER;
    setOpaque(true);

    setHorizontalAlignment(alignement);
    setVerticalAlignment(SwingConstants.CENTER);
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    JLabel jlabel = ((clComboBoxModel) (comboBox.getModel())).getLabel(value);
    // The superclass gets the label's text rather than the label, so it sets the text and colours;
    // the icon and tooltip are copied afterwards because the superclass clears the icon for a
    // value that is not an Icon.
    super.getListCellRendererComponent(list, jlabel != null ? jlabel.getText() : "???", index, isSelected, cellHasFocus);
    if (jlabel != null) {
      setIcon(jlabel.getIcon());
      setToolTipText(jlabel.getToolTipText());
    } else {
      setToolTipText(null);
    }
    return this;
  }
}
