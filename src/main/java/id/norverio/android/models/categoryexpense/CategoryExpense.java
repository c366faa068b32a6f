/*
 * Holds one expense category as an id and a name, and can turn itself into JSON with Gson, which
 * uses the field names as the JSON keys.
 */
package id.norverio.android.models.categoryexpense;

import com.google.gson.Gson;

import java.io.Serializable;

public final class CategoryExpense implements Serializable {

	private String id_expense_category = null;

	private String name_expense_category = "";


	public final String getId_expense_category() {
		return this.id_expense_category;
	}

	public final void setId_expense_category(String id_expense_category) {
		this.id_expense_category = id_expense_category;
	}

	public final String getName_expense_category() {
		return name_expense_category;
	}

	public final void setName_expense_category(String name_expense_category) {
		this.name_expense_category = name_expense_category;
	}

	/**
	 * Gson leaves out null fields by default, so a new object whose name is set to Food and whose
	 * id is still null gives {"name_expense_category":"Food"}.
	 */
	public final String json() {
		String json = (new Gson()).toJson(this);
		return json;
	}


}
