/*
 * Stand-in for the native stream libraries that MediaPlayFragment loads in its static block (gnustl_shared,
 * StreamPackage, StreamParser, StreamConvertor; no Java wrapper calls into them): a Robolectric shadow of the
 * fragment's static initializer, named in src/test/resources/robolectric.properties, so it serves the tests and
 * the start. The class loads without loading them; everything else in the fragment runs as written.
 */
package com.evrador.app.manager.ui.telberen.mediaplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaPlayFragment.class)
public class ShadowMediaPlayFragment {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
