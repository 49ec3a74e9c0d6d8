/*
 * Detail of one article: id, title, content, type, file and explain, plus a User record in
 * member_info.
 */
package com.lc.pusihuiapp.model;

public class PassageDetailModel {
        public String id;
        public String title;
        public String content;
        public String type;
        public String file;
        public String explain;
        public User member_info;
}
