/*
 * Holds three link strings for promotion, earnings and express summaries.
 */
package com.lc.pusihuiapp.model;

public class LinkUrlModel {
    public String promotion_url;//推广返回一个链接，比如http://www.baidu.com/
    public String earnings_url;//代理汇总返回链接
    public String express_url;//物流汇总列表返回链接
}
