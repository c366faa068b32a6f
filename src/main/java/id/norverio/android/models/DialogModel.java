package id.norverio.android.models;

/**
 * One entry of a picker dialog: id is what gets sent on, value is what is shown.
 */
public final class DialogModel {
    private String id;
    private String value;

    public DialogModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
