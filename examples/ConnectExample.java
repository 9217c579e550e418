import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import progress.message.jimpl.ConnectionMetaData;
import progress.message.util.VersionData;
import progress.message.zclient.BrokerConnectParms;
import progress.message.zclient.ClientConnectParms;

/**
 * One connect exchange: the client sends its parameters, the broker answers with its own.
 */
public class ConnectExample
{
    public static void
    main(String[] args) throws Exception
    {
        // Client: buffer size, FT reconnect timeout, resume socket id, resume seq nr, FC interval
        // (-1 asks for the broker's default).
        ClientConnectParms client = new ClientConnectParms(65536, 60000, 0, 0, -1);
        ByteArrayOutputStream toBroker = new ByteArrayOutputStream();
        client.serialize(toBroker);

        // Broker: reads the client's parameters and answers with its own settings.
        ClientConnectParms received = ClientConnectParms.unserialize(new ByteArrayInputStream(toBroker.toByteArray()));
        BrokerConnectParms reply = new BrokerConnectParms(131072, true, false, received, 30, true);
        ByteArrayOutputStream toClient = new ByteArrayOutputStream();
        reply.serialize(toClient);

        // Client: reads the broker's answer.
        BrokerConnectParms broker = BrokerConnectParms.unserialize(new ByteArrayInputStream(toClient.toByteArray()));
        VersionData pv = broker.getProductVersion();
        ConnectionMetaData md = new ConnectionMetaData();

        System.out.println("client: " + received);
        System.out.println("broker: " + broker);
        System.out.println("broker product: " + pv.getName() + " " + pv.getMajorVersion() + "." + pv.getMinorVersion()
            + "." + pv.getPointVersion() + " build " + pv.getBuildNumber());
        System.out.println("provider: " + md.getJMSProviderName() + " " + md.getProviderVersion());
    }
}
