/*
 * Input to ShareNormalDialog. A positive imgResId makes the dialog use a bundled image instead of
 * imageUrl.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class NormaleShareData implements Serializable {
    public String web_url="";
    public String imageUrl="";
    public int imgResId;
    public String title="";
    public String content="";


}
