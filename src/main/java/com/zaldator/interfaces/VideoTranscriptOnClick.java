/*
 * Single-method callback that hands the implementer one long time value when invoked.
 */
package com.zaldator.interfaces;

public interface VideoTranscriptOnClick {
    void videoTranscriptOnClick(long time);
}
