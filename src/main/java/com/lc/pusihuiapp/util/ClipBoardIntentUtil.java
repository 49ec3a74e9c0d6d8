/*
 * Turns clipboard text carrying the pusihui: marker into navigation. The marker is removed, and
 * the rest is Base64-decoded to UTF-8 JSON and parsed into ClipBoardData. Its type then picks the
 * screen: goods detail for 1 and bargain detail for 3. Text without the marker, and any other
 * type, opens nothing.
 */
package com.lc.pusihuiapp.util;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.lc.pusihuiapp.activity.CutDetailActivity;
import com.lc.pusihuiapp.activity.GoodDetailActivity;
import com.lc.pusihuiapp.entity.ClipBoardData;

import java.io.UnsupportedEncodingException;

public class ClipBoardIntentUtil {
    public static void ClipBoardIntent(boolean override_redirection,Context context){
        String content = ClipBoardUtil.paste(context);
        Log.e("我的剪切板", "ClipBoardIntent: "+content);
        if(content == null || !content.contains("pusihui:")) {
            return ;
        }

        // The contains check matches the marker anywhere and replace drops every occurrence of it,
        // so any text around the marker stays in the string given to the decoder.
        content = content.replace("pusihui:","");
        try {
            String result = new String(Base64.decode(content, Base64.NO_WRAP), "utf-8");
            Log.e("解析: ",result);
            ClipBoardData clipBoardData = new Gson().fromJson(result,ClipBoardData.class);
            Log.e("解析clipBoardData: ",clipBoardData.toString());
            if (clipBoardData.type == 1){
                GoodDetailActivity.launchActivity(context, clipBoardData.goods_id);
                ClipBoardUtil.clear(context);

            }else if (clipBoardData.type == 3){
                Log.e("跳转","砍价");
                Intent cutintent = new Intent(context, CutDetailActivity.class);
                cutintent.putExtra("cut_activity_id", clipBoardData.active_id);
                cutintent.putExtra("is_myself_first", false);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity,
                // such as the application context.
                cutintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(cutintent);
                ClipBoardUtil.clear(context);

            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("我的剪切板", "Exception: ");
        }
    }
}
