package gui;

/*
 * Listener for receiving grid change events.
 */
public abstract class GridChangeListener
{
    /**
     * Listeners must extend this class, so they cannot extend another one.
     */
    public abstract void gridChanged(GridChangeEvent e);
}
