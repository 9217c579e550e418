package progress.message.zclient;

/**
 * The values a client presents to resume an earlier connection.
 */
public interface IResumeCredentials
{
    public long
    getResumeSocketId();

    public long
    getClientResumeSeqNr();
}
