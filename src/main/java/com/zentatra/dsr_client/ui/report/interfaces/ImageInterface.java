/*
 * Callback contract for asking an owner to remove the image at a given list position.
 */
package com.zentatra.dsr_client.ui.report.interfaces;

public interface ImageInterface {
    void removeImage(int position);
}
