package com.alrerio.guideforthdtvsport.model;

import java.io.Serializable;

/**
 * One short video: handed between screens as a Serializable extra and stored by Gson under
 * "MyFave", so the field names are also the JSON keys of the assets.
 */
public class Videoitem implements Serializable {
    private String name;
    private String image;
    private String video;
    private boolean like;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
