package com.alrerio.guideforthdtvsport.frgment;

/**
 * The Recent short videos.
 */
public class FrgRecentShortVideo extends FrgVideoGrid {
    @Override
    protected String category() {
        return "recent";
    }
}
