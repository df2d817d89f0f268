/*
 * Empty JideButton subclass that page buttons use when that library loads.
 */
package com.dalrivo.swing;

import com.jidesoft.swing.JideButton;

@SuppressWarnings("squid:S1611")
class ZMultiplePagesPanelJideButton extends JideButton
{
}
