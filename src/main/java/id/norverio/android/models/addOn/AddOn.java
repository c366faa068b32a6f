package id.norverio.android.models.addOn;

import java.io.Serializable;

/**
 * Add-on attached to a cart line. Serializable because Cart is.
 */
public final class AddOn implements Serializable {
}
