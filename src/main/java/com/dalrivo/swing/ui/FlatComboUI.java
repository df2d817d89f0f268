/*
 * Gives a ZFlatComboBox a flat look: no border, no background behind the current value, a
 * transparent renderer and an arrow button that draws only a small filled triangle. createUI makes
 * a new instance for each combo, and installUI removes the border that the superclass installs.
 * The renderer and arrow button created here both cast the combo to ZFlatComboBox, and the
 * renderer reads text, icon and tooltip from the label that the clComboBoxModel holds for each
 * value.
 */
package com.dalrivo.swing.ui;

import com.dalrivo.swing.ZFlatComboBox;
import com.dalrivo.swing.clComboBoxModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class FlatComboUI
  extends BasicComboBoxUI {

  private final Color         shadow          = UIManager
                                                .getColor("controlShadow");
  private static final Color  darkShadow      = UIManager
                                                .getColor("controlDkShadow");
  private static final Color  highlight       = UIManager
                                                .getColor("controlLtHighlight");

  public FlatComboUI(JComponent component) {
    component.setOpaque(false);
  }

  @Override
  public void installUI(JComponent c) {
    super.installUI(c);
    // Runs after super.installUI has installed the look-and-feel border, so the border stays
    // removed.
    comboBox.setBorder(null);
  }

  @Override
  protected ListCellRenderer createRenderer() {
    return new FlatComboRenderer((ZFlatComboBox) comboBox);
  }

  public static ComponentUI createUI(JComponent c) {
    return new FlatComboUI(c);
  }


  @Override
  protected JButton createArrowButton() {
    return new FlatComboArrowButton((ZFlatComboBox) comboBox);
  }

  @Override
  public void paintCurrentValue(Graphics g,Rectangle bounds,boolean hasFocus) {
    ListCellRenderer renderer = comboBox.getRenderer();
    Component c;

    // With focus and the popup closed, the current value is rendered as selected; index -1 marks
    // the value shown in the combo itself rather than a list row.
    if ( hasFocus && !isPopupVisible(comboBox) ) {
      c = renderer.getListCellRendererComponent(
                                                listBox,
                                                comboBox.getSelectedItem(),
                                                -1,
                                                true,
                                                false );
    } else {
      c = renderer.getListCellRendererComponent(
                                                listBox,
                                                comboBox.getSelectedItem(),
                                                -1,
                                                false,
                                                false );
    }
    // The final false skips validating the renderer component before it is painted into the value
    // area.
    currentValuePane.paintComponent(g,c,comboBox,bounds.x,bounds.y,bounds.width,bounds.height, false);
  }

  /**
   * Left empty, so no background is filled behind the current value and the container shows
   * through.
   */
  @Override
  public void paintCurrentValueBackground(Graphics g,Rectangle bounds,boolean hasFocus) {

  }

  @Override
  public Dimension getMaximumSize(JComponent c) {
    // Maximum equals preferred, so layouts never stretch the combo beyond its content.
    return getPreferredSize(c);
  }

  private class FlatComboRenderer 
    extends JLabel
    implements ListCellRenderer {
    private ZFlatComboBox comboBox;

    public FlatComboRenderer(ZFlatComboBox comboBox) {
      this.comboBox = comboBox;
      editor = new JLabel();
      setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
      setOpaque(false);
    }

    /**
     * isSelected and cellHasFocus are ignored and the label is not opaque, so neither list rows
     * nor the current value show a selection highlight; foreground and font follow the list.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel jlabel = ((clComboBoxModel) (comboBox.getModel())).getLabel(value);
        if (jlabel != null) {
            setIcon(jlabel.getIcon());
            setText(jlabel.getText());
            setToolTipText(jlabel.getToolTipText());
        } else {
            setIcon(null);
            setText("???");
            setToolTipText(null);
        }
        
      setForeground(list.getForeground());
      setFont(list.getFont());
      
      return this;
    }
  }

  private class FlatComboArrowButton extends JButton {
    private static final int size = 3;
    ZFlatComboBox      combo;

    public FlatComboArrowButton(ZFlatComboBox combo) {
      this.combo = combo;
      setBorder(null);
      setOpaque(false);
      setFocusable(false);
    }

    @Override
    public Dimension getPreferredSize() {
      // Asks for only 3x3 pixels; the triangle is sized from whatever bounds the combo's layout
      // actually gives the button.
      return new Dimension(size,size);
    }

    @Override
    protected void paintComponent(Graphics g) {
      Color oldColor = g.getColor();
      int j = 0;
      Insets insets = getInsets();

      //inset the button bounds too get the actual button space
      int h = getHeight() - (insets.top + insets.bottom);
      int w = getWidth();

      int midh = (h / 2) - 1;
      int midw = (w / 2) - 1;
      // The centre is half the free height and half the width, less 1; s, the triangle's height,
      // is 2 less than the smaller of the two, e.g. 7 for a 20x20 button with no insets.
      int s = Math.min((midh - 2),(midw - 2));

      //move the button origin to center the triangle graphics
      g.translate(midw,midh);

      //set the color depending on enabled state
      if (combo.isEnabled()) g.setColor(Color.BLACK);
      else g.setColor(Color.GRAY);
      j = -(s/2);
      // Rows shrink from half-width s-1 down to 0 while moving down from y=-(s/2), which gives a
      // downward triangle; at s=7 the rows run from y=-3 to 3, the top one 13 pixels wide and the
      // bottom one a single pixel. When s is zero or less, e.g. for a button narrower than 8
      // pixels, nothing is drawn.
      for (int i = (s - 1); i >= 0; i--) {
        g.drawLine(-i, j, i, j);
        j++;
      }

      g.setColor(oldColor);
      //move back the button origin
      g.translate(-midw,-midh);
    }
  }
}
