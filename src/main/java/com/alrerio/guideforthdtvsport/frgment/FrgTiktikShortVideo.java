package com.alrerio.guideforthdtvsport.frgment;

/**
 * The Tik Tik short videos.
 */
public class FrgTiktikShortVideo extends FrgVideoGrid {
    @Override
    protected String category() {
        return "tiktik";
    }
}
