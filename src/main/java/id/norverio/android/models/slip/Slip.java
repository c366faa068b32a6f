/*
 * Carries one staff member's salary slip as read-only text: store and staff details, presence, and
 * the pay amounts up to total_salary. No code here assigns or checks a field, so each getter
 * returns null until an instance is filled in, and nothing ties total_salary to its parts.
 */
package id.norverio.android.models.slip;

import java.io.Serializable;

/**
 * Salary slip of one staff member. Amounts stay text as sent by the server; callers parse them.
 */
public final class Slip implements Serializable {
    /**
     * A caller that sums amounts parses each field itself. Renaming or retyping one changes the
     * default serialVersionUID.
     */
    private String name_store, address, phone_number, full_name, part, presence, salary_fixed, commission, allowance, piece, gajilembur, jamlembur, totallembur, total_sales, total_salary;

    public String getName_store() {
        return name_store;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getPart() {
        return part;
    }

    public String getPresence() {
        return presence;
    }

    public String getSalary_fixed() {
        return salary_fixed;
    }

    public String getCommission() {
        return commission;
    }

    public String getAllowance() {
        return allowance;
    }

    public String getPiece() {
        return piece;
    }

    public String getGajilembur() {
        return gajilembur;
    }

    public String getJamlembur() {
        return jamlembur;
    }

    public String getTotallembur() {
        return totallembur;
    }

    public String getTotal_sales() {
        return total_sales;
    }

    public String getTotal_salary() {
        return total_salary;
    }
}
