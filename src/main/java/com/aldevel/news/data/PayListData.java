/*
 * Keeps separate lists of payment options for weixin and alipay, each PayBean holding an int cash
 * amount and a description.
 */
package com.aldevel.news.data;

import java.util.List;

public class PayListData {

    public List<PayBean> weixin;
    public List<PayBean> alipay;

    public class PayBean{
        public int cash;
        public String des;
        /**
         * A per-instance selection marker that starts false on every new PayBean.
         */
        public boolean isSelect = false;
    }
}
