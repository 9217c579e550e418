package progress.message.jimpl;

import java.util.Enumeration;
import java.util.Vector;

import javax.jms.JMSException;

import progress.message.zclient.Version;

/**
 * This implements the ConnectionMetaData interface.
 */
public class ConnectionMetaData implements javax.jms.ConnectionMetaData
{        
    /**
     * Get the JMS version
     */
    @Override
    public String getJMSVersion() throws JMSException
    {
        // This is the JMS specification version, separate from the provider version below.
        return "2.0"; 
    } 

    /**
     * Get the JMS major version.
     */
    @Override
    public int getJMSMajorVersion() throws JMSException
    {
        return 2;
    }

    /**
     * Get the JMS minor version.
     */
    @Override
    public int getJMSMinorVersion() throws JMSException
    {
        return 0;
    }

    /**
     * Get the JMS provider name.
     */
    @Override
    public String getJMSProviderName() throws JMSException
    {
        return "SonicMQ/Java";
    }

    /**
     * Get the provider version.
     */
    @Override
    public String getProviderVersion() throws JMSException
    {        
        return Version.getReleaseName()+" b"+Version.getBuildNumber();
    }
    
    /**
     * Get the provider major version.
     */
    @Override
    public int getProviderMajorVersion() throws JMSException
    {
        return Version.getMajorVersion();
    }

    /**
     * Get the provider minor version.
     */
    @Override
    public int getProviderMinorVersion() throws JMSException
    {
        return Version.getMinorVersion();
    }

    /**
     * Get the JMSXPropertyNames.
     */
    @Override
    public Enumeration getJMSXPropertyNames() throws JMSException
    {
        // A new list is built on every call, so callers never share or change one enumeration.
        Vector list = new Vector<>();
        list.addElement("JMSXGroupID");
        list.addElement("JMSXGroupSeq");
        list.addElement("JMSXUserID");
        list.addElement("JMSXDeliveryCount");
        
        return list.elements();
    }

}
