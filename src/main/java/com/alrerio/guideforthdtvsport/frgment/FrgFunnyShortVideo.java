package com.alrerio.guideforthdtvsport.frgment;

/**
 * The Funny short videos.
 */
public class FrgFunnyShortVideo extends FrgVideoGrid {
    @Override
    protected String category() {
        return "funny";
    }
}
