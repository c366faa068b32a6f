/*
 * Holds only a reference to the maintenance output, which can be read or replaced; it makes no
 * calls of its own.
 */
package id.norverio.android.feature.maintenance;

public final class MaintenanceInteractor implements MaintenanceContract.Interactor {

    private MaintenanceContract.InteractorOutput output;


    public MaintenanceInteractor(MaintenanceContract.InteractorOutput output) {
        this.output = output;

    }

    public final MaintenanceContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(MaintenanceContract.InteractorOutput interactorOutput) {
        this.output = interactorOutput;
    }


}
