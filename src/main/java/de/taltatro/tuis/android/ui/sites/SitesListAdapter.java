/*
 * Adapter for a list of sites that shows each site's name, an address line and an optional extra
 * line. The extra line combines the highest assistance level with the distance from the current
 * position. The position is fixed at construction, and the two-argument constructor passes null,
 * which leaves out the distance. getView builds each row from buildDescription and
 * buildAdditionalInfo, and hides the extra line when the latter returns null.
 */
package de.taltatro.tuis.android.ui.sites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.model.Address;
import de.taltatro.tuis.android.model.AssistanceLevel;
import de.taltatro.tuis.android.model.GeoPosition;
import de.taltatro.tuis.android.model.Site;
import de.taltatro.tuis.android.util.list.FilteringAndSortingListAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class SitesListAdapter extends FilteringAndSortingListAdapter<Site> {

    private GeoPosition currentPosition;

    public SitesListAdapter(Context context, List<Site> sites) {
        this(context, sites, null);
    }

    public SitesListAdapter(Context context, List<Site> sites, GeoPosition currentPosition) {
        super(context, sites);
        this.currentPosition = currentPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.sites_list_item, parent, false);

        Site site = getItem(position);

        TextView nameView = (TextView) rowView.findViewById(R.id.sites_list_item_name);
        nameView.setText(site.getAddress().getName());

        TextView descriptionView = (TextView) rowView.findViewById(R.id.sites_list_item_address);
        descriptionView.setText(buildDescription(site));

        TextView additionalInfoView = (TextView) rowView.findViewById(R.id.sites_list_item_additionalInfo);
        String additionalInfo = buildAdditionalInfo(site);
        // Null means neither a level nor a distance applies, so the view is hidden instead of
        // showing an empty line.
        if (additionalInfo == null) {
            additionalInfoView.setVisibility(View.GONE);
        } else {
            additionalInfoView.setText(additionalInfo);
        }

        return rowView;
    }

    protected String buildDescription(Site site) {
        Address address = site.getAddress();
        return getString(R.string.sites_list_item_description, address.getStreet(), address.getZip(), address.getCity());
    }

    /**
     * Builds up to two parts, the level text and then the distance text, joined by a comma and
     * space when both exist, and returns null when neither applies.
     */
    protected String buildAdditionalInfo(Site site) {
        String info = null;

        AssistanceLevel level = site.getHighestAssistanceLevel();
        if (level != null) {
            info = getString(R.string.sites_list_item_additionalInfo_level, level.getSequence());
        }

        // A distance needs both the current position and the site's own position; if either is
        // missing, only the level part can remain.
        if (currentPosition != null && site.getAddress().isGeoPositionAvailable()) {
            GeoPosition sitePosition = site.getAddress().getGeoPosition();
            double distance = currentPosition.distanceFrom(sitePosition);

            // Groups thousands and always shows two decimals using the default locale's symbols;
            // with comma grouping and a dot decimal, 0.5 becomes 0.50 and 1234567.891 becomes
            // 1,234,567.89.
            DecimalFormat df = new DecimalFormat("#,###,##0.00");
            String formattedDistance = df.format(distance);

            String distanceInfo = getString(R.string.sites_list_item_additionalInfo_distance, formattedDistance);
            if (info == null) {
                info = distanceInfo;
            } else {
                info += ", " + distanceInfo;
            }
        }

        return info;
    }

}
