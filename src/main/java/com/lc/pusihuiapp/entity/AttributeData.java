/*
 * One goods attribute with its list of values. The list starts empty, not null, and each
 * AttrValues carries its own isSelected flag.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttributeData implements Serializable {
    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing AttributeData.
     */
    public class AttrValues implements Serializable{
        public String attr_value;
        public String attr_id;
        public String goods_attr_id;
        public boolean isSelected;

        @Override
        public String toString() {
            return "AttrValues{" +
                    "attr_value='" + attr_value + '\'' +
                    ", isSelected=" + isSelected +
                    '}';
        }
    }
    public String attr_id;
    public String attr_name;
    public List<AttrValues> goods_attr = new ArrayList<>();
}
