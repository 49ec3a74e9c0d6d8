/*
 * Groups a superior user, a list of users and the rank options.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class DelegateModel {
    public User superior_info;
    public List<User> data;
    public List<DelegateLevelModel> rank_info;
}
