/*
 * One video banner: cover image, video link and snapshot. All three start as empty strings, so
 * none is null unless set so.
 */
package com.lc.pusihuiapp.model;

import java.io.Serializable;

public class VideoBannerItem implements Serializable {

    //	封面图片
    public String img_url = "";
    //	视频链接
    public String video_url = "";
    public String video_snapshot = "";
}
