/*
 * Holds the custom map-receive permission name as a string constant.
 */
package com.pelvirix;


public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.pelvirix.permission.MAPS_RECEIVE";
        
    }
}
