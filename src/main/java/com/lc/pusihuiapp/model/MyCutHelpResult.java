/*
 * Response to helping with a price cut: the random amount taken off and the avatar of the member
 * who helped.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;

public class MyCutHelpResult extends BaseDataResult {

    public String random_price;
    public MemberData member;

    /**
     * Non-static, so a MemberData can only exist tied to an enclosing MyCutHelpResult.
     */
    public class MemberData {
        public String avatar;
    }
}
