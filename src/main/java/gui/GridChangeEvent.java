package gui;

import java.awt.Point;

/**
 * This event is fired if an search grid value changes.
 */
public class GridChangeEvent extends AlgorithmEvent
{
    private byte status;

    private Point coordinate;
    /**
     * Creates a new GridChangeEvent.
     * @param coordinate Coordinate which has changed
     * @param status new status of the coordinate
     */
    public GridChangeEvent(Point coordinate, byte status)
    {
        // Stored without copying, so later changes to the point show through getCoordinate, getX
        // and getY.
        this.coordinate = coordinate;
        // Not checked against the Grid status values.
        this.status = status;
    }

    /**
     * Creates a new GridChangeEvent.
     * @param x x value of the coordinate which has changed
     * @param y y value of the coordinate which has changed
     * @param status new status of the coordinate
     */
    public GridChangeEvent(int x, int y, byte status)
    {
        this.coordinate = new Point(x, y);
        this.status = status;
    }

    public Point getCoordinate()
    {
        return this.coordinate;
    }

    /**
     * Returns the new status at the coordinate, one of the status values of Grid.
     * @return status of the coordinate point
     */
    public byte getNewStatus()
    {
        return this.status;
    }

    public int getX()
    {
        return this.coordinate.x;
    }

    public int getY()
    {
        return this.coordinate.y;
    }
}
