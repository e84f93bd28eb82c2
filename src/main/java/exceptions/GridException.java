/*
 * Adds the numeric error codes for grid failures, passed with a message to GUIException.
 */
package exceptions;

public class GridException extends GUIException
{
  /**
   * Codes 101 to 103 go in the int errorCode constructor argument.
   */
  public static final int EVEN_GRID_SIZE_ERROR = 101;
  public static final int NO_VALID_GRID_COORDINATE_ERROR = 102;
  public static final int INAVLID_STATUS_ERROR = 103;

  public GridException(String messenger,int errorCode){
    super(messenger,errorCode);
  }
  public GridException(String messenger){
    super(messenger);
  }
}
