/*
 * Holds the custom JPush message permission string for this package.
 */
package com.evrador.app.manager;

public final class Manifest {
    
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.evrador.app.manager.permission.JPUSH_MESSAGE";
    }
}
