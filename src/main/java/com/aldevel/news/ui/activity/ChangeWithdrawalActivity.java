/*
 * Runs a withdraw screen: it shows the stored balance, loads withdraw options for each payment
 * method from the api, and lets the user pick a method and an amount before submitting. PayAdapter
 * renders the options in a grid and posts a CodeEvent carrying the chosen amount; onChange stores
 * that amount in cashAmount, and payType records the method. The withdraw button either starts
 * account authorization or, if an account is already bound, opens accountDialog, whose confirm
 * callback calls submitWithdraw. Authorization results come back through event handlers that call
 * bindAccount, which stores the account and opens the same dialog. Each request calls
 * disposeRequests first and then keeps the new request in disposable.
 */
package com.aldevel.news.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.GlobalApplication;
import com.aldevel.news.R;
import com.aldevel.news.event.AuthResultEvent;
import com.aldevel.news.event.CodeEvent;
import com.aldevel.news.event.CountEvent;
import com.aldevel.news.event.TextEvent;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.data.AuthResult;
import com.aldevel.news.data.InviterData;
import com.aldevel.news.data.PayListData;
import com.aldevel.news.ui.activity.popup.WalletCommonPopupWindow;
import com.aldevel.news.ui.activity.popup.WithdrawalPopupWindow;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.AlipayAuthUtils;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.share.WeChatShare;
import com.aldevel.news.view.MyGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.AppGlobals;
import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.EmptyUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;

@ContentLayout(value = R.layout.activity_change_withdrawal)
public class ChangeWithdrawalActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.common_title_bar_back_image)
    View mTitleBack;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;
    @BindView(R.id.change_grid)
    MyGridView mChangeGridView;
    @BindView(R.id.bottom_money_text)
    TextView mBottomMoneyTextView;
    @BindView(R.id.money_text)
    TextView mMoneyTextView;
    @BindView(R.id.alipay_layout)
    View mAlipayLayout;
    @BindView(R.id.wechat_layout)
    View mWechatLayout;
    @BindView(R.id.withdrawal_button)
    View mWithdrawalButton;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;
    @BindView(R.id.title_layout)
    View mTitleView;

    /**
     * Confirm dialog that shows the bound account; its button runs submitWithdraw. clearData
     * dismisses it and sets it to null.
     */
    private WithdrawalPopupWindow accountDialog;
    /**
     * Shown on a readError response; its button callback dismisses it, posts a zero CountEvent,
     * and finishes both MyWalletActivity and this activity.
     */
    private WalletCommonPopupWindow messageDialog;

    /**
     * Amount in hundredths of the displayed unit (shown as value / 100.0 followed by 元); it stays
     * 0 until a CodeEvent with a non-zero code arrives.
     */
    private int cashAmount = 0;

    // 0 支付宝  1 微信
    private int payType = 0;
    private PayAdapter payAdapter;

    /**
     * Option lists for each method, replaced wholesale by loadPayList and handed to payAdapter
     * when the method changes; while a list is empty, the grid shows nothing for that method.
     */
    private List<PayListData.PayBean> alipayPays = new ArrayList<>();
    private List<PayListData.PayBean> weixinPays = new ArrayList<>();

    @Override
    protected void initViews() {
        initTitleBar();

        /// 初始化余额
        mMoneyTextView.setText(formatMoney(UserManager.getBalance() / 100.0));

        bindClickListeners();

        initDialogs();

        // Must run before loadPayList, because payAdapter is created here and the load callback
        // calls payAdapter.setPays.
        initPayTypes();

        loadPayList();
    }

    /**
     * A token error logs the user out and routes to login. Each non-empty list gets its first
     * option preselected. Only the alipay list is given to the adapter now, matching the alipay
     * row preselected in initPayTypes; setPays also posts that option's amount. An empty list
     * hides its method row as INVISIBLE, so the row keeps its space.
     */
    private void loadPayList() {
        showLoadingState();
        disposeRequests();
        disposable = api.getPayList(this, data -> {
            // 未登录
            if (data.tokenError()) {
                UserManager.logout();
                jumper.toChooseLogin().start(context);
                return;
            }
            // && binds tighter than ||, so this reads: data is blank, or both lists are empty.
            if (EmptyUtils.isBlank(data.data) || EmptyUtils.isEmpty(data.data.alipay) && EmptyUtils.isEmpty(data.data.weixin)) {
                showNoDataState();
                return;
            }
            showNormalState();
            if (data.check()) {
                if (EmptyUtils.isEmpty(data.data.alipay)) {
                    mAlipayLayout.setVisibility(View.INVISIBLE);
                } else {
                    alipayPays = data.data.alipay;
                    alipayPays.get(0).isSelect = true;
                    payAdapter.setPays(alipayPays);
                }
                if (EmptyUtils.isEmpty(data.data.weixin)) {
                    mWechatLayout.setVisibility(View.INVISIBLE);
                } else {
                    weixinPays = data.data.weixin;
                    weixinPays.get(0).isSelect = true;
                }
            } else {
                ToastUtil.show(data.msg);
            }
        });
    }

    private void initTitleBar() {
        mTitleTextView.setText("我要提现");

        //动态设置title bar
        ScreenUtils.setStatusBarPadding(mTitleView);
    }

    // 初始化支付方式
    private void initPayTypes() {
        mAlipayLayout.setSelected(true);
        mWechatLayout.setSelected(false);
        payAdapter = new ChangeWithdrawalActivity.PayAdapter(context);
        mChangeGridView.setAdapter(payAdapter);
    }

    private void bindClickListeners() {
        mTitleBack.setOnClickListener(this);
        mAlipayLayout.setOnClickListener(this);
        mWechatLayout.setOnClickListener(this);
        mWithdrawalButton.setOnClickListener(this);
    }

    private void initDialogs() {
        //提现账号确认弹窗
        accountDialog = new WithdrawalPopupWindow(this, mFullLayerView, view -> submitWithdraw(view));
        //提示弹窗
        messageDialog = new WalletCommonPopupWindow(this, mFullLayerView, view -> onWithdrawSuccess(view));
    }

    /**
     * Callback of messageDialog: posts a CountEvent with count 0 on the app event bus, finishes
     * MyWalletActivity through GlobalApplication, then finishes this activity.
     */
    private void onWithdrawSuccess(View view) {
        //关闭提示窗
        messageDialog.dismiss();
        CountEvent countEvent = new CountEvent();
        countEvent.count = 0;
        AppGlobals.eventBus.post(countEvent);

        GlobalApplication.finishActivity(MyWalletActivity.class);
        finish();
    }

    /// 进行提现
    private void submitWithdraw(View view) {
        //防快速双击
        if (ClickUtils.isFastDoubleClick(view)) return;
        disposeRequests();
        // payType 0 maps to "alipay" and any other value to "weixin"; the same string is passed to
        // the success screen.
        String payMethod = payType == 0 ? "alipay" : "weixin";
        disposable = api.withdrawCash(cashAmount, payMethod, this, data -> {
            // The dialog closes on every response, including token errors and failures.
            accountDialog.dismiss();
            // 未登录
            if (data.tokenError()) {
                UserManager.logout();
                jumper.toChooseLogin().start(context);
                return;
            }
            // On success, the local balance is reduced by cashAmount without refetching: a balance
            // of 1000 and a cashAmount of 300 leave 700, displayed as "7.00".
            if (data.check()) {
                // 修改余额
                UserManager.setBalance(UserManager.getBalance() - cashAmount);
                // 界面余额变化
                mMoneyTextView.setText(formatMoney(UserManager.getBalance() / 100.0));
                jumper.toWithdrawalSuccess(payMethod, ""+cashAmount).start(context);
            } else {
                // readError responses reuse messageDialog with the server message and a "去阅读"
                // button; every other failure only shows a toast.
                if (data.readError()) {
                    messageDialog.setButtonInfo(data.msg,"去阅读");
                    messageDialog.show(mFullLayerView);
                } else {
                    ToastUtil.show(data.msg);
                }
            }
        });
    }

    @Override
    protected void clearData() {
        // Only accountDialog is dismissed and released here.
        if (accountDialog != null) {
            accountDialog.dismiss();
            accountDialog = null;
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onChange(CodeEvent event) {
        // A zero code is ignored, so cashAmount keeps its last value; code 550 sets cashAmount to
        // 550 and displays "5.5元".
        if (event.code != 0) {
            cashAmount = event.code;
            mBottomMoneyTextView.setText(cashAmount / 100.0 + "元");
        }
    }

    @Override
    public void onClick(View v) {
        //防快速连点
        if (ClickUtils.isFastDoubleClick(v)) return;

        if (v == mTitleBack) {
            finish();
            return ;
        }

        if (v == mAlipayLayout) {
            // Tapping the method that is already selected does nothing. Switching sets payType and
            // hands that method's list to the adapter, whose setPays posts the selected amount and
            // so updates cashAmount.
            if (!mAlipayLayout.isSelected()) {
                payType = 0;
                mAlipayLayout.setSelected(true);
                mWechatLayout.setSelected(false);
                payAdapter.setPays(alipayPays);
            }
            return ;
        }

        if (v == mWechatLayout) {
            if (!mWechatLayout.isSelected()) {
                payType = 1;
                mWechatLayout.setSelected(true);
                mAlipayLayout.setSelected(false);
                payAdapter.setPays(weixinPays);
            }
            return ;
        }

        // 提现
        if (v == mWithdrawalButton) {
            // If third_users or the method's account is null, authorization comes first: alipay
            // goes through openAlipayAuth and weixin through WeChatShare.login. Results arrive in
            // onAlipayLogin or onWxLogin.
            if (payType == 0) {
                if (UserManager.getUserInfo().third_users == null || UserManager.getUserInfo().third_users.alipay == null) {
                    openAlipayAuth();
                } else {
                    showBoundAccount("alipay");
                }
            } else {
                if (UserManager.getUserInfo().third_users == null || UserManager.getUserInfo().third_users.weixin == null) {
                    WeChatShare.login();
                } else {
                    showBoundAccount("weixin");
                }
            }
        }

    }

    public String formatMoney(double money) {
        // The pattern always gives two decimals, e.g. 7.0 becomes "7.00" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(money);
    }

    /// 支付宝授权
    /**
     * 授权
     */
    @Event(runOn = ThreadType.MAIN)
    void onAlipayLogin(AuthResultEvent event) {
        // Only a non-null result whose status equals "9000" passes its auth code on to
        // bindAccount; anything else shows a failure toast.
        AuthResult authResult = event.authResult;
        if (authResult != null && TextUtils.equals(authResult.getResultStatus(), "9000")) {
            bindAccount(authResult.getAuthCode(), "alipay");
        } else {
            ToastUtil.show("授权失败,请重试!");
        }
    }

    /**
     * Sends the auth code for the method. On success it stores the returned nickname and avatar
     * through UserManager, then opens the confirm dialog, which reads them back. Any method other
     * than "alipay" is stored as weixin.
     */
    private void bindAccount(String authCode, String method) {
        disposeRequests();
        disposable = api.bindThirdUser(authCode, method, this, data -> {
            // 未登录
            if (data.tokenError()) {
                UserManager.logout();
                jumper.toChooseLogin().start(context);
                return;
            }
            if (data.check()) {
                if (method.equals("alipay")) {
                    UserManager.setAlipay(new InviterData(data.data.nickname, data.data.avatar));
                } else {
                    UserManager.setWeixin(new InviterData(data.data.nickname, data.data.avatar));
                }
                //提现--显示绑定账号
                showBoundAccount(method);
            } else {
                ToastUtil.show(data.msg);
            }
        });
    }

    /// 微信授权
    @Event(runOn = ThreadType.MAIN)
    void onWxLogin(TextEvent event) {
        // Null events are dropped, and nothing happens once isReleased() is true.
        if (event == null || isReleased()) {
            return;
        }
        bindAccount(event.text, "weixin");
    }

    /**
     * 提现--显示绑定账号
     */
    private void showBoundAccount(String method) {
        // Any method other than "alipay" selects the weixin account. Avatar and nickname are read
        // from UserManager's user info, so third_users and the chosen account must be non-null
        // here.
        boolean vx = method.equals("alipay") ? false : true;
        accountDialog.setInfo( vx ? "提现到微信" : "提现到支付宝", vx ? UserManager.getUserInfo().third_users.weixin.avatar : UserManager.getUserInfo().third_users.alipay.avatar, vx ? UserManager.getUserInfo().third_users.weixin.nickname : UserManager.getUserInfo().third_users.alipay.nickname);
        accountDialog.show(mFullLayerView);
    }

    /**
     * Fetches an auth info string and passes it with this activity to
     * AlipayAuthUtils.startAlipayAuth; onAlipayLogin consumes the resulting AuthResultEvent.
     */
    private void openAlipayAuth() {
        disposeRequests();
        disposable = api.getAliAuthInfo(this, data -> {
            // 未登录
            if (data.tokenError()) {
                UserManager.logout();
                jumper.toChooseLogin().start(context);
                return;
            }
            if (data.check()) {
                AlipayAuthUtils.startAlipayAuth(this, data.data.infoStr);
            } else {
                ToastUtil.show(data.msg);
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "ChangeWithdrawalActivity";
    }

    // 支付方式适配器
    private static class PayAdapter extends BaseAdapter {
        /**
         * setPays stores the caller's list itself, so isSelect flags changed here stay in
         * alipayPays or weixinPays across method switches.
         */
        private List<PayListData.PayBean> pays = new ArrayList<>();
        private Context context;

        PayAdapter(Context context) {
            this.context = context;
        }

        /**
         * Posts the amount of the first selected option so the activity's cashAmount follows the
         * list. A list with nothing selected posts nothing and leaves cashAmount unchanged.
         */
        public void setPays(List<PayListData.PayBean> pays) {
            this.pays = pays;
            for (PayListData.PayBean pay : pays) {
                if (pay.isSelect) {
                    AppGlobals.eventBus.post(new CodeEvent(pay.cash));
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pays.size();
        }

        @Override
        public Object getItem(int i) {
            return pays.get(i);
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int i, View view, ViewGroup viewGroup) {
            PayAdapter.ViewHolder holder;
            // New rows inflate the item layout and cache their child views in a ViewHolder kept in
            // the tag; recycled rows reuse that holder.
            if (view == null) {
                view  = LayoutInflater.from(context).inflate(R.layout.item_change_withdrawal,viewGroup,false);
                holder = new PayAdapter.ViewHolder();
                holder.titleView = view.findViewById(R.id.item_text);
                holder.desView = view.findViewById(R.id.des_text);
                holder.rootView = view.findViewById(R.id.root_view);
                holder.imageView = view.findViewById(R.id.item_image);
                view.setTag(holder);
            } else {
                holder = (PayAdapter.ViewHolder) view.getTag();
            }

            if (pays.get(i).isSelect) {
                holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.activity_change_stroke_bg));
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.activity_change_stroke_un_bg));
                holder.imageView.setVisibility(View.INVISIBLE);
            }
            // Index 0 and amounts not divisible by 100 use decimal division; the rest use integer
            // division. So cash 500 at index 2 shows "5元", 550 shows "5.5元", and 100 at index 0
            // shows "1.0元".
            if (i == 0 || pays.get(i).cash % 100 != 0) {
                holder.titleView.setText(pays.get(i).cash / 100.0 + "元");
            } else {
                holder.titleView.setText(pays.get(i).cash / 100 + "元");
            }
            holder.desView.setText(pays.get(i).des);
            // Each bind creates a new listener that captures position i; a tap selects only that
            // item, posts its amount and redraws the grid.
            holder.rootView.setOnClickListener(view1 -> {
                for (int j = 0; j < pays.size(); j ++) {
                    if (j == i) {
                        pays.get(j).isSelect = true;
                    } else {
                        pays.get(j).isSelect = false;
                    }
                }
                AppGlobals.eventBus.post(new CodeEvent(pays.get(i).cash));
                notifyDataSetChanged();
            });
            return view;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class ViewHolder{
            private TextView titleView;
            private TextView desView;
            private View rootView;
            private ImageView imageView;
        }
    }
}
