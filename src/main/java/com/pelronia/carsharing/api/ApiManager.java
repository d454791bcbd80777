/*
 * Entry point for the app's HTTP calls. Each public method turns its arguments into a flat string
 * map and hands it to the matching ApiManagerService method, returning the Observable
 * unsubscribed. params collects a request object's instance fields by reflection and appends the
 * stored user token. Methods with extra arguments then add those through put. The Retrofit service
 * is built lazily from the api_base_url string resource on first use, or replaced at any time
 * through setBaseUrl.
 */
package com.pelronia.carsharing.api;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.AdvDto;
import com.pelronia.carsharing.home.dto.AnnounceDto;
import com.pelronia.carsharing.home.dto.AnnounceEntity;
import com.pelronia.carsharing.home.dto.CartDto;
import com.pelronia.carsharing.home.dto.CityEntity;
import com.pelronia.carsharing.home.dto.ConfigContentDto;
import com.pelronia.carsharing.home.dto.GetNearbyCarsDto;
import com.pelronia.carsharing.home.dto.GoodsTagsDetailListDto;
import com.pelronia.carsharing.home.dto.GoodsTagsListDto;
import com.pelronia.carsharing.home.dto.MessageRecordsDto;
import com.pelronia.carsharing.home.dto.QuickCateDto;
import com.pelronia.carsharing.home.dto.SearchDto;
import com.pelronia.carsharing.home.dto.ServiceStationListDto;
import com.pelronia.carsharing.home.dto.UnfinishedOrdersDto;
import com.pelronia.carsharing.home.dto.UpgradeVersionBean;
import com.pelronia.carsharing.home.dto.UseCarDto;
import com.pelronia.carsharing.login.dto.LoginDto;
import com.pelronia.carsharing.login.dto.VerificationCodeDto;
import com.pelronia.carsharing.personalcenter.dto.AccessCSSDto;
import com.pelronia.carsharing.personalcenter.dto.CouponCodeDto;
import com.pelronia.carsharing.personalcenter.dto.CouponsBean;
import com.pelronia.carsharing.personalcenter.dto.PartnerOrderDto;
import com.pelronia.carsharing.personalcenter.dto.ShareDto;
import com.pelronia.carsharing.personalcenter.dto.SurveyItemsBean;
import com.pelronia.carsharing.personalcenter.dto.UserDto;
import com.pelronia.carsharing.personalcenter.dto.UserOrderDto;
import com.pelronia.carsharing.personalcenter.dto.VoilationLicensesDto;
import com.pelronia.carsharing.user.dto.FindWithdrawEntity;
import com.pelronia.carsharing.user.dto.GetBankCardDto;
import com.pelronia.carsharing.user.dto.PayOrderDto;
import com.pelronia.carsharing.user.dto.PledgeAmountInfoDto;
import com.pelronia.carsharing.user.dto.QueryWithdrawRecordDto;
import com.pelronia.carsharing.user.dto.RechargeConfigBean;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;
import com.pelronia.carsharing.user.dto.WalletInfoDto;
import com.pelronia.carsharing.user.dto.WalletRecordDto;
import com.pelronia.carsharing.utils.EmptyUtils;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 接口调用入口：把请求对象的非空字段（按字段名）和登录token转成请求参数
 */
public class ApiManager {

    /**
     * Shared Retrofit proxy for ApiManagerService; it stays null until the first getService or
     * setBaseUrl call, and each setBaseUrl call replaces it.
     */
    private static ApiManagerService service;

    /**
     * This method and setBaseUrl both lock on the ApiManager class, so concurrent first calls
     * build the service only once; the nested setBaseUrl call re-enters the lock the thread
     * already holds.
     */
    private static synchronized ApiManagerService getService() {
        if (service == null) {
            // Reads the URL through CSApplication.getInstance(), which is null until the
            // Application's onCreate has run, so the first request must come after that.
            setBaseUrl(CSApplication.getInstance().getString(R.string.api_base_url));
        }
        return service;
    }

    public static synchronized void setBaseUrl(String baseUrl) {
        // Retrofit requires the base URL to end with a slash and throws IllegalArgumentException
        // otherwise. Converter factories are asked in the order added. The scalars converter takes
        // String and primitive types, such as the String reply of wxPay, and Gson takes everything
        // else, such as the BaseDto envelopes.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiManagerService.class);
    }

    /**
     * 请求对象（含父类）的非空字段 + 当前用户token
     */
    static Map<String, String> params(Object vo) {
        // Each key is the Java field name and each value its String form, so a field int pageNo =
        // 2 becomes pageNo=2.
        Map<String, String> map = new HashMap<>();
        // Walks from the object's class up through its superclasses, stopping before Object. A
        // null vo starts at Object itself, so no fields are read and the map holds at most the
        // token.
        for (Class<?> c = vo == null ? Object.class : vo.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static fields and synthetic fields, such as the hidden outer-instance reference
                // of an inner class, are skipped. A name already in the map is not overwritten, so
                // a subclass field hides a same-named superclass field. A null subclass field adds
                // no key, however, so the superclass field of that name can still supply it.
                if (Modifier.isStatic(mod) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    // Lets get read private fields without a getter.
                    field.setAccessible(true);
                    put(map, field.getName(), field.get(vo));
                } catch (IllegalAccessException e) {
                    // An unreadable field is logged and left out; the rest of the map is still
                    // built.
                    e.printStackTrace();
                }
            }
        }
        // The token lookup takes two steps: the userId stored in the CarSharing preferences picks
        // a per-user preferences file, e.g. userId 42 reads userToken from the file user_42.
        String userId = SharedPreferencesUtil.read("CarSharing", "userId", String.class, "");
        String token = SharedPreferencesUtil.read("user_" + userId, "userToken", String.class, "");
        // The token is added after all fields, so it replaces a request field named token; with no
        // stored token the key is absent.
        if (EmptyUtils.isNotEmpty(token)) {
            map.put("token", token);
        }
        return map;
    }

    /**
     * Enums are sent by constant name and other non-null values by String.valueOf, so a Long 15
     * becomes "15". A null value adds no key, so an existing entry is kept. The map is returned so
     * calls can be chained, as in announce.
     */
    private static Map<String, String> put(Map<String, String> map, String key, Object value) {
        if (value instanceof Enum) {
            map.put(key, ((Enum) value).name());
        } else if (value != null) {
            map.put(key, String.valueOf(value));
        }
        return map;
    }

    // ===================== 用户 =================================
    public static Observable<BaseDto<LoginDto>> login(BaseVo vo) {
        // Most wrappers, like this one, pass the converted map straight to the service method of
        // the same name; as with any Retrofit RxJava Observable, the request runs only once it is
        // subscribed.
        return getService().login(params(vo));
    }

    public static Observable<BaseDto> register(BaseVo vo) {
        return getService().register(params(vo));
    }

    public static Observable<BaseDto<VerificationCodeDto>> getVerificationCode(BaseVo vo) {
        return getService().getVerificationCode(params(vo));
    }

    public static Observable<BaseDto> resetPasswd(BaseVo vo) {
        return getService().resetPasswd(params(vo));
    }

    public static Observable<BaseDto> logout(BaseVo vo) {
        return getService().logout(params(vo));
    }

    public static Observable<BaseDto<UserDto>> getUserInfo(BaseVo vo) {
        return getService().getUserInfo(params(vo));
    }

    public static Observable<BaseDto<UserDto>> updateUserInfo(BaseVo vo) {
        return getService().updateUserInfo(params(vo));
    }

    public static Observable<BaseDto<UserIdentityInfoDto>> findIdentityInfo(BaseVo vo) {
        return getService().findIdentityInfo(params(vo));
    }

    public static Observable<BaseDto<UserIdentityInfoDto>> putIdentityInfo(BaseVo vo) {
        return getService().putIdentityInfo(params(vo));
    }

    public static Observable<BaseDto<AccessCSSDto>> accessCSS() {
        // Sends no request object, only the stored token if there is one.
        return getService().accessCSS(params(null));
    }

    public static Observable<BaseDto<MessageRecordsDto>> getUserMessage(BaseVo vo) {
        return getService().getUserMessage(params(vo));
    }

    public static Observable<BaseDto> opsMessage(BaseVo vo) {
        // Calls the service method opsUserMessage.
        return getService().opsUserMessage(params(vo));
    }

    // ===================== 系统 =================================
    public static Observable<BaseDto<ConfigContentDto>> getAppConf(BaseVo vo, String geo, String cityCode) {
        Map<String, String> map = params(vo);
        // geo and cityCode are added after the fields of vo, so they replace same-named fields; a
        // null argument leaves the field value, or no key at all.
        put(map, "geo", geo);
        put(map, "cityCode", cityCode);
        return getService().getAppConf(map);
    }

    public static Observable<BaseDto<UpgradeVersionBean>> upgradeVersion(BaseVo vo) {
        return getService().upgradeVersion(params(vo));
    }

    public static Observable<BaseDto<CityEntity>> getServiceCity(BaseVo vo) {
        // Calls the service method getServeCities.
        return getService().getServeCities(params(vo));
    }

    public static Observable<BaseDto<AnnounceEntity>> announce(String geo) {
        // Sends only the token and geo.
        return getService().announce(put(params(null), "geo", geo));
    }

    public static Observable<BaseDto<SurveyItemsBean>> getUserSurvey(BaseVo vo) {
        return getService().getUserSurvey(params(vo));
    }

    public static Observable<BaseDto> submitUserSurvey(BaseVo vo) {
        return getService().submitUserSurvey(params(vo));
    }

    // ===================== 用车 =================================
    public static Observable<BaseDto<GetNearbyCarsDto>> getNearbyCars(BaseVo vo) {
        return getService().getNearbyCars(params(vo));
    }

    public static Observable<BaseDto<UseCarDto>> pickup(BaseVo vo) {
        return getService().pickup(params(vo));
    }

    public static Observable<BaseDto<ServiceStationListDto>> getServiceStationInfo(BaseVo vo) {
        return getService().getServiceStationInfo(params(vo));
    }

    public static Observable<BaseDto<UnfinishedOrdersDto>> getUnfinishedOrders(BaseVo vo) {
        return getService().getUnfinishedOrders(params(vo));
    }

    public static Observable<BaseDto<UserOrderDto>> getCarOrders(BaseVo vo) {
        return getService().getCarOrders(params(vo));
    }

    public static Observable<BaseDto<VoilationLicensesDto>> violationRecord(BaseVo vo) {
        // Calls the service method violationRecords.
        return getService().violationRecords(params(vo));
    }

    public static Observable<BaseDto> applyViolation(BaseVo vo) {
        return getService().applyViolation(params(vo));
    }

    // ===================== 优惠券/合伙人 =================================
    public static Observable<BaseDto<CouponsBean>> couponRecordS(BaseVo vo) {
        return getService().couponRecordS(params(vo));
    }

    public static Observable<BaseDto<CouponCodeDto>> couponCodeExchange(BaseVo vo) {
        return getService().couponCodeExchange(params(vo));
    }

    public static Observable<BaseDto<ShareDto>> getShare(BaseVo vo) {
        return getService().getShare(params(vo));
    }

    public static Observable<BaseDto<PartnerOrderDto>> getPartnerOrder(String phoneNo) {
        // Sends only the token and the phoneNo argument.
        return getService().getPartnerOrder(put(params(null), "phoneNo", phoneNo));
    }

    // ===================== 钱包 =================================
    public static Observable<BaseDto<WalletInfoDto>> getWalletInfo(BaseVo vo) {
        return getService().getWalletInfo(params(vo));
    }

    public static Observable<BaseDto<WalletRecordDto>> getWalletRecords(BaseVo vo, String createDate, WalletRecordDto.Type type) {
        Map<String, String> map = params(vo);
        put(map, "createDate", createDate);
        // The type enum is sent by its constant name; a null type or createDate adds no key.
        put(map, "type", type);
        return getService().getWalletRecords(map);
    }

    public static Observable<BaseDto<PayOrderDto>> getPledgeAmountOrder(BaseVo vo, String orderId) {
        // orderId replaces any orderId field of vo.
        return getService().getPledgeAmountOrder(put(params(vo), "orderId", orderId));
    }

    public static Observable<BaseDto> refundPledgeAmount(BaseVo vo) {
        return getService().refundPledgeAmount(params(vo));
    }

    public static Observable<BaseDto> cancelRefundPledgeAmount(BaseVo vo) {
        return getService().cancelRefundPledgeAmount(params(vo));
    }

    public static Observable<BaseDto<PledgeAmountInfoDto>> pledgeAmountInfo(BaseVo vo) {
        return getService().pledgeAmountInfo(params(vo));
    }

    public static Observable<BaseDto<PayOrderDto>> rechargeOrder(BaseVo vo, String channel, String money, String outType) {
        // channel, money and outType are added after the fields of vo and replace same-named
        // fields; null arguments add nothing.
        Map<String, String> map = params(vo);
        put(map, "channel", channel);
        put(map, "money", money);
        put(map, "outType", outType);
        return getService().rechargeOrder(map);
    }

    public static Observable<BaseDto<RechargeConfigBean>> getRechargeConfig(BaseVo vo) {
        return getService().getRechargeConfig(params(vo));
    }

    public static Observable<BaseDto> chargingWalletWithdraw(BaseVo vo) {
        return getService().chargingWalletWithdraw(params(vo));
    }

    public static Observable<BaseDto<FindWithdrawEntity>> findWithdraw(Long id) {
        // The id is sent as its decimal string; a null id sends no id key.
        return getService().findWithdraw(put(params(null), "id", id));
    }

    public static Observable<BaseDto> addBank(BaseVo vo) {
        return getService().addBank(params(vo));
    }

    public static Observable<BaseDto<GetBankCardDto>> queryBankAccounts(BaseVo vo) {
        return getService().queryBankAccounts(params(vo));
    }

    public static Observable<BaseDto> withdrawBank(BaseVo vo) {
        return getService().withdrawBank(params(vo));
    }

    public static Observable<BaseDto<QueryWithdrawRecordDto>> queryWithdrawRecord(BaseVo vo) {
        return getService().queryWithdrawRecord(params(vo));
    }

    public static Observable<String> wxPay(RequestBody body) {
        // Skips params: the body is sent exactly as given, without the token, and the reply comes
        // back as a raw String through the scalars converter.
        return getService().wxPay(body);
    }

    // ===================== 商城 =================================
    public static Observable<BaseDto<CartDto>> getCartInfo(BaseVo vo) {
        return getService().getCartInfo(params(vo));
    }

    public static Observable<BaseDto<SearchDto>> getSearchInfo(BaseVo vo) {
        return getService().getSearchInfo(params(vo));
    }

    public static Observable<BaseDto<QuickCateDto>> quickCate(BaseVo vo) {
        return getService().quickCate(params(vo));
    }

    public static Observable<BaseDto<AdvDto>> adv(BaseVo vo) {
        return getService().adv(params(vo));
    }

    public static Observable<BaseDto<AnnounceDto>> shoppingAnnounce(BaseVo vo) {
        return getService().shoppingAnnounce(params(vo));
    }

    public static Observable<BaseDto<GoodsTagsListDto>> getGoodsTags(BaseVo vo) {
        return getService().getGoodsTags(params(vo));
    }

    public static Observable<BaseDto<GoodsTagsDetailListDto>> getGoodsTagsDetail(BaseVo vo) {
        return getService().getGoodsTagsDetail(params(vo));
    }
}
