/*
 * Wraps each server endpoint the app calls in a static method that builds one request on the
 * shared HttpClient instance, attaches form fields, and hands the caller's callback to execute, so
 * results reach the caller only through that callback and every method returns void. The client
 * method chosen sets how the reply is typed: post pairs with BaseModel-wrapped callbacks, postVoid
 * with BaseModel<Void> for replies with no payload, postResult with model classes used unwrapped,
 * postString with a raw StringCallback, and get with the two GET endpoints. Each request passes
 * its endpoint path as both arguments. No fields are kept here; the only shared values read are
 * the stored token and member rank id, both through SpUtil.
 */
package com.lc.pusihuiapp.http;

import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.HttpClient;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.http.PageModel;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihuiapp.model.AccountModel;
import com.lc.pusihuiapp.model.AddressListResult;
import com.lc.pusihuiapp.model.AgentShareModel;
import com.lc.pusihuiapp.model.AreaListResult;
import com.lc.pusihuiapp.model.BalancePayResult;
import com.lc.pusihuiapp.model.BankListModel;
import com.lc.pusihuiapp.model.BillInfoWithdrawModel;
import com.lc.pusihuiapp.model.BillModel;
import com.lc.pusihuiapp.model.CalculateModel;
import com.lc.pusihuiapp.model.CarAttrInfoResult;
import com.lc.pusihuiapp.model.CardModel;
import com.lc.pusihuiapp.model.CartModel;
import com.lc.pusihuiapp.model.ClassifyModel;
import com.lc.pusihuiapp.model.ConfirmOrderInfoResult;
import com.lc.pusihuiapp.model.ConfirmOrderResult;
import com.lc.pusihuiapp.model.CutDetailsResult;
import com.lc.pusihuiapp.model.CutGoodModel;
import com.lc.pusihuiapp.model.CutNowResult;
import com.lc.pusihuiapp.model.DealDetailModel;
import com.lc.pusihuiapp.model.DealModel;
import com.lc.pusihuiapp.model.DelegateLevelModel;
import com.lc.pusihuiapp.model.DelegateModel;
import com.lc.pusihuiapp.model.DelegateUser;
import com.lc.pusihuiapp.model.ExchangeOrderInfoResult;
import com.lc.pusihuiapp.model.FileUploadModel;
import com.lc.pusihuiapp.model.GoodAttrResultData;
import com.lc.pusihuiapp.model.GoodItem;
import com.lc.pusihuiapp.model.GoodTerminal;
import com.lc.pusihuiapp.model.GoodsDetailsModel;
import com.lc.pusihuiapp.model.GroupDetailsResult;
import com.lc.pusihuiapp.model.HelpCenterList;
import com.lc.pusihuiapp.model.HomeModel;
import com.lc.pusihuiapp.model.IntegralConversationRecordResult;
import com.lc.pusihuiapp.model.IntegralDetailModel;
import com.lc.pusihuiapp.model.IntegralIndexModel;
import com.lc.pusihuiapp.model.IntegralOrderDeailsResult;
import com.lc.pusihuiapp.model.IntegralRecordResultModel;
import com.lc.pusihuiapp.model.IntegralResultModel;
import com.lc.pusihuiapp.model.InviteFriendModel;
import com.lc.pusihuiapp.model.LevelModel;
import com.lc.pusihuiapp.model.LinkUrlModel;
import com.lc.pusihuiapp.model.LogisticsCompanyResultModel;
import com.lc.pusihuiapp.model.LogisticsDetailsResult;
import com.lc.pusihuiapp.model.MerchantNumModel;
import com.lc.pusihuiapp.model.MessageModel;
import com.lc.pusihuiapp.model.MineModel;
import com.lc.pusihuiapp.model.MyBillInfoModel;
import com.lc.pusihuiapp.model.MyCutHelpResult;
import com.lc.pusihuiapp.model.MyCutListResult;
import com.lc.pusihuiapp.model.MyGoupListResult;
import com.lc.pusihuiapp.model.MySecurityModel;
import com.lc.pusihuiapp.model.OrderAfterSalseListResult;
import com.lc.pusihuiapp.model.OrderCarInfoResult;
import com.lc.pusihuiapp.model.OrderDetailsResult;
import com.lc.pusihuiapp.model.OrderListResult;
import com.lc.pusihuiapp.model.OrderNumberResult;
import com.lc.pusihuiapp.model.PassageDetailModel;
import com.lc.pusihuiapp.model.PlatformIndexModel;
import com.lc.pusihuiapp.model.PointClassifyModel;
import com.lc.pusihuiapp.model.PointGdResultModel;
import com.lc.pusihuiapp.model.PointShopHomeModel;
import com.lc.pusihuiapp.model.PopupContentModel;
import com.lc.pusihuiapp.model.PosDayPriceModel;
import com.lc.pusihuiapp.model.PosMonthPriceModel;
import com.lc.pusihuiapp.model.ProfitRankResultModel;
import com.lc.pusihuiapp.model.ProfitStatisticsModel;
import com.lc.pusihuiapp.model.ProfitTeamBusinessModel;
import com.lc.pusihuiapp.model.RedemptionResult;
import com.lc.pusihuiapp.model.RefundDetailsResult;
import com.lc.pusihuiapp.model.RefundMoneyResult;
import com.lc.pusihuiapp.model.SingleBusinessModel;
import com.lc.pusihuiapp.model.StraightBusinessModel;
import com.lc.pusihuiapp.model.SwitchModel;
import com.lc.pusihuiapp.model.TerminalHomeModel;
import com.lc.pusihuiapp.model.TerminalModel;
import com.lc.pusihuiapp.model.TerminalNumModel;
import com.lc.pusihuiapp.model.TerminalRateModel;
import com.lc.pusihuiapp.model.TerminalResult;
import com.lc.pusihuiapp.model.User;
import com.lc.pusihuiapp.model.VipModel;
import com.lc.pusihuiapp.model.WalletModel;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.List;

/**
 * 所有的接口
 */
public class HttpApp {

    /**
     * Delegates straight to the shared client. Nothing in this class records which requests are in
     * flight, so the tag must match whatever the client keeps for a pending request.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * Sends phone and password as plain form fields and adds a fixed dev_type of "1" on every
     * login; the User payload comes back inside BaseModel through the callback.
     */
    public static void loginIndex(String phone, String password, JsonCallback<BaseModel<User>> callback) {
        HttpClient.getInstance().post("login/index", "login/index")
                .params("phone", phone)
                .params("password", password)
                .params("dev_type", "1")
                .execute(callback);
    }

    /**
     * The type string is passed through unchanged. The reply carries no data, so the
     * BaseModel<Void> callback can only report success or failure.
     */
    public static void smsSend(String type, String phone, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("sms/send", "sms/send")
                .params("type", type)
                .params("phone", phone)
                .execute(callback);
    }

    /**
     * Sends the new password and the code as separate fields; no field is checked or compared
     * before sending.
     */
    public static void forgetPassword(String phone, String password, String code, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().post("setting/forget_password", "setting/forget_password")
                .params("phone", phone)
                .params("password", password)
                .params("code", code)
                .execute(callback);
    }

    /**
     * Takes a prebuilt HttpParams and adds nothing to it, so every registration field must already
     * be present when this is called.
     */
    public static void registerTel(HttpParams params, JsonCallback<BaseModel<User>> callback) {
        HttpClient.getInstance().post("register/tel", "register/tel")
                .params(params)
                .execute(callback);
    }

    /**
     * Sends identity and bank details in one call. Both ID card images go as strings rather than
     * files, unlike imageAppUploads, which attaches File objects.
     */
    public static void indexRealNameAuth(String name, String idCard, String bank, String bankCard, String phone, String idCardFront, String idCardBack, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("index/real_name_auth", "index/real_name_auth")
                .params("name", name)
                .params("id_card", idCard)
                .params("bank", bank)
                .params("bank_card", bankCard)
                .params("phone", phone)
                .params("id_card_front", idCardFront)
                .params("id_card_back", idCardBack)
                .execute(callback);
    }

    /**
     * Paged by the int page with a category id. The reply type InviteFriendModel is shared with
     * businessSchoolIndex, so both lists parse the same shape.
     */
    public static void inviteFriendsList(String friendsClassifyId, int page, JsonCallback<BaseModel<InviteFriendModel>> callback) {
        HttpClient.getInstance().post("invite_friends/list", "invite_friends/list")
                .params("friends_classify_id", friendsClassifyId)
                .params("page", page)
                .execute(callback);
    }

    /**
     * Fetches one entry by id; the reply is parsed as PassageDetailModel, not the list model used
     * by the list calls.
     */
    public static void inviteFriendsDetail(String id, JsonCallback<BaseModel<PassageDetailModel>> callback) {
        HttpClient.getInstance().post("invite_friends/detail", "invite_friends/detail")
                .params("id", id)
                .execute(callback);
    }

    /**
     * Same field layout as inviteFriendsList (category id plus page) under a different path and
     * field name.
     */
    public static void businessSchoolIndex(String schoolClassifyId, int page, JsonCallback<BaseModel<InviteFriendModel>> callback) {
        HttpClient.getInstance().post("business_school/index", "business_school/index")
                .params("school_classify_id", schoolClassifyId)
                .params("page", page)
                .execute(callback);
    }

    /**
     * All five filters are sent on every call, including ones the caller has no value for; page is
     * an int while the filters are strings.
     */
    public static void terminalIndex(int page, String goodsType, String goodsClassifyId, String memberRankId, String keyword, JsonCallback<BaseModel<TerminalHomeModel>> callback) {
        HttpClient.getInstance().post("terminal/index", "terminal/index")
                .params("page", page)
                .params("goods_type", goodsType)
                .params("goods_classify_id", goodsClassifyId)
                .params("member_rank_id", memberRankId)
                .params("keyword", keyword)
                .execute(callback);
    }

    /**
     * Returns one PageModel page of CutGoodModel; a caller loads further pages by calling again
     * with a higher page.
     */
    public static void terminalCutList(int page, String goodsType, JsonCallback<BaseModel<PageModel<CutGoodModel>>> callback) {
        HttpClient.getInstance().post("terminal/cut_list", "terminal/cut_list")
                .params("page", page)
                .params("goods_type", goodsType)
                .execute(callback);
    }

    /**
     * Same fields as terminalCutList, but the page holds GoodItem entries.
     */
    public static void terminalGroupList(int page, String goodsType, JsonCallback<BaseModel<PageModel<GoodItem>>> callback) {
        HttpClient.getInstance().post("terminal/group_list", "terminal/group_list")
                .params("page", page)
                .params("goods_type", goodsType)
                .execute(callback);
    }

    /**
     * Sends no fields of its own; the reply is parsed into the same User model that login and
     * registration return.
     */
    public static void myAlreadyRealName(JsonCallback<BaseModel<User>> callback) {
        HttpClient.getInstance().post("my/already_real_name", "my/already_real_name")
                .execute(callback);
    }

    /**
     * Paged list of AccountModel entries; myCloseAccountDel takes an account id from one of these
     * entries.
     */
    public static void myCloseAccountList(int page, JsonCallback<BaseModel<PageModel<AccountModel>>> callback) {
        HttpClient.getInstance().post("my/close_account_list", "my/close_account_list")
                .params("page", page)
                .execute(callback);
    }

    /**
     * Deletes one entry by account_id; the reply carries no data.
     */
    public static void myCloseAccountDel(String accountId, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("my/close_account_del", "my/close_account_del")
                .params("account_id", accountId)
                .execute(callback);
    }

    /**
     * No fields are sent; the reply is parsed as VipModel.
     */
    public static void myselfMember(JsonCallback<BaseModel<VipModel>> callback) {
        HttpClient.getInstance().post("my/myself_member", "my/myself_member")
                .execute(callback);
    }

    /**
     * The signature order (status, page, keyword) differs from the order the fields are added;
     * form fields are matched by name, so that order has no effect on the request.
     */
    public static void terminalMy(String status, int page, String keyword, JsonCallback<BaseModel<PageModel<TerminalModel>>> callback) {
        HttpClient.getInstance().post("terminal/my", "terminal/my")
                .params("status", status)
                .params("keyword", keyword)
                .params("page", page)
                .execute(callback);
    }

    /**
     * Fetches one terminal by terminal_id, parsed as TerminalResult rather than the TerminalModel
     * used in the list.
     */
    public static void terminalDetail(String terminalId, JsonCallback<BaseModel<TerminalResult>> callback) {
        HttpClient.getInstance().post("terminal/detail", "terminal/detail")
                .params("terminal_id", terminalId)
                .execute(callback);
    }

    /**
     * Caller-built HttpParams passed through untouched; the reply carries no data.
     */
    public static void feedback(HttpParams params, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("feedback/feedback", "feedback/feedback")
                .params(params)
                .execute(callback);
    }

    /**
     * Sends only a keyword and gets back a plain List<User>, not a paged model, so all matches
     * arrive in one reply.
     */
    public static void terminalTeamate(String keyword, JsonCallback<BaseModel<List<User>>> callback) {
        HttpClient.getInstance().post("terminal/teammate", "terminal/teammate")
                .params("keyword", keyword)
                .execute(callback);
    }

    /**
     * No fields sent; the reply is parsed into ProfitStatisticsModel.
     */
    public static void profitStatistics(JsonCallback<BaseModel<ProfitStatisticsModel>> callback) {
        HttpClient.getInstance().post("my_profit/profit_statistics", "my_profit/profit_statistics")
                .execute(callback);
    }

    /**
     * Paged by page; the whole page is wrapped in ProfitRankResultModel rather than PageModel.
     */
    public static void profitRanking(int page, JsonCallback<BaseModel<ProfitRankResultModel>> callback) {
        HttpClient.getInstance().post("my_profit/profit_ranking", "my_profit/profit_ranking")
                .params("page", page)
                .execute(callback);
    }

    /**
     * No fields sent; the reply is parsed as StraightBusinessModel.
     */
    public static void myProfitStraightBusiness(JsonCallback<BaseModel<StraightBusinessModel>> callback) {
        HttpClient.getInstance().post("my_profit/straight_business", "my_profit/straight_business")
                .execute(callback);
    }

    /**
     * Returns a plain list of terminals. Its terminal ids are what myProfitPosMonthPrice and
     * myProfitPosDayPrice take.
     */
    public static void myProfitGetPos(JsonCallback<BaseModel<List<TerminalModel>>> callback) {
        HttpClient.getInstance().post("my_profit/get_pos", "my_profit/get_pos")
                .execute(callback);
    }

    /**
     * Month-level prices for one terminal. It has a day-level twin and team and all variants
     * further down, and each sends only terminal_id.
     */
    public static void myProfitPosMonthPrice(String terminalId, JsonCallback<BaseModel<List<PosMonthPriceModel>>> callback) {
        HttpClient.getInstance().post("my_profit/pos_month_price", "my_profit/pos_month_price")
                .params("terminal_id", terminalId)
                .execute(callback);
    }

    /**
     * Day-level counterpart of myProfitPosMonthPrice; same single field, different path and reply
     * model.
     */
    public static void myProfitPosDayPrice(String terminalId, JsonCallback<BaseModel<List<PosDayPriceModel>>> callback) {
        HttpClient.getInstance().post("my_profit/pos_day_price", "my_profit/pos_day_price")
                .params("terminal_id", terminalId)
                .execute(callback);
    }

    /**
     * Adds every File in list under the single field name picArr, so several images go in one
     * request along with the type string. It uses postResult, so FileUploadModel is parsed
     * directly, not inside BaseModel. This is the only method here that attaches files.
     */
    public static void imageAppUploads(List<File> list, String type, JsonCallback<FileUploadModel> callback) {
        HttpClient.getInstance().postResult("image/app_upload", "image/app_upload")
                .addFileParams("picArr", list)
                .params("type", type)
                .execute(callback);
    }

    /**
     * Add and edit send caller-built params to different paths; the code tells them apart only by
     * the path.
     */
    public static void myCloseAccountAdd(HttpParams params, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("my/close_account_add", "my/close_account_add")
                .params(params)
                .execute(callback);
    }

    /**
     * Same shape as myCloseAccountAdd; any id that selects the entry to edit has to be inside
     * params already.
     */
    public static void myCloseAccountEdit(HttpParams params, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("my/close_account_edit", "my/close_account_edit")
                .params(params)
                .execute(callback);
    }

    /**
     * No fields sent; the reply is parsed as ProfitTeamBusinessModel.
     */
    public static void myProfitTeamBusiness(JsonCallback<BaseModel<ProfitTeamBusinessModel>> callback) {
        HttpClient.getInstance().post("my_profit/team_business", "my_profit/team_business")
                .execute(callback);
    }

    /**
     * Sends four fields together; rateId is expected to be an id from a terminalTerminalRate reply
     * for the same terminal's goods.
     */
    public static void terminalModifyRate(String terminalId, String merchantName, String phone, String rateId, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("terminal/modify_rate", "terminal/modify_rate")
                .params("terminal_id", terminalId)
                .params("merchant_name", merchantName)
                .params("phone", phone)
                .params("rate_id", rateId)
                .execute(callback);
    }

    /**
     * Looks up rates by goods_id, not terminal_id, and returns a plain list.
     */
    public static void terminalTerminalRate(String goodsId, JsonCallback<BaseModel<List<TerminalRateModel>>> callback) {
        HttpClient.getInstance().post("terminal/terminal_rate", "terminal/terminal_rate")
                .params("goods_id", goodsId)
                .execute(callback);
    }

    /**
     * Team counterpart of myProfitGetPos: same reply type, no fields.
     */
    public static void myProfitGetTeamPos(JsonCallback<BaseModel<List<TerminalModel>>> callback) {
        HttpClient.getInstance().post("my_profit/get_team_pos", "my_profit/get_team_pos")
                .execute(callback);
    }

    /**
     * Team day prices; the request shape matches myProfitPosDayPrice.
     */
    public static void myProfitTeamPosDayPrice(String terminalId, JsonCallback<BaseModel<List<PosDayPriceModel>>> callback) {
        HttpClient.getInstance().post("my_profit/team_pos_day_price", "my_profit/team_pos_day_price")
                .params("terminal_id", terminalId)
                .execute(callback);
    }

    /**
     * Team month prices; the request shape matches myProfitPosMonthPrice.
     */
    public static void myProfitTeamPosMonthPrice(String terminalId, JsonCallback<BaseModel<List<PosMonthPriceModel>>> callback) {
        HttpClient.getInstance().post("my_profit/team_pos_month_price", "my_profit/team_pos_month_price")
                .params("terminal_id", terminalId)
                .execute(callback);
    }

    /**
     * No fields sent; the reply is parsed as SingleBusinessModel.
     */
    public static void myProfitMyBusiness(JsonCallback<BaseModel<SingleBusinessModel>> callback) {
        HttpClient.getInstance().post("my_profit/my_business", "my_profit/my_business")
                .execute(callback);
    }

    /**
     * Terminal list for the all family of endpoints, which mirrors the personal (pos_) and team
     * (team_pos_) families.
     */
    public static void myProfitPosList(JsonCallback<BaseModel<List<TerminalModel>>> callback) {
        HttpClient.getInstance().post("my_profit/pos_list", "my_profit/pos_list")
                .execute(callback);
    }

    /**
     * All-terminals day prices, keyed by one terminal_id like the other two families.
     */
    public static void myProfitAllPosDayPrice(String terminalId, JsonCallback<BaseModel<List<PosDayPriceModel>>> callback) {
        HttpClient.getInstance().post("my_profit/all_pos_day_price", "my_profit/all_pos_day_price")
                .params("terminal_id", terminalId)
                .execute(callback);
    }

    /**
     * All-terminals month prices; same single field.
     */
    public static void myProfitAllPosMonthPrice(String terminalId, JsonCallback<BaseModel<List<PosMonthPriceModel>>> callback) {
        HttpClient.getInstance().post("my_profit/all_pos_month_price", "my_profit/all_pos_month_price")
                .params("terminal_id", terminalId)
                .execute(callback);
    }

    /**
     * Filters and paging come only through params; the reply is DelegateModel, not a PageModel.
     */
    public static void agentIndex(HttpParams params, JsonCallback<BaseModel<DelegateModel>> callback) {
        HttpClient.getInstance().post("agent/index", "agent/index")
                .params(params)
                .execute(callback);
    }

    /**
     * Looks up one member by member_id.
     */
    public static void agentDetail(String memberId, JsonCallback<BaseModel<DelegateUser>> callback) {
        HttpClient.getInstance().post("agent/detail", "agent/detail")
                .params("member_id", memberId)
                .execute(callback);
    }

    /**
     * Paged deals for one terminal, filtered by a date string that is passed as is, with no format
     * enforced here.
     */
    public static void myProfitGetPosList(int page, String terminalId, String date, JsonCallback<BaseModel<PageModel<DealModel>>> callback) {
        HttpClient.getInstance().post("my_profit/get_pos_list", "my_profit/get_pos_list")
                .params("page", page)
                .params("terminal_id", terminalId)
                .params("date", date)
                .execute(callback);
    }

    /**
     * Team variant of myProfitGetPosList, sent to the team_pos_list path with identical fields.
     */
    public static void myProfitTeamPostList(int page, String terminalId, String date, JsonCallback<BaseModel<PageModel<DealModel>>> callback) {
        HttpClient.getInstance().post("my_profit/team_pos_list", "my_profit/team_pos_list")
                .params("page", page)
                .params("terminal_id", terminalId)
                .params("date", date)
                .execute(callback);
    }

    /**
     * All variant of the same paged deals query; only the path differs.
     */
    public static void myProfitAllPosList(int page, String terminalId, String date, JsonCallback<BaseModel<PageModel<DealModel>>> callback) {
        HttpClient.getInstance().post("my_profit/all_pos_list", "my_profit/all_pos_list")
                .params("page", page)
                .params("terminal_id", terminalId)
                .params("date", date)
                .execute(callback);
    }

    /**
     * Sends a month_day string instead of a page and gets a plain list, so the whole result for
     * that period arrives in one reply.
     */
    public static void myProfitPosEveryPrice(String terminalId, String monthDay, JsonCallback<BaseModel<List<DealModel>>> callback) {
        HttpClient.getInstance().post("my_profit/pos_every_price", "my_profit/pos_every_price")
                .params("terminal_id", terminalId)
                .params("month_day", monthDay)
                .execute(callback);
    }

    /**
     * Team counterpart of myProfitPosEveryPrice; identical fields.
     */
    public static void myProfitTeamPosEveryPrice(String terminalId, String monthDay, JsonCallback<BaseModel<List<DealModel>>> callback) {
        HttpClient.getInstance().post("my_profit/team_pos_every_price", "my_profit/team_pos_every_price")
                .params("terminal_id", terminalId)
                .params("month_day", monthDay)
                .execute(callback);
    }

    /**
     * All counterpart of myProfitPosEveryPrice; identical fields.
     */
    public static void myProfitAllPosEveryPrice(String terminalId, String monthDay, JsonCallback<BaseModel<List<DealModel>>> callback) {
        HttpClient.getInstance().post("my_profit/all_pos_every_price", "my_profit/all_pos_every_price")
                .params("terminal_id", terminalId)
                .params("month_day", monthDay)
                .execute(callback);
    }

    /**
     * Paged merchant list; page and filters must be set in params by the caller.
     */
    public static void agentAllMerchant(HttpParams params, JsonCallback<BaseModel<PageModel<TerminalModel>>> callback) {
        HttpClient.getInstance().post("agent/all_merchant", "agent/all_merchant")
                .params(params)
                .execute(callback);
    }

    /**
     * No fields sent; the reply is parsed as TerminalNumModel.
     */
    public static void myTerminalNum(JsonCallback<BaseModel<TerminalNumModel>> callback) {
        HttpClient.getInstance().post("terminal/my_terminal_num", "terminal/my_terminal_num")
                .execute(callback);
    }

    /**
     * No fields sent; the reply is parsed as MerchantNumModel.
     */
    public static void agentMerchantNum(JsonCallback<BaseModel<MerchantNumModel>> callback) {
        HttpClient.getInstance().post("agent/merchant_num", "agent/merchant_num")
                .execute(callback);
    }

    /**
     * Sends lower_level as a string and returns a plain list of LevelModel.
     */
    public static void agentLevelList(String lowerLevel, JsonCallback<BaseModel<List<LevelModel>>> callback) {
        HttpClient.getInstance().post("agent/level_list", "agent/level_list")
                .params("lower_level", lowerLevel)
                .execute(callback);
    }

    /**
     * Caller-built params; the reply carries no data.
     */
    public static void agentSetLevel(HttpParams params, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("agent/set_level", "agent/set_level")
                .params(params)
                .execute(callback);
    }

    /**
     * Sends the terminal and the receiving member together; the transfer is later confirmed by
     * terminal id alone through getTerminalTransferAffirm.
     */
    public static void terminalTransfer(String terminalId, String transferMemberId, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("terminal/transfer", "terminal/transfer")
                .params("terminal_id", terminalId)
                .params("transfer_member_id", transferMemberId)
                .execute(callback);
    }

    /**
     * Uses the same two fields as terminalTransfer under a different path, so the two calls differ
     * only by endpoint.
     */
    public static void terminalCallBack(String terminalId, String transferMemberId, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("terminal/terminal_callback", "terminal/terminal_callback")
                .params("terminal_id", terminalId)
                .params("transfer_member_id", transferMemberId)
                .execute(callback);
    }

    /**
     * Sends the type and form strings with a page; the fields go out in the order added, which has
     * no effect on the request.
     */
    public static void terminalTransferRecord(int page, String type, String form, JsonCallback<BaseModel<PageModel<TerminalModel>>> callback) {
        HttpClient.getInstance().post("terminal/transfer_record", "terminal/transfer_record")
                .params("type", type)
                .params("form", form)
                .params("page", page)
                .execute(callback);
    }

    /**
     * Sends only terminal_id, with no member id, unlike terminalTransfer.
     */
    public static void getTerminalTransferAffirm(String terminalId, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("terminal/transfer_affirm", "terminal/transfer_affirm")
                .params("terminal_id", terminalId)
                .execute(callback);
    }

    /**
     * Confirmation for the callback path; like getTerminalTransferAffirm it sends only
     * terminal_id.
     */
    public static void getTerminalCallbackAffirm(String terminalId, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("terminal/terminal_callback_affirm", "terminal/terminal_callback_affirm")
                .params("terminal_id", terminalId)
                .execute(callback);
    }

    /**
     * The same integral/index path is also called by integral_index, which sends caller params and
     * parses the reply as IntegralIndexModel; this one sends nothing and parses it as
     * PointShopHomeModel.
     */
    public static void integralIndex(JsonCallback<PointShopHomeModel> callback) {
        HttpClient.getInstance().postResult("integral/index", "integral/index")
                .execute(callback);
    }

    /**
     * No fields sent; the reply is parsed directly as PointClassifyModel.
     */
    public static void integralClassify(JsonCallback<PointClassifyModel> callback) {
        HttpClient.getInstance().postResult("integral/classify", "integral/classify")
                .execute(callback);
    }

    /**
     * Sends type, category and page; the whole page is parsed as PointGdResultModel.
     */
    public static void integralGoods(String type, String integralClassifyId, int page, JsonCallback<PointGdResultModel> callback) {
        HttpClient.getInstance().postResult("integral/goods", "integral/goods")
                .params("type", type)
                .params("integral_classify_id", integralClassifyId)
                .params("page", page)
                .execute(callback);
    }

    /**
     * Uses the for_record path, which is separate from the conversion_record path used by
     * integralRecord.
     */
    public static void integralConversionRecord(int page, JsonCallback<IntegralRecordResultModel> callback) {
        HttpClient.getInstance().postResult("integral/for_record", "integral/for_record")
                .params("page", page)
                .execute(callback);
    }

    /**
     * Fetches one item by integral_id.
     */
    public static void integralView(String integralId, JsonCallback<IntegralDetailModel> callback) {
        HttpClient.getInstance().postResult("integral/view", "integral/view")
                .params("integral_id", integralId)
                .execute(callback);
    }

    /**
     * No fields sent; the reply is parsed as AgentShareModel.
     */
    public static void agentShare(JsonCallback<BaseModel<AgentShareModel>> callback) {
        HttpClient.getInstance().post("agent/share", "agent/share")
                .execute(callback);
    }

    /**
     * No fields sent; the reply is parsed as MineModel.
     */
    public static void myIndex(JsonCallback<BaseModel<MineModel>> callback) {
        HttpClient.getInstance().post("my/index", "my/index")
                .execute(callback);
    }

    /**
     * Sends the avatar as a string, not a file.
     */
    public static void myAvatar(String avatar, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("my/avatar", "my/avatar")
                .params("avatar", avatar)
                .execute(callback);
    }

    /**
     * Updates only the nickname field.
     */
    public static void myOther(String nickname, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("my/other", "my/other")
                .params("nickname", nickname)
                .execute(callback);
    }

    //首页内容请求
    public static void indexIndex(JsonCallback<BaseModel<HomeModel>> callback) {
        // Sends no fields; the whole reply is parsed as HomeModel.
        HttpClient.getInstance().post("index/index", "index/index")
                .execute(callback);
    }


    /**
     * Adds member_rank_id read from SpUtil at call time, so whatever value is stored when this
     * runs decides the rank sent with the goods id.
     */
    public static void goodsDetails(String storeGoodId, JsonCallback<BaseModel<GoodsDetailsModel>> callback) {
        HttpClient.getInstance().post("goods/view", "goods/view")
                .params("goods_id", storeGoodId)
                .params("member_rank_id", SpUtil.getInstance().getStringValue("member_rank_id"))
                .execute(callback);
    }

    //获取购物车内容列表
    public static void cartIndex(int  type, JsonCallback<BaseModel<CartModel>> callback) {
        // store_id is fixed to "1" on every call, and the int type is sent next to it.
        HttpClient.getInstance().post("cart/index", "cart/index")
                .params("store_id", "1")
                .params("type",type)
                .execute(callback);
    }


    /**
     * The only method here that sets headers itself: it reads the token from SpUtil on each call
     * and adds a keep-alive Connection header. It uses postString with OkGo's StringCallback, so
     * the caller gets the raw response text and must parse it.
     */
    public static void rushLimitClassify(String goodsType, StringCallback callback) {
                HttpClient.getInstance().postString("time_limit/classify", "time_limit/classify")
                .headers("token", SpUtil.getInstance().getStringValue("token"))
                        .headers("Connection","keep-alive")
                .params("goods_type", goodsType)
                .execute(callback);
    }

    //秒杀列表
    public static void limitIndex(HttpParams params, JsonCallback<BaseModel<PageModel<GoodItem>>> callback) {
        // All filters and the page come from params; the reply is a PageModel of GoodItem.
        HttpClient.getInstance().post("time_limit/index", "time_limit/index")
                .params(params)
                .execute(callback);
    }

    /**
     * Add and reduce send the same cart_id and number fields, so the code tells them apart only by
     * their paths.
     */
    public static void cartAddNumber(String id, int number, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("cart/add_number", "cart/add_number")
                .params("cart_id", id)
                .params("number", number)
                .execute(callback);
    }

    /**
     * Mirror of cartAddNumber on the reduce_number path.
     */
    public static void cartReduceNumber(String id, int number, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("cart/reduce_number", "cart/reduce_number")
                .params("cart_id", id)
                .params("number", number)
                .execute(callback);
    }


    /**
     * Deletes by cart_id; the reply carries no data.
     */
    public static void cartDelete(String id, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("cart/delete", "cart/delete")
                .params("cart_id", id)
                .execute(callback);
    }

    /**
     * Caller-built params for a new cart entry; the reply carries no data.
     */
    public static void addCar(HttpParams params, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("cart/create", "cart/create")
                .params(params)
                .execute(callback);
    }

    /**
     * Looks up attribute data for goods from caller params; the reply is wrapped in BaseModel.
     */
    public static void getAttrData(HttpParams params, JsonCallback<BaseModel<GoodAttrResultData>> callback) {
        HttpClient.getInstance().post("goods/attr_find", "goods/attr_find")
                .params(params)
                .execute(callback);
    }

    /**
     * Updates a cart entry from caller params; the reply carries no data.
     */
    public static void editCarAttr(HttpParams params, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("cart/update", "cart/update")
                .params(params)
                .execute(callback);
    }

    /**
     * Uses postResult, so CarAttrInfoResult is parsed without the BaseModel wrapper, unlike
     * getAttrData.
     */
    public static void getCarAttr(HttpParams params, JsonCallback<CarAttrInfoResult> callback) {
        HttpClient.getInstance().postResult("cart/attr", "cart/attr")
                .params(params)
                .execute(callback);
    }

    /**
     * Bargain list from caller params, parsed directly as MyCutListResult.
     */
    public static void myCutList(HttpParams params, JsonCallback<MyCutListResult> callback) {
        HttpClient.getInstance().postResult("bargain/my_cut", "bargain/my_cut")
                .params(params)
                .execute(callback);
    }

    /**
     * Bargain detail; any id has to be inside params.
     */
    public static void cutDetails(HttpParams params, JsonCallback<CutDetailsResult> callback) {
        HttpClient.getInstance().postResult("bargain/my_cut_view", "bargain/my_cut_view")
                .params(params)
                .execute(callback);
    }

    /**
     * Group detail from caller params, parsed as GroupDetailsResult.
     */
    public static void groupDetails(HttpParams params, JsonCallback<GroupDetailsResult> callback) {
        HttpClient.getInstance().postResult("group/view", "group/view")
                .params(params)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is parsed as MyCutHelpResult.
     */
    public static void cutToHelp(HttpParams params, JsonCallback<MyCutHelpResult> callback) {
        HttpClient.getInstance().postResult("bargain/my_cut_help", "bargain/my_cut_help")
                .params(params)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is parsed as CutNowResult.
     */
    public static void cutNow(HttpParams params, JsonCallback<CutNowResult> callback) {
        HttpClient.getInstance().postResult("bargain/immediately", "bargain/immediately")
                .params(params)
                .execute(callback);
    }

    /**
     * Area lookup from caller params, parsed as AreaListResult.
     */
    public static void addressAreaList(HttpParams params, JsonCallback<AreaListResult> callback) {
        HttpClient.getInstance().postResult("address/linkage", "address/linkage")
                .params(params)
                .execute(callback);
    }

    /**
     * Create, update and delete all reply as BaseDataResult, so callers read only the shared
     * result fields.
     */
    public static void addressAdd(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("address/create", "address/create")
                .params(params)
                .execute(callback);
    }

    /**
     * Address list from caller params, parsed as AddressListResult.
     */
    public static void addressList(HttpParams params, JsonCallback<AddressListResult> callback) {
        HttpClient.getInstance().postResult("address/index", "address/index")
                .params(params)
                .execute(callback);
    }

    /**
     * Update uses the same reply type as create and delete.
     */
    public static void addressUpdata(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("address/update", "address/update")
                .params(params)
                .execute(callback);
    }

    /**
     * Deletes whatever the caller's params identify.
     */
    public static void addressDelete(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("address/destroy", "address/destroy")
                .params(params)
                .execute(callback);
    }

    /**
     * Confirm info for a single buy-now item, parsed as ConfirmOrderInfoResult.
     */
    public static void singleBuyNowOrderInfo(HttpParams params, JsonCallback<ConfirmOrderInfoResult> callback) {
        HttpClient.getInstance().postResult("cart/common_confirm_order", "cart/common_confirm_order")
                .params(params)
                .execute(callback);
    }

    /**
     * Confirm info built from the cart, parsed as OrderCarInfoResult, a different type from the
     * single buy-now version.
     */
    public static void carConfirmOrderInfo(HttpParams params, JsonCallback<OrderCarInfoResult> callback) {
        HttpClient.getInstance().postResult("cart/confirm_order", "cart/confirm_order")
                .params(params)
                .execute(callback);
    }

    /**
     * Both order/confirm and order/pre_order reply as ConfirmOrderResult.
     */
    public static void toConfirmOrder(HttpParams params, JsonCallback<ConfirmOrderResult> callback) {
        HttpClient.getInstance().postResult("order/confirm", "order/confirm")
                .params(params)
                .execute(callback);
    }

    /**
     * Balance payment from caller params, parsed as BalancePayResult.
     */
    public static void payForChange(HttpParams params, JsonCallback<BalancePayResult> callback) {
        HttpClient.getInstance().postResult("balance/exec", "balance/exec")
                .params(params)
                .execute(callback);
    }

    /**
     * Shares the ConfirmOrderResult reply type with toConfirmOrder.
     */
    public static void orderToPay(HttpParams params, JsonCallback<ConfirmOrderResult> callback) {
        HttpClient.getInstance().postResult("order/pre_order", "order/pre_order")
                .params(params)
                .execute(callback);
    }

    /**
     * Group list from caller params, parsed as MyGoupListResult.
     */
    public static void myGroupList(HttpParams params, JsonCallback<MyGoupListResult> callback) {
        HttpClient.getInstance().postResult("group/my_index", "group/my_index")
                .params(params)
                .execute(callback);
    }

    /**
     * Order list; page and filters come from params.
     */
    public static void myOrderList(HttpParams params, JsonCallback<OrderListResult> callback) {
        HttpClient.getInstance().postResult("order/orderlist", "order/orderlist")
                .params(params)
                .execute(callback);
    }

    /**
     * Cancel, take, delete and details all key the order by order_attach_id.
     */
    public static void orderCancle(String id, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("order/cancel", "order/cancel")
                .params("order_attach_id", id)
                .execute(callback);
    }

    /**
     * Sends only order_attach_id; the reply is the shared BaseDataResult.
     */
    public static void orderTake(String id, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("order/confirmCollect", "order/confirmCollect")
                .params("order_attach_id", id)
                .execute(callback);
    }

    /**
     * Same single field as orderCancle, on the destroyOrder path.
     */
    public static void orderDelete(String id, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("order/destroyOrder", "order/destroyOrder")
                .params("order_attach_id", id)
                .execute(callback);
    }

    /**
     * Same key as the other order calls; the reply is OrderDetailsResult.
     */
    public static void orderDetails(String id, JsonCallback<OrderDetailsResult> callback) {
        HttpClient.getInstance().postResult("order/orderDetails", "order/orderDetails")
                .params("order_attach_id", id)
                .execute(callback);
    }

    /**
     * Logistics detail from caller params, parsed as LogisticsDetailsResult.
     */
    public static void logisticsDetails(HttpParams params, JsonCallback<LogisticsDetailsResult> callback) {
        HttpClient.getInstance().postResult("express/view", "express/view")
                .params(params)
                .execute(callback);
    }

    /**
     * After-sale list from caller params, parsed as OrderAfterSalseListResult.
     */
    public static void myRefundOrderList(HttpParams params, JsonCallback<OrderAfterSalseListResult> callback) {
        HttpClient.getInstance().postResult("order/orderAfterSaleList", "order/orderAfterSaleList")
                .params(params)
                .execute(callback);
    }

    /**
     * Refund calls key by order_goods_id, one goods line, not by the order_attach_id used by the
     * order calls.
     */
    public static void getRefundPrice(String id, JsonCallback<RefundMoneyResult> callback) {
        HttpClient.getInstance().postResult("order/refundMoney", "order/refundMoney")
                .params("order_goods_id", id)
                .execute(callback);
    }

    /**
     * Refund or return submission from caller params.
     */
    public static void toSubmitRefund(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("order/refundAndReturn", "order/refundAndReturn")
                .params(params)
                .execute(callback);
    }

    /**
     * Revokes by order_goods_id alone.
     */
    public static void toRevokeRefund(String id, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("order/revokeApply", "order/revokeApply")
                .params("order_goods_id", id)
                .execute(callback);
    }

    /**
     * Return confirmation from caller params.
     */
    public static void toGoodsReturn(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("order/returnConfirmed", "order/returnConfirmed")
                .params(params)
                .execute(callback);
    }

    /**
     * Refund detail keyed by order_goods_id.
     */
    public static void getRefundDetails(String id, JsonCallback<RefundDetailsResult> callback) {
        HttpClient.getInstance().postResult("order/refundDetails", "order/refundDetails")
                .params("order_goods_id", id)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is the shared BaseDataResult.
     */
    public static void updatePhone(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("setting/update_phone", "setting/update_phone")
                .params(params)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is the shared BaseDataResult.
     */
    public static void updatePassword(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("setting/update_password", "setting/update_password")
                .params(params)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is parsed as HelpCenterList.
     */
    public static void helpCenter(HttpParams params, JsonCallback<HelpCenterList> callback) {
        HttpClient.getInstance().postResult("setting/help_center", "setting/help_center")
                .params(params)
                .execute(callback);
    }

    /**
     * Unlike the other agent money calls it uses post, so WalletModel arrives wrapped in
     * BaseModel.
     */
    public static void myWallet(HttpParams params, JsonCallback<BaseModel<WalletModel>> callback) {
        HttpClient.getInstance().post("agent/my_wallet", "agent/my_wallet")
                .params(params)
                .execute(callback);
    }

    /**
     * Withdrawal from caller params; the reply is BaseDataResult.
     */
    public static void myWithdrawt(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("agent/withdraw", "agent/withdraw")
                .params(params)
                .execute(callback);
    }

    /**
     * No fields sent; the reply is parsed directly as MySecurityModel.
     */
    public static void mySecurity(JsonCallback<MySecurityModel> callback) {
        HttpClient.getInstance().postResult("setting/safety", "setting/safety")
                .execute(callback);
    }

    /**
     * Sends the password and its confirmation as two fields with no local comparison, together
     * with the phone and SMS code.
     */
    public static void changePayPwd(String pay_password, String confirm_password, String phone, String smscode, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("setting/update_pay_password", "setting/update_pay_password")
                .params("pay_password", pay_password)
                .params("confirm_password", confirm_password)
                .params("phone", phone)
                .params("smscode", smscode)
                .execute(callback);
    }

    /**
     * Sets the pay password from a single field, with no confirmation field or code.
     */
    public static void setPayPwd(String pay_password, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("setting/set_pay_password", "setting/set_pay_password")
                .params("pay_password", pay_password)
                .execute(callback);
    }

    /**
     * Paged deals for one terminal and month; month is passed as is, with no format check here.
     */
    public static void dealDetail(String month, String terminalId, int page, JsonCallback<BaseModel<DealDetailModel>> callback) {
        HttpClient.getInstance().post("terminal/deal_detail", "terminal/deal_detail")
                .params("month", month)
                .params("terminal_id", terminalId)
                .params("page", page)
                .execute(callback);
    }

    /**
     * Bill list from caller params, parsed directly as BillModel.
     */
    public static void myBill(HttpParams params, JsonCallback<BillModel> callback) {
        HttpClient.getInstance().postResult("agent/my_bill", "agent/my_bill")
                .params(params)
                .execute(callback);
    }

    /**
     * Settlement data from caller params, parsed as CalculateModel.
     */
    public static void mySettlement(HttpParams params, JsonCallback<CalculateModel> callback) {
        HttpClient.getInstance().postResult("agent/my_settlement", "agent/my_settlement")
                .params(params)
                .execute(callback);
    }

    /**
     * Sign-in from caller params; the reply is BaseDataResult.
     */
    public static void mySign(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("integral/sign", "integral/sign")
                .params(params)
                .execute(callback);
    }

    /**
     * Hits the same integral/index path as integralIndex but adds caller params and parses the
     * reply as IntegralIndexModel.
     */
    public static void integral_index(HttpParams params, JsonCallback<IntegralIndexModel> callback) {
        HttpClient.getInstance().postResult("integral/index", "integral/index")
                .params(params)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is parsed as IntegralResultModel.
     */
    public static void integral_detail(HttpParams params, JsonCallback<IntegralResultModel> callback) {
        HttpClient.getInstance().postResult("integral/detail", "integral/detail")
                .params(params)
                .execute(callback);
    }

    /**
     * Member coupon list; coupon_List parses into the same CardModel.
     */
    public static void member_Coupon_List(HttpParams params, JsonCallback<CardModel> callback) {
        HttpClient.getInstance().postResult("member_coupon/index", "member_coupon/index")
                .params(params)
                .execute(callback);
    }

    /**
     * Paged by a single page field; reuses CardModel from member_Coupon_List.
     */
    public static void coupon_List(int page, JsonCallback<CardModel> callback) {
        HttpClient.getInstance().postResult("coupon/get", "coupon/get")
                .params("page", page)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is BaseDataResult.
     */
    public static void member_Coupon_Get(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("member_coupon/get", "member_coupon/get")
                .params(params)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is parsed as MessageModel.
     */
    public static void mge_Information(HttpParams params, JsonCallback<MessageModel> callback) {
        HttpClient.getInstance().postResult("message/information", "message/information")
                .params(params)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is parsed as PlatformIndexModel.
     */
    public static void platform_Index(HttpParams params, JsonCallback<PlatformIndexModel> callback) {
        HttpClient.getInstance().postResult("platform/index", "platform/index")
                .params(params)
                .execute(callback);
    }

    /**
     * The whole delivery payload goes as one deliver_data string, so the caller must encode it
     * before calling.
     */
    public static void platform_Pos_Deliver(String deliver_data, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("platform/pos_deliver", "platform/pos_deliver")
                .params("deliver_data", deliver_data)
                .execute(callback);
    }

    /**
     * Unlike platform_Pos_Deliver this takes caller-built params, not a single string.
     */
    public static void platform_Goods_Deliver(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("platform/goods_deliver", "platform/goods_deliver")
                .params(params)
                .execute(callback);
    }

    /**
     * No fields sent; the reply is parsed as LogisticsCompanyResultModel.
     */
    public static void expressList(JsonCallback<LogisticsCompanyResultModel> callback) {
        HttpClient.getInstance().postResult("express/expressList", "express/expressList")
                .execute(callback);
    }

    //积分商城
    public static void integralConversion(HttpParams params, JsonCallback<ExchangeOrderInfoResult> callback) {
        // Caller params passed through; the reply is parsed as ExchangeOrderInfoResult.
        HttpClient.getInstance().postResult("integral/conversion", "integral/conversion")
                .params(params)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is parsed as OrderNumberResult.
     */
    public static void integralPreOrder(HttpParams params, JsonCallback<OrderNumberResult> callback) {
        HttpClient.getInstance().postResult("integral/preOrder", "integral/preOrder")
                .params(params)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is BaseDataResult.
     */
    public static void integralRedemption(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("integral/redemption", "integral/redemption")
                .params(params)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is parsed as RedemptionResult.
     */
    public static void redemptionMoney(HttpParams params, JsonCallback<RedemptionResult> callback) {
        HttpClient.getInstance().postResult("integral/redemption_money", "integral/redemption_money")
                .params(params)
                .execute(callback);
    }

    /**
     * Paged by page alone on the conversion_record path, separate from integralConversionRecord's
     * for_record.
     */
    public static void integralRecord(int page, JsonCallback<IntegralConversationRecordResult> callback) {
        HttpClient.getInstance().postResult("integral/conversion_record", "integral/conversion_record")
                .params("page", page)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is parsed as IntegralOrderDeailsResult.
     */
    public static void integralConversionView(HttpParams params, JsonCallback<IntegralOrderDeailsResult> callback) {
        HttpClient.getInstance().postResult("integral/conversion_view", "integral/conversion_view")
                .params(params)
                .execute(callback);
    }

    /**
     * Caller params passed through; the reply is BaseDataResult.
     */
    public static void integralConfirmReceipt(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("integral/confirm_receipt", "integral/confirm_receipt")
                .params(params)
                .execute(callback);
    }


    /**
     * Caller params passed through; the reply is BaseDataResult.
     */
    public static void integralConversionRecordDelete(HttpParams params, JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("integral/conversion_record_delete", "integral/conversion_record_delete")
                .params(params)
                .execute(callback);
    }

    /**
     * Looks a member up by phone and reuses the User model for the reply.
     */
    public static void getMemberName(String teamPhone, JsonCallback<BaseModel<User>> callback) {
        HttpClient.getInstance().post("platform/get_member_name", "platform/get_member_name")
                .params("phone",teamPhone)
                .execute(callback);
    }

    /**
     * Sends the rank id supplied by the caller, unlike goodsDetails, which reads it from SpUtil.
     */
    public static void getGoodsTerminal(String memberRankId, JsonCallback<BaseModel<List<GoodTerminal>>> callback) {
        HttpClient.getInstance().post("platform/goods_terminal", "platform/goods_terminal")
                .params("member_rank_id",memberRankId)
                .execute(callback);
    }

    /**
     * Like platform_Pos_Deliver, the payload is one pre-encoded deliver_data string, but the reply
     * carries no data.
     */
    public static void posOneselfDelivery(String deliverData, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("platform/pos_oneself_delivery", "platform/pos_oneself_delivery")
                .params("deliver_data",deliverData)
                .execute(callback);
    }

    /**
     * Sends the order id and the chosen address id together.
     */
    public static void platformUpdateAddress(String order_id,String member_address_id, JsonCallback<BaseModel<Void>> callback) {
        HttpClient.getInstance().postVoid("platform/update_order_address", "platform/update_order_address")
                .params("order_id",order_id)
                .params("member_address_id",member_address_id)
                .execute(callback);
    }

    /**
     * One of only two GET requests here; no fields are added.
     */
    public static void getLinkUrl(JsonCallback<BaseModel<LinkUrlModel>> callback) {
        HttpClient.getInstance().get("agent/getLinkUrl","agent/getLinkUrl")
                .execute(callback);
    }

    /**
     * The other GET request; no fields are added.
     */
    public static void getPopupContent(JsonCallback<BaseModel<PopupContentModel>> callback) {
        HttpClient.getInstance().get("index/pop_up_content","index/pop_up_content")
                .execute(callback);
    }

    /**
     * Sends no fields and reads the reply as SwitchModel.
     */
    public static void billboardSwitch(JsonCallback<BaseModel<SwitchModel>> callback) {
        HttpClient.getInstance().post("agent/billboard_switch","agent/billboard_switch")
                .execute(callback);
    }

    /**
     * POS and goods categories share ClassifyModel and return plain lists.
     */
    public static void getPosClassify(JsonCallback<BaseModel<List<ClassifyModel>>> callback) {
        HttpClient.getInstance().post("terminal/get_pos_classify","terminal/get_pos_classify")
                .execute(callback);
    }

    /**
     * Same reply shape as getPosClassify, on the goods path.
     */
    public static void getGoodsClassify(JsonCallback<BaseModel<List<ClassifyModel>>> callback) {
        HttpClient.getInstance().post("goods/goods_classify","goods/goods_classify")
                .execute(callback);
    }

    /**
     * Looks up by distribution_price_id and returns a plain list.
     */
    public static void myBillInfo(String distribution_price_id, JsonCallback<BaseModel<List<MyBillInfoModel>>> callback) {
        HttpClient.getInstance().post("agent/my_bill_info","agent/my_bill_info")
                .params("distribution_price_id",distribution_price_id)
                .execute(callback);
    }

    /**
     * No fields sent; the reply is a plain list of DelegateLevelModel.
     */
    public static void getProfitInfo(JsonCallback<BaseModel<List<DelegateLevelModel>>> callback) {
        HttpClient.getInstance().post("agent/profit_info","agent/profit_info")
                .execute(callback);
    }

    /**
     * No fields sent; the reply is a plain list of BankListModel.
     */
    public static void getBankList(JsonCallback<BaseModel<List<BankListModel>>> callback) {
        HttpClient.getInstance().post("my/bank_list","my/bank_list")
                .execute(callback);
    }

    /**
     * Uses the same distribution_price_id key as myBillInfo but returns a single
     * BillInfoWithdrawModel.
     */
    public static void myBillInfoWithdraw(String distributionPriceId, JsonCallback<BaseModel<BillInfoWithdrawModel>> callback) {
        HttpClient.getInstance().post("agent/my_bill_info_withdraw","agent/my_bill_info_withdraw")
                .params("distribution_price_id",distributionPriceId)
                .execute(callback);
    }

    /**
     * Sends no fields at all, so only what the shared client adds goes with the request.
     */
    public static void outAccount(JsonCallback<BaseDataResult> callback) {
        HttpClient.getInstance().postResult("login/destroy", "login/destroy")
                .execute(callback);
    }
}
