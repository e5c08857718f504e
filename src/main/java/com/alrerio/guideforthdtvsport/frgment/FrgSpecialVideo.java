package com.alrerio.guideforthdtvsport.frgment;

/**
 * The Tv Special short videos.
 */
public class FrgSpecialVideo extends FrgVideoGrid {
    @Override
    protected String category() {
        return "sp";
    }
}
