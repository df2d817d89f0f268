/*
 * Styles a button as a hyperlink. installUI strips its border, focus ring and filled background
 * and makes it blue with a hand cursor, and paintText underlines the text while the button is
 * enabled. One shared instance serves every button, since the class has no instance fields.
 */
package com.dalrivo.swing.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class LinkButtonUI extends BasicButtonUI {

  private static final LinkButtonUI  linkButtonUI   = new LinkButtonUI();

  public static ComponentUI createUI(JComponent c) {
    return linkButtonUI;
  }

  @Override
  public void installUI(JComponent c) {
    super.installUI(c);
    c.setOpaque(false);
    c.setBorder(null);
    ((AbstractButton) c).setFocusPainted(false);
    ((AbstractButton) c).setBorderPainted(false);
    ((AbstractButton) c).setContentAreaFilled(false);
    c.setForeground(Color.BLUE);
    c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
  
  @Override
  protected void paintText(Graphics g,AbstractButton b,Rectangle textRect,String text) {
    super.paintText(g, b, textRect, text);
    Color c = g.getColor();
    if (b.isEnabled()) {
      g.setColor(b.getForeground());
      // The underline spans the width of the text rectangle, one pixel above its bottom edge, in
      // the button's current foreground colour.
      g.drawLine(textRect.x,textRect.y + textRect.height - 1,textRect.x + textRect.width,textRect.y + textRect.height -1);
      g.setColor(c);
    }
  }
}
