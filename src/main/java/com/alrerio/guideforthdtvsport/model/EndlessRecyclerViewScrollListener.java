package com.alrerio.guideforthdtvsport.model;

/**
 * Only the type of ActivityShortPlayer's scrollListener field, which the player never sets or
 * reads.
 */
public class EndlessRecyclerViewScrollListener {
}
