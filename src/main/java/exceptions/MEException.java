package exceptions;

/**
 * Base of the program's checked exceptions, with an optional numeric error code.
 */
public class MEException extends Exception
{
  private int errorCode;

  public MEException(String messenger,int errorCode){
    super(messenger);
    this.errorCode = errorCode;
  }
  public MEException(String messenger){
    super(messenger);
  }
}
