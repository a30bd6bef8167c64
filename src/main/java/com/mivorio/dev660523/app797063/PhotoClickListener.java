/*
 * Receives the position of a photo that should be opened.
 */
package com.mivorio.dev660523.app797063;

public interface PhotoClickListener {
    void openContent(int position);
}
