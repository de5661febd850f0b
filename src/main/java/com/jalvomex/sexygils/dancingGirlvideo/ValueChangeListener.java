/*
 * Callback that receives an int value's previous and new state each time it changes.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

public interface ValueChangeListener {
    public void onValueChanged(int oldValue, int newValue);
}
