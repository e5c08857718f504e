package com.alrerio.guideforthdtvsport.frgment;

/**
 * The Popular (Hot Video) short videos.
 */
public class FrgPopularShortVideo extends FrgVideoGrid {
    @Override
    protected String category() {
        return "popular";
    }
}
