/*
 * Holds the parameters a client sends when connecting, including the resume socket id and sequence
 * number exposed through IResumeCredentials and the flow-control settings, and reads and writes
 * them in a versioned binary layout. The version defaults to CURRENT_VERSION and can be lowered
 * with setVersion, which controls which trailing sections serialize emits. The two unserialize
 * overloads read those sections back in the same order. The full constructor stamps this build's
 * product version and turns on flow-control event support. length gives the version-4 byte size,
 * and clone yields a field-by-field copy.
 */
package progress.message.zclient;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import progress.message.util.StreamUtil;
import progress.message.util.StringUtil;
import progress.message.util.VersionData;

public final class ClientConnectParms implements IResumeCredentials, Cloneable
{
    static final byte CURRENT_VERSION = 4;
    
    /**
     * The layout version new instances write unless setVersion lowers it; BrokerConnectParms caps
     * its reply at the lower of this and its own maximum.
     */
    private short m_version  = CURRENT_VERSION;
    private long m_clientTransactionBufferSize;
    private long m_faultTolerantReconnectTimeout;
    /**
     * Only held locally: serialize, both unserialize overloads and length leave it out, so it does
     * not cross the wire; clone does copy it.
     */
    private long m_initialConnectTimeout;
    private long m_resumeSocketId;
    private long m_clientResumeSeqNr;
    
    private String m_name;
    private short m_majorVersion;
    private byte m_minorVersion;
    private byte m_pointVersion;
    private int m_buildNumber;

    // v3
    private short m_flags;
    public static final short BROKER_FC_EVENTS_MASK = 0x0001;

    // v4
    private int m_clientFCMonitorInterval = -999;
    
    public 
    ClientConnectParms()
    {
        
    }
    
    public 
    ClientConnectParms(
        long clientTransactionBufferSize,
        long faultTolerantReconnectTimeout,
        long resumeSocketId,
        long clientResumeSeqNr,
        int clientFCMonitorInterval)
    {      
        m_clientTransactionBufferSize  = clientTransactionBufferSize;
        m_faultTolerantReconnectTimeout = faultTolerantReconnectTimeout;
        m_resumeSocketId = resumeSocketId;
        m_clientResumeSeqNr = clientResumeSeqNr;

        m_name = "SonicMQ/Java";
        m_majorVersion = Version.MAJOR_VERSION;
        m_minorVersion = Version.MINOR_VERSION;
        m_pointVersion = Version.POINT_VERSION;
        m_buildNumber = Version.BUILD_NUMBER;

        // Each instance built by this constructor reports supportsBrokerFcEvents as true, which
        // lets BrokerConnectParms set the same bit in its own flags.
        m_flags |= BROKER_FC_EVENTS_MASK;
        
        // Stored as given; on the broker side a value of -1 is replaced by the broker default.
        m_clientFCMonitorInterval = clientFCMonitorInterval;
    } 

    public long 
    getClientTransactionBufferSize()
    {
       return m_clientTransactionBufferSize;
    }

    public long 
    getFaultTolerantReconnectTimeout()
    {
       return m_faultTolerantReconnectTimeout;
    }

    public long 
    getInitialConnectTimeout()
    {
       return m_initialConnectTimeout;
    }
    
    @Override
    public long
    getResumeSocketId()
    {
        return m_resumeSocketId;
    }
       
    @Override
    public long
    getClientResumeSeqNr() 
    {
        return m_clientResumeSeqNr;
    }
    
    public void
    setClientTransactionBufferSize(long clientTransactionBufferSize)
    {
        m_clientTransactionBufferSize = clientTransactionBufferSize;
    }

    public void 
    setFaultTolerantReconnectTimeout(long faultTolerantReconnectTimeout)
    {
        m_faultTolerantReconnectTimeout = faultTolerantReconnectTimeout;
    }

    public void 
    setInitialConnectTimeout(long initialConnectTimeout)
    {
        m_initialConnectTimeout = initialConnectTimeout;
    }

    public void
    setResumeSocketId(long resumeSocketId)
    {
        m_resumeSocketId = resumeSocketId;
    }
    
    public void
    setClientResumeSeqNr(long clientResumeSeqNr) 
    {
        m_clientResumeSeqNr = clientResumeSeqNr;
    }
    
    public short
    getVersion()
    {
        return m_version;
    }
    
    /**
     * Lowering this drops later sections from serialize. For example, 2 writes the name and
     * product version but no flags or interval.
     */
    public void
    setVersion(short vers)
    {
        m_version = vers;
    }
    
    public boolean 
    supportsBrokerFcEvents()
    {
    	// The masked short is promoted to int, so the bit being set yields a positive value.
    	return 0 < (m_flags & BROKER_FC_EVENTS_MASK);
    }

    public int
    getClientFCMonitorInterval()
    {
        return m_clientFCMonitorInterval;
    }

    public void
    setClientFCMonitorInterval(int seconds)
    {
        m_clientFCMonitorInterval = seconds;
    }
    
    /**
     * Unlike BrokerConnectParms there is no version-1 section; after the four longs comes the
     * version-2 product block.
     */
    public static ClientConnectParms 
    unserialize(
        DataInput in
    )
    throws
        IOException
    {
        ClientConnectParms ccp = new ClientConnectParms();
        
        ccp.m_version = in.readShort();
        ccp.m_clientTransactionBufferSize  = in.readLong();
        ccp.m_faultTolerantReconnectTimeout = in.readLong();
        ccp.m_resumeSocketId = in.readLong();
        ccp.m_clientResumeSeqNr = in.readLong();

        // Below version 2 the name stays null and the major version stays 0, so getProductVersion
        // returns null.
        if (ccp.m_version >= 2)
        {
            ccp.m_name = in.readUTF();
            ccp.m_majorVersion = in.readShort();
            ccp.m_minorVersion = in.readByte();
            ccp.m_pointVersion = in.readByte();
            ccp.m_buildNumber = in.readInt();
        }

        if (ccp.m_version >= 3)
        {
            ccp.m_flags = in.readShort();
        }

        // Streams below version 4 leave the interval at its -999 default.
        if (ccp.m_version >= 4)
        {
            ccp.m_clientFCMonitorInterval = in.readInt();
        }

        return ccp;
    }
    
    public void 
    serialize(
        OutputStream os
    )
    throws
        IOException
    {
        // The field order and version thresholds here must match both unserialize overloads
        // exactly.
        StreamUtil.writeShort(m_version, os);
        StreamUtil.writeLong(m_clientTransactionBufferSize, os);
        StreamUtil.writeLong(m_faultTolerantReconnectTimeout, os);
        StreamUtil.writeLong(m_resumeSocketId, os);
        StreamUtil.writeLong(m_clientResumeSeqNr, os);
        
        if (m_version >= 2)
        {
            // A null name is written as an empty string so the reader still finds a UTF field at
            // this position.
            if (m_name == null)
            {
                StreamUtil.writeUTF("", os);
            }
            else
            {
                StreamUtil.writeUTF(m_name, os);                
            }
            
            StreamUtil.writeShort(m_majorVersion, os);
            StreamUtil.writeByte(m_minorVersion, os);
            StreamUtil.writeByte(m_pointVersion, os);
            StreamUtil.writeInt(m_buildNumber, os);
        }

        if (m_version >= 3)
        {
            StreamUtil.writeShort(m_flags, os);
        }
        
        if (m_version >= 4)
        {
            StreamUtil.writeInt(m_clientFCMonitorInterval, os);
        }

    }
    
    /**
     * Same decoding as the DataInput overload, but through StreamUtil on a raw stream; keep both
     * in step with serialize.
     */
    public static ClientConnectParms 
    unserialize(
        InputStream in
    )
    throws
        IOException
    {
        ClientConnectParms ccp = new ClientConnectParms();
        
        ccp.m_version = StreamUtil.readShort(in);
        ccp.m_clientTransactionBufferSize  = StreamUtil.readLong(in);
        ccp.m_faultTolerantReconnectTimeout = StreamUtil.readLong(in);
        ccp.m_resumeSocketId = StreamUtil.readLong(in);
        ccp.m_clientResumeSeqNr = StreamUtil.readLong(in);
        
        if (ccp.m_version >= 2)
        {
            ccp.m_name = StreamUtil.readUTF(in);
            ccp.m_majorVersion = StreamUtil.readShort(in);
            ccp.m_minorVersion = StreamUtil.readByte(in);
            ccp.m_pointVersion = StreamUtil.readByte(in);
            ccp.m_buildNumber = StreamUtil.readInt(in);
        }

        if (ccp.m_version >= 3)
        {
            ccp.m_flags = StreamUtil.readShort(in);
        }

        if (ccp.m_version >= 4)
        {
            ccp.m_clientFCMonitorInterval = StreamUtil.readInt(in);
        }

        return ccp;
    }
    
    public int 
    length()
    {
        // 34 is version short 2 + buffer size, FT reconnect, resume socket id and seqnr longs 32.
        int size = 34;
        
        if (m_name != null)
        {
            size += StringUtil.lengthUTF(m_name);
        }
        else
        {
            size += StringUtil.lengthUTF("");
        }
            
        // 10 bytes: the major short (2), the minor and point bytes (2), the build int (4) and the
        // flags short (2). The 4 after it is the interval int, so the total fits the version-4
        // layout.
        size += 10;
        size += 4;
        
        return size;
    }

    @Override
    public String
    toString()
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append("Version="  + m_version);
        sb.append(",TX Buffer=" +m_clientTransactionBufferSize);
        sb.append(",FT Reconnect=" + m_faultTolerantReconnectTimeout);
        sb.append(",Init connect=" + m_initialConnectTimeout);
        sb.append(",Resume sockid="  + m_resumeSocketId);
        sb.append(",Resume seqnr="   + m_clientResumeSeqNr);
        sb.append(",Name=" + m_name);
        sb.append(",pdtVers= " + m_majorVersion + "." + m_minorVersion + "." + m_pointVersion + " B " + m_buildNumber);
        sb.append(",Flags=" + m_flags);
        sb.append(",FCMonitorInt=" + m_clientFCMonitorInterval);

        return sb.toString();
    }

    @Override
    public Object 
    clone()
    {                
        try
        {
            // Object.clone copies each field, and all fields are primitives or an immutable
            // String, so the copy shares no mutable state with the original.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot happen
            throw new InternalError();
        }
    }

    public VersionData
    getProductVersion()
    {
        // didn't set a version
        if ( m_majorVersion == 0 )
        {
            return null;
        }

        // Built from the peer's product fields. For example, an instance from the full constructor
        // gives the name, 14, 0, 2 and 533.
        return new VersionData(m_name, m_majorVersion, m_minorVersion, 
                               m_pointVersion, m_buildNumber);
    }
}
