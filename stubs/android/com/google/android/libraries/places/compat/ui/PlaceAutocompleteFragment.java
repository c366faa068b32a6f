/*
 * Stand-in for PlaceAutocompleteFragment of the Places compatibility library
 * (com.google.android.libraries.places:places-compat, not served here), written from the app's
 * caller. A framework Fragment whose view, built in code, is a search button and a text field with
 * the app's ids places_autocomplete_search_button and places_autocomplete_search_input. On the
 * button or the keyboard's search action it looks the typed text up with android.location.Geocoder
 * off the main thread (its listener API from Android 13, a worker thread before) and reports the
 * first address found as a Place to the listener, or a Status to onError when nothing is found or
 * the geocoder fails.
 */
package com.google.android.libraries.places.compat.ui;

import android.app.Fragment;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.compat.Place;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlaceAutocompleteFragment extends Fragment {
    private static final ExecutorService LOOKUPS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "place-lookup");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlaceSelectionListener listener;
    private CharSequence hint;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        String packageName = getActivity().getPackageName();
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f,
                getResources().getDisplayMetrics()));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);

        ImageView button = new ImageView(context);
        int buttonId = getResources().getIdentifier("places_autocomplete_search_button", "id", packageName);
        if (buttonId != 0) {
            button.setId(buttonId);
        }
        button.setImageResource(android.R.drawable.ic_menu_search);
        button.setPadding(pad, pad, pad, pad);
        button.setClickable(true);
        // In the Places library the button opens the autocomplete screen, where the user types the
        // text and picks from suggestions; here it starts a geocoder search of the text already in
        // the field.
        button.setOnClickListener(v -> search());
        root.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The field takes typed text directly and makes no suggestions; the search runs only on
        // the button or the keyboard's search action, and at most one geocoder result is used.
        input = new EditText(context);
        int inputId = getResources().getIdentifier("places_autocomplete_search_input", "id", packageName);
        if (inputId != 0) {
            input.setId(inputId);
        }
        input.setBackground(null);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setHint(hint);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return root;
    }

    @Override
    public void onDestroyView() {
        input = null;
        super.onDestroyView();
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (input != null) {
            input.setHint(hint);
        }
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void search() {
        if (input == null || getActivity() == null) {
            return;
        }
        final String query = input.getText().toString().trim();
        if (query.isEmpty()) {
            return;
        }
        if (!Geocoder.isPresent()) {
            report(null, new Status(CommonStatusCodes.ERROR, "No geocoder on this device"));
            return;
        }
        final Geocoder geocoder = new Geocoder(getActivity().getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(query, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(query, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    mainHandler.post(() -> report(null, geocoderFailed(errorMessage)));
                }
            });
            return;
        }
        LOOKUPS.execute(() -> {
            try {
                deliver(query, geocoder.getFromLocationName(query, 1));
            } catch (IOException | IllegalArgumentException e) {
                Status error = geocoderFailed(e.getMessage());
                mainHandler.post(() -> report(null, error));
            }
        });
    }

    /** Reports the first address found, on the main thread. */
    private void deliver(String query, List<Address> found) {
        Address address = found == null || found.isEmpty() ? null : found.get(0);
        final Place place;
        final Status error;
        if (address != null && address.hasLatitude() && address.hasLongitude()) {
            place = new FoundPlace(address, query);
            error = null;
        } else {
            place = null;
            error = new Status(CommonStatusCodes.ERROR, "No place found for \"" + query + "\"");
        }
        mainHandler.post(() -> report(place, error));
    }

    private static Status geocoderFailed(String message) {
        return new Status(CommonStatusCodes.NETWORK_ERROR, "Geocoder failed: " + message);
    }

    private void report(Place place, Status error) {
        if (listener == null || !isAdded()) {
            return;
        }
        if (place != null) {
            listener.onPlaceSelected(place);
        } else {
            listener.onError(error);
        }
    }

    /** A Place made from a geocoder address; the name falls back to the searched text. */
    private static final class FoundPlace implements Place {
        private final LatLng latLng;
        private final CharSequence name;
        private final CharSequence address;

        FoundPlace(Address found, String query) {
            latLng = new LatLng(found.getLatitude(), found.getLongitude());
            // The name is the geocoder's feature name, or the searched text when there is none,
            // not a place name from the Places service.
            name = found.getFeatureName() != null ? found.getFeatureName() : query;
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i <= found.getMaxAddressLineIndex(); i++) {
                String line = found.getAddressLine(i);
                if (line != null && !line.isEmpty()) {
                    if (lines.length() > 0) {
                        lines.append(", ");
                    }
                    lines.append(line);
                }
            }
            address = lines.length() > 0 ? lines.toString() : name;
        }

        @Override
        public LatLng getLatLng() {
            return latLng;
        }

        @Override
        public CharSequence getName() {
            return name;
        }

        @Override
        public CharSequence getAddress() {
            return address;
        }
    }
}
