/*
 * Immutable holder for a product name and its version parts. The constructor stores each argument
 * as given, with no checks, so a null name stays null. Each getter returns its field unchanged.
 * The major version is a short, minor and point are bytes, and the build number is an int.
 */
package progress.message.util;

/**
 * A product name and version as exchanged at connect time.
 */
public final class VersionData
{
    private String m_name;
    private short m_majorVersion;
    private byte m_minorVersion;
    private byte m_pointVersion;
    private int m_buildNumber;

    public
    VersionData(String name, short majorVersion, byte minorVersion, byte pointVersion, int buildNumber)
    {
        m_name = name;
        m_majorVersion = majorVersion;
        m_minorVersion = minorVersion;
        m_pointVersion = pointVersion;
        m_buildNumber = buildNumber;
    }

    public String
    getName()
    {
        return m_name;
    }

    public short
    getMajorVersion()
    {
        return m_majorVersion;
    }

    public byte
    getMinorVersion()
    {
        return m_minorVersion;
    }

    public byte
    getPointVersion()
    {
        return m_pointVersion;
    }

    public int
    getBuildNumber()
    {
        return m_buildNumber;
    }
}
