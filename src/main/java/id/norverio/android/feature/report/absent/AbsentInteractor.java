package id.norverio.android.feature.report.absent;

import f.a.j.a;

public final class AbsentInteractor
implements AbsentContract.Interactor {
    private a disposable;
    private AbsentContract.InteractorOutput output;

    public AbsentInteractor(AbsentContract.InteractorOutput interactorOutput) {
        this.output = interactorOutput;
        this.disposable = new a();

    }

    public final AbsentContract.InteractorOutput getOutput() {
        return this.output;
    }

    @Override
    public void onDestroy() {
        // Calls e() on the current holder without replacing it, unlike onRestartDisposable.
        this.disposable.e();
    }

    @Override
    public void onRestartDisposable() {
        // Dispose the current container and start with a fresh one
        this.disposable.e();
        // Created after e() is called on the old holder, so later work goes only into the new one.
        this.disposable = new a();
    }

    public final void setOutput(AbsentContract.InteractorOutput interactorOutput) {
        this.output = interactorOutput;
    }
}
