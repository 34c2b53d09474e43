package jp.quatenex.line.android.activity.location;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.model.Location;

import unnamed.IntRange;
import unnamed.PlaceInfo;
import unnamed.StringUtils;

/**
 * Location picker: a map with a centre marker, zoom buttons, the place at the centre, and a
 * keyword search whose hits become markers. Tapping a marker opens its place dialog, whose confirm
 * button returns the place (see ConfirmClickListener): name, address and micro-degree
 * coordinates.
 */
public class SelectLocationActivity extends CommonBaseActivity {

    /** Search radius around the map centre, in metres. */
    private static final int SEARCH_RADIUS = 1000;

    GoogleMap map;
    Marker centerMarker;
    PlaceInfo centerPlace;
    final Map<String, PlaceInfo> markerPlaces = new HashMap<String, PlaceInfo>();
    ProgressDialog progressDialog;
    EditText searchEditText;
    /** One row per search hit, each tapping its marker (the map draws none). */
    private LinearLayout resultRows;

    /**
     * The picked place, or null when the result has no coordinates.
     */
    public static Location getLocation(Intent data) {
        if (data == null || !data.hasExtra("latitude") || !data.hasExtra("longitude")) {
            return null;
        }
        IntRange point = new IntRange(data.getIntExtra("latitude", 0), data.getIntExtra("longitude", 0));
        return new Location(data.getStringExtra("name"), data.getStringExtra("address"), null, point);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.map = new GoogleMap();
        this.centerMarker = this.map.addMarker(new MarkerOptions().position(this.map.getCameraPosition().target));
        this.map.setOnCameraChangeListener(new CameraMoveListener(this));
        this.map.setOnMarkerClickListener(new MarkerClickListener(this));
        // The map opens where the device last was.
        LocationManager locations = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locations.getProviders(true)) {
            android.location.Location here = locations.getLastKnownLocation(provider);
            if (here != null) {
                this.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(here.getLatitude(), here.getLongitude())));
                break;
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        this.searchEditText = new EditText(this);
        this.searchEditText.setSingleLine(true);
        this.searchEditText.setOnKeyListener(new SearchKeyListener(this));
        root.addView(this.searchEditText);
        root.addView(button(android.R.string.search_go, new SearchButtonClickListener(this)));
        root.addView(button(R.string.location_current_place, new CurrentLocationClickListener(this)));
        root.addView(button("+", new CameraZoomInClickListener(this)));
        root.addView(button("-", new CameraZoomOutClickListener(this)));
        this.resultRows = new LinearLayout(this);
        this.resultRows.setOrientation(LinearLayout.VERTICAL);
        root.addView(this.resultRows);
        setContentView(root);
    }

    private Button button(int label, android.view.View.OnClickListener listener) {
        return button(getString(label), listener);
    }

    private Button button(String label, android.view.View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }

    final void showProgress(int messageId) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = ProgressDialog.show(this, null, getString(messageId), true, false);
    }

    private void hideProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && this.searchEditText != null) {
            imm.hideSoftInputFromWindow(this.searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * Replaces the search markers with one marker per place found.
     */
    final void showSearchResults(List results) {
        this.markerPlaces.clear();
        this.resultRows.removeAllViews();
        for (Object result : results) {
            PlaceInfo place = (PlaceInfo) result;
            Marker marker = this.map.addMarker(new MarkerOptions().position(new LatLng(place.latitude, place.longitude)));
            this.markerPlaces.put(marker.getId(), place);
            this.resultRows.addView(button(place.name, view -> new MarkerClickListener(this).onMarkerClick(marker)));
        }
    }

    static void showMessage(SelectLocationActivity activity, int messageId) {
        CommonDialogs.showMessageDialogById(activity, messageId, null);
    }

    static void onCameraChanged(SelectLocationActivity activity) {
        activity.hideKeyboard();
    }

    static void searchKeyword(SelectLocationActivity activity, String keyword) {
        activity.hideKeyboard();
        LatLng center = activity.map.getCameraPosition().target;
        new SearchTask(activity, (byte) 0).execute(new SearchParams(keyword, center.latitude, center.longitude, SEARCH_RADIUS));
    }

    static void searchFromInput(SelectLocationActivity activity) {
        String keyword = activity.searchEditText.getText().toString();
        if (StringUtils.isNotBlank(keyword)) {
            searchKeyword(activity, keyword.trim());
        }
    }

    static void onPlaceMarkerClicked(SelectLocationActivity activity, PlaceInfo place) {
        activity.hideKeyboard();
    }

    /**
     * The address of the map centre is known: it becomes the centre place and its dialog opens.
     */
    static void onAddressResolved(SelectLocationActivity activity, String address) {
        activity.hideProgress();
        LatLng center = activity.map.getCameraPosition().target;
        PlaceInfo place = new PlaceInfo();
        place.name = address;
        place.address = address;
        place.latitude = center.latitude;
        place.longitude = center.longitude;
        activity.centerPlace = place;
        activity.centerMarker.setPosition(center);
        new MarkerClickListener(activity).onMarkerClick(activity.centerMarker);
    }
}
