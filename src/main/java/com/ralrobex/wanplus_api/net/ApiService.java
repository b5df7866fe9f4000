package com.ralrobex.wanplus_api.net;

import com.ralrobex.wanplus_api.bean.ADPreloadConfig;
import com.ralrobex.wanplus_api.bean.AppInitBean;
import com.ralrobex.wanplus_api.bean.CommonLoadBean;
import com.ralrobex.wanplus_api.bean.NoviceGuidanceBean;
import com.ralrobex.wanplus_api.bean.UpdateBean;
import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.ralrobex.lib_common.base.BaseBean;
import com.ralrobex.wanplus_api.bean.main.CashOutListBean;
import com.ralrobex.wanplus_api.bean.main.DailySignAwardBean;
import com.ralrobex.wanplus_api.bean.main.DailySignBean;
import com.ralrobex.wanplus_api.bean.main.FlowStageBean;
import com.ralrobex.wanplus_api.bean.main.NoviceRedBagGetBean;
import com.ralrobex.wanplus_api.bean.main.UserInfoBean;
import com.ralrobex.wanplus_api.bean.main.WithdrawStatusBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The calls of the app's API server.
 */
public interface ApiService {
    /**
     * Paths are relative to the base URL. A leading "/" would drop the base URL's own path.
     */
    @POST("main/appInit")
    Observable<AppInitBean> appInit();

    @POST("main/adPreloadConfig")
    Observable<ADPreloadConfig> adPreloadConfig();

    @POST("main/update")
    Observable<UpdateBean> update();

    @POST("main/commonLoad")
    Observable<CommonLoadBean> commonLoad();

    @POST("main/noviceRedBagGet")
    Observable<NoviceRedBagGetBean> noviceRedBagGet();

    @POST("main/noviceGuidance")
    Observable<NoviceGuidanceBean> noviceGuidance();

    @POST("main/dailySign")
    Observable<DailySignBean> dailySign();

    /**
     * Body: signType.
     */
    @POST("main/dailySignAward")
    Observable<DailySignAwardBean> dailySignAward(@Body RequestBody body);

    @POST("withdraw/flowStage")
    Observable<FlowStageBean> flowStage();

    @POST("withdraw/cashOutList")
    Observable<CashOutListBean> cashOutList();

    /**
     * Withdraws the current stage's reward; the flow moves on to the next stage.
     */
    @POST("withdraw/newFlowWithdraw")
    Observable<BaseBean> newFlowWithdraw();

    @POST("withdraw/withdrawStatus")
    Observable<WithdrawStatusBean> withdrawStatus();

    /**
     * Binds the WeChat account. Body: name, accesstoken, unionId, nickname, avatar, openId.
     */
    @POST("user/wBind")
    Observable<BaseBean> wBind(@Body RequestBody body);

    @POST("user/info")
    Observable<UserInfoBean> userInfo();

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
