package jp.quatenex.line.android.activity.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import jp.quatenex.line.android.R;

import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.util.GeoUtils;
import unnamed.IntRange;
import unnamed.MapUtils;

public class LocationViewerActivity extends CommonBaseActivity {
    Location location;
    GoogleMap map;
    TextView normalButton;
    TextView satelliteButton;

    public static void start(Context context, Location location) {
        Intent intent = new Intent(context, LocationViewerActivity.class);
        intent.putExtra("title", location.title);
        intent.putExtra("address", location.address);
        intent.putExtra("phone", location.phone);
        intent.putExtra("latitude", location.point.start);
        intent.putExtra("longitude", location.point.end);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, double latitude, double longitude) {
        start(context, null, title, latitude, longitude);
    }

    public static void start(Context context, String address, String title, double latitude, double longitude) {
        start(context, new Location(title, address, null,
                new IntRange(GeoUtils.degreesToMicroDegrees(latitude), GeoUtils.degreesToMicroDegrees(longitude))));
    }

    static void showLocation(Activity activity, Location location) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(MapUtils.buildMapUrl(location.point.start, location.point.end))));
    }

    /** The map type changed: its button shows as selected. */
    static void onCameraChanged(LocationViewerActivity activity) {
        activity.normalButton.setSelected(activity.map.getMapType() == GoogleMap.MAP_TYPE_NORMAL);
        activity.satelliteButton.setSelected(activity.map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.location = new Location(intent.getStringExtra("title"), intent.getStringExtra("address"),
                intent.getStringExtra("phone"), new IntRange(intent.getIntExtra("latitude", 0), intent.getIntExtra("longitude", 0)));
        this.map = new GoogleMap();
        this.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(GeoUtils.microDegreesToDegrees(this.location.point.start),
                GeoUtils.microDegreesToDegrees(this.location.point.end))));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The pin stands at the place; it, and the place's title and address, open it in the maps app.
        root.addView(text("\u25C9", new LocationPinClickListener(this)));
        root.addView(text(this.location.title, new LocationInfoClickListener(this)));
        root.addView(text(this.location.address, new LocationInfoClickListener(this)));
        this.normalButton = text(getString(R.string.location_map_normal), new MapTypeNormalClickListener(this));
        this.satelliteButton = text(getString(R.string.location_map_satellite), new MapTypeSatelliteClickListener(this));
        root.addView(this.normalButton);
        root.addView(this.satelliteButton);
        root.addView(text("\u22EE", new ViewerOptionsClickListener(this)));
        setContentView(root);
        onCameraChanged(this);
    }

    private TextView text(String value, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setVisibility(value == null || value.length() == 0 ? View.GONE : View.VISIBLE);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.string.location_open_in_maps, Menu.NONE, R.string.location_open_in_maps);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.string.location_open_in_maps) {
            showLocation(this, this.location);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
