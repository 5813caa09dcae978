package com.pelnolia.Fragment;

/**
 * A fragment that takes the back key first: true when it used it.
 */
public interface BackHandler {

    boolean handleBackPress();
}
