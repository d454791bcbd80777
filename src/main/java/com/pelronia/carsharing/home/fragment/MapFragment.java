/*
 * Drives the home map screen: it fixes the position, resolves the service city, and fills a
 * station list, a car list, an announcement line and an order window, acting as the view for five
 * presenters. The position lives in the shared Constant.GEO and the city in Constant.CITY_CODE;
 * both are written to preferences when they change. onCreateView must run first because every
 * callback writes to widgets bound there. onActivityCreated then locates, and each onResume
 * reloads stations, cars, the announcement and, when a token exists, the unfinished order. A
 * station picked from the list or from NearbySpotActivity scopes later car requests through
 * operatorId.
 */
package com.pelronia.carsharing.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseFragment;
import com.pelronia.carsharing.home.activity.MainActivity;
import com.pelronia.carsharing.home.activity.NearbySpotActivity;
import com.pelronia.carsharing.home.adapter.SpotAdapter;
import com.pelronia.carsharing.home.contract.GetAnnounceContract;
import com.pelronia.carsharing.home.contract.GetNearbyCarsContract;
import com.pelronia.carsharing.home.contract.GetServiceStationInfoOnMapContract;
import com.pelronia.carsharing.home.contract.GetUserCarInfoContract;
import com.pelronia.carsharing.home.dto.AnnounceEntity;
import com.pelronia.carsharing.home.dto.CityEntity;
import com.pelronia.carsharing.home.dto.GetNearbyCarsDto;
import com.pelronia.carsharing.home.dto.OrdersEntity;
import com.pelronia.carsharing.home.dto.ServiceStationEntity;
import com.pelronia.carsharing.home.dto.UnfinishedOrdersDto;
import com.pelronia.carsharing.home.presenter.GetAnnouncePresenterImpl;
import com.pelronia.carsharing.home.presenter.GetAppInfoPresenterImpl;
import com.pelronia.carsharing.home.presenter.GetNearbyCarsPresenterImpl;
import com.pelronia.carsharing.home.presenter.GetServeCitiesPresenterImpl;
import com.pelronia.carsharing.home.presenter.GetServiceStationInfoOnMapPresenterImpl;
import com.pelronia.carsharing.home.presenter.GetUserCarInfoPresenterImpl;
import com.pelronia.carsharing.home.view.GetServeCitiesView;
import com.pelronia.carsharing.utils.EmptyUtils;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页地图：定位（Constant.GEO 为 {经度, 纬度}）、服务城市、附近网点、网点车辆、公告、未完成订单
 */
public class MapFragment extends BaseFragment implements GetServeCitiesView,
        GetServiceStationInfoOnMapContract.View, GetNearbyCarsContract.View,
        GetAnnounceContract.View, GetUserCarInfoContract.View, View.OnClickListener {
    /**
     * Request codes that let onActivityResult and onRequestPermissionsResult each recognise their
     * own answer.
     */
    private static final int REQUEST_SPOT = 0;
    private static final int REQUEST_LOCATION = 1;

    /**
     * Public field, created in onCreateView. Every order reaches it through setEntity, including
     * null when there is none.
     */
    public RentCarOrderPopWindow rentCarOrderPopWindow;
    private TextView tvCity, tvLocation, tvAnnounce, tvCarsTitle;
    private EditText etKeyword;
    private SpotAdapter spotAdapter = new SpotAdapter();
    private ArrayAdapter<String> carAdapter;
    /**
     * Id of the selected station. It is null until a station is picked and is exposed to the
     * nearby-car request through getOperatorId.
     */
    private Long operatorId;
    /**
     * Limits the location prompt to once per fragment instance; after a denial, locate keeps
     * whatever position is stored.
     */
    private boolean askedLocation;

    /**
     * Each presenter gets this fragment as its view before any widget exists, so requests are
     * started only from onActivityCreated onward, once the widgets are bound.
     */
    private GetServeCitiesPresenterImpl serveCitiesPresenter = new GetServeCitiesPresenterImpl(this);
    private GetServiceStationInfoOnMapPresenterImpl stationPresenter = new GetServiceStationInfoOnMapPresenterImpl(this);
    private GetNearbyCarsPresenterImpl nearbyCarsPresenter = new GetNearbyCarsPresenterImpl(this);
    private GetAnnouncePresenterImpl announcePresenter = new GetAnnouncePresenterImpl(this);
    private GetUserCarInfoPresenterImpl userCarInfoPresenter = new GetUserCarInfoPresenterImpl(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        tvCity = (TextView) view.findViewById(R.id.tv_map_city);
        tvLocation = (TextView) view.findViewById(R.id.tv_map_location);
        tvAnnounce = (TextView) view.findViewById(R.id.tv_map_announce);
        tvCarsTitle = (TextView) view.findViewById(R.id.tv_map_cars_title);
        etKeyword = (EditText) view.findViewById(R.id.et_map_keyword);
        view.findViewById(R.id.tv_map_menu).setOnClickListener(this);
        view.findViewById(R.id.tv_map_service).setOnClickListener(this);
        view.findViewById(R.id.btn_map_search).setOnClickListener(this);
        view.findViewById(R.id.btn_map_nearby).setOnClickListener(this);
        ListView lvStations = (ListView) view.findViewById(R.id.lv_map_stations);
        lvStations.setAdapter(spotAdapter);
        // A tapped station becomes the car filter, and its name heads the car list.
        lvStations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ServiceStationEntity entity = spotAdapter.getItem(position);
                showStationCars(entity.getId(), entity.getName());
            }
        });
        // Rows are plain strings built in getNearbyCarsSuccess; the list starts empty.
        carAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) view.findViewById(R.id.lv_map_cars)).setAdapter(carAdapter);
        rentCarOrderPopWindow = new RentCarOrderPopWindow(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so tvLocation is already bound when locate writes to it.
        locate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses whatever Constant.GEO holds at this moment: after a fresh fix this is the new
        // position; otherwise it is the stored value.
        stationPresenter.getServiceStationInfo(Constant.GEO[0], Constant.GEO[1]);
        nearbyCarsPresenter.getNearbyCars();
        announcePresenter.getAnnounce();
        // initUserInfo is called just before token is tested, so the branch sees the token state
        // that call leaves.
        initUserInfo();
        if (EmptyUtils.isNotEmpty(token)) {
            userCarInfoPresenter.getUserCarInfo();
        } else {
            // Without a token the order window is emptied and closed, so no earlier order stays on
            // screen.
            rentCarOrderPopWindow.setEntity(null);
            rentCarOrderPopWindow.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the order window once the view it was shown over is torn down.
        rentCarOrderPopWindow.dismiss();
    }

    /**
     * 取最近一次定位（有定位权限时），没有则沿用保存的位置
     */
    private void locate() {
        // Without the permission the position is not read; the prompt is raised at most once, and
        // the stored position is shown meanwhile.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!askedLocation) {
                askedLocation = true;
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            }
        } else {
            LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            // Providers are tried in order: GPS, then network, then passive. The null check keeps
            // the first fix found, so a missing GPS fix falls through to the network one.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                if (location == null) location = manager.getLastKnownLocation(provider);
            }
            // When no provider has a fix, Constant.GEO keeps its previous value and nothing is
            // written.
            if (location != null) {
                // Longitude comes first, then latitude, matching the order in which GEO[0] and
                // GEO[1] are passed as x and y.
                Constant.GEO = new double[]{location.getLongitude(), location.getLatitude()};
                SharedPreferencesUtil.write("CarSharing", "positioning", Constant.GEO);
            }
        }
        // Both branches reach this point, so the text is shown and the city lookup runs even
        // without permission. For example, GEO {120.5, 30.25} shows as 120.500000, 30.250000.
        tvLocation.setText(String.format("当前位置：%.6f, %.6f", Constant.GEO[0], Constant.GEO[1]));
        serveCitiesPresenter.getServeCities();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, which covers the single permission requested. On
        // a grant the position is read again, and stations and cars reload with it.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
            stationPresenter.getServiceStationInfo(Constant.GEO[0], Constant.GEO[1]);
            nearbyCarsPresenter.getNearbyCars();
        }
    }

    @Override
    public void onClick(View v) {
        // The menu and service cases cast the host to MainActivity, so this fragment must be
        // hosted by it.
        switch (v.getId()) {
            case R.id.tv_map_menu:
                ((MainActivity) getActivity()).mDrawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.tv_map_service:
                ((MainActivity) getActivity()).showLeftDialog();
                break;
            case R.id.btn_map_search:
                // Re-queries stations at the current position; the typed filter is available to
                // the request through getKeyWord.
                stationPresenter.getServiceStationInfo(Constant.GEO[0], Constant.GEO[1]);
                break;
            case R.id.btn_map_nearby:
                startActivityForResult(new Intent(getActivity(), NearbySpotActivity.class), REQUEST_SPOT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 0 that carries data is used. A missing spotId extra becomes -1,
        // and a missing TITLE makes the heading read null的车辆.
        if (requestCode == REQUEST_SPOT && resultCode == 0 && data != null) {
            showStationCars(data.getLongExtra("spotId", -1), data.getStringExtra("TITLE"));
        }
    }

    /**
     * Stores the station id before reloading, so this request and every later one, including those
     * from onResume and a city change, see it through getOperatorId until another station is
     * picked. For example, station 7 named A gives the heading A的车辆.
     */
    private void showStationCars(long spotId, String name) {
        operatorId = spotId;
        tvCarsTitle.setText(name + "的车辆");
        nearbyCarsPresenter.getNearbyCars();
    }

    /**
     * 显示用户未完成订单（抽屉打开时只保存，关闭后由MainActivity再显示）
     */
    public void showUserCarOrderInfoPopWindow(OrdersEntity entity) {
        // The entity is stored before the checks below, so the newest order is kept even when the
        // window is not shown now.
        rentCarOrderPopWindow.setEntity(entity);
        View anchor = getView();
        // With no view yet, or with the window already open, nothing is re-shown; an open window
        // stays where it is, but setEntity has already updated its order.
        if (anchor == null || rentCarOrderPopWindow.isShowing()) return;
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).mDrawerLayout.isDrawerOpen(GravityCompat.START)) return;
        // Anchored at the bottom of the fragment's root view, with no offset.
        rentCarOrderPopWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public String cityCode() {
        return Constant.CITY_CODE;
    }

    @Override
    public void getServeCitiesSuccess(CityEntity cityEntity) {
        // The city code is saved in Constant and in preferences, and then cars are fetched again
        // for the new city.
        Constant.CITY_CODE = cityEntity.getCityCode();
        SharedPreferencesUtil.write("CarSharing", "cityCode", Constant.CITY_CODE);
        tvCity.setText(cityEntity.getCityName());
        nearbyCarsPresenter.getNearbyCars();
        // App info is fetched only while Constant.Gateway.FileUrl is null. That presenter is built
        // without a view, so its result updates no widget here.
        if (Constant.Gateway.FileUrl == null) {
            new GetAppInfoPresenterImpl().getAppBasicInfo();
        }
    }

    @Override
    public void getServeCitiesFailure(String msg) {
        tvCity.setText("未开通城市");
        showToast(msg);
    }

    @Override
    public void showProgress() {
        // The same locating message is used whenever this view is asked to show progress.
        showProgressDialog("定位中...", getActivity());
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public String getKeyWord() {
        // Trimmed, so a field holding only spaces gives an empty keyword.
        return etKeyword.getText().toString().trim();
    }

    @Override
    public void getServiceStationSuccess(List<ServiceStationEntity> list) {
        spotAdapter.setData(list);
    }

    @Override
    public void getServiceStationFailure(String msg) {
        // Passing null makes SpotAdapter fall back to an empty list, which clears stations from an
        // earlier query.
        spotAdapter.setData(null);
        showToast(msg);
    }

    @Override
    public Long getOperatorId() {
        return operatorId;
    }

    @Override
    public void getNearbyCarsSuccess(GetNearbyCarsDto getNearbyCarsDto) {
        // Cleared first, so rows from an earlier station or city do not mix in. Licence X, brand Y
        // and 120 km of range become the row X  Y  续航120公里, and ArrayAdapter refreshes the list on
        // each add by default.
        carAdapter.clear();
        for (GetNearbyCarsDto.SharingCarEntity car : getNearbyCarsDto.getSharingCarList()) {
            carAdapter.add(car.getLicence() + "  " + car.getBrand() + "  续航" + car.getEnduranceKm() + "公里");
        }
    }

    @Override
    public void getNearbyCarsFailure(String msg) {
        carAdapter.clear();
        // A failure still leaves one row: the message from the failure, or the fixed no-cars text
        // when that message is empty.
        carAdapter.add(EmptyUtils.isNotEmpty(msg) ? msg : "暂无可用车辆");
    }

    @Override
    public void getAnnounceSuccess(AnnounceEntity announceEntity) {
        tvAnnounce.setVisibility(View.VISIBLE);
        // Makes the line visible and joins the title and content with a full-width colon.
        tvAnnounce.setText(announceEntity.getTitle() + "：" + announceEntity.getContent());
    }

    @Override
    public void getUserCarInfoSuccess(UnfinishedOrdersDto unfinishedOrdersDto) {
        // Only the first unfinished order is shown; a null reply or an empty list empties and
        // closes the window.
        if (unfinishedOrdersDto != null && EmptyUtils.isNotEmpty(unfinishedOrdersDto.getOrders())) {
            showUserCarOrderInfoPopWindow(unfinishedOrdersDto.getOrders().get(0));
        } else {
            rentCarOrderPopWindow.setEntity(null);
            rentCarOrderPopWindow.dismiss();
        }
    }

    /**
     * Failures are ignored, so the order window and its entity stay as they were.
     */
    @Override
    public void getUserCarInfoFailure(String msg) {
    }
}
