/*
 * Declares navigation to the app's screens as bodiless interface methods. Each method names its
 * destination with @TargetActivity and passes its arguments under the string keys given by @Extra.
 * ApiHub wraps this interface in a java.lang.reflect.Proxy backed by JumperInvocationHandler and
 * the application's global context. Every call therefore reaches that handler along with the
 * Method and its arguments, and the annotations are what it has to work from. The receiving screen
 * must read the @Extra key strings, because parameter names are not carried.
 */
package com.aldevel.news.api;

import com.aldevel.news.data.award.AwardInfoBean;
import com.aldevel.news.ui.activity.AboutActivity;
import com.aldevel.news.ui.activity.AgreementActivity;
import com.aldevel.news.ui.activity.ChangeWithdrawalActivity;
import com.aldevel.news.ui.activity.CropMangoActivity;
import com.aldevel.news.ui.activity.InviteCodeActivity;
import com.aldevel.news.ui.activity.LuckyDrawActivity;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.activity.MessageActivity;
import com.aldevel.news.ui.activity.MoneySecretsActivity;
import com.aldevel.news.ui.activity.MyWalletActivity;
import com.aldevel.news.ui.activity.SettingActivity;
import com.aldevel.news.ui.activity.WebViewActivity;
import com.aldevel.news.ui.activity.WinningRecordActivity;
import com.aldevel.news.ui.activity.WithdrawalSuccessActivity;
import com.aldevel.news.ui.activity.account.BindPhoneActivity;
import com.aldevel.news.ui.activity.account.ChooseLoginActivity;
import com.aldevel.news.ui.activity.account.ForgetPasswordActivity;
import com.aldevel.news.ui.activity.account.LoginActivity;
import com.aldevel.news.ui.activity.account.ModifyPasswordActivity;
import com.aldevel.news.ui.activity.account.PerfectInformationActivity;
import com.aldevel.news.ui.activity.account.SendCodeActivity;
import com.aldevel.news.ui.activity.details.NewsDetailsActivity;
import com.aldevel.news.ui.activity.search.SearchActivity;

import aldevel.appbase.jumper.Extra;
import aldevel.appbase.jumper.Jump;
import aldevel.appbase.jumper.TargetActivity;

public interface ActivityJumper {

    @TargetActivity(MoneySecretsActivity.class)
    Jump toMoneySecrets();

    @TargetActivity(AboutActivity.class)
    Jump toAbout();

    /**
     * The tab number travels under the key "index", not "tab". WalletActivity-side code must look
     * up "index".
     */
    @TargetActivity(MyWalletActivity.class)
    Jump toMyWallet(@Extra("index") int tab);

    @TargetActivity(SettingActivity.class)
    Jump toSetting();

    @TargetActivity(SearchActivity.class)
    Jump toSearch();

    @TargetActivity(MessageActivity.class)
    Jump toMessage();

    @TargetActivity(AgreementActivity.class)
    Jump toAgreement();

    //  ChooseLoginActivity
    @TargetActivity(ChooseLoginActivity.class)
    Jump toChooseLogin();

    //  启动提现成功页
    @TargetActivity(WithdrawalSuccessActivity.class)
    Jump toWithdrawalSuccess(@Extra("type") String type, @Extra("money") String money);

    //  启动抽奖页面
    @TargetActivity(LuckyDrawActivity.class)
    Jump toLuckyDraw(@Extra("data") String data);

    //  启动登录页面
    @TargetActivity(LoginActivity.class)
    Jump toLogin();

    //  启动修改提现页面
    @TargetActivity(ChangeWithdrawalActivity.class)
    Jump toChangeWithdrawal();

    //  跳转到首页
    @TargetActivity(MainActivity.class)
    Jump toMain();

    //  启动晒芒果页面
    @TargetActivity(CropMangoActivity.class)
    Jump toCropMango();

    //  启动新闻详情页面
    @TargetActivity(NewsDetailsActivity.class)
    Jump toNewsDetails(@Extra("news_id") String newsId);

    //  启动web
    @TargetActivity(WebViewActivity.class)
    Jump toWebView(@Extra("web_type") String webType, @Extra("award_info") AwardInfoBean awardInfo,@Extra(
            "web_url") final String webUrl, @Extra("web_title") final String webTitle);

    /**
     * Targets the same WebViewActivity as toWebView and reuses its keys web_url and web_title.
     * web_type and award_info are left unset, so the screen sees only those two extras on this
     * path.
     */
    @TargetActivity(WebViewActivity.class)
    Jump toWebViewByUrl(@Extra("web_url") final String webUrl,
                             @Extra("web_title") final String webTitle);

    //  启动SendCodeActivity页面
    @TargetActivity(SendCodeActivity.class)
    Jump toSendCode(@Extra("phone") final String phoneNumber);

    //  启动BindPhoneActivity
    @TargetActivity(BindPhoneActivity.class)
    Jump toBindPhone(@Extra("third_code") String thirdCode);

    //  启动修改密码页面
    @TargetActivity(ModifyPasswordActivity.class)
    Jump toModifyPassword();

    //  启动完整信息
    @TargetActivity(PerfectInformationActivity.class)
    Jump toPerfectInformation();

    @TargetActivity(ForgetPasswordActivity.class)
    Jump toForgetPassword();

    //  启动中奖记录
    @TargetActivity(WinningRecordActivity.class)
    Jump toWinningRecord();

    // InviteCodeActivity
    @TargetActivity(InviteCodeActivity.class)
    Jump toInviteCode();

}
