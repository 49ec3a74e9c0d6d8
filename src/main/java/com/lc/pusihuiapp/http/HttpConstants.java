/*
 * Holds the app's server endpoint paths and web page addresses as string constants, grouped by
 * feature: home, login, profile, agent profit, cart, address, orders, POS terminals, points,
 * bargain and flash sale. Most values are relative paths such as "order/orderlist" with no scheme
 * or host, so a caller must join them to a base address before sending a request. The rest are
 * complete https or http addresses. Several of those end in "=" so that an id can be appended, and
 * two are built from the private IP prefix.
 */
package com.lc.pusihuiapp.http;

/**
 * Has no instance state and no methods. Every field is a static final String set from a literal or
 * from literals joined with IP, so each is a compile-time constant that Java inlines into the
 * classes that read it; after changing a value, recompile those callers too.
 */
public class HttpConstants {

    /**
     * Carries its own scheme and host, unlike the relative endpoint paths that follow, so it must
     * not be joined to a base address.
     */
    public static final String APPKF = "http://d.kefu.example/appkf"; // 客服跳转链接

    /****************首页模块**********************/
    public static final String indexIndex = "index/index";//获取首页数据
    public static final String indexRealNameAuth = "index/real_name_auth";//实名认证

    public static final String INFORMATION = "message/information";//首页公告列表
    public static final String POPUP_CONTENT = "index/pop_up_content";//首页弹窗
    public static final String MY_SETTIEMENT="agent/my_settlement";//我的结算
    public static final String MY_WALLET="agent/my_wallet";//我的钱包
    public static final String BILLBOARD_SWITCH="agent/billboard_switch";//排行榜开关状态
    /**
     * The part before the slash picks the server route, not the section a constant sits in here.
     * This one is under my/ although it is grouped with the agent wallet endpoints.
     */
    public static final String BANK_LIST = "my/bank_list";
    public static final String PROFIT_INFO = "agent/profit_info";
    public static final String WITHDRAW = "agent/withdraw";//提现申请

    public static final String MY_BILL = "agent/my_bill";//账户管理
    public static final String MY_BILL_INFO = "agent/my_bill_info";//账户明细
    public static final String MY_BILL_INFO_WITHDRAW = "agent/my_bill_info_withdraw";//提现记录

    public static final String AGENT_SET_MERCHANT = "agent/set_merchant";//升级商家

    /****************登录与注册模块**********************/
    public static final String loginIndex = "login/index";//登录
    public static final String LOGIN_DESTROY = "login/destroy";//注销
    public static final String registerTel = "register/tel";//注册
    public static final String smsSend = "sms/send";//获取验证码
    public static final String imageAppUpload = "image/app_upload";//上传图片
    /**
     * Lives under setting/ rather than login/ even though it is used without being logged in; the
     * prefix must match the server exactly.
     */
    public static final String forgetPassword = "setting/forget_password";//忘记密码


    /****************我的模块**********************/
    public static final String myIndex = "my/index";//我的
    public static final String myAvatar = "my/avatar";//更换头像
    public static final String SET_PAY_PASSWORD = "setting/set_pay_password";//设置支付密码
    /**
     * Setting a first pay password and changing an existing one are separate endpoints,
     * "set_pay_password" and "update_pay_password"; pick the one that matches whether a password
     * already exists.
     */
    public static final String CHANGE_PAY_PSW = "setting/update_pay_password";//修改支付密码

    public static final String SECURITY = "setting/safety";//账户与安全

    public static final String UPDATA_LOGIN_PASSWORD ="setting/update_password";//修改登录密码

    public static final String UPDATE_BINDING_PHONE_POST ="setting/update_phone";//更改绑定手机号

    public static final String SETTING_HELP_CENTER ="setting/help_center";//帮助中心

    public static final String PAY_FOR_CHANGE = "balance/exec";//余额支付

    /**********************利润*********************/
    public static final String agentIndex = "agent/index";//获取团队信息
    public static final String agentAllMerchant = "agent/all_merchant";//团队商家黑厂列表
    public static final String agentMerchantNum = "agent/merchant_num";//下级商家数
    public static final String agentDetail = "agent/detail";//商家详情
    public static final String agentSetLevel = "agent/set_level";//设置商家等级
    /**
     * Path segments mix snake_case and camelCase, as "getLinkUrl" does here. URL paths are
     * case-sensitive, so copy each one exactly.
     */
    public static final String GET_LINK_URL = "agent/getLinkUrl";//获取商家等级链接
    public static final String agentLevelList = "agent/level_list";//获取商家等级列表
    public static final String agentShare = "agent/share";//获取团队分享招商二维码的图



    /**********************购物车*********************/
    public static final String addCar = "cart/create";//加入购物车
    public static final String cartIndex = "cart/index";//购物车列表
    public static final String cartAddNumber = "cart/add_number";//加数量
    public static final String cartReduceNumber = "cart/reduce_number";//减数量
    public static final String cartAttr = "cart/attr";//	商品型号属性列表
    public static final String cartUpdate = "cart/update";//更新商品属性
    public static final String cartDelete = "cart/delete";//删除购物车
    public static final String CAR_CONFIRM_ORDER="cart/confirm_order";//购物车结算确认
    /**
     * Three ways of confirming an order exist: CAR_CONFIRM_ORDER for checking out the cart, this
     * one for buying one item directly, and CONFIRM_ORDER under order/ for placing the confirmed
     * order.
     */
    public static final String CONFIRM_ORDER_BUY_NOW = "cart/common_confirm_order";//立即购买


    /**********************地址*********************/
    public static final String ADDRESS_ADD="address/create";//添加地址
    public static final String ADDRESS_LIST="address/index";//地址列表
    public static final String DELETE_ADDRESS="address/destroy";//删除地址
    public static final String UPDATA_ADDRESS = "address/update";//修改地址
    public static final String ADDRESS_AREA_LIST="address/linkage";//地址联动
    public static final String ADDRESS_SET_DEFAULT="address/set_default";//设置默认

    /***************************文章************************/
    public static final String USER_PRIVACY_WEBURL ="https://app.mall.example/download/privacy_statement.html";//隐私政策网页链接
    public static final String USER_WEBURL = "https://app.mall.example/download/user_agreement.html";//用户协议网页链接
    /**
     * Ends in "article_id=", so the caller appends the id; for an id of 7 the page address ends in
     * "article_view?article_id=7".
     */
    public static final String USER_ARTICLE_WEBURL = "https://app.mall.example/v2.0/html/article_view?article_id=";//文章网页链接
    /**
     * Holds exactly the same value as USER_ARTICLE_WEBURL, so a group share opens the same article
     * page for whatever id is appended.
     */
    public static final String SHARE_GROUP_WEBURL = "https://app.mall.example/v2.0/html/article_view?article_id=";//拼团分享网页链接

    /***************************拼团********************************/
    public static final String MY_GROUP_LIST = "group/my_index";//我的拼团列表
    public static final String groupView = "group/view";//拼团详情

    /***************************营业手册*******************************/
    public static final String businessSchoolIndex = "business_school/index";//营业专题手册列表
    public static final String businessSchoolDetail = "business_school/detail";//专题手册详情

    /***************************团队分润********************************/
    public static final String myProfitAllPosDayPrice = "my_profit/all_pos_day_price";//	我的各个POS刷卡
    public static final String myProfitAllPosEveryPrice = "my_profit/all_pos_every_price";//	我的各个POS刷卡

    public static final String myProfitAllPosList = "my_profit/all_pos_list";
    public static final String myProfitAllPosMonthPrice = "my_profit/all_pos_month_price";//	我的各个POS刷卡

    public static final String myProfitGetPos = "my_profit/get_pos";//选择的POS刷卡金额数量
    public static final String myProfitGetPosList = "my_profit/get_pos_list";//	选择的POS刷卡列表

    public static final String myProfitGetTeamPos = "my_profit/get_team_pos";//	选择的POS刷卡列表

    public static final String myProfitMyBusiness = "my_profit/my_business";//我的业绩
    public static final String myProfitStraightBusiness = "my_profit/straight_business";//	我的直推业绩
    public static final String myProfitTeamBusiness = "my_profit/team_business";//	我的团队业绩
    public static final String myProfitPosDayPrice = "my_profit/pos_day_price";//	我的POS刷卡(day)

    public static final String myProfitPosEveryPrice = "my_profit/pos_every_price";//我的POS刷卡
    public static final String myProfitPosList = "my_profit/pos_list";
    public static final String myProfitPosMonthPrice = "my_profit/pos_month_price";//	我的POS刷卡(月)
    public static final String myProfitTeamPosDayPrice = "my_profit/team_pos_day_price";//	团队POS刷卡(日)
    public static final String myProfitTeamPosEveryPrice = "my_profit/team_pos_every_price";//	团队POS刷卡
    public static final String myProfitTeamPosMonthPrice = "my_profit/team_pos_month_price";//团队POS刷卡(月)

    public static final String myProfitTeamPostList = "my_profit/team_pos_list";//团队POS刷卡

    public static final String profitRanking ="my_profit/profit_ranking";//利润排行
    public static final String profitStatistics ="my_profit/profit_statistics";//利润统计


    /**********************优惠券*********************/
    public static final String COUPON_CENTER = "coupon/get";//优惠券中心

    public static final String COUPON_LIST = "member_coupon/index";//优惠券列表

    public static final String COUPON_GET = "member_coupon/get";//领取优惠券

    /**********************商品*************************/
    public static final String GOODS_GOODS_CLASSIFY = "goods/goods_classify";//商品分类
    public static final String goodsDetails = "goods/view";//商品详情

    /**
     * Begins with "?", so it is appended to a video address that has no query string yet. The
     * x-oss-process value asks Alibaba Cloud OSS for a JPG snapshot, and t_0 picks the frame at
     * time 0 for the cover.
     */
    public static final String VIDEO_FIRST_COVER = "?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,m_fast,ar_auto";//视频首帧封面参数

    /**********************订单*************************/
    public static final String CONFIRM_ORDER = "order/confirm";//立即购买确定下单
    /**
     * Pre-ordering and placing the order are separate endpoints: "order/pre_order" here and
     * "order/confirm" above.
     */
    public static final String ORDER_TO_PAY="order/pre_order";//订单预下单
    /**
     * The order/ group uses camelCase segments such as "orderDetails" and "confirmCollect", unlike
     * most other groups; keep the casing as written.
     */
    public static final String MY_ORDER_DETAILS="order/orderDetails";//订单详情
    public static final String CONFIRM_TAKE="order/confirmCollect";//确认收货
    public static final String NOPAY_CANCEL_ORDER="order/cancel";//未支付取消订单
    public static final String DELETE_ORDER="order/destroyOrder";//删除订单
    public static final String ORDER_LIST_POST="order/orderlist";//我的订单列表
    public static final String ORDER_REFUND_MONEY="order/refundMoney";//仅退款
    public static final String ORDER_RETURN_REFUND="order/refundAndReturn";//退货退款
    public static final String REFUND_DETAILS = "order/refundDetails";//获取退款信息
    public static final String ORDER_AFTER_SAlES_POST = "order/orderAfterSaleList";//售后订单列表
    public static final String REVOKE_REFUND = "order/revokeApply";//撤销退款
    public static final String ORDER_RETURN = "order/returnConfirmed";//确认退货
    public static final String EXPRESSLIST = "express/expressList";//快递公司


    /****MAIN***/
    public static final String MY_POLICY = "https://app.mall.example/v2.0/agent/policy";//我的政策


    /*******结算单元******/

    public static final String myCloseAccountDel = "my/close_account_del";//	删除结算单元信息

    /**
     * The add, edit, delete and list calls for settlement units share the my/ prefix and differ
     * only in the suffix after "close_account_".
     */
    public static final String myCloseAccountAdd = "my/close_account_add";//	添加结算单元

    public static final String myCloseAccountEdit = "my/close_account_edit";//	修改结算单元

    public static final String myCloseAccountList = "my/close_account_list";//	获取结算单元列表

    /****************快捷下单与我的POS列表接口模块**********************/

    public static final String TERMINAL_DEAL_DETAIL = "terminal/deal_detail";//获取我的商品列表

    public static final String PLATFORM_GOODS_TERMINAL = "platform/goods_terminal";//获取我的商品以及快递信息

    public static final String PLATFORM_GET_MEMBER_NAME = "platform/get_member_name";//根据商家号搜索商家名称

    public static final String PLATFORM_UPDATE_ORDER_ADDRESS = "platform/update_order_address";//修改订单地址

    public static final String PLATFORM_POS_ONESELF_DELIVERY = "platform/pos_oneself_delivery";//快捷下单(pos机订单)

    public static final String PLATRFORM_POS_DELIVER = "platform/pos_deliver";//pos机标记发货

    public static final String PLATRFORM_GOODS_DELIVER = "platform/goods_deliver";//商品标记发货

    public static final String PLATRFORM_INDEX = "platform/index";//我的POS

    public static final String GET_POS_CLASSIFY = "terminal/get_pos_classify";//获取商品绑定pos分类

    /*******我的POS申请调额********/

    public static final String myTerminalNum = "terminal/my_terminal_num";//我的POS申请调额

    /*******动态码与权益切换********/

    public static final String terminalTerminalRate = "terminal/terminal_rate";//动态码与权益切换

    /**
     * Reading the rate mode ("terminal/terminal_rate") and changing it ("terminal/modify_rate")
     * are separate calls with the same Chinese label.
     */
    public static final String terminalModifyRate = "terminal/modify_rate";//动态码与权益切换

    /*******POS机交易详情********/

    public static final String terminalDetail = "terminal/detail";//VIP绑定pos列表

    public static final String terminalCutList = "terminal/cut_list";//交易记录

    /*******POS机重签********/

    public static final String terminalCallBack = "terminal/terminal_callback";//POS机重签

    /**
     * Pairs with terminalCallBack: the first call starts the re-sign and this one confirms it; the
     * "get" prefix in the name does not make it a read-only call.
     */
    public static final String getTerminalCallbackAffirm = "terminal/terminal_callback_affirm";//重新绑定结算单元

    /*****************POS转让************/

    public static final String terminalTransfer = "terminal/transfer";//POS转让

    /**
     * The confirm step after terminalTransfer. Both carry the same Chinese label but hit different
     * paths.
     */
    public static final String getTerminalTransferAffirm = "terminal/transfer_affirm";//POS转让

    public static final String terminalTransferRecord = "terminal/transfer_record";//POS转让记录

    public static final String terminalGroupList = "terminal/group_list";//团队列表

    public static final String terminalIndex = "terminal/index";//POS列表

    public static final String terminalTeamate = "terminal/teammate";//团队列表

    public static final String inviteFriendsList =  "invite_friends/list";// 邀请好友-好友列表

    public static final String inviteFriendsDetail = "invite_friends/detail";//邀请好友-好友详情

    public static final String terminalMy = "terminal/my";//我的POS

    /********积分******/
    public static final String INTEGRAL_HOME = "integral/index";//积分首页

    /**
     * Same value as INTEGRAL_HOME, so either name reaches "integral/index".
     */
    public static final String integralIndex = "integral/index";//积分首页

    public static final String integralClassify = "integral/classify";//积分商品分类

    public static final String integralGoods = "integral/goods";//积分商品列表

    public static final String integralView = "integral/view";//积分商品详情

    public static final String integralConversionRecord = "integral/for_record";//积分兑换记录

    public static final String INTEGRAL_CONFIRM_TAKE = "integral/confirm_receipt";//积分确认收货

    /**
     * Sits under express/, not integral/, even though it is listed with the points endpoints.
     */
    public static final String EXPRESS_DETAILS = "express/view";//物流详情页面跳转

    public static final String INTEGRAL_EXCHANGE = "integral/conversion";//优惠券兑换

    public static final String INTEGRAL_EXCHANGE_GOOD = "integral/redemption";//积分兑换商品

    /**
     * A complete https page address, not a relative path, so it is not joined to a base address.
     */
    public static final String INTEGRAL_USE_INFO = "https://app.mall.example/v2.0/integral/help";//积分中心使用说明

    public static final String INTEGRAL_DETAILS = "integral/detail";//积分明细

    public static final String INTEGRAL_CONVERSATION_RECORD = "integral/conversion_record";//抵扣金列表

    public static final String RECOVERD_DELETE = "integral/conversion_record_delete";//清空抵扣列表

    public static final String INTEGRAL_ORDER_DETAILS = "integral/conversion_view";//抵扣金明细列表

    public static final String INTEGRAL_REDEMPTION_MONEY = "integral/redemption_money";//领取抵扣金

    public static final String INTEGRAL_SIGN = "integral/sign";//抵扣金签到

    public static final String INTEGRAL_PREORDER = "integral/preOrder";//积分预下单

    /********其他******/
    public static final String myselfMember = "my/myself_member";//我的成员

    public static final String feedback = "feedback/feedback";//意见反馈

    /**
     * Private, so only goods_url and integral_url use it. It has no trailing slash, which is why
     * each suffix joined to it begins with "/".
     */
    private static final String IP = "https://app.mall.example/v2.0/html";//网页链接前缀

    public static final String myOther = "my/other";//联系我们

    public static final String goodsAttrFind = "goods/attr_find";//商品属性价格

    /**
     * Ends in "goods_id=", so the caller appends the goods id; for id 42 the result is IP followed
     * by "/goods_view?goods_id=42".
     */
    public static final String goods_url = IP + "/goods_view?goods_id=";//商品页面链接
    /**
     * Uses the download page rather than the IP prefix, so a shared goods link and goods_url lead
     * to different pages for the same id.
     */
    public static final String GOOD_SHARE_DOWNLOAD = "https://app.mall.example/download/index.html?goods_id=";//商品分享页面链接

    /**
     * Built the same way as goods_url; for points item 3 the caller gets IP followed by
     * "/integral_view?integral_id=3".
     */
    public static final String integral_url = IP + "/integral_view?integral_id=";//积分商品页面链接

    /*****砍价******/
    public static final String cutDetailsView = "bargain/my_cut_view";//我的砍价详情

    public static final String cutNow = "bargain/immediately";//立即砍价

    public static final String myCutList = "bargain/my_cut";//我的砍价列表

    public static final String myCutHelp = "bargain/my_cut_help";//我的砍价助力列表

    /*****限时抢购******/
    public static final String rushLimitClassify = "time_limit/classify";//限时抢购分类

    public static final String limitIndex = "time_limit/index";//限时抢购列表

    /**
     * A relative path like the others, so it is joined to a base address before use.
     */
    public static final String myAlreadyRealName ="my/already_real_name" ;// 是否实名验证
}
