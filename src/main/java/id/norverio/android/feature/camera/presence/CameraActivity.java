/*
 * Connects each hook of PresenceCameraActivity to CameraPresenter, one call per hook: it starts
 * the presenter, loads the locations, passes each saved photo path, sends the presence and the
 * reason, and releases the presenter on destroy.
 */
package id.norverio.android.feature.camera.presence;

import id.norverio.android.feature.camera.PresenceCameraActivity;

/**
 * "Presensi Modern": the camera presence of PresenceCameraActivity, driven by CameraPresenter.
 */
public final class CameraActivity extends PresenceCameraActivity<CameraPresenter, CameraContract.View>
        implements CameraContract.View {

    @Override
    public CameraPresenter createPresenter() {
        // The presenter gets this activity both as its Context and as its view.
        return new CameraPresenter(this, this);
    }

    @Override
    protected void startPresenter() {
        getPresenter().onViewCreated();
    }

    @Override
    protected void loadAsramaList() {
        getPresenter().openAsramaPage();
    }

    @Override
    protected void setPhotoPath(String path) {
        getPresenter().setImagePhotoPath(path);
    }

    @Override
    protected void sendPresence(String idAsrama) {
        getPresenter().onPresence(idAsrama);
    }

    @Override
    protected void sendReason(String alasan) {
        getPresenter().sendReason(alasan);
    }

    @Override
    protected void destroyPresenter() {
        getPresenter().onDestroy();
    }
}
