package id.norverio.android.feature.chat.upload;

import id.norverio.android.R;

/**
 * The chat's video page (chatUser DetailActivity.onVideoPage): picks a video and uploads it.
 */
public final class VideoActivity extends MediaUploadActivity {

    @Override
    protected String mediaType() {
        return "video";
    }

    @Override
    protected int titleRes() {
        return R.string.chat_title_video;
    }
}
