package id.norverio.android.models.rawMaterial;

import java.io.Serializable;

/**
 * Raw material held by a CartRaw line. Serializable because CartRaw is.
 */
public final class RawMaterial implements Serializable {
}
