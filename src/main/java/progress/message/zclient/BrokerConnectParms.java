/*
 * Holds the broker-side connection parameters built in answer to a ClientConnectParms, and reads
 * and writes them in a versioned binary layout. The constructor picks the layout version as the
 * lower of the client's version and CURRENT_VERSION, sets flags from broker options and the
 * client's parameters, and stamps in this build's product version. serialize and the two
 * unserialize overloads walk the same fields in the same order, each section guarded by a version
 * threshold, so a new field must be appended and added to all three. length gives the byte size of
 * the version-4 layout.
 */
package progress.message.zclient;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import progress.message.util.StreamUtil;
import progress.message.util.StringUtil;
import progress.message.util.VersionData;

public final class BrokerConnectParms 
{
    /**
     * Highest layout version this class writes; a client at a higher version is answered with this
     * one.
     */
    private  static final byte CURRENT_VERSION = 4;
    
    /**
     * Decides which sections serialize writes; at 0 only the buffer size and a fault-tolerance
     * boolean go out.
     */
    private short m_version;
    
    private long m_brokerTransactionBufferSize; 
    // Bit field holding the NP_REPL_MASK and BROKER_FT_MASK flags
    private byte m_bitField1 = 0;

    // v1
    private static final byte NP_REPL_MASK = 1;
    private static final byte BROKER_FT_MASK = 2;

    private String m_name;
    private short m_majorVersion;
    private byte m_minorVersion;
    private byte m_pointVersion;
    private int m_buildNumber;
    
    // v3
    private short m_flags;
    public static final short BROKER_FC_EVENTS_MASK = 0x0001;
    public static final short BROKER_IS_ENTERPRISE_MASK = 0x0002;

    // v4
    private int m_clientFCMonitorInterval = -999;
    
    /**
     * Leaves every field at its default; the unserialize methods fill it in field by field.
     */
    public 
    BrokerConnectParms()
    {
        
    }
    
    public
    BrokerConnectParms(long brokerTransactionBufferSize, 
        boolean faultTolerantBroker,
        boolean npReplUpgrade,
        ClientConnectParms ccp, 
        int clientDefaultFCMonitorInterval,
        boolean isEnterprise)
    {
        m_brokerTransactionBufferSize = brokerTransactionBufferSize;
    
        if (ccp == null)
        {
            // With no client parameters the oldest layout is used, and the monitor interval stays
            // -999.
            m_version = 0;
        }
        else
        {        
            // Takes the lower of the two versions, so the reply never uses a newer layout than the
            // client's. For example, a client at version 3 gets 3, and one at 5 gets 4.
            if (ccp.getVersion() < CURRENT_VERSION)
            {
                m_version = ccp.getVersion();
            }
            else
            {
                m_version = CURRENT_VERSION;
            }
        }
        
        if (npReplUpgrade)
        {
            m_bitField1 |= NP_REPL_MASK;
        }
       
        if (faultTolerantBroker)
        {
            m_bitField1 |= BROKER_FT_MASK;
        }
        
        m_name = "SonicMQ/Java";
        
        // use ver of client for now
        m_majorVersion = Version.MAJOR_VERSION;
        m_minorVersion = Version.MINOR_VERSION;
        m_pointVersion = Version.POINT_VERSION;
        m_buildNumber = Version.BUILD_NUMBER;
        
        if (isEnterprise) 
        {
            m_flags |= BROKER_IS_ENTERPRISE_MASK;
        }

        if (null!=ccp) 
        {
        	if (ccp.supportsBrokerFcEvents()) 
        	{
        		m_flags |= BROKER_FC_EVENTS_MASK;
        	}
        	
        	m_clientFCMonitorInterval = ccp.getClientFCMonitorInterval();
        	// A client interval of -1 is replaced by the broker default. For example, -1 with a
        	// default of 30 gives 30, while 15 stays 15.
        	m_clientFCMonitorInterval = (-1==m_clientFCMonitorInterval) ? clientDefaultFCMonitorInterval : m_clientFCMonitorInterval;
        }
    }
    
    public long 
    getBrokerTransactionBufferSize()
    {
        return m_brokerTransactionBufferSize;
    }
    
    /**
     * Returns true if the broker is fault tolerant, false otherwise.
     */
    public final boolean 
    getFaultTolerantBroker()
    {
        // The masked byte is promoted to int, so a set bit gives a positive value and a clear bit
        // gives 0.
        return (m_bitField1 & BROKER_FT_MASK) > 0;
    }

    public boolean
    getNPReplUpgrade()
    {
        return (m_bitField1 & NP_REPL_MASK) > 0;
    }

    public boolean 
    supportsBrokerFcEvents()
    {
    	return (m_flags & BROKER_FC_EVENTS_MASK) > 0;
    }
    
    public boolean
    isEnterpriseEdition()
    {
    	return (m_flags & BROKER_IS_ENTERPRISE_MASK) > 0;
    }

    public int 
    getClientFCMonitorInterval()
    {
        return m_clientFCMonitorInterval;
    }

    /**
     * Reads fields in exactly the order serialize writes them; if a version check differs from
     * serialize, later fields are read from the wrong offsets.
     */
    public static BrokerConnectParms
    unserialize(
        DataInput in
    ) throws
        IOException 
    {    
        BrokerConnectParms bcp = new BrokerConnectParms();
                
        short version = in.readShort();
        bcp.m_version = version;

        bcp.m_brokerTransactionBufferSize = in.readLong();

        if (version >= 1) 
        {
            bcp.m_bitField1 = in.readByte();
        }
        else
        {
            // Version 0 carried only the fault-tolerance boolean, which is mapped here onto the
            // BROKER_FT_MASK bit; the NP replication bit stays clear.
            if (in.readBoolean())
            {
                bcp.m_bitField1 |= BROKER_FT_MASK;
            }
        }
        
        // Streams below version 2 leave the name null and the major version 0, so
        // getProductVersion returns null.
        if (version >= 2) 
        {
            bcp.m_name = in.readUTF();
            bcp.m_majorVersion = in.readShort();
            bcp.m_minorVersion = in.readByte();
            bcp.m_pointVersion = in.readByte();
            bcp.m_buildNumber = in.readInt();
        }

        if (version >= 3) 
        {
            bcp.m_flags = in.readShort();
        }
      
        if (version >= 4) 
        {
            bcp.m_clientFCMonitorInterval = in.readInt();
        }
      
        return bcp;
    }

    public void 
    serialize(
        OutputStream os
    )
    throws
        IOException
    {
        StreamUtil.writeShort(m_version, os);
        StreamUtil.writeLong(m_brokerTransactionBufferSize, os);
    
        if (m_version >= 1) 
        {
            StreamUtil.writeByte(m_bitField1, os);
        }
        else
        {
            // Version 0 writes one boolean instead of the bit field, so the NP replication flag is
            // not carried in that layout.
            StreamUtil.writeBoolean(getFaultTolerantBroker(), os);
        }
        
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
     * Same decoding as the DataInput overload, but through StreamUtil on a raw stream; the two
     * must stay in step with serialize.
     */
    public static BrokerConnectParms
    unserialize(
        InputStream in
    )
    throws
        IOException
    {
        BrokerConnectParms bcp = new BrokerConnectParms();

        short version = StreamUtil.readShort(in);       
        bcp.m_version = version;
        bcp.m_brokerTransactionBufferSize = StreamUtil.readLong(in);
    
        if (version >= 1) 
        {
            bcp.m_bitField1 = StreamUtil.readByte(in);
        }
        else
        {
            if (StreamUtil.readBoolean(in))
            {
                bcp.m_bitField1 |= BROKER_FT_MASK;
            }
        }
        
        if (version >= 2) 
        {
            bcp.m_name = StreamUtil.readUTF(in);
            bcp.m_majorVersion = StreamUtil.readShort(in);
            bcp.m_minorVersion = StreamUtil.readByte(in);
            bcp.m_pointVersion = StreamUtil.readByte(in);
            bcp.m_buildNumber = StreamUtil.readInt(in);
        }

        if (version >= 3) 
        {
            bcp.m_flags = StreamUtil.readShort(in);
        }

        if (version >= 4)
        {
            bcp.m_clientFCMonitorInterval = StreamUtil.readInt(in);
        }

        return bcp;
    }
    
    public int 
    length()
    {
        // 11 bytes: the version short (2), the buffer-size long (8) and the bit-field byte (1).
        int size = 11;
        
        if (m_name != null)
        {
            size += StringUtil.lengthUTF(m_name);
        }
        else
        {
            size += StringUtil.lengthUTF("");
        }
            
        // 10 bytes: the major short, the minor and point bytes, the build int and the flags short.
        // The 4 that follows is the monitor interval int, so the total matches what serialize
        // writes at version 4.
        size += 10;
        size += 4;
        
        return size;
    }

    @Override
    public String
    toString()
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append("Version=" + m_version)
    	  .append(",TXBufferSize=" + m_brokerTransactionBufferSize)
	  	  .append(",FT=" + getFaultTolerantBroker())
	  	  .append(",NPReplUpgrade="  + getNPReplUpgrade());
        
        sb.append(",Name=" + m_name);
        sb.append(",pdtVers= " + m_majorVersion + "." + m_minorVersion + "." + m_pointVersion + " B " + m_buildNumber);
        sb.append(",Flags=" + m_flags);
        sb.append(",FCMonitorInt=" + m_clientFCMonitorInterval);
        
        return sb.toString();
    }

    public VersionData
    getProductVersion()
    {
    	// didn't set a version
    	if ( m_majorVersion == 0 )
    	{
    		return null;
    	}

        return new VersionData(m_name, m_majorVersion, m_minorVersion, m_pointVersion, m_buildNumber);
    }
}
