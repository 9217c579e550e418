/*
 * Holds this client build's version constants. BrokerConnectParms and ClientConnectParms copy them
 * into their wire fields, and the JMS metadata class reads them through the getters. main prints
 * them to standard output, adding the revision line only when REVISION_NUMBER differs from the
 * value it is compared against.
 */
package progress.message.zclient;

/**
 * Version information for build and runtime version checks.
 */
public final class Version 
{

    static final byte SESSION_VER = 32;
    static final short MAJOR_VERSION = 14;
    static final byte MINOR_VERSION = 0;
    static final byte POINT_VERSION = 2;
    static final int PATCH_ID = 0;
    static final int BUILD_NUMBER = 533;
    static final String REVISION_NUMBER = "f57c1ee33bf6e8d00df9e6fabf906ad83247a7f5"; 
    /**
     * Built once at class load, giving "14.0.2" for these constants; the metadata class appends "
     * b" and the build number to it.
     */
    static String RELEASE_NAME = MAJOR_VERSION + "." + MINOR_VERSION + "." + POINT_VERSION;

    // Broker database version
    final static int ABS_BROKER_DB_VERSION = 702000;
    final static int REL_BROKER_DB_VERSION = 0;
    
    /*
     * write out version on command line
     */
    public static void 
    main(
        String[] args
    )
    {
        System.out.println("MAJOR_VERSION=" + MAJOR_VERSION);
        // Minor and point are joined here, printing MINOR_VERSION=0.2.
        System.out.println("MINOR_VERSION=" + MINOR_VERSION + "." + POINT_VERSION);
        System.out.println("BUILD_NUMBER=" + BUILD_NUMBER);
        
        // write out rev # to standard out, only if set to something meaningful
        if (!REVISION_NUMBER.equals("00000000-0000-0000-0000-000000000000"))
        {
            System.out.println("REVISION=" + REVISION_NUMBER);
        }
    }


    public static short 
    getMajorVersion(
    )
    {
        return MAJOR_VERSION;
    }
    
    
    public static short 
    getMinorVersion(
    )
    {
        // The byte constant is widened to short for callers.
        return MINOR_VERSION;
    }
    
    public static short
    getPointVersion()
    {
        return POINT_VERSION;
    }
    
    public static int
    getPatchId()
    {
        return PATCH_ID;
    }
    
    public static short
    getBuildNumber(
    )
    {
        // Narrowed to short; 533 fits, and the result stays exact only while BUILD_NUMBER is
        // within short range.
        return (short) BUILD_NUMBER;
    }
    

    public static String
    getRevisionNumber()
    {
        return REVISION_NUMBER;
    }
    

    public static String 
    getReleaseName(
    )
    {
        return RELEASE_NAME;
    }
}
