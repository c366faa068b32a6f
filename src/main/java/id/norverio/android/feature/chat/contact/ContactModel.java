/*
 * Holds one contact as a name and a number. The plural accessors return String.valueOf of the
 * field, so a null field becomes the text "null", while the plain getters return null as is.
 */
package id.norverio.android.feature.chat.contact;

public final class ContactModel {
    private String name;
    private String number;

    public final String getName() {
        return this.name;
    }

    public final String getNames() {
        return String.valueOf(this.name);
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNames(String name) {
        this.name = name;
    }

    public final String getNumber() {
        return this.number;
    }

    public final String getNumbers() {
        return String.valueOf(number);
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final void setNumbers(String number) {
        this.number = number;
    }
}
