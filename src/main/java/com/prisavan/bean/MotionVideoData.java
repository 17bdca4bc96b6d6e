/*
 * Read-only details of one free video: the video code to play, its cover, its title and the
 * handout URL in kejianurl, all as strings.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * Response of /video/getFreeVideoDetail: a video's code, cover, title and handout URL.
 */
public class MotionVideoData implements Serializable {

    private String kejianurl;
    private String title;
    private String videocode;
    private String cover;

    public String getKejianurl() {
        return kejianurl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideocode() {
        return videocode;
    }

    public String getCover() {
        return cover;
    }
}
