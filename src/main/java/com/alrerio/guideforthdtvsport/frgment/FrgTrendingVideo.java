/*
 * Grid of the "trending" entry of shortvideos.json, through the category() hook.
 */
package com.alrerio.guideforthdtvsport.frgment;

/**
 * The Trending short videos.
 */
public class FrgTrendingVideo extends FrgVideoGrid {
    @Override
    protected String category() {
        return "trending";
    }
}
