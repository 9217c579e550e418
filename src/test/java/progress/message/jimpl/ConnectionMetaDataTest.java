/*
 * Checks that a newly built ConnectionMetaData reports the provider version string "14.0.2 b533"
 * and yields exactly these four JMSX property names in this order.
 */
package progress.message.jimpl;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ConnectionMetaDataTest
{
    @Test
    public void
    providerVersionAndJMSXNames() throws Exception
    {
        ConnectionMetaData md = new ConnectionMetaData();

        assertEquals("14.0.2 b533", md.getProviderVersion());
        // Collections.list drains the Enumeration into a list, so the order and the count are
        // checked as well as the names.
        assertEquals(Arrays.asList("JMSXGroupID", "JMSXGroupSeq", "JMSXUserID", "JMSXDeliveryCount"),
            Collections.list(md.getJMSXPropertyNames()));
    }
}
