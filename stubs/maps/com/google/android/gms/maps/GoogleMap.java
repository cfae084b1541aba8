// Stand-in for the Google Maps GoogleMap (the real Maps API is not available here).
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Renders what it is given as plain views: the first child of the screen is a TextView with the
 * camera area, followed by one clickable TextView label per marker, showing the marker's title.
 */
public class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private String cameraText = "";
    private OnInfoWindowClickListener infoWindowClickListener;
    private LinearLayout screen;
    private TextView cameraView;

    GoogleMap() {
    }

    /** Shows this map in the given layout, replacing whatever it held. */
    void attach(LinearLayout layout) {
        screen = layout;
        screen.removeAllViews();
        cameraView = new TextView(screen.getContext());
        cameraView.setText(cameraText);
        screen.addView(cameraView);
        for (Marker marker : markers) {
            addLabel(marker);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        if (screen != null) {
            addLabel(marker);
        }
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        LatLngBounds bounds = update.getBounds();
        cameraText = String.format(Locale.US, "camera: %.4f,%.4f - %.4f,%.4f",
                bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude);
        if (cameraView != null) {
            cameraView.setText(cameraText);
        }
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    private void addLabel(Marker marker) {
        TextView label = new TextView(screen.getContext());
        label.setText(marker.getTitle());
        // The listener is looked up when tapped, so one set after the marker still applies.
        label.setOnClickListener(view -> {
            OnInfoWindowClickListener listener = infoWindowClickListener;
            if (listener != null) {
                listener.onInfoWindowClick(marker);
            }
        });
        screen.addView(label);
    }
}
