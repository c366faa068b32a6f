/*
 * Implements the update interactor with no behaviour of its own. It only holds an output
 * reference, which is set through the constructor and can be replaced through setOutput.
 */
package id.norverio.android.feature.update;

public final class UpdateInteractor implements UpdateContract.Interactor {
    private UpdateContract.InteractorOutput output;

    public UpdateInteractor(UpdateContract.InteractorOutput output) {
        this.output = output;
    }

    public final UpdateContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(UpdateContract.InteractorOutput output) {
        this.output = output;
    }
}
