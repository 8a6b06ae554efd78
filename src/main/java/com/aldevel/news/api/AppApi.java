/*
 * Declares the app's server endpoints as bodiless annotated interface methods. ApiHub creates one
 * java.lang.reflect.Proxy for this interface backed by ApiInvocationHandler with an
 * ApiRequestDecorator. Each call reaches that handler with the Method and its arguments, and the
 * method's annotations (path, response type, timeout, retry) and parameter markers are all it has
 * to build a request. @PartField parameters carry named request fields; @CallbackParam parameters
 * are the Cancelable and callback, not request data. Results come back through the callback, while
 * the returned RxJava Disposable or OkHttp Call lets the caller cancel the request.
 */
package com.aldevel.news.api;

import com.aldevel.news.data.AlipayData;
import com.aldevel.news.data.AvatarData;
import com.aldevel.news.data.FragmentTaskListData;
import com.aldevel.news.data.InviterData;
import com.aldevel.news.data.LoginData;
import com.aldevel.news.data.LuckyData;
import com.aldevel.news.data.LuckyResultData;
import com.aldevel.news.data.MessageData;
import com.aldevel.news.data.PayListData;
import com.aldevel.news.data.SignDaysData;
import com.aldevel.news.data.UserMoneyData;
import com.aldevel.news.data.WinningRecordData;
import com.aldevel.news.data.WithdrawalSubsidiaryData;
import com.aldevel.news.data.banner.BannerData;
import com.aldevel.news.data.cropmango.CropMangoListBean;
import com.aldevel.news.data.news.NewsChannelsListBean;
import com.aldevel.news.data.news.NewsDetailsBean;
import com.aldevel.news.data.news.NewsListBean;
import com.aldevel.news.data.search.SearchHotKeyListBean;
import com.aldevel.news.data.upgrade.UpgradeInfoBean;

import io.reactivex.disposables.Disposable;
import aldevel.appbase.net.annotation.BodyParam;
import aldevel.appbase.net.annotation.CallbackParam;
import aldevel.appbase.net.annotation.Converter;
import aldevel.appbase.net.annotation.Delete;
import aldevel.appbase.net.annotation.Header;
import aldevel.appbase.net.annotation.Multipart;
import aldevel.appbase.net.annotation.PartField;
import aldevel.appbase.net.annotation.Put;
import aldevel.appbase.net.annotation.RawRequest;
import aldevel.appbase.net.annotation.ResponseType;
import aldevel.appbase.net.annotation.Retry;
import aldevel.appbase.net.annotation.Timeout;
import aldevel.appbase.net.Cancelable;
import aldevel.appbase.net.DataCallback;
import aldevel.appbase.net.ResponseCallback2;

import okhttp3.Call;

public interface AppApi {

    //  签到天数
    @ResponseType(SignDaysData.class)
    @Put("/task/qian-dao-days")
    Disposable getSignDays(@CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<SignDaysData> callback);

    //  版本升级
    @ResponseType(UpgradeInfoBean.class)
    @Put("/common/update-data")
    Disposable getUpgradeInfo(@CallbackParam DataCallback<UpgradeInfoBean> callback);

    //  绑定邀请人
    @ResponseType(Object.class)
    @Put("/invite/bind-invite-user-id")
    Disposable bindInviteUser(@PartField("invite_user_id") String inviteUserId,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback callback);

    //  金币兑换
    @ResponseType(Object.class)
    @Put("/wallet/gold-to-cash")
    Disposable exchangeGoldToCash(@PartField("nums") String gold,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<Object> callback);


    //  浏览数据
    @ResponseType(Object.class)
    @Put("/award/view-data")
    Disposable getViewData(@PartField("X-AES-INFO") String viewData,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback callback);

    //  金币列表
    @ResponseType(WithdrawalSubsidiaryData.class)
    @Put("/wallet/gold-list")
    Disposable getGoldList(@PartField("page") int page,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<WithdrawalSubsidiaryData> callback);

    //  抽奖结果
    @ResponseType(LuckyResultData.class)
    @Put("/award/channel-lucky-draw")
    Disposable drawLuckyByChannel(@PartField("type") final String channel,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<LuckyResultData> callback);

    //  提现记录
    @ResponseType(WithdrawalSubsidiaryData.class)
    @Put("/wallet/cash-list")
    Disposable getCashList(@PartField("page") int page,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<WithdrawalSubsidiaryData> callback);

    //  绑定第三方用户
    @ResponseType(InviterData.class)
    @Put("/user/profile/bind-third-user")
    Disposable bindThirdUser(@PartField("third_code") String thirdCode,
            @PartField("type") String type,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<InviterData> callback);

    //  新闻频道
    @ResponseType(NewsChannelsListBean.class)
    @Put("/info/channels")
    Disposable getNewsChannels(@CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<NewsChannelsListBean> callback);

    //  晒芒果列表
    @ResponseType(CropMangoListBean.class)
    @Timeout(500)
    @Put("/award/mango-list")
    Disposable getCropMangoList(@CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<CropMangoListBean> callback);

    //  晒芒果收集芒果
    @ResponseType(Object.class)
    @Timeout(500)
    @Put("/award/collect-mango")
    Disposable collectMango(@PartField("id") String id,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback callback);

    //  消息提醒
    @ResponseType(MessageData.class)
    @Put("/user/profile/tips")
    Disposable getMessages(@CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<MessageData> callback);

    //  用户信息
    @ResponseType(LoginData.class)
    @Put("/user/profile/user-info")
    Disposable getUserInfo(@CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<LoginData> callback);

    //  退出登录
    @ResponseType(Object.class)
    @Put("/user/profile/login-out")
    Disposable logout(@CallbackParam Cancelable cancelable, @CallbackParam DataCallback callback);

    //  第三方登录
    @ResponseType(LoginData.class)
    @Put("/user/profile/third-login")
    Disposable thirdLogin(@PartField("third_code") String thirdCode,
            @PartField("type") String type,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<LoginData> callback);

    //  绑定手机号
    @ResponseType(LoginData.class)
    @Put("/user/profile/bind-phone")
    Disposable bindPhone(@PartField("third_code") String thirdCode,
            @PartField("phone") String phone, @PartField("vcode") String vcode,
            @PartField("type") String type,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<LoginData> callback);

    //  发送验证码
    @ResponseType(Object.class)
    @Put("/user/profile/send-vcode")
    Disposable sendVerifyCode(@PartField("phone") String phone, @PartField("type") int type,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback callback);

    //  修改用户信息
    @ResponseType(Object.class)
    @Put("/user/profile/update-user-info")
    Disposable updateUserInfo(@PartField("nickname") String nickname,
            @PartField("birthday") String birthday, @PartField("sex") String sex,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback callback);

    //  登录
    @ResponseType(LoginData.class)
    @Put("/user/profile/login")
    Disposable login(@PartField("phone") String phone, @PartField("vcode") String vcode,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<LoginData> callback);

    //  上传头像
    @Delete("/user/profile/update-avatar")
    @Header("avatar")
    @Converter(AvatarData.class)
    Call uploadAvatar(@PartField("user_id") String id, @PartField("token") String token,
            @Multipart String path, @CallbackParam ResponseCallback2 callback);

    //  签到
    @ResponseType(Object.class)
    @Put("/task/qian-dao")
    Disposable signIn(@CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback callback);

    //  任务列表
    @ResponseType(FragmentTaskListData.class)
    @Put("/task/list")
    Disposable getTaskList(@CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<FragmentTaskListData> callback);

    //  提现
    @ResponseType(Object.class)
    @Put("/wallet/take-cash")
    Disposable withdrawCash(@PartField("nums") int nums, @PartField("type") String type,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<Object> callback);

    //  抽奖信息
    @ResponseType(LuckyData.class)
    @Put("/award/award-list-by-channel")
    Disposable getAwardListByChannel(@PartField("type") String type,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<LuckyData> callback);

    //  获取支付宝授权信息
    @ResponseType(AlipayData.class)
    @Put("/user/profile/ali-auth-info-str")
    Disposable getAliAuthInfo(@CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<AlipayData> callback);

    //  原始请求
    @RawRequest
    Call getRawResponse(@BodyParam String url, @CallbackParam ResponseCallback2 callback);

    @ResponseType(NewsListBean.class)
    @Retry(300)
    @Put("/info/list")
    Disposable getNewsList(@PartField("channel_id") String channel_id,
            @PartField("max_id") String max_id, @PartField("pagesize") int pagesize,
            @PartField("video_type") String videoType,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<NewsListBean> callback);

    @ResponseType(NewsListBean.class)
    @Put("/info/list")
    Disposable getNewsListByMinId(@PartField("channel_id") String channel_id,
            @PartField("max_id") String max_id, @PartField("min_id") String min_id,
            @PartField("pagesize") int pagesize, @PartField("video_type") String videoType,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<NewsListBean> callback);

    @ResponseType(NewsDetailsBean.class)
    @Put("/info/detail")
    Disposable getNewsDetail(@PartField("info_id") String news_id,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<NewsDetailsBean> callback);

    //  其他用户信息
    @ResponseType(LoginData.class)
    @Put("/user/profile/other-user-info")
    Disposable getOtherUserInfo(@PartField("other_user_id") String otherUserId,
            @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<LoginData> callback);

    //  搜索热词
    @ResponseType(SearchHotKeyListBean.class)
    @Put("/search/hot-keys")
    Disposable getHotKeys(@PartField("num") int size, @CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<SearchHotKeyListBean> callback);

    //  用户余额
    @ResponseType(UserMoneyData.class)
    @Put("/user/profile/user-money")
    Disposable getUserMoney(@CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<UserMoneyData> callback);

    //  获取banners
    @ResponseType(BannerData.class)
    @Put("/common/banners")
    Disposable getBanners(@CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<BannerData> callback);

    //  中奖记录
    @ResponseType(WinningRecordData.class)
    @Put("/award/winning-list")
    Disposable getWinningList(@CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<WinningRecordData> callback);

    //  支付列表
    @ResponseType(PayListData.class)
    @Put("/wallet/pay-list")
    Disposable getPayList(@CallbackParam Cancelable cancelable,
            @CallbackParam DataCallback<PayListData> callback);
}
