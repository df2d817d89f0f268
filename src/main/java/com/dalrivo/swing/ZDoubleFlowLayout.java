/*
 * FlowLayout variant that reports a multi-row size, so the container can wrap its components into
 * several rows. It takes the parent's current height as the space available and estimates how many
 * rows of average component height fit. It assigns components to rows in order, and drops rows
 * until the computed height fits. If the widest row is still wider than the parent, it makes a few
 * passes moving components between neighbouring rows to even out row widths. It uses the preferred
 * size or the minimum size of components depending on which AWT query is being answered.
 */
package com.dalrivo.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * This layout will break a row of component when width is not sufficient.
 *  
 *
 */
public class ZDoubleFlowLayout extends FlowLayout {

	/**
	 * Constructor. 
	 */
	public ZDoubleFlowLayout() {
		super();
	}

	/**
	 * Constructor.
	 * @param align alignment.
	 */
	public ZDoubleFlowLayout(int align) {
		super(align);
	}

	/**
	 * Constructor. 
	 * @param align alignment.
	 * @param hgap horizontal gap.
	 * @param vgap vertical gap.
	 */
	public ZDoubleFlowLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}

	/*
	 * The following methods are used by the AWT to determine what the size of
	 * the container is for a given layout manager.
	 */
	/**
	 * Returns the preferred dimensions for this layout.
	 * @param target target container.
	 * @return the preferred dimensions for this layout.
	 */
	@Override
	public Dimension preferredLayoutSize(Container target) {
		return getBetterDimension(target,true);
	}

	/**
	 * Returns the minimum dimensions for this layout.
	 * @param target target container.
	 * @return the minimum dimensions for this layout.
	 */
	@Override
	public Dimension minimumLayoutSize(Container target) {
		return getBetterDimension(target,false);
	}

	private Dimension getBetterDimension(Container target, boolean preferred) {
		// The parent's height, not the target's, is taken as the vertical space available.
		Container parent = target.getParent();
		// Sizes are computed under the AWT tree lock, as FlowLayout itself does, so components
		// cannot change during the calculation.
		synchronized (target.getTreeLock()) {
			int nb = target.getComponentCount();			
			// only check for multi-line when container holds at least 1 component
			if (parent == null || nb == 0 || parent.getHeight()==0) {
				// if container is null, we will return the default 1 line layout
				// if no components are contained in target, no rows required, will return the 1 line layout
				// if the container height is not set (can be 0 while initializing) 
				if (preferred) {
					return super.preferredLayoutSize(target);
				} else {
					return super.minimumLayoutSize(target);
				}
			}
			int hgap = getHgap();
			int vgap = getVgap();
			boolean useBaseline = getAlignOnBaseline();
			Insets insets = target.getInsets();
			// pos maps each component index to its row; the rest of the method expects components
			// of one row to be consecutive.
			int[] pos = new int[nb]; // contains the row associated to each component
			
			// We now try to see how many rows we need to display all
			// components. 
			// We try to fill as much as possible 
			// the container height, from top to bottom,
			// with each row having approximatively the same height. 
			// Starting with the number of rows of average height fitting
			// in the parent height, 
			// we progress until the size of the resulting layout
			// is less than the container total height.						
			int avHeight = 0;
			// Invisible components add no height, but the sum is still divided by the full
			// component count nb.
			for (Component c : target.getComponents()) {
				if (c.isVisible()) {
					avHeight += this.getComponentDimension(c, preferred).height;
				}
			}
			avHeight = (int) Math.ceil(avHeight / nb);
			// Number of rows of average height, with a gap between them, that fit in the parent.
			// For example, height 100, vgap 5 and average 25 give 105 / 30 = 3 rows. Components
			// of no height, with no gap, take one row.
			int rows = avHeight + vgap == 0 ? 1 : (parent.getHeight() + vgap) / (avHeight + vgap);
			// At least one row is always used.
			if (rows == 0) {
				rows = 1;
			}
			boolean nbrowscomputed = false;
			Dimension[] rowdim = new Dimension[0];
			Dimension size = new Dimension();
			int iter = 0;
			while (!nbrowscomputed) {
				// average number component by row
				int avCompByRow = nb / rows;
				// put each component on a row
				for (int r = 0; r < rows; r++) {
					for (int i = 0; i < avCompByRow || r == rows - 1; i++) {
						// Components are dealt out in index order, avCompByRow per row, the last
						// row taking the rest. For example, with nb = 7 and rows = 3, components
						// 0-1 go to row 0, 2-3 to row 1 and 4-6 to row 2.
						int p = r * avCompByRow + i;
						if (p == nb) {
							break;
						} else {
							pos[p] = r;
						}
					}
				}
				// compute the row dimensions
				rowdim = new Dimension[rows];
				// iter counts passes over both loops; the balancing loop below stops once it
				// exceeds 5.
				iter++;
				rowdim = computeRowsStatistics(target, rowdim, pos, rows,
						preferred, hgap, vgap, useBaseline, insets);
				// proposed size before testing iteratively
				size = computeProposedDimension(rowdim, vgap);
				
				// Stops at the first row count whose total height fits the parent, or at one row;
				// otherwise the next pass tries one row fewer.
				nbrowscomputed = rows == 1 || size.getHeight() <= parent.getHeight();
				if (!nbrowscomputed) {
					// we remove one row and retry
					rows--;
				}
			}
			// If even the widest row fits the parent's width, no balancing is needed.
			if (size.getWidth() < parent.getWidth()) {
				// if row width is already below the container width, it is ok
				return size;
			}
			// The current layout fits in the container but some rows
			// may have a very long line, while others are too short, so
			// we adjust positions one by one.
			int avWidth = computeAverageWidth(rowdim);
			boolean progress = true;
			while (progress && iter <= 5) {
				iter++;
				// Moves are tried on a copy, so pos changes only when the trial is kept.
				int[] postest = new int[nb];
				System.arraycopy(pos, 0, postest, 0, nb);
				int r = -1;
				for (int i = 0; i < nb; i++) {
					// Acts once per row, on its first component.
					if (postest[i] != r) {
						r = postest[i];
						// check if row is much wider than the average
						if (rowdim[r].width > 1.2 * avWidth) {
							// row is too long, try to move one element to another
							// row
							if (r > 0 && rowdim[r - 1].width < avWidth) {
								// lets transfer the first element to previous row, 
								// if space
								// is still available
								postest[i]--;
							} else if (r < rows - 1 && rowdim[r + 1].width < avWidth) {								
								// lets transfer the last element to following row,
								// if space is still available
								for( ; i+1 < nb && postest[i+1] == r; i++);
								// i has been advanced to the last component of row r, and that
								// component moves down to row r + 1.
								postest[i]++;
							}
						}
					}
				}
				
				// A fresh array is passed, so computeRowsStatistics creates new Dimension objects
				// and the kept rowdim is not overwritten.
				Dimension[] rowdimtest = new Dimension[rows];
				computeRowsStatistics(target, rowdimtest, postest, rows,
						preferred, hgap, vgap, useBaseline, insets);
				// A trial is kept only if the widest row strictly narrows, for example from 300 to
				// 280; otherwise balancing ends. Moves leave the average row width as it was.
				if (computeProposedDimension(rowdimtest, vgap).width >= computeProposedDimension(rowdim, vgap).width) {
					// no progress, we stop here
					progress = false;
				} else {
					// look for further improvement
					rowdim = rowdimtest;
					pos = postest;
				}

			}
			// Height and width are recomputed from the last accepted row sizes.
			size = computeProposedDimension(rowdim, vgap);
			return size;
		}		
	}

	/**
	 * Width is the widest row; height is the sum of row heights plus one vgap between each pair.
	 * For example, rows of 30 and 20 with vgap 5 give 55.
	 */
	private Dimension computeProposedDimension(Dimension[] rowdim, int vgap) {
		Dimension size = new Dimension();
		for (Dimension d : rowdim) {
			size.height += d.height;
			size.width = Math.max(size.width, d.width);
		}
		size.height += (rowdim.length - 1) * vgap;
		return size;
	}

	/**
	 * Integer average that rounds down; rowdim always holds at least one row here, because rows
	 * never drops below 1.
	 */
	private int computeAverageWidth(Dimension[] rowdim) {
		int avWidth = 0;
		for (Dimension d : rowdim) {
			avWidth += d.width;
		}
		avWidth = avWidth / rowdim.length;
		return avWidth;
	}

	/**
	 * Fills rowdim from pos by walking components in index order with one index shared across
	 * rows, so pos must list rows in ascending, consecutive runs.
	 */
	private Dimension[] computeRowsStatistics(Container target,
			Dimension[] rowdim, int[] pos, int rows,
			boolean preferred, int hgap, int vgap, boolean useBaseline,
			Insets insets) {
		int i = -1;
		int nb = pos.length;
		for (int r = 0; r < rows; r++) {
			Dimension dim;
			// Existing Dimension objects are reused and reset to zero; missing ones are created.
			if (rowdim[r] == null) {
				dim = new Dimension(0, 0);
				rowdim[r] = dim;
			} else {
				dim = rowdim[r];
				dim.height = 0;
				dim.width = 0;
			}
			boolean firstVisibleComponent = true;
			int maxAscent = 0;
			int maxDescent = 0;
			while (i + 1 < nb && pos[i + 1] == r) {
				Component m = target.getComponent(++i);
				if (m.isVisible()) {
					Dimension d = getComponentDimension(m, preferred);
					dim.height = Math.max(dim.height, d.height);
					if (firstVisibleComponent) {
						firstVisibleComponent = false;
					} else {
						dim.width += hgap;
					}
					dim.width += d.width;
					if (useBaseline) {
						// A negative baseline means the component has none, so it is ignored for
						// alignment.
						int baseline = m.getBaseline(d.width, d.height);
						if (baseline >= 0) {
							maxAscent = Math.max(maxAscent, baseline);
							maxDescent = Math.max(maxDescent, d.height - baseline);
						}
					}
					if (useBaseline) {
						dim.height = Math.max(maxAscent + maxDescent, dim.height);
					}
				}
			}
			// Each row also adds both side insets and two gaps, as FlowLayout does. For example,
			// two 50-wide components with hgap 5 and zero insets give 10 + 50 + 5 + 50 = 115.
			dim.width += insets.left + insets.right + hgap * 2;
			// The first row carries the top inset plus one vgap, and the last row the bottom inset
			// plus one vgap; a single row gets both.
			if (r == 0) {
				// add inset on top
				dim.height += insets.top + vgap;
			}
			if (r == rows - 1) {
				// add inset on bottom
				dim.height += insets.bottom + vgap;
			}
		}
		return rowdim;
	}

	/**
	 * Calculate dimension of component to be sized.
	 * @param c component
	 * @param preferred true to find out preferred size, min size otherwise.
	 * @return the component dimension.
	 */
	protected Dimension getComponentDimension(Component c, boolean preferred) {
		// Protected, so subclasses can change which size counts for a component.
		if (preferred) {
			return c.getPreferredSize();
		} else {
			return c.getMinimumSize();
		}
	}

}
