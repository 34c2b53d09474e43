package jp.quatenex.line.android.activity.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.util.GeoUtils;
import unnamed.IntRange;
import unnamed.MapUtils;

public class LocationViewerActivity extends Activity {
    Location location;
    GoogleMap map;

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

    static void onCameraChanged(LocationViewerActivity activity) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.location = new Location(intent.getStringExtra("title"), intent.getStringExtra("address"),
                intent.getStringExtra("phone"), new IntRange(intent.getIntExtra("latitude", 0), intent.getIntExtra("longitude", 0)));
        this.map = new GoogleMap();
        TextView view = new TextView(this);
        view.setText(this.location.title);
        view.setOnClickListener(new LocationPinClickListener(this));
        setContentView(view);
    }
}
