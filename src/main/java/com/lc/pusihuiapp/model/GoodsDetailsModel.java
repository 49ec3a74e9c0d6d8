package com.lc.pusihuiapp.model;

import com.lc.pusihuiapp.entity.AttributeData;
import com.lc.pusihuiapp.entity.GroupUserItemData;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsModel {

    /**
     * goods_id :
     * store_id :
     * goods_name :
     * goods_type : allow_type
     * reward_price :
     * keyword :
     * multiple_file : [""]
     * video :
     * file :
     * cart_file :
     * market_price :
     * shop_price :
     * cost_price
     * 自砍价金额
     * cut_price
     * 拼团活动价格
     * group_price
     * continue_time | 拼团结束时间，公式1 获取当前时间的时间戳，2 $group_order->continue_time 加上 $group_order->create_time 可以得到结束时间，
     * group_num | 拼团成功需要的人数
     * group_success_num | 拼团成功需要的人数 否
     * 限时折扣价格
     * time_limit_price
     * goods_num
     * freight_status
     * is_freight
     * limit_number | 限购数量
     * limit_depository_num | 剩余库存
     * limit_all_number | 总限购数量
     * buy_cum_limit | 限购提示
     * limit_purchase | 1：限购 0：无限的
     * limit_sales_volume | 商品总销量
     * 1:已下架
     * is_putaway
     * 1:已售罄
     * limit_purchase_used
     * cut_success_num | 已经砍价成功的人数
     * is_group | 1表示是拼团商品
     * is_bargain | 1表示是自砍商品
     * is_limit | 1表示是限时折扣
     * is_own_shop | 因与商家电话所需字段
     * freight_id | 运费模拟模板id
     * freight_price | 运费
     */
    public String goods_id;
    public String store_id;
    public String store_name;
    public String goods_name;
    public int goods_number;
    public int goods_type;
    public String reward_price;
    /**
     * keyword and attr start as an empty string and an empty list, so they stay non-null when left
     * unset. multiple_file and group_list have no initial value and may be null.
     */
    public String keyword = "";
    public List<String> multiple_file;
    public String video;
    public String file;
    public String cart_file;
    public String market_price;
    public String shop_price;
    public String cost_price;
    public String cut_price;
    public String group_price;
    public long continue_time;
    public int group_num;
    public int group_success_num;
    public String time_limit_price;
    /**
     * 销量
     */
    public int sales_volume;
    public String sales_price;
    public String goods_classify_id;
    public String bounty;
    public String bounty_name;
    //服务期限
    public String activate_aging;

    // sku实体
    public List<AttributeData> attr = new ArrayList<>();
    public List<GroupUserItemData> group_list;

    /**
     * The limit_ fields are ints, so a missing value reads the same as 0.
     */
    public int limit_number;
    public int limit_depository_num;
    public int limit_all_number;
    public int buy_cum_limit;
    public int limit_purchase;
    public int limit_sales_volume;
    public int is_putaway;
    public int limit_purchase_used;
    public int cut_success_num;

    /**
     * goods_num here and goods_number above are separate ints.
     */
    public int goods_num;
    public int is_group;
    public int is_bargain;
    public int is_limit;
    public int is_own_shop;
    /**
     * 运费模拟模板id
     */
    public String freight_id;
    /**
     * freight_price is a string while freight_status and is_freight are ints.
     */
    public String freight_price;
    public int freight_status;
    /**
     * 1表示免物流费用 0： 有物流费用
     */
    public int is_freight;
}
