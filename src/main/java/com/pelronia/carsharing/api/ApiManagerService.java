/*
 * Declares the server endpoints as a Retrofit interface: each method becomes a POST whose reply is
 * converted to the declared type and returned as an RxJava Observable, so no request goes out
 * until it is subscribed, for example through BaseObservable. Methods marked @FormUrlEncoded send
 * their map as a form body; the others put it in the URL query string even though they are POSTs.
 * Relative paths resolve against the base URL, a leading slash against the host root, and the full
 * URL on the token call ignores the base URL. Most replies are wrapped in BaseDto; wxPay posts a
 * raw body and returns a String.
 */
package com.pelronia.carsharing.api;

import com.pelronia.carsharing.base.BaseDto;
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
import com.pelronia.carsharing.home.dto.TalkDto;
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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Manager that handles Retrofit API calls.
 */
public interface ApiManagerService {

    //登录
    @FormUrlEncoded
    @POST("user/common/login")
    Observable<BaseDto<LoginDto>> login(@FieldMap Map<String, String> params);

    //注册
    @FormUrlEncoded
    @POST("user/common/signup")
    Observable<BaseDto> register(@FieldMap Map<String, String> params);

    //获取验证码
    @POST("sysSetting/sendSmsCode")
    Observable<BaseDto<VerificationCodeDto>> getVerificationCode(@QueryMap Map<String, String> params);

    //重置密码
    @FormUrlEncoded
    @POST("user/common/resetPasswd")
    Observable<BaseDto> resetPasswd(@FieldMap Map<String, String> params);

    //获取用户信息
    @POST("user/center/getUserInfo")
    Observable<BaseDto<UserDto>> getUserInfo(@QueryMap Map<String, String> params);

    //获取app配置
    @POST("sysSetting/getAppConf")
    Observable<BaseDto<ConfigContentDto>> getAppConf(@QueryMap Map<String, String> params);

    //升级
    @POST("sysSetting/upgradeVersion")
    Observable<BaseDto<UpgradeVersionBean>> upgradeVersion(@QueryMap Map<String, String> params);

    //查询城市
    @POST("sysSetting/serveCities")
    Observable<BaseDto<CityEntity>> getServeCities(@QueryMap Map<String, String> params);

    //获取消息
    @POST("user/center/getUserMessage")
    Observable<BaseDto<MessageRecordsDto>> getUserMessage(@QueryMap Map<String, String> params);

    //操作消息
    @POST("user/center/opsUserMessage")
    Observable<BaseDto> opsUserMessage(@QueryMap Map<String, String> params);

    // 查询用车
    @POST("carsharing/spotCar")
    Observable<BaseDto<GetNearbyCarsDto>> getNearbyCars(@QueryMap Map<String, String> params);

    // 预约取车
    @POST("carsharing/pickup")
    Observable<BaseDto<UseCarDto>> pickup(@QueryMap Map<String, String> params);

    // 违章记录
    @POST("carsharing/violationRecords")
    Observable<BaseDto<VoilationLicensesDto>> violationRecords(@QueryMap Map<String, String> params);

    // 申请违章处理
    @POST("/carsharing/applyViolationHandle")
    Observable<BaseDto> applyViolation(@QueryMap Map<String, String> params);

    //获取融云token
    @FormUrlEncoded
    @POST("https://api.cn.ronghub.com/user/getToken.json")
    Observable<TalkDto> getRongCloudToken(@FieldMap Map<String, String> params);

    //提交身份认证信息
    @POST("user/center/putUserIdentityAuthInfo")
    Observable<BaseDto<UserIdentityInfoDto>> putIdentityInfo(@QueryMap Map<String, String> params);

    //钱包
    @POST("user/center/getWalletInfo")
    Observable<BaseDto<WalletInfoDto>> getWalletInfo(@QueryMap Map<String, String> params);

    //提现到银行卡
    @POST("dispatcher/center/withdrawBank")
    Observable<BaseDto> withdrawBank(@QueryMap Map<String, String> params);

    //充电钱包提现
    @POST("user/center/userWalletWithdraw")
    Observable<BaseDto> chargingWalletWithdraw(@QueryMap Map<String, String> params);

    //获取订单（已完成订单，未完成&&未申诉，申诉）
    @POST("user/center/getSharingCarOrders")
    Observable<BaseDto<UserOrderDto>> getCarOrders(@QueryMap Map<String, String> params);

    //获取钱包流水
    @POST("user/center/getWalletRecords")
    Observable<BaseDto<WalletRecordDto>> getWalletRecords(@QueryMap Map<String, String> params);

    //退出接口
    @POST("user/common/logout")
    Observable<BaseDto> logout(@QueryMap Map<String, String> params);

    //提交用户问卷
    @FormUrlEncoded
    @POST("sysSetting/userSurvey")
    Observable<BaseDto> submitUserSurvey(@FieldMap Map<String, String> params);

    //获取用户个人信息问卷
    @POST("sysSetting/userSurveyItems")
    Observable<BaseDto<SurveyItemsBean>> getUserSurvey(@QueryMap Map<String, String> params);

    @POST("user/center/updateUserInfo")
    Observable<BaseDto<UserDto>> updateUserInfo(@QueryMap Map<String, String> params);

    //查询身份认证信息
    @POST("user/center/getUserIdentityAuthInfo")
    Observable<BaseDto<UserIdentityInfoDto>> findIdentityInfo(@QueryMap Map<String, String> params);

    //查询未完成订单
    @POST("carsharing/getUnfinishedOrders")
    Observable<BaseDto<UnfinishedOrdersDto>> getUnfinishedOrders(@QueryMap Map<String, String> params);

    //优惠券兑换码兑换
    @POST("coupon/couponCodeExchange")
    Observable<BaseDto<CouponCodeDto>> couponCodeExchange(@QueryMap Map<String, String> params);

    //获取优惠券
    @POST("coupon/couponRecords")
    Observable<BaseDto<CouponsBean>> couponRecordS(@QueryMap Map<String, String> params);

    //获取合伙人邀请信息
    @POST("copartner/copartnerInviteUrl")
    Observable<BaseDto<ShareDto>> getShare(@QueryMap Map<String, String> params);

    //获取合伙人订单
    @POST("copartner/copartnerOrder")
    Observable<BaseDto<PartnerOrderDto>> getPartnerOrder(@QueryMap Map<String, String> params);

    //合伙人协议
    @POST("user/center/accessCSS")
    Observable<BaseDto<AccessCSSDto>> accessCSS(@QueryMap Map<String, String> params);

    //退押金页面
    @POST("user/center/pledgeAmountInfo")
    Observable<BaseDto<PledgeAmountInfoDto>> pledgeAmountInfo(@QueryMap Map<String, String> params);

    //取消押金退款
    @POST("user/center/cancelRefundPledgeAmount")
    Observable<BaseDto> cancelRefundPledgeAmount(@QueryMap Map<String, String> params);

    //申请押金退款
    @POST("user/center/refundPledgeAmount")
    Observable<BaseDto> refundPledgeAmount(@QueryMap Map<String, String> params);

    //获取押金支付订单
    @POST("user/center/getPledgeAmountOrder")
    Observable<BaseDto<PayOrderDto>> getPledgeAmountOrder(@QueryMap Map<String, String> params);

    //获取充值配置
    @POST("user/center/getRechargeConfig")
    Observable<BaseDto<RechargeConfigBean>> getRechargeConfig(@QueryMap Map<String, String> params);

    //账户充值
    @POST("user/center/rechargeOrder")
    Observable<BaseDto<PayOrderDto>> rechargeOrder(@QueryMap Map<String, String> params);

    //微信预支付
    @POST("pay/unifiedorder")
    Observable<String> wxPay(@Body RequestBody body);

    //查询可提现银行卡信息
    @POST("dispatcher/center/queryBankAccounts")
    Observable<BaseDto<GetBankCardDto>> queryBankAccounts(@QueryMap Map<String, String> params);

    //添加银行卡
    @POST("user/center/addBankcard")
    Observable<BaseDto> addBank(@QueryMap Map<String, String> params);

    //提现
    @POST("user/center/findWithdraw")
    Observable<BaseDto<FindWithdrawEntity>> findWithdraw(@QueryMap Map<String, String> params);

    //查询提现纪录（充电钱包）
    @POST("dispatcher/center/queryWithdrawRecord")
    Observable<BaseDto<QueryWithdrawRecordDto>> queryWithdrawRecord(@QueryMap Map<String, String> params);

    // ===================== 商城 =================================
    //获取购物车信息
    @POST("/shop31/index/cart.do")
    Observable<BaseDto<CartDto>> getCartInfo(@QueryMap Map<String, String> params);

    //搜索
    @POST("/shop31/index/search.do")
    Observable<BaseDto<SearchDto>> getSearchInfo(@QueryMap Map<String, String> params);

    //站点
    @POST("carsharing/search")
    Observable<BaseDto<ServiceStationListDto>> getServiceStationInfo(@QueryMap Map<String, String> params);

    //快捷分类
    @POST("/shop31/index/quickCate.do")
    Observable<BaseDto<QuickCateDto>> quickCate(@QueryMap Map<String, String> params);

    //广告语
    @POST("/shop31/index/adv.do")
    Observable<BaseDto<AdvDto>> adv(@QueryMap Map<String, String> params);

    //公告列表
    @POST("sysSetting/announce")
    Observable<BaseDto<AnnounceEntity>> announce(@QueryMap Map<String, String> params);

    //商店公告
    @POST("/shop31/index/announce.do")
    Observable<BaseDto<AnnounceDto>> shoppingAnnounce(@QueryMap Map<String, String> params);

    //商品
    @POST("/shop31/index/goodsTags.do")
    Observable<BaseDto<GoodsTagsListDto>> getGoodsTags(@QueryMap Map<String, String> params);

    //商品详情
    @POST("/shop31/index/goodsTagDetail.do")
    Observable<BaseDto<GoodsTagsDetailListDto>> getGoodsTagsDetail(@QueryMap Map<String, String> params);
}
