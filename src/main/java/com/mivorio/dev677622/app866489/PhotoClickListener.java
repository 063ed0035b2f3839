/*
 * One-method callback handed the position of the photo to open.
 */
package com.mivorio.dev677622.app866489;

public interface PhotoClickListener {
    void openPhoto(int position);
}
