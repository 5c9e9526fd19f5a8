/*
 * Reuses OfficialFragment's list and detail flow, but fetches JoyUrl.URL_VIDEO and reads the Video
 * array.
 */
package com.vallador.joycity.fragment.first;

import com.vallador.joycity.api.JoyUrl;

/**
 * 首页-视频Fragment，列表与详情同官方
 */
public class VideoFragment extends OfficialFragment {

    @Override
    protected String getUrl() {
        return JoyUrl.URL_VIDEO;
    }

    @Override
    protected String getArrayName() {
        return "Video";
    }
}
