package com.ralrobex.wanplus_api.net;

import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.ralrobex.wanplus_api.bean.charge.RegionBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The calls of the app's API server.
 */
public interface ApiService {
    /**
     * Body: no ids for the provinces, provinceId for its cities, provinceId and cityId for the
     * districts.
     */
    @POST("charge/regions")
    Observable<RegionBean> regions(@Body RequestBody body);

    /**
     * Body: provinceId, cityId, countyId (each may be absent) and page, from 1.
     */
    @POST("charge/stations")
    Observable<ChargeStationsBean> chargeStations(@Body RequestBody body);
}
