package id.norverio.android.models.recipe;

/**
 * Recipe record returned by recipe/list.php.
 */
public final class Recipe {
}
