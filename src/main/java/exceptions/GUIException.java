/*
 * Passes a message, and optionally an error code, up to MEException.
 */
package exceptions;

public class GUIException extends MEException
{

  public GUIException(String messenger,int errorCode){
    super(messenger,errorCode);
  }
  public GUIException(String messenger){
    super(messenger);
  }
}
