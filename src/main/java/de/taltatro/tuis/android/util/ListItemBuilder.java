/*
 * Builds list row views from layouts inflated through the injected application context: a headline
 * row from a label resource, and label/value rows. Every newItem overload turns resource ids into
 * strings and ends in the String-based three-argument newItem, which alone inflates and fills the
 * row, so tuisApplication must be injected before any call.
 */
package de.taltatro.tuis.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.TuisApplication;

import javax.inject.Inject;

/**
 * Instances of this class are used to create UI list elements.
 */
public class ListItemBuilder {

  @Inject
  TuisApplication tuisApplication;

  public View newHeadline(int labelResourceId) {
    // Inflating with a null parent means the layout's root layout parameters are not applied to
    // the returned view.
    View item = getLayoutInflater().inflate(R.layout.common_headline, null);
    TextView headline = (TextView) item.findViewById(R.id.common_headline);
    headline.setText(labelResourceId);
    return item;
  }

  public View newItem(int labelResourceId, String value) {
    return newItem(labelResourceId, value, null);
  }

  public View newItem(int labelResourceId, String value, View.OnClickListener onClickListener) {
    return newItem(tuisApplication.getString(labelResourceId), value, onClickListener);
  }

  public View newItem(String label, String value) {
    return newItem(label, value, null);
  }

  public View newItem(String label, int resId) {
    return newItem(label, tuisApplication.getString(resId));
  }

  public View newItem(String label, int resId, View.OnClickListener onClickListener) {
    return newItem(label, tuisApplication.getString(resId), onClickListener);
  }

  public View newItem(int labelResId, int valueResId) {
    return newItem(tuisApplication.getString(labelResId),
            tuisApplication.getString(valueResId));
  }

  public View newItem(int labelResId, int valueResId, View.OnClickListener onClickListener) {
    return newItem(tuisApplication.getString(labelResId),
            tuisApplication.getString(valueResId), onClickListener);
  }

  /**
   * A blank or null label hides the title entirely; a blank or null value shows the
   * default_missing text instead, and the click listener is then not attached, so such placeholder
   * rows do not react to clicks.
   */
  public View newItem(String label, String value, View.OnClickListener onClickListener) {
    View item = getLayoutInflater().inflate(R.layout.common_item, null);
    TextView titleView = (TextView) item.findViewById(R.id.common_item_title);
    if (label == null || label.trim().isEmpty()) {
      titleView.setVisibility(View.GONE);
    } else {
      titleView.setText(label);
    }
    TextView valueView = (TextView) item.findViewById(R.id.common_item_value);
    if (value == null || value.trim().isEmpty()) {
      valueView.setText(tuisApplication.getString(R.string.default_missing));
    } else {
      valueView.setText(value);
      if (onClickListener != null) {
        item.setOnClickListener(onClickListener);
      }
    }
    return item;
  }

  private LayoutInflater getLayoutInflater() {
    return (LayoutInflater) tuisApplication.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
}
