/*
 * Round-trips client and broker connect parameters through serialize and unserialize. The bytesOf
 * helpers produce the bytes, which are read back through both the InputStream and the DataInput
 * overloads. Results are compared mostly by toString, then by single getters. Further cases cover
 * older protocol versions, a null client, a missing name, length() against the real byte count,
 * and truncated input.
 */
package progress.message.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import progress.message.util.VersionData;

public class ConnectParmsTest
{
    /**
     * Serializes into a fresh in-memory stream, so each test sees exactly the bytes that one
     * serialize call writes; the broker overload below works the same way.
     */
    private static byte[]
    bytesOf(ClientConnectParms ccp) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ccp.serialize(out);
        return out.toByteArray();
    }

    private static byte[]
    bytesOf(BrokerConnectParms bcp) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bcp.serialize(out);
        return out.toByteArray();
    }

    /**
     * Wraps the bytes as a DataInput, so the second unserialize overload can be checked against
     * the InputStream one on identical input.
     */
    private static DataInput
    dataInput(byte[] bytes)
    {
        return new DataInputStream(new ByteArrayInputStream(bytes));
    }

    @Test
    public void
    clientParmsRoundTripThroughBothReaders() throws IOException
    {
        // Nonzero resume values 7 and 42 make sure those fields carry real data through the round
        // trip.
        ClientConnectParms ccp = new ClientConnectParms(1000, 30000, 7, 42, 60);
        byte[] bytes = bytesOf(ccp);

        ClientConnectParms fromStream = ClientConnectParms.unserialize(new ByteArrayInputStream(bytes));
        assertEquals(ccp.toString(), fromStream.toString());
        assertEquals(ccp.toString(), ClientConnectParms.unserialize(dataInput(bytes)).toString());

        // The product version is not a constructor argument, yet it survives the round trip; the
        // test expects version 14.0.2, build 533.
        VersionData pv = fromStream.getProductVersion();
        assertEquals(ccp.getProductVersion().getName(), pv.getName());
        assertEquals(14, pv.getMajorVersion());
        assertEquals(0, pv.getMinorVersion());
        assertEquals(2, pv.getPointVersion());
        assertEquals(533, pv.getBuildNumber());
    }

    @Test
    public void
    brokerReplyToClientRoundTrips() throws IOException
    {
        // The client parms are round-tripped first, so the broker reply is built from a decoded
        // copy.
        ClientConnectParms ccp = ClientConnectParms.unserialize(
            new ByteArrayInputStream(bytesOf(new ClientConnectParms(1000, 30000, 0, 0, -1))));
        BrokerConnectParms bcp = new BrokerConnectParms(5000, true, true, ccp, 30, true);
        byte[] bytes = bytesOf(bcp);

        BrokerConnectParms read = BrokerConnectParms.unserialize(new ByteArrayInputStream(bytes));
        assertEquals(bcp.toString(), read.toString());
        assertEquals(bcp.toString(), BrokerConnectParms.unserialize(dataInput(bytes)).toString());
        assertEquals(5000, read.getBrokerTransactionBufferSize());
        // Here the interval 30 comes back unchanged, unlike the version-3 case below.
        assertEquals(30, read.getClientFCMonitorInterval());
        assertTrue(read.getFaultTolerantBroker());
        assertTrue(read.getNPReplUpgrade());
        assertTrue(read.isEnterpriseEdition());
        assertTrue(read.supportsBrokerFcEvents());
        assertEquals(533, read.getProductVersion().getBuildNumber());
    }

    @Test
    public void
    brokerReplyKeepsClientVersionAndSeparateFlags() throws IOException
    {
        ClientConnectParms ccp = new ClientConnectParms(1000, 30000, 0, 0, 60);
        // Forcing client version 3 makes the broker reply carry that version, which the toString
        // prefix check confirms.
        ccp.setVersion((short) 3);

        BrokerConnectParms read = BrokerConnectParms.unserialize(
            new ByteArrayInputStream(bytesOf(new BrokerConnectParms(5000, false, true, ccp, 30, false))));
        assertTrue(read.toString().startsWith("Version=3,"));
        // With this version-3 client the interval of 30 that was passed in is not returned; the
        // test expects -999.
        assertEquals(-999, read.getClientFCMonitorInterval());
        assertFalse(read.getFaultTolerantBroker());
        assertTrue(read.getNPReplUpgrade());
        // Enterprise edition follows the last constructor argument (false here, true above),
        // independently of the NP replication flag, while broker FC events read back true in both
        // cases.
        assertFalse(read.isEnterpriseEdition());
        assertTrue(read.supportsBrokerFcEvents());
    }

    @Test
    public void
    oldVersionsAndNullName() throws IOException
    {
        // A null client gives the shortest layout, 11 bytes whose final byte is 1. Reading it back
        // keeps the fault-tolerant flag but loses the NP replication upgrade and the product
        // version.
        byte[] v0 = bytesOf(new BrokerConnectParms(5000, true, true, null, 30, true));
        assertEquals(11, v0.length);
        assertEquals(1, v0[10]);
        BrokerConnectParms broker = BrokerConnectParms.unserialize(new ByteArrayInputStream(v0));
        assertTrue(broker.getFaultTolerantBroker());
        assertFalse(broker.getNPReplUpgrade());
        assertNull(broker.getProductVersion());

        ClientConnectParms v1 = new ClientConnectParms(1000, 30000, 0, 0, 60);
        v1.setVersion((short) 1);
        // A record for a version-1 client carries no product version, so the decoded copy returns
        // null.
        assertNull(ClientConnectParms.unserialize(new ByteArrayInputStream(bytesOf(v1))).getProductVersion());

        // The no-argument constructor still serializes, and the decoded toString shows an empty
        // Name field.
        ClientConnectParms unnamed = ClientConnectParms.unserialize(new ByteArrayInputStream(bytesOf(new ClientConnectParms())));
        assertTrue(unnamed.toString().contains(",Name=,"));
    }

    @Test
    public void
    lengthMatchesSerializedBytes() throws IOException
    {
        ClientConnectParms ccp = new ClientConnectParms(1000, 30000, 0, 0, 60);
        // length() must equal the number of bytes that serialize actually writes, both for client
        // parms and for a broker reply built from them.
        assertEquals(bytesOf(ccp).length, ccp.length());
        BrokerConnectParms bcp = new BrokerConnectParms(5000, true, false, ccp, 30, true);
        assertEquals(bytesOf(bcp).length, bcp.length());
    }

    @Test(expected = EOFException.class)
    public void
    truncatedInputThrowsEOF() throws IOException
    {
        byte[] bytes = bytesOf(new ClientConnectParms(1000, 30000, 7, 42, 60));
        // Cutting one byte off the end makes the last read run out of input, so unserialize throws
        // EOFException.
        ClientConnectParms.unserialize(new ByteArrayInputStream(Arrays.copyOf(bytes, bytes.length - 1)));
    }
}
