/*
 * Holds this product's version constants and exposes them through static getters, while main
 * prints them to standard output.
 */
package com.bradetec.sdf;

/**
 * Information to identify the SDF version during build and runtime.
 */

public final class Version {

    static final short MAJOR_VERSION = 14;
    static final byte MINOR_VERSION = 0;
    static final byte POINT_VERSION = 2;
    static final int BUILD_NUMBER = 533;
    
    static final String PRODUCT_NAME = "SDF";
    /**
     * This is not final, and it is built once at class load as "14.0.2", which getVersionText
     * reads on each call.
     */
    static String RELEASE_NAME = MAJOR_VERSION + "." + MINOR_VERSION + "." + POINT_VERSION;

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
    }


    public static String 
    getVersionText(
    )
    {
        // For example, this gives "Release 14.0.2 Build Number 533".
        return "Release " + RELEASE_NAME + " Build Number " + BUILD_NUMBER;
    }
    
    
    public static int 
    getMajorVersion(
    )
    {
        return MAJOR_VERSION;
    }
    
    
    public static int 
    getMinorVersion(
    )
    {
        return MINOR_VERSION;
    }
    
    
    public static String
    getPointVersion()
    {
        // Returned as text rather than a number, for example "2".
        return "" + POINT_VERSION;
    }
    
    public static int 
    getBuildNumber(
    )
    {
        return BUILD_NUMBER;
    }
    

    public static String
    getProductName()
    {
        return PRODUCT_NAME;
    }
 
}
