package gui;

import exceptions.GridException;

import java.awt.geom.Point2D;

/**
 * This class represents the grid which holds the status information.
 */
public class Grid
{
    /**
     * The highest valid status value
     */
    private static final byte NUM_STAUS = 5;
    /**
     * Block ist unselected
     */
    public static final byte UNSELECTED = 0;
    /**
     * Block is selected
     */
    public static final byte SELECTED = 1;
    /**
     * Block is current search position
     */
    public static final byte CURRENT_SEARCH_POS = 2;
    /**
     * Block is already been searched
     */
    public static final byte SEARCHED = 3;
    /**
     * Block is the optimal postion
     */
    public static final byte OPTIMAL_POSITION = 4;
    /**
     * Block is a search candidate
     */
    public static final byte SEARCH_CANDIDATE = 5;

    //represents the grid
    private byte[][] grid;

    //the size of the grid
    private int gridSize;

    /**Indicates the offset of the 0 element of the first Line */
    private int minLine;

    /**Indicates the offset of the 0 element of the first Column */
    private int minCol;

    /* Indicates the offset of the n-1 element of the first Line */
    private int maxLine;

    /*Indicates the offset of the n-1 element of the first Column */
    private int maxCol;

    private Point2D optPosOld;
    private Point2D lastPos;

    /**
     * Creates a grid of the given size; all positions start UNSELECTED.
     * @param gridSize the length of one edge of the grid
     * @throws GridException if gridSize is not odd
     */
    public Grid(int gridSize)
        throws GridException
    {
        this.gridSize = gridSize;
        this.optPosOld = null;
        this.lastPos = null;
        // Coordinates run from -(gridSize-1)/2 to (gridSize-1)/2. Example: size 7 gives -3..3,
        // stored at indices 0..6.
        this.minLine = ((this.gridSize - 1) / 2) * -1;
        this.minCol = this.minLine;

        this.maxLine = this.minLine * -1;
        this.maxCol = this.minCol * -1;

        // Only even sizes are rejected. A negative odd size passes, and the allocation throws
        // NegativeArraySizeException.
        if (this.gridSize % 2 != 0)
            this.grid = new byte[this.gridSize][this.gridSize];
        else
            throw new GridException("Error creating Grid: Gridsize must be odd!",
                                    GridException.EVEN_GRID_SIZE_ERROR);
    }
    /**
     * Returns the number on the given position in the grid
     * @param line Position of the line in the grid
     * @param col Position of the column in the grid
     * @return number of the positon
     */
    public byte getStatus(int line, int col)
    {
        // Takes the line first, while setStatus takes the column first, so getStatus(a, b) reads
        // what setStatus(b, a) wrote. Out-of-range values throw ArrayIndexOutOfBoundsException
        // directly.
        return this.grid[col + this.maxCol][line + this.maxLine];
    }

    /**
     * Sets the status of the given position in the grid
     * @param col Position of the column in the grid
     * @param line Position of the line in the grid
     * @param status new status
     * @throws GridException if the status or the coordinates are invalid
     */
    public void setStatus(int col, int line, byte status)
        throws GridException
    {
        try
        {
            // Only values above NUM_STAUS are rejected, so a negative byte is stored. This
            // exception is not caught by the handler below.
            if (status > NUM_STAUS)
                throw new GridException("Error setting status: " + status +
                                        " at coordinate:\n" +
                                        "row: " + line + "column: " + col +
                                        "\tInvalid status!");
            switch (status)
            {
            case CURRENT_SEARCH_POS:
                if (this.lastPos != null)
                {
                    // lastPos holds (col, line), and getStatus takes the line first. The previous
                    // search position becomes SEARCHED unless it is the optimal position.
                    if (this.getStatus((int)this.lastPos.getY(),
                            (int)this.lastPos.getX()) != OPTIMAL_POSITION)
                    {
                        this.setStatus((int)this.lastPos.getX(),
                                       (int)this.lastPos.getY(), SEARCHED);
                    }
                }
                this.grid[col + this.maxCol][line + this.maxLine] = status;
                // lastPos moves only after the write, so an out-of-range position leaves it on the
                // last valid one; the previous one is already SEARCHED when the call fails.
                this.lastPos = new Point2D.Double(col, line);
                break;
            case SEARCH_CANDIDATE:
                // A candidate mark never overwrites the optimal position.
                if (this.grid[col + this.maxCol][line + this.maxLine] != OPTIMAL_POSITION)
                    this.grid[col + this.maxCol][line + this.maxLine] = status;
                break;
            default:
                this.grid[col + this.maxCol][line + this.maxLine] = status;
            }
        }
        catch (ArrayIndexOutOfBoundsException aioobe)
        {
            aioobe.printStackTrace();
            throw new GridException("Error setting status: " + status +
                                    " at coordinate:\n" +
                                    "row: " + line + "column: " + col +
                                    "\tInvalid coordinate!",
                                    GridException.NO_VALID_GRID_COORDINATE_ERROR);
        }
    }

    /**
     * Updates the optimal value of the grid. The optimal position gets the
     * status OPTIMAL_POSTION and the old value gets SEARCHED
     * @param coord Coordinates of the new optimal value
     * @throws GridException if an error occures while updating the new status
     */
    public void updateOptPos(Point2D coord)
        throws GridException
    {
        try
        {
            // The old optimum is written straight to the array, bypassing the setStatus rules. If
            // the new coordinate is out of range, the old cell is already SEARCHED and optPosOld
            // still points at it.
            if (this.optPosOld != null)
                this.grid[(int)this.optPosOld.getX() + this.maxCol][(int)this.
                    optPosOld.getY() + this.maxLine] = SEARCHED;
            this.grid[(int)coord.getX() + this.maxCol][(int)coord.getY() +
                this.maxLine] = OPTIMAL_POSITION;
            // Copied so later changes to the caller's point do not move the stored optimum.
            this.optPosOld = (Point2D)coord.clone();
        }
        catch (ArrayIndexOutOfBoundsException aioobe)
        {
            throw new GridException(
                "Error while setting new optimal position: invalid coordinates!",
                GridException.NO_VALID_GRID_COORDINATE_ERROR);
        }
    }

    /**
     * Returns the size of the grid.
     * @return gridSize the length of one edge of the grid.
     */
    public int getGridSize()
    {
        return this.gridSize;
    }

    /**
     * Returns the min line value (substracted value of the first line element)
     * @return offset of the line
     */
    public int getMinLine()
    {
        return this.minLine;
    }

    /**
     * Returns the max line value (substracted value of the first line element
     * *-1).
     * @return offset of the line
     */
    public int getMaxLine()
    {
        return this.maxLine;
    }

    /**
     * Returns the min column value (substracted value of the first column element)
     * @return offset of the column
     */
    public int getMinCol()
    {
        return this.minCol;
    }

    /**
     * Returns the max column value (substracted value of the first column element
     * *-1).
     * @return offset of the column
     */
    public int getMaxCol()
    {
        return this.maxCol;
    }

    /**
     * Deletes the grid and resets all values.
     */
    public void reset()
    {
        // After reset, every get or set throws NullPointerException, which setStatus does not turn
        // into GridException; a new Grid is needed.
        this.grid = null;
        this.gridSize = 0;
        this.minCol = 0;
        this.maxCol = 0;
        this.minLine = 0;
        this.maxLine = 0;
        this.optPosOld =null;
        this.lastPos=null;
    }

}
