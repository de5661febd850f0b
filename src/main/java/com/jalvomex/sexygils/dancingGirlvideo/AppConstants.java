/*
 * Declares an empty final class with a public no-argument constructor.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

public final class AppConstants {

    public AppConstants() {
    }

}
