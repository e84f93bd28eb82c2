package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import exceptions.GridException;

import java.awt.Point;

import org.junit.Test;

public class GridTest
{
    @Test
    public void evenSizesStatusesAboveFiveAndOutsideCoordinatesAreRefused() throws Exception
    {
        try {
            new Grid(4);
            fail();
        } catch (GridException e) {
            assertTrue(e.getMessage().contains("Gridsize must be odd"));
        }
        Grid grid = new Grid(5);
        try {
            grid.setStatus(0, 0, (byte) 6);
            fail();
        } catch (GridException e) {
            assertTrue(e.getMessage().contains("Invalid status"));
        }
        try {
            grid.setStatus(3, 0, Grid.SELECTED);
            fail();
        } catch (GridException e) {
            assertTrue(e.getMessage().contains("Invalid coordinate"));
        }
        try {
            grid.updateOptPos(new Point(0, -3));
            fail();
        } catch (GridException e) {
            assertTrue(e.getMessage().contains("invalid coordinates"));
        }
    }

    @Test
    public void earlierPositionsAndOptimaTurnSearched() throws Exception
    {
        // setStatus takes x and y, getStatus the line (y) and the column (x)
        Grid grid = new Grid(5);
        grid.setStatus(1, 0, Grid.CURRENT_SEARCH_POS);
        grid.updateOptPos(new Point(1, 0));
        grid.setStatus(-1, 2, Grid.CURRENT_SEARCH_POS);
        assertEquals("the optimum stays", Grid.OPTIMAL_POSITION, grid.getStatus(0, 1));
        grid.setStatus(2, 2, Grid.CURRENT_SEARCH_POS);
        assertEquals(Grid.SEARCHED, grid.getStatus(2, -1));
        assertEquals(Grid.CURRENT_SEARCH_POS, grid.getStatus(2, 2));
        grid.updateOptPos(new Point(2, 2));
        assertEquals(Grid.SEARCHED, grid.getStatus(0, 1));
        assertEquals(Grid.OPTIMAL_POSITION, grid.getStatus(2, 2));
    }
}
