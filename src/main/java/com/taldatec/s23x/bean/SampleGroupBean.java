/*
 * A named group of files for the expandable list adapter, which asks it for its child count and
 * for each child by index. Groups sort by name, and the group has its own check flag, separate
 * from each child's.
 */
package com.taldatec.s23x.bean;

import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 文件分组（一个文件夹或一台相机），按名称排序
 */
public class SampleGroupBean implements Serializable, Comparable<SampleGroupBean>,
        BaseExpandableRecyclerViewAdapter.BaseGroupBean<SampleChildBean> {
    private String name;
    private boolean check;
    private ArrayList<SampleChildBean> sampleChildList;

    public SampleGroupBean(List<SampleChildBean> sampleChildList) {
        // The given list is copied, so later changes to the caller's list do not reach this group;
        // a null argument throws NullPointerException.
        this.sampleChildList = new ArrayList<>(sampleChildList);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public ArrayList<SampleChildBean> getSampleChildList() {
        // This returns the live list, not a copy, so edits made through it change what getChildAt
        // returns.
        return sampleChildList;
    }

    public void setSampleChildList(ArrayList<SampleChildBean> sampleChildList) {
        this.sampleChildList = sampleChildList;
    }

    @Override
    public int getChildCount() {
        return sampleChildList.size();
    }

    @Override
    public SampleChildBean getChildAt(int index) {
        return sampleChildList.get(index);
    }

    @Override
    public int compareTo(SampleGroupBean o) {
        // This is case-sensitive String order, and name must be set on both groups before sorting,
        // or this throws NullPointerException.
        return name.compareTo(o.name);
    }
}
