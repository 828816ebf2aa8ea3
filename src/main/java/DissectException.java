/**
 * Checked error raised when a received message cannot be decoded into information objects.
 */
class DissectException extends Exception
{
    public DissectException(String emsg)
    {
        super(emsg);
    }
}
