package id.norverio.android.feature.chat.audio;

import id.norverio.android.R;
import id.norverio.android.feature.chat.upload.MediaUploadActivity;

/**
 * The chat's audio page (chatUser DetailActivity.onAudioPage): picks a recording and uploads it.
 */
public final class AudioActivity extends MediaUploadActivity {

    @Override
    protected String mediaType() {
        return "audio";
    }

    @Override
    protected int titleRes() {
        return R.string.chat_title_audio;
    }
}
