package com.lanbelor.gwt.gui.client.widget.mirror;

import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Widget;

/**
 * Holds a layout's current writing direction and turns grids around for it.
 */
public class SpiritLayoutMirror
{
	private HasDirection.Direction direction = null;

	public SpiritLayoutMirror(HasDirection.Direction direction)
	{
		this.direction = direction;
	}

	public HasDirection.Direction getDirection()
	{
		return direction;
	}

	public void setDirection(HasDirection.Direction direction)
	{
		this.direction = direction;
	}

	/**
	 * Reverses the order of the widgets in every row of the grid: column c goes to column
	 * (columns - 1 - c).
	 */
	public void mirror(Grid grid)
	{
		int columns = grid.getColumnCount();
		for (int row = 0; row < grid.getRowCount(); row++)
		{
			Widget[] widgets = new Widget[columns];
			for (int column = 0; column < columns; column++)
			{
				widgets[column] = grid.getWidget(row, column);
				if (widgets[column] != null)
				{
					grid.remove(widgets[column]);
				}
			}
			for (int column = 0; column < columns; column++)
			{
				if (widgets[column] != null)
				{
					grid.setWidget(row, columns - 1 - column, widgets[column]);
				}
			}
		}
	}
}
