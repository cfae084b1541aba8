// Stand-in for the Google Maps MapFragment (the real Maps API is not available here).
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Shows its map as a vertical LinearLayout. The map exists from construction on, so getMap() may
 * be called before the view is created; anything added earlier appears once the view exists.
 */
public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout screen = new LinearLayout(inflater.getContext());
        screen.setOrientation(LinearLayout.VERTICAL);
        map.attach(screen);
        return screen;
    }

    public GoogleMap getMap() {
        return map;
    }
}
