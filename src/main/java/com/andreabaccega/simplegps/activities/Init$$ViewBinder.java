/*
 * Binds an Init activity's layout views to its fields and attaches click listener objects, then
 * clears those fields again in unbind. bind looks up each id through the finder, which raises an
 * error carrying the quoted description if the id is missing. It then casts the view to the
 * field's type and stores it on the target. The dataViews list repeats lookups of six ids already
 * bound singly, so the list and the single fields refer to the same view objects.
 */
package com.andreabaccega.simplegps.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andreabaccega.simplegps.R;
import com.andreabaccega.simplegps.widgets.GpsView;

public class Init$$ViewBinder<T extends Init> implements ButterKnife.ViewBinder<T> {
    /**
     * Each listener object receives this binder and the target, so a click reaches the target's
     * matching handler method.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.latitude, "field 'latitude'");
        target.latitude = finder.<TextView>castView(view, R.id.latitude, "field 'latitude'");
        view = (View) finder.findRequiredView(source, R.id.longitude, "field 'longitude'");
        target.longitude = finder.<TextView>castView(view, R.id.longitude, "field 'longitude'");
        view = (View) finder.findRequiredView(source, R.id.precision, "field 'precision'");
        target.precision = finder.<TextView>castView(view, R.id.precision, "field 'precision'");
        // The velocita id feeds the field named speed; the description string names the field, not
        // the id.
        view = (View) finder.findRequiredView(source, R.id.velocita, "field 'speed'");
        target.speed = finder.<TextView>castView(view, R.id.velocita, "field 'speed'");
        view = (View) finder.findRequiredView(source, R.id.altitude, "field 'altitude'");
        target.altitude = finder.<TextView>castView(view, R.id.altitude, "field 'altitude'");
        view = (View) finder.findRequiredView(source, R.id.gps_bearing, "field 'gpsBearing'");
        target.gpsBearing = finder.<TextView>castView(view, R.id.gps_bearing, "field 'gpsBearing'");
        view = (View) finder.findRequiredView(source, R.id.legend_velocita, "field 'tvLegendVelocita'");
        target.tvLegendVelocita = finder.<TextView>castView(view, R.id.legend_velocita, "field 'tvLegendVelocita'");
        view = (View) finder.findRequiredView(source, R.id.legend_altitude, "field 'tvLegendAltitude'");
        target.tvLegendAltitude = finder.<TextView>castView(view, R.id.legend_altitude, "field 'tvLegendAltitude'");
        view = (View) finder.findRequiredView(source, R.id.gpsview, "field 'myGpsView'");
        target.myGpsView = finder.<GpsView>castView(view, R.id.gpsview, "field 'myGpsView'");
        // gotobookmark is both stored on the target and given a listener, while the settings,
        // share and bookmark views below only receive listeners and are not kept as fields.
        view = (View) finder.findRequiredView(source, R.id.gotobookmark, "field 'gotobookmark' and method 'onClickGotoBookmark'");
        target.gotobookmark = view;
        view.setOnClickListener(new GotoBookmarkClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.settings, "method 'onClickSettings'");
        view.setOnClickListener(new SettingsClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.share, "method 'onCLickShare'");
        view.setOnClickListener(new ShareClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.bookmark, "method 'onClickBookmark'");
        view.setOnClickListener(new BookmarkClickListener(this, target));
        // The list order is latitude, longitude, velocita, altitude, precision, gps_bearing, which
        // differs from the order of the single fields above; anything applied to dataViews runs in
        // this order.
        target.dataViews = ButterKnife.Finder.listOf(
            (TextView) finder.findRequiredView(source, R.id.latitude, "field 'dataViews'"),
            (TextView) finder.findRequiredView(source, R.id.longitude, "field 'dataViews'"),
            (TextView) finder.findRequiredView(source, R.id.velocita, "field 'dataViews'"),
            (TextView) finder.findRequiredView(source, R.id.altitude, "field 'dataViews'"),
            (TextView) finder.findRequiredView(source, R.id.precision, "field 'dataViews'"),
            (TextView) finder.findRequiredView(source, R.id.gps_bearing, "field 'dataViews'"));
    }

    /**
     * Clears every field assigned in bind; listeners already set on the views stay attached to
     * them.
     */
    @Override public void unbind(T target) {
        target.latitude = null;
        target.longitude = null;
        target.precision = null;
        target.speed = null;
        target.altitude = null;
        target.gpsBearing = null;
        target.tvLegendVelocita = null;
        target.tvLegendAltitude = null;
        target.myGpsView = null;
        target.gotobookmark = null;
        target.dataViews = null;
    }
}
