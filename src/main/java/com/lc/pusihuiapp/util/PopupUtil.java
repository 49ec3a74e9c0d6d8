/*
 * Opens the app's popup windows through the XPopup library, with one static method per popup. Each
 * method makes an XPopup.Builder on the given context, wraps a new popup view with asCustom and
 * shows it. For the selection popups it subclasses the popup view inline and forwards its onSelect
 * to the caller's listener. Nothing is kept between calls.
 */
package com.lc.pusihuiapp.util;

import android.content.Context;

import com.lc.pusihui.common.interfaces.OnItemClickListener;
import com.lc.pusihuiapp.entity.Invoice;
import com.lc.pusihuiapp.model.BankListModel;
import com.lc.pusihuiapp.model.TerminalRateModel;
import com.lc.pusihuiapp.popup.AccountTypePopupWindow;
import com.lc.pusihuiapp.popup.BankListPopupWindow;
import com.lc.pusihuiapp.popup.BillPopupWindow;
import com.lc.pusihuiapp.popup.GoodAttrPopupWindow;
import com.lc.pusihuiapp.popup.TerminalRatePopupWindow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

public class PopupUtil {
    //显示账单弹窗
    public static void showBillPopup(Context context, int type, Invoice invoice, BillPopupWindow.OnCompleteListener completeListener){
        // The type, invoice and completion listener go straight to BillPopupWindow, which decides
        // what to do with them.
        new XPopup.Builder(context).asCustom(new BillPopupWindow(context,type,invoice,completeListener)).show();
    }

    //显示商品属性弹窗
    public static void showAttrPopup(Context context){
        new XPopup.Builder(context).asCustom(new GoodAttrPopupWindow(context)).show();
    }

    //显示账户类型弹窗
    public static void showAccountType(Context context, OnSelectListener listener){
        new XPopup.Builder(context).asCustom(new AccountTypePopupWindow(context){
            @Override
            public void onSelect(int position, String data) {
                // Forwards the chosen position and text unchanged to the caller's XPopup
                // OnSelectListener.
                listener.onSelect(position,data);
            }
        }).show();
    }

    //显示终端费率弹窗
    public static void showTerminalRatePopup(Context context, List<TerminalRateModel> list,OnItemClickListener<TerminalRateModel> listener){
        new XPopup.Builder(context).asCustom(new TerminalRatePopupWindow(context,list){
            @Override
            public void onSelect(int i, TerminalRateModel terminalRateModel) {
                // The argument order flips here: the popup reports (position, item), but
                // OnItemClickListener takes (item, position).
                listener.onItemClick(terminalRateModel,i);
            }
        }).show();
    }

    //显示银行列表
    public static void showBankListPopup(Context context, List<BankListModel> list, OnItemClickListener<BankListModel> listener){
        new XPopup.Builder(context).asCustom(new BankListPopupWindow(context,list){
            @Override
            public void onSelect(int i, BankListModel bankListModel) {
                // Swaps the arguments to (item, position), as for the terminal rate popup.
                listener.onItemClick(bankListModel,i);
            }
        }).show();
    }
}
